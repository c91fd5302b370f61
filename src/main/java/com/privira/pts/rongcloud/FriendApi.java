/*
 * Client for the server's friend, group, business, circle and location calls. Each method puts uid
 * and token first, then its own values, into a NameValuePair list, builds an f.a request for one
 * endpoint with an ObjectParser bound to the expected bean class, passes it to l.a().a and returns
 * it, so callers keep the request object while the listener they supplied travels with it.
 * deleteFeed and delete are aliases of delCaiYouQuan.
 */
package com.privira.pts.rongcloud;

import android.content.Context;
import android.util.Log;

import com.sea_monster.network.a_2;
import com.sea_monster.network.b_2;
import com.sea_monster.network.f;
import com.sea_monster.network.l;
import com.privira.pts.data.newest.CaiShangInfoDetailBean;
import com.privira.pts.data.newest.CaiYouInfoDetailBean;
import com.privira.pts.data.newest.NewGroupResultBean;
import com.privira.pts.data.newest.ResultBean;
import com.privira.pts.rongcloud.parser.ObjectParser;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FriendApi extends f {

    /**
     * The superclass receives the same l.a() value that each method later passes its request to.
     */
    public FriendApi(Context context) {
        super(l.a(), context);
    }

    /**
     * Parses the reply as CaiYouInfoDetailBean; lookid is sent under its own key alongside uid and
     * token.
     */
    public a_2<CaiYouInfoDetailBean> getLookInfo(String uid, String token, String lookid, b_2<CaiYouInfoDetailBean> listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("lookid", lookid));
        // Every method passes the same leading 2 to f.a, and the bean class appears in the request
        // type, the parser and the listener type, so all three must agree.
        final a_2<CaiYouInfoDetailBean> request = new f.a<CaiYouInfoDetailBean>(2, URI.create("http://shop-api.example/api/?action=friend&control=lookinfo"), params, listener)
                .a(new ObjectParser<CaiYouInfoDetailBean>(CaiYouInfoDetailBean.class), null, null);
        // The request is passed to l.a().a before it is returned, so the caller gets back an
        // object that has already gone through that call.
        l.a().a(request);
        return request;
    }

    /**
     * Same pattern as getLookInfo but on the business info endpoint, keyed by id and parsed as
     * CaiShangInfoDetailBean.
     */
    public a_2<CaiShangInfoDetailBean> getBusinessInfo(String uid, String token, String id, b_2<CaiShangInfoDetailBean> listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("id", id));
        final a_2<CaiShangInfoDetailBean> request = new f.a<CaiShangInfoDetailBean>(2, URI.create("http://shop-api.example/api/?action=business&control=info"), params, listener)
                .a(new ObjectParser<CaiShangInfoDetailBean>(CaiShangInfoDetailBean.class), null, null);
        l.a().a(request);
        return request;
    }

    /**
     * The argument order is nid then bid, matching the order in which the pairs are added; the
     * reply is parsed only as a generic ResultBean.
     */
    public a_2<ResultBean> agreeFriend(String uid, String token, String nid, String bid, b_2<ResultBean> listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("nid", nid));
        params.add(new BasicNameValuePair("bid", bid));
        final a_2<ResultBean> request = new f.a<ResultBean>(2, URI.create("http://shop-api.example/api/?action=friend&control=set"), params, listener)
                .a(new ObjectParser<ResultBean>(ResultBean.class), null, null);
        l.a().a(request);
        return request;
    }

    /**
     * Callers pass bid before nid here, the reverse of agreeFriend, so swapping them at a call
     * site sends each id under the other's key; way is forwarded unchanged.
     */
    public a_2<ResultBean> moveFriend(String uid, String token, String way, String bid, String nid, b_2<ResultBean> listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("way", way));
        params.add(new BasicNameValuePair("nid", nid));
        params.add(new BasicNameValuePair("bid", bid));
        final a_2<ResultBean> request = new f.a<ResultBean>(2, URI.create("http://shop-api.example/api/?action=friend&control=del"), params, listener)
                .a(new ObjectParser<ResultBean>(ResultBean.class), null, null);
        l.a().a(request);
        return request;
    }

    /**
     * With arguments bid, nid and o_nid, each value lands under the key of the same name, and
     * o_nid is added last.
     */
    public a_2<ResultBean> moveFriendToGroup(String uid, String token, String bid, String nid, String o_nid, b_2<ResultBean> listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("nid", nid));
        params.add(new BasicNameValuePair("bid", bid));
        params.add(new BasicNameValuePair("o_nid", o_nid));

        // The log line writes asterisks in place of the token while printing the other ids in
        // full.
        Log.e(FriendApi.class.getSimpleName(), "uid---" + uid + "----token----" + "***" + "---nid----" + nid + "---bid---" + bid + "---o_nid---" + o_nid);

        final a_2<ResultBean> request = new f.a<ResultBean>(2, URI.create("http://shop-api.example/api/?action=friend&control=set_group"), params, listener)
                .a(new ObjectParser<ResultBean>(ResultBean.class), null, null);
        l.a().a(request);
        return request;
    }

    /**
     * Creating a group is parsed into a NewGroupResultBean rather than the plain ResultBean used
     * by the other write calls.
     */
    public a_2<NewGroupResultBean> addFriendGroup(String uid, String token, String title, b_2<NewGroupResultBean> listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("title", title));
        final a_2<NewGroupResultBean> request = new f.a<NewGroupResultBean>(2, URI.create("http://shop-api.example/api/?action=friend&control=navadd"), params, listener)
                .a(new ObjectParser<NewGroupResultBean>(NewGroupResultBean.class), null, null);
        l.a().a(request);
        return request;
    }

    /**
     * Sends the group under the key gid, while the other group calls in this class use id or nid
     * instead.
     */
    public a_2<ResultBean> quitGroup(String uid, String token, String gid, b_2<ResultBean> listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("gid", gid));
        final a_2<ResultBean> request = new f.a<ResultBean>(2, URI.create("http://shop-api.example/api/?action=friend&control=groupdel"), params, listener)
                .a(new ObjectParser<ResultBean>(ResultBean.class), null, null);
        l.a().a(request);
        return request;
    }

    /**
     * alterGroupName and updateGroupName take identical arguments and send identical keys but post
     * to different endpoints, so they are not interchangeable.
     */
    public a_2<ResultBean> alterGroupName(String uid, String token, String id, String title, b_2<ResultBean> listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("title", title));
        final a_2<ResultBean> request = new f.a<ResultBean>(2, URI.create("http://shop-api.example/api/?action=friend&control=groupupdate"), params, listener)
                .a(new ObjectParser<ResultBean>(ResultBean.class), null, null);
        l.a().a(request);
        return request;
    }

    /**
     * id and fid are sent under those exact keys, after uid and token.
     */
    public a_2<ResultBean> deleteGroupMember(String uid, String token, String id, String fid, b_2<ResultBean> listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("fid", fid));
        final a_2<ResultBean> request = new f.a<ResultBean>(2, URI.create("http://shop-api.example/api/?action=friend&control=grouptiren"), params, listener)
                .a(new ObjectParser<ResultBean>(ResultBean.class), null, null);
        l.a().a(request);
        return request;
    }

    /**
     * All seven extra values are Strings, so callers convert any numbers before calling; the log
     * line masks only the token.
     */
    public a_2<ResultBean> grabCoupon(String uid, String token, String id, String way, String get, String group, String num, b_2<ResultBean> listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("way", way));
        params.add(new BasicNameValuePair("get", get));
        params.add(new BasicNameValuePair("group", group));
        params.add(new BasicNameValuePair("num", num));
        Log.e(FriendApi.class.getSimpleName(), String.format("uid:%s,token:%s,id:%s,way:%s,get:%s,group:%s,num:%s", uid, "***", id, way, get, group, num));
        final a_2<ResultBean> request = new f.a<ResultBean>(2, URI.create("http://shop-api.example/api/?action=business&control=get"), params, listener)
                .a(new ObjectParser<ResultBean>(ResultBean.class), null, null);
        l.a().a(request);
        return request;
    }

    /**
     * x and y are sent exactly as the caller formats them, so their precision is decided before
     * this call.
     */
    public a_2<ResultBean> updateLocation(String uid, String token, String x, String y, b_2<ResultBean> listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("x", x));
        params.add(new BasicNameValuePair("y", y));
        final a_2<ResultBean> request = new f.a<ResultBean>(2, URI.create("http://shop-api.example/api/?action=user&control=set_location"), params, listener)
                .a(new ObjectParser<ResultBean>(ResultBean.class), null, null);
        l.a().a(request);
        return request;
    }

    /**
     * Shares its arguments with alterGroupName but targets a separate friend-group update
     * endpoint.
     */
    public a_2<ResultBean> updateGroupName(String uid, String token, String id, String title, b_2<ResultBean> listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("title", title));
        final a_2<ResultBean> request = new f.a<ResultBean>(2, URI.create("http://shop-api.example/api/?action=friend&control=friendgroupupdate"), params, listener)
                .a(new ObjectParser<ResultBean>(ResultBean.class), null, null);
        l.a().a(request);
        return request;
    }

    /**
     * Sends nid as the only value besides uid and token.
     */
    public a_2<ResultBean> deleteGroup(String uid, String token, String nid, b_2<ResultBean> listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("nid", nid));
        final a_2<ResultBean> request = new f.a<ResultBean>(2, URI.create("http://shop-api.example/api/?action=friend&control=navdel"), params, listener)
                .a(new ObjectParser<ResultBean>(ResultBean.class), null, null);
        l.a().a(request);
        return request;
    }

    /**
     * The implementation behind deleteFeed and delete, so changing its keys or endpoint changes
     * all three.
     */
    public a_2<ResultBean> delCaiYouQuan(String uid, String token, String id, b_2<ResultBean> listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("id", id));
        final a_2<ResultBean> request = new f.a<ResultBean>(2, URI.create("http://shop-api.example/api/?action=circle&control=del"), params, listener)
                .a(new ObjectParser<ResultBean>(ResultBean.class), null, null);
        l.a().a(request);
        return request;
    }

    /**
     * Forwards unchanged to delCaiYouQuan.
     */
    public a_2<ResultBean> deleteFeed(String uid, String token, String id, b_2<ResultBean> listener) {
        return delCaiYouQuan(uid, token, id, listener);
    }

    /**
     * A second forwarder to delCaiYouQuan; both aliases return the request object that method
     * creates.
     */
    public a_2<ResultBean> delete(String uid, String token, String id, b_2<ResultBean> listener) {
        return delCaiYouQuan(uid, token, id, listener);
    }
}
