/*
 * A ResultBean reply that also carries version strings named android and ios, a url and a content
 * text. ios has only a setter, so of the two versions only android can be read back.
 */
package com.privira.pts.data;

import com.privira.pts.data.newest.ResultBean;

public class VersionBean extends ResultBean {
    String ios;
    String android;
    String url;
    String content;

    public void setIos(String ios) {
        this.ios = ios;
    }

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
