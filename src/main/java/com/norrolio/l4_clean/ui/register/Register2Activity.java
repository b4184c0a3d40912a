package com.norrolio.l4_clean.ui.register;

import com.norrolio.l4_clean.base.PlainActivity;

/**
 * 身份认证: a plain titled screen.
 */
public class Register2Activity extends PlainActivity {

    @Override
    public String setupToolBarTitle() {
        return "身份认证";
    }
}
