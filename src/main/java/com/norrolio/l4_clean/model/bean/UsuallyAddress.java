package com.norrolio.l4_clean.model.bean;

public class UsuallyAddress {
    private String id;
    private String address;
    private String address_ext;
    private String lat;
    private String lng;
    private String state;

    public String getId() {
        return id;
    }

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

    public String getState() {
        return state;
    }
}
