/*
 * Serializable bean with one int field, the coin total returned after doubling.
 */
package com.obraren.gamesupport.signInDialog.data;

import java.io.Serializable;

/**
 * The signDouble answer: the coins after doubling.
 */
public class SignInDoubleBean implements Serializable {

    private int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
