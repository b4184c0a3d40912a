/*
 * Binds ManualUnlockActivity's flashlight icon, six code boxes and edit field to its fields. Only
 * the flashlight icon gets a click listener, which forwards to the activity's onClick. unbind
 * clears the eight fields, detaches that listener and drops the target, and it throws if it is
 * called a second time.
 */
package com.norrolio.l4_clean.ui.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.l4_clean.R;

public class ManualUnlockActivity_ViewBinding<T extends ManualUnlockActivity> implements Unbinder {
  protected T target;

  /**
   * Saved so that unbind can detach the listener after the target's field is cleared.
   */
  private View ivManualUnlockFlashlightView;

  @UiThread
  public ManualUnlockActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with this description in the message if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.iv_manual_unlock_flashlight, "field 'ivManualUnlockFlashlight' and method 'onClick'");
    target.ivManualUnlockFlashlight = Utils.castView(view, R.id.iv_manual_unlock_flashlight, "field 'ivManualUnlockFlashlight'", ImageView.class);
    ivManualUnlockFlashlightView = view;
    // The debouncing listener drops a repeat tap that arrives while an earlier one is still being
    // handled, so a double tap toggles the torch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvManualUnlock1 = Utils.findRequiredViewAsType(source, R.id.tv_manual_unlock_1, "field 'tvManualUnlock1'", TextView.class);
    target.tvManualUnlock2 = Utils.findRequiredViewAsType(source, R.id.tv_manual_unlock_2, "field 'tvManualUnlock2'", TextView.class);
    target.tvManualUnlock3 = Utils.findRequiredViewAsType(source, R.id.tv_manual_unlock_3, "field 'tvManualUnlock3'", TextView.class);
    target.tvManualUnlock4 = Utils.findRequiredViewAsType(source, R.id.tv_manual_unlock_4, "field 'tvManualUnlock4'", TextView.class);
    target.tvManualUnlock5 = Utils.findRequiredViewAsType(source, R.id.tv_manual_unlock_5, "field 'tvManualUnlock5'", TextView.class);
    target.tvManualUnlock6 = Utils.findRequiredViewAsType(source, R.id.tv_manual_unlock_6, "field 'tvManualUnlock6'", TextView.class);
    // The edit field is bound here, and the activity attaches its text watcher to it later, in
    // initData.
    target.etManualUnlock = Utils.findRequiredViewAsType(source, R.id.et_manual_unlock, "field 'etManualUnlock'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so the call fails instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivManualUnlockFlashlight = null;
    target.tvManualUnlock1 = null;
    target.tvManualUnlock2 = null;
    target.tvManualUnlock3 = null;
    target.tvManualUnlock4 = null;
    target.tvManualUnlock5 = null;
    target.tvManualUnlock6 = null;
    target.etManualUnlock = null;

    // The saved view is used because target.ivManualUnlockFlashlight was just set to null.
    ivManualUnlockFlashlightView.setOnClickListener(null);
    ivManualUnlockFlashlightView = null;

    this.target = null;
  }
}
