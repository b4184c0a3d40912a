/*
 * Holds one point's lat and lng as doubles. The no-argument constructor leaves both at 0.0; the
 * other constructor sets them.
 */
package com.norrolio.l4_clean.model.bean;

public class RouteSavePoi {
    private double lat;
    private double lng;

    public RouteSavePoi() {
    }

    public RouteSavePoi(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
