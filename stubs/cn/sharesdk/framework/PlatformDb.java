// Stand-in for the ShareSDK class cn.sharesdk.framework.PlatformDb (not served by any registry): only the members this app calls.
package cn.sharesdk.framework;

/** The user that the platform's last authorize() gave (null before, and after removeAccount). */
public class PlatformDb {

    String userId;
    String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
