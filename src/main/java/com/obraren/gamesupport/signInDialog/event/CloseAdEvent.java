/*
 * Immutable event that carries a stage code and, for the answer stage, the server's data.
 */
package com.obraren.gamesupport.signInDialog.event;

import com.obraren.gamesupport.signInDialog.data.SignInShowAdBean;

/**
 * Posted by SignInApi.requestAdShow: 0 when the request starts, 1 with the server's answer, 2 on failure.
 */
public class CloseAdEvent {

    /**
     * 0, 1 or 2 as listed above; this class does not check the range.
     */
    private final int type;
    /**
     * Null when the event is built with the one-argument constructor.
     */
    private final SignInShowAdBean data;

    public CloseAdEvent(int type) {
        this(type, null);
    }

    public CloseAdEvent(int type, SignInShowAdBean data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public SignInShowAdBean getData() {
        return data;
    }
}
