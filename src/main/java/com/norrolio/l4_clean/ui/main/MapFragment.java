/*
 * Hosts an AMap MapView for MainActivity. Once location permission is granted, GPS fixes arrive
 * every second and are converted to AMap coordinates. The first fix centres the camera, and each
 * finished camera move records the centre and asks the activity's presenter for nearby bikes
 * unless a reservation or ride is active. Bike markers carry their Bike as the marker object,
 * which is how clicks, clearing and the reservation view tell them apart from the centre marker.
 * While a ride line exists, each fix extends mRoute, adds to mDistance and persists the point.
 * Ending a ride runs two reverse geocodes in turn, then posts the trip and opens the result
 * screen.
 */
package com.norrolio.l4_clean.ui.main;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.norrolio.arad.Arad;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.l4_clean.base.RxHelper;
import com.norrolio.l4_clean.model.api.APIFactory;
import com.norrolio.l4_clean.model.bean.Bike;
import com.norrolio.l4_clean.model.bean.PostTrip;
import com.norrolio.l4_clean.model.bean.RouteSavePoi;
import com.norrolio.l4_clean.ui.cycling.CyclingResultActivity;
import com.tbruyelle.rxpermissions.Permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 地图：用户位置（GPS）、附近单车、点车信息、骑行路线和里程。
 */
