/*
 * Describes one comment of a circle post, holding its id, its text, the writer's id and name, the
 * replied-to user's id and name, and a parent id. Fields are reached under two vocabularies:
 * getA_jun or getUserName, getB_jun or getReplyUserName, getAid or getUserId, and getBid or
 * getReplyUserId.
 */
package com.privira.pts.data.newest;

/**
 * 评论 (comment_list): id, content, aid/a_jun (the commenter), bid/b_jun (the user replied to).
 * pid is the comment replied to, kept for a comment added on the spot.
 */
public class CaiYouQuanCommentItemBean {
    private String id;
    private String content;
    private String a_jun;
    private String b_jun;
    private String aid;
    private String bid;
    /**
     * pid can be set through setParentId, but no getter returns it.
     */
    private String pid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getA_jun() {
        return a_jun;
    }

    public String getUserName() {
        return a_jun;
    }

    public void setAJun(String a_jun) {
        this.a_jun = a_jun;
    }

    /**
     * setUserName and setAJun both write a_jun, so the later call wins.
     */
    public void setUserName(String a_jun) {
        this.a_jun = a_jun;
    }

    public String getB_jun() {
        return b_jun;
    }

    public String getReplyUserName() {
        return b_jun;
    }

    public void setBJun(String b_jun) {
        this.b_jun = b_jun;
    }

    /**
     * setReplyName writes b_jun, as setBJun does; bid has no second setter and is written only by
     * setBid.
     */
    public void setReplyName(String b_jun) {
        this.b_jun = b_jun;
    }

    public String getAid() {
        return aid;
    }

    public String getUserId() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    /**
     * setUserId and setAid both write aid.
     */
    public void setUserId(String aid) {
        this.aid = aid;
    }

    public String getBid() {
        return bid;
    }

    public String getReplyUserId() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setParentId(String pid) {
        this.pid = pid;
    }
}
