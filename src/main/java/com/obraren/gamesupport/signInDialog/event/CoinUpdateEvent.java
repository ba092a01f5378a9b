/*
 * Immutable event that carries a stage code and, for the answer stage, the doubled coins.
 */
package com.obraren.gamesupport.signInDialog.event;

import com.obraren.gamesupport.signInDialog.data.SignInDoubleBean;

/**
 * Posted by SignInApi.requestDouble: 0 when the request starts, 1 with the doubled coins, 2 on failure.
 */
public class CoinUpdateEvent {

    /**
     * 0, 1 or 2 as listed above; this class does not check the range.
     */
    private final int type;
    /**
     * Null when the event is built with the one-argument constructor.
     */
    private final SignInDoubleBean data;

    public CoinUpdateEvent(int type) {
        this(type, null);
    }

    public CoinUpdateEvent(int type, SignInDoubleBean data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public SignInDoubleBean getData() {
        return data;
    }
}
