/*
 * Holds the sign-config response: the per-day reward list, the count of days already signed,
 * today's sign status and two flags, all filled by fastjson through setters.
 */
package com.obraren.gamesupport.signInDialog.data;

import java.io.Serializable;
import java.util.List;

public class SignTipsDialogData implements Serializable {

    /**
     * 签到天数配置数据
     */
    private List<SignDay> signConfig;

    /**
     * 已经签到的天数
     */
    private int signDay;
    /**
     * 今天的签到状态
     */
    private int signStatus;
    private int rpAwardStatus;

    private boolean firstWeek;

    /**
     * This is null when the response has no signConfig; both adapters' setDays ignore a null list
     * and keep their current days.
     */
    public List<SignDay> getSignConfig() {
        return signConfig;
    }

    public void setSignConfig(List<SignDay> signConfig) {
        this.signConfig = signConfig;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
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
