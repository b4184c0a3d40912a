// Stand-in for the AMap SDK: what a new marker looks like (only its position here).
package com.amap.api.maps.model;

public class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
