/*
 * Wires the invite screen's views to its activity. It stores the invite-code text view in the
 * target's field and makes all four share icons call the target's onClick(View) with the tapped
 * view. The icon views are kept in fields only so unbind can remove their listeners. unbind then
 * clears every reference, and calling it a second time throws.
 */
package com.norrolio.l4_clean.ui.user.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.l4_clean.R;

/**
 * Binds the invite code and routes the four share icons to onClick(View).
 */
public class InviteFriendsActivity_ViewBinding<T extends InviteFriendsActivity> implements Unbinder {
  /**
   * Set to null by unbind; the null check at the start of unbind relies on this.
   */
  protected T target;

  private View viewIvShareWechat;

  private View viewIvShareQq;

  private View viewIvShareWechatCircle;

  private View viewIvShareQqZone;

  @UiThread
  public InviteFriendsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the layout lacks the id. The quoted text names the field or
    // method in that error.
    target.tvUserInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_user_invite_code, "field 'tvUserInviteCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share_wechat, "method 'onClick'");
    viewIvShareWechat = view;
    // DebouncingOnClickListener ignores taps that land before it re-arms on the main thread, so a
    // quick double tap shares only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every icon reaches the same handler, which receives the tapped view.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_qq, "method 'onClick'");
    viewIvShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wechat_circle, "method 'onClick'");
    viewIvShareWechatCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_qq_zone, "method 'onClick'");
    viewIvShareQqZone = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUserInviteCode = null;

    // The anonymous listeners capture the target. Detaching them means the views no longer keep
    // the activity reachable.
    viewIvShareWechat.setOnClickListener(null);
    viewIvShareWechat = null;
    viewIvShareQq.setOnClickListener(null);
    viewIvShareQq = null;
    viewIvShareWechatCircle.setOnClickListener(null);
    viewIvShareWechatCircle = null;
    viewIvShareQqZone.setOnClickListener(null);
    viewIvShareQqZone = null;

    this.target = null;
  }
}
