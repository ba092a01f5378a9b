/*
 * Carries six A/B flags, four boolean and two String, with plain accessors and a toString.
 */
package com.quavafen.luckyremove.module.main.net;

import androidx.annotation.Keep;

@Keep
public class MainAbBean {

    /**
     * Boolean flags that are never set read as false.
     */
    private boolean popThreeWithdrawAbVale;
    private boolean elimitCardAbValue;
    /**
     * This field and wallpaperAbValue are Strings and read as null when unset, unlike the boolean
     * flags.
     */
    private String elimiteActivityWithAbValue;
    private boolean xxxSignPopupAbValue;
    private boolean xxxAdOptimizeAbValue;
    private String wallpaperAbValue;

    public String getWallpaperAbValue() {
        return wallpaperAbValue;
    }

    public void setWallpaperAbValue(String wallpaperAbValue) {
        this.wallpaperAbValue = wallpaperAbValue;
    }

    /**
     * Each getter returns the raw field; none supplies a fallback for unset values.
     */
    public boolean isPopThreeWithdrawAbVale() {
        return popThreeWithdrawAbVale;
    }

    public void setPopThreeWithdrawAbVale(boolean popThreeWithdrawAbVale) {
        this.popThreeWithdrawAbVale = popThreeWithdrawAbVale;
    }

    public boolean isElimitCardAbValue() {
        return elimitCardAbValue;
    }

    public void setElimitCardAbValue(boolean elimitCardAbValue) {
        this.elimitCardAbValue = elimitCardAbValue;
    }

    public String getElimiteActivityWithAbValue() {
        return elimiteActivityWithAbValue;
    }

    public void setElimiteActivityWithAbValue(String elimiteActivityWithAbValue) {
        this.elimiteActivityWithAbValue = elimiteActivityWithAbValue;
    }


    public boolean isXxxSignPopupAbValue() {
        return xxxSignPopupAbValue;
    }

    public void setXxxSignPopupAbValue(boolean xxxSignPopupAbValue) {
        this.xxxSignPopupAbValue = xxxSignPopupAbValue;
    }

    public boolean isXxxAdOptimizeAbValue() {
        return xxxAdOptimizeAbValue;
    }

    public void setXxxAdOptimizeAbValue(boolean xxxAdOptimizeAbValue) {
        this.xxxAdOptimizeAbValue = xxxAdOptimizeAbValue;
    }


    @Override
    public String toString() {
        // String values are wrapped in single quotes and booleans are not, so a null string prints
        // as 'null'.
        return "MainAbBean{" +
                "popThreeWithdrawAbVale=" + popThreeWithdrawAbVale +
                ", elimitCardAbValue=" + elimitCardAbValue +
                ", elimiteActivityWithAbValue='" + elimiteActivityWithAbValue + '\'' +
                ", xxxSignPopupAbValue=" + xxxSignPopupAbValue +
                ", xxxAdOptimizeAbValue=" + xxxAdOptimizeAbValue +
                '}';
    }
}
