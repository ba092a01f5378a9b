/*
 * One node of the address tree read from assets: area holds the child nodes, so provinces contain
 * cities and cities contain districts, with area null or empty at a leaf. The selectd flag is a
 * client-side mark and defaults to false.
 */
package com.quavafen.weather.model.bean;

import java.util.List;

/**
 * One entry of assets/address.json: a province, city or district with its sub-areas.
 */
public class LocalAddressBean {
    private String name;
    private String shortName;
    private List<LocalAddressBean> area;
    private boolean selectd;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getShortName() { return shortName; }
    public void setShortName(String shortName) { this.shortName = shortName; }
    public List<LocalAddressBean> getArea() { return area; }
    public void setArea(List<LocalAddressBean> area) { this.area = area; }
    public boolean isSelectd() { return selectd; }
    public void setSelectd(boolean selectd) { this.selectd = selectd; }
}
