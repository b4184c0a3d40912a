package com.norrolio.l4_clean.ui.register;

import com.norrolio.l4_clean.base.PlainActivity;

/**
 * 押金充值: a plain titled screen.
 */
public class Register3Activity extends PlainActivity {

    @Override
    public String setupToolBarTitle() {
        return "押金充值";
    }
}
