/*
 * A plain bean for the unopened new-user red packet; it is Serializable, so it can be put in an
 * Intent or Bundle.
 */
package com.obraren.gamesupport.data;

import java.io.Serializable;

/**
 * The new-user red packet before it is opened: its balance, whether a reward video comes first
 * (watchAd 1) and the token that claims it.
 */
public class PreReceiveBean implements Serializable {

    private int watchAd;
    /**
     * Text, not a number, so it is shown as the server formats it.
     */
    private String balance;
    private boolean checkCsj;
    /**
     * The value that RewardController.receiveReward posts to claim this packet.
     */
    private String token;

    public int getWatchAd() {
        return watchAd;
    }

    public void setWatchAd(int watchAd) {
        this.watchAd = watchAd;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public boolean isCheckCsj() {
        return checkCsj;
    }

    public void setCheckCsj(boolean checkCsj) {
        this.checkCsj = checkCsj;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
