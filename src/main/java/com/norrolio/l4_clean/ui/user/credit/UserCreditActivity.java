package com.norrolio.l4_clean.ui.user.credit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.l4_clean.R;
import com.norrolio.l4_clean.base.RxHelper;
import com.norrolio.l4_clean.model.api.APIFactory;
import com.norrolio.l4_clean.model.bean.UserCredit;
import com.norrolio.l4_clean.ui.web.WebActivity;
import com.norrolio.l4_clean.util.AppHolder;
import com.norrolio.l4_clean.util.Constants;
import com.norrolio.l4_clean.util.FormatUtil;

import java.util.concurrent.TimeUnit;

import per.lzh.circleprogressbar.CircleProgressBar;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Shows the user's credit score on a circular gauge that counts up, along with last month's entry
 * and links to history, rules and follow-up records.
 */
public class UserCreditActivity extends ToolBarActivity {
    @BindView(R.id.tv_user_credit_time)
    TextView tvUserCreditTime;//信用积分日期
    @BindView(R.id.tv_user_credit_content)
    TextView tvUserCreditContent;//信用积分内容
    @BindView(R.id.tv_user_credit_histroy)
    TextView tvUserCreditHistroy;//点击更多
    @BindView(R.id.ll_user_credit_rule)
    LinearLayout llUserCreditRule;
    @BindView(R.id.ll_user_credit_record)
    LinearLayout llUserCreditRecord;
    @BindView(R.id.tv_user_credit_percent)
    TextView tvUserCreditPercent;
    @BindView(R.id.cpb_user_credit)
    CircleProgressBar cpbUserCredit;

    /**
     * Parsed once, when the activity is constructed, from the score string held on the current
     * user. A non-numeric string throws NumberFormatException here. The timer then counts it down,
     * so after the animation it no longer holds the real score.
     */
    Integer score = Integer.parseInt(AppHolder.getInstance().user.getScore());
    /**
     * Kept so onDestroy can stop the credit request, and then the repeating timer it starts.
     */
    Subscription mSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_credit);
        ButterKnife.bind(this);

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    private void initData() {
        httpGetCredit();
    }

    /**
     * Animates the gauge. repeat(score) reads score once, so there is one 5 ms tick per point.
     * Each tick lowers score by one, so the gauge counts up to the full score, and the last tick
     * brings it to 0, which takes the else branch. A score of 0 gives no ticks.
     */
    private void startTimer() {
        final int total = score;
        mSubscription = Observable.timer(5, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .repeat(score)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        score--;
                        if (score > 0) {
                            // For example, with a score of 79 and 58 points left the gauge is
                            // 0.21 and the text shows "21".
                            cpbUserCredit.setPercent((total - score) / 100f);
                            tvUserCreditPercent.setText(String.valueOf(total - score));
                        } else {
                            // Reached on the final tick with score at 0. The gauge shows the full
                            // score and the text switches to the user's stored score string.
                            cpbUserCredit.setPercent((total - score) / 100f);
                            tvUserCreditPercent.setText(AppHolder.getInstance().user.getScore());
                        }
                    }
                });
    }

    /**
     * The timer starts only once data arrives, so the gauge stays still if this request fails.
     * Errors only show a toast.
     */
    private void httpGetCredit() {
        mSubscription = APIFactory.getApiInstance()
                .userCredit(null)
                .compose(RxHelper.handleResult())
                .subscribe(new Subscriber<UserCredit>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showLongToast(UserCreditActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(UserCredit userCredit) {
                        tvUserCreditTime.setText(FormatUtil.formatDate2YM(userCredit.getDateline()));
                        tvUserCreditContent.setText(userCredit.getLast_month_score());
                        startTimer();
                    }
                });
    }

    @OnClick({R.id.tv_user_credit_histroy, R.id.ll_user_credit_rule, R.id.ll_user_credit_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_credit_histroy:
                //点击更多
                startActivity(UserCreditHistoryActivity.class);

                break;
            case R.id.ll_user_credit_rule:
                //积分规则
                Bundle bundle = new Bundle();
                // The value is passed to WebActivity under the key "web".
                bundle.putInt("web", Constants.XYGZJX);
                startActivity(WebActivity.class, bundle);
                break;
            case R.id.ll_user_credit_record:
                //跟进记录
                startActivity(UserCreditFuActivity.class);
                break;
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "我的信用";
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
}
