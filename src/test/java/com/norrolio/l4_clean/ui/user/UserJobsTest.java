/*
 * Exercises the account screens by following the intents that clicks start: next() builds whatever
 * activity the last click launched. A test thus walks from the main screen to the user centre and
 * on to its sub-screens as a user would. The user centre opened depends on sign-in state:
 * UserCenterNotLoginActivity before login and UserCenterAlreadyLoginActivity after. Assertions
 * compare the UI, stored preferences, AppHolder's user and the server's answers through APIFactory
 * calls. bar() and content() reach into a ToolBarActivity's layout by position.
 */
package com.norrolio.l4_clean.ui.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.l4_clean.AppTestBase;
import com.norrolio.l4_clean.R;
import com.norrolio.l4_clean.model.api.APIFactory;
import com.norrolio.l4_clean.model.bean.User;
import com.norrolio.l4_clean.ui.main.MainActivity;
import com.norrolio.l4_clean.ui.register.*;
import com.norrolio.l4_clean.ui.user.credit.*;
import com.norrolio.l4_clean.ui.user.info.*;
import com.norrolio.l4_clean.ui.web.WebActivity;
import com.norrolio.l4_clean.util.AppHolder;
import com.norrolio.l4_clean.util.Constants;
import com.norrolio.l4_clean.util.FormatUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Signing in, the user centres, nickname, credit, inviting friends and the plain screens, from the main screen. */
public class UserJobsTest extends AppTestBase {

    /**
     * Builds and sets up the activity of the next intent started from the given activity,
     * resolving its class from the component name. The cast to T is unchecked, so a wrong expected
     * type fails at the caller's assignment rather than here.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    /**
     * Returns the activity so a click can be chained into next(), as in next(tap(centre, id)).
     */
    static <T extends Activity> T tap(T a, int id) {
        a.findViewById(id).performClick();
        settle();
        return a;
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Child i of the title's parent: index 0 is the back control that finishes each plain screen,
     * and index 2 is the nickname screen's save action.
     */
    static View bar(ToolBarActivity a, int i) {
        return ((ViewGroup) a.getmTitle().getParent()).getChildAt(i);
    }

    /**
     * Second child of the title's grandparent, the content below the toolbar; on WebActivity it is
     * the WebView.
     */
    static View content(ToolBarActivity a) {
        return ((ViewGroup) a.getmTitle().getParent().getParent()).getChildAt(1);
    }

    /**
     * Set by centre() so a test can check the main screen after the user centre has closed.
     */
    MainActivity main;

    <T extends Activity> T centre() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return next(tap(main, R.id.iv_main_toolbar_left));
    }

    @Test
    public void signInFromMainScreen() throws Exception {
        UserCenterNotLoginActivity centre = centre();
        content(centre).performClick();
        Register1Activity reg = next(centre);
        type(reg, R.id.et_register_phone, "13800000001");
        tap(reg, R.id.btn_register_code);
        await(() -> server.log().size() > 0);
        // The verification code is taken from the server's first log entry as its third
        // space-separated token.
        type(reg, R.id.et_register_code, server.log().get(0).split(" ")[2]);
        tap(reg, R.id.btn_register_login);
        await(reg::isFinishing);
        User user = AppHolder.getInstance().user;
        assertEquals("用户0001", user.getNickname());
        assertEquals(user.getAccessToken(), Arad.preferences.getString(Constants.USER_TOKEN));
        assertEquals(user.getAccessSecret(), Arad.preferences.getString(Constants.USER_SECRET));
        // Signing in finishes both the register screen and the not-signed-in centre, and the main
        // screen hides its help block.
        assertTrue(centre.isFinishing());
        assertEquals(View.GONE, main.findViewById(R.id.rl_main_help).getVisibility());
        assertEquals("完成注册可预约用车", text(main.getWindow().getDecorView(), R.id.btn_main_bike_reserve));
        // Called with null token and secret, userInfo still returns the new user's nickname.
        assertEquals("用户0001", APIFactory.getApiInstance().userInfo(null, null).toBlocking().first().data.getNickname());
    }

