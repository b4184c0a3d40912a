// Stand-in for the AMap SDK: coordinate conversion; the stand-in does no datum shift and returns the same point.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { GPS }

    private LatLng point;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        point = latLng;
        return this;
    }

    public LatLng convert() {
        return new LatLng(point.latitude, point.longitude);
    }
}
