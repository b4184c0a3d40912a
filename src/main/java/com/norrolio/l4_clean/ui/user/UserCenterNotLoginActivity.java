/*
 * Offers only a login/register button, built in code, that opens the first registration step. The
 * screen listens on the bus from onCreate to onDestroy and closes itself when a LoginEvent
 * arrives.
 */
package com.norrolio.l4_clean.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.norrolio.arad.Arad;
import com.norrolio.l4_clean.base.BackActivity;
import com.norrolio.l4_clean.model.EventModel;
import com.norrolio.l4_clean.ui.register.Register1Activity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 未登录的个人中心：只提供登录/注册，登录成功后关闭。
 */
public class UserCenterNotLoginActivity extends BackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("登录/注册");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(Register1Activity.class);
            }
        });
        setContentView(button);
        Arad.bus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.LoginEvent event) {
        finish();
    }

    @Override
    public String setupToolBarTitle() {
        return "个人中心";
    }
}
