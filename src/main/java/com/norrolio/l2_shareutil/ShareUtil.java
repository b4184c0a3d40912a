/*
 * Sends a title, plus a text made of the summary, a space and targetUrl, as a plain-text
 * ACTION_SEND aimed at one app package chosen by platform. If nothing in that package can take the
 * intent, the listener gets shareFailure and nothing starts. Otherwise the listener is kept in a
 * static field and ShareProxyActivity launches the intent.
 */
package com.norrolio.l2_shareutil;

import android.content.Context;
import android.content.Intent;

import com.norrolio.l2_shareutil.share.ShareListener;

/**
 * Shares a link as text to QQ (1), QQ zone (2), WeChat (3) or WeChat moments (4).
 */
public class ShareUtil {
    /**
     * Read by ShareProxyActivity when the result arrives; each call that reaches startActivity
     * replaces it.
     */
    static ShareListener listener;

    public static void shareMedia(Context ctx, int platform, String title, String summary, String targetUrl, String thumb, ShareListener l) {
        // Values 1 and 2 select their own packages; 3, 4 and every other value fall through to the
        // third package.
        String pkg = platform == 1 ? "com.tencent.mobileqq" : platform == 2 ? "com.qzone" : "com.tencent.mm";
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(pkg)
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, summary + " " + targetUrl);
        if (send.resolveActivity(ctx.getPackageManager()) == null) {
            l.shareFailure(new Exception(pkg + " is not installed"));
            return;
        }
        listener = l;
        ctx.startActivity(new Intent(ctx, ShareProxyActivity.class).putExtra("intent", send));
    }
}
