/*
 * Keeps key/value settings in one private SharedPreferences file, which the constructor opens
 * once, and gives typed save/read pairs for strings, booleans and ints keyed by the public
 * constants. Each save method makes its own editor and commits it synchronously, so the value is
 * written before the call returns. Reads fall back to "", false or 0 when a key is absent.
 * clearUserInfo resets a fixed set of account and notification keys in one commit. The file name
 * is fixed, so every instance reads and writes the same values.
 */
package com.privira.pts.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

public class SaveInfoTools {
	/**
	 * Any typed getter can read any key, but a key must be read with the type it was saved with:
	 * SharedPreferences throws ClassCastException on a mismatch, for example getData on KEY_VOICE
	 * after clearUserInfo has stored a boolean there.
	 */
	public static final String KEY_TOKEN = "token";
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_CITY_PROVINCE = "city_province";
	public static final String KEY_CITY_CITY = "city_city";
	public static final String KEY_CITY_AREA = "city_area";
	public static final String KEY_CITY_ID = "city_id";
	public static final String KEY_CATEGORY_TIME = "category_time";
	public static final String KEY_FOOD_BAG = "food_bag";
	public static final String KEY_FOOD_FRIEND = "food_friend";
	public static final String KEY_ATTENTION_COLUMN = "attention_column";
	public static final String KEY_IS_SETTING = "is_setting";
	public static final String KEY_TEL = "tel";
	public static final String KEY_CAIBA_CITY = "caiba_city";
	public static final String KEY_SEX = "sex";
	public static final String KEY_WEIXIN = "weixin";
	public static final String KEY_TOKEN_CHAT = "chat_token";
	public static final String KEY_VERSION = "version";
	public static final String KEY_CACHE_ADVERT = "cache_advert";
	public static final String KEY_START_TIME = "start_time";
	public static final String KEY_END_TIME = "end_time";
	public static final String KEY_MONEY = "money";
	public static final String KEY_BG_IMAGE = "xiaocai_bag";
	public static final String KEY_SELETED_TYPE = "selected_type";
	public static final String KEY_CAISHAN_CITY = "caishang_city";
	public static final String KEY_AREA_CAISHANG_POSITION = "caishang_area_position";
	public static final String KEY_AREA_CAIBA_POSITION = "caiba_area_position";
	public static final String KEY_PHONE = "phone";
	/**
	 * The stored string, not the constant name, is what ends up in the file, so changing a value
	 * leaves data saved under the old string unreachable.
	 */
	public static final String KEY_RECEIVE_NOTICE = "reseive_notice";
	public static final String KEY_SHOW_MESSAGE_DETAIL = "show_message_detail";
	public static final String KEY_VIBRATION = "vibration";
	public static final String KEY_NO_DARAO = "no_darao";
	public static final String KEY_PICTRUE_UPDATA = "pictrue_updata";
	public static final String KEY_VOICE = "voice";
	public static final String KEY_CAISHAN_CITY_ID = "caishang_city_id";
	public static final String KEY_CAIBA_CITY_ID = "caiba_city_id";
	public static final String KEY_UNAME = "uname";
	public static final String KEY_PORTRAIT = "portrait";
	public static final String KEY_CAIXIN = "caixin";
	public static final String KEY_CAIBA_CITY_ID_AREA = "caiba_city_id_area";
	public static final String KEY_CAISHAN_CITY_ID_AREA = "caishang_city_id_area";
	public static final String KEY_CAIBA_CITY_AREA = "caiba_city_area";
	public static final String KEY_CAISHAN_CITY_AREA = "caishang_city_area";
	
	private SharedPreferences sharedPreferences;
	private	WeakReference<Context>	wr;

	public SaveInfoTools(Context context){
		wr = new WeakReference<Context>(context);
		// The context is used only here to open the store, so later calls do not depend on it.
		sharedPreferences = wr.get().getSharedPreferences("xcyd",Context.MODE_PRIVATE);
		
	}
	
	/**
	 * Each call commits on its own, so saving several keys this way costs one disk write per key,
	 * unlike the single batched commit in clearUserInfo.
	 */
	public void saveData(String key,String value){
		sharedPreferences.edit().putString(key,value).commit();
	}
	
	public String getData(String key){
		// A missing key and a key saved as "" both return "", so callers cannot tell them apart.
		return sharedPreferences.getString(key,"");
	}
	
	/**
	 * All resets go into one editor and are applied together by the final commit. Keys are
	 * overwritten with "" or false rather than removed, so later reads return the same values as
	 * for absent keys. Keys not listed here, such as the per-section city and area choices,
	 * version, name and password, keep their values.
	 */
	public void clearUserInfo(){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(KEY_TOKEN, "");
		editor.putString(KEY_TOKEN_CHAT, "");
		editor.putString(KEY_USER_ID, "");
		editor.putString(KEY_UNAME, "");
		editor.putString(KEY_PORTRAIT, "");
		editor.putString(KEY_SEX, "");
		editor.putString(KEY_FOOD_BAG, "");
		editor.putString(KEY_MONEY, "");
		editor.putString(KEY_FOOD_FRIEND, "");
		editor.putString(KEY_ATTENTION_COLUMN, "");
		editor.putString(KEY_WEIXIN, "");		
		editor.putString(KEY_BG_IMAGE, "");
		// false is also getBooleanData's default, so these flags read as off whether reset or
		// never set.
		editor.putBoolean(KEY_VOICE, false);
		editor.putBoolean(KEY_RECEIVE_NOTICE, false);
		editor.putBoolean(KEY_VIBRATION, false);
		editor.putBoolean(KEY_PICTRUE_UPDATA, false);
		editor.putBoolean(KEY_SHOW_MESSAGE_DETAIL, false);
		editor.putBoolean(KEY_NO_DARAO, false);
		editor.putString(KEY_CITY_ID, "");
		editor.putString(KEY_PHONE, "");
		editor.putString(KEY_CITY_PROVINCE, "");
		editor.putString(KEY_CITY_CITY, "");
		editor.putString(KEY_CITY_AREA, "");
		editor.commit();
	}
	public void saveBooleanData(String key,boolean value){
		sharedPreferences.edit().putBoolean(key,value).commit();
	}
	
	public boolean getBooleanData(String key){
		return sharedPreferences.getBoolean(key,false);
	}
	
	public void saveIntData(String key,int value){
		sharedPreferences.edit().putInt(key,value).commit();
	}
	
	/**
	 * Returns 0 for a missing key, the same as a stored 0.
	 */
	public int getIntData(String key){
		return sharedPreferences.getInt(key, 0);
	}
}
