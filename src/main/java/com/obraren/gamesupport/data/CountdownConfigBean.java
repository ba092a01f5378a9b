/*
 * Holds one config value as the config service sends it; fastjson fills it in ConfigController.
 */
package com.obraren.gamesupport.data;

import java.io.Serializable;

/**
 * A remote config entry; for key "8" the value is the close button's countdown in seconds.
 */
public class CountdownConfigBean implements Serializable {

    /**
     * Kept as text, so a number has to be parsed from it.
     */
    private String configValue;

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
