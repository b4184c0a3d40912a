/*
 * Binds SearchActivity's layout views to its fields and sends clicks on four of them to the
 * activity's single onClick method. The constructor looks up each view by id under the given root
 * view, casts it to the field's type and assigns it. It also keeps the clickable views in private
 * fields. unbind reverses this: it clears every field it set, detaches the four listeners and
 * drops the target, so it can run only once per binding.
 */
package com.norrolio.l4_clean.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.arad.widget.LinearLayoutForListView;
import com.norrolio.l4_clean.R;

/**
 * The type parameter lets this binding serve SearchActivity or any subclass of it. It writes the
 * target's view fields directly.
 */
public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind. A null here is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove this view's click listener after the target's own field
   * has been cleared.
   */
  private View tvSearchBarView;

  private View rlUsuallyAddress1View;

  private View rlUsuallyAddress2View;

  private View tvSearchHistoryClearView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string is
    // used in that error's message.
    view = Utils.findRequiredView(source, R.id.tv_search_bar, "field 'tvSearchBar' and method 'onClick'");
    target.tvSearchBar = Utils.castView(view, R.id.tv_search_bar, "field 'tvSearchBar'", TextView.class);
    tvSearchBarView = view;
    // ButterKnife's debouncing listener drops a repeat tap that arrives while an earlier tap is
    // still being handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share this handler, so the activity has to tell them apart by
        // the view's id.
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call. A view of the wrong class
    // fails here with an exception that names the field.
    target.etSearchBar = Utils.findRequiredViewAsType(source, R.id.et_search_bar, "field 'etSearchBar'", EditText.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.searchHead = Utils.findRequiredViewAsType(source, R.id.search_head, "field 'searchHead'", LinearLayout.class);
    target.tvSearchMyPosition = Utils.findRequiredViewAsType(source, R.id.tv_search_my_position, "field 'tvSearchMyPosition'", TextView.class);
    target.ivUsuallyAddressStar1 = Utils.findRequiredViewAsType(source, R.id.iv_usually_address_star1, "field 'ivUsuallyAddressStar1'", ImageView.class);
    target.tvUsuallyAddressTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_usually_address_title1, "field 'tvUsuallyAddressTitle1'", TextView.class);
    target.tvUsuallyAddressContent1 = Utils.findRequiredViewAsType(source, R.id.tv_usually_address_content1, "field 'tvUsuallyAddressContent1'", TextView.class);
    target.ivUsuallyAddressStar2 = Utils.findRequiredViewAsType(source, R.id.iv_usually_address_star2, "field 'ivUsuallyAddressStar2'", ImageView.class);
    target.tvUsuallyAddressTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_usually_address_title2, "field 'tvUsuallyAddressTitle2'", TextView.class);
    target.tvUsuallyAddressContent2 = Utils.findRequiredViewAsType(source, R.id.tv_usually_address_content2, "field 'tvUsuallyAddressContent2'", TextView.class);
    // The local view variable is reused for each clickable view, so its value is saved into the
    // matching private field before it is overwritten.
    view = Utils.findRequiredView(source, R.id.rl_usually_address1, "field 'rlUsuallyAddress1' and method 'onClick'");
    target.rlUsuallyAddress1 = Utils.castView(view, R.id.rl_usually_address1, "field 'rlUsuallyAddress1'", RelativeLayout.class);
    rlUsuallyAddress1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_usually_address2, "field 'rlUsuallyAddress2' and method 'onClick'");
    target.rlUsuallyAddress2 = Utils.castView(view, R.id.rl_usually_address2, "field 'rlUsuallyAddress2'", RelativeLayout.class);
    rlUsuallyAddress2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayoutForListView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_history_clear, "field 'tvSearchHistoryClear' and method 'onClick'");
    target.tvSearchHistoryClear = Utils.castView(view, R.id.tv_search_history_clear, "field 'tvSearchHistoryClear'", TextView.class);
    tvSearchHistoryClearView = view;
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
    // A second call fails at once instead of working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSearchBar = null;
    target.etSearchBar = null;
    target.rvSearch = null;
    target.searchHead = null;
    target.tvSearchMyPosition = null;
    target.ivUsuallyAddressStar1 = null;
    target.tvUsuallyAddressTitle1 = null;
    target.tvUsuallyAddressContent1 = null;
    target.ivUsuallyAddressStar2 = null;
    target.tvUsuallyAddressTitle2 = null;
    target.tvUsuallyAddressContent2 = null;
    target.rlUsuallyAddress1 = null;
    target.rlUsuallyAddress2 = null;
    target.llSearchHistory = null;
    target.tvSearchHistoryClear = null;

    // Listeners are detached through the saved views because the target's fields were set to null
    // just above.
    tvSearchBarView.setOnClickListener(null);
    tvSearchBarView = null;
    rlUsuallyAddress1View.setOnClickListener(null);
    rlUsuallyAddress1View = null;
    rlUsuallyAddress2View.setOnClickListener(null);
    rlUsuallyAddress2View = null;
    tvSearchHistoryClearView.setOnClickListener(null);
    tvSearchHistoryClearView = null;

    this.target = null;
  }
}
