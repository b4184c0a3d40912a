// Stand-in for the AMap SDK: the map object, keeping markers, polylines and the camera in memory (no drawing).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(30.2741, 120.1551), 16);
    private OnMarkerClickListener markerListener;
    private OnMapClickListener mapListener;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options.getPosition());
        markers.add(marker);
        return marker;
    }

    /**
     * Returns every marker that was added and not removed, while the real SDK's
     * getMapScreenMarkers gives only the markers inside the visible screen area.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(polylines, options.getPoints());
        polylines.add(line);
        return line;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Moves the camera at once, then calls callback.onFinish(). */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        camera = new CameraPosition(update.target, update.zoom);
        callback.onFinish();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapListener = listener;
    }

    /** Stand-in only: a tap on a marker. */
    public void performClick(Marker marker) {
        markerListener.onMarkerClick(marker);
    }

    /** Stand-in only: a tap on the map. */
    public void performClick(LatLng latLng) {
        mapListener.onMapClick(latLng);
    }
}
