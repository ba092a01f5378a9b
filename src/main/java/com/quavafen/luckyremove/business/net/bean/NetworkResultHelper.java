/*
 * The callback pair every simple request reports to; BaseNetModel reads T from a subclass's
 * declared type argument to parse the data.
 */
package com.quavafen.luckyremove.business.net.bean;

import com.quavafen.luckyremove.business.net.CommonServerError;

/**
 * Receives a request's result on the main thread: the response's data as T, or the error.
 */
public abstract class NetworkResultHelper<T> {

    public abstract void onSuccess(T result);

    public abstract void onFail(CommonServerError error);
}