public class MapFragment extends Fragment implements AMap.CancelableCallback, AMap.OnMarkerClickListener,
        AMap.OnMapClickListener, LocationListener {
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Camera target as strings, written in onFinish and passed to getAroundBike as longitude
     * first, then latitude.
     */
    public String mLng;
    public String mLat;
    /** 骑行里程，米 */
    public double mDistance;
    /**
     * Null until the first GPS fix; startLocation and queryAds check for that.
     */
    public LatLng mCurrentLocation;
    public Bike mClickBike;
    /**
     * Ensures that only the first fix moves the camera automatically; later fixes leave the view
     * where the user put it.
     */
    public boolean mFirstFix;
    /**
     * Set to false on a bike tap; it is not read anywhere in this class.
     */
    public boolean isFirstClick = true;
    /** true：下一个点是路线的起点，不计里程 */
    public boolean isStart = true;
    /** false while a bike is reserved: markers can't be picked */
    public boolean reserveIsClick = true;

    private MapView mMapView;
    private AMap aMap;
    /**
     * Marker at the camera target, with no object attached, so clearAllBikes leaves it in place.
     */
    private Marker mCenter;
    private Marker mClickMarker;
    /**
     * Straight line from the user to the tapped bike, replaced on each tap.
     */
    private Polyline mWalk;
    /**
     * Non-null only between unlockDrawLine and clearLine; onLocationChanged uses it as the sign
     * that a ride is being recorded.
     */
    private Polyline mLine;
    /**
     * The last element is the base for the next distance step, so its order must match the order
     * of the fixes.
     */
    private final List<LatLng> mRoute = new ArrayList<>();

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMapView = new MapView(getActivity());
        // The saved state is forwarded to the MapView before getMap is called; onDestroyView calls
        // its onDestroy.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        // Asks for fine location once for this view. Updates come from GPS_PROVIDER every 1000 ms
        // with a 0 m minimum distance, so fixes keep arriving even when the user stands still.
        activity().mRxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted) {
                            ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE))
                                    .requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, MapFragment.this);
                        } else {
                            MessageUtils.showShortToast(getActivity(), "获取定位权限失败，请到设置-应用-权限管理中，开启定位权限");
                        }
                    }
                });
        return mMapView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        mMapView.onDestroy();
    }

    public AMap getMap() {
        return aMap;
    }

    private MainActivity activity() {
        return (MainActivity) getActivity();
    }

    @Override
    public void onLocationChanged(Location location) {
        // GPS returns raw WGS-84 coordinates, and AMap draws in its own system. Every stored
        // location is therefore converted first, or markers and lines would sit offset from the
        // map.
        mCurrentLocation = changeGPS2AMAP(getActivity(), new LatLng(location.getLatitude(), location.getLongitude()));
        if (!mFirstFix) {
            mFirstFix = true;
            startLocation();
        }
        if (mLine != null) {
            addRoutePoint(mCurrentLocation);
        }
    }

    /** 回到当前位置（还没有定位时不动） */
    public void startLocation() {
        if (mCurrentLocation == null) return;
        // Passes this as the callback, so onFinish runs when the zoom-17 animation completes. A
        // cancelled animation goes to onCancel, which does nothing, so no bike load happens in
        // that case.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mCurrentLocation, 17), this);
    }

    /** 镜头移动完成：记下中心点，不在预约或骑行时加载附近单车 */
    @Override
    public void onFinish() {
        LatLng target = aMap.getCameraPosition().target;
        mLat = String.valueOf(target.latitude);
        mLng = String.valueOf(target.longitude);
        // isReserve and isUseBike come from MainActivity. During either one the centre marker and
        // the bike list are left unchanged.
        if (!activity().isReserve && !activity().isUseBike) {
            addCenter();
            activity().mPresenter.getAroundBike(mLng, mLat);
        }
    }

    @Override
    public void onCancel() {
    }

    public void addMarkers(List<LatLng> latLngs, List<Bike> bikes) {
        // latLngs and bikes are parallel lists. bikes must be at least as long as latLngs, or
        // get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < latLngs.size(); i++) {
            aMap.addMarker(new MarkerOptions().position(latLngs.get(i))).setObject(bikes.get(i));
        }
    }

    public void clearAllBikes() {
        // getMapScreenMarkers only covers markers in the current view. Any marker whose object is
        // a Bike is removed, and that includes the reserved-bike marker.
        for (Marker marker : aMap.getMapScreenMarkers()) {
            if (marker.getObject() instanceof Bike) marker.remove();
        }
    }

    /** 只留下预约的车，填预约信息 */
    public void addClickBike() {
        LatLng position = new LatLng(mClickBike.getLatitude(), mClickBike.getLongitude());
        // Must run before the new marker is added: that marker also carries a Bike, so clearing
        // afterwards would remove it as well.
        clearAllBikes();
        mClickMarker = aMap.addMarker(new MarkerOptions().position(position));
        mClickMarker.setObject(mClickBike);
        // Shows the characters at indices 9 to 14. A 15-character IMEI therefore shows its last
        // six digits, and one shorter than 15 throws StringIndexOutOfBoundsException.
        activity().tvMainReserveImei.setText(mClickBike.getImei().substring(9, 15));
        showAddress(position, activity().tvMainReservePoi);
    }

    /** 清除预约的车和中心点 */
    public void clearClickBike() {
        if (mClickMarker != null) mClickMarker.remove();
        if (mCenter != null) mCenter.remove();
        // The chained assignment nulls both fields, so a second call removes nothing twice.
        mClickMarker = mCenter = null;
    }

    /** 中心点标记 */
    public void addCenter() {
        if (mCenter != null) mCenter.remove();
        mCenter = aMap.addMarker(new MarkerOptions().position(aMap.getCameraPosition().target));
    }

    /** 清除去车辆的步行路线 */
    public void clearRoute() {
        if (mWalk != null) mWalk.remove();
        mWalk = null;
    }

    /** 开始画骑行路线（接着已存的路线点） */
    public void unlockDrawLine() {
        // The route is cleared and reloaded from the database, so a ride that was interrupted
        // continues from its saved points without duplicating them.
        mRoute.clear();
        for (RouteSavePoi poi : Arad.db.findAll(RouteSavePoi.class)) {
            mRoute.add(new LatLng(poi.getLat(), poi.getLng()));
        }
        // Any old polyline is removed before the new one is added, so only one ride line is ever
        // drawn.
        clearLine();
        mLine = aMap.addPolyline(new PolylineOptions().addAll(mRoute));
        // Adds the current fix at once, so the line reaches the user's position without waiting
        // for the next update.
        if (mCurrentLocation != null) addRoutePoint(mCurrentLocation);
    }

    private void addRoutePoint(LatLng point) {
        // The first point after isStart was set adds no distance, even when saved points precede
        // it. Any later point adds the straight-line metres from the previous last point; for
        // example, two fixes 120 m apart add 120.0. When isStart is false, mRoute must not be
        // empty, or get(size - 1) throws.
        if (isStart) {
            isStart = false;
        } else {
            mDistance += AMapUtils.calculateLineDistance(mRoute.get(mRoute.size() - 1), point);
        }
        mRoute.add(point);
        mLine.setPoints(mRoute);
        // One database row is saved per point, while the JSON below is rebuilt from the whole
        // route each time, so its cost grows with the ride's length.
        Arad.db.save(new RouteSavePoi(point.latitude, point.longitude));
        StringBuilder json = new StringBuilder();
        for (LatLng p : mRoute) {
            // On the first point json is still empty, so "[" opens the array; after that a comma
            // separates entries. Two points give [{"lat":a,"lng":b},{"lat":c,"lng":d}].
            json.append(json.length() == 0 ? "[" : ",").append("{\"lat\":").append(p.latitude)
                    .append(",\"lng\":").append(p.longitude).append("}");
        }
        Arad.preferences.putString("routePoint", json.append("]").toString()).flush();
    }

    /** 停止并清除骑行路线 */
    public void clearLine() {
        if (mLine != null) mLine.remove();
        mLine = null;
    }

    /** 点车：信息框显示地址、距离、步行时间 */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Non-bike markers, such as the centre marker, and every marker while reserveIsClick is
        // false are ignored. Returning true in all cases tells AMap the click is consumed.
        if (reserveIsClick && marker.getObject() instanceof Bike) {
            mClickBike = (Bike) marker.getObject();
            isFirstClick = false;
            // Straight-line metres between the user and the bike, truncated to an int.
            int distance = (int) AMapUtils.calculateLineDistance(mCurrentLocation, marker.getPosition());
            showAddress(marker.getPosition(), activity().txtBicycleAddress);
            activity().tvMainBikeDistance.setText(distance + "米");
            // Ceiling division at 80 m per minute: 0 m gives 0, 1 to 80 m gives 1, 81 m gives 2,
            // and 250 m gives 329 / 80 = 4.
            activity().tvMainBikeTime.setText((distance + 79) / 80 + "分钟");
            // Removes the previous walk line, so only the line to the latest tapped bike stays.
            clearRoute();
            mWalk = aMap.addPolyline(new PolylineOptions().addAll(Arrays.asList(mCurrentLocation, marker.getPosition())));
            activity().showBicycleInfo();
        }
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The info panel always hides. The selection and walk line are dropped only when no
        // reservation locks them.
        activity().hideBicycleInfo();
        if (reserveIsClick) {
            mClickBike = null;
            clearRoute();
        }
    }

    public LatLng changeGPS2AMAP(Context context, LatLng latLng) {
        return new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS).coord(latLng).convert();
    }

    private void regeocode(LatLonPoint point, GeocodeSearch.OnGeocodeSearchListener listener) {
        GeocodeSearch search = new GeocodeSearch(getActivity());
        search.setOnGeocodeSearchListener(listener);
        // Looks up addresses within a 200 m radius, using AMap coordinates. The listener is called
        // asynchronously, on a later callback.
        search.getFromLocationAsyn(new RegeocodeQuery(point, 200, GeocodeSearch.AMAP));
    }

    private void showAddress(LatLng latLng, final TextView view) {
        regeocode(new LatLonPoint(latLng.latitude, latLng.longitude), new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
                // The result code is not read, and the result and its address are used as given.
                view.setText(result.getRegeocodeAddress().getFormatAddress());
            }
        });
    }

    /**
     * 查地址。type "": 预约点地址；type "1": 骑行结束，开锁点和关锁点地址交给 user/settrip，再打开骑行结果
     */
    public void queryAds(final LatLonPoint point, final String type) {
        regeocode(point, new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
                final String unlockAddress = result.getRegeocodeAddress().getFormatAddress();
                // Any type other than "1", including null, only fills the reservation place text.
                if (!"1".equals(type)) {
                    activity().tvMainReservePoi.setText(unlockAddress);
                    return;
                }
                // 还没有定位时，关锁点取开锁点
                LatLonPoint lock = mCurrentLocation == null ? point : new LatLonPoint(mCurrentLocation.latitude, mCurrentLocation.longitude);
                // The second lookup is started inside the first one's callback, so postTrip runs
                // only once both addresses are known.
                regeocode(lock, new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult lockResult, int lockCode) {
                        postTrip(unlockAddress, lockResult.getRegeocodeAddress().getFormatAddress());
                    }
                });
            }
        });
    }

    private void postTrip(String unlockAddress, String lockAddress) {
        // The trip id stored in preferences identifies which trip the two addresses belong to.
        APIFactory.getApiInstance().postTrip(Arad.preferences.getString("trip_id"), unlockAddress, lockAddress)
                .compose(RxHelper.<PostTrip>handleResult())
                .subscribe(new Subscriber<PostTrip>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onNext(PostTrip postTrip) {
                        // The trip id is cleared only on success, so after an error it stays
                        // stored.
                        Arad.preferences.putString("trip_id", "").flush();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", postTrip.getId());
                        bundle.putString("amount", postTrip.getAmount());
                        bundle.putString("total_time", postTrip.getTotal_time());
                        activity().startActivity(CyclingResultActivity.class, bundle);
                    }
                });
    }
}
