// Stand-in for the ad SDK's ad worker, the base of AdController.
package com.obraren.sceneadsdk.core;

public abstract class AdWorker {

    public abstract void load();

    public abstract void show();

    public abstract void destroy();
}
