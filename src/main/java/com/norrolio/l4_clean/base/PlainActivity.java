package com.norrolio.l4_clean.base;

import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * A plain titled screen with a back button and no content of its own.
 */
public class PlainActivity extends BackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
