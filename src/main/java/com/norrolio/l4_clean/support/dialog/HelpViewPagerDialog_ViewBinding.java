/*
 * Wires a help dialog's views for ButterKnife. The constructor looks up a pager, a circle page
 * indicator and an image by id, assigns them to the dialog's fields, and sends taps on the image
 * to the dialog's no-argument onClick. unbind undoes all of this and can run only once.
 */
package com.norrolio.l4_clean.support.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.l4_clean.R;
import com.viewpagerindicator.CirclePageIndicator;

public class HelpViewPagerDialog_ViewBinding<T extends HelpViewPagerDialog> implements Unbinder {
  protected T target;

  /**
   * The image view is kept here so that unbind can detach its listener after the dialog's own
   * field has been nulled.
   */
  private View viewIvDialogHelpViewPage;

  @UiThread
  public HelpViewPagerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has the wrong type, so the layout and the fields must agree.
    target.vpHelp = Utils.findRequiredViewAsType(source, R.id.vp_help, "field 'vpHelp'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.pageIndicator, "field 'pageIndicator'", CirclePageIndicator.class);
    view = Utils.findRequiredView(source, R.id.iv_dialog_help_view_page, "field 'ivDialogHelpViewPage' and method 'onClick'");
    target.ivDialogHelpViewPage = Utils.castView(view, R.id.iv_dialog_help_view_page, "field 'ivDialogHelpViewPage'", ImageView.class);
    viewIvDialogHelpViewPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpHelp = null;
    target.pageIndicator = null;
    target.ivDialogHelpViewPage = null;

    viewIvDialogHelpViewPage.setOnClickListener(null);
    viewIvDialogHelpViewPage = null;

    this.target = null;
  }
}
