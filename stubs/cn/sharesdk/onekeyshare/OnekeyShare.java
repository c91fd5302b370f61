// Stand-in for the ShareSDK class cn.sharesdk.onekeyshare.OnekeyShare (not served by any registry): only the members this app calls.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;

/**
 * Collects what is to be shared and, on show(), hands it to the chosen platform. No network and no
 * client app here: the platform reports the share, with every field that was set, to its listener
 * (Platform.share). With no platform chosen there is no platform sheet to pick one, so nothing is
 * shared.
 */
public class OnekeyShare {

    private String platform;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String imagePath;
    private String url;
    private String site;
    private String siteUrl;
    private String comment;

    /** No client app to hand a sign-in to, so this changes nothing here. */
    public void disableSSOWhenAuthorize() {
    }

    /** Shares without an edit page: the stand-in shows none in any case. */
    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void show(Context context) {
        if (platform == null)
            return;
        HashMap<String, Object> shared = new HashMap<String, Object>();
        shared.put("platform", platform);
        shared.put("title", title);
        shared.put("titleUrl", titleUrl);
        shared.put("text", text);
        shared.put("imageUrl", imageUrl);
        shared.put("imagePath", imagePath);
        shared.put("url", url);
        shared.put("site", site);
        shared.put("siteUrl", siteUrl);
        shared.put("comment", comment);
        ShareSDK.getPlatform(platform).share(shared);
    }
}
