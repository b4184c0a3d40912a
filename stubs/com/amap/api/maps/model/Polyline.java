// Stand-in for the AMap SDK: a line drawn on the map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<Polyline> map;
    private List<LatLng> points;

    public Polyline(List<Polyline> map, List<LatLng> points) {
        this.map = map;
        this.points = points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public void remove() {
        map.remove(this);
    }
}
