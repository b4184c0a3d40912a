package com.norrolio.l4_clean.ui.register;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.norrolio.l4_clean.base.BackActivity;

/**
 * 押金充值: a plain titled screen.
 */
public class Register3Activity extends BackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    @Override
    public String setupToolBarTitle() {
        return "押金充值";
    }
}
