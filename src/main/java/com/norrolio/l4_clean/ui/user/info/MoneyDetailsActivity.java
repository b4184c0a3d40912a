package com.norrolio.l4_clean.ui.user.info;

import com.norrolio.l4_clean.base.PlainActivity;

/**
 * 明细: a plain titled screen.
 */
public class MoneyDetailsActivity extends PlainActivity {

    @Override
    public String setupToolBarTitle() {
        return "明细";
    }
}
