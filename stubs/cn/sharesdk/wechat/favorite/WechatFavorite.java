// Stand-in for the ShareSDK class cn.sharesdk.wechat.favorite.WechatFavorite (not served by any registry): only the members this app calls.
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {

    public static final String NAME = "WechatFavorite";
}
