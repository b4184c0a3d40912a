/*
 * Holds a reservation's id, imei, lat, lng and etime, all as strings. Unlike in ReserveBike, etime
 * here is a string, not a long.
 */
package com.norrolio.l4_clean.model.bean;

public class UserReserve {
    private String id;
    private String imei;
    private String lat;
    private String lng;
    private String etime;

    public String getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getEtime() {
        return etime;
    }
}
