/*
 * Looks up the success image, status text and two progress bars in the given view and stores them
 * in the UnlockingActivity's fields. unbind() nulls those fields and the target, and a second call
 * throws IllegalStateException.
 */
package com.norrolio.l4_clean.ui.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrolio.l4_clean.R;

/**
 * Binds the success image, the status text and the two progress bars. No clicks are bound.
 */
public class UnlockingActivity_ViewBinding<T extends UnlockingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UnlockingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, so the
    // layout must contain all four views.
    target.ivUnlocking = Utils.findRequiredViewAsType(source, R.id.iv_unlocking, "field 'ivUnlocking'", ImageView.class);
    target.tvUnlocking = Utils.findRequiredViewAsType(source, R.id.tv_unlocking, "field 'tvUnlocking'", TextView.class);
    target.proUnlockingHor = Utils.findRequiredViewAsType(source, R.id.pro_unlocking_hor, "field 'proUnlockingHor'", ProgressBar.class);
    target.proUnlockingImg = Utils.findRequiredViewAsType(source, R.id.pro_unlocking_img, "field 'proUnlockingImg'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Uses the null target to detect a repeated unbind and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUnlocking = null;
    target.tvUnlocking = null;
    target.proUnlockingHor = null;
    target.proUnlockingImg = null;

    // Nulling the target marks the bindings as cleared for the guard above.
    this.target = null;
  }
}
