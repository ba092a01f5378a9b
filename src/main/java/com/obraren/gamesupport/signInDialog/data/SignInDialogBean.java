/*
 * Holds the result of the sign-in request; fastjson fills it through the default constructor and
 * setters. Fields absent from the JSON keep their initial values. sign and succesSignDay stay 1,
 * and coinFrom and sign3WithCount stay empty rather than null. The other fields stay null, 0 or
 * false. showDouble derives from mulriple whether a doubled reward applies.
 */
package com.obraren.gamesupport.signInDialog.data;

import java.io.Serializable;

/**
 * 描   述：签到信息bean类
 */
public class SignInDialogBean implements Serializable {

    /**
     * Starts at 1, so a response without a sign field reads as 1.
     */
    private int sign = 1;
    private String fromTitle;
    private String coinFrom = "";
    private int value;
    private String sign3WithCount = "";
    /**
     * The multiplier that showDouble reads.
     */
    private int mulriple;

    private String rewardUnit;
    private String rmb;

    private String windowName;
    /**
     * Defaults to 1 rather than 0 when the response omits it.
     */
    private int succesSignDay = 1;
    private int rpAwardStatus;
    private boolean firstWeek;

    private String redPackUrl;

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getRedPackUrl() {
        return redPackUrl;
    }

    public void setRedPackUrl(String redPackUrl) {
        this.redPackUrl = redPackUrl;
    }

    /**
     * True only when mulriple is above 1: a value of 2 gives true, while 1 or a missing value (0)
     * gives false.
     */
    public boolean showDouble() {
        return mulriple > 1;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public String getCoinFrom() {
        return coinFrom;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getSign3WithCount() {
        return sign3WithCount;
    }

    public void setSign3WithCount(String sign3WithCount) {
        this.sign3WithCount = sign3WithCount;
    }

    public int getMulriple() {
        return mulriple;
    }

    public void setMulriple(int mulriple) {
        this.mulriple = mulriple;
    }

    public String getWindowName() {
        return windowName;
    }

    public void setWindowName(String windowName) {
        this.windowName = windowName;
    }

    public int getSuccesSignDay() {
        return succesSignDay;
    }

    public void setSuccesSignDay(int succesSignDay) {
        this.succesSignDay = succesSignDay;
    }

    public int getRpAwardStatus() {
        return rpAwardStatus;
    }

    public void setRpAwardStatus(int rpAwardStatus) {
        this.rpAwardStatus = rpAwardStatus;
    }

    public boolean isFirstWeek() {
        return firstWeek;
    }

    public void setFirstWeek(boolean firstWeek) {
        this.firstWeek = firstWeek;
    }
}
