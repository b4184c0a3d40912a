package com.norrolio.l4_clean.ui.user.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.l4_clean.R;

/**
 * Assigns the nickname screen's edit text and clear icon to the activity. Clicks on the icon go
 * through a debouncing listener to the activity's no-argument onClick. unbind clears both fields,
 * the listener and then the target, so a second call throws IllegalStateException.
 */
public class ChangeNickNameActivity_ViewBinding<T extends ChangeNickNameActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the click listener after the activity's field is set to null.
   */
  private View viewIvChangeNickName;

  @UiThread
  public ChangeNickNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etChangeNickName = Utils.findRequiredViewAsType(source, R.id.et_change_nick_name, "field 'etChangeNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_change_nick_name, "field 'ivChangeNickName' and method 'onClick'");
    target.ivChangeNickName = Utils.castView(view, R.id.iv_change_nick_name, "field 'ivChangeNickName'", ImageView.class);
    viewIvChangeNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The click handler takes no view, because this is the only bound click.
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etChangeNickName = null;
    target.ivChangeNickName = null;

    viewIvChangeNickName.setOnClickListener(null);
    viewIvChangeNickName = null;

    this.target = null;
  }
}
