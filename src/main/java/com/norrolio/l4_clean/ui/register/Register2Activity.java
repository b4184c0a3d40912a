package com.norrolio.l4_clean.ui.register;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.norrolio.l4_clean.base.BackActivity;

/**
 * 身份认证: a plain titled screen.
 */
public class Register2Activity extends BackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    @Override
    public String setupToolBarTitle() {
        return "身份认证";
    }
}
