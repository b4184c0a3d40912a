/*
 * Launches the intent wrapped in the "intent" extra, reports the result to ShareUtil.listener as
 * success or cancel, and then finishes.
 */
package com.norrolio.l2_shareutil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Transparent activity that starts the share and reports its result to the listener.
 */
public class ShareProxyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult((Intent) getIntent().getParcelableExtra("intent"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than RESULT_OK, including RESULT_CANCELED from a back press,
        // counts as cancel.
        if (resultCode == RESULT_OK) {
            ShareUtil.listener.shareSuccess();
        } else {
            ShareUtil.listener.shareCancel();
        }
        finish();
    }
}
