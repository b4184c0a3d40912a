/*
 * Binds MainActivity's twenty-three view fields from the inflated layout and attaches a debouncing
 * click listener to twelve views, all forwarding to target.onClick. Seven clickable views are also
 * stored in fields; the other five (reserve cancel, info cancel and the three toolbar icons) have
 * no field and are kept only for unbind. The constructor must run on the UI thread after the
 * layout is inflated, because every lookup is required and fails when an id is missing. unbind
 * nulls every field, detaches all twelve listeners and clears target, so it can run only once.
 */
package com.norrolio.l4_clean.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.l4_clean.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; each listener forwards clicks to it.
     */
    protected T target;

    /**
     * The clickable views, kept only so that unbind can detach listeners.
     */
    private View viewBtnLocation;

    private View viewBtnHelp;

    private View viewBtnMainBikeReserve;

    private View viewIvMainInfoCancle;

    private View viewBtnHelpUse;

    private View viewBtnLocationUse;

    private View viewIvMainToolbarLeft;

    private View viewRlMainHelp;

    private View viewRlMainScan;

    private View viewIvMainToolbarRight;

    private View viewIvMainToolbarMessage;

    private View viewTvMainReserveCancle;

    @UiThread
    public MainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mLlBicycleInfo = Utils.findRequiredViewAsType(source, R.id.ll_bicycle_info, "field 'mLlBicycleInfo'", LinearLayout.class);
        // The view under rl_main_help fills the field tvMainHelp and is cast to RelativeLayout, so
        // that field's declared type must accept a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.rl_main_help, "field 'tvMainHelp' and method 'onClick'");
        target.tvMainHelp = Utils.castView(view, R.id.rl_main_help, "field 'tvMainHelp'", RelativeLayout.class);
        viewRlMainHelp = view;
        // Each listener calls the same onClick, so MainActivity must tell views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only views for the in-use panel, bound as fields with no listener.
        target.tvMainUseTime = Utils.findRequiredViewAsType(source, R.id.tv_main_use_time, "field 'tvMainUseTime'", TextView.class);
        target.tvMainUseDistance = Utils.findRequiredViewAsType(source, R.id.tv_main_use_distance, "field 'tvMainUseDistance'", TextView.class);
        target.tvMainUseFire = Utils.findRequiredViewAsType(source, R.id.tv_main_use_fire, "field 'tvMainUseFire'", TextView.class);
        target.tvMainUseImei = Utils.findRequiredViewAsType(source, R.id.tv_main_use_imei, "field 'tvMainUseImei'", TextView.class);
        target.llMainUse = Utils.findRequiredViewAsType(source, R.id.ll_main_use, "field 'llMainUse'", LinearLayout.class);
        // Display-only views for the bike info and reservation panels.
        target.txtBicycleAddress = Utils.findRequiredViewAsType(source, R.id.txt_bicycle_address, "field 'txtBicycleAddress'", TextView.class);
        target.tvMainBikeMoney = Utils.findRequiredViewAsType(source, R.id.tv_main_bike_money, "field 'tvMainBikeMoney'", TextView.class);
        target.tvMainBikeDistance = Utils.findRequiredViewAsType(source, R.id.tv_main_bike_distance, "field 'tvMainBikeDistance'", TextView.class);
        target.tvMainBikeTime = Utils.findRequiredViewAsType(source, R.id.tv_main_bike_time, "field 'tvMainBikeTime'", TextView.class);
        target.tvMainBikeReserve = Utils.findRequiredViewAsType(source, R.id.tv_main_bike_reserve, "field 'tvMainBikeReserve'", TextView.class);
        target.tvMainReservePoi = Utils.findRequiredViewAsType(source, R.id.tv_main_reserve_poi, "field 'tvMainReservePoi'", TextView.class);
        target.llMainReserve = Utils.findRequiredViewAsType(source, R.id.ll_main_reserve, "field 'llMainReserve'", LinearLayout.class);
        // The reserve button is both a field and a click source, so it is stored in the field and
        // in viewBtnMainBikeReserve.
        view = Utils.findRequiredView(source, R.id.btn_main_bike_reserve, "field 'btnMainBikeReserve' and method 'onClick'");
        target.btnMainBikeReserve = Utils.castView(view, R.id.btn_main_bike_reserve, "field 'btnMainBikeReserve'", Button.class);
        viewBtnMainBikeReserve = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvMainReserveTime = Utils.findRequiredViewAsType(source, R.id.tv_main_reserve_time, "field 'tvMainReserveTime'", TextView.class);
        target.tvMainReserveImei = Utils.findRequiredViewAsType(source, R.id.tv_main_reserve_imei, "field 'tvMainReserveImei'", TextView.class);
        // The scan entry is found under rl_main_scan, stored in btnScan and cast to
        // RelativeLayout.
        view = Utils.findRequiredView(source, R.id.rl_main_scan, "field 'btnScan' and method 'onClick'");
        target.btnScan = Utils.castView(view, R.id.rl_main_scan, "field 'btnScan'", RelativeLayout.class);
        viewRlMainScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Location and help buttons exist in two variants, one for browsing and one with the _use
        // suffix for the in-use panel; all four are ImageView and forward to onClick.
        view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onClick'");
        target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageView.class);
        viewBtnLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_help, "field 'btnHelp' and method 'onClick'");
        target.btnHelp = Utils.castView(view, R.id.btn_help, "field 'btnHelp'", ImageView.class);
        viewBtnHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_location_use, "field 'btnLocationUse' and method 'onClick'");
        target.btnLocationUse = Utils.castView(view, R.id.btn_location_use, "field 'btnLocationUse'", ImageView.class);
        viewBtnLocationUse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_help_use, "field 'btnHelpUse' and method 'onClick'");
        target.btnHelpUse = Utils.castView(view, R.id.btn_help_use, "field 'btnHelpUse'", ImageView.class);
        viewBtnHelpUse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvMainUseMoney = Utils.findRequiredViewAsType(source, R.id.tv_main_use_money, "field 'tvMainUseMoney'", TextView.class);
        // Views whose description names only the method get no field in MainActivity; the local
        // view field is their sole reference here.
        view = Utils.findRequiredView(source, R.id.tv_main_reserve_cancle, "method 'onClick'");
        viewTvMainReserveCancle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_main_info_cancle, "method 'onClick'");
        viewIvMainInfoCancle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The three toolbar icons are bound the same way, with listeners only.
        view = Utils.findRequiredView(source, R.id.iv_main_toolbar_left, "method 'onClick'");
        viewIvMainToolbarLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_main_toolbar_right, "method 'onClick'");
        viewIvMainToolbarRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_main_toolbar_message, "method 'onClick'");
        viewIvMainToolbarMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local first lets the null check reject a second unbind before
        // anything is touched.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields leaves MainActivity with no references to its views; using any of
        // them after unbind raises NullPointerException.
        target.mLlBicycleInfo = null;
        target.tvMainHelp = null;
        target.tvMainUseTime = null;
        target.tvMainUseDistance = null;
        target.tvMainUseFire = null;
        target.tvMainUseImei = null;
        target.llMainUse = null;
        target.txtBicycleAddress = null;
        target.tvMainBikeMoney = null;
        target.tvMainBikeDistance = null;
        target.tvMainBikeTime = null;
        target.tvMainBikeReserve = null;
        target.tvMainReservePoi = null;
        target.llMainReserve = null;
        target.btnMainBikeReserve = null;
        target.tvMainReserveTime = null;
        target.tvMainReserveImei = null;
        target.btnScan = null;
        target.btnLocation = null;
        target.btnHelp = null;
        target.btnLocationUse = null;
        target.btnHelpUse = null;
        target.tvMainUseMoney = null;

        // Listeners are detached in a different order from binding, but each of the twelve click
        // views is cleared exactly once.
        viewRlMainHelp.setOnClickListener(null);
        viewRlMainHelp = null;
        viewBtnMainBikeReserve.setOnClickListener(null);
        viewBtnMainBikeReserve = null;
        viewRlMainScan.setOnClickListener(null);
        viewRlMainScan = null;
        viewBtnLocation.setOnClickListener(null);
        viewBtnLocation = null;
        viewBtnHelp.setOnClickListener(null);
        viewBtnHelp = null;
        viewBtnLocationUse.setOnClickListener(null);
        viewBtnLocationUse = null;
        viewBtnHelpUse.setOnClickListener(null);
        viewBtnHelpUse = null;
        viewTvMainReserveCancle.setOnClickListener(null);
        viewTvMainReserveCancle = null;
        viewIvMainInfoCancle.setOnClickListener(null);
        viewIvMainInfoCancle = null;
        viewIvMainToolbarLeft.setOnClickListener(null);
        viewIvMainToolbarLeft = null;
        viewIvMainToolbarRight.setOnClickListener(null);
        viewIvMainToolbarRight = null;
        viewIvMainToolbarMessage.setOnClickListener(null);
        viewIvMainToolbarMessage = null;

        // Clearing target last is what makes a repeated unbind throw.
        this.target = null;
    }
}
