// Stand-in for the JPush Android client class cn.jpush.android.api.JPushInterface (not served by any registry): only the members this app calls.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Push service entry. No push server is reached from this machine: init and the per-screen
 * statistics calls have nothing to do, and setAliasAndTags keeps the tags the app last gave, which
 * is what a server would push to. A pushed message reaches the app as the broadcast its
 * receiver is declared for.
 */
public class JPushInterface {

    /** Broadcast sent to the app's receiver when the user opens a pushed notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** Extra of that broadcast holding the message's custom fields as a JSON object. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static Set<String> tags = new HashSet<String>();

    public static void init(Context context) {
    }

    public static synchronized void setAliasAndTags(Context context, String alias, Set<String> tags) {
        JPushInterface.tags = new HashSet<String>(tags);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
