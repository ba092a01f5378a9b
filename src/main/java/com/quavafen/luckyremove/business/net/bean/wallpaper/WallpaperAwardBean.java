/*
 * Holds the result of a wallpaper coin award as two nested records, Usercoindto and
 * Usercoindetaildto, each a plain set of fields with getters and setters and no logic.
 * WallpaperAwardDialog reads the object back from the "model" intent extra with
 * getSerializableExtra. It shows getUsercoindetaildto().getOperateCoin() as the amount awarded and
 * getUsercoindto().getCoin() as the balance. Serializing the outer object also writes both nested
 * objects, so all three types implement Serializable; a nested type without it would make
 * serialization fail with NotSerializableException.
 */
package com.quavafen.luckyremove.business.net.bean.wallpaper;

import java.io.Serializable;

public class WallpaperAwardBean implements Serializable {

    /**
     * WallpaperAwardDialog reads this only through getCoin(), which it prints as the balance and
     * subtracts from 10000; a null here while the bean itself is non-null throws there.
     */
    private Usercoindto usercoindto;

    /**
     * WallpaperAwardDialog reads this only through getOperateCoin(); like usercoindto, it must be
     * non-null whenever the bean reaches that screen.
     */
    private Usercoindetaildto usercoindetaildto;

    public Usercoindto getUsercoindto() {
        return usercoindto;
    }

    public void setUsercoindto(Usercoindto usercoindto) {
        this.usercoindto = usercoindto;
    }

    public Usercoindetaildto getUsercoindetaildto() {
        return usercoindetaildto;
    }

    public void setUsercoindetaildto(Usercoindetaildto usercoindetaildto) {
        this.usercoindetaildto = usercoindetaildto;
    }


    /**
     * Declared without static, so every instance is bound to an enclosing WallpaperAwardBean and
     * must be created through one; serializing it alone also serializes that outer object.
     */
    public class Usercoindetaildto implements Serializable{

        private int id;

        private String prdId;
        private String deviceId;
        /**
         * Held as whole coins; WallpaperAwardDialog divides by 1000 for the yuan figure, so 350
         * shows as 0.35.
         */
        private int operateCoin;
        private int actualCoin;
        private int beforeCoin;
        private int operate;
        private int status;
        private int businessId;
        private int businessType;
        private String remark;
        private String cdate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPrdId() {
            return prdId;
        }

        public void setPrdId(String prdId) {
            this.prdId = prdId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public int getOperateCoin() {
            return operateCoin;
        }

        public void setOperateCoin(int operateCoin) {
            this.operateCoin = operateCoin;
        }

        public int getActualCoin() {
            return actualCoin;
        }

        public void setActualCoin(int actualCoin) {
            this.actualCoin = actualCoin;
        }

        public int getBeforeCoin() {
            return beforeCoin;
        }

        public void setBeforeCoin(int beforeCoin) {
            this.beforeCoin = beforeCoin;
        }

        public int getOperate() {
            return operate;
        }

        public void setOperate(int operate) {
            this.operate = operate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getBusinessId() {
            return businessId;
        }

        public void setBusinessId(int businessId) {
            this.businessId = businessId;
        }

        public int getBusinessType() {
            return businessType;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCdate() {
            return cdate;
        }

        public void setCdate(String cdate) {
            this.cdate = cdate;
        }
    }

    /**
     * Also a non-static inner class, bound to an enclosing WallpaperAwardBean just like
     * Usercoindetaildto.
     */
    public class Usercoindto implements Serializable{

        private int id;
        private String prdid;
        private String deviceid;
        /**
         * Held as an int, so the subtraction from 10000 in WallpaperAwardDialog is exact before it
         * is scaled by 1000.0.
         */
        private int coin;
        private int totaladd;
        private String ctime;
        private String utime;

        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }

        public void setPrdid(String prdid) {
            this.prdid = prdid;
        }
        public String getPrdid() {
            return prdid;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }
        public String getDeviceid() {
            return deviceid;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }
        public int getCoin() {
            return coin;
        }

        public void setTotaladd(int totaladd) {
            this.totaladd = totaladd;
        }
        public int getTotaladd() {
            return totaladd;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
        public String getCtime() {
            return ctime;
        }

        public void setUtime(String utime) {
            this.utime = utime;
        }
        public String getUtime() {
            return utime;
        }

    }
}
