package com.norrolio.l4_clean.ui.user.credit;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.norrolio.l4_clean.base.BackActivity;

/**
 * 扣分记录: a plain titled screen.
 */
public class UserCreditFuActivity extends BackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    @Override
    public String setupToolBarTitle() {
        return "扣分记录";
    }
}
