/*
 * Shows the signed-in user's nickname and credit score from AppHolder and routes four buttons:
 * nickname editing, credit details, inviting friends and sign-out. The screen listens on the event
 * bus from onCreate to onDestroy and redraws on ChangeUserInfoEvent, so a change that another
 * screen announces with that event appears here. Sign-out asks the server to log out, then on
 * either outcome clears the stored token and secret, empties AppHolder, posts SignOutEvent and
 * closes the screen.
 */
package com.norrolio.l4_clean.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norrolio.arad.Arad;
import com.norrolio.l4_clean.base.BackActivity;
import com.norrolio.l4_clean.R;
import com.norrolio.l4_clean.base.RxHelper;
import com.norrolio.l4_clean.model.EventModel;
import com.norrolio.l4_clean.model.api.APIFactory;
import com.norrolio.l4_clean.model.bean.User;
import com.norrolio.l4_clean.ui.user.credit.UserCreditActivity;
import com.norrolio.l4_clean.ui.user.info.ChangeNickNameActivity;
import com.norrolio.l4_clean.ui.user.info.InviteFriendsActivity;
import com.norrolio.l4_clean.util.AppHolder;
import com.norrolio.l4_clean.util.Constants;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 已登录的个人中心：昵称、信用分，修改昵称、我的信用、邀请好友和退出登录。
 */
public class UserCenterAlreadyLoginActivity extends BackActivity implements View.OnClickListener {
    /**
     * Looked up once in onCreate; showUser rewrites both text views on every refresh.
     */
    TextView tvNickname;
    TextView tvCredit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        tvNickname = (TextView) findViewById(R.id.tv_user_center_nickname);
        tvCredit = (TextView) findViewById(R.id.tv_user_center_credit);
        findViewById(R.id.btn_user_center_nickname).setOnClickListener(this);
        findViewById(R.id.btn_user_center_credit).setOnClickListener(this);
        findViewById(R.id.btn_user_center_invite).setOnClickListener(this);
        findViewById(R.id.btn_user_center_logout).setOnClickListener(this);
        // The first draw comes from showUser directly. Events posted before the register call
        // below are never delivered to this screen.
        showUser();
        Arad.bus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate, so the bus stops delivering events to the
        // destroyed screen.
        Arad.bus.unregister(this);
    }

    /**
     * Reads the shared user on each call instead of caching it, so a refresh shows whatever
     * AppHolder holds at that moment. For example, a score of 90 renders as "信用积分 90".
     */
    private void showUser() {
        User user = AppHolder.getInstance().user;
        tvNickname.setText(user.getNickname());
        tvCredit.setText("信用积分 " + user.getScore());
    }

    /**
     * Delivered on the main thread because the handler touches views, whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.ChangeUserInfoEvent event) {
        showUser();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_center_nickname:
                // The current nickname travels under the key "nickname", which gives the edit
                // screen its starting text.
                Bundle bundle = new Bundle();
                bundle.putString("nickname", AppHolder.getInstance().user.getNickname());
                startActivity(ChangeNickNameActivity.class, bundle);
                break;
            case R.id.btn_user_center_credit:
                startActivity(UserCreditActivity.class);
                break;
            case R.id.btn_user_center_invite:
                startActivity(InviteFriendsActivity.class);
                break;
            case R.id.btn_user_center_logout:
                httpLogout();
                break;
        }
    }

    /**
     * The local sign-out happens whether the server call succeeds or fails.
     */
    private void httpLogout() {
        // The request body is null. onNext ignores the value, so only the terminal callbacks
        // matter.
        APIFactory.getApiInstance().logout(null)
                .compose(RxHelper.<Object>handleResult())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        signOut();
                    }

                    @Override
                    public void onError(Throwable e) {
                        signOut();
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    /**
     * Token and secret are blanked and the user is dropped before SignOutEvent is posted. Any
     * subscriber that checks LoginUtil.isLogin therefore already gets false.
     */
    private void signOut() {
        Arad.preferences.putString(Constants.USER_TOKEN, "").putString(Constants.USER_SECRET, "").flush();
        AppHolder.getInstance().reset();
        Arad.bus.post(new EventModel.SignOutEvent());
        finish();
    }

    @Override
    public String setupToolBarTitle() {
        return "个人中心";
    }
}
