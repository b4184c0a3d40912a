/*
 * Only sets the toolbar title 信用历史; everything else comes from PlainActivity.
 */
package com.norrolio.l4_clean.ui.user.credit;

import com.norrolio.l4_clean.base.PlainActivity;

/**
 * 信用历史: a plain titled screen.
 */
public class UserCreditHistoryActivity extends PlainActivity {

    @Override
    public String setupToolBarTitle() {
        return "信用历史";
    }
}
