package com.norrolio.l4_clean.ui.user.credit;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.norrolio.l4_clean.base.BackActivity;

/**
 * 信用历史: a plain titled screen.
 */
public class UserCreditHistoryActivity extends BackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    @Override
    public String setupToolBarTitle() {
        return "信用历史";
    }
}
