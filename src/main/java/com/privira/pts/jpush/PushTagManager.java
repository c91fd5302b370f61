/*
 * Holds the city and user tags for JPush in one lazily created instance; the setters only update
 * fields, and nothing reaches JPush until applyTags or clearTags is called.
 */
package com.privira.pts.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import java.util.HashSet;
import java.util.Set;

/**
 * 推送标签管理
 *
 */
public class PushTagManager {

    private static PushTagManager instance;
    private String cityTag="";
    private String uidTag="";

    private PushTagManager(){

    }

    public static PushTagManager getInstance(){
        if (instance==null){
            instance=new PushTagManager();
        }
        return instance;
    }

    public void applyTags(Context context){
        Set<String> tagSet=new HashSet<>();
        // Empty tags are left out, so the set sent is empty before any setter runs or after
        // clearTags; a null setter argument still yields a non-empty tag such as city_null.
        if (!TextUtils.isEmpty(cityTag))
            tagSet.add(cityTag);
        if (!TextUtils.isEmpty(uidTag))
            tagSet.add(uidTag);
        JPushInterface.setAliasAndTags(context,"",tagSet);
    }

    public void clearTags(Context context){
        cityTag="";
        uidTag="";

        JPushInterface.setAliasAndTags(context,"",new HashSet<String>());
    }

    public void setCity(String city){
        cityTag="city_"+city;
    }

    public void setUid(String uid){
        uidTag="uid_"+uid;
    }

}
