// Stand-in for JPush (a push service that is not served): keeps the alias and the stopped flag in memory;
// deliver() is the push arriving, a broadcast to the app's receiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static Context sContext;
    private static boolean sStopped;
    private static String sAlias = "";

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        sContext = context.getApplicationContext();
        sAlias = alias;
        callback.gotResult(0, alias, tags);
    }

    /** Sends message to the app when push is on and alias is the one set. */
    public static void deliver(String alias, final String message) {
        if (sStopped || sContext == null || !alias.equals(sAlias)) return;
        final Context context = sContext;
        new Handler(Looper.getMainLooper()).post(() -> context.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED)
                .setPackage(context.getPackageName()).putExtra(EXTRA_MESSAGE, message)));
    }
}
