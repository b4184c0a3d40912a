/*
 * Holds a bike's imei string and its latitude and longitude as doubles, read through getters.
 */
package com.norrolio.l4_clean.model.bean;

public class Bike {
    private String imei;
    private double latitude;
    private double longitude;

    public String getImei() {
        return imei;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
