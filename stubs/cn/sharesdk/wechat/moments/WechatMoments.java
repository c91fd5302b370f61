// Stand-in for the ShareSDK class cn.sharesdk.wechat.moments.WechatMoments (not served by any registry): only the members this app calls.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
