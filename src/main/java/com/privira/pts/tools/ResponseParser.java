/*
 * Turns JSON response text into the app's bean objects, with one static parse method for each
 * response shape. Most methods follow the same path: return early on empty text where they check
 * for it, build a JSONObject, copy the shared "returns" and "message" fields, then copy the keys
 * their bean needs, walking nested "list" arrays into item beans. Scalar fields go through
 * optString and optInt, which fall back to "" and 0, so a missing scalar key does not stop a
 * parse. The getJSONArray, getJSONObject and getString calls do throw, and the enclosing parse
 * method then returns null. Several list parsers flatten grouped arrays into one list by inserting
 * a header item before each group's entries, and the class keeps no state between calls.
 */
package com.privira.pts.tools;

import android.text.TextUtils;
import android.util.Log;

import com.privira.pts.data.VersionBean;
import com.privira.pts.data.newest.AddressItemBean;
import com.privira.pts.data.newest.AddressListBean;
import com.privira.pts.data.newest.AdvertBean;
import com.privira.pts.data.newest.AdvertItemBean;
import com.privira.pts.data.newest.AdvertListBean;
import com.privira.pts.data.newest.AlipayOrderInfoBean;
import com.privira.pts.data.newest.AllTypeBean;
import com.privira.pts.data.newest.AllTypeItemBean;
import com.privira.pts.data.newest.BusinessItem;
import com.privira.pts.data.newest.CaiBaDetailBean;
import com.privira.pts.data.newest.CaiBaItemBean;
import com.privira.pts.data.newest.CaiBaListBean;
import com.privira.pts.data.newest.CaiBaoProductItemBean;
import com.privira.pts.data.newest.CaiBaoProductListBean;
import com.privira.pts.data.newest.CaiShangDetailBean;
import com.privira.pts.data.newest.CaiShangGoodsBean;
import com.privira.pts.data.newest.CaiShangListBean;
import com.privira.pts.data.newest.CaiShangTypeBean;
import com.privira.pts.data.newest.CaiShangTypeListBean;
import com.privira.pts.data.newest.CaiYouAllFriendItemBean;
import com.privira.pts.data.newest.CaiYouAllFriendListBean;
import com.privira.pts.data.newest.CaiYouFriendItemBean;
import com.privira.pts.data.newest.CaiYouFriendListBean;
import com.privira.pts.data.newest.CaiYouGroupBean;
import com.privira.pts.data.newest.CaiYouGroupListBean;
import com.privira.pts.data.newest.CaiYouInfoDetailBean;
import com.privira.pts.data.newest.CaiYouInfoItemBean;
import com.privira.pts.data.newest.CaiYouNearbyItemBean;
import com.privira.pts.data.newest.CaiYouNearbyListBean;
import com.privira.pts.data.newest.CaiYouQuanCommentItemBean;
import com.privira.pts.data.newest.CaiYouQuanCommentListBean;
import com.privira.pts.data.newest.CaiYouQuanDetailBean;
import com.privira.pts.data.newest.CaiYouQuanGoodBean;
import com.privira.pts.data.newest.CaiYouQuanItem;
import com.privira.pts.data.newest.CaiYouQuanListBean;
import com.privira.pts.data.newest.CaiYouQuanNewMessageResultBean;
import com.privira.pts.data.newest.CaiYouQuanType;
import com.privira.pts.data.newest.CaiYouQuanTypeListBean;
import com.privira.pts.data.newest.CaiYouSearchResultBean;
import com.privira.pts.data.newest.CaiYouShangItemBean;
import com.privira.pts.data.newest.CaiYouShangListBean;
import com.privira.pts.data.newest.CommentItemBean;
import com.privira.pts.data.newest.CommentListBean;
import com.privira.pts.data.newest.DailyDiscountPdcDetailBean;
import com.privira.pts.data.newest.DailyDiscountPdcDigestBean;
import com.privira.pts.data.newest.DailyDiscountPdcGroupBean;
import com.privira.pts.data.newest.DailyDiscountPdcItemBean;
import com.privira.pts.data.newest.DailyDiscountPdcListBean;
import com.privira.pts.data.newest.DailyDiscountTypeBean;
import com.privira.pts.data.newest.DailyDiscountTypeListBean;
import com.privira.pts.data.newest.ExtraInfoBean;
import com.privira.pts.data.newest.FriendListBean;
import com.privira.pts.data.newest.JDpayOrderInfoBean;
import com.privira.pts.data.newest.JuanDetailBean;
import com.privira.pts.data.newest.JuanSendResult;
import com.privira.pts.data.newest.LimitedTimeBean;
import com.privira.pts.data.newest.LoginBean;
import com.privira.pts.data.newest.LotteryBean;
import com.privira.pts.data.newest.Order;
import com.privira.pts.data.newest.OrderDetailBean;
import com.privira.pts.data.newest.OrderInerItemBean;
import com.privira.pts.data.newest.OrderListBean;
import com.privira.pts.data.newest.Region2;
import com.privira.pts.data.newest.ResultBean;
import com.privira.pts.data.newest.ShanPinDetailBean;
import com.privira.pts.data.newest.TelSearchCaiyouResultBean;
import com.privira.pts.data.newest.WXOrderInfoBean;
import com.privira.pts.data.newest.XiaoCaiPraiseListBean;
import com.privira.pts.data.newest.YouHuiItemBean;
import com.privira.pts.data.newest.YouHuiJuanListBean;
import com.privira.pts.view.sortlistview.CharacterParser;
import com.privira.pts.view.sortlistview.CityAreaItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers should check the returned bean for null before reading "returns". Null means the text
 * was empty (in methods that check) or could not be parsed. A bean whose fields are all empty
 * strings means the JSON parsed but lacked those keys.
 */
public class ResponseParser {

