/*
 * Holds the comments of one post. Only getComments reads anything back, returning the list
 * setComments stored; listBean and comment_num can be set but are not read here.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class CaiYouQuanCommentListBean extends ResultBean {
    private String listBean;
    private int comment_num;
    private List<CaiYouQuanCommentItemBean> comment_list;

    public void setListBean(String listBean) {
        this.listBean = listBean;
    }

    public void setCommentNum(int comment_num) {
        this.comment_num = comment_num;
    }

    public List<CaiYouQuanCommentItemBean> getComments() {
        return comment_list;
    }

    public void setComments(List<CaiYouQuanCommentItemBean> comment_list) {
        this.comment_list = comment_list;
    }
}
