package com.norrolio.l4_clean.ui.user.info;

import com.norrolio.l4_clean.base.PlainActivity;

/**
 * 消息: a plain titled screen.
 */
public class UserMessageActivity extends PlainActivity {

    @Override
    public String setupToolBarTitle() {
        return "消息";
    }
}
