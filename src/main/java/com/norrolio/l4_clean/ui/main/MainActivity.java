/*
 * Runs the main map screen of a bike rental app, which is in one of three states: browsing nearby
 * bikes, holding a reservation, or riding. On creation it offers to turn on GPS, checks for a
 * newer app version and adds the MapFragment. For a logged-in user it then asks the server for an
 * open reservation; if that call fails it asks for an active ride, and if that also fails it loads
 * nearby bikes. After that, taps and event-bus messages (login, sign-out, unlock, lock) move the
 * screen between states. Each move slides panels in or out and starts or stops two timers: a
 * reservation countdown that cancels the reservation when it runs out, and a one-second ride timer
 * that refreshes distance, minutes and fare.
 */
package com.norrolio.l4_clean.ui.main;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.arad.utils.UIUtils;
import com.norrolio.l4_clean.R;
import com.norrolio.l4_clean.base.RxHelper;
import com.norrolio.l4_clean.model.EventModel;
import com.norrolio.l4_clean.model.api.APIFactory;
import com.norrolio.l4_clean.model.bean.Bike;
import com.norrolio.l4_clean.model.bean.ConfigInfo;
import com.norrolio.l4_clean.model.bean.ReserveBike;
import com.norrolio.l4_clean.model.bean.RouteSavePoi;
import com.norrolio.l4_clean.model.bean.UseBikeMoney;
import com.norrolio.l4_clean.model.bean.UserReserve;
import com.norrolio.l4_clean.model.bean.UserUse;
import com.norrolio.l4_clean.model.bean.Version;
import com.norrolio.l4_clean.mvp.contract.MainContract;
import com.norrolio.l4_clean.mvp.model.MainModelImpl;
import com.norrolio.l4_clean.mvp.presenter.MainPresenterImpl;
import com.norrolio.l4_clean.support.dialog.HelpDialog;
import com.norrolio.l4_clean.support.dialog.HelpViewPagerDialog;
import com.norrolio.l4_clean.ui.register.Register1Activity;
import com.norrolio.l4_clean.ui.register.Register2Activity;
import com.norrolio.l4_clean.ui.register.Register3Activity;
import com.norrolio.l4_clean.ui.search.SearchActivity;
import com.norrolio.l4_clean.ui.unlock.ScanUnlockActivity;
import com.norrolio.l4_clean.ui.user.UserCenterAlreadyLoginActivity;
import com.norrolio.l4_clean.ui.user.UserCenterNotLoginActivity;
import com.norrolio.l4_clean.ui.user.info.MoneyRechargeActivity;
import com.norrolio.l4_clean.ui.user.info.UserMessageActivity;
import com.norrolio.l4_clean.ui.user.info.WalletRechargeActivity;
import com.norrolio.l4_clean.util.AppHolder;
import com.norrolio.l4_clean.util.Constants;
import com.norrolio.l4_clean.util.FormatUtil;
import com.norrolio.l4_clean.util.LoginUtil;
import com.litesuits.orm.LiteOrm;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * The presenter pushes nearby bikes and config into this view through MainContract.View.
 * mPresenter is used here but not declared in this class, so it comes from ToolBarActivity.
 */
public class MainActivity extends ToolBarActivity<MainPresenterImpl, MainModelImpl> implements MapFragment.OnFragmentInteractionListener, MainContract.View {
    @BindView(R.id.btn_help)
    ImageView btnHelp;
    @BindView(R.id.btn_help_use)
    ImageView btnHelpUse;
    @BindView(R.id.btn_location)
    ImageView btnLocation;
    @BindView(R.id.btn_location_use)
    ImageView btnLocationUse;
    @BindView(R.id.btn_main_bike_reserve)
    Button btnMainBikeReserve;
    @BindView(R.id.ll_main_reserve)
    LinearLayout llMainReserve;
    @BindView(R.id.ll_main_use)
    LinearLayout llMainUse;
    @BindView(R.id.rl_main_scan)
    RelativeLayout btnScan;
    @BindView(R.id.tv_main_bike_distance)
    TextView tvMainBikeDistance;
    @BindView(R.id.tv_main_bike_money)
    TextView tvMainBikeMoney;
    @BindView(R.id.tv_main_bike_reserve)
    TextView tvMainBikeReserve;
    @BindView(R.id.tv_main_bike_time)
    TextView tvMainBikeTime;
    @BindView(R.id.rl_main_help)
    RelativeLayout tvMainHelp;
    @BindView(R.id.tv_main_reserve_imei)
    TextView tvMainReserveImei;
    @BindView(R.id.tv_main_reserve_poi)
    TextView tvMainReservePoi;

    @BindView(R.id.tv_main_reserve_time)
    TextView tvMainReserveTime;
    @BindView(R.id.tv_main_use_distance)
    TextView tvMainUseDistance;
    @BindView(R.id.tv_main_use_fire)
    TextView tvMainUseFire;

