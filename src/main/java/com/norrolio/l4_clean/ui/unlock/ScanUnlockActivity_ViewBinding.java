/*
 * Connects a ScanUnlockActivity to its layout. The constructor looks up the torch ImageView into
 * the activity's field and wires four views so that each click calls target.onClick(v). It keeps
 * each of those views so unbind() can detach its listener. unbind() nulls the field, the listeners
 * and the target, and a second call throws IllegalStateException.
 */
package com.norrolio.l4_clean.ui.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.l4_clean.R;

/**
 * Binds the torch icon and routes back, help, manual entry and torch clicks to onClick(View).
 */
public class ScanUnlockActivity_ViewBinding<T extends ScanUnlockActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks that the bindings are cleared.
   */
  protected T target;

  private View viewDiyToolbarIvBack;

  private View viewDiyToolbarIvHelp;

  private View viewLlScanUnlockManual;

  private View viewLlScanUnlockFlashlight;

  @UiThread
  public ScanUnlockActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not an ImageView; the message names the
    // field.
    target.ivScanUnlockFlashlight = Utils.findRequiredViewAsType(source, R.id.iv_scan_unlock_flashlight, "field 'ivScanUnlockFlashlight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.diy_toolbar_iv_back, "method 'onClick'");
    viewDiyToolbarIvBack = view;
    // A debouncing listener ignores a click that follows another one too closely, so a quick
    // double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the clicked view, so the activity's single onClick receives each of the four views
        // and can tell them apart by id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.diy_toolbar_iv_help, "method 'onClick'");
    viewDiyToolbarIvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan_unlock_manual, "method 'onClick'");
    viewLlScanUnlockManual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan_unlock_flashlight, "method 'onClick'");
    viewLlScanUnlockFlashlight = view;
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
    T target = this.target;
    // A second unbind() throws here instead of running again on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivScanUnlockFlashlight = null;

    // Detaching each listener drops the views' references to the anonymous classes that hold the
    // target.
    viewDiyToolbarIvBack.setOnClickListener(null);
    viewDiyToolbarIvBack = null;
    viewDiyToolbarIvHelp.setOnClickListener(null);
    viewDiyToolbarIvHelp = null;
    viewLlScanUnlockManual.setOnClickListener(null);
    viewLlScanUnlockManual = null;
    viewLlScanUnlockFlashlight.setOnClickListener(null);
    viewLlScanUnlockFlashlight = null;

    this.target = null;
  }
}
