/*
 * Holds an address, its address_ext and its lat and lng coordinates, all strings read through
 * getters.
 */
package com.norrolio.l4_clean.model.bean;

public class UsuallyAddress {
    private String address;
    private String address_ext;
    private String lat;
    private String lng;

    public String getAddress() {
        return address;
    }

    public String getAddress_ext() {
        return address_ext;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
