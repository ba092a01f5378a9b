/*
 * fastjson fills it from the answer RewardController gets, and MoneyRewardResultDialog reads it.
 */
package com.obraren.gamesupport.data;

import java.io.Serializable;

/**
 * The answer to a claimed red packet: the money left (as text) and its worth in cash beans.
 */
public class ReceiveResponse implements Serializable {

    /**
     * Shown as text exactly as it comes, with no formatting.
     */
    private String remain;
    /**
     * The dialog prints it after "≈", so 1200 reads "≈1200现金豆".
     */
    private int coinRemain;

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public int getCoinRemain() {
        return coinRemain;
    }

    public void setCoinRemain(int coinRemain) {
        this.coinRemain = coinRemain;
    }
}
