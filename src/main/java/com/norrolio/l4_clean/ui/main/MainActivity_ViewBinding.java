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

/**
 * Generated binder for MainActivity: assigns the layout's views to its fields and routes every
 * clickable view to the single onClick.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    /**
     * Field names carry the numeric resource id of each clickable view. They are kept only so that
     * unbind can detach listeners. view2131624117 also appears in the help binder, because both
     * bind R.id.btn_help.
     */
    private View view2131624152;

    private View view2131624117;

    private View view2131624134;

    private View view2131624130;

    private View view2131624154;

    private View view2131624153;

    private View view2131624123;

    private View view2131624126;

    private View view2131624151;

    private View view2131624125;

    private View view2131624124;

    private View view2131624141;

    /**
     * Must run on the UI thread once the layout is inflated. Each required view missing from
     * source makes this throw, naming the field in the message.
     */
    @UiThread
    public MainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mLlBicycleInfo = Utils.findRequiredViewAsType(source, R.id.ll_bicycle_info, "field 'mLlBicycleInfo'", LinearLayout.class);
        // This id is cast to RelativeLayout. A layout change to another view type would fail here
        // at bind time, not at compile time.
        view = Utils.findRequiredView(source, R.id.rl_main_help, "field 'tvMainHelp' and method 'onClick'");
        target.tvMainHelp = Utils.castView(view, R.id.rl_main_help, "field 'tvMainHelp'", RelativeLayout.class);
        view2131624126 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvMainUseTime = Utils.findRequiredViewAsType(source, R.id.tv_main_use_time, "field 'tvMainUseTime'", TextView.class);
        target.tvMainUseDistance = Utils.findRequiredViewAsType(source, R.id.tv_main_use_distance, "field 'tvMainUseDistance'", TextView.class);
        target.tvMainUseFire = Utils.findRequiredViewAsType(source, R.id.tv_main_use_fire, "field 'tvMainUseFire'", TextView.class);
        target.tvMainUseImei = Utils.findRequiredViewAsType(source, R.id.tv_main_use_imei, "field 'tvMainUseImei'", TextView.class);
        target.llMainUse = Utils.findRequiredViewAsType(source, R.id.ll_main_use, "field 'llMainUse'", LinearLayout.class);
        target.txtBicycleAddress = Utils.findRequiredViewAsType(source, R.id.txt_bicycle_address, "field 'txtBicycleAddress'", TextView.class);
        target.tvMainBikeMoney = Utils.findRequiredViewAsType(source, R.id.tv_main_bike_money, "field 'tvMainBikeMoney'", TextView.class);
        target.tvMainBikeDistance = Utils.findRequiredViewAsType(source, R.id.tv_main_bike_distance, "field 'tvMainBikeDistance'", TextView.class);
        target.tvMainBikeTime = Utils.findRequiredViewAsType(source, R.id.tv_main_bike_time, "field 'tvMainBikeTime'", TextView.class);
        target.tvMainBikeReserve = Utils.findRequiredViewAsType(source, R.id.tv_main_bike_reserve, "field 'tvMainBikeReserve'", TextView.class);
        target.tvMainReservePoi = Utils.findRequiredViewAsType(source, R.id.tv_main_reserve_poi, "field 'tvMainReservePoi'", TextView.class);
        target.llMainReserve = Utils.findRequiredViewAsType(source, R.id.ll_main_reserve, "field 'llMainReserve'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_main_bike_reserve, "field 'btnMainBikeReserve' and method 'onClick'");
        target.btnMainBikeReserve = Utils.castView(view, R.id.btn_main_bike_reserve, "field 'btnMainBikeReserve'", Button.class);
        view2131624134 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvMainReserveTime = Utils.findRequiredViewAsType(source, R.id.tv_main_reserve_time, "field 'tvMainReserveTime'", TextView.class);
        target.tvMainReserveImei = Utils.findRequiredViewAsType(source, R.id.tv_main_reserve_imei, "field 'tvMainReserveImei'", TextView.class);
        // rl_main_scan is bound as a RelativeLayout in btnScan. The field type must stay in step
        // with the layout.
        view = Utils.findRequiredView(source, R.id.rl_main_scan, "field 'btnScan' and method 'onClick'");
        target.btnScan = Utils.castView(view, R.id.rl_main_scan, "field 'btnScan'", RelativeLayout.class);
        view2131624151 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onClick'");
        target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageView.class);
        view2131624152 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // In this layout btn_help is an ImageView. The help screen casts the same id to Button,
        // and each binder follows its own layout.
        view = Utils.findRequiredView(source, R.id.btn_help, "field 'btnHelp' and method 'onClick'");
        target.btnHelp = Utils.castView(view, R.id.btn_help, "field 'btnHelp'", ImageView.class);
        view2131624117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_location_use, "field 'btnLocationUse' and method 'onClick'");
        target.btnLocationUse = Utils.castView(view, R.id.btn_location_use, "field 'btnLocationUse'", ImageView.class);
        view2131624153 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_help_use, "field 'btnHelpUse' and method 'onClick'");
        target.btnHelpUse = Utils.castView(view, R.id.btn_help_use, "field 'btnHelpUse'", ImageView.class);
        view2131624154 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvMainUseMoney = Utils.findRequiredViewAsType(source, R.id.tv_main_use_money, "field 'tvMainUseMoney'", TextView.class);
        // The next five views are bound for clicks only. They have no target field, so unbind
        // clears only their listeners.
        view = Utils.findRequiredView(source, R.id.tv_main_reserve_cancle, "method 'onClick'");
        view2131624141 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_main_info_cancle, "method 'onClick'");
        view2131624130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_main_toolbar_left, "method 'onClick'");
        view2131624123 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_main_toolbar_right, "method 'onClick'");
        view2131624125 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_main_toolbar_message, "method 'onClick'");
        view2131624124 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Must be called once. A second call throws IllegalStateException because target is already
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls the bound fields so the activity stops referencing views after unbind.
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

        // Each listener captures target, so detaching all twelve is what releases the activity
        // from the view tree.
        view2131624126.setOnClickListener(null);
        view2131624126 = null;
        view2131624134.setOnClickListener(null);
        view2131624134 = null;
        view2131624151.setOnClickListener(null);
        view2131624151 = null;
        view2131624152.setOnClickListener(null);
        view2131624152 = null;
        view2131624117.setOnClickListener(null);
        view2131624117 = null;
        view2131624153.setOnClickListener(null);
        view2131624153 = null;
        view2131624154.setOnClickListener(null);
        view2131624154 = null;
        view2131624141.setOnClickListener(null);
        view2131624141 = null;
        view2131624130.setOnClickListener(null);
        view2131624130 = null;
        view2131624123.setOnClickListener(null);
        view2131624123 = null;
        view2131624125.setOnClickListener(null);
        view2131624125 = null;
        view2131624124.setOnClickListener(null);
        view2131624124 = null;

        this.target = null;
    }
}
