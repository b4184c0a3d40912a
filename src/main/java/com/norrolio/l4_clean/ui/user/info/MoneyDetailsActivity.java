package com.norrolio.l4_clean.ui.user.info;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.norrolio.l4_clean.base.BackActivity;

/**
 * 明细: a plain titled screen.
 */
public class MoneyDetailsActivity extends BackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    @Override
    public String setupToolBarTitle() {
        return "明细";
    }
}
