/*
 * Holds one 菜吧 detail reply: the post's time, author name, shop id and title, text, praise,
 * photos, comments, like icons, vouchers and share links. Setters take the reply's parts, and
 * getters expose most of them under screen names; for example getShopName returns title and
 * getZanList returns good_list.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class CaiBaDetailBean extends ResultBean {
    String time;
    String name;
    String sid;
    String title;
    String digest;
    String praise;
    String[] photo_string;
    /**
     * comment_num, good_num and voucher_num are written by their setters but no getter of this
     * class returns them; they stay 0 until set.
     */
    int comment_num;
    List<CommentItemBean> comment_list;
    int good_num;
    List<String> good_list;
    int voucher_num;
    List<CaiShangGoodsBean> voucher_list;
    String share_url;
    /**
     * Written only by setAllContentUrl; no getter returns it.
     */
    String all_content_url;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns sid, the value setSid stored.
     */
    public String getShopId() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getShopName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    /**
     * Returns the stored array itself, so a change to its elements also shows in this bean.
     */
    public String[] getImages() {
        return photo_string;
    }

    public void setPhotos(String[] photo_string) {
        this.photo_string = photo_string;
    }

    public void setCommentNum(int comment_num) {
        this.comment_num = comment_num;
    }

    public List<CommentItemBean> getComments() {
        return comment_list;
    }

    public void setComments(List<CommentItemBean> comment_list) {
        this.comment_list = comment_list;
    }

    public void setGoodNum(int good_num) {
        this.good_num = good_num;
    }

    /**
     * The like icons as setGoodIcons stored them, read under the name getZanList.
     */
    public List<String> getZanList() {
        return good_list;
    }

    public void setGoodIcons(List<String> good_list) {
        this.good_list = good_list;
    }

    public void setVoucherNum(int voucher_num) {
        this.voucher_num = voucher_num;
    }

    /**
     * Returns voucher_list, the same CaiShangGoodsBean list that setVouchers stored.
     */
    public List<CaiShangGoodsBean> getLotteryItems() {
        return voucher_list;
    }

    public void setVouchers(List<CaiShangGoodsBean> voucher_list) {
        this.voucher_list = voucher_list;
    }

    public String getShareUrl() {
        return share_url;
    }

    public void setShareUrl(String share_url) {
        this.share_url = share_url;
    }

    public void setAllContentUrl(String all_content_url) {
        this.all_content_url = all_content_url;
    }
}
