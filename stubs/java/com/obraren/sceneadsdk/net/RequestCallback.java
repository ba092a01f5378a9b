// Stand-in for the ad SDK's request callback.
package com.obraren.sceneadsdk.net;

public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFail(String message);
}
