/*
 * Binds HelpWarningActivity's seven view fields from the inflated layout and routes clicks on
 * three of them, the upload image, the submit button and the scan row, to target.onClick through
 * DebouncingOnClickListener. The constructor does all lookups in source, and unbind undoes them:
 * it nulls the fields, detaches the three listeners and clears target, so a second unbind throws.
 */
package com.norrolio.l4_clean.ui.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.l4_clean.R;

public class HelpWarningActivity_ViewBinding<T extends HelpWarningActivity> implements Unbinder {
    /**
     * Held until unbind clears it; the click listeners call onClick on it.
     */
    protected T target;

    /**
     * Each clickable view is kept only so unbind can detach its listener.
     */
    private View viewLlHelpScanQR;

    private View viewBtnHelp;

    private View viewIvHelpUpload;

    @UiThread
    public HelpWarningActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception naming the field when the id is absent or
        // the view has another type.
        target.tvHelpTitle = Utils.findRequiredViewAsType(source, R.id.tv_help_title, "field 'tvHelpTitle'", TextView.class);
        // The description names both the field and the method, so a lookup failure reports which
        // binding needed the view.
        view = Utils.findRequiredView(source, R.id.iv_help_upload, "field 'ivHelpUpload' and method 'onClick'");
        target.ivHelpUpload = Utils.castView(view, R.id.iv_help_upload, "field 'ivHelpUpload'", ImageView.class);
        viewIvHelpUpload = view;
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etHelpAddQuestion = Utils.findRequiredViewAsType(source, R.id.et_help_add_question, "field 'etHelpAddQuestion'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_help, "field 'btnHelp' and method 'onClick'");
        target.btnHelp = Utils.castView(view, R.id.btn_help, "field 'btnHelp'", Button.class);
        viewBtnHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_help_scan_QR, "field 'llHelpScanQR' and method 'onClick'");
        target.llHelpScanQR = Utils.castView(view, R.id.ll_help_scan_QR, "field 'llHelpScanQR'", LinearLayout.class);
        viewLlHelpScanQR = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvHelpLimit = Utils.findRequiredViewAsType(source, R.id.tv_help_limit, "field 'tvHelpLimit'", TextView.class);
        target.tvHelpImeiCode = Utils.findRequiredViewAsType(source, R.id.tv_help_imei_code, "field 'tvHelpImeiCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvHelpTitle = null;
        target.ivHelpUpload = null;
        target.etHelpAddQuestion = null;
        target.btnHelp = null;
        target.llHelpScanQR = null;
        target.tvHelpLimit = null;
        target.tvHelpImeiCode = null;

        // Detaching the listeners stops the views from keeping the activity reachable after
        // unbind.
        viewIvHelpUpload.setOnClickListener(null);
        viewIvHelpUpload = null;
        viewBtnHelp.setOnClickListener(null);
        viewBtnHelp = null;
        viewLlHelpScanQR.setOnClickListener(null);
        viewLlHelpScanQR = null;

        this.target = null;
    }
}
