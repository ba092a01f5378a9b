/*
 * Serializable bean for one sign-in day; drawValue is a whole number of coins.
 */
package com.obraren.gamesupport.signInDialog.data;

import java.io.Serializable;

/**
 * One day of the signConfig list: the coins that day gives.
 */
public class SignDay implements Serializable {

    private int drawValue;

    public int getDrawValue() {
        return drawValue;
    }

    public void setDrawValue(int drawValue) {
        this.drawValue = drawValue;
    }
}
