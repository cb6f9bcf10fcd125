package com.dorrivik.wlxs.Utils;

/**
 * One place offered by the place picker: address (its full address, sent back as the chosen
 * location), address2 (its short name, shown first; a blank one hides the row's texts) and site
 * (the place chosen before, to mark the row that matches it).
 */
public class LocationInfo {

    private String address;
    private String address2;
    private String site;

    public LocationInfo(String address, String address2, String site) {
        this.address = address;
        this.address2 = address2;
        this.site = site;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress2() {
        return address2;
    }

    public String getSite() {
        return site;
    }
}
