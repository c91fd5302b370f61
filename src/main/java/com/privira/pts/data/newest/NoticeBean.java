package com.privira.pts.data.newest;

/**
 * 系统通知 (system=list, android_list): the SystemNoticeBean number and open_time, with content.
 */
public class NoticeBean extends SystemNoticeBean {
    String content;

    public String getOpenTime() {
        return open_time;
    }

    public void setOpenTime(String open_time) {
        this.open_time = open_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
