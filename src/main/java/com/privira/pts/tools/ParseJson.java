/*
 * Converts server response strings into the app's data beans, with one static parse method per
 * kind of response and no state shared between calls. Each parse method builds a JSONObject from
 * the text and reads the common "returns" and "message" fields. It then copies fields through
 * three tolerant getters that turn absent or unreadable keys into "", false or 0, and walks nested
 * JSON arrays into lists of item beans, sometimes two levels deep. Any JSONException raised along
 * the way is printed and the method returns null instead of a partly filled bean. Some parse
 * methods reject an empty response up front; the rest hand it to the parser, whose exception leads
 * to the same null.
 */
package com.privira.pts.tools;

import android.text.TextUtils;
import android.util.Log;

import com.privira.pts.data.VersionBean;
import com.privira.pts.data.newest.AddressItemBean;
import com.privira.pts.data.newest.AddressListBean;
import com.privira.pts.data.newest.AdvertBean;
import com.privira.pts.data.newest.AdvertListBean;
import com.privira.pts.data.newest.AlipayOrderInfoBean;
import com.privira.pts.data.newest.AllTypeBean;
import com.privira.pts.data.newest.CaiBaDetailBean;
import com.privira.pts.data.newest.CaiBaItemBean;
import com.privira.pts.data.newest.CaiBaListBean;
import com.privira.pts.data.newest.CaiBaoProductItemBean;
import com.privira.pts.data.newest.CaiBaoProductListBean;
import com.privira.pts.data.newest.CaiShangBean;
import com.privira.pts.data.newest.CaiShangDetailBean;
import com.privira.pts.data.newest.CaiShangItemBean;
import com.privira.pts.data.newest.CaiShangListBean;
import com.privira.pts.data.newest.CaiShangTypeItemBean;
import com.privira.pts.data.newest.CaiShangTypeListBean;
import com.privira.pts.data.newest.CaiYouAllFriendItemBean;
import com.privira.pts.data.newest.CaiYouAllFriendListBean;
import com.privira.pts.data.newest.CaiYouFriendItemBean;
import com.privira.pts.data.newest.CaiYouFriendListBean;
import com.privira.pts.data.newest.CaiYouGroupItemBean;
import com.privira.pts.data.newest.CaiYouGroupListBean;
import com.privira.pts.data.newest.CaiYouInfoDetailBean;
import com.privira.pts.data.newest.CaiYouInfoItemBean;
import com.privira.pts.data.newest.CaiYouNearByItemBean;
import com.privira.pts.data.newest.CaiYouNearbyListBean;
import com.privira.pts.data.newest.CaiYouQuanCommentItemBean;
import com.privira.pts.data.newest.CaiYouQuanCommentListBean;
import com.privira.pts.data.newest.CaiYouQuanDetailBean;
import com.privira.pts.data.newest.CaiYouQuanItemBean;
import com.privira.pts.data.newest.CaiYouQuanListBean;
import com.privira.pts.data.newest.CaiYouQuanNewMessageResultBean;
import com.privira.pts.data.newest.CaiYouQuanTypeItemBean;
import com.privira.pts.data.newest.CaiYouQuanTypeListBean;
import com.privira.pts.data.newest.CaiYouQuanZanItemBean;
import com.privira.pts.data.newest.CaiYouSearchResultBean;
import com.privira.pts.data.newest.CaiYouShangItemBean;
import com.privira.pts.data.newest.CaiYouShangListBean;
import com.privira.pts.data.newest.CommentItemBean;
import com.privira.pts.data.newest.CommentListBean;
import com.privira.pts.data.newest.DailyDiscountChangItemBean;
import com.privira.pts.data.newest.DailyDiscountPdcDetailBean;
import com.privira.pts.data.newest.DailyDiscountPdcDigestBean;
import com.privira.pts.data.newest.DailyDiscountPdcItemBean;
import com.privira.pts.data.newest.DailyDiscountPdcListBean;
import com.privira.pts.data.newest.DailyDiscountTypeItemBean;
import com.privira.pts.data.newest.DailyDiscountTypeListBean;
import com.privira.pts.data.newest.FirstTypeBean;
import com.privira.pts.data.newest.FriendListBean;
import com.privira.pts.data.newest.JDpayOrderInfoBean;
import com.privira.pts.data.newest.JuanDetailBean;
import com.privira.pts.data.newest.JuanSendResult;
import com.privira.pts.data.newest.LimitedTimeBean;
import com.privira.pts.data.newest.LoginBean;
import com.privira.pts.data.newest.LotteryBean;
import com.privira.pts.data.newest.OrderDetailBean;
import com.privira.pts.data.newest.OrderInerItemBean;
import com.privira.pts.data.newest.OrderItemBean;
import com.privira.pts.data.newest.OrderListBean;
import com.privira.pts.data.newest.ResultBean;
import com.privira.pts.data.newest.ShanPinDetailBean;
import com.privira.pts.data.newest.TelSearchCaiyouResultBean;
import com.privira.pts.data.newest.TypeBean;
import com.privira.pts.data.newest.VoucherItemBean;
import com.privira.pts.data.newest.WXOrderInfoBean;
import com.privira.pts.data.newest.XiaoCaiPraiseItemBean;
import com.privira.pts.data.newest.XiaoCaiPraiseListBean;
import com.privira.pts.data.newest.YouHuiItemBean;
import com.privira.pts.data.newest.YouHuiJuanListBean;
import com.privira.pts.view.sortlistview.CharacterParser;
import com.privira.pts.view.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJson {

	/**
	 * Returns null rather than throwing when the response is null or empty, so a caller must
	 * null-check the result. A non-empty string that is not a JSON object still throws
	 * JSONException to the caller, because nothing here catches it.
	 */
	public static JSONObject createJsonFromContent(String response)
			throws JSONException {
		JSONObject object = null;
		if (!TextUtils.isEmpty(response)) {
			object = new JSONObject(response);
		}
		return object;
	}

	/**
	 * Array counterpart of createJsonFromContent: null for null or empty text, a JSONArray for
	 * valid array text, and JSONException for anything else. Text holding a JSON object rather
	 * than an array also throws.
	 */
	public static JSONArray createJsonArrayFromContent(String response)
			throws JSONException {
		JSONArray object = null;
		if (!TextUtils.isEmpty(response)) {
			object = new JSONArray(response);
		}
		return object;
	}

	/**
	 * Tolerant string read used by nearly every parse method. An absent key gives "", and a value
	 * the library refuses to return as a string is logged and also gives "". With Android's
	 * org.json, numbers and booleans under the key come back as their text, so "id": 12 reads as
	 * "12". A JSON null is present for has(), so it comes back as the text "null" rather than the
	 * "" default.
	 */
	public static String getStringFromJsonObject(JSONObject object, String key) {
		String res = "";
		// The has() check keeps missing keys off the exception path, so optional fields cost no
		// stack trace. Only values that exist but cannot be read reach the catch.
		if (object.has(key)) {
			try {
				res = object.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Boolean counterpart with false as the default. A missing key and an explicit false therefore
	 * look the same to the caller.
	 */
	public static boolean getBooleanFromJsonObject(JSONObject object, String key) {
		boolean res = false;
		if (object.has(key)) {
			try {
				res = object.getBoolean(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return res;
	}
	
	/**
	 * Integer counterpart with 0 as the default. Because 0 is also a legitimate value, a caller
	 * cannot tell "num": 0 apart from a missing "num" or one the library cannot read as a number.
	 */
	public static int getintFromJsonObject(JSONObject object, String key) {
		int res = 0;
		if (object.has(key)) {
			try {
				res = object.getInt(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Reads only the envelope shared by every response. It returns null for empty text or text
	 * that fails to parse as a JSON object. A non-null result does not mean the server sent
	 * "returns"; missing keys simply leave "" in the bean.
	 */
	public static ResultBean parseResult(String response) {
		ResultBean resultBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				// The JSONObject constructor either returns an object or throws, so this branch
				// runs whenever parsing succeeded. The same shape repeats in every parse method
				// below.
				if (object != null) {
					resultBean = new ResultBean();
					resultBean.setReturns(getStringFromJsonObject(object,
							"returns"));
					resultBean.setMessage(getStringFromJsonObject(object,
							"message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Resetting to null matters most in the longer parsers below, where the bean is
				// created before any arrays are read. A failure halfway through must not hand back
				// a half-filled bean, so callers only ever see a complete bean or null.
				resultBean = null;
			}
		}
		return resultBean;
	}

	/**
	 * Copies the platform version strings, a download url and a content text into the bean. No
	 * comparison with the installed version happens here; the values stay as the server sent them.
	 */
	public static VersionBean parseVersion(String response) {
		VersionBean versionBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					versionBean = new VersionBean();
					versionBean.setReturns(getStringFromJsonObject(object,
							"returns"));
					versionBean.setMessage(getStringFromJsonObject(object,
							"message"));
					versionBean.setIos(getStringFromJsonObject(object,
							"ios"));
					versionBean.setAndroid(getStringFromJsonObject(object,
							"android"));
					versionBean.setUrl(getStringFromJsonObject(object,
							"url"));
					versionBean.setContent(getStringFromJsonObject(object,
							"content"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				versionBean = null;
			}
		}
		return versionBean;
	}

	/**
	 * The server key "boolean" is read as text through the string getter, not
	 * getBooleanFromJsonObject. Both true and "true" therefore arrive as the string "true", and
	 * the caller has to compare text.
	 */
	public static CaiYouQuanNewMessageResultBean parseCaiYouQuanNewMessageResult(
			String response) {
		CaiYouQuanNewMessageResultBean resultBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					resultBean = new CaiYouQuanNewMessageResultBean();
					resultBean.setReturns(getStringFromJsonObject(object,
							"returns"));
					resultBean.setMessage(getStringFromJsonObject(object,
							"message"));
					// Uses the string getter, so an absent "boolean" key stores "" rather than a
					// false value.
					resultBean.setBooleans(getStringFromJsonObject(object,
							"boolean"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				resultBean = null;
			}
		}
		return resultBean;
	}

	/**
	 * Builds the signed-in user's profile and session data from one flat object plus an optional
	 * city id array. Every scalar, including counts such as food_bag and money, is stored as text.
	 * A JSONException anywhere, including a malformed city_list, discards the whole login and
	 * returns null.
	 */
	public static LoginBean parseLogin(String response) {
		LoginBean loginBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					loginBean = new LoginBean();
					loginBean.setReturns(getStringFromJsonObject(object,
							"returns"));
					loginBean.setMessage(getStringFromJsonObject(object,
							"message"));
					loginBean.setUid(getStringFromJsonObject(object,
							"uid"));
					loginBean.setToken(getStringFromJsonObject(object,
							"token"));
					loginBean.setNickname(getStringFromJsonObject(object,
							"nickname"));
					loginBean.setSex(getStringFromJsonObject(object,
							"sex"));
					loginBean.setIcon(getStringFromJsonObject(object,
							"icon"));
					loginBean.setFood_bag(getStringFromJsonObject(object,
							"food_bag"));
					loginBean.setMoney(getStringFromJsonObject(object,
							"money"));
					loginBean.setFood_friend(getStringFromJsonObject(object,
							"food_friend"));
					loginBean.setAttention_column(getStringFromJsonObject(
							object, "attention_column"));
					loginBean.setWeixin(getStringFromJsonObject(object,
							"weixin"));
					loginBean.setRy_token(getStringFromJsonObject(object,
							"ry_token"));
					// The response key is "bg", while the bean setter is named for a background
					// image; keep this mapping if either side is renamed.
					loginBean.setBg_image(getStringFromJsonObject(object,
							"bg"));
					loginBean.setCaixin(getStringFromJsonObject(object,
							"caixin"));
					loginBean.setCity_id(getStringFromJsonObject(object,
							"city_id"));
					loginBean.setPhone(getStringFromJsonObject(object,
							"phone"));
					// city_list is optional. When it is absent the bean's city list is never set,
					// so callers must cope with whatever default the bean holds.
					if (object.has("city_list")) {
						List<String> list = new ArrayList<String>();
						String city_id;
						JSONArray array = object.getJSONArray("city_list");
						for (int ii = 0; ii < array.length(); ii++) {
							// getString coerces each element, so numeric ids such as 101 become
							// "101". A nested object or array element would be stored as its JSON
							// text.
							city_id = array.getString(ii);
							list.add(city_id);
						}
						loginBean.setCity_list(list);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				loginBean = null;
			}
		}
		return loginBean;
	}

	/**
	 * Reads a two-level category tree in which parents and children share one item bean type. Only
	 * two levels are read: a "list" inside a child entry is ignored. A parent without "list" keeps
	 * no child list at all.
	 */
	public static CaiShangTypeListBean parseCaiShangTypeList(String response) {
		CaiShangTypeListBean listBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					listBean = new CaiShangTypeListBean();
					listBean.setReturns(getStringFromJsonObject(object,
							"returns"));
					listBean.setMessage(getStringFromJsonObject(object,
							"message"));
					if (object.has("list")) {
						JSONArray array = object
								.getJSONArray("list");
						List<CaiShangTypeItemBean> list = new ArrayList<CaiShangTypeItemBean>();
						JSONObject object2;
						CaiShangTypeItemBean itemBean;
						for (int i = 0; i < array.length(); i++) {
							object2 = array.getJSONObject(i);
							itemBean = new CaiShangTypeItemBean();
							itemBean.setId(getStringFromJsonObject(object2,
									"id"));
							itemBean.setName(getStringFromJsonObject(object2,
									"name"));

							// The child array uses the same "list" key as the top level, so the
							// structure repeats one level down. Each child gets only id and name.
							if (object2.has("list")) {
								JSONObject object3;
								CaiShangTypeItemBean itemBean2;
								JSONArray array2 = object2
										.getJSONArray("list");
								List<CaiShangTypeItemBean> list2 = new ArrayList<CaiShangTypeItemBean>();
								for (int j = 0; j < array2.length(); j++) {
									object3 = array2.getJSONObject(j);
									itemBean2 = new CaiShangTypeItemBean();
									itemBean2
											.setId(getStringFromJsonObject(
													object3,
													"id"));
									itemBean2
											.setName(getStringFromJsonObject(
													object3,
													"name"));
									list2.add(itemBean2);
								}
								itemBean.setList(list2);
							}
							list.add(itemBean);
						}
						listBean.setList(list);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				listBean = null;
			}
		}
		return listBean;
	}

	/**
	 * Parses a paged shop list and, when present, a navigation category tree. The tree is turned
	 * into an AllTypeBean whose first entry is a synthesized catch-all. Paging fields "time" and
	 * "num" are read before the arrays, with num taken as an int.
	 */
	public static CaiShangListBean parseCaiShangList(String response) {
		CaiShangListBean listBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					listBean = new CaiShangListBean();
					listBean.setReturns(getStringFromJsonObject(object,
							"returns"));
					listBean.setMessage(getStringFromJsonObject(object,
							"message"));
					listBean.setTime(getStringFromJsonObject(object,
							"time"));
					// Read as an int here, so a missing or non-numeric num becomes 0.
					listBean.setNum(getintFromJsonObject(object, "num"));
					
					TypeBean bean;
					JSONArray array;
					
					// The item list is optional. When the key is absent the bean's list is left
					// unset, not set to an empty list.
					if (object.has("list")) {
						array = object.getJSONArray("list");
						JSONObject object3;
						CaiShangItemBean itemBean;
						List<CaiShangItemBean> list = new ArrayList<CaiShangItemBean>();
						for (int i = 0; i < array.length(); i++) {
							object3 = array.getJSONObject(i);
							itemBean = new CaiShangItemBean();
							itemBean.setId(getintFromJsonObject(object3, "id"));
							itemBean.setTitle(getStringFromJsonObject(object3, "title"));
							itemBean.setIcon(getStringFromJsonObject(object3, "icon"));
							itemBean.setLabel_list(getStringFromJsonObject(object3, "label_list"));
							// Builds a two-slot location: slot 0 holds longlatx and slot 1 holds
							// longlaty, both as text. A missing coordinate becomes "" in its slot,
							// so the array length stays 2.
							String[] location = new String[2];
							location[0] = getStringFromJsonObject(object3, "longlatx");
							location[1] = getStringFromJsonObject(object3, "longlaty");
							itemBean.setLocation(location);
							itemBean.setGood(getStringFromJsonObject(object3,
									"good"));
							// The server key "juli" feeds the distance setter, and online_url and
							// group_id are copied as text for the item.
							itemBean.setDistance(getStringFromJsonObject(object3,
									"juli"));
							itemBean.setOnline_url(getStringFromJsonObject(object3, "online_url"));
							itemBean.setGroup_id(getStringFromJsonObject(object3, "group_id"));
							
							list.add(itemBean);
						}
						listBean.setList(list);
					}
					
					// nav_list turns into a list of first-level types, each holding its
					// second-level types read from "name", not "title". Ids stay as text.
					if (object.has("nav_list")) {
						AllTypeBean typeBean = new AllTypeBean();
						array = object.getJSONArray("nav_list");
						JSONObject object_type;
						FirstTypeBean bean_type;
						List<FirstTypeBean> list_type = new ArrayList<FirstTypeBean>();
						for (int i = 0; i < array.length(); i++) {
							object_type = array.getJSONObject(i);
							bean_type = new FirstTypeBean();
							bean_type.setId(getStringFromJsonObject(object_type, "id"));
							bean_type.setTitle(getStringFromJsonObject(object_type, "name"));
							// A nav entry without "list" keeps no child list, and the aggregation
							// loop below then reads that entry's list as is.
							if (object_type.has("list")) {
								JSONArray twoArray = object_type.getJSONArray("list");
								List<TypeBean> twoList = new ArrayList<TypeBean>();
								JSONObject twoObject;
								for (int j = 0; j < twoArray.length(); j++) {
									twoObject = twoArray.getJSONObject(j);
									bean = new TypeBean();
									bean.setId(getStringFromJsonObject(twoObject, "id"));
									bean.setTitle(getStringFromJsonObject(twoObject, "name"));
									twoList.add(bean);
								}
								bean_type.setList(twoList);
							}
							list_type.add(bean_type);
						}
						// The synthesized catch-all entry has id "0" and the fixed label. Its
						// children are every nav entry's children joined in nav order. For
						// example, with entry A having 2 children and entry B having 3, the
						// catch-all gets 5 children: A's two, then B's three.
						FirstTypeBean allBean = new FirstTypeBean("0", "全部分类");
						List<TypeBean> allbeanList =new ArrayList<TypeBean>();
						// Runs over list_type before the catch-all is inserted, so the catch-all
						// never aggregates itself.
						for (int i = 0; i < list_type.size(); i++) {
							allbeanList.addAll(list_type.get(i).getList());
						}
						allBean.setList(allbeanList); 
						// Inserting at index 0 after the loop puts the catch-all first, so the
						// real nav entries shift by one. With A and B above, the final order is
						// catch-all, A, B.
						list_type.add(0, allBean);
						typeBean.setList(list_type);
						listBean.setTypeBean(typeBean);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				listBean = null;
			}
		}
		return listBean;
	}

	/**
	 * Parses a user search result into a count and minimal user rows. The keys "uid", "icon" and
	 * "nickname" map to the userid, header and name setters.
	 */
	public static CaiYouSearchResultBean parseCaiYouSearch(String response) {
		CaiYouSearchResultBean resultBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					resultBean = new CaiYouSearchResultBean();
					resultBean.setReturns(getStringFromJsonObject(object,
							"returns"));
					resultBean.setMessage(getStringFromJsonObject(object,
							"message"));
					// The count comes from the server's num, not from the list length, so the two
					// can differ. An absent num gives 0.
					resultBean.setNum(getintFromJsonObject(object, "num"));
					
					if (object.has("list")) {
						JSONArray array = object.getJSONArray("list");
						JSONObject object2;
						CaiYouInfoItemBean itemBean;
						List<CaiYouInfoItemBean> list = new ArrayList<CaiYouInfoItemBean>();
						for (int i = 0; i < array.length(); i++) {
							object2 = array.getJSONObject(i);
							itemBean = new CaiYouInfoItemBean();
							itemBean.setUserid(getStringFromJsonObject(object2, "uid"));
							itemBean.setHeader(getStringFromJsonObject(object2, "icon"));
							itemBean.setName(getStringFromJsonObject(object2, "nickname"));
							
							list.add(itemBean);
						}
						resultBean.setList(list);
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
				resultBean = null;
			}
		}
		return resultBean;
	}

	/**
	 * Parses friend groups, each with an id, owner uid, title and a member list. Members reuse
	 * CaiYouInfoItemBean with the same uid, icon and nickname mapping as search results.
	 */
	public static CaiYouGroupListBean parseCaiYouGroupList(String response) {
		CaiYouGroupListBean resultBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					resultBean = new CaiYouGroupListBean();
					
					resultBean.setReturns(getStringFromJsonObject(object, "returns"));
					resultBean.setMessage(getStringFromJsonObject(object, "message"));
					
					if (object.has("list")) {
						JSONArray array = object.getJSONArray("list");
						JSONObject object2;
						CaiYouGroupItemBean groupItemBean;
						List<CaiYouGroupItemBean> list_group = new ArrayList<CaiYouGroupItemBean>();
						
						for (int i = 0; i < array.length(); i++) {
							object2 = array.getJSONObject(i);
							groupItemBean = new CaiYouGroupItemBean();
							
							groupItemBean.setId(getStringFromJsonObject(object2, "id"));
							groupItemBean.setUid(getStringFromJsonObject(object2, "uid"));
							groupItemBean.setTitle(getStringFromJsonObject(object2, "title"));
						
							// A group without "list" keeps no member list. An empty array gives an
							// empty list.
							if (object2.has("list")) {
								JSONArray array2 = object2.getJSONArray("list");
								List<CaiYouInfoItemBean> list_info = new ArrayList<CaiYouInfoItemBean>();
								
								for (int j = 0; j < array2.length(); j++) {
									CaiYouInfoItemBean itemBean;
									JSONObject object3 = array2.getJSONObject(j);
									itemBean = new CaiYouInfoItemBean();
									
									itemBean.setUserid(getStringFromJsonObject(object3, "uid"));
									itemBean.setName(getStringFromJsonObject(object3, "nickname"));
									itemBean.setHeader(getStringFromJsonObject(object3, "icon"));
								
									list_info.add(itemBean);
								}
								groupItemBean.setList(list_info);
							}
							
							list_group.add(groupItemBean);
						}
						resultBean.setList(list_group);
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
				resultBean = null;
			}
		}
		return resultBean;
	}

	/**
	 * Flat list of every friend with id, nickname and avatar, using the same key-to-setter mapping
	 * as the other user rows. There is no grouping or count here.
	 */
	public static CaiYouAllFriendListBean parseCaiYouAllFriendList(String response) {
		CaiYouAllFriendListBean listBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					listBean = new CaiYouAllFriendListBean();
					
					listBean.setReturns(getStringFromJsonObject(object, "returns"));
					listBean.setMessage(getStringFromJsonObject(object, "message"));
					
					if (object.has("list")) {
						JSONArray array = object.getJSONArray("list");
						JSONObject object2;
						List<CaiYouAllFriendItemBean> list = new ArrayList<CaiYouAllFriendItemBean>();
						CaiYouAllFriendItemBean itemBean;
						for (int i = 0; i < array.length(); i++) {
							object2 = array.getJSONObject(i);
							itemBean = new CaiYouAllFriendItemBean();
							
							itemBean.setUserid(getStringFromJsonObject(object2, "uid"));
							itemBean.setName(getStringFromJsonObject(object2, "nickname"));
							itemBean.setHeader(getStringFromJsonObject(object2, "icon"));
							
							list.add(itemBean);
						}
						listBean.setList(list);
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
				listBean = null;
			}
		}
		return listBean;
	}

	/**
	 * Parses a paged article-style list with num as an int and time as text. Each item keeps its
	 * id, title, display photo and a goods field as text.
	 */
	public static CaiBaListBean parseCaiBaList(String response) {
		CaiBaListBean listBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					listBean = new CaiBaListBean();
					
					listBean.setReturns(getStringFromJsonObject(object, "returns"));
					listBean.setMessage(getStringFromJsonObject(object, "message"));
					// Paging values pass through as received; this method computes nothing from
					// them.
					listBean.setNum(getintFromJsonObject(object, "num"));
					listBean.setTime(getStringFromJsonObject(object, "time"));
					
					if (object.has("list")) {
						JSONArray array = object.getJSONArray("list");
						JSONObject object2;
						List<CaiBaItemBean> list = new ArrayList<CaiBaItemBean>();
						CaiBaItemBean itemBean;
						for (int i = 0; i < array.length(); i++) {
							object2 = array.getJSONObject(i);
							itemBean = new CaiBaItemBean();
							
							itemBean.setId(getStringFromJsonObject(object2, "id"));
							itemBean.setTitle(getStringFromJsonObject(object2, "title"));
							itemBean.setDisplay_photo(getStringFromJsonObject(object2, "display_photo"));
							itemBean.setGoods(getStringFromJsonObject(object2, "goods"));
							
							list.add(itemBean);
						}
						listBean.setList(list);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				listBean = null;
			}
		}
		return listBean;
	}

	/**
	 * Parses a page of comments with paging fields. Each comment carries nickname, content, avatar
	 * and add time. The same item bean and mapping reappear inside parseCaiBaDetail.
	 */
	public static CommentListBean parseCommentList(String response) {
		CommentListBean listBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					listBean = new CommentListBean();
					
					listBean.setReturns(getStringFromJsonObject(object, "returns"));
					listBean.setMessage(getStringFromJsonObject(object, "message"));
					listBean.setTime(getStringFromJsonObject(object, "time"));
					listBean.setNum(getintFromJsonObject(object, "num"));
					
					if (object.has("list")) {
						JSONArray array = object.getJSONArray("list");
						List<CommentItemBean> list = new ArrayList<CommentItemBean>();
						CommentItemBean itemBean;
						JSONObject object2; 
						for (int i = 0; i < array.length(); i++) {
							object2 = array.getJSONObject(i);
							itemBean = new CommentItemBean();
							
							itemBean.setNickname(getStringFromJsonObject(object2, "nickname"));
							itemBean.setContent(getStringFromJsonObject(object2, "content"));
							itemBean.setIcon(getStringFromJsonObject(object2, "icon"));
							itemBean.setAdd_time(getStringFromJsonObject(object2, "add_time"));
							
							list.add(itemBean);
						}
						listBean.setList(list);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				listBean = null;
			}
		}
		return listBean;
	}

	/**
	 * Gathers one entry's detail: scalar fields, a photo array, comments, praise avatars and
	 * vouchers, plus share and full-content urls. Any malformed part discards the whole detail.
	 */
	public static CaiBaDetailBean parseCaiBaDetail(String response) {
		CaiBaDetailBean detailBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					detailBean = new CaiBaDetailBean();
					detailBean.setReturns(getStringFromJsonObject(object, "returns"));
					detailBean.setMessage(getStringFromJsonObject(object, "message"));
					detailBean.setTime(getStringFromJsonObject(object, "time"));
					detailBean.setName(getStringFromJsonObject(object, "name"));
					detailBean.setSid(getStringFromJsonObject(object, "sid"));
					detailBean.setTitle(getStringFromJsonObject(object, "title"));
					detailBean.setDigest(getStringFromJsonObject(object, "digest"));
					detailBean.setPraise(getStringFromJsonObject(object, "praise"));
					
					JSONArray array;
					if (object.has("photo_string")) {
						array = object.getJSONArray("photo_string");
						// The array is sized to the JSON length and each element is read with
						// getString, so a numeric element becomes its text.
						String[] photo_string = new String[array.length()];
						for (int i = 0; i < array.length(); i++) {
							photo_string[i] = array.getString(i);
						}
						detailBean.setPhoto_string(photo_string);
					}
					
					// The comment count is the server's comment_num, not comment_list's size. A
					// total count and the number of comments sent can therefore disagree.
					detailBean.setComment_num(getintFromJsonObject(object, "comment_num"));
					
					if (object.has("comment_list")) {
						array = object.getJSONArray("comment_list");
						List<CommentItemBean> list_comment = new ArrayList<CommentItemBean>();
						CommentItemBean itemBean;
						JSONObject object2;
						for (int i = 0; i < array.length(); i++) {
							object2 = array.getJSONObject(i);
							itemBean = new CommentItemBean();

							itemBean.setNickname(getStringFromJsonObject(object2, "nickname"));
							itemBean.setContent(getStringFromJsonObject(object2, "content"));
							itemBean.setIcon(getStringFromJsonObject(object2, "icon"));
							itemBean.setAdd_time(getStringFromJsonObject(object2, "add_time"));
							
							list_comment.add(itemBean);
						}
						detailBean.setList_comment(list_comment);
					}
					
					// good_num, like comment_num, is the server's count and defaults to 0 when
					// absent.
					detailBean.setGood_num(getintFromJsonObject(object, "good_num"));
					
					if (object.has("good_list")) {
						array = object.getJSONArray("good_list");
						List<String> list_praise = new ArrayList<String>();
						for (int i = 0; i < array.length(); i++) {
							// Unlike the tolerant getter, getJSONObject(i).getString("icon")
							// throws when an entry lacks "icon" or is not an object. That failure
							// returns null for the entire detail, not just a shorter praise list.
							list_praise.add(array.getJSONObject(i).getString("icon"));
						}
						detailBean.setList_praise(list_praise);
					}
					
					// The voucher count is read independently of voucher_list, so an absent
					// voucher_list with a non-zero count is possible.
					detailBean.setVoucher_num(getintFromJsonObject(object, "voucher_num"));
					
					if (object.has("voucher_list")) {
						array = object.getJSONArray("voucher_list");
						List<VoucherItemBean> list_voucher = new ArrayList<VoucherItemBean>();
						VoucherItemBean itemBean;
						JSONObject object2;
						for (int i = 0; i < array.length(); i++) {
							object2 = array.getJSONObject(i);
							itemBean = new VoucherItemBean();
							
							itemBean.setId(getStringFromJsonObject(object2, "id"));
							itemBean.setTitle(getStringFromJsonObject(object2, "title"));
							itemBean.setWay(getStringFromJsonObject(object2, "way"));
							itemBean.setPrice(getStringFromJsonObject(object2, "price"));
							itemBean.setEnd_time(getStringFromJsonObject(object2, "end_time"));
							// didClick is copied as text; its meaning is left to the bean's users.
							itemBean.setDidClick(getStringFromJsonObject(object2, "didClick"));
							
							list_voucher.add(itemBean);
						}
						detailBean.setList_voucher(list_voucher);
					}
					
					// Both urls are read after the lists, but the reading order only affects which
					// fields were set before a failure, and a failure discards the bean anyway.
					detailBean.setShare_url(getStringFromJsonObject(object, "share_url"));
					detailBean.setAll_content_url(getStringFromJsonObject(object, "all_content_url"));
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
				detailBean = null;
			}
		}
		return detailBean;
	}

	/**
	 * Parses the discount category list, with id, title and icon per category as text.
	 */
	public static DailyDiscountTypeListBean parseDailyDisountTypeList(String response) {
		DailyDiscountTypeListBean listBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					listBean = new DailyDiscountTypeListBean();
					listBean.setReturns(getStringFromJsonObject(object, "returns"));
					listBean.setMessage(getStringFromJsonObject(object, "message"));
					
					if (object.has("list")) {
						JSONArray array = object.getJSONArray("list");
						List<DailyDiscountTypeItemBean> list = new ArrayList<DailyDiscountTypeItemBean>();
						DailyDiscountTypeItemBean itemBean;
						JSONObject object2;
						for (int i = 0; i < array.length(); i++) {
							object2 = array.getJSONObject(i);
							itemBean = new DailyDiscountTypeItemBean();
							
							itemBean.setId(getStringFromJsonObject(object2, "id"));
							itemBean.setTitle(getStringFromJsonObject(object2, "title"));
							itemBean.setIcon(getStringFromJsonObject(object2, "icon"));
						
							list.add(itemBean);
						}
						listBean.setList(list);
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
				listBean = null;
			}
		}
		return listBean;
	}

	/**
	 * Parses discount sessions. Each session has start and end times and a "way" value, plus its
	 * own product list with prices and counts as text. Sessions without "list" keep no product
	 * list.
	 */
	public static DailyDiscountPdcListBean parseDailyDisountPdcList( String response) {
		DailyDiscountPdcListBean listBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					listBean = new DailyDiscountPdcListBean();
					listBean.setReturns(getStringFromJsonObject(object, "returns"));
					listBean.setMessage(getStringFromJsonObject(object, "message"));
					listBean.setTime(getStringFromJsonObject(object, "time"));
					
					if (object.has("list")) {
						JSONArray array = object.getJSONArray("list");
						List<DailyDiscountChangItemBean> list_chang = new ArrayList<DailyDiscountChangItemBean>();
						DailyDiscountChangItemBean changItemBean;
						JSONObject object2;
						for (int i = 0; i < array.length(); i++) {
							object2 = array.getJSONObject(i);
							changItemBean = new DailyDiscountChangItemBean();
							changItemBean.setStart_time(getStringFromJsonObject(object2, "start_time"));
							changItemBean.setEnd_time(getStringFromJsonObject(object2, "end_time"));
							changItemBean.setWay(getStringFromJsonObject(object2, "way"));
							
							// Products sit one level down under the session's "list" key,
							// mirroring the top level.
							if (object2.has("list")) {
								JSONArray array2 = object2.getJSONArray("list");
								List<DailyDiscountPdcItemBean> list_pdc = new ArrayList<DailyDiscountPdcItemBean>();
								DailyDiscountPdcItemBean itemBean;
								JSONObject object3;
								for (int j = 0; j < array2.length(); j++) {
									object3 = array2.getJSONObject(j);
									itemBean = new DailyDiscountPdcItemBean();
									
									itemBean.setId(getStringFromJsonObject(object3, "id"));
									itemBean.setName(getStringFromJsonObject(object3, "name"));
									itemBean.setDisplay_photo(getStringFromJsonObject(object3, "display_photo"));
									itemBean.setDigest(getStringFromJsonObject(object3, "digest"));
									itemBean.setUp_num(getStringFromJsonObject(object3, "up_num"));
									itemBean.setOver_num(getStringFromJsonObject(object3, "over_num"));
									itemBean.setPrice(getStringFromJsonObject(object3, "price"));
									itemBean.setDiscount_price(getStringFromJsonObject(object3, "discount_price"));
									
									list_pdc.add(itemBean);
								}
								changItemBean.setList(list_pdc);
							}
							list_chang.add(changItemBean);
						}
						listBean.setList(list_chang);
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
				listBean = null;
			}
		}
		return listBean;
	}

	/**
	 * Parses a discount product's detail after rewriting JSON null values to empty strings. Only
	 * the first photo is kept.
	 */
	public static DailyDiscountPdcDetailBean parseDailyDiscountPdcDetail(String response) {
		DailyDiscountPdcDetailBean detailBean = null;
		if (!TextUtils.isEmpty(response)) {
			// Swaps a null value that follows a colon and precedes a comma, brace or bracket for
			// an empty string, so the tolerant getter reads "" instead of the text "null". For
			// example, {"tel":null,"price":"9"} becomes {"tel":"","price":"9"}. The lookahead
			// leaves the delimiter in place, and nulls that are array elements, like [null], are
			// not touched.
			response = response.replaceAll(":\\s*null(?=\\s*[,}\\]])", ":\"\"");
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					detailBean = new DailyDiscountPdcDetailBean();
					detailBean.setReturns(getStringFromJsonObject(object, "returns"));
					detailBean.setMessage(getStringFromJsonObject(object, "message"));
					detailBean.setSid(getStringFromJsonObject(object, "sid"));
					detailBean.setName(getStringFromJsonObject(object, "name"));
					
					if (object.has("photo_string")) {
						JSONArray array = object.getJSONArray("photo_string");
						// Only element 0 is kept. An empty photo array leaves the photo unset
						// rather than "".
						if (array.length() > 0) {
						detailBean.setPhoto_string(array.getString(0));
						}
					}
					
					detailBean.setOther_name(getStringFromJsonObject(object, "other_name"));
					detailBean.setDigest(getStringFromJsonObject(object, "digest"));
					detailBean.setUp_num(getStringFromJsonObject(object, "up_num"));
					detailBean.setOver_num(getStringFromJsonObject(object, "over_num"));
					detailBean.setGood(getStringFromJsonObject(object, "good"));
					detailBean.setPraise(getStringFromJsonObject(object, "praise"));
					detailBean.setComment(getStringFromJsonObject(object, "comment"));
					detailBean.setPrice(getStringFromJsonObject(object, "price"));
					detailBean.setAddress(getStringFromJsonObject(object, "address"));
					detailBean.setTel(getStringFromJsonObject(object, "tel"));
					detailBean.setDiscount_price(getStringFromJsonObject(object, "discount_price"));
					detailBean.setShare_url(getStringFromJsonObject(object, "share_url"));
					detailBean.setContent(getStringFromJsonObject(object, "content"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				detailBean = null;
			}
		}
		return detailBean;
	}

	/**
	 * Like parseCaiYouGroupList, but member rows also carry "tel" and the lists are built as
	 * ArrayList.
	 */
	public static CaiYouFriendListBean parseCaiYouFriendList(String response) {
		CaiYouFriendListBean listBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					listBean = new CaiYouFriendListBean();
					
					listBean.setReturns(getStringFromJsonObject(object, "returns"));
					listBean.setMessage(getStringFromJsonObject(object, "message"));
					
					if (object.has("list")) {
						JSONArray array = object.getJSONArray("list");
						ArrayList<CaiYouFriendItemBean> list_group = new ArrayList<CaiYouFriendItemBean>();
						JSONObject object2;
						CaiYouFriendItemBean groupItemBean;
						for (int i = 0; i < array.length(); i++) {
							object2 = array.getJSONObject(i);
							groupItemBean = new CaiYouFriendItemBean();
							
							groupItemBean.setTitle(getStringFromJsonObject(object2, "title"));
							groupItemBean.setId(getStringFromJsonObject(object2, "id"));
							
							if (object2.has("list")) {
								JSONArray array2 = object2.getJSONArray("list");
								ArrayList<CaiYouInfoItemBean> list_child = new ArrayList<CaiYouInfoItemBean>();
								JSONObject object4;
								CaiYouInfoItemBean infoItemBean;
								for (int j = 0; j < array2.length(); j++) {
									object4 = array2.getJSONObject(j);
									infoItemBean = new CaiYouInfoItemBean();
									
									infoItemBean.setUserid(getStringFromJsonObject(object4, "uid"));
									infoItemBean.setHeader(getStringFromJsonObject(object4, "icon"));
									infoItemBean.setName(getStringFromJsonObject(object4, "nickname"));
									// tel is the only field that sets these member rows apart from
									// the other user-row parsers.
									infoItemBean.setTel(getStringFromJsonObject(object4, "tel"));
									
									list_child.add(infoItemBean);
								}
								groupItemBean.setList(list_child);
							}
							list_group.add(groupItemBean);
						}
						listBean.setList(list_group);
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
				listBean = null;
			}
		}
		return listBean;
	}

	/**
	 * Parses nearby users with a count. Each row keeps uid, avatar, nickname and "juli" as text.
	 */
	public static CaiYouNearbyListBean parseCaiYouNearbyList(String response) {
		CaiYouNearbyListBean listBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					listBean = new CaiYouNearbyListBean();
					
					listBean.setReturns(getStringFromJsonObject(object, "returns"));
					listBean.setMessage(getStringFromJsonObject(object, "message"));
					listBean.setNum(getintFromJsonObject(object, "num"));
					
					if (object.has("list")) {
						JSONArray array = object.getJSONArray("list");
						List<CaiYouNearByItemBean> list_nearby = new ArrayList<CaiYouNearByItemBean>();
						JSONObject object2;
						CaiYouNearByItemBean itemBean;
						for (int i = 0; i < array.length(); i++) {
							object2 = array.getJSONObject(i);
							itemBean = new CaiYouNearByItemBean();
							
							itemBean.setUid(getStringFromJsonObject(object2, "uid"));
							itemBean.setIcon(getStringFromJsonObject(object2, "icon"));
							itemBean.setNickname(getStringFromJsonObject(object2, "nickname"));
							itemBean.setJuli(getStringFromJsonObject(object2, "juli"));
							
							list_nearby.add(itemBean);
						}
						listBean.setList(list_nearby);
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
				listBean = null;
			}
		}
		return listBean;
	}

	/**
	 * Parses a praise list with num as an int. "title" and "icon" map to the name and photoUrl
	 * setters, and way is copied as text.
	 */
	public static XiaoCaiPraiseListBean parsePraiseList( String response) {
		XiaoCaiPraiseListBean praiseListBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					praiseListBean = new XiaoCaiPraiseListBean();
					
					praiseListBean.setReturns(getStringFromJsonObject(object, "returns"));
					praiseListBean.setMessage(getStringFromJsonObject(object, "message"));
					praiseListBean.setNum(getintFromJsonObject(object, "num"));
					
					if (object.has("list")) {
						JSONArray array = object.getJSONArray("list");
						JSONObject object2;
						XiaoCaiPraiseItemBean itemBean;
						List<XiaoCaiPraiseItemBean> list = new ArrayList<XiaoCaiPraiseItemBean>();
						
						for (int i = 0; i < array.length(); i++) {
							object2 = array.getJSONObject(i);
							itemBean = new XiaoCaiPraiseItemBean();
							itemBean.setId(getStringFromJsonObject(object2, "id"));
							// The key "title" feeds setName; keep this mapping if the server or
							// bean changes.
							itemBean.setName(getStringFromJsonObject(object2, "title"));
							itemBean.setPhotoUrl(getStringFromJsonObject(object2, "icon"));
							itemBean.setWay(getStringFromJsonObject(object2, "way"));
							
							list.add(itemBean);
						}
						praiseListBean.setList(list);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				praiseListBean = null;
			}
		}
		return praiseListBean;
	}

	/**
	 * Flattens date groups into one list that mixes header rows with item rows, so a list view can
	 * show both. For example, groups with 2 and 1 items give 5 rows: header, item, item, header,
	 * item.
	 */
	public static YouHuiJuanListBean parseYouHuiList(String response) {
		YouHuiJuanListBean listBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					listBean = new YouHuiJuanListBean();
					listBean.setReturns(getStringFromJsonObject(object, "returns"));
					listBean.setMessage(getStringFromJsonObject(object, "message"));
					
					
					// num is read only inside this branch, so a response without "list" leaves the
					// bean's num untouched even when "num" is sent.
					if (object.has("list")) {
						JSONObject object2;
						JSONArray array = object.getJSONArray("list");
						// num is taken as an int and defaults to 0 when absent.
						listBean.setNum(getintFromJsonObject(object, "num"));
						List<YouHuiItemBean> list = new ArrayList<YouHuiItemBean>();
						JSONArray array2;
						for (int i = 0; i < array.length(); i++) {
							object2 = array.getJSONObject(i);
							// Strict read: every group must carry a "list" array. One group
							// without it throws and the method returns null for the whole
							// response.
							array2 = object2.getJSONArray("list");
							YouHuiItemBean groupItemBean = new YouHuiItemBean();
							String add_Time = getStringFromJsonObject(object2, "add_time");
							// A header row carries only the group flag and the group's add_time;
							// its other fields stay unset.
							groupItemBean.setGroup(true);
							groupItemBean.setTime(add_Time);
							list.add(groupItemBean);
							for (int j = 0; j < array2.length(); j++) {
								JSONObject object3 = array2.getJSONObject(j);
								YouHuiItemBean itemBean = new YouHuiItemBean();
								itemBean.setId(getStringFromJsonObject(object3, "id"));
								// Each item copies its group's add_time, so a row can be matched
								// to its header without walking back through the list.
								itemBean.setTime(add_Time);
								itemBean.setYouhui_price(getStringFromJsonObject(object3, "price"));
								itemBean.setTitle(getStringFromJsonObject(object3, "title"));
								itemBean.setEndTime(getStringFromJsonObject(object3, "end_time"));
								itemBean.setBg_photo(getStringFromJsonObject(object3, "display_photo"));
								itemBean.setMark_photo(getStringFromJsonObject(object3, "icon"));
								// The server's "status" feeds the validity setter, and "price",
								// "display_photo" and "icon" feed the price, background and mark
								// photo setters.
								itemBean.setValidity(getStringFromJsonObject(object3, "status"));
								list.add(itemBean);
							}
						}
						listBean.setList(list);
					}
					
				}
			} catch (JSONException e) {
				// Logs under a fixed tag before the stack trace.
				Log.e("ParseJson", "解析数据 异常");
				e.printStackTrace();
				listBean = null;
			}
		}
		return listBean;
	}

