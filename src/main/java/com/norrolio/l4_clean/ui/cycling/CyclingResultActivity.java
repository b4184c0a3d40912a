/*
 * Shows the result of one ride from values passed in the Intent and reports the ride to the
 * server. On creation it starts the share-content request, shows the fee and the time in minutes,
 * and fetches the user to show the balance. It then derives a distance and two further figures
 * from a stored distance, posts a consume record, and once that ends either way, posts the trip
 * data with the stored route. One progress indicator spans those two posts. Taps open money
 * details, open ride details with the derived figures, or open a share dialog whose choice is
 * passed to ShareUtil.
 */
package com.norrolio.l4_clean.ui.cycling;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.l2_shareutil.ShareUtil;
import com.norrolio.l2_shareutil.share.ShareListener;
import com.norrolio.l4_clean.R;
import com.norrolio.l4_clean.base.RxHelper;
import com.norrolio.l4_clean.model.api.APIFactory;
import com.norrolio.l4_clean.model.bean.Share;
import com.norrolio.l4_clean.model.bean.User;
import com.norrolio.l4_clean.support.dialog.ShareDialogFragment;
import com.norrolio.l4_clean.ui.user.info.MoneyDetailsActivity;
import com.norrolio.l4_clean.util.AppHolder;
import com.norrolio.l4_clean.util.Constants;

import rx.Subscriber;

