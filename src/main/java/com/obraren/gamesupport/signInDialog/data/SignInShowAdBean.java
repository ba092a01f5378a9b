/*
 * Serializable bean; isShow is an int flag, and only the value 1 has a meaning.
 */
package com.obraren.gamesupport.signInDialog.data;

import java.io.Serializable;

/**
 * The isShowAd answer: 1 shows the close ad before the dialog closes.
 */
public class SignInShowAdBean implements Serializable {

    private int isShow;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
