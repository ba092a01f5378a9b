/*
 * The data object of the distinct-id answer, filled by fastjson through its setter from the
 * "distinctId" key.
 */
package com.quavafen.luckyremove.business.net.bean;

/**
 * The server's answer to the distinct-id request: the id the analytics log the user in with.
 */
public class SensorsDistinctId {

    private String distinctId;

    public String getDistinctId() {
        return distinctId;
    }

    public void setDistinctId(String distinctId) {
        this.distinctId = distinctId;
    }
}