public class CyclingResultActivity extends ToolBarActivity implements ShareDialogFragment.Listener{
    @BindView(R.id.tv_cycling_result_money)
    TextView tvCyclingResultMoney;//骑行费用
    @BindView(R.id.ll_cycling_result_money)
    LinearLayout llCyclingResultMoney;
    @BindView(R.id.tv_cycling_result_time)
    TextView tvCyclingResultTime;//骑行时间
    @BindView(R.id.tv_cycling_result_over)
    TextView tvCyclingResultOver;//余额
    @BindView(R.id.ll_cycling_result_details)
    LinearLayout llCyclingResultDetails;
    @BindView(R.id.ll_cycling_result_share)
    LinearLayout llCyclingResultShare;//分享
    private String mTripId;
    private String mAmount;//骑行费用
    /**
     * This holds seconds as received, then initData overwrites it with whole minutes, and the
     * minutes value is what the details screen receives.
     */
    private String mTime;//骑行时间
    /**
     * mPaitan, mHaoneng and mDistance are strings with two decimals, or "0.0" when no distance was
     * stored; they go both to the server and to the details screen.
     */
    private String mPaitan;
    private String mHaoneng;
    private String mDistance;
    /**
     * Share text, image and link come from httpShare. mUrl stays null until a response arrives,
     * and the share row uses that as its not-loaded test.
     */
    private String mTitle;
    private String mContent;
    private String mPic;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cycling_result);
        ButterKnife.bind(this);
        disableSlideBack();//禁止右滑退出
        initData();
    }

    private void initData() {
        // Started first and answered asynchronously; until it returns, the share fields stay null
        // and the share row asks for them again.
        httpShare();
        mTripId = getIntent().getStringExtra("id");
        mAmount = getIntent().getStringExtra("amount");
        mTime = getIntent().getStringExtra("total_time");
        tvCyclingResultMoney.setText(mAmount);
        // total_time must be a whole number of seconds written as a decimal string, because
        // Integer.parseInt throws otherwise. Integer division drops the remainder, so 754 shows as
        // 12分钟.
        tvCyclingResultTime.setText(Integer.parseInt(mTime) / 60 + "分钟");//单位是秒,需转换为分钟
        //查询user信息
        httpUser(Arad.preferences.getString(Constants.USER_TOKEN), Arad.preferences.getString(Constants.USER_SECRET));
        int time = Integer.parseInt(mTime) / 60;
        mTime = time + "";
        String distance = "";
        // Worked example with tolDistance 2500 and 12 minutes: distance 2500/1000 gives "2.50",
        // paitan 2.5 × 0.216 gives "0.54", and haoneng 12 × 2500 × 0.0004 gives "12.00". The
        // stored value must parse as an int.
        if (!TextUtils.isEmpty(Arad.preferences.getString("tolDistance"))) {
            distance = Arad.preferences.getString("tolDistance");
            int toDistance = Integer.parseInt(distance);
            mDistance = String.format("%.2f", (double) toDistance / 1000);
            mPaitan = String.format("%.2f", ((double) toDistance / 1000) * 0.216);
            mHaoneng = String.format("%.2f", time * toDistance * 0.0004);
        } else {
            mDistance = "0.0";
            mPaitan = "0.0";
            mHaoneng = "0.0";
        }
        //传给后台我的数据
        httpPostData(mTripId, mDistance, mPaitan, mHaoneng);
    }

    /**
     * The balance label is set only when this request answers; on failure only the message is
     * toasted.
     */
    private void httpUser(String token, String token_secret) {
        APIFactory.getApiInstance().userInfo(token, token_secret)
                .compose(RxHelper.<User>handleResult())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(CyclingResultActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        // Updates the shared AppHolder user as well as the balance label.
                        AppHolder.getInstance().user = user;
                        tvCyclingResultOver.setText("余额" + user.getMoney() + "元");
                    }
                });
    }


    /**
     * Sends the strings passed in, while the trip post chained after it reads the same values from
     * the fields, so both requests carry identical figures.
     */
    private void httpPostData(String id, String juli, String paitan, String haoneng) {
        // This progress is shown here and hidden only by httpTripData's callbacks, so it covers
        // both requests.
        showProgress();
        APIFactory.getApiInstance().userConsume(id, juli, paitan, haoneng)
                .compose(RxHelper.handleResult())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // The trip data is posted whether the consume post completes or fails.
                        // Both paths pass the same fields and the stored routePoint string.
                        httpTripData(mTripId, Arad.preferences.getString("routePoint"), mDistance, mPaitan, mHaoneng);
                    }

                    @Override
                    public void onError(Throwable e) {
                        httpTripData(mTripId, Arad.preferences.getString("routePoint"), mDistance, mPaitan, mHaoneng);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }


    private void httpTripData(String id, String route_info, String distance, String paitan, String haoneng) {
        APIFactory.getApiInstance().postTripData(id, route_info, distance, paitan, haoneng)
                .compose(RxHelper.handleResult())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // Either outcome ends the progress started in httpPostData, and errors are
                        // not reported to the user.
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }


    //分享请求
    private void httpShare() {
        // Uses the arad RxHelper, not the app's own; a failure shows its message and leaves the
        // share fields null.
        APIFactory.getApiInstance().getshare()
                .compose(com.norrolio.arad.http.RxHelper.<Share>handleResult())
                .subscribe(new Subscriber<Share>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(CyclingResultActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Share share) {
                        mTitle = share.getTitle();
                        mContent = share.getDesc();
                        mPic = share.getPic();
                        // Setting mUrl is what lets the next tap on the share row open the dialog.
                        mUrl = share.getLinkurl();
                    }
                });
    }

    @OnClick({R.id.ll_cycling_result_money, R.id.ll_cycling_result_details, R.id.ll_cycling_result_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cycling_result_money://点击查账明细
                startActivity(MoneyDetailsActivity.class);
                break;
            case R.id.ll_cycling_result_details://点击骑行详情
                // Passes the derived figures together with mTime, which by this point holds
                // minutes, not seconds.
                Bundle bundle = new Bundle();
                bundle.putString("paitan",mPaitan);
                bundle.putString("haoneng",mHaoneng);
                bundle.putString("distance",mDistance);
                bundle.putString("time",mTime);
                startActivity(CyclingDetailsActivity.class,bundle);
                break;
            case R.id.ll_cycling_result_share://分享
                // Before the share response arrives, a tap only retries the request, and the user
                // must tap again to see the dialog.
                if (mUrl == null) {
                    httpShare();
                    break;
                }
                ShareDialogFragment.show(getSupportFragmentManager());
                break;
        }
    }

    @Override
    public void onItemClicked(int position) {
        //将所选平台的位置传递给点击监听事件
        switch (position) {
            // Each list position maps to a ShareUtil platform code (0→3, 1→1, 2→4, 3→2). Positions
            // outside 0–3 do nothing and show no progress.
            case 0:
                showProgress();
                ShareUtil.shareMedia(CyclingResultActivity.this, 3, mTitle,
                        mContent, mUrl, mPic, shareListener);
                break;
            case 1:
                showProgress();
                ShareUtil.shareMedia(CyclingResultActivity.this, 1, mTitle,
                        mContent, mUrl, mPic, shareListener);
                break;
            case 2:
                showProgress();
                ShareUtil.shareMedia(CyclingResultActivity.this, 4, mTitle,
                        mContent, mUrl, mPic, shareListener);
                break;
            case 3:
                showProgress();
                ShareUtil.shareMedia(CyclingResultActivity.this, 2, mTitle,
                        mContent, mUrl, mPic, shareListener);
                break;
        }
    }

    /**
     * Every outcome hides the progress shown in onItemClicked; a cancel does so without a toast.
     */
    ShareListener shareListener = new ShareListener() {
        @Override
        public void shareSuccess() {
            hideProgress();
            Toast.makeText(CyclingResultActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void shareFailure(Exception e) {
            hideProgress();
            Toast.makeText(CyclingResultActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void shareCancel() {
            hideProgress();
        }
    };


    @Override
    public String setupToolBarTitle() {
        return "骑行结果";
    }

    /**
     * Puts the icon_back drawable on the left toolbar button, makes it call onBackPressed, then
     * returns true.
     */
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
}
