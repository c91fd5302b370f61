// Stand-in for the ShareSDK class cn.sharesdk.wechat.friends.Wechat (not served by any registry): only the members this app calls.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
