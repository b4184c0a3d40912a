/*
 * Only sets the toolbar title 扣分记录; everything else comes from PlainActivity.
 */
package com.norrolio.l4_clean.ui.user.credit;

import com.norrolio.l4_clean.base.PlainActivity;

/**
 * 扣分记录: a plain titled screen.
 */
public class UserCreditFuActivity extends PlainActivity {

    @Override
    public String setupToolBarTitle() {
        return "扣分记录";
    }
}
