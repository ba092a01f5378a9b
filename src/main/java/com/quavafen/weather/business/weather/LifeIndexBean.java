/*
 * Plain holder filled by fastjson through its setters as an element of WeatherIndexBean's
 * lifeIndexBeanList; a key missing from the answer leaves its field null.
 */
package com.quavafen.weather.business.weather;

/**
 * One life-index tile: its title, its label and its icon's URL.
 */
public class LifeIndexBean {
    private String title;
    private String label;
    private String res;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getRes() { return res; }
    public void setRes(String res) { this.res = res; }
}
