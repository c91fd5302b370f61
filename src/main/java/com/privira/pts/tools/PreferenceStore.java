/*
 * Wraps the private SharedPreferences file "xcyd" with typed put and get calls. Each put writes
 * synchronously through commit(). A missing string reads as "" and a missing boolean reads as
 * false. The short-named methods at the end only forward to the numbered ones.
 */
package com.privira.pts.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

public class PreferenceStore {

	private SharedPreferences preferences;
	private WeakReference<Context> contextRef;
	
	public PreferenceStore(Context context){
		contextRef = new WeakReference<Context>(context);
		// The context is only weakly held, but here it is still held by the caller. The
		// SharedPreferences object kept afterwards does not depend on that reference.
		preferences = contextRef.get().getSharedPreferences("xcyd",Context.MODE_PRIVATE);
	}
	
	
	public void putString2(String k, String v){
		// commit() blocks the calling thread until the value has been written.
		preferences.edit().putString(k, v).commit();
	}
	
	public String getString(String k){
		return preferences.getString(k, "");
	}
	
	/**
	 * Every reset goes through one editor and one commit, so the keys change together. The keys
	 * are kept with "" or false values rather than removed, and these read the same as absent keys
	 * through getString and getBoolean.
	 */
	public void clearAll(){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("token", "");
		editor.putString("chat_token", "");
		editor.putString("user_id", "");
		editor.putString("uname", "");
		editor.putString("portrait", "");
		editor.putString("", "");
		editor.putString("", "");

		editor.putString("money", "");
		editor.putString("food_friend", "");
		editor.putString("attention_column", "");
		editor.putString("weixin", "");
		editor.putString("", "");

		editor.putBoolean("voice", false);
		editor.putBoolean("reseive_notice", false);
		editor.putBoolean("vibration", false);
		editor.putBoolean("pictrue_updata", false);
		editor.putBoolean("show_message_detail", false);
		editor.putBoolean("no_darao",false);

		editor.putString("city_id", "");
		editor.putString("phone", "");
		editor.putString("city_province", "");
		editor.putString("city_city", "");
		editor.putString("city_area", "");
		editor.putString("caixin", "");
		editor.commit();
	}
	

	public void putBoolean2(String k, boolean v){
		preferences.edit().putBoolean(k, v).commit();
	}
	
	public boolean getBoolean(String k){
		return preferences.getBoolean(k, false);
	}
	
	public void putInt2(String k ,int value){
		preferences.edit().putInt(k, value).commit();
	}

	/**
	 * The put overloads choose string or int storage by the type of the argument.
	 */
	public void put(String k, String v){ putString2(k, v); }
	public void put(String k, int v){ putInt2(k, v); }
	public void save(String k, String v){ putString2(k, v); }
	public void putString(String k, String v){ putString2(k, v); }
	public void putBoolean(String k, boolean v){ putBoolean2(k, v); }
	public String get(String k){ return getString(k); }
	public void clear(){ clearAll(); }

}
