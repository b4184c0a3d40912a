/*
 * Only sets the toolbar title 钱包充值; everything else comes from PlainActivity.
 */
package com.norrolio.l4_clean.ui.user.info;

import com.norrolio.l4_clean.base.PlainActivity;

/**
 * 钱包充值: a plain titled screen.
 */
public class WalletRechargeActivity extends PlainActivity {

    @Override
    public String setupToolBarTitle() {
        return "钱包充值";
    }
}
