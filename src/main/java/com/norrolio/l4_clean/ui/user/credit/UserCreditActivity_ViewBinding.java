/*
 * Looks up each view the credit screen uses in the source view and assigns it to the matching
 * activity field, with Utils checking that every id is present and of the expected type. The three
 * clickable views are also kept in private fields and given debouncing listeners that forward to
 * the activity's onClick(View), which switches on the view id. unbind reverses this: it clears the
 * activity's fields, removes the listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.norrolio.l4_clean.ui.user.credit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.l4_clean.R;

import per.lzh.circleprogressbar.CircleProgressBar;

public class UserCreditActivity_ViewBinding<T extends UserCreditActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the activity fields because unbind nulls those first and still needs these
   * views to detach their listeners.
   */
  private View viewTvUserCreditHistroy;

  private View viewLlUserCreditRule;

  private View viewLlUserCreditRecord;

  @UiThread
  public UserCreditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvUserCreditTime = Utils.findRequiredViewAsType(source, R.id.tv_user_credit_time, "field 'tvUserCreditTime'", TextView.class);
    target.tvUserCreditContent = Utils.findRequiredViewAsType(source, R.id.tv_user_credit_content, "field 'tvUserCreditContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_credit_histroy, "field 'tvUserCreditHistroy' and method 'onClick'");
    target.tvUserCreditHistroy = Utils.castView(view, R.id.tv_user_credit_histroy, "field 'tvUserCreditHistroy'", TextView.class);
    viewTvUserCreditHistroy = view;
    // ButterKnife's debouncing listener filters a rapid repeat click, so one tap does not open the
    // same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view along, so the activity's switch on getId picks the branch.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_credit_rule, "field 'llUserCreditRule' and method 'onClick'");
    target.llUserCreditRule = Utils.castView(view, R.id.ll_user_credit_rule, "field 'llUserCreditRule'", LinearLayout.class);
    viewLlUserCreditRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_credit_record, "field 'llUserCreditRecord' and method 'onClick'");
    target.llUserCreditRecord = Utils.castView(view, R.id.ll_user_credit_record, "field 'llUserCreditRecord'", LinearLayout.class);
    viewLlUserCreditRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserCreditPercent = Utils.findRequiredViewAsType(source, R.id.tv_user_credit_percent, "field 'tvUserCreditPercent'", TextView.class);
    target.cpbUserCredit = Utils.findRequiredViewAsType(source, R.id.cpb_user_credit, "field 'cpbUserCredit'", CircleProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, which is why the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUserCreditTime = null;
    target.tvUserCreditContent = null;
    target.tvUserCreditHistroy = null;
    target.llUserCreditRule = null;
    target.llUserCreditRecord = null;
    target.tvUserCreditPercent = null;
    target.cpbUserCredit = null;

    // Uses the saved view references because the activity's fields were set to null just above.
    viewTvUserCreditHistroy.setOnClickListener(null);
    viewTvUserCreditHistroy = null;
    viewLlUserCreditRule.setOnClickListener(null);
    viewLlUserCreditRule = null;
    viewLlUserCreditRecord.setOnClickListener(null);
    viewLlUserCreditRecord = null;

    this.target = null;
  }
}