    @BindView(R.id.tv_main_use_imei)
    TextView tvMainUseImei;
    @BindView(R.id.tv_main_use_money)
    TextView tvMainUseMoney;
    @BindView(R.id.tv_main_use_time)
    TextView tvMainUseTime;
    /**
     * Created in onCreate before any request is sent, because the reservation, ride and lock
     * callbacks all read and write its fields (mDistance, mLng/mLat, reserveIsClick,
     * isFirstClick).
     */
    MapFragment mapFragment;

    RxPermissions mRxPermissions;
    @BindView(R.id.ll_bicycle_info)
    LinearLayout mLlBicycleInfo;
    @BindView(R.id.txt_bicycle_address)
    TextView txtBicycleAddress;

    /**
     * waitTime and touchTime make up the double-back-to-exit rule in onKeyDown: a second back
     * press counts only if it comes less than 2000 ms after the press that showed the toast.
     */
    private long waitTime = 2000;
    private long touchTime = 0;

    /**
     * Minutes ridden so far, as shown in the ride panel. When a ride was picked up from the server
     * it includes useRestartTime.
     */
    private int usedTime = 0;
    /**
     * Seconds left on the reservation, taken from the server end time minus the current time.
     * reserveTimer turns it into milliseconds.
     */
    private int reserveCurrTime;
    /**
     * Wall-clock time in ms of the ride timer's first tick. 0 means the current ride has not
     * ticked yet; the task uses that to set the start, and the Lock handler sets it back to 0.
     */
    private long firstTime = 0;
    private Timer mTimer;

    /**
     * Server end time of the reservation in epoch seconds, which is why it is multiplied by 1000
     * before the current time in ms is subtracted.
     */
    private long endTime;
    private CountDownTimer mCountDownTimer;
    /**
     * Unlock position read back from preferences when the lock closes, then used to look up ads
     * near it.
     */
    private double unlock_lat;
    private double unlock_lng;
    /**
     * mReserveBike is set when the reservation is made on this screen; mUserReserve is set when an
     * open reservation is loaded from the server. Both cancel paths use whichever is non-null,
     * checking mReserveBike first.
     */
    ReserveBike mReserveBike;
    UserReserve mUserReserve;

    /**
     * isEsc is set by UserUnlockEsc and read, then cleared, by the SuccessUnlock handler.
     */
    boolean isReserve = false;
    boolean isUseBike = false;
    boolean isEsc = false;

    // 用车计时，刷新里程、时间和费用
    private Runnable task = new Runnable() {
        // Runs on the UI thread once a second, posted there by timerForUse, because it writes to
        // views.
        @Override
        public void run() {
            // First tick: it records the start time and fetches the current fare for the saved
            // trip_id, if there is one, so the money field is filled right away.
            if (firstTime == 0) {
                firstTime = System.currentTimeMillis();
                String id = Arad.preferences.getString("trip_id");
                if (!TextUtils.isEmpty(id)) {
                    httpGetMoney(id);
                }
            } else {
                long currTime = System.currentTimeMillis();
                // Elapsed whole minutes. For example, 125000 ms after firstTime gives 125 s, then
                // 2 minutes. With useRestartTime 5 the label shows 7.
                usedTime = (int) (((currTime - firstTime) / 1000) / 60);
                if (useRestartTime != 0) {
                    usedTime = useRestartTime + usedTime;
                }
                // The distance is kept by the map fragment and truncated to an int. The third
                // label is minutes × distance × 0.4, truncated; for example 7 × 300 × 0.4 = 840.
                int tolDistance = (int) mapFragment.mDistance;
                tvMainUseDistance.setText("" + tolDistance);
                tvMainUseTime.setText("" + usedTime);
                tvMainUseFire.setText("" + (int) (usedTime * tolDistance * 0.4));
                // The fare is requested again only when the minute count is a nonzero multiple of
                // 10 (10, 20, ...), and only when a trip_id is stored.
                if ((usedTime % 10) == 0) {
                    if (usedTime != 0) {
                        String id = Arad.preferences.getString("trip_id");
                        if (!TextUtils.isEmpty(id))
                            httpGetMoney(id);
                    }
                }
            }
        }
    };
    /**
     * Minutes already ridden before this screen found the active ride on the server (see
     * httpUserUse). They are added to each local count and set back to 0 on Lock.
     */
    private int useRestartTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before anything else runs, because openGPS, the label updates and the
        // request callbacks all use bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mRxPermissions = new RxPermissions(this);

        openGPS();

        // 检查版本
        httpCheckVersion();

        mapFragment = MapFragment.newInstance();
        // The fragment is added under the tag "map" into map_container. mapFragment is assigned
        // before the login branch below, because the chained requests reference it.
        getSupportFragmentManager().beginTransaction().add(R.id.map_container, mapFragment, "map").commit();

