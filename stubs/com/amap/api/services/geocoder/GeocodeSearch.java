// Stand-in for the AMap SDK: reverse geocoding, to the nearest of PoiItem.PLACES; the answer comes on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        PoiItem nearest = PoiItem.PLACES[0];
        double best = Double.MAX_VALUE;
        for (PoiItem item : PoiItem.PLACES) {
            double dLat = item.getLatLonPoint().getLatitude() - p.getLatitude();
            double dLng = item.getLatLonPoint().getLongitude() - p.getLongitude();
            if (dLat * dLat + dLng * dLng < best) {
                best = dLat * dLat + dLng * dLng;
                nearest = item;
            }
        }
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(nearest.getSnippet() + nearest.getTitle()));
        // The answer always carries rCode 1000, the SDK's success code, while the real search can
        // report failures. Nearness here is compared by squared degree differences, not metres.
        new Handler(Looper.getMainLooper()).post(() -> listener.onRegeocodeSearched(result, 1000));
    }
}