/**
 * There is no empty-text check here. An empty response fails in the JSONObject constructor, is
 * caught, and yields null. location_list is mandatory: if it is missing, getJSONArray throws and
 * the whole detail becomes null.
 */
public static JuanDetailBean parseJuanDetail(String response) {
	JuanDetailBean detailBean = null;
	try {
		JSONObject object = new JSONObject(response);
		if (object != null) {
			detailBean =new JuanDetailBean();
			detailBean.setReturns(getStringFromJsonObject(object, "returns"));
			detailBean.setMessage(getStringFromJsonObject(object, "message"));
			detailBean.setB_icon(getStringFromJsonObject(object, "b_icon"));
			detailBean.setContent(getStringFromJsonObject(object, "content"));
			detailBean.setNumber(getStringFromJsonObject(object, "number"));
			detailBean.setPrice(getStringFromJsonObject(object, "price"));
			detailBean.setQrcode(getStringFromJsonObject(object, "qrcode"));
			detailBean.setTitle(getStringFromJsonObject(object, "title"));
			detailBean.setSid(getStringFromJsonObject(object, "sid"));
			// Required array, unlike the optional lists elsewhere; its absence aborts the parse.
			JSONArray location_array = object.getJSONArray("location_list");
			List<LocationPoint> location_list = new ArrayList<LocationPoint>();
			JSONObject object2;
			LocationPoint point;
			for (int i = 0; i < location_array.length(); i++) {
				object2 = location_array.getJSONObject(i);
				point = new LocationPoint();
				
				// Coordinates, id and the other point fields are stored as text on LocationPoint.
				// A point missing any key gets "" for that field.
				point.x = getStringFromJsonObject(object2, "x");
				point.y = getStringFromJsonObject(object2, "y");
				point.id = getStringFromJsonObject(object2, "id");
				point.icon = getStringFromJsonObject(object2, "icon");
				point.title = getStringFromJsonObject(object2, "title");
				point.description = getStringFromJsonObject(object2, "description");
				
				location_list.add(point);
			}
			detailBean.setLocation_list(location_list);
			}
		} catch (JSONException e) {
		e.printStackTrace();
		detailBean = null;
		}
		return detailBean;
	}

	/**
	 * Same header-plus-item flattening as parseYouHuiList, for product groups, with num read only
	 * when "list" exists. Groups must each carry "list".
	 */
	public static CaiBaoProductListBean parseList(String response) {
		CaiBaoProductListBean listBean = null;
		try {
			JSONObject object = new JSONObject(response);
			if (object != null) {
				listBean = new CaiBaoProductListBean();
				listBean.setReturns(getStringFromJsonObject(object, "returns"));
				listBean.setMessage(getStringFromJsonObject(object, "message"));

				if (object.has("list")) {
					JSONArray array = object.getJSONArray("list");
					listBean.setNum(getintFromJsonObject(object, "num"));
					JSONObject object2;
					List<CaiBaoProductItemBean> list = new ArrayList<CaiBaoProductItemBean>();
					JSONArray array2;
					CaiBaoProductItemBean itemBean;
					for (int i = 0; i < array.length(); i++) {
						object2 = array.getJSONObject(i);
						// Strict per group: a group without "list" throws and the whole result
						// becomes null.
						array2 = object2.getJSONArray("list");
						CaiBaoProductItemBean groupItemBean = new CaiBaoProductItemBean();
						String add_Time = getStringFromJsonObject(object2, "add_time");
						groupItemBean.setGroup(true);
						groupItemBean.setTime(add_Time);
						list.add(groupItemBean);
						for (int j = 0; j < array2.length(); j++) {
							// Array elements that are not objects, such as strings or nulls, are
							// skipped rather than aborting the parse. Only object elements become
							// item rows.
							if (array2.get(j) instanceof JSONObject) {
								JSONObject object3 = array2.getJSONObject(j);
								itemBean = new CaiBaoProductItemBean();
								itemBean.setId(getStringFromJsonObject(object3, "id"));
								itemBean.setTime(add_Time);
								itemBean.setTitle(getStringFromJsonObject(object3, "title"));
								itemBean.setDigest(getStringFromJsonObject(object3,
										"digest"));
								itemBean.setPrice(getStringFromJsonObject(object3, "price"));
								itemBean.setDisplay_photo(getStringFromJsonObject(object3,
										"display_photo"));
								itemBean.setStatus(getStringFromJsonObject(object3, "status"));
								itemBean.setIs_donation(getStringFromJsonObject(object3, "is_donation"));
								// num and up_num are ints per item, defaulting to 0, while the
								// other fields stay text.
								itemBean.setNum(getintFromJsonObject(object3, "num"));
								itemBean.setWay(getStringFromJsonObject(object3, "way"));
								itemBean.setUp_num(getintFromJsonObject(object3, "up_num"));
								itemBean.setIs_end(getStringFromJsonObject(object3, "is_end"));
								list.add(itemBean);
							}
						}
					}
					listBean.setList(list);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			listBean = null;
		}
		return listBean;
	}

	/**
	 * Like parseJuanDetail, but with digest instead of price and an extra "way" field. It has no
	 * empty-text check, so empty text yields null through the caught exception.
	 */
	public static ShanPinDetailBean parseShanPinDetail(String response) {
		ShanPinDetailBean detailBean = null;
		try {
			JSONObject object = new JSONObject(response);
			if (object != null) {
				detailBean = new ShanPinDetailBean();
				detailBean.setReturns(getStringFromJsonObject(object, "returns"));
				detailBean.setMessage(getStringFromJsonObject(object, "message"));
				detailBean.setB_icon(getStringFromJsonObject(object, "b_icon"));
				detailBean.setContent(getStringFromJsonObject(object, "content"));
				detailBean.setNumber(getStringFromJsonObject(object, "number"));
				detailBean.setDigest(getStringFromJsonObject(object, "digest"));
				detailBean.setQrcode(getStringFromJsonObject(object, "qrcode"));
				detailBean.setSid(getStringFromJsonObject(object, "sid"));
				detailBean.setTitle(getStringFromJsonObject(object, "title"));
				// Mandatory array: a response without location_list returns null.
				JSONArray location_array = object.getJSONArray("location_list");
				List<LocationPoint> location_list = new ArrayList<LocationPoint>();
				JSONObject object2;
				LocationPoint point;
				for (int i = 0; i < location_array.length(); i++) {
					object2 = location_array.getJSONObject(i);
					point = new LocationPoint();

					point.x = getStringFromJsonObject(object2, "x");
					point.y = getStringFromJsonObject(object2, "y");
					point.id = getStringFromJsonObject(object2, "id");
					point.icon = getStringFromJsonObject(object2, "icon");
					point.title = getStringFromJsonObject(object2, "title");
					point.description = getStringFromJsonObject(object2, "description");
					location_list.add(point);
				}
				detailBean.setWay(getStringFromJsonObject(object, "way"));
				detailBean.setLocation_list(location_list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			detailBean = null;
		}
		return detailBean;
	}

	/**
	 * Parses a shop's digest with title, digest and two text sections, plus an optional list of
	 * environment photo urls read with getString.
	 */
	public static DailyDiscountPdcDigestBean parseDailyDiscountPdcDigest(String response) {
		DailyDiscountPdcDigestBean detailBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					detailBean = new DailyDiscountPdcDigestBean();
					detailBean.setReturns(getStringFromJsonObject(object, "returns"));
					detailBean.setMessage(getStringFromJsonObject(object, "message"));
					detailBean.setTitle(getStringFromJsonObject(object, "title"));
					detailBean.setDigest(getStringFromJsonObject(object, "digest"));
					detailBean.setChuangli(getStringFromJsonObject(object, "chuangli"));
					detailBean.setQiyuan(getStringFromJsonObject(object, "qiyuan"));
					
					// If the key is absent the photo list stays unset; an empty array gives an
					// empty list.
					if (object.has("environment_photo")) {
						JSONArray array = object.getJSONArray("environment_photo");
						List<String> list_photo = new ArrayList<String>();
						for (int i = 0; i < array.length(); i++) {
							list_photo.add(array.getString(i));
						}
						detailBean.setEnvironment_photo(list_photo);
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
				detailBean = null;
			}
		}
		return detailBean;
	}

	/**
	 * Parses a url and a flat list of types. There is no empty-text check, so empty text yields
	 * null through the caught exception.
	 */
	public static CaiShangBean parseCaiShangBean(String response) {
		CaiShangBean mBean = null;
		try {
			JSONObject object = new JSONObject(response);
			if (object != null) {
				mBean = new CaiShangBean();
				mBean.setReturns(getStringFromJsonObject(object, "returns"));
				mBean.setMessage(getStringFromJsonObject(object, "message"));
				mBean.setUrl(getStringFromJsonObject(object, "url"));
				if (object.has("list")) {
					JSONArray array = object.getJSONArray("list");
					List<TypeBean> list = new ArrayList<TypeBean>();
					JSONObject object2;
					TypeBean bean;
					for (int i = 0; i < array.length(); i++) {
						object2 = array.getJSONObject(i);
						bean = new TypeBean();
						bean.setId(getStringFromJsonObject(object2, "id"));
						// Here the type label comes from "title", whereas the nav trees read
						// "name".
						bean.setTitle(getStringFromJsonObject(object2, "title"));
						
						list.add(bean);
					}
					mBean.setList(list);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mBean = null;
		}
		return mBean;
	}

	/**
	 * Parses a two-level category tree. It prepends a catch-all child to each parent that has
	 * children; parents without "list" get no children and no catch-all.
	 */
	public static AllTypeBean parseAllTypeBean(String response) {
		AllTypeBean mTypeBean = null;
		try {
			JSONObject object = new JSONObject(response);
			if (object != null) {
				mTypeBean = new AllTypeBean();
				mTypeBean.setReturns(getStringFromJsonObject(object, "returns"));
				mTypeBean.setMessage(getStringFromJsonObject(object, "message"));

				if (object.has("list")) {
					JSONArray array = object.getJSONArray("list");
					JSONObject object2;
					FirstTypeBean bean;
					List<FirstTypeBean> list = new ArrayList<FirstTypeBean>();
					for (int i = 0; i < array.length(); i++) {
						object2 = array.getJSONObject(i);
						bean = new FirstTypeBean();
						bean.setId(getStringFromJsonObject(object2, "id"));
						bean.setTitle(getStringFromJsonObject(object2, "name"));

						// Only parents whose JSON has "list" get a child list. An empty array
						// still gets a list holding just the catch-all.
						if (object2.has("list")) {
							JSONArray twoarray = object2.getJSONArray("list");
							List<TypeBean> twoList = new ArrayList<TypeBean>();
							JSONObject twoobject;
							TypeBean bean2;
							for (int j = 0; j < twoarray.length(); j++) {
								twoobject = twoarray.getJSONObject(j);
								bean2 = new TypeBean();
								bean2.setId(getStringFromJsonObject(twoobject, "id"));
								bean2.setTitle(getStringFromJsonObject(twoobject, "name"));
								twoList.add(bean2);
							}
							// The catch-all child reuses the parent's id with the fixed label, so
							// choosing it selects the whole parent. For example, parent "5" with
							// children x and y ends up with [5/label, x, y].
							twoList.add(0, new TypeBean(bean.getId(), "全部"));
							bean.setList(twoList);
						}

						list.add(bean);
					}
					mTypeBean.setList(list);
					}
				}
		} catch (JSONException e) {
			e.printStackTrace();
			mTypeBean = null;
			}
		return mTypeBean;
	}

	/**
	 * Parses another user's profile with id, avatar, nickname, background and friendship flag, all
	 * as text. is_friend is not converted to a boolean.
	 */
	public static CaiYouInfoDetailBean parseCaiYouInfoDetail(String response) {
		CaiYouInfoDetailBean infoDetailBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					infoDetailBean = new CaiYouInfoDetailBean();
					infoDetailBean.setReturns(getStringFromJsonObject(object, "returns"));
					infoDetailBean.setMessage(getStringFromJsonObject(object, "message"));
					infoDetailBean.setUid(getStringFromJsonObject(object, "uid"));
					infoDetailBean.setIcon(getStringFromJsonObject(object, "icon"));
					infoDetailBean.setNickname(getStringFromJsonObject(object, "nickname"));
					infoDetailBean.setBg(getStringFromJsonObject(object, "bg"));
					infoDetailBean.setIs_friend(getStringFromJsonObject(object, "is_friend"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				infoDetailBean = null;
			}
		}
		return infoDetailBean;
	}

	/**
	 * Parses a paged list of items with id, name, photo and way, all as text.
	 */
	public static CaiYouShangListBean parseCaiYouShangList(String response) {
		CaiYouShangListBean listBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					listBean = new CaiYouShangListBean();
					
					listBean.setReturns(getStringFromJsonObject(object, "returns"));
					listBean.setMessage(getStringFromJsonObject(object, "message"));
					listBean.setTime(getStringFromJsonObject(object, "time"));
					// num is read as text here, while most other list parsers read it as an int,
					// so a missing num gives "" rather than 0.
					listBean.setNum(getStringFromJsonObject(object, "num"));
					
					if (object.has("list")) {
						JSONArray array = object.getJSONArray("list");
						List<CaiYouShangItemBean> list = new ArrayList<CaiYouShangItemBean>();
						JSONObject object2;
						CaiYouShangItemBean itemBean;
						for (int i = 0; i < array.length(); i++) {
							object2 = array.getJSONObject(i);
							itemBean = new CaiYouShangItemBean();
							
							itemBean.setId(getStringFromJsonObject(object2, "id"));
							itemBean.setName(getStringFromJsonObject(object2, "name"));
							itemBean.setPhoto(getStringFromJsonObject(object2, "photo"));
							itemBean.setWay(getStringFromJsonObject(object2, "way"));
							list.add(itemBean);
						}
						listBean.setList(list);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				listBean = null;
			}
		}
		return listBean;
	}

	/**
	 * Parses post categories with id and name as text.
	 */
	public static CaiYouQuanTypeListBean parseCaiYouQuanType(String response) {
		CaiYouQuanTypeListBean listBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					listBean = new CaiYouQuanTypeListBean();
					
					listBean.setReturns(getStringFromJsonObject(object, "returns"));
					listBean.setMessage(getStringFromJsonObject(object, "message"));
					
					if (object.has("list")) {
						JSONArray array = object.getJSONArray("list");
						List<CaiYouQuanTypeItemBean> list = new ArrayList<CaiYouQuanTypeItemBean>();
						JSONObject object2;
						CaiYouQuanTypeItemBean itemBean;
						for (int i = 0; i < array.length(); i++) {
							object2 = array.getJSONObject(i);
							itemBean = new CaiYouQuanTypeItemBean();
							
							itemBean.setId(getStringFromJsonObject(object2, "id"));
							itemBean.setName(getStringFromJsonObject(object2, "name"));
							
							list.add(itemBean);
						}
						listBean.setList(list);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				listBean = null;
			}
		}
		return listBean;
	}

	/**
	 * Parses a page of posts with time and an int num. Each post has author, content, location,
	 * counts, an optional photo list, share fields, a way value and a visibility field.
	 */
	public static CaiYouQuanListBean parseCaiYouQuanList(String response) {
		CaiYouQuanListBean listBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					listBean = new CaiYouQuanListBean();
					
					listBean.setReturns(getStringFromJsonObject(object, "returns"));
					listBean.setMessage(getStringFromJsonObject(object, "message"));
					listBean.setTime(getStringFromJsonObject(object, "time"));
					listBean.setNum(getintFromJsonObject(object, "num"));
					
					if (object.has("list")) {
						JSONArray array = object.getJSONArray("list");
						List<CaiYouQuanItemBean> list = new ArrayList<CaiYouQuanItemBean>();
						JSONObject object2;
						CaiYouQuanItemBean itemBean;
						ArrayList<String> list_photo;
						JSONArray array2;
						for (int i = 0; i < array.length(); i++) {
							object2 = array.getJSONObject(i);
							itemBean = new CaiYouQuanItemBean();
							
							itemBean.setId(getStringFromJsonObject(object2, "id"));
							itemBean.setUid(getStringFromJsonObject(object2, "uid"));
							itemBean.setContent(getStringFromJsonObject(object2, "content"));
							itemBean.setAddress(getStringFromJsonObject(object2, "address"));
							itemBean.setLocation(getStringFromJsonObject(object2, "location"));
							itemBean.setAdd_time(getStringFromJsonObject(object2, "add_time"));
							itemBean.setName(getStringFromJsonObject(object2, "name"));
							itemBean.setIcon(getStringFromJsonObject(object2, "icon"));
							itemBean.setGood(getStringFromJsonObject(object2, "good"));
							itemBean.setComment(getStringFromJsonObject(object2, "comment"));
							
							// Photos are optional per post. Posts without the key keep no photo
							// list, and each url is read with getString.
							if (object2.has("photo_string")) {
								list_photo = new ArrayList<String>();
								array2 = object2.getJSONArray("photo_string");
								for (int j = 0; j < array2.length(); j++) {
									list_photo.add(array2.getString(j));
								}
								itemBean.setPhoto_string(list_photo);
							}
							
							// The four share fields and who_look are copied as text; nothing here
							// builds a share payload.
							itemBean.setShare_title(getStringFromJsonObject(object2, "share_title"));
							itemBean.setShare_type(getStringFromJsonObject(object2, "share_type"));
							itemBean.setShare_val(getStringFromJsonObject(object2, "share_val"));
							itemBean.setShare_pic(getStringFromJsonObject(object2, "share_pic"));
							itemBean.setWay(getStringFromJsonObject(object2, "way"));
							itemBean.setWho_look(getStringFromJsonObject(object2, "who_look"));
							
							list.add(itemBean);
						}
						listBean.setList(list);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				listBean = null;
			}
		}
		return listBean;
	}

	/**
	 * Parses a post's detail: author and content, photos, likers, and the comment thread through
	 * parseCaiYouQuanCommentItem. It has no empty-text check, so empty text yields null.
	 */
	public static CaiYouQuanDetailBean parseCaiYouQuanDetail(String response) {
		CaiYouQuanDetailBean detailBean = null;
		try {
			JSONObject object = new JSONObject(response);
			if (object != null) {
				detailBean = new CaiYouQuanDetailBean();
				
				detailBean.setReturns(getStringFromJsonObject(object, "returns"));
				detailBean.setMessage(getStringFromJsonObject(object, "message"));
				detailBean.setTime(getStringFromJsonObject(object, "time"));
				detailBean.setUid(getStringFromJsonObject(object, "uid"));
				detailBean.setNickname(getStringFromJsonObject(object, "nickname"));
				detailBean.setIcon(getStringFromJsonObject(object, "icon"));
				detailBean.setContent(getStringFromJsonObject(object, "content"));
				
				JSONArray array;
				if (object.has("photo_string")) {
					ArrayList<String> list_photo = new ArrayList<String>();
					array = object.getJSONArray("photo_string");
					for (int i = 0; i < array.length(); i++) {
						list_photo.add(array.getString(i));
					}
					detailBean.setList_photo(list_photo);
				}
				
				detailBean.setAddress(getStringFromJsonObject(object, "address"));
				detailBean.setLocation(getStringFromJsonObject(object, "location"));
				detailBean.setAdd_time(getStringFromJsonObject(object, "add_time"));
				detailBean.setPraise(getStringFromJsonObject(object, "praise"));
				
				// Each liker keeps only uid and nickname, with no avatar, unlike praise lists
				// elsewhere.
				if (object.has("good_list")) {
					array = object.getJSONArray("good_list");
					List<CaiYouQuanZanItemBean> list_zan = new ArrayList<CaiYouQuanZanItemBean>();
					
					JSONObject object2;
					CaiYouQuanZanItemBean itemBean;
					
					for (int i = 0; i < array.length(); i++) {
						object2 = array.getJSONObject(i);
						itemBean = new CaiYouQuanZanItemBean();
						
						itemBean.setUid(getStringFromJsonObject(object2, "uid"));
						itemBean.setNickname(getStringFromJsonObject(object2, "nickname"));
						
						list_zan.add(itemBean);
					}
					detailBean.setList_praise(list_zan);
				}
				
				// comment_num is the server's count and defaults to 0; it is not derived from the
				// comment list.
				detailBean.setComment_num(getintFromJsonObject(object, "comment_num"));
				
				if (object.has("comment_list")) {
					// The has() check above means the helper returns a list here, possibly empty,
					// and any JSONException it throws lands in this method's catch.
					detailBean.setList_comment(parseCaiYouQuanCommentItem(object, "comment_list"));
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
			detailBean = null;
		}
		return detailBean;
	}

	/**
	 * Parses only the comment part of a post, sharing the item mapping with parseCaiYouQuanDetail
	 * through the same helper. It has no empty-text check.
	 */
	public static CaiYouQuanCommentListBean parseCaiYouQuanCommentList(String response) {
		CaiYouQuanCommentListBean listBean = null;
		try {
			JSONObject object = new JSONObject(response);
			if (object != null) {
				listBean = new CaiYouQuanCommentListBean();
				
				listBean.setReturns(getStringFromJsonObject(object, "returns"));
				listBean.setMessage(getStringFromJsonObject(object, "message"));
				listBean.setTime(getStringFromJsonObject(object, "time"));
			
				// The count is read before the list and independently of it.
				listBean.setComment_num(getintFromJsonObject(object, "comment_num"));
				
				if (object.has("comment_list")) {
					listBean.setList_comment(parseCaiYouQuanCommentItem(object, "comment_list"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			listBean = null;
		}
		return listBean;
	}

	/**
	 * Shared comment reader. It returns null when the key is missing and an empty list for an
	 * empty array. It throws JSONException to its caller instead of catching, so each caller's
	 * catch turns a bad comment into a null result.
	 */
	public static List<CaiYouQuanCommentItemBean> parseCaiYouQuanCommentItem(JSONObject object, String key) 
				throws JSONException {
		List<CaiYouQuanCommentItemBean> list_comment = null;
		// This repeats the callers' own has() check, so a direct call with a missing key returns
		// null rather than throwing.
		if (object.has(key)) {
			JSONArray array = object.getJSONArray(key);
			list_comment = new ArrayList<CaiYouQuanCommentItemBean>();
			
			JSONObject object2;
			CaiYouQuanCommentItemBean itemBean;
			for (int i = 0; i < array.length(); i++) {
				object2 = array.getJSONObject(i);
				itemBean = new CaiYouQuanCommentItemBean();
				
				itemBean.setId(getStringFromJsonObject(object2, "id"));
				itemBean.setContent(getStringFromJsonObject(object2, "content"));
				// The a_jun, b_jun, aid and bid fields are copied as text exactly as named by the
				// server.
				itemBean.setA_jun(getStringFromJsonObject(object2, "a_jun"));
				itemBean.setB_jun(getStringFromJsonObject(object2, "b_jun"));
				itemBean.setAid(getStringFromJsonObject(object2, "aid"));
				itemBean.setBid(getStringFromJsonObject(object2, "bid"));
				
				list_comment.add(itemBean);
			}
		}
		return list_comment;
	}

	/**
	 * Parses a shop detail: profile text, first photo, coordinates, contact fields, vouchers and a
	 * timed goods list. It has no empty-text check.
	 */
	public static CaiShangDetailBean parseCaiShangDetailBean(String response) {
		CaiShangDetailBean detailBean = null;
		try {
			JSONObject object = new JSONObject(response);
			if (object != null) {
				detailBean = new CaiShangDetailBean();
				
				detailBean.setReturns(getStringFromJsonObject(object, "returns"));
				detailBean.setMessage(getStringFromJsonObject(object, "message"));
				detailBean.setBrand_profile(getStringFromJsonObject(object, "brand_profile"));
				if (object.has("photo_string")) {
					JSONArray array = object.getJSONArray("photo_string");
					// Only the first photo is kept, and an empty array leaves the photo unset.
					if (array.length()>0) {
					detailBean.setPhoto_string(array.getString(0));
				}
				}
				detailBean.setPraise(getStringFromJsonObject(object, "praise"));
				detailBean.setTitle(getStringFromJsonObject(object, "title"));
				detailBean.setChuangli(getStringFromJsonObject(object, "chuangli"));
				detailBean.setQiyuan(getStringFromJsonObject(object, "qiyuan"));
				detailBean.setShare_url(getStringFromJsonObject(object, "share_url"));
				detailBean.setX(getStringFromJsonObject(object, "x"));
				detailBean.setY(getStringFromJsonObject(object, "y"));
				detailBean.setAddress(getStringFromJsonObject(object, "address"));
				detailBean.setTel(getStringFromJsonObject(object, "tel"));
				
				JSONArray array;
				if (object.has("voucher_list")) {
					array = object.getJSONArray("voucher_list");
					List<VoucherItemBean> list = new ArrayList<VoucherItemBean>();
					JSONObject object2;
					VoucherItemBean itemBean;
					for (int i = 0; i < array.length(); i++) {
						object2 = array.getJSONObject(i);
						itemBean = new VoucherItemBean();
						
						itemBean.setId(getStringFromJsonObject(object2, "id"));
						itemBean.setPrice(getStringFromJsonObject(object2, "price"));
						itemBean.setTitle(getStringFromJsonObject(object2, "title"));
						itemBean.setWay(getStringFromJsonObject(object2, "way"));
						itemBean.setEnd_time(getStringFromJsonObject(object2, "end_time"));
						itemBean.setDidClick(getStringFromJsonObject(object2, "didClick"));
						
						list.add(itemBean);
					}
					detailBean.setVoucher_list(list);
				}
				
				// Goods become LimitedTimeBean entries. The list is optional: when absent, the
				// bean's goods list is never set.
				if (object.has("goods_list")) {
					array = object.getJSONArray("goods_list");
					List<LimitedTimeBean> list = new ArrayList<LimitedTimeBean>();
					JSONObject object2;
					LimitedTimeBean bean;
					for (int i = 0; i < array.length(); i++) {
						object2 = array.getJSONObject(i);
						bean = new LimitedTimeBean();
						
						// id is read as an int, defaulting to 0, while prices and counts stay
						// text.
						bean.setId(getintFromJsonObject(object2, "id"));
						bean.setPrice(getStringFromJsonObject(object2, "price"));
						bean.setDigest(getStringFromJsonObject(object2, "digest"));
						bean.setDiscount_price(getStringFromJsonObject(object2, "discount_price"));
						bean.setDisplay_photo(getStringFromJsonObject(object2, "display_photo"));
						bean.setName(getStringFromJsonObject(object2, "name"));
						bean.setNum(getStringFromJsonObject(object2, "num"));
						bean.setOver_num(getStringFromJsonObject(object2, "over_num"));
						bean.setUp_num(getStringFromJsonObject(object2, "up_num"));
						
						list.add(bean);
					}
					detailBean.setLimitedTime_list(list);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			detailBean = null;
		}
		return detailBean;
	}

	/**
	 * Parses a lottery entry with id, title, photo and way, all as text, with no empty-text check.
	 */
	public static LotteryBean parseLottery(String response) {
		LotteryBean detailBean = null;
		try {
			JSONObject object = new JSONObject(response);
			if (object != null) {
				detailBean = new LotteryBean();
				
				detailBean.setReturns(getStringFromJsonObject(object, "returns"));
				detailBean.setMessage(getStringFromJsonObject(object, "message"));
				detailBean.setId(getStringFromJsonObject(object, "id"));
				detailBean.setTitle(getStringFromJsonObject(object, "title"));
				detailBean.setLuck_draw_photo(getStringFromJsonObject(object, "luck_draw_photo"));
				detailBean.setWay(getStringFromJsonObject(object, "way"));
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
			detailBean = null;
		}
		return detailBean;
	}

	/**
	 * Parses saved addresses. Each entry joins its "pca" region array into one address string and
	 * keeps city id and street part separately. There is no empty-text check.
	 */
	public static AddressListBean parseAddressListBean(String response) {
		AddressListBean addressListBean = null;
		try {
			JSONObject object = new JSONObject(response);
			if (object != null) {
				addressListBean = new AddressListBean();
				
				addressListBean.setReturns(getStringFromJsonObject(object, "returns"));
				addressListBean.setMessage(getStringFromJsonObject(object, "message"));
				
				if (object.has("list")) {
					JSONArray array = object.getJSONArray("list");
					List<AddressItemBean> list = new ArrayList<AddressItemBean>();
					JSONObject object2;
					AddressItemBean bean;
					JSONArray array2;
					for (int i = 0; i < array.length(); i++) {
						object2 = array.getJSONObject(i);
						bean = new AddressItemBean();
						
						// id is an int with 0 as the default. The following lines set id, name and
						// tel a second time from the same keys, which leaves the values unchanged.
						bean.setId(getintFromJsonObject(object2, "id"));
						bean.setName(getStringFromJsonObject(object2, "name"));
						bean.setTel(getStringFromJsonObject(object2, "tel"));
						bean.setId(getintFromJsonObject(object2, "id"));
						bean.setName(getStringFromJsonObject(object2, "name"));
						bean.setTel(getStringFromJsonObject(object2, "tel"));
						// pca is mandatory per entry: one address without it makes the whole list
						// null.
						array2 = object2.getJSONArray("pca");
						String address = "";
						// The parts are joined with no separator, so ["P","C","D"] becomes "PCD",
						// and an empty array gives "".
						for (int j = 0; j < array2.length(); j++) {
							address += array2.getString(j);
						}
						bean.setAddress(address);
						
						// city_id and small_address are kept apart from the joined region text.
						bean.setCity_id(getStringFromJsonObject(object2, "city_id"));
						
						bean.setSmall_address(getStringFromJsonObject(object2, "small_address"));
						
						list.add(bean);
					}
					addressListBean.setList(list);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			addressListBean = null;
		}
		return addressListBean;
	}
	
	/**
	 * Flattens date groups of orders into header and order rows, like parseYouHuiList. Each order
	 * row may also hold its goods lines.
	 */
	public static OrderListBean parseOrderList(String response) {
		OrderListBean mBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					mBean = new OrderListBean();
					
					mBean.setReturns(getStringFromJsonObject(object, "returns"));
					mBean.setMessage(getStringFromJsonObject(object, "message"));
					mBean.setNum(getintFromJsonObject(object, "num"));
					if (object.has("list")) {
						JSONArray array = object.getJSONArray("list");
						JSONObject object2, object3;
						OrderItemBean itemBean;
						List<OrderItemBean> list = new ArrayList<OrderItemBean>();
						JSONArray array2;
						for (int i = 0; i < array.length(); i++) {
							object2 = array.getJSONObject(i);
							// Strict: every group needs a "list" array, or the whole order list
							// becomes null.
							array2 = object2.getJSONArray("list");
							OrderItemBean groupItemBean = new OrderItemBean();
							String add_Time = getStringFromJsonObject(object2, "add_time");
							// Header rows carry only the group flag and the group's add_time.
							groupItemBean.setGroup(true);
							groupItemBean.setAdd_time(add_Time);
							list.add(groupItemBean);
							for (int j = 0; j < array2.length(); j++) {
								object3 = array2.getJSONObject(j);
								itemBean = new OrderItemBean();
								itemBean.setId(getStringFromJsonObject(object3, "id"));
								itemBean.setDdno(getStringFromJsonObject(object3, "ddno"));
								itemBean.setSid(getStringFromJsonObject(object3, "sid"));
								itemBean.setName(getStringFromJsonObject(object3, "name"));
								itemBean.setStatus(getStringFromJsonObject(object3, "status"));
								itemBean.setReturnGoods_status(getStringFromJsonObject(object3, "returnGoods_status"));
								itemBean.setReturnGoods_reason(getStringFromJsonObject(object3, "returnGoods_reason"));
								itemBean.setRefund_status(getStringFromJsonObject(object3, "refund_status"));
								itemBean.setRefund_reason(getStringFromJsonObject(object3, "refund_reason"));
								itemBean.setIs_intervention(getStringFromJsonObject(object3, "is_intervention"));
								
								// Each order copies its group's add_time, so it matches its
								// header.
								itemBean.setAdd_time(add_Time);
								
								// goods_list is optional per order. Orders without it keep no
								// goods list, and each goods line keeps id, price, num, name and
								// photo as text.
								if (object3.has("goods_list")) {
									JSONArray inerList = object3.getJSONArray("goods_list");
									List<OrderInerItemBean> list2 = new ArrayList<OrderInerItemBean>();
									JSONObject inObject;
									OrderInerItemBean bean;
									for (int x = 0; x < inerList.length(); x++) {
										bean = new OrderInerItemBean();
										inObject = inerList.getJSONObject(x);
										
										bean.setId(getStringFromJsonObject(inObject, "id"));
										bean.setPrice(getStringFromJsonObject(inObject, "price"));
										bean.setNum(getStringFromJsonObject(inObject, "num"));
										bean.setName(getStringFromJsonObject(inObject, "name"));
										bean.setPhoto(getStringFromJsonObject(inObject, "photo"));
										
										list2.add(bean);
									}
									itemBean.setList(list2);
								}
								list.add(itemBean);
							}
						}
						mBean.setList(list);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mBean = null;
			}
		}
		return mBean;
	}
	
	/**
	 * Parses advert slots: photo, type, val and weizhi, all as text, with no interpretation of
	 * type or position here.
	 */
	public static AdvertListBean parseAdvertListBean(String response) {
		AdvertListBean listBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					listBean = new AdvertListBean();
					
					listBean.setReturns(getStringFromJsonObject(object, "returns"));
					listBean.setMessage(getStringFromJsonObject(object, "message"));
					
					if (object.has("list")) {
						JSONArray array = object.getJSONArray("list");
						List<AdvertBean> list = new ArrayList<AdvertBean>();
						JSONObject object2;
						AdvertBean bean;
						for (int i = 0; i < array.length(); i++) {
							object2 = array.getJSONObject(i);
							bean = new AdvertBean();
							
							bean.setPhoto(getStringFromJsonObject(object2, "photo"));
							bean.setType(getStringFromJsonObject(object2, "type"));
							bean.setVal(getStringFromJsonObject(object2, "val"));
							bean.setWeizhi(getStringFromJsonObject(object2, "weizhi"));
							list.add(bean);
						}
						listBean.setList(list);
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
				listBean = null;
			}
		}
		return listBean;
	}

	/**
	 * Parses one order's detail: recipient fields, goods lines, a tracking number, a delivery log
	 * and a status. There is no empty-text check.
	 */
	public static OrderDetailBean parseOrderDetailBean(String response) {
		OrderDetailBean detailBean = null;
		try {
			JSONObject object = new JSONObject(response);
			if (object != null) {
				detailBean = new OrderDetailBean();
				detailBean.setReturns(getStringFromJsonObject(object, "returns"));
				detailBean.setMessage(getStringFromJsonObject(object, "message"));
				detailBean.setAddress(getStringFromJsonObject(object, "address"));
				detailBean.setTel(getStringFromJsonObject(object, "tel"));
				detailBean.setName(getStringFromJsonObject(object, "name"));
				detailBean.setDdno(getStringFromJsonObject(object, "ddno"));
				detailBean.setTitle(getStringFromJsonObject(object, "title"));
				
				// The goods lines use the same mapping as in parseOrderList; when goods_list is
				// absent the bean's goods list is never set.
				if (object.has("goods_list")) {
					List<OrderInerItemBean> goods_list = new ArrayList<OrderInerItemBean>();
					JSONArray goodArray = object.getJSONArray("goods_list");
					JSONObject object2;
					OrderInerItemBean bean;
					for (int i = 0; i < goodArray.length(); i++) {
						bean = new OrderInerItemBean();
						object2 = goodArray.getJSONObject(i);
						
						bean.setId(getStringFromJsonObject(object2, "id"));
						bean.setPrice(getStringFromJsonObject(object2, "price"));
						bean.setNum(getStringFromJsonObject(object2, "num"));
						bean.setName(getStringFromJsonObject(object2, "name"));
						bean.setPhoto(getStringFromJsonObject(object2, "photo"));
						
						goods_list.add(bean);
					}
					detailBean.setGoods_list(goods_list);
				}
				
				detailBean.setKuaidi_hao(getStringFromJsonObject(object, "kuaidi_hao"));
			
				// kuaidi_list is mandatory: a response without it throws and the whole detail
				// becomes null.
				JSONArray array = object.getJSONArray("kuaidi_list");
				String message = "";
				for (int i = 0; i < array.length(); i++) {
					// Each entry is followed by a newline, including the last. For example,
					// ["a","b"] gives "a\nb\n", and an empty array gives "".
					message += (array.getString(i)+"\n");
				}
				
				detailBean.setKuaidi_list(message);
				
				detailBean.setStatus(getStringFromJsonObject(object, "status"));
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
			detailBean = null;
		}
		return detailBean;
	}

	/**
	 * Parses a friend list into SortModel entries and assigns each an index letter for an
	 * alphabetical list. There is no empty-text check.
	 */
	public static FriendListBean parseFriendList(String response) {
		FriendListBean listBean = null;
		try {
			JSONObject object = new JSONObject(response);
			if (object != null) {
				listBean = new FriendListBean();
				listBean.setReturns(getStringFromJsonObject(object, "returns"));
				listBean.setMessage(getStringFromJsonObject(object, "message"));
				
				if (object.has("list")) {
					List<SortModel> list = new ArrayList<SortModel>();
					
					JSONArray array = object.getJSONArray("list");
					JSONObject object2;
					SortModel model;
					for (int i = 0; i < array.length(); i++) {
						object2 = array.getJSONObject(i);
						model = new SortModel();
						
						model.setHead_image(getStringFromJsonObject(object2, "icon"));
						model.setId(getStringFromJsonObject(object2, "uid"));
						model.setName(getStringFromJsonObject(object2, "nickname"));
						
						// The shared CharacterParser instance is fetched on every row.
						CharacterParser parser = CharacterParser.getInstance();
						// Appending "#" guarantees at least one character, so substring(0, 1)
						// cannot fail on an empty result from getSelling. For example, an empty
						// result gives "#", and "zhang" gives "Z".
						String sortString = (parser.getSelling(model.getName()) + "#").substring(0, 1).toUpperCase();
						// Only a single A to Z letter is kept; digits, symbols and the "#"
						// fallback all map to "#".
						if (sortString.matches("[A-Z]")) {
							model.setSortLetters(sortString.toUpperCase());
						}else {
							model.setSortLetters("#");
						}
						
						
						list.add(model);
					}
					listBean.setList(list);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			listBean = null;
		}
		return listBean;
	}

	/**
	 * Copies the payment order fields the server returns, all as text, with no signing or checking
	 * done here. There is no empty-text check.
	 */
	public static WXOrderInfoBean parseWXOrderInfo(String response) {
		WXOrderInfoBean orderInfoBean = null;
		try {
			JSONObject object = new JSONObject(response);
			if (object != null) {
				orderInfoBean = new WXOrderInfoBean();
				orderInfoBean.setReturns(getStringFromJsonObject(object, "returns"));
				orderInfoBean.setMessage(getStringFromJsonObject(object, "message"));
				orderInfoBean.setAppid(getStringFromJsonObject(object, "appid"));
				orderInfoBean.setNoncestr(getStringFromJsonObject(object, "noncestr"));
				orderInfoBean.setPartnerid(getStringFromJsonObject(object, "partnerid"));
				orderInfoBean.setPrepayid(getStringFromJsonObject(object, "prepayid"));
				orderInfoBean.setTimestamp(getStringFromJsonObject(object, "timestamp"));
				orderInfoBean.setSign(getStringFromJsonObject(object, "sign"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			orderInfoBean = null;
		}
		return orderInfoBean;
	}

	/**
	 * Copies each payment order field by its server key, all as text, including the signature and
	 * key fields, with nothing computed or verified here. There is no empty-text check.
	 */
	public static AlipayOrderInfoBean parseAlipayOrderInfo(String response) {
		AlipayOrderInfoBean orderInfoBean = null;
		try {
			JSONObject object = new JSONObject(response);
			if (object != null) {
				orderInfoBean = new AlipayOrderInfoBean();
				orderInfoBean.setReturns(getStringFromJsonObject(object, "returns"));
				orderInfoBean.setMessage(getStringFromJsonObject(object, "message"));
				orderInfoBean.setService(getStringFromJsonObject(object, "service"));
				orderInfoBean.setPartner(getStringFromJsonObject(object, "partner"));
				orderInfoBean.set_input_charset(getStringFromJsonObject(object, "_input_charset"));
				orderInfoBean.setSign_type(getStringFromJsonObject(object, "sign_type"));
				orderInfoBean.setNotify_url(getStringFromJsonObject(object, "notify_url"));
				orderInfoBean.setOut_trade_no(getStringFromJsonObject(object, "out_trade_no"));
				orderInfoBean.setSubject(getStringFromJsonObject(object, "subject"));
				orderInfoBean.setPayment_type(getStringFromJsonObject(object, "payment_type"));
				orderInfoBean.setSeller_id(getStringFromJsonObject(object, "seller_id"));
				orderInfoBean.setTotal_fee(getStringFromJsonObject(object, "total_fee"));
				orderInfoBean.setBody(getStringFromJsonObject(object, "body"));
				orderInfoBean.setSign(getStringFromJsonObject(object, "sign"));
				orderInfoBean.setPrivate_key(getStringFromJsonObject(object, "private_key"));
				orderInfoBean.setQuery(getStringFromJsonObject(object, "query"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			orderInfoBean = null;
		}
		return orderInfoBean;
	}

	/**
	 * Copies the merchant trade fields and callback urls as text. Empty text returns null before
	 * parsing is attempted.
	 */
	public static JDpayOrderInfoBean parseJDpayOrderInfo(String response) {
		JDpayOrderInfoBean infoBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					infoBean = new JDpayOrderInfoBean();
					infoBean.setReturns(getStringFromJsonObject(object, "returns"));
					infoBean.setMessage(getStringFromJsonObject(object, "message"));
					
					infoBean.setServerPayUrl(getStringFromJsonObject(object, "serverPayUrl"));
					infoBean.setVersion(getStringFromJsonObject(object, "version"));
					infoBean.setMerchantNum(getStringFromJsonObject(object, "merchantNum"));
					infoBean.setMerchantRemark(getStringFromJsonObject(object, "merchantRemark"));
					infoBean.setTradeNum(getStringFromJsonObject(object, "tradeNum"));
					infoBean.setTradeName(getStringFromJsonObject(object, "tradeName"));
					infoBean.setTradeDescription(getStringFromJsonObject(object, "tradeDescription"));
					infoBean.setTradeTime(getStringFromJsonObject(object, "tradeTime"));
					infoBean.setTradeAmount(getStringFromJsonObject(object, "tradeAmount"));
					infoBean.setCurrency(getStringFromJsonObject(object, "currency"));
					infoBean.setSuccessCallbackUrl(getStringFromJsonObject(object, "successCallbackUrl"));
					infoBean.setFailCallbackUrl(getStringFromJsonObject(object, "failCallbackUrl"));
					infoBean.setNotifyUrl(getStringFromJsonObject(object, "notifyUrl"));
					infoBean.setMerchantSign(getStringFromJsonObject(object, "merchantSign"));
					infoBean.setToken(getStringFromJsonObject(object, "token"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				infoBean = null;
			}
		}
		return infoBean;
	}

	/**
	 * Parses a send result with the envelope and an "n_id" value as text.
	 */
	public static JuanSendResult parseJuanSendResult(String response) {
		JuanSendResult resultBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					resultBean = new JuanSendResult();
					resultBean.setReturns(getStringFromJsonObject(object, "returns"));
					resultBean.setMessage(getStringFromJsonObject(object, "message"));
					resultBean.setN_id(getStringFromJsonObject(object, "n_id"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				resultBean = null;
			}
		}
		return resultBean;
	}
	
	/**
	 * Fills the same bean as parseDailyDiscountPdcDetail, but without rewriting null values first,
	 * so a JSON null arrives as the text "null". It also reads fewer fields: no address, tel or
	 * share url.
	 */
	public static DailyDiscountPdcDetailBean parseWebPdcDetail(String response) {
		DailyDiscountPdcDetailBean detailBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					detailBean = new DailyDiscountPdcDetailBean();
					detailBean.setReturns(getStringFromJsonObject(object, "returns"));
					detailBean.setMessage(getStringFromJsonObject(object, "message"));
					
					// Only the first photo is kept, and an empty array leaves it unset.
					if (object.has("photo_string")) {
						JSONArray array = object.getJSONArray("photo_string");
						if (array.length() > 0) {
						detailBean.setPhoto_string(array.getString(0));
						}
					}
					
					detailBean.setSid(getStringFromJsonObject(object, "sid"));
					detailBean.setOther_name(getStringFromJsonObject(object, "other_name"));
					detailBean.setDigest(getStringFromJsonObject(object, "digest"));
					detailBean.setOver_num(getStringFromJsonObject(object, "over_num"));
					detailBean.setPrice(getStringFromJsonObject(object, "price"));
					detailBean.setDiscount_price(getStringFromJsonObject(object, "discount_price"));
					detailBean.setContent(getStringFromJsonObject(object, "content"));
					detailBean.setName(getStringFromJsonObject(object, "name"));
					detailBean.setUp_num(getStringFromJsonObject(object, "up_num"));
					detailBean.setGood(getStringFromJsonObject(object, "good"));
					detailBean.setPraise(getStringFromJsonObject(object, "praise"));
					detailBean.setComment(getStringFromJsonObject(object, "comment"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				detailBean = null;
			}
		}
		return detailBean;
	}

	/**
	 * Parses a user found by phone number: profile fields plus tel and is_friend, all as text.
	 */
	public static TelSearchCaiyouResultBean parseTelSearchCaiyouResult(String response) {
		TelSearchCaiyouResultBean resultBean = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				if (object != null) {
					resultBean = new TelSearchCaiyouResultBean();
					
					resultBean.setReturns(getStringFromJsonObject(object, "returns"));
					resultBean.setMessage(getStringFromJsonObject(object, "message"));
					resultBean.setUid(getStringFromJsonObject(object, "uid"));
					
					resultBean.setIcon(getStringFromJsonObject(object, "icon"));
					resultBean.setNickname(getStringFromJsonObject(object, "nickname"));
					resultBean.setBg(getStringFromJsonObject(object, "bg"));
					resultBean.setIs_friend(getStringFromJsonObject(object, "is_friend"));
					resultBean.setTel(getStringFromJsonObject(object, "tel"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				resultBean = null;
			}
		}
		return resultBean;
	}
	
}
