/*
 * Binds the ride result screen's views for ButterKnife. The constructor looks up three text views
 * and three rows by id and stores them in the activity's fields. Each row gets a debounced
 * listener that passes the tapped view to the activity's onClick(View), which switches on its id.
 * unbind clears the fields and listeners in one pass and throws if called a second time.
 */
package com.norrolio.l4_clean.ui.cycling;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.l4_clean.R;

public class CyclingResultActivity_ViewBinding<T extends CyclingResultActivity> implements Unbinder {
  protected T target;

  /**
   * The three row views are kept here so that unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View viewLlCyclingResultMoney;

  private View viewLlCyclingResultDetails;

  private View viewLlCyclingResultShare;

  @UiThread
  public CyclingResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvCyclingResultMoney = Utils.findRequiredViewAsType(source, R.id.tv_cycling_result_money, "field 'tvCyclingResultMoney'", TextView.class);
    // findRequiredView throws when the id is absent, with a message naming the field and method,
    // and castView throws when the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_cycling_result_money, "field 'llCyclingResultMoney' and method 'onClick'");
    target.llCyclingResultMoney = Utils.castView(view, R.id.ll_cycling_result_money, "field 'llCyclingResultMoney'", LinearLayout.class);
    viewLlCyclingResultMoney = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession,
    // which damps double taps on these rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCyclingResultTime = Utils.findRequiredViewAsType(source, R.id.tv_cycling_result_time, "field 'tvCyclingResultTime'", TextView.class);
    target.tvCyclingResultOver = Utils.findRequiredViewAsType(source, R.id.tv_cycling_result_over, "field 'tvCyclingResultOver'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cycling_result_details, "field 'llCyclingResultDetails' and method 'onClick'");
    target.llCyclingResultDetails = Utils.castView(view, R.id.ll_cycling_result_details, "field 'llCyclingResultDetails'", LinearLayout.class);
    viewLlCyclingResultDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cycling_result_share, "field 'llCyclingResultShare' and method 'onClick'");
    target.llCyclingResultShare = Utils.castView(view, R.id.ll_cycling_result_share, "field 'llCyclingResultShare'", LinearLayout.class);
    viewLlCyclingResultShare = view;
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
    // target is nulled at the end, so a second unbind reaches this check and throws rather than
    // touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCyclingResultMoney = null;
    target.llCyclingResultMoney = null;
    target.tvCyclingResultTime = null;
    target.tvCyclingResultOver = null;
    target.llCyclingResultDetails = null;
    target.llCyclingResultShare = null;

    // Listeners are removed through the stored views, not the activity fields, which were nulled
    // just above.
    viewLlCyclingResultMoney.setOnClickListener(null);
    viewLlCyclingResultMoney = null;
    viewLlCyclingResultDetails.setOnClickListener(null);
    viewLlCyclingResultDetails = null;
    viewLlCyclingResultShare.setOnClickListener(null);
    viewLlCyclingResultShare = null;

    this.target = null;
  }
}