    @Test
    public void userCentreOpensScreensAndSignsOut() throws Exception {
        User user = login("13800000002", 3, true, "5.00");
        UserCenterAlreadyLoginActivity centre = centre();
        assertEquals("用户0002", centre.tvNickname.getText().toString());
        assertEquals("信用积分 80", centre.tvCredit.getText().toString());
        assertEquals("用户0002", shadowOf(tap(centre, R.id.btn_user_center_nickname)).getNextStartedActivity().getStringExtra("nickname"));
        assertTrue(next(tap(centre, R.id.btn_user_center_credit)) instanceof UserCreditActivity);
        assertTrue(next(tap(centre, R.id.btn_user_center_invite)) instanceof InviteFriendsActivity);
        // Signing out clears the in-memory user and the stored token, and the server then answers
        // the old credentials with the login prompt.
        tap(centre, R.id.btn_user_center_logout);
        await(centre::isFinishing);
        assertNull(AppHolder.getInstance().user);
        assertEquals("", Arad.preferences.getString(Constants.USER_TOKEN));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_main_help).getVisibility());
        assertEquals("请先登录", APIFactory.getApiInstance().userInfo(user.getAccessToken(), user.getAccessSecret()).toBlocking().first().msg);
    }

    @Test
    public void nicknameChangesAndShowsOnReturn() throws Exception {
        login("13800000003", 1, false, "0");
        UserCenterAlreadyLoginActivity centre = centre();
        ChangeNickNameActivity nick = next(tap(centre, R.id.btn_user_center_nickname));
        EditText et = nick.findViewById(R.id.et_change_nick_name);
        assertEquals("用户0003", et.getHint().toString());
        // Saving with an empty field only shows the prompt toast.
        bar(nick, 2).performClick();
        assertEquals("请输入昵称", toast());
        type(nick, R.id.et_change_nick_name, "x");
        View clear = nick.findViewById(R.id.iv_change_nick_name);
        // The clear icon shows once there is text and hides again after clearing, which also
        // empties the field.
        assertEquals(View.VISIBLE, clear.getVisibility());
        tap(nick, R.id.iv_change_nick_name);
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals("", et.getText().toString());
        // The padded nickname is saved, on screen and on the server, without its surrounding
        // spaces.
        type(nick, R.id.et_change_nick_name, " 小明 ");
        bar(nick, 2).performClick();
        await(nick::isFinishing);
        assertEquals("昵称修改成功", toast());
        assertEquals("小明", centre.tvNickname.getText().toString());
        assertEquals("小明", APIFactory.getApiInstance().userInfo(null, null).toBlocking().first().data.getNickname());
    }

    @Test
    public void creditShowsScoreAndOpensLinks() throws Exception {
        login("13800000004", 3, true, "1");
        ActivityController<UserCreditActivity> gone;
        // Built and destroyed while the server's monitor is held, so a server answering under that
        // monitor replies only after destroy; the time field must stay empty.
        synchronized (server) {
            gone = Robolectric.buildActivity(UserCreditActivity.class).setup();
            gone.pause().stop().destroy();
        }
        settle();
        assertEquals("", text(gone.get().getWindow().getDecorView(), R.id.tv_user_credit_time));
        UserCreditActivity credit = next(tap(centre(), R.id.btn_user_center_credit));
        await(() -> "80".equals(text(credit.getWindow().getDecorView(), R.id.tv_user_credit_percent)));
        // Two settles run before the progress bar is read; its private percent field holds score
        // 80 as 0.8.
        settle();
        settle();
        assertEquals(0.8f, (float) ReflectionHelpers.getField(credit.findViewById(R.id.cpb_user_credit), "percent"), 0.001f);
        // The time text names the previous month, formatted as year and month in the China locale.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        assertEquals(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(c.getTime()), text(credit.getWindow().getDecorView(), R.id.tv_user_credit_time));
        assertEquals("上月信用分80", text(credit.getWindow().getDecorView(), R.id.tv_user_credit_content));
        assertTrue(next(tap(credit, R.id.tv_user_credit_histroy)) instanceof UserCreditHistoryActivity);
        assertTrue(next(tap(credit, R.id.ll_user_credit_record)) instanceof UserCreditFuActivity);
        WebActivity web = next(tap(credit, R.id.ll_user_credit_rule));
        WebView view = (WebView) content(web);
        // The rules entry loads the server's page/8 in the WebView.
        await(() -> (server.url() + "page/8").equals(shadowOf(view).getLastLoadedUrl()));
    }

    @Test
    public void inviteSharesThroughPlatformApps() throws Exception {
        User user = login("13800000005", 3, true, "1");
        InviteFriendsActivity inv = next(tap(centre(), R.id.btn_user_center_invite));
        assertEquals(user.getInvite_code(), text(inv.getWindow().getDecorView(), R.id.tv_user_invite_code));
        // Waits until the latest dialog has closed before any share is tried.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // With no app installed for the first share target, sharing fails with a toast.
        tap(inv, R.id.iv_share_wechat);
        assertEquals("微信分享失败", toast());
        // Registers an activity under the second target's package that accepts ACTION_SEND
        // text/plain in the default category, so the package manager can resolve the share.
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Share");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter f = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        f.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(qq, f);
        // The share tap opens a proxy activity, which starts the send intent for result.
        Activity proxy = next(tap(inv, R.id.iv_share_qq));
        Intent send = shadowOf(proxy).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq", send.getPackage());
        assertEquals("邀请好友一起骑车", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("注册时填写我的邀请码，一起绿色出行 " + server.url() + "page/invite", send.getStringExtra(Intent.EXTRA_TEXT));
        // RESULT_OK shows the success toast and finishes the proxy.
        shadowOf(proxy).receiveResult(send, Activity.RESULT_OK, null);
        assertEquals("QQ分享成功", toast());
        assertTrue(proxy.isFinishing());
        proxy = next(tap(inv, R.id.iv_share_qq));
        // A cancelled share adds no toast: the count stays at two, the earlier failure and
        // success.
        shadowOf(proxy).receiveResult(shadowOf(proxy).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void inviteWithoutContentAsksForItAgain() {
        login("13800000005", 3, true, "1");
        // Port 1 on loopback makes the invite content request fail; the URL is set back to the
        // server right after the error toast.
        Constants.URL = "http://127.0.0.1:1/apis/";
        InviteFriendsActivity inv = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        await(() -> toast() != null && toast().contains("127.0.0.1:1"));
        Constants.URL = server.url();
        // The first tap opens a dialog that closes again and adds no toast beyond the network
        // error; only the second tap goes on to the failing share.
        tap(inv, R.id.iv_share_wechat);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ShadowToast.shownToastCount());
        tap(inv, R.id.iv_share_wechat);
        assertEquals("微信分享失败", toast());
    }

    @Test
    public void plainScreensOpenTitledWithBack() {
        // Each screen must show a non-empty title and finish when its back control is clicked.
        for (Class<?> c : new Class<?>[]{Register2Activity.class, Register3Activity.class, MoneyRechargeActivity.class,
                WalletRechargeActivity.class, UserMessageActivity.class, UserCreditHistoryActivity.class, UserCreditFuActivity.class}) {
            ToolBarActivity a = (ToolBarActivity) Robolectric.buildActivity(c.asSubclass(Activity.class)).setup().get();
            assertTrue(a.getmTitle().getText().length() > 0);
            bar(a, 0).performClick();
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void signInErrorsAndFailedRequestToast() throws Exception {
        Register1Activity reg = Robolectric.buildActivity(Register1Activity.class).setup().get();
        // Requesting a code with no phone number, and signing in with no code, each give a prompt
        // toast.
        tap(reg, R.id.btn_register_code);
        assertEquals("请输入手机号", toast());
        type(reg, R.id.et_register_phone, "13800000006");
        tap(reg, R.id.btn_register_login);
        assertEquals("请输入验证码", toast());
        tap(reg, R.id.btn_register_code);
        await(() -> server.log().size() > 0);
        // A wrong code leaves the user unset and the register screen open.
        type(reg, R.id.et_register_code, "x");
        tap(reg, R.id.btn_register_login);
        await(() -> "验证码错误".equals(toast()));
        assertNull(AppHolder.getInstance().user);
        assertFalse(reg.isFinishing());
        login("13800000006", 3, true, "1");
        // Logs out on the server through the API while the client keeps its user. The credit
        // screen's request is then refused with the login prompt, and the percent field stays
        // empty.
        APIFactory.getApiInstance().logout(null).toBlocking().first();
        UserCreditActivity credit = Robolectric.buildActivity(UserCreditActivity.class).setup().get();
        await(() -> "请先登录".equals(toast()));
        settle();
        assertEquals("", text(credit.getWindow().getDecorView(), R.id.tv_user_credit_percent));
    }
}
