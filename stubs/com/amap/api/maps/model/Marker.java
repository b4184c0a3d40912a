// Stand-in for the AMap SDK: a marker on the map, with an attached object.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> map;
    private final LatLng position;
    private Object object;

    public Marker(List<Marker> map, LatLng position) {
        this.map = map;
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        map.remove(this);
    }
}
