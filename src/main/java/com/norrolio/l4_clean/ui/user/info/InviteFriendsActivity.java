/*
 * Shows the user's invite code and shares an invite link to one of four platforms. On create it
 * requests share content, showing progress until the request completes or fails. The returned
 * title, description, picture and link are stored in fields. A tap on a platform icon reads those
 * fields: if the link is still null it requests again instead of sharing. Otherwise it records the
 * platform's display name, shows progress and calls ShareUtil with that platform's code and the
 * shared listener, whose callbacks hide progress and toast the result with that name.
 */
package com.norrolio.l4_clean.ui.user.info;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.http.RxHelper;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.l2_shareutil.ShareUtil;
import com.norrolio.l2_shareutil.share.ShareListener;
import com.norrolio.l4_clean.R;
import com.norrolio.l4_clean.model.api.APIFactory;
import com.norrolio.l4_clean.model.bean.Share;
import com.norrolio.l4_clean.util.AppHolder;

import rx.Subscriber;

public class InviteFriendsActivity extends ToolBarActivity {
    /**
     * Set only in httpShare's onNext. They stay null until that request returns, and after a
     * failed request; a share button then asks for them again instead of sharing.
     */
    String mTitle, mContent, mPic, mUrl;
    @BindView(R.id.tv_user_invite_code)
    TextView tvUserInviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        ButterKnife.bind(this);

        // The invite code comes from the stored user, not from this request, so it is shown at
        // once.
        httpShare();
        tvUserInviteCode.setText(AppHolder.getInstance().user.getInvite_code());
    }

    private void httpShare() {
        // Hidden again in onCompleted or onError, whichever ends the request.
        showProgress();
        APIFactory.getApiInstance()
                .share()
                .compose(RxHelper.handleResult())
                .subscribe(new Subscriber<Share>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        MessageUtils.showShortToast(InviteFriendsActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Share share) {
                        mTitle = share.getTitle();
                        mContent = share.getDesc();
                        mPic = share.getPic();
                        mUrl = share.getLinkurl();
                    }
                });
    }

    @Override
    public String setupToolBarTitle() {
        return "邀请好友";
    }

    @Override
    public boolean setupToolBarLeftButton(View leftButton) {
        ((ImageView) leftButton).setImageResource(R.drawable.icon_back);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @OnClick({R.id.iv_share_wechat, R.id.iv_share_qq, R.id.iv_share_wechat_circle, R.id.iv_share_qq_zone})
    public void onClick(View view) {
        // Only mUrl is checked, because the same onNext sets all four fields together.
        if (mUrl == null) {
            httpShare();
            return;
        }
        switch (view.getId()) {
            case R.id.iv_share_wechat:
                showProgress();
                // Set before the share starts, so the listener's toast names the platform that was
                // tapped last.
                sharePlatformName = "微信";
                ShareUtil.shareMedia(this, 3, mTitle, mContent, mUrl, mPic, shareListener);
                break;
            case R.id.iv_share_qq:
                showProgress();
                sharePlatformName = "QQ";
                ShareUtil.shareMedia(this, 1, mTitle, mContent, mUrl, mPic, shareListener);
                break;
            case R.id.iv_share_wechat_circle:
                showProgress();
                sharePlatformName = "朋友圈";
                ShareUtil.shareMedia(this, 4, mTitle, mContent, mUrl, mPic, shareListener);
                break;
            case R.id.iv_share_qq_zone:
                showProgress();
                sharePlatformName = "QQ空间";
                ShareUtil.shareMedia(this, 2, mTitle, mContent, mUrl, mPic, shareListener);
                break;
        }
    }

    /**
     * One value for every share. It stays empty until the first platform tap and is overwritten by
     * each later tap.
     */
    private String sharePlatformName = "";
    ShareListener shareListener = new ShareListener() {
        @Override
        public void shareSuccess() {
            hideProgress();
            Toast.makeText(InviteFriendsActivity.this, sharePlatformName + "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void shareFailure(Exception e) {
            hideProgress();
            Toast.makeText(InviteFriendsActivity.this, sharePlatformName + "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void shareCancel() {
            // A cancelled share only hides progress, with no toast.
            hideProgress();
        }
    };

}
