/*
 * Shows the waiting screen while a lock opens for the imei in the "imei" extra. It sends a scan
 * request, and when that request answers, a 15-second progress countdown runs; at its end the
 * server is asked for the user's current trip. Success, from that answer or from a SuccessUnlock
 * event on the Arad bus, goes through goToMain. goToMain saves the trip and imei data, shows the
 * success state, and two seconds later posts Unlock and closes the screen. An error, an empty trip
 * id or a NotUnlock event shows a toast and closes the screen, and onDestroy posts UserUnlockEsc
 * unless progressOk was set.
 */
package com.norrolio.l4_clean.ui.unlock;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.l4_clean.R;
import com.norrolio.l4_clean.base.RxHelper;
import com.norrolio.l4_clean.model.EventModel;
import com.norrolio.l4_clean.model.api.APIFactory;
import com.norrolio.l4_clean.model.bean.UserUse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

/**
 * @description:开锁中
 */
public class UnlockingActivity extends ToolBarActivity {

    @BindView(R.id.iv_unlocking)
    ImageView ivUnlocking;
    @BindView(R.id.tv_unlocking)
    TextView tvUnlocking;
    @BindView(R.id.pro_unlocking_hor)
    ProgressBar proUnlockingHor;
    @BindView(R.id.pro_unlocking_img)
    ProgressBar proUnlockingImg;

    /**
     * The 15-second progress countdown. It is null until the scan request emits a value.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * The two-second pause after success. It is null until goToMain runs.
     */
    private CountDownTimer mCountDownTimer2;
    /**
     * The scan request, stopped in onDestroy so a late answer starts no countdown.
     */
    private Subscription mSubscription;

    /**
     * Counts down from 200 as the progress timer ticks, and both bars show 200 minus this value.
     */
    private int mCurrTime = 200;
    /**
     * Set when the countdown ends or an unlock succeeds. onDestroy checks it to decide whether to
     * post UserUnlockEsc.
     */
    private boolean progressOk = false;
    private String mImei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlocking);
        ButterKnife.bind(this);
        Arad.bus.register(this);

        mImei = getIntent().getStringExtra("imei");

        httpScan(mImei);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
        mSubscription.unsubscribe();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mCountDownTimer2 != null) {
            mCountDownTimer2.cancel();
        }
        // Leaving before the countdown ends and before any success posts UserUnlockEsc to the
        // other listeners on the bus.
        if (!progressOk) {
            Arad.bus.post(new EventModel.UserUnlockEsc());
        }
    }

    private void startTimer() {
        // One tick every 75 ms over 15 s gives about 200 ticks, which matches the starting value
        // of mCurrTime. After 100 ticks, about 7.5 s in, mCurrTime is 100 and both bars show 100.
        mCountDownTimer = new CountDownTimer(15 * 1000, 75) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCurrTime--;
                proUnlockingHor.setProgress(200 - mCurrTime);
                proUnlockingImg.setProgress(200 - mCurrTime);
            }

            @Override
            public void onFinish() {
                // Set before the inquiry, so an inquiry that fails and closes the screen does not
                // post UserUnlockEsc.
                progressOk = true;
                httpInquiryLock();
            }
        };
        mCountDownTimer.start();
    }

    private void startTimerSuc() {
        // The ticks are unused; only the end of the two seconds matters.
        mCountDownTimer2 = new CountDownTimer(2 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // ManualUnlockActivity closes when it receives this event, so it leaves together
                // with this screen.
                Arad.bus.post(new EventModel.Unlock());
                finish();
            }
        };
        mCountDownTimer2.start();
    }

    private void httpScan(String imei) {
        showProgress();

        mSubscription = APIFactory.getApiInstance().scanUnlock(imei)
                .compose(RxHelper.<Object>handleResult())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        MessageUtils.showShortToast(UnlockingActivity.this, e.getMessage());
                        finish();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The countdown starts only when the scan request emits a value.
                        // onCompleted only hides the progress.
                        startTimer();
                    }
                });
    }

    private void httpInquiryLock() {
        // Asks for the user's current trip with a null argument. A non-empty id in the answer is
        // taken as proof that the lock opened.
        APIFactory.getApiInstance().userUse(null)
                .compose(RxHelper.<UserUse>handleResult())
                .subscribe(new Subscriber<UserUse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(UnlockingActivity.this, "开锁失败，请重新开锁");
                        finish();
                    }

                    @Override
                    public void onNext(UserUse userUse) {
                        if (!TextUtils.isEmpty(userUse.getId())) {
                            // The trip id and the unlock coordinates are written and then flushed
                            // together.
                            Arad.preferences.putString("trip_id", userUse.getId()).putString("unlock_lat", userUse.getUnlock_lat())
                                    .putString("unlock_lng", userUse.getUnlock_lng()).flush();
                            goToMain();
                        } else {
                            MessageUtils.showShortToast(UnlockingActivity.this, "开锁失败，请重新开锁");
                            finish();
                        }
                    }
                });
    }

    private void goToMain() {
        // goToMain can be reached from the bus before the countdown ends, so the running countdown
        // is stopped first.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        progressOk = true;
        tvUnlocking.setText("请尽情享受时光单车之旅！");
        proUnlockingImg.setVisibility(View.GONE);
        ivUnlocking.setVisibility(View.VISIBLE);
        proUnlockingHor.setProgress(200);
        getmTitle().setText("开锁成功");

        // The imei saved under "useImei" is the one that came with the starting intent.
        Arad.preferences.putString("useImei", mImei);
        Arad.preferences.flush();

        startTimerSuc();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.SuccessUnlock event) {
        // Lets another part of the app report success early, which skips the rest of the
        // countdown.
        goToMain();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.NotUnlock event) {
        // A NotUnlock event from the bus ends the attempt at any stage with the same message as a
        // failed inquiry.
        MessageUtils.showShortToast(UnlockingActivity.this, "开锁失败，请重新开锁");
        finish();
    }

    @Override
    public String setupToolBarTitle() {
        return "开锁中";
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
