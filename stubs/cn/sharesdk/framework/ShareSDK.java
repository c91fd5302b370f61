// Stand-in for the ShareSDK class cn.sharesdk.framework.ShareSDK (not served by any registry): only the members this app calls.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the sign-in and share service. There is no service to reach on this machine: initSDK has
 * nothing to set up, and getPlatform hands out one Platform per name, so a sign-in it took stays
 * with that name until removeAccount.
 */
public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
