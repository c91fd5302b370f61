// Stand-in for the ShareSDK class cn.sharesdk.sina.weibo.SinaWeibo (not served by any registry): only the members this app calls.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
