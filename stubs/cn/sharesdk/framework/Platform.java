// Stand-in for the ShareSDK class cn.sharesdk.framework.Platform (not served by any registry): only the members this app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * One sign-in platform (QQ, Wechat, SinaWeibo). No client app or network here: authorize() takes the
 * platform user from the JVM system properties pts.share.&lt;name&gt;.userId and
 * pts.share.&lt;name&gt;.userName (e.g. pts.share.QQ.userId) and reports it through onComplete; with no
 * userId set it reports onCancel, as when the user backs out of the sign-in.
 */
public class Platform {

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.userId != null;
    }

    public void removeAccount() {
        db.userId = null;
        db.userName = null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** No client app to hand the sign-in to, so single sign-on or not makes no difference here. */
    public void SSOSetting(boolean disabled) {
    }

    public void authorize() {
        String userId = System.getProperty("pts.share." + name + ".userId");
        if (userId == null) {
            if (listener != null)
                listener.onCancel(this, ACTION_AUTHORIZING);
            return;
        }
        db.userId = userId;
        db.userName = System.getProperty("pts.share." + name + ".userName", "");
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("userId", db.userId);
        result.put("userName", db.userName);
        if (listener != null)
            listener.onComplete(this, ACTION_AUTHORIZING, result);
    }

    /**
     * What OnekeyShare.show hands this platform: no client app or network to share to here, so the
     * share, with every field that was set, is reported to the listener through onComplete.
     */
    public void share(HashMap<String, Object> shared) {
        if (listener != null)
            listener.onComplete(this, ACTION_SHARE, shared);
    }
}