    /**
     * Reads only the common status pair. Null or empty text returns null before any parsing.
     * Malformed text makes the JSONObject constructor throw while result is still null, so the
     * catch leaves null to return. Once the object exists nothing below can throw JSONException,
     * because optString handles its own failures.
     */
    public static ResultBean parseResult(String json) {

        String get;
        ResultBean result = null;

        // TextUtils.isEmpty is true for both null and "", so both end here without touching the
        // JSON parser.
        if (TextUtils.isEmpty(json)) {
            return result;
        }

        try {

            JSONObject jsonObject = new JSONObject(json);

            // A constructor that returns normally gives a non-null object, so this branch runs for
            // every parsed input. An object lacking both keys still produces a bean holding two
            // empty strings.
            if (jsonObject != null) {
                result = new ResultBean();

                get = optString(jsonObject, "returns");

                result.setReturns(get);

                get = optString(jsonObject, "message");
                result.setMessage(get);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same flow as parseResult, with the per-platform version fields, a link and a content text
     * added. Every field is copied as a string, so a numeric version such as 3 arrives as "3". An
     * omitted key becomes "" rather than null.
     */
    public static VersionBean parseVersion(String json) {

        String get;
        VersionBean result = null;

        if (TextUtils.isEmpty(json)) {
            return result;
        }

        try {

            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject != null) {
                result = new VersionBean();

                get = optString(jsonObject, "returns");

                result.setReturns(get);

                get = optString(jsonObject, "message");
                result.setMessage(get);

                // The "ios" and "android" values are stored side by side. Nothing here compares
                // them with the running app; that choice is left to the caller.
                get = optString(jsonObject, "ios");

                result.setIos(get);

                get = optString(jsonObject, "android");
                result.setAndroid(get);

                // "url" and "content" are copied verbatim. Empty strings stand for absent keys, so
                // callers can test with TextUtils.isEmpty rather than for null.
                get = optString(jsonObject, "url");
                result.setUrl(get);


                get = optString(jsonObject, "content");
                result.setContent(get);

            }
        } catch (JSONException e) {
            // The catch does not reset result. That is still correct here, because the only call
            // that can throw is the constructor, and it runs before the bean is created.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 解析彩友圈是否有消息的返回来的json字符串
     */
    public static CaiYouQuanNewMessageResultBean parseNewMessageResult(String json) {

        // Null or empty text yields null. Otherwise a bean is returned even when none of the
        // expected keys is present, since every field is read through optString.
        String get;
        CaiYouQuanNewMessageResultBean result = null;

        if (TextUtils.isEmpty(json)) {
            return result;
        }

        try {

            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject != null) {
                result = new CaiYouQuanNewMessageResultBean();

                get = optString(jsonObject, "returns");

                result.setReturns(get);

                get = optString(jsonObject, "message");
                result.setMessage(get);

                get = optString(jsonObject, "boolean");
                result.setMessage(get);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Copies the session fields of a login response into a LoginBean. Unlike the status-only
     * parsers, this one sets result back to null in the catch. That matters because city_list is
     * read after the bean is filled: if city_list is present but not an array, the whole login
     * result is dropped rather than returned half built.
     */
    public static LoginBean parseLogin(String json) {
        LoginBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);

                if (jsonObject != null) {
                    result = new LoginBean();

                    // Every scalar below goes through optString, so a numeric uid or money value
                    // arrives as its text, for example 12 becomes "12". Absent keys become "".
                    String get = optString(jsonObject, "returns");

                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    get = optString(jsonObject, "uid");
                    result.setUid(get);

                    get = optString(jsonObject, "token");
                    result.setToken(get);

                    get = optString(jsonObject, "nickname");
                    result.setNickname(get);

                    get = optString(jsonObject, "sex");
                    result.setSex(get);

                    get = optString(jsonObject, "icon");
                    result.setIcon(get);

                    // food_bag, money and food_friend are kept as text. Any arithmetic on them
                    // happens outside this parser.
                    get = optString(jsonObject, "food_bag");
                    result.setFoodBag(get);

                    get = optString(jsonObject, "money");
                    result.setMoney(get);

                    get = optString(jsonObject, "food_friend");
                    result.setFoodFriend(get);

                    get = optString(jsonObject, "attention_column");
                    result.setAttentionColumn(get);

                    get = optString(jsonObject, "weixin");
                    result.setWeixin(get);

                    // ry_token is stored next to the ordinary token as a separate field. The two
                    // are not combined or checked against each other here.
                    get = optString(jsonObject, "ry_token");
                    result.setRyToken(get);

                    //背景
                    get = optString(jsonObject, "bg");
                    result.setBg(get);

                    //彩信
                    get = optString(jsonObject, "caixin");
                    result.setCaixin(get);

                    //城市id
                    get = optString(jsonObject, "city_id");
                    result.setCityId(get);

                    //用户手机号码
                    get = optString(jsonObject, "phone");
                    result.setPhone(get);

                    // city_list is optional. When the key is absent, setCityList is never called
                    // and the bean keeps its own default. When it is present, entries are read in
                    // order through getString, so ["12","34"] becomes a list holding "12" then
                    // "34", and numeric entries are turned into their text form.
                    if (jsonObject.has("city_list")) {
                        List<String> cityIds = new ArrayList<String>();
                        JSONArray jsonArray = jsonObject.getJSONArray("city_list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            cityIds.add(jsonArray.getString(i));
                        }
                        result.setCityList(cityIds);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Builds a two-level type tree. Each entry of the top "list" becomes a CaiShangTypeBean, and
     * that entry's own "list" becomes its sub-types. Only two levels are read; a "list" inside a
     * sub-type is ignored.
     */
    public static CaiShangTypeListBean parseShangTypeList(String json) {
        CaiShangTypeListBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {

                JSONObject jsonObject = new JSONObject(json);

                if (jsonObject != null) {
                    result = new CaiShangTypeListBean();

                    String get = optString(jsonObject, "returns");

                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    // A missing top-level "list" leaves setTypes uncalled. A "list" whose elements
                    // are not objects makes getJSONObject throw, and the catch discards the whole
                    // result.
                    if (jsonObject.has("list")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<CaiShangTypeBean> items = new ArrayList<CaiShangTypeBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            CaiShangTypeBean item = new CaiShangTypeBean();
                            get = optString(temp, "id");
                            item.setId(get);

                            get = optString(temp, "name");
                            item.setName(get);

                            // Sub-types reuse the same bean class but get only id and name. An
                            // entry without "list" gets no setSubTypes call rather than an empty
                            // list, so callers may see whatever default the bean holds.
                            if (temp.has("list")) {
                                JSONArray arrayTemp = temp.getJSONArray("list");
                                List<CaiShangTypeBean> itemsInner = new ArrayList<CaiShangTypeBean>();
                                for (int j = 0; j < arrayTemp.length(); j++) {
                                    JSONObject objectTemp = arrayTemp.getJSONObject(j);
                                    CaiShangTypeBean itemTemp = new CaiShangTypeBean();
                                    get = optString(objectTemp, "id");
                                    itemTemp.setId(get);

                                    get = optString(objectTemp, "name");
                                    itemTemp.setName(get);
                                    itemsInner.add(itemTemp);
                                }
                                item.setSubTypes(itemsInner);
                            }

                            items.add(item);
                        }
                        result.setTypes(items);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Parses a merchant page: paging values at the top, the merchant entries in "list", and an
     * optional navigation tree in "nav_list", which is extended with a combined first category.
     * The two arrays are read independently, so either may be absent without affecting the other.
     */
    public static CaiShangListBean parseShangList(String json) {
        CaiShangListBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);

                if (jsonObject != null) {

                    result = new CaiShangListBean();

                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    get = optString(jsonObject, "time");
                    result.setNextPage(get);

                    // optInt gives 0 when "num" is absent or cannot be read as a number, so a page
                    // value of 0 cannot be told apart from a missing one.
                    int temp = optInt(jsonObject, "num");
                    result.setPage(temp);


                    if (jsonObject.has("list")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<BusinessItem> items = new ArrayList<BusinessItem>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            BusinessItem bItem = new BusinessItem();

                            // The temp variable that held the page value is reused for each item
                            // id. The page was already stored, so this reuse does not change it.
                            // Item ids are ints here, while most other item fields are strings.
                            temp = optInt(item, "id");
                            bItem.setId(temp);

                            get = optString(item, "title");
                            bItem.setTitle(get);

                            get = optString(item, "icon");
                            bItem.setIcon(get);

                            // label_list is taken as one string. If the server sends an array,
                            // getString hands over the array's JSON text rather than a list.
                            get = optString(item, "label_list");
                            bItem.setLabelList(get);

                            // The two coordinate strings are packed into a two-element array,
                            // longlatx first and longlaty second. An absent key puts "" in its
                            // slot, so the array length stays 2 either way.
                            get = optString(item, "longlatx");
                            String get2 = optString(item, "longlaty");
                            String[] locations = new String[]{get, get2};
                            bItem.setLocation(locations);

                            get = optString(item, "good");
                            bItem.setGood(get);

                            // The distance is copied as the server's text. No unit conversion or
                            // formatting happens here.
                            get = optString(item, "juli");
                            bItem.setDistance(get);

                            get = optString(item, "online_url");
                            bItem.setOnlineUrl(get);

                            get = optString(item, "group_id");
                            bItem.setGroupId(get);

                            items.add(bItem);
                        }
                        result.setItems(items);
                    }

                    // nav_list is optional. When it is absent, setAllType is not called and the
                    // bean has no navigation tree from this response.
                    if (jsonObject.has("nav_list")) {
                        AllTypeBean allTypes = new AllTypeBean();

                        JSONArray jsonArray = jsonObject.getJSONArray("nav_list");
                        List<AllTypeItemBean> items = new ArrayList<AllTypeItemBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            AllTypeItemBean bItem = new AllTypeItemBean();

                            get = optString(item, "id");
                            bItem.setId(get);

                            get = optString(item, "name");
                            bItem.setName(get);

                            // Each navigation group carries its sub-entries as Region2 objects
                            // with id and name, in server order.
                            if (item.has("list")) {
                                JSONArray bitemDetailJsona = item.getJSONArray("list");
                                List<Region2> bitemDetails = new ArrayList<Region2>();

                                for (int j = 0; j < bitemDetailJsona.length(); j++) {
                                    JSONObject bitemDetailJson = bitemDetailJsona.getJSONObject(j);
                                    Region2 bItemDetail = new Region2();

                                    get = optString(bitemDetailJson, "id");
                                    bItemDetail.setId(get);

                                    get = optString(bitemDetailJson, "name");
                                    bItemDetail.setName(get);
                                    bitemDetails.add(bItemDetail);
                                }
                                bItem.setRegions(bitemDetails);
                            }

                            items.add(bItem);
                        }

                        // The added first group, with id "0", collects the regions of every parsed
                        // group in their original order. For example, groups with regions [a,b]
                        // and [c,d,e] give a first group holding [a,b,c,d,e]. The collection
                        // finishes before the insert, so the new group does not include itself.
                        AllTypeItemBean first = new AllTypeItemBean("0", "全部分类");
                        List<Region2> tempItems = new ArrayList<Region2>();
                        for (int i = 0; i < items.size(); i++) {
                            AllTypeItemBean item = items.get(i);
                            tempItems.addAll(item.getRegions());
                        }
                        first.setRegions(tempItems);

                        // Inserting at index 0 shifts the server's groups to index 1 onward. With
                        // two server groups the final list has three entries, and the combined one
                        // comes first.
                        items.add(0, first);

                        allTypes.setTypes(items);
                        result.setAllType(allTypes);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Maps each search hit to a CaiYouInfoItemBean from uid, icon and nickname. The top-level num
     * is copied as given and is not checked against the number of entries in "list".
     */
    public static CaiYouSearchResultBean parseSearchResult(String json) {
        CaiYouSearchResultBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);

                if (jsonObject != null) {
                    result = new CaiYouSearchResultBean();

                    String get = optString(jsonObject, "returns");

                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    // An absent or non-numeric "num" gives 0. A numeric string such as "8" is
                    // converted to 8 by getInt inside optInt.
                    int n = optInt(jsonObject, "num");
                    result.setNum(n);

                    if (jsonObject.has("list")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<CaiYouInfoItemBean> items = new ArrayList<CaiYouInfoItemBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            CaiYouInfoItemBean item = new CaiYouInfoItemBean();

                            // Search hits fill only the id, avatar and name fields of the shared
                            // friend-info bean. Other fields of that bean are left untouched here.
                            get = optString(temp, "uid");
                            item.setUserid(get);

                            get = optString(temp, "icon");
                            item.setHeader(get);

                            get = optString(temp, "nickname");
                            item.setName(get);

                            items.add(item);
                        }
                        result.setItems(items);
                    }


                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reads friend groups and, inside each group, its members. Members use the same
     * CaiYouInfoItemBean as search results, filled from uid, nickname and icon. A group without
     * its own "list" gets no setMembers call.
     */
    public static CaiYouGroupListBean parseGroupList(String json) {
        CaiYouGroupListBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    result = new CaiYouGroupListBean();

                    String get = optString(jsonObject, "returns");

                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    if (jsonObject.has("list")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<CaiYouGroupBean> items = new ArrayList<CaiYouGroupBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            CaiYouGroupBean item = new CaiYouGroupBean();

                            get = optString(temp, "id");
                            item.setId(get);

                            get = optString(temp, "uid");
                            item.setUid(get);

                            get = optString(temp, "title");
                            item.setTitle(get);

                            if (temp.has("list")) {
                                JSONArray bitemDetailJsona = temp.getJSONArray("list");
                                List<CaiYouInfoItemBean> bitemDetails = new ArrayList<CaiYouInfoItemBean>();

                                // The member bean is created before its JSON object is fetched. If
                                // getJSONObject throws, the unused bean is dropped together with
                                // the whole result.
                                for (int j = 0; j < bitemDetailJsona.length(); j++) {
                                    CaiYouInfoItemBean bItemDetail = new CaiYouInfoItemBean();
                                    JSONObject bitemDetailJson = bitemDetailJsona.getJSONObject(j);

                                    get = optString(bitemDetailJson, "uid");
                                    bItemDetail.setUserid(get);

                                    get = optString(bitemDetailJson, "nickname");
                                    bItemDetail.setName(get);

                                    get = optString(bitemDetailJson, "icon");
                                    bItemDetail.setHeader(get);

                                    bitemDetails.add(bItemDetail);
                                }
                                item.setMembers(bitemDetails);
                            }
                            items.add(item);
                        }
                        result.setGroups(items);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reads a flat friend list with no grouping. Each entry keeps uid, nickname and icon, and the
     * entries stay in the order the server sent them.
     */
    public static CaiYouAllFriendListBean parseAllFriendList(String json) {
        CaiYouAllFriendListBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    result = new CaiYouAllFriendListBean();

                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    // Without "list", the bean carries only the status fields and setFriends is
                    // not called.
                    if (jsonObject.has("list")) {


                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<CaiYouAllFriendItemBean> items = new ArrayList<CaiYouAllFriendItemBean>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            CaiYouAllFriendItemBean item = new CaiYouAllFriendItemBean();

                            get = optString(temp, "uid");
                            item.setUserid(get);

                            get = optString(temp, "nickname");
                            item.setName(get);

                            get = optString(temp, "icon");
                            item.setHeader(get);

                            items.add(item);
                        }
                        result.setFriends(items);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reads a page of CaiBa entries. The top-level num is an int read through optInt, while time
     * stays a string so it can be passed back unchanged.
     */
    public static CaiBaListBean parseCaiBaList(String json) {
        CaiBaListBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    result = new CaiBaListBean();

                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    int n = optInt(jsonObject, "num");
                    result.setNum(n);

                    get = optString(jsonObject, "time");
                    result.setTime(get);

                    if (jsonObject.has("list")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<CaiBaItemBean> items = new ArrayList<CaiBaItemBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            CaiBaItemBean item = new CaiBaItemBean();

                            // Each entry keeps id, title, display_photo and goods as text. goods
                            // is not converted to a number.
                            get = optString(temp, "id");
                            item.setId(get);

                            get = optString(temp, "title");
                            item.setTitle(get);

                            get = optString(temp, "display_photo");
                            item.setDisplayPhoto(get);

                            get = optString(temp, "goods");
                            item.setGoods(get);

                            items.add(item);
                        }
                        result.setItems(items);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reads a page of comments with the same num and time paging fields as parseCaiBaList. Each
     * comment keeps nickname, content, icon and add_time as strings.
     */
    public static CommentListBean parseCommentList(String json) {
        CommentListBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    result = new CommentListBean();

                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    get = optString(jsonObject, "time");
                    result.setTime(get);

                    // num comes from the top level and is stored separately from the comment list,
                    // so it may differ from the number of parsed comments.
                    int n = optInt(jsonObject, "num");
                    result.setNum(n);

                    if (jsonObject.has("list")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<CommentItemBean> items = new ArrayList<CommentItemBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            CommentItemBean item = new CommentItemBean();

                            get = optString(temp, "nickname");
                            item.setNickname(get);

                            get = optString(temp, "content");
                            item.setContent(get);

                            get = optString(temp, "icon");
                            item.setIcon(get);

                            get = optString(temp, "add_time");
                            item.setAddTime(get);

                            items.add(item);
                        }
                        result.setComments(items);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Collects a detail page in one pass: scalar fields, a photo array, comments, like icons and
     * vouchers, then share links. Each array is optional, but once present its elements must have
     * the expected types. A failure in getJSONObject or getString discards the whole result
     * through the catch.
     */
    public static CaiBaDetailBean parseCaiBaDetail(String json) {
        CaiBaDetailBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    result = new CaiBaDetailBean();

                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    get = optString(jsonObject, "time");
                    result.setTime(get);


                    get = optString(jsonObject, "name");
                    result.setName(get);

                    get = optString(jsonObject, "sid");
                    result.setSid(get);

                    get = optString(jsonObject, "title");
                    result.setTitle(get);

                    get = optString(jsonObject, "digest");
                    result.setDigest(get);

                    get = optString(jsonObject, "praise");
                    result.setPraise(get);

                    // The photo array is sized from the JSON array, so an empty photo_string gives
                    // a zero-length array rather than null. An absent key leaves setPhotos
                    // uncalled. Entries that are not strings are turned into their text form.
                    if (jsonObject.has("photo_string")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("photo_string");
                        String[] photos = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            photos[i] = jsonArray.getString(i);
                        }
                        result.setPhotos(photos);
                    }

                    // comment_num is read on its own, apart from comment_list, so the stored count
                    // and the number of parsed comments can differ.
                    int n = optInt(jsonObject, "comment_num");
                    result.setCommentNum(n);

                    if (jsonObject.has("comment_list")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("comment_list");
                        List<CommentItemBean> items = new ArrayList<CommentItemBean>();
                        // Comments are read with the same four keys as parseCommentList, so both
                        // produce interchangeable CommentItemBean objects.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            CommentItemBean item = new CommentItemBean();

                            get = optString(temp, "nickname");
                            item.setNickname(get);

                            get = optString(temp, "content");
                            item.setContent(get);

                            get = optString(temp, "icon");
                            item.setIcon(get);

                            get = optString(temp, "add_time");
                            item.setAddTime(get);

                            items.add(item);
                        }
                        result.setComments(items);
                    }

                    n = optInt(jsonObject, "good_num");
                    result.setGoodNum(n);

                    // Only each liker's icon is kept, as a plain string list. This loop calls
                    // getString directly instead of optString, so a liker object without "icon"
                    // throws, and the method then returns null.
                    if (jsonObject.has("good_list")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("good_list");
                        List<String> items = new ArrayList<String>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            get = temp.getString("icon");

                            items.add(get);
                        }
                        result.setGoodIcons(items);
                    }

                    // voucher_num, like comment_num and good_num, is copied separately from its
                    // list. A missing key gives 0 through optInt.
                    n = optInt(jsonObject, "voucher_num");
                    result.setVoucherNum(n);

                    // Vouchers are read with the same keys as the voucher_list in
                    // parseShangDetail, so both fill CaiShangGoodsBean the same way.
                    if (jsonObject.has("voucher_list")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("voucher_list");
                        List<CaiShangGoodsBean> items = new ArrayList<CaiShangGoodsBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            CaiShangGoodsBean item = new CaiShangGoodsBean();

                            get = optString(temp, "id");
                            item.setId(get);

                            get = optString(temp, "title");
                            item.setTitle(get);

                            get = optString(temp, "way");
                            item.setWay(get);

                            get = optString(temp, "price");
                            item.setPrice(get);

                            get = optString(temp, "end_time");
                            item.setEndTime(get);

                            // The key is read exactly as "didClick", in camel case unlike the
                            // other keys, and its value stays text.
                            get = optString(temp, "didClick");
                            item.setDidClick(get);

                            items.add(item);
                        }
                        result.setVouchers(items);
                    }

                    // The share and full-content links are read after all arrays. Any failure in
                    // an earlier array means these are never read, and the method returns null
                    // anyway.
                    get = optString(jsonObject, "share_url");
                    result.setShareUrl(get);

                    get = optString(jsonObject, "all_content_url");
                    result.setAllContentUrl(get);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reads the discount categories. Each entry keeps id, title and icon, and the top-level list
     * maps one to one onto DailyDiscountTypeBean entries.
     */
    public static DailyDiscountTypeListBean parseDiscountTypeList(String json) {
        DailyDiscountTypeListBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    result = new DailyDiscountTypeListBean();

                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    if (jsonObject.has("list")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<DailyDiscountTypeBean> items = new ArrayList<DailyDiscountTypeBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            DailyDiscountTypeBean item = new DailyDiscountTypeBean();

                            get = optString(temp, "id");
                            item.setId(get);

                            get = optString(temp, "title");
                            item.setTitle(get);

                            get = optString(temp, "icon");
                            item.setIcon(get);

                            items.add(item);
                        }
                        result.setTypes(items);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reads discount products grouped by time slot. Each group in "list" carries start_time,
     * end_time and way, plus its own "list" of products. Groups without a product list are still
     * added, with no products set.
     */
    public static DailyDiscountPdcListBean parseDiscountPdcList(String json) {
        DailyDiscountPdcListBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    result = new DailyDiscountPdcListBean();

                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    get = optString(jsonObject, "time");
                    result.setTime(get);

                    if (jsonObject.has("list")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<DailyDiscountPdcGroupBean> items = new ArrayList<DailyDiscountPdcGroupBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            DailyDiscountPdcGroupBean item = new DailyDiscountPdcGroupBean();

                            get = optString(temp, "start_time");
                            item.setStartTime(get);

                            get = optString(temp, "end_time");
                            item.setEndTime(get);

                            get = optString(temp, "way");
                            item.setWay(get);

                            if (temp.has("list")) {
                                JSONArray itemJsonA = temp.getJSONArray("list");
                                List<DailyDiscountPdcItemBean> itemProducts = new ArrayList<DailyDiscountPdcItemBean>();
                                for (int j = 0; j < itemJsonA.length(); j++) {
                                    JSONObject pObj = itemJsonA.getJSONObject(j);

                                    DailyDiscountPdcItemBean product = new DailyDiscountPdcItemBean();

                                    // Each product copies its counts and prices as text. "price"
                                    // is stored as the original price, next to discount_price, and
                                    // neither is parsed as a number here.
                                    get = optString(pObj, "id");
                                    product.setId(get);

                                    get = optString(pObj, "name");
                                    product.setName(get);

                                    get = optString(pObj, "display_photo");
                                    product.setDisplayPhoto(get);

                                    get = optString(pObj, "digest");
                                    product.setDigest(get);

                                    get = optString(pObj, "up_num");
                                    product.setUpNum(get);

                                    get = optString(pObj, "over_num");
                                    product.setOverNum(get);

                                    get = optString(pObj, "price");
                                    product.setOriginalPrice(get);

                                    get = optString(pObj, "discount_price");
                                    product.setDiscountPrice(get);

                                    // danwei is copied as given, beside the prices.
                                    get = optString(pObj, "danwei");
                                    product.setDanwei(get);

                                    itemProducts.add(product);
                                }
                                item.setProducts(itemProducts);
                            }
                            items.add(item);
                        }
                        result.setGroups(items);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reads the full detail of a discounted product. It is the only parser here that rewrites the
     * raw text before parsing, and it returns null for empty text or a JSONException.
     */
    public static DailyDiscountPdcDetailBean parseDiscountPdcDetail(String json) {
        DailyDiscountPdcDetailBean pDetail = null;
        if (!TextUtils.isEmpty(json)) {
            // Every JSON null that follows a colon and comes before a comma, closing brace or
            // closing bracket is rewritten as an empty string. For example, {"tel": null,
            // "address":null} becomes {"tel":"", "address":""}. Without this, getString inside
            // optString would return the text "null" for those keys.
            json = json.replaceAll(":\\s*null(?=\\s*[,}\\]])", ":\"\"");
            try {
                JSONObject jsonObjecty = new JSONObject(json);
                if (jsonObjecty != null) {
                    pDetail = new DailyDiscountPdcDetailBean();

                    String get = optString(jsonObjecty, "returns");
                    pDetail.setReturns(get);

                    get = optString(jsonObjecty, "message");
                    pDetail.setMessage(get);

                    get = optString(jsonObjecty, "sid");
                    pDetail.setSid(get);

                    get = optString(jsonObjecty, "name");
                    pDetail.setName(get);

                    // Photos are kept as a List of strings here, while parseCaiBaDetail stores its
                    // photos as an array. An absent photo_string leaves setPhotos uncalled.
                    if (jsonObjecty.has("photo_string")) {
                        List<String> icons = new ArrayList<String>();
                        JSONArray jsonArray = jsonObjecty.getJSONArray("photo_string");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            icons.add(jsonArray.getString(i));
                        }
                        pDetail.setPhotos(icons);
                    }

                    get = optString(jsonObjecty, "other_name");
                    pDetail.setOtherName(get);

                    get = optString(jsonObjecty, "digest");
                    pDetail.setDigest(get);

                    get = optString(jsonObjecty, "up_num");
                    pDetail.setUpNum(get);

                    get = optString(jsonObjecty, "over_num");
                    pDetail.setOverNum(get);

                    get = optString(jsonObjecty, "good");
                    pDetail.setGood(get);

                    get = optString(jsonObjecty, "praise");
                    pDetail.setPraise(get);

                    get = optString(jsonObjecty, "comment");
                    pDetail.setComment(get);

                    // The plain "price" key fills the original price and "discount_price" the
                    // reduced one, matching the product entries of parseDiscountPdcList.
                    get = optString(jsonObjecty, "price");
                    pDetail.setOriginalPrice(get);

                    get = optString(jsonObjecty, "address");
                    pDetail.setAddress(get);

                    get = optString(jsonObjecty, "tel");
                    pDetail.setTel(get);

                    get = optString(jsonObjecty, "discount_price");
                    pDetail.setDiscountPrice(get);

                    get = optString(jsonObjecty, "share_url");
                    pDetail.setShareUrl(get);

                    get = optString(jsonObjecty, "content");
                    pDetail.setContent(get);

                    get = optString(jsonObjecty, "danwei");
                    pDetail.setDanwei(get);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                pDetail = null;
            }
        }
        return pDetail;
    }

    /**
     * Reads friends in titled sections. Each entry of "list" is a section with title and id, and
     * its own "list" holds friends with uid, icon, nickname and tel. ArrayList is used for both
     * levels, which is the type the setters receive.
     */
    public static CaiYouFriendListBean parseFriendList(String json) {
        CaiYouFriendListBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    result = new CaiYouFriendListBean();

                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    if (jsonObject.has("list")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        ArrayList<CaiYouFriendItemBean> items = new ArrayList<CaiYouFriendItemBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            CaiYouFriendItemBean item = new CaiYouFriendItemBean();

                            get = optString(temp, "title");
                            item.setTitle(get);

                            get = optString(temp, "id");
                            item.setId(get);

                            // A section without "list" is still added, with no friends set, so an
                            // empty section title can still appear.
                            if (temp.has("list")) {
                                JSONArray tempJsonArray2 = temp.getJSONArray("list");
                                ArrayList<CaiYouInfoItemBean> fArray = new ArrayList<CaiYouInfoItemBean>();
                                for (int j = 0; j < tempJsonArray2.length(); j++) {
                                    CaiYouInfoItemBean friHimI = new CaiYouInfoItemBean();

                                    JSONObject tempJsonItem2 = tempJsonArray2.getJSONObject(j);

                                    get = optString(tempJsonItem2, "uid");
                                    friHimI.setUserid(get);

                                    get = optString(tempJsonItem2, "icon");
                                    friHimI.setHeader(get);

                                    get = optString(tempJsonItem2, "nickname");
                                    friHimI.setName(get);

                                    get = optString(tempJsonItem2, "tel");
                                    friHimI.setTel(get);

                                    fArray.add(friHimI);
                                }
                                item.setFriends(fArray);
                            }
                            items.add(item);
                        }
                        result.setFriends(items);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }


    /**
     * Reads nearby users with a page count. Each entry keeps uid, icon, nickname and the juli
     * distance as text, in server order.
     */
    public static CaiYouNearbyListBean parseNearbyList(String json) {
        CaiYouNearbyListBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);

                if (jsonObject != null) {
                    result = new CaiYouNearbyListBean();

                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    int n = optInt(jsonObject, "num");
                    result.setNum(n);

                    if (jsonObject.has("list")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<CaiYouNearbyItemBean> items = new ArrayList<CaiYouNearbyItemBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            CaiYouNearbyItemBean item = new CaiYouNearbyItemBean();

                            get = optString(temp, "uid");
                            item.setUid(get);

                            get = optString(temp, "icon");
                            item.setIcon(get);

                            get = optString(temp, "nickname");
                            item.setNickname(get);

                            get = optString(temp, "juli");
                            item.setDistance(get);

                            items.add(item);
                        }
                        result.setItems(items);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reads a praise list of ExtraInfoBean entries. Each entry has id, icon, title and way; num is
     * an int that falls back to 0.
     */
    public static XiaoCaiPraiseListBean parsePraiseList(String json) {
        XiaoCaiPraiseListBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);

                if (jsonObject != null) {
                    result = new XiaoCaiPraiseListBean();

                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    int n = optInt(jsonObject, "num");
                    result.setNum(n);

                    if (jsonObject.has("list")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<ExtraInfoBean> items = new ArrayList<ExtraInfoBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            ExtraInfoBean item = new ExtraInfoBean();

                            get = optString(temp, "id");
                            item.setId(get);

                            get = optString(temp, "icon");
                            item.setIcon(get);

                            get = optString(temp, "title");
                            item.setTitle(get);

                            get = optString(temp, "way");
                            item.setWay(get);

                            items.add(item);
                        }
                        result.setItems(items);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Flattens coupons grouped by date into one list for a sectioned view. It returns the bean as
     * soon as it is built, and returns null only for empty text or a JSONException.
     */
    public static YouHuiJuanListBean parseJuanList(String json) {

        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);

                if (jsonObject != null) {

                    YouHuiJuanListBean result = new YouHuiJuanListBean();

                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    // num is read only inside this branch, so a response without "list" returns a
                    // bean whose num was never set.
                    if (jsonObject.has("list")) {
                        JSONArray array = jsonObject.getJSONArray("list");

                        int n = optInt(jsonObject, "num");
                        result.setNum(n);

                        List<YouHuiItemBean> items = new ArrayList<YouHuiItemBean>();
                        for (int j = 0; j < array.length(); j++) {
                            // Each element of "list" must be a group object whose own "list" is
                            // present. getJSONArray throws when that list is missing, and the
                            // catch turns the whole response into null.
                            JSONObject group = array.getJSONObject(j);

                            JSONArray jsonArray = group.getJSONArray("list");

                            // A header entry goes in before the group's coupons. It is marked with
                            // setGroupHeader(true) and carries only the group's add_time. For
                            // example, groups of 2 and 1 coupons produce five entries: header,
                            // coupon, coupon, header, coupon.
                            String addTime = optString(group, "add_time");
                            YouHuiItemBean tempGroup = new YouHuiItemBean();
                            tempGroup.setGroupHeader(true);
                            tempGroup.setAddTime(addTime);
                            items.add(tempGroup);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject temp = jsonArray.getJSONObject(i);
                                YouHuiItemBean item = new YouHuiItemBean();

                                get = optString(temp, "id");
                                item.setId(get);

                                // Each coupon also gets its group's add_time, so a coupon can be
                                // placed without looking back at the nearest header.
                                item.setAddTime(addTime);

                                get = optString(temp, "price");
                                item.setPrice(get);

                                get = optString(temp, "title");
                                item.setTitle(get);

                                get = optString(temp, "end_time");
                                item.setEndTime(get);

                                get = optString(temp, "display_photo");
                                item.setDisplayPhoto(get);

                                get = optString(temp, "icon");
                                item.setIcon(get);

                                get = optString(temp, "status");
                                item.setStatus(get);

                                items.add(item);

                            }

                        }
                        result.setItems(items);

                        return result;
                    }
                    // Both return paths give back the same bean, with or without items. Falling
                    // through to null happens only when the text is empty.
                    return result;
                }
            }
        } catch (JSONException e) {
            // Parse failures are logged under the tag "ResponseParser" before the stack trace is
            // printed, then control falls through to the final null.
            Log.e("ResponseParser", "解析数据 异常");
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads a coupon detail. There is no empty-text check, so "" goes straight to the constructor,
     * which throws JSONException and leaves null. location_list is required: getJSONArray throws
     * when it is absent, and the catch drops the bean even though its scalar fields were already
     * set.
     */
    public static JuanDetailBean parseJuanDetail(String json) {
        JuanDetailBean result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject != null) {
                result = new JuanDetailBean();

                String get = optString(jsonObject, "returns");
                result.setReturns(get);

                get = optString(jsonObject, "message");
                result.setMessage(get);

                get = optString(jsonObject, "b_icon");
                result.setBIcon(get);

                get = optString(jsonObject, "content");
                result.setContent(get);

                get = optString(jsonObject, "number");
                result.setNumber(get);

                get = optString(jsonObject, "price");
                result.setPrice(get);

                get = optString(jsonObject, "qrcode");
                result.setQrcode(get);

                get = optString(jsonObject, "title");
                result.setTitle(get);

                get = optString(jsonObject, "sid");
                result.setSid(get);

                JSONArray jsonArray = jsonObject.getJSONArray("location_list");
                // Each location object becomes a LocationPoint filled through its public fields
                // rather than setters. Six keys are read from each object, all through optString.
                List<LocationPoint> tempPoint = new ArrayList<LocationPoint>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject temp = jsonArray.getJSONObject(i);
                    LocationPoint item = new LocationPoint();

                    get = optString(temp, "x");
                    item.name = get;

                    get = optString(temp, "y");
                    item.address = get;

                    get = optString(temp, "id");
                    item.city = get;

                    get = optString(temp, "icon");
                    item.district = get;

                    get = optString(temp, "title");
                    item.latitude = get;

                    get = optString(temp, "description");
                    item.longitude = get;


                    tempPoint.add(item);
                }
                result.setLocations(tempPoint);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Uses the same grouped layout as parseJuanList, with a header entry before each group and
     * add_time copied to each item. There is no empty-text check, and a JSONException anywhere,
     * including a group without its own "list", resets the result to null.
     */
    public static CaiBaoProductListBean parseProductList(String json) {

        CaiBaoProductListBean result = null;

        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject != null) {
                result = new CaiBaoProductListBean();

                String get = optString(jsonObject, "returns");
                result.setReturns(get);

                get = optString(jsonObject, "message");
                result.setMessage(get);

                if (jsonObject.has("list")) {

                    JSONArray array = jsonObject.getJSONArray("list");

                    // The page total is stored before the loop. The variable n is later reused for
                    // per-item values, and those assignments do not change the bean's num.
                    int n = optInt(jsonObject, "num");
                    result.setNum(n);

                    List<CaiBaoProductItemBean> items = new ArrayList<CaiBaoProductItemBean>();
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject group = array.getJSONObject(j);

                        JSONArray jsonArray = group.getJSONArray("list");

                        String addTime = optString(group, "add_time");
                        CaiBaoProductItemBean tempGroup = new CaiBaoProductItemBean();

                        tempGroup.setGroupHeader(true);
                        tempGroup.setAddTime(addTime);
                        items.add(tempGroup);

                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Entries that are not JSON objects, such as a stray string or number,
                            // are skipped without aborting the parse. The group header has already
                            // been added, so such a group may show a header with fewer items.
                            if (jsonArray.get(i) instanceof JSONObject) {
                                JSONObject temp = jsonArray.getJSONObject(i);
                                CaiBaoProductItemBean item = new CaiBaoProductItemBean();

                                get = optString(temp, "id");
                                item.setId(get);

                                item.setAddTime(addTime);

                                get = optString(temp, "title");
                                item.setTitle(get);

                                get = optString(temp, "digest");
                                item.setDigest(get);

                                get = optString(temp, "price");
                                item.setPrice(get);

                                get = optString(temp, "display_photo");
                                item.setDisplayPhoto(get);

                                get = optString(temp, "status");
                                item.setStatus(get);

                                get = optString(temp, "is_donation");
                                item.setIsDonation(get);

                                // Per-item num and up_num are ints through optInt, while status,
                                // is_donation and is_end stay strings and are not read as flags.
                                n = optInt(temp, "num");
                                item.setNum(n);

                                get = optString(temp, "way");
                                item.setWay(get);

                                n = optInt(temp, "up_num");
                                item.setUpNum(n);

                                get = optString(temp, "is_end");
                                item.setIsEnd(get);

                                items.add(item);
                            }
                        }
                    }
                    result.setItems(items);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    //        商品详情
    public static ShanPinDetailBean parseShanPinDetail(String json) {
        // Reads a product detail with the same location_list handling as parseJuanDetail. The
        // array is required, so a missing location_list makes the whole result null. way is read
        // after the locations but stored on the same bean, so the order of these steps has no
        // effect on the outcome.
        ShanPinDetailBean result = null;

        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject != null) {
                result = new ShanPinDetailBean();

                String get = optString(jsonObject, "returns");
                result.setReturns(get);

                get = optString(jsonObject, "message");
                result.setMessage(get);

                get = optString(jsonObject, "b_icon");
                result.setBIcon(get);

                get = optString(jsonObject, "content");
                result.setContent(get);

                get = optString(jsonObject, "number");
                result.setNumber(get);

                get = optString(jsonObject, "digest");
                result.setDigest(get);

                get = optString(jsonObject, "qrcode");
                result.setQrcode(get);

                get = optString(jsonObject, "sid");
                result.setSid(get);

                get = optString(jsonObject, "title");
                result.setTitle(get);

                // The locations are collected into a local list and attached only after way is
                // read. A failure inside the loop leaves nothing attached, because the catch
                // discards the bean anyway.
                JSONArray jsonArray = jsonObject.getJSONArray("location_list");
                List<LocationPoint> tempPoint = new ArrayList<LocationPoint>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject temp = jsonArray.getJSONObject(i);
                    LocationPoint item = new LocationPoint();

                    get = optString(temp, "x");
                    item.name = get;

                    get = optString(temp, "y");
                    item.address = get;

                    get = optString(temp, "id");
                    item.city = get;

                    get = optString(temp, "icon");
                    item.district = get;

                    get = optString(temp, "title");
                    item.latitude = get;

                    get = optString(temp, "description");
                    item.longitude = get;


                    tempPoint.add(item);
                }

                get = optString(jsonObject, "way");
                result.setWay(get);

                result.setLocations(tempPoint);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reads a short digest. Four scalar keys are stored through setters named differently from the
     * keys, and the environment photos are kept as a string list.
     */
    public static DailyDiscountPdcDigestBean parseDiscountDigest(String json) {
        DailyDiscountPdcDigestBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    result = new DailyDiscountPdcDigestBean();

                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    get = optString(jsonObject, "title");
                    result.setTitle(get);

                    get = optString(jsonObject, "digest");
                    result.setSubtitle(get);

                    get = optString(jsonObject, "chuangli");
                    result.setPrice(get);

                    get = optString(jsonObject, "qiyuan");
                    result.setDate(get);

                    // environment_photo is optional. When it is present, every entry must be
                    // readable by getString, or the whole digest becomes null.
                    if (jsonObject.has("environment_photo")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("environment_photo");
                        List<String> icons = new ArrayList<String>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            icons.add(jsonArray.getString(i));
                        }
                        result.setImages(icons);

                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }


    /**
     * Reads the category tree used for filtering. Each group's sub-list gets an extra "全部" entry
     * at the front that reuses the group's own id, so picking it selects the whole group.
     */
    public static AllTypeBean parseAllTypes(String json) {
        AllTypeBean result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject != null) {
                result = new AllTypeBean();

                String get = optString(jsonObject, "returns");
                result.setReturns(get);

                get = optString(jsonObject, "message");
                result.setMessage(get);

                if (jsonObject.has("list")) {

                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    List<AllTypeItemBean> items = new ArrayList<AllTypeItemBean>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject temp = jsonArray.getJSONObject(i);
                        AllTypeItemBean item = new AllTypeItemBean();

                        get = optString(temp, "id");
                        item.setId(get);

                        get = optString(temp, "name");
                        item.setName(get);

                        // A group without "list" is added with no regions, and no "全部" entry is
                        // created for it.
                        if (temp.has("list")) {
                            JSONArray objectA = temp.getJSONArray("list");
                            List<Region2> itemDetails = new ArrayList<Region2>();

                            for (int j = 0; j < objectA.length(); j++) {
                                JSONObject objectTemp = objectA.getJSONObject(j);
                                Region2 details = new Region2();

                                get = optString(objectTemp, "id");
                                details.setId(get);

                                get = optString(objectTemp, "name");
                                details.setName(get);
                                itemDetails.add(details);
                            }

                            // Example: a group with id "5" and regions [x, y] ends up with
                            // [("5","全部"), x, y]. The insert happens after the loop so the
                            // server's regions keep their relative order.
                            Region2 regionAll = new Region2(item.getId(), "全部");
                            itemDetails.add(0, regionAll);
                            item.setRegions(itemDetails);
                        }
                        items.add(item);
                    }
                    result.setTypes(items);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reads a user profile. The bean is created and returned inside the try block, so every other
     * path, including empty text and a JSONException, reaches the final null.
     */
    public static CaiYouInfoDetailBean parseInfoDetail(String json) {

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    CaiYouInfoDetailBean result = new CaiYouInfoDetailBean();
                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    get = optString(jsonObject, "uid");
                    result.setUid(get);

                    get = optString(jsonObject, "icon");
                    result.setIcon(get);

                    get = optString(jsonObject, "nickname");
                    result.setNickname(get);


                    get = optString(jsonObject, "bg");
                    result.setBg(get);


                    // is_friend stays a string; the caller decides how to read its value.
                    get = optString(jsonObject, "is_friend");
                    result.setIs_friend(get);
                    return result;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads a CaiYou shop list. Unlike the other paged lists, num here is read as a string through
     * optString, so an absent key gives "" rather than 0.
     */
    public static CaiYouShangListBean parseCaiYouShangList(String json) {
        CaiYouShangListBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    result = new CaiYouShangListBean();

                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    get = optString(jsonObject, "time");
                    result.setTime(get);

                    get = optString(jsonObject, "num");
                    result.setNum(get);

                    if (jsonObject.has("list")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<CaiYouShangItemBean> items = new ArrayList<CaiYouShangItemBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            CaiYouShangItemBean item = new CaiYouShangItemBean();

                            // Each entry keeps id, name, photo and way as text, in server order.
                            get = optString(temp, "id");
                            item.setId(get);

                            get = optString(temp, "name");
                            item.setName(get);

                            get = optString(temp, "photo");
                            item.setPhoto(get);

                            get = optString(temp, "way");
                            item.setWay(get);

                            items.add(item);
                        }
                        result.setItems(items);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reads the post categories as a flat id and name list. Without "list", only the status fields
     * are set.
     */
    public static CaiYouQuanTypeListBean parseQuanTypeList(String json) {
        CaiYouQuanTypeListBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    result = new CaiYouQuanTypeListBean();

                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    if (jsonObject.has("list")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<CaiYouQuanType> items = new ArrayList<CaiYouQuanType>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            CaiYouQuanType item = new CaiYouQuanType();

                            get = optString(temp, "id");
                            item.setId(get);

                            get = optString(temp, "name");
                            item.setName(get);

                            items.add(item);
                        }
                        result.setTypes(items);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reads a page of posts. The top-level num is read into flag and stored as an int. Each post
     * copies its author, text, place, counts, photos, share fields, way and who_look.
     */
    public static CaiYouQuanListBean parseQuanList(String json) {
        CaiYouQuanListBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    result = new CaiYouQuanListBean();

                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    get = optString(jsonObject, "time");
                    result.setTime(get);

                    int flag = optInt(jsonObject, "num");
                    result.setNum(flag);


                    if (jsonObject.has("list")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<CaiYouQuanItem> items = new ArrayList<CaiYouQuanItem>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            CaiYouQuanItem item = new CaiYouQuanItem();

                            get = optString(temp, "id");
                            item.setId(get);

                            get = optString(temp, "uid");
                            item.setUid(get);

                            get = optString(temp, "content");
                            item.setContent(get);

                            get = optString(temp, "address");
                            item.setAddress(get);

                            get = optString(temp, "location");
                            item.setLocation(get);

                            get = optString(temp, "add_time");
                            item.setAddTime(get);

                            get = optString(temp, "name");
                            item.setName(get);

                            get = optString(temp, "icon");
                            item.setIcon(get);

                            // good and comment counts stay strings here, while the detail parser
                            // reads comment_num as an int.
                            get = optString(temp, "good");
                            item.setGood(get);

                            get = optString(temp, "comment");
                            item.setComment(get);

                            // Photos are optional per post. A post without photo_string gets no
                            // setPhotos call, and a non-array value discards the whole page.
                            if (temp.has("photo_string")) {
                                ArrayList<String> icons = new ArrayList<String>();
                                JSONArray photos = temp.getJSONArray("photo_string");
                                for (int j = 0; j < photos.length(); j++) {
                                    icons.add(photos.getString(j));
                                }
                                item.setPhotos(icons);
                            }

                            // The four share fields are copied independently. A post may carry any
                            // subset of them, with the missing ones as "".
                            get = optString(temp, "share_title");
                            item.setShareTitle(get);

                            get = optString(temp, "share_type");
                            item.setShareType(get);

                            get = optString(temp, "share_val");
                            item.setShareVal(get);

                            get = optString(temp, "share_pic");
                            item.setSharePic(get);


                            get = optString(temp, "way");
                            item.setWay(get);

                            get = optString(temp, "who_look");
                            item.setWhoLook(get);

                            items.add(item);
                        }

                        result.setItems(items);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reads one post with its likers and comments. There is no empty-text check, so "" ends in the
     * catch and returns null. The comment list is built by parseCommentArray, so any JSONException
     * it throws also ends in this catch.
     */
    public static CaiYouQuanDetailBean parseQuanDetail(String json) {
        CaiYouQuanDetailBean result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject != null) {
                result = new CaiYouQuanDetailBean();

                String get = optString(jsonObject, "returns");
                result.setReturns(get);

                get = optString(jsonObject, "message");
                result.setMessage(get);

                get = optString(jsonObject, "time");
                result.setTime(get);

                get = optString(jsonObject, "uid");
                result.setUid(get);

                get = optString(jsonObject, "nickname");
                result.setNickname(get);

                get = optString(jsonObject, "icon");
                result.setIcon(get);

                get = optString(jsonObject, "content");
                result.setContent(get);

                if (jsonObject.has("photo_string")) {
                    ArrayList<String> icons = new ArrayList<String>();
                    JSONArray photos = jsonObject.getJSONArray("photo_string");
                    for (int j = 0; j < photos.length(); j++) {
                        icons.add(photos.getString(j));
                    }
                    result.setPhotos(icons);
                }

                get = optString(jsonObject, "address");
                result.setAddress(get);

                get = optString(jsonObject, "location");
                result.setLocation(get);

                get = optString(jsonObject, "add_time");
                result.setAddTime(get);

                get = optString(jsonObject, "praise");
                result.setPraise(get);

                // Each liker keeps only uid and nickname. An absent good_list leaves setGoods
                // uncalled.
                if (jsonObject.has("good_list")) {
                    JSONArray good_list = jsonObject.getJSONArray("good_list");
                    List<CaiYouQuanGoodBean> items = new ArrayList<CaiYouQuanGoodBean>();
                    for (int i = 0; i < good_list.length(); i++) {
                        JSONObject temp = good_list.getJSONObject(i);
                        CaiYouQuanGoodBean item = new CaiYouQuanGoodBean();

                        get = optString(temp, "uid");
                        item.setUid(get);

                        get = optString(temp, "nickname");
                        item.setNickname(get);


                        items.add(item);
                    }
                    result.setGoods(items);
                }

                // comment_num is stored separately and is not derived from the length of
                // comment_list.
                int n = optInt(jsonObject, "comment_num");
                result.setCommentNum(n);

                if (jsonObject.has("comment_list")) {
                    // The has check above means parseCommentArray always finds the key, so it
                    // returns a list, possibly empty, and never null on this path.
                    List<CaiYouQuanCommentItemBean> commentItems = parseCommentArray(jsonObject, "comment_list");
                    result.setComments(commentItems);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Reads a page of post comments with the same item format as parseQuanDetail. The "listBean"
     * key is copied as text, and a non-string value arrives as its JSON text through getString.
     */
    public static CaiYouQuanCommentListBean parseQuanCommentList(String json) {
        CaiYouQuanCommentListBean result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject != null) {
                result = new CaiYouQuanCommentListBean();

                String get = optString(jsonObject, "returns");
                result.setReturns(get);

                get = optString(jsonObject, "message");
                result.setMessage(get);

                get = optString(jsonObject, "listBean");
                result.setListBean(get);

                int n = optInt(jsonObject, "comment_num");
                result.setCommentNum(n);

                if (jsonObject.has("comment_list")) {
                    List<CaiYouQuanCommentItemBean> commentItems = parseCommentArray(jsonObject, "comment_list");
                    result.setComments(commentItems);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Shared by both post parsers. It returns null when arrayName is absent and an empty list when
     * the array is empty. A non-array value or a non-object entry throws JSONException to the
     * caller, whose catch then discards its whole result.
     */
    public static List<CaiYouQuanCommentItemBean> parseCommentArray(JSONObject jsonObjecty, String arrayName) throws JSONException {
        List<CaiYouQuanCommentItemBean> commentItems = null;
        if (jsonObjecty.has(arrayName)) {
            JSONArray commentListArrJSON = jsonObjecty.getJSONArray(arrayName);
            commentItems = new ArrayList<CaiYouQuanCommentItemBean>();
            for (int i = 0; i < commentListArrJSON.length(); i++) {
                JSONObject commentItemJSON = commentListArrJSON.getJSONObject(i);

                CaiYouQuanCommentItemBean commentItem = new CaiYouQuanCommentItemBean();
                String get = optString(commentItemJSON, "id");
                commentItem.setId(get);

                get = optString(commentItemJSON, "content");
                commentItem.setContent(get);

                // a_jun, b_jun, aid and bid are copied as plain strings. This parser does not
                // interpret them or link them to other comments.
                get = optString(commentItemJSON, "a_jun");
                commentItem.setAJun(get);

                get = optString(commentItemJSON, "b_jun");
                commentItem.setBJun(get);

                get = optString(commentItemJSON, "aid");
                commentItem.setAid(get);

                get = optString(commentItemJSON, "bid");
                commentItem.setBid(get);

                commentItems.add(commentItem);
            }
        }
        return commentItems;
    }

    /**
     * Reads a merchant detail: scalar fields, vouchers and time-limited goods. There is no
     * empty-text check, and any JSONException resets the result to null. Several keys are stored
     * through setters whose names differ from the keys.
     */
    public static CaiShangDetailBean parseShangDetail(String json) {
        CaiShangDetailBean result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject != null) {
                result = new CaiShangDetailBean();

                String get = optString(jsonObject, "returns");
                result.setReturns(get);

                get = optString(jsonObject, "message");
                result.setMessage(get);

                get = optString(jsonObject, "brand_profile");
                result.setPrice(get);

                if (jsonObject.has("photo_string")) {
                    JSONArray icons = jsonObject.getJSONArray("photo_string");

                    // Only the first photo is kept. An empty photo_string array leaves that field
                    // unset rather than throwing.
                    if (icons.length() > 0) {
                        get = icons.getString(0);
                        result.setTitle(get);
                    }
                }

                get = optString(jsonObject, "praise");
                result.setStartTime(get);

                get = optString(jsonObject, "title");
                result.setSubtitle(get);

                get = optString(jsonObject, "chuangli");
                result.setDeadline(get);

                get = optString(jsonObject, "qiyuan");
                result.setAddress(get);

                get = optString(jsonObject, "share_url");
                result.setEndTime(get);

                get = optString(jsonObject, "x");
                result.setPhone(get);

                get = optString(jsonObject, "y");
                result.setShopName(get);

                get = optString(jsonObject, "address");
                result.setShopLogo(get);

                get = optString(jsonObject, "tel");
                result.setDescription(get);

                // Vouchers are read with the same six keys as in parseCaiBaDetail, so both fill
                // CaiShangGoodsBean the same way.
                if (jsonObject.has("voucher_list")) {
                    JSONArray voucherArray = jsonObject.getJSONArray("voucher_list");

                    List<CaiShangGoodsBean> goods = new ArrayList<CaiShangGoodsBean>();
                    for (int i = 0; i < voucherArray.length(); i++) {
                        JSONObject temp = voucherArray.getJSONObject(i);
                        CaiShangGoodsBean good = new CaiShangGoodsBean();

                        get = optString(temp, "id");
                        good.setId(get);

                        get = optString(temp, "price");
                        good.setPrice(get);

                        get = optString(temp, "title");
                        good.setTitle(get);

                        get = optString(temp, "way");
                        good.setWay(get);

                        get = optString(temp, "end_time");
                        good.setEndTime(get);

                        get = optString(temp, "didClick");
                        good.setDidClick(get);

                        goods.add(good);
                    }
                    result.setGoodsList(goods);

                }

                if (jsonObject.has("goods_list")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("goods_list");
                    List<LimitedTimeBean> timeLimits = new ArrayList<LimitedTimeBean>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject temp = jsonArray.getJSONObject(i);
                        LimitedTimeBean timeLimit = new LimitedTimeBean();

                        // The goods id is an int through optInt, while num, over_num and up_num
                        // stay strings. A non-numeric id gives 0.
                        int num = optInt(temp, "id");
                        timeLimit.setId(num);

                        // "price" fills the original price and "discount_price" the reduced one,
                        // matching the discount product parsers.
                        get = optString(temp, "price");
                        timeLimit.setOriginalPrice(get);

                        get = optString(temp, "digest");
                        timeLimit.setDigest(get);

                        get = optString(temp, "discount_price");
                        timeLimit.setDiscountPrice(get);

                        get = optString(temp, "display_photo");
                        timeLimit.setDisplayPhoto(get);

                        get = optString(temp, "name");
                        timeLimit.setName(get);

                        get = optString(temp, "num");
                        timeLimit.setNum(get);

                        get = optString(temp, "over_num");
                        timeLimit.setOverNum(get);

                        get = optString(temp, "up_num");
                        timeLimit.setUpNum(get);

                        get = optString(temp, "danwei");
                        timeLimit.setDanwei(get);

                        timeLimits.add(timeLimit);
                    }
                    result.setTimeLimits(timeLimits);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reads a lottery entry with only scalar fields. The constructor is the only call that can
     * throw, so bad text returns null even though the catch does not reset result.
     */
    public static LotteryBean parseLottery(String json) {
        LotteryBean result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject != null) {
                result = new LotteryBean();

                String get = optString(jsonObject, "returns");
                result.setReturns(get);

                get = optString(jsonObject, "message");
                result.setMessage(get);

                get = optString(jsonObject, "id");
                result.setId(get);

                get = optString(jsonObject, "title");
                result.setTitle(get);

                get = optString(jsonObject, "luck_draw_photo");
                result.setLuckDrawPhoto(get);

                get = optString(jsonObject, "way");
                result.setWay(get);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the saved addresses. Each entry requires a "pca" array: getJSONArray throws when it is
     * missing, and the catch then makes the whole list null.
     */
    public static AddressListBean parseAddressList(String json) {
        AddressListBean result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject != null) {
                result = new AddressListBean();

                String get = optString(jsonObject, "returns");
                result.setReturns(get);

                get = optString(jsonObject, "message");
                result.setMessage(get);

                if (jsonObject.has("list")) {
                    JSONArray array = jsonObject.getJSONArray("list");
                    List<AddressItemBean> items = new ArrayList<AddressItemBean>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        AddressItemBean item = new AddressItemBean();

                        // id, name and tel are each read twice with the same keys; the second
                        // reads store the same values again.
                        int n = optInt(temp, "id");
                        item.setId(n);

                        get = optString(temp, "name");
                        item.setName(get);

                        get = optString(temp, "tel");
                        item.setTel(get);

                        n = optInt(temp, "id");
                        item.setId(n);

                        get = optString(temp, "name");
                        item.setName(get);

                        get = optString(temp, "tel");
                        item.setTel(get);

                        JSONArray array2 = temp.getJSONArray("pca");
                        // The pca parts are joined in order with no separator. For example,
                        // ["P","C","A"] gives "PCA". An empty array gives "".
                        get = "";
                        for (int j = 0; j < array2.length(); j++) {
                            get += array2.getString(j);
                        }
                        item.setPca(get);

                        get = optString(temp, "city_id");
                        item.setCityId(get);

                        get = optString(temp, "small_address");
                        item.setSmallAddress(get);

                        items.add(item);
                    }
                    result.setItems(items);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Flattens orders grouped by date, following the same header pattern as parseJuanList. Each
     * group must have its own "list", or the whole result becomes null. Each order may carry a
     * nested goods_list.
     */
    public static OrderListBean parseOrderList(String json) {
        OrderListBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);

                if (jsonObject != null) {
                    result = new OrderListBean();

                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    int n = optInt(jsonObject, "num");
                    result.setNum(n);

                    if (jsonObject.has("list")) {
                        JSONArray array = jsonObject.getJSONArray("list");
                        List<Order> items = new ArrayList<Order>();

                        for (int j = 0; j < array.length(); j++) {
                            JSONObject group = array.getJSONObject(j);
                            JSONArray jsonArray = group.getJSONArray("list");
                            Order header = new Order();

                            String addTime = optString(group, "add_time");

                            // The header entry holds only add_time and the header flag. Two groups
                            // of 2 and 3 orders give seven entries, the headers at positions 0 and
                            // 3.
                            header.setGroupHeader(true);
                            header.setAddTime(addTime);
                            items.add(header);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject temp = jsonArray.getJSONObject(i);
                                Order item = new Order();

                                get = optString(temp, "id");
                                item.setId(get);

                                get = optString(temp, "ddno");
                                item.setOrderNo(get);

                                get = optString(temp, "sid");
                                item.setSid(get);

                                get = optString(temp, "name");
                                item.setName(get);

                                get = optString(temp, "status");
                                item.setStatus(get);

                                // Return-goods, refund and intervention fields are copied as
                                // strings. No status logic is applied here.
                                get = optString(temp, "returnGoods_status");
                                item.setReturnGoodsStatus(get);

                                get = optString(temp, "returnGoods_reason");
                                item.setReturnGoodsReason(get);

                                get = optString(temp, "refund_status");
                                item.setRefundStatus(get);

                                get = optString(temp, "refund_reason");
                                item.setRefundReason(get);

                                get = optString(temp, "is_intervention");
                                item.setIsIntervention(get);

                                get = optString(temp, "intervention_id");
                                item.setInterventionId(get);

                                // Each order also carries its group's add_time, matching the
                                // header placed before it.
                                item.setAddTime(addTime);

                                // goods_list is optional per order. An order without it gets no
                                // setGoods call.
                                if (temp.has("goods_list")) {
                                    JSONArray goodsA = temp.getJSONArray("goods_list");
                                    List<OrderInerItemBean> goods = new ArrayList<OrderInerItemBean>();
                                    for (int k = 0; k < goodsA.length(); k++) {
                                        OrderInerItemBean good = new OrderInerItemBean();
                                        JSONObject tempG = goodsA.getJSONObject(k);

                                        get = optString(tempG, "id");
                                        good.setId(get);

                                        get = optString(tempG, "price");
                                        good.setPrice(get);

                                        get = optString(tempG, "num");
                                        good.setNum(get);

                                        get = optString(tempG, "name");
                                        good.setName(get);

                                        get = optString(tempG, "photo");
                                        good.setPhoto(get);

                                        get = optString(tempG, "danwei");
                                        good.setDanwei(get);

                                        goods.add(good);
                                    }
                                    item.setGoods(goods);
                                }

                                items.add(item);
                            }
                        }
                        result.setItems(items);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }


    /**
     * Reads advert slots. Each entry is created as an AdvertBean but held through the
     * AdvertItemBean type the list uses. photo, type, val and weizhi are copied as text, with
     * weizhi going to the position field.
     */
    public static AdvertListBean parseAdvertList(String json) {
        AdvertListBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);

                if (jsonObject != null) {
                    result = new AdvertListBean();

                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    if (jsonObject.has("list")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<AdvertItemBean> items = new ArrayList<AdvertItemBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            AdvertItemBean item = new AdvertBean();

                            get = optString(temp, "photo");
                            item.setPhoto(get);

                            get = optString(temp, "type");
                            item.setType(get);

                            get = optString(temp, "val");
                            item.setVal(get);

                            get = optString(temp, "weizhi");
                            item.setPosition(get);

                            items.add(item);
                        }
                        result.setAdverts(items);

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reads an order detail and derives its totals from the goods. kuaidi_list is required: a
     * missing key throws, and the catch makes the whole result null even though goods and totals
     * were already set.
     */
    public static OrderDetailBean parseOrderDetail(String json) {
        OrderDetailBean result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject != null) {
                result = new OrderDetailBean();

                String get = optString(jsonObject, "returns");
                result.setReturns(get);

                get = optString(jsonObject, "message");
                result.setMessage(get);

                get = optString(jsonObject, "address");
                result.setAddress(get);

                get = optString(jsonObject, "tel");
                result.setPhone(get);

                get = optString(jsonObject, "name");
                result.setConsignee(get);

                get = optString(jsonObject, "ddno");
                result.setNumber(get);

                get = optString(jsonObject, "title");
                result.setShopName(get);

                get = optString(jsonObject, "sid");
                result.setSid(get);

                if (jsonObject.has("goods_list")) {

                    List<OrderInerItemBean> items = new ArrayList<OrderInerItemBean>();
                    JSONArray jsonArray = jsonObject.getJSONArray("goods_list");
                    // 合计与件数由各商品的价格和数量算出
                    double total = 0;
                    int count = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        OrderInerItemBean item = new OrderInerItemBean();
                        JSONObject temp = jsonArray.getJSONObject(i);

                        get = optString(temp, "id");
                        item.setId(get);

                        get = optString(temp, "price");
                        item.setPrice(get);

                        get = optString(temp, "num");
                        item.setNum(get);

                        get = optString(temp, "name");
                        item.setName(get);

                        get = optString(temp, "photo");
                        item.setPhoto(get);

                        get = optString(temp, "danwei");
                        item.setDanwei(get);

                        // Example: goods priced "12.5" with quantity 2, and "3" with quantity 1,
                        // give a total of 28.0 and a count of 3. If either number fails to parse,
                        // the exception comes before the addition completes, so that item adds
                        // nothing to total or count but is still listed.
                        try {
                            total += Double.parseDouble(item.getPrice()) * Integer.parseInt(item.getQuantity());
                            count += Integer.parseInt(item.getQuantity());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        items.add(item);
                    }
                    result.setItems(items);
                    // The total is formatted with two decimals, so 28.0 becomes "28.00".
                    // DecimalFormat uses the device's default locale symbols for the decimal
                    // separator.
                    result.setTotalPrice(new DecimalFormat("0.00").format(total));
                    result.setNum(String.valueOf(count));
                }

                get = optString(jsonObject, "kuaidi_hao");
                result.setExpressNum(get);

                // The tracking lines are joined with a newline after each one, including the last.
                // For example, ["a","b"] gives "a\nb\n", and an empty array gives "".
                JSONArray jsonArray1 = jsonObject.getJSONArray("kuaidi_list");
                get = "";
                for (int i = 0; i < jsonArray1.length(); i++) {
                    get += jsonArray1.getString(i) + "\n";
                }
                result.setLogisticsMessage(get);

                get = optString(jsonObject, "status");
                result.setStatus(get);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }


    /**
     * Reads a friend list and gives each friend a sort letter for an alphabetic index. There is no
     * empty-text check, and a JSONException makes the result null.
     */
    public static FriendListBean parseSortedFriendList(String json) {
        FriendListBean result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject != null) {
                result = new FriendListBean();

                String get = optString(jsonObject, "returns");
                result.setReturns(get);

                get = optString(jsonObject, "message");
                result.setMessage(get);

                if (jsonObject.has("list")) {
                    List<CityAreaItem> items = new ArrayList<CityAreaItem>();

                    JSONArray jsonArray = jsonObject.getJSONArray("list");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject temp = jsonArray.getJSONObject(i);
                        CityAreaItem item = new CityAreaItem();

                        get = optString(temp, "icon");
                        item.setIcon(get);

                        get = optString(temp, "uid");
                        item.setUid(get);

                        get = optString(temp, "nickname");
                        item.setName(get);

                        // first letter of the name's spelling decides the sort group
                        String pinyin = CharacterParser.getInstance().toPinyin(item.getName());
                        // Example: if toPinyin returns "zhang", the catalog is "z", uppercased to
                        // "Z". An empty spelling falls back to "#", which also protects substring
                        // from an empty string.
                        String catalog = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1);

                        catalog = catalog.toUpperCase();
                        // Anything outside A to Z after uppercasing, such as a digit or symbol, is
                        // grouped under "#". Letter groups are kept as their uppercase letter.
                        if (catalog.matches("[A-Z]")) {
                            item.setSortLetters(catalog.toUpperCase());
                        } else {
                            item.setSortLetters("#");
                        }
                        items.add(item);
                    }

                    result.setFriends(items);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Copies the WeChat Pay order fields as strings. A numeric timestamp arrives as its decimal
     * text through getString. Bad text returns null, because only the constructor can throw and it
     * runs before the bean is created.
     */
    public static WXOrderInfoBean parseWxOrderInfo(String json) {
        WXOrderInfoBean result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject != null) {
                result = new WXOrderInfoBean();

                String get = optString(jsonObject, "returns");
                result.setReturns(get);

                get = optString(jsonObject, "message");
                result.setMessage(get);

                get = optString(jsonObject, "appid");
                result.setAppId(get);

                get = optString(jsonObject, "noncestr");
                result.setNonceStr(get);

                get = optString(jsonObject, "partnerid");
                result.setPartnerId(get);

                get = optString(jsonObject, "prepayid");
                result.setPrepayId(get);

                get = optString(jsonObject, "timestamp");
                result.setTimestamp(get);

                get = optString(jsonObject, "sign");
                result.setSign(get);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Copies the Alipay order fields one by one as strings, with no signing or checking done here.
     * The "_input_charset" key is read with its leading underscore.
     */
    public static AlipayOrderInfoBean parseAlipayOrderInfo(String json) {
        AlipayOrderInfoBean result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject != null) {
                result = new AlipayOrderInfoBean();

                String get = optString(jsonObject, "returns");
                result.setReturns(get);

                get = optString(jsonObject, "message");
                result.setMessage(get);

                get = optString(jsonObject, "service");
                result.setService(get);

                get = optString(jsonObject, "partner");
                result.setPartner(get);

                get = optString(jsonObject, "_input_charset");
                result.setInputCharset(get);

                get = optString(jsonObject, "sign_type");
                result.setSignType(get);

                get = optString(jsonObject, "notify_url");
                result.setNotifyUrl(get);

                get = optString(jsonObject, "out_trade_no");
                result.setOutTradeNo(get);

                get = optString(jsonObject, "subject");
                result.setSubject(get);

                get = optString(jsonObject, "payment_type");
                result.setPaymentType(get);

                get = optString(jsonObject, "seller_id");
                result.setSellerId(get);

                get = optString(jsonObject, "total_fee");
                result.setTotalFee(get);

                get = optString(jsonObject, "body");
                result.setBody(get);

                get = optString(jsonObject, "sign");
                result.setSign(get);

                get = optString(jsonObject, "private_key");
                result.setPrivateKey(get);

                get = optString(jsonObject, "query");
                result.setQuery(get);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Copies the payment fields as strings and returns the bean from inside the try block. Empty
     * text and any JSONException both reach the final null.
     */
    public static JDpayOrderInfoBean parseJdpayOrderInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    JDpayOrderInfoBean result = new JDpayOrderInfoBean();
                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    get = optString(jsonObject, "serverPayUrl");
                    result.setServerPayUrl(get);

                    get = optString(jsonObject, "version");
                    result.setVersion(get);

                    get = optString(jsonObject, "merchantNum");
                    result.setMerchantNum(get);

                    get = optString(jsonObject, "merchantRemark");
                    result.setMerchantRemark(get);

                    get = optString(jsonObject, "tradeNum");
                    result.setTradeNum(get);

                    get = optString(jsonObject, "tradeName");
                    result.setTradeName(get);

                    get = optString(jsonObject, "tradeDescription");
                    result.setTradeDescription(get);

                    get = optString(jsonObject, "tradeTime");
                    result.setTradeTime(get);

                    get = optString(jsonObject, "tradeAmount");
                    result.setTradeAmount(get);

                    get = optString(jsonObject, "currency");
                    result.setCurrency(get);

                    get = optString(jsonObject, "successCallbackUrl");
                    result.setSuccessCallbackUrl(get);

                    get = optString(jsonObject, "failCallbackUrl");
                    result.setFailCallbackUrl(get);

                    get = optString(jsonObject, "notifyUrl");
                    result.setNotifyUrl(get);

                    get = optString(jsonObject, "merchantSign");
                    result.setMerchantSign(get);

                    get = optString(jsonObject, "token");
                    result.setToken(get);
                    return result;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads the result of sending a coupon: the status pair plus n_id. It returns null for empty
     * or unparseable text.
     */
    public static JuanSendResult parseJuanSendResult(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);

                if (jsonObject != null) {
                    JuanSendResult result = new JuanSendResult();

                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    get = optString(jsonObject, "n_id");
                    result.setNId(get);
                    return result;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Fills the same bean type as parseDiscountPdcDetail, but parses the text as received, so a
     * key holding JSON null yields the string "null" through optString. address and tel are not
     * read here, and any JSONException resets the result to null.
     */
    public static DailyDiscountPdcDetailBean parseDiscountPdcInfo(String json) {
        DailyDiscountPdcDetailBean result = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    result = new DailyDiscountPdcDetailBean();

                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);


                    if (jsonObject.has("photo_string")) {
                        List<String> icons = new ArrayList<String>();
                        JSONArray jsonArray = jsonObject.getJSONArray("photo_string");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            icons.add(jsonArray.getString(i));
                        }
                        result.setPhotos(icons);
                    }

                    get = optString(jsonObject, "sid");
                    result.setSid(get);

                    get = optString(jsonObject, "other_name");
                    result.setOtherName(get);

                    get = optString(jsonObject, "digest");
                    result.setDigest(get);

                    get = optString(jsonObject, "over_num");
                    result.setOverNum(get);

                    get = optString(jsonObject, "price");
                    result.setOriginalPrice(get);

                    get = optString(jsonObject, "discount_price");
                    result.setDiscountPrice(get);

                    get = optString(jsonObject, "content");
                    result.setContent(get);

                    get = optString(jsonObject, "name");
                    result.setName(get);

                    get = optString(jsonObject, "up_num");
                    result.setUpNum(get);

                    get = optString(jsonObject, "good");
                    result.setGood(get);

                    get = optString(jsonObject, "praise");
                    result.setPraise(get);

                    get = optString(jsonObject, "comment");
                    result.setComment(get);

                    get = optString(jsonObject, "danwei");
                    result.setDanwei(get);

                    get = optString(jsonObject, "share_url");
                    result.setShareUrl(get);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reads a user found by phone number, with the same profile fields as parseInfoDetail plus
     * tel. The bean is returned from inside the try block, so every failure path ends at the final
     * null.
     */
    public static TelSearchCaiyouResultBean parseTelSearchResult(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);

                if (jsonObject != null) {
                    TelSearchCaiyouResultBean result = new TelSearchCaiyouResultBean();

                    String get = optString(jsonObject, "returns");
                    result.setReturns(get);

                    get = optString(jsonObject, "message");
                    result.setMessage(get);

                    get = optString(jsonObject, "uid");
                    result.setUid(get);

                    get = optString(jsonObject, "icon");
                    result.setIcon(get);

                    get = optString(jsonObject, "nickname");
                    result.setNickname(get);

                    get = optString(jsonObject, "bg");
                    result.setBg(get);

                    get = optString(jsonObject, "is_friend");
                    result.setIsFriend(get);

                    get = optString(jsonObject, "tel");
                    result.setTel(get);

                    return result;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns "" when the key is absent. When it is present, getString turns non-string values
     * into text: 12 gives "12", true gives "true", and a JSON null gives "null". A JSONException
     * is printed and "" is returned. jsonObject itself must not be null, because has is called on
     * it directly.
     */
    public static String optString(JSONObject jsonObject, String name) {
        String temp = "";
        if (jsonObject.has(name)) {
            try {
                temp = jsonObject.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    /**
     * Returns 0 for an absent key or a value getInt cannot convert. A numeric string such as "7"
     * becomes 7, and 7.9 is cut to 7. A stored 0 and a missing key give the same result.
     */
    public static int optInt(JSONObject jsonObject, String name) {
        int temp = 0;
        if (jsonObject.has(name)) {
            try {
                temp = jsonObject.getInt(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

}