        // Login decides between restoring the reservation or ride (httpUserReserve) and showing
        // the not-logged-in banner.
        if (LoginUtil.isLogin()) {
            httpUserReserve(); // 再把底部预约信息，还有状态改变
            topHelpButtonAnim(true);
            // Registration step 3 is treated as finished, so the reserve button says reserving is
            // possible. Any other step gets the prompt to finish registering.
            if (AppHolder.getInstance().user.getRegister_step() == 3) {
                btnMainBikeReserve.setText("预约用车");
            } else {
                btnMainBikeReserve.setText("完成注册可预约用车");
            }
        } else {
            topHelpButtonAnim(false);
        }
        // Registered last, so every event handler below finds the views and the map fragment
        // already set up.
        Arad.bus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared user state held by AppHolder when this screen goes away, then stops
        // listening for bus events.
        AppHolder.getInstance().reset();
        Arad.bus.unregister(this);
        // The reservation countdown and the ride timer hold a reference to this activity and
        // keep ticking unless cancelled here.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    private void setCamera() {
        // requestEach emits one Permission for the camera. If it is granted, the scan screen
        // opens; both denial branches show the same settings hint.
        mRxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted) {
                            Bundle bundle = new Bundle();
                            // Key MAIN is passed to the scan screen unchanged; its meaning is
                            // decided there.
                            bundle.putInt("key", Constants.MAIN);
                            startActivity(ScanUnlockActivity.class, bundle);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            MessageUtils.showShortToast(MainActivity.this, "获取相机权限失败，请到设置-应用-权限管理中，开启相机权限");
                        } else {
                            MessageUtils.showShortToast(MainActivity.this, "获取相机权限失败，请到设置-应用-权限管理中，开启相机权限");
                        }
                    }
                });
    }

    /**
     * Makes the panel visible, then fades it in while sliding it down from one panel height above
     * over 300 ms. If the panel has not been laid out yet its height is 0, so it only fades.
     */
    protected void showBicycleInfo() {
        mLlBicycleInfo.setVisibility(View.VISIBLE);
        int height = mLlBicycleInfo.getHeight();
        ObjectAnimator a1 = ObjectAnimator.ofFloat(mLlBicycleInfo, "alpha", 0, 1);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(mLlBicycleInfo, "translationY", -height, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(a1, a2);
        set.setDuration(300).start();
    }

    protected void hideBicycleInfo() {
        // Runs only while the panel's top is at or below the parent's top. After one hide,
        // translationY is -height, Y is negative, and a second call does nothing. Visibility stays
        // VISIBLE; the panel is only moved away and made fully transparent.
        if (mLlBicycleInfo.getY() >= 0) {
            int height = mLlBicycleInfo.getHeight();
            ObjectAnimator a1 = ObjectAnimator.ofFloat(mLlBicycleInfo, "alpha", 1, 0);
            ObjectAnimator a2 = ObjectAnimator.ofFloat(mLlBicycleInfo, "translationY", 0, -height);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(a1, a2);
            set.setDuration(300).start();
        }
    }

    /**
     * Same slide-down-and-fade pattern as the bike info panel, applied to the reservation panel.
     */
    protected void showBicycleReserve() {
        llMainReserve.setVisibility(View.VISIBLE);
        int height = llMainReserve.getHeight();
        ObjectAnimator a1 = ObjectAnimator.ofFloat(llMainReserve, "alpha", 0, 1);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(llMainReserve, "translationY", -height, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(a1, a2);
        set.setDuration(300).start();
    }

    protected void hideBicycleReserve() {
        // Same guard as hideBicycleInfo: once slid up by its own height, the panel's Y is negative
        // and further hides are skipped.
        if (llMainReserve.getY() >= 0) {
            int height = llMainReserve.getHeight();
            ObjectAnimator a1 = ObjectAnimator.ofFloat(llMainReserve, "alpha", 1, 0);
            ObjectAnimator a2 = ObjectAnimator.ofFloat(llMainReserve, "translationY", 0, -height);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(a1, a2);
            set.setDuration(300).start();
        }
    }

    /**
     * The ride panel enters from below (positive start offset). The location and help buttons are
     * swapped for their ride-mode versions so they are not covered by the panel.
     */
    protected void showBicycleUse() {
        llMainUse.setVisibility(View.VISIBLE);
        btnLocation.setVisibility(View.GONE);
        btnHelp.setVisibility(View.GONE);
        btnLocationUse.setVisibility(View.VISIBLE);
        btnHelpUse.setVisibility(View.VISIBLE);
        int height = llMainUse.getHeight();
        ObjectAnimator a1 = ObjectAnimator.ofFloat(llMainUse, "alpha", 0, 1);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(llMainUse, "translationY", height, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(a1, a2);
        set.setDuration(300).start();
    }

    protected void hideBicycleUse() {
        // Puts back the normal location and help buttons, then slides the ride panel down by its
        // height while fading it out.
        if (llMainUse.getY() >= 0) {
            btnLocation.setVisibility(View.VISIBLE);
            btnHelp.setVisibility(View.VISIBLE);
            btnLocationUse.setVisibility(View.GONE);
            btnHelpUse.setVisibility(View.GONE);
            int height = llMainUse.getHeight();
            ObjectAnimator a1 = ObjectAnimator.ofFloat(llMainUse, "alpha", 1, 0);
            ObjectAnimator a2 = ObjectAnimator.ofFloat(llMainUse, "translationY", 0, height);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(a1, a2);
            set.setDuration(300).start();
        }
    }

    private void showHelpDialog(FragmentManager fm) {
        // Removes any dialog fragment already tagged "dialog" in a transaction that is added to
        // the back stack, then shows a new HelpDialog under the same tag, so stacked taps do not
        // pile up copies.
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ft.commit();
        // Create and show the dialog.
        new HelpDialog().show(fm, "dialog");
    }

    private void showHelpPageDialog(FragmentManager fm) {
        // Same replace-then-show steps as showHelpDialog, under its own tag "pageDialog".
        // Logged-out users get this paging dialog.
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("pageDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ft.commit();
        // Create and show the dialog.
        new HelpViewPagerDialog().show(fm, "pageDialog");
    }

    /**
     * 用车过程中刷新后台
     */
    private void timerForUse() {
        // java.util.Timer runs its task on a background thread, so each tick only posts the task
        // to the UI thread. The zero delay makes the first tick, which sets firstTime, run right
        // away.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(task);
            }
        }, 0, 1000);
    }

    private void reserveTimer() {
        // reserveCurrTime is in seconds; the CountDownTimer wants milliseconds and ticks once a
        // second. A countdown already running, e.g. from a reservation loaded again after
        // signing in, is cancelled first.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // For example, reserveCurrTime 900 gives a 900000 ms countdown that ticks every 1000 ms.
        mCountDownTimer = new CountDownTimer(reserveCurrTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the remaining whole seconds formatted by FormatUtil.formatDate2MS.
                tvMainReserveTime.setText(FormatUtil.formatDate2MS((int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // When time runs out, the map is allowed to take a first click again, the label is
                // cleared and the reservation is cancelled on the server. The cancel's onNext then
                // resets the reserved state.
                mapFragment.isFirstClick = true;
                tvMainReserveTime.setText("");
                if (mReserveBike != null) {
                    httpCancleReserve(mReserveBike.getId());
                } else if (mUserReserve != null) {
                    httpCancleReserve(mUserReserve.getId());
                }
                MessageUtils.showLongToast(MainActivity.this, "您的预约超时，请重新预约");
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void showAroundBike(List<Bike> list) {
        // Builds two lists in the same order, so index i of the positions matches bike i. Old
        // markers are cleared before the new ones are added, so an empty list just empties the
        // map.
        List<LatLng> latLngList = new ArrayList<>();
        List<Bike> bikes = new ArrayList<>();
        for (Bike bike : list) {
            latLngList.add(new LatLng(bike.getLatitude(), bike.getLongitude()));
            bikes.add(bike);
        }
        mapFragment.clearAllBikes();
        mapFragment.addMarkers(latLngList, bikes);
    }

    @Override
    public void clearAroundBike() {
        mapFragment.clearAllBikes();
    }

    @Override
    public void setConfig(ConfigInfo config) {
        // The unlock_expire value from the config is shown as the number of minutes a reservation
        // holds a bike. The car_amount string is shown as is.
        tvMainBikeReserve.setText("预约后为您保留" + config.getUnlock_expire() + "分钟");
        tvMainBikeMoney.setText(config.getCar_amount());
    }

    @Override
    public void topHelpButtonAnim(boolean hide) {
        // No animation runs here; it only toggles the login banner. true (logged in) hides the
        // banner and sets the reserve label from the registration step; false shows the banner.
        if (hide) {
            tvMainHelp.setVisibility(View.GONE);
            if (AppHolder.getInstance().user.getRegister_step() == 3) {
                btnMainBikeReserve.setText("预约用车");
            } else {
                btnMainBikeReserve.setText("完成注册可预约用车");
            }
        } else {
            tvMainHelp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two request codes are handled: Constants.MAIN from the search screen and 10 from
        // openGPS. Other codes are ignored.
        switch (requestCode) {
            // 搜索
            case Constants.MAIN:
                // Result code SEARCH from SearchActivity carries "lat" and "lon"; the map zooms to
                // level 18 on that point.
                if (resultCode == Constants.SEARCH) {
                    double lat = data.getExtras().getDouble("lat");
                    double lon = data.getExtras().getDouble("lon");
                    LatLng latLng = new LatLng(lat, lon);
                    mapFragment.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18), mapFragment);
                }
                break;
            // 10 is the request code openGPS uses for the location settings screen. On return,
            // whatever the result, mapFragment.mFirstFix is cleared.
            case 10:
                mapFragment.mFirstFix = false;
                break;
        }
    }

    @OnClick({R.id.btn_help, R.id.iv_main_toolbar_left, R.id.iv_main_toolbar_message, R.id.iv_main_toolbar_right
            , R.id.rl_main_help, R.id.iv_main_info_cancle, R.id.btn_main_bike_reserve, R.id.tv_main_reserve_cancle, R.id.rl_main_scan
            , R.id.btn_location, R.id.btn_location_use, R.id.btn_help_use})
    public void onClick(View view) {
        // One handler serves every bound button. Most branches first check login, and the reserve
        // and scan branches also check registration step, deposit and balance.
        switch (view.getId()) {
            case R.id.iv_main_toolbar_left:// 左侧个人中心
                if (LoginUtil.isLogin()) {
                    startActivity(UserCenterAlreadyLoginActivity.class);
                } else
                    startActivity(UserCenterNotLoginActivity.class);
                break;
            case R.id.iv_main_toolbar_message:// 消息
                if (LoginUtil.isLogin()) {
                    startActivity(UserMessageActivity.class);
                } else {
                    startActivity(UserCenterNotLoginActivity.class);
                }
                break;
            case R.id.iv_main_toolbar_right:// 搜索
                Bundle bundle = new Bundle();
                bundle.putInt("key", Constants.MAIN);
                startActivityForResult(SearchActivity.class, bundle, Constants.MAIN);
                break;
            // The normal and ride-mode location buttons do the same thing: re-locate on the map
            // and tuck the bike info panel away.
            case R.id.btn_location:
                mapFragment.startLocation();
                hideBicycleInfo();
                break;

            case R.id.btn_location_use:
                mapFragment.startLocation();
                hideBicycleInfo();
                break;
            case R.id.btn_help:
                if (LoginUtil.isLogin()) {
                    showHelpDialog(getSupportFragmentManager());
                } else
                    showHelpPageDialog(getSupportFragmentManager());
                break;
            // The ride-mode help button behaves like the normal one; only the login state picks
            // the dialog.
            case R.id.btn_help_use:
                if (LoginUtil.isLogin()) {
                    showHelpDialog(getSupportFragmentManager());
                } else
                    showHelpPageDialog(getSupportFragmentManager());
                break;
            case R.id.rl_main_help:
                startActivity(UserCenterNotLoginActivity.class);
                break;
            case R.id.iv_main_info_cancle:
                // 关闭点车框
                mapFragment.onMapClick(mapFragment.mCurrentLocation);
                break;

            case R.id.btn_main_bike_reserve:// 预约车辆
                // Checks run in order: logged in, registration step 3, deposit paid (not 0),
                // balance above 0. Only then is the bike selected on the map reserved. The balance
                // is a string parsed as a double, so "0.00" counts as empty.
                if (LoginUtil.isLogin()) {
                    if (AppHolder.getInstance().user.getRegister_step() == 3) {
                        if (AppHolder.getInstance().user.getDeposit_pay() == 0) {
                            MessageUtils.showShortToast(MainActivity.this, "还没有充值押金");
                        } else if (Double.parseDouble(AppHolder.getInstance().user.getMoney()) == 0 ||
                                Double.parseDouble(AppHolder.getInstance().user.getMoney()) < 0) {
                            MessageUtils.showShortToast(MainActivity.this, "余额不足");
                        } else {
                            httpReserve(mapFragment.mClickBike.getImei());
                        }
                    } else if (AppHolder.getInstance().user.getRegister_step() == 1) {
                        MessageUtils.showShortToast(MainActivity.this, "请先完成注册");
                        startActivity(Register2Activity.class);
                    } else if (AppHolder.getInstance().user.getRegister_step() == 2) {
                        MessageUtils.showShortToast(MainActivity.this, "请先完成注册");
                        startActivity(Register3Activity.class);
                    }
                } else {
                    MessageUtils.showShortToast(MainActivity.this, "请先登录");
                    startActivity(Register1Activity.class);
                }
                break;
            case R.id.tv_main_reserve_cancle:// 取消预约
                // Resets the map click flag and the countdown label before the server call. The id
                // is chosen as in the countdown's onFinish: mReserveBike first, then mUserReserve.
                mapFragment.isFirstClick = true;
                tvMainReserveTime.setText("");
                if (mReserveBike != null) {
                    httpCancleReserve(mReserveBike.getId());
                } else if (mUserReserve != null) {
                    httpCancleReserve(mUserReserve.getId());
                }
                break;

            case R.id.rl_main_scan://扫描二维码
                // Same gating as reserving, but a missing deposit or an empty balance also opens
                // the matching recharge screen. Only a user who passes every check reaches the
                // camera permission request.
                if (LoginUtil.isLogin()) {
                    if (AppHolder.getInstance().user.getRegister_step() == 1) {
                        MessageUtils.showShortToast(MainActivity.this, "请先完成注册");
                        startActivity(Register2Activity.class);
                    } else if (AppHolder.getInstance().user.getRegister_step() == 2) {
                        MessageUtils.showShortToast(MainActivity.this, "请先完成注册");
                        startActivity(Register3Activity.class);
                    } else if (AppHolder.getInstance().user.getRegister_step() == 3) {
                        if (AppHolder.getInstance().user.getDeposit_pay() == 0) {
                            MessageUtils.showShortToast(MainActivity.this, "还没有充值押金");
                            startActivity(MoneyRechargeActivity.class);
                        } else if (Double.parseDouble(AppHolder.getInstance().user.getMoney()) == 0 ||
                                Double.parseDouble(AppHolder.getInstance().user.getMoney()) < 0) {
                            MessageUtils.showShortToast(MainActivity.this, "余额不足");
                            startActivity(WalletRechargeActivity.class);
                        } else {
                            setCamera();
                        }
                    }
                } else {
                    MessageUtils.showShortToast(MainActivity.this, "请先登录");
                    startActivity(Register1Activity.class);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.LoginEvent event) {
        topHelpButtonAnim(true);
        mPresenter.loginSuccess();
        httpUserReserve();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.SignOutEvent event) {
        topHelpButtonAnim(false);
        mPresenter.loginOut();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.UserUnlockEsc event) {
        isEsc = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.SuccessUnlock event) {
        // An unlock success is turned into the Unlock event only after UserUnlockEsc has set
        // isEsc, once: a later unlock's own screen posts its Unlock.
        if (isEsc) {
            isEsc = false;
            MessageUtils.showShortToast(this, "开锁成功");
            Arad.bus.post(new EventModel.Unlock());
        }
    }

    // 开锁，变成用车状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.Unlock event) {
        // Switching to riding stops any reservation countdown first, so its onFinish cannot cancel
        // a reservation that has just become a ride.
        isUseBike = true;
        isReserve = false;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        if (!TextUtils.isEmpty(Arad.preferences.getString("useImei"))) {
            // Shows the characters at indexes 9 to 14 of the stored IMEI (six characters) and
            // skips this when no IMEI is stored.
            tvMainUseImei.setText(Arad.preferences.getString("useImei").substring(9, 15));
        }
        // Distance is zeroed before the ride timer starts, so its ticks count only this ride.
        mapFragment.mDistance = 0;
        timerForUse();
        showBicycleUse();
        btnScan.setVisibility(View.GONE);
        hideBicycleInfo();
        hideBicycleReserve();
        // Route points saved in the database and the stored tolDistance are cleared, so the new
        // ride's track starts empty.
        if (Arad.db.findAll(RouteSavePoi.class).size() != 0) {
            LiteOrm orm = Arad.db.getLiteOrm();
            orm.deleteAll(RouteSavePoi.class);
        }
        if (!TextUtils.equals(Arad.preferences.getString("tolDistance"), "0")) {
            Arad.preferences.putString("tolDistance", "0").flush();
        }
        // 清除中心点自行车
        mapFragment.clearRoute();
        mapFragment.clearClickBike();
        // 终点开始画路线
        mapFragment.unlockDrawLine();
    }

    // 关锁，变成正常状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.Lock event) {
        // Switching back to browsing: the map accepts reserve clicks again, the ride panel leaves
        // and the scan button returns.
        isUseBike = false;
        mapFragment.reserveIsClick = true;
        hideBicycleUse();
        btnScan.setVisibility(View.VISIBLE);
        tvMainUseDistance.setText("0");
        tvMainUseTime.setText("0");
        tvMainUseFire.setText("0");
        // The timer is stopped and set to null, and the three counters are set to 0, so the next
        // ride's first tick sets its start time again.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        useRestartTime = 0;
        usedTime = 0;
        firstTime = 0;
        mapFragment.isStart = true;
        mapFragment.clearLine();

        // 加载
        mPresenter.getAroundBike(mapFragment.mLng, mapFragment.mLat);

        // The ride distance is saved, truncated to an int, and the stored IMEI is cleared in one
        // flush.
        int tolDistance = (int) mapFragment.mDistance;
        Arad.preferences.putString("tolDistance", String.valueOf(tolDistance));
        Arad.preferences.putString("useImei", "");
        Arad.preferences.flush();

        // The unlock coordinates saved by httpUserUse are parsed, converted with changeGPS2AMAP
        // and used for an ad query with type "1". This runs only when a trip_id is stored.
        if (!TextUtils.isEmpty(Arad.preferences.getString("trip_id"))) {
            // 关锁，请求广告
            unlock_lat = Double.parseDouble(Arad.preferences.getString("unlock_lat"));
            unlock_lng = Double.parseDouble(Arad.preferences.getString("unlock_lng"));
            LatLng latLng = new LatLng(unlock_lat, unlock_lng);
            LatLonPoint latLonPoint = new LatLonPoint(mapFragment.changeGPS2AMAP(this, latLng).latitude, mapFragment.changeGPS2AMAP(this, latLng).longitude);
            mapFragment.queryAds(latLonPoint, "1");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is handled. For example: a press at 10000 ms shows the
        // toast and records 10000; a press at 11500 (1500 < 2000) exits; a press at 12500 instead
        // would show the toast again.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - touchTime >= waitTime) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                            .show();
                    touchTime = currentTime;
                } else {
                    /**
                     * 回收presenter中的变量
                     */
                    mPresenter.loginOut();
                    finish();
                    System.exit(0);
                }
                // Returning true consumes the back press, so the default handling does not close
                // the activity on the first press.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 预约车辆
     *
     * @param imei
     */
    public void httpReserve(String imei) {
        // The progress indicator is shown here and hidden in onCompleted or onError. An error
        // shows the throwable's message.
        showProgress();
        APIFactory.getApiInstance().reserveBike(imei)
                .compose(RxHelper.<ReserveBike>handleResult())
                .subscribe(new Subscriber<ReserveBike>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        MessageUtils.showShortToast(MainActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ReserveBike reserveBike) {
                        // Enters the reserved state: the map stops accepting reserve clicks, and
                        // all markers are cleared except the selected bike, which addClickBike
                        // puts back.
                        isReserve = true;
                        mapFragment.reserveIsClick = false;
                        mReserveBike = reserveBike;
                        mapFragment.clearAllBikes();
                        mapFragment.addClickBike();
                        hideBicycleInfo();
                        showBicycleReserve();
                        endTime = reserveBike.getEtime();
                        // 计时器
                        long startTime = System.currentTimeMillis();
                        // For example, endTime 1000900 s and now 1000000000 ms gives (1000900000 −
                        // 1000000000) / 1000 = 900 seconds.
                        reserveCurrTime = (int) (((endTime * 1000 - startTime) / 1000));
                        reserveTimer();
                    }
                });
    }

    /**
     * 取消预约
     *
     * @param reserveId
     */
    public void httpCancleReserve(String reserveId) {
        // The success toast is shown in onCompleted; the state is reset in onNext.
        showProgress();
        APIFactory.getApiInstance().reserveCancle(reserveId)
                .compose(RxHelper.<Object>handleResult())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                        MessageUtils.showShortToast(MainActivity.this, "取消成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        MessageUtils.showShortToast(MainActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // Reverses httpReserve: reserve clicks are allowed again, the countdown
                        // stops, the panels, selected bike and route are removed, the centre
                        // marker comes back and nearby bikes are fetched again.
                        isReserve = false;
                        mapFragment.reserveIsClick = true;
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        hideBicycleInfo();
                        hideBicycleReserve();
                        mapFragment.clearClickBike();
                        mapFragment.clearRoute();
                        mapFragment.addCenter();
                        mPresenter.getAroundBike(mapFragment.mLng, mapFragment.mLat);
                    }
                });
    }

    /**
     * 用户预约车辆
     */
    public void httpUserReserve() {
        // No progress indicator is shown. Any error, whatever its cause, goes on to httpUserUse,
        // which forms the reservation → ride → nearby-bikes chain.
        APIFactory.getApiInstance().userReserve(null)
                .compose(RxHelper.<UserReserve>handleResult())
                .subscribe(new Subscriber<UserReserve>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        httpUserUse();
                    }

                    @Override
                    public void onNext(UserReserve userReserve) {
                        // Restores a reservation made earlier: the flag is set, HaveReverse is
                        // posted on the bus, the panel appears with the bike's IMEI characters at
                        // indexes 9 to 14, and ads are queried near the bike's converted position
                        // with type "".
                        isReserve = true;
                        mUserReserve = userReserve;
                        Arad.bus.post(new EventModel.HaveReverse());
                        showBicycleReserve();
                        tvMainReserveImei.setText(userReserve.getImei().substring(9, 15));
                        LatLng latLng = new LatLng(Double.parseDouble(userReserve.getLat()), Double.parseDouble(userReserve.getLng()));
                        LatLonPoint latLonPoint = new LatLonPoint(mapFragment.changeGPS2AMAP(MainActivity.this, latLng).latitude, mapFragment.changeGPS2AMAP(MainActivity.this, latLng).longitude);
                        // 加载广告
                        mapFragment.queryAds(latLonPoint, "");

                        // 计时器
                        endTime = Integer.parseInt(userReserve.getEtime());
                        long startTime = System.currentTimeMillis();
                        reserveCurrTime = (int) (((endTime * 1000 - startTime) / 1000));
                        reserveTimer();
                    }
                });
    }


    /**
     * 用户用车
     */
    public void httpUserUse() {
        // An error here leaves the screen in browsing mode and loads nearby bikes.
        APIFactory.getApiInstance().userUse(null)
                .compose(RxHelper.<UserUse>handleResult())
                .subscribe(new Subscriber<UserUse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mPresenter.getAroundBike(mapFragment.mLng, mapFragment.mLat);
                    }

                    @Override
                    public void onNext(UserUse userUse) {
                        // A non-empty id means a ride is in progress on the server; an empty id
                        // means browsing.
                        if (!TextUtils.isEmpty(userUse.getId())) {
                            isUseBike = true;
                            long startTime = userUse.getUnlock_time();
                            long endTime = System.currentTimeMillis();
                            // unlock_time is in seconds. For example, unlock_time 1000000 s and
                            // now 1000600000 ms give 600 s, which is 10 minutes; this value seeds
                            // useRestartTime.
                            useRestartTime = (int) (((endTime - startTime * 1000) / 1000)) / 60;
                            tvMainUseImei.setText(userUse.getImei().substring(9, 15));
                            tvMainUseTime.setText(useRestartTime + "");
                            // Before the timer's first tick, the third label is minutes × 0.4 with
                            // no distance factor, because the distance for this ride is not known
                            // yet.
                            tvMainUseFire.setText((int) (useRestartTime * 0.4) + "");
                            btnScan.setVisibility(View.GONE);
                            showBicycleUse();
                            timerForUse();
                            mapFragment.unlockDrawLine();
                            // 关锁保存trip_id
                            Arad.preferences.putString("trip_id", userUse.getId()).putString("unlock_lat", userUse.getUnlock_lat())
                                    .putString("unlock_lng", userUse.getUnlock_lng()).flush();
                            httpGetMoney(userUse.getId());
                        } else {
                            mPresenter.getAroundBike(mapFragment.mLng, mapFragment.mLat);
                            btnScan.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 获取计费
     *
     * @param tripId
     */
    private void httpGetMoney(String tripId) {
        // Errors are ignored, so the money label keeps its last value when a request fails.
        APIFactory.getApiInstance().userUseMoney(tripId)
                .compose(RxHelper.<UseBikeMoney>handleResult())
                .subscribe(new Subscriber<UseBikeMoney>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(UseBikeMoney useBikeMoney) {
                        tvMainUseMoney.setText(useBikeMoney.getPrice() + "");
                    }
                });
    }


    private void httpCheckVersion() {
        APIFactory.getApiInstance().checkVersion()
                .compose(RxHelper.<Version>handleResult())
                .subscribe(new Subscriber<Version>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Version version) {
                        // Returns early when there is no version or its Android version string is
                        // empty. A non-numeric string would reach parseInt.
                        if (version == null || TextUtils.isEmpty(version.getAndroid().getVersion())) {
                            return;
                        }
                        int oldVersion = Arad.app.deviceInfo.getVersionCode();
                        // The server version is parsed as an int and compared with the installed
                        // versionCode. The dialog opens only when the server's is strictly higher.
                        int apkVersion = Integer.parseInt(version.getAndroid().getVersion());
                        // Literal backslash-n pairs in the description become real line breaks for
                        // the dialog.
                        String content = version.getAndroid().getDesc().replace("\\n", "\n");
                        final String url = version.getAndroid().getLinkurl();
                        if (apkVersion > oldVersion) {
                            showVersionDialog(url, content);
                        }
                    }
                });
    }

    /**
     * 更新弹窗
     *
     * @param url
     * @param content
     */
    public void showVersionDialog(final String url, String content) {
        // Upgrade opens the link from the server with ACTION_VIEW; cancel only dismisses the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("版本升级");
        builder.setMessage(content);

        builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
        });

        builder.setNegativeButton("取消", null);

        builder.show();
    }

    public void openGPS() {
        // Only the GPS provider is checked; network location does not count as enabled here.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean boolean_gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //判断GPS是否开启
        if (!boolean_gps) {
            UIUtils.showAlertDialog(getSupportFragmentManager(), "提示", "您的GPS定位还未开启，是否开启？", "开启", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Request code 10 is matched in onActivityResult, which clears
                            // mapFragment.mFirstFix on return.
                            startActivityForResult(myIntent, 10);
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

}
