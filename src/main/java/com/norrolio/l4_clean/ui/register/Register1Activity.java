/*
 * Two-step phone login. The code button requests an SMS code and keeps the guid from the reply.
 * The login button sends the phone number, that guid and the typed code. On success it stores the
 * user in AppHolder, saves the token and secret to preferences, posts a LoginEvent on the bus and
 * finishes. Both requests show any failure as a toast of the error message.
 */
package com.norrolio.l4_clean.ui.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norrolio.arad.Arad;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.l4_clean.base.BackActivity;
import com.norrolio.l4_clean.R;
import com.norrolio.l4_clean.base.RxHelper;
import com.norrolio.l4_clean.model.EventModel;
import com.norrolio.l4_clean.model.api.APIFactory;
import com.norrolio.l4_clean.model.bean.MobileCode;
import com.norrolio.l4_clean.model.bean.User;
import com.norrolio.l4_clean.util.AppHolder;
import com.norrolio.l4_clean.util.Constants;

import rx.Subscriber;

/**
 * 手机号登录：先取短信验证码，再用手机号、guid 和验证码登录。
 */
public class Register1Activity extends BackActivity implements View.OnClickListener {
    EditText etPhone;
    EditText etCode;
    /**
     * Returned with the SMS code request; the login sends it back with the code.
     */
    private String mGuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);
        etPhone = (EditText) findViewById(R.id.et_register_phone);
        etCode = (EditText) findViewById(R.id.et_register_code);
        findViewById(R.id.btn_register_code).setOnClickListener(this);
        findViewById(R.id.btn_register_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone number is checked first for both buttons, while the code field is checked only
        // for login, so requesting a code needs just a phone number.
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            MessageUtils.showShortToast(this, "请输入手机号");
        } else if (v.getId() == R.id.btn_register_code) {
            httpCode(phone);
        } else if (TextUtils.isEmpty(etCode.getText().toString())) {
            MessageUtils.showShortToast(this, "请输入验证码");
        } else {
            httpLogin(phone, etCode.getText().toString());
        }
    }

    private void httpCode(String phone) {
        APIFactory.getApiInstance().sendSMSCode(phone)
                .compose(RxHelper.<MobileCode>handleResult())
                .subscribe(new Subscriber<MobileCode>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(Register1Activity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(MobileCode mobileCode) {
                        // Stays null until a code request succeeds, so a login sent before that
                        // carries null as the guid. Each new request overwrites it, so only the
                        // latest code's guid is sent.
                        mGuid = mobileCode.getGuid();
                    }
                });
    }

    private void httpLogin(String phone, String code) {
        APIFactory.getApiInstance().registerNLogin(phone, mGuid, code)
                .compose(RxHelper.<User>handleResult())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(Register1Activity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        AppHolder.getInstance().user = user;
                        // Token and secret are written in one flush before the event is posted, so
                        // anything reacting to LoginEvent can already read them from preferences.
                        Arad.preferences.putString(Constants.USER_TOKEN, user.getAccessToken())
                                .putString(Constants.USER_SECRET, user.getAccessSecret()).flush();
                        Arad.bus.post(new EventModel.LoginEvent(user));
                        // Finishes only on success; on an error the screen stays open with the
                        // fields intact.
                        finish();
                    }
                });
    }

    @Override
    public String setupToolBarTitle() {
        return "手机验证";
    }
}
