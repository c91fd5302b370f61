/*
 * Builds a daily-discount header view once, in the constructor, and provides setters that fill its
 * logo, type label, titles and note. The caller gets the inflated view from getHeaderView and adds
 * it to its own layout. The two type backgrounds are loaded up front, so setTypeBackground only
 * swaps between them. Logo images are loaded asynchronously through the shared ImageLoader
 * instance.
 */
package com.privira.pts.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;

public class DailyDiscountHeader {

	private TextView tvTitle1, tvTitle2, tvTitle3, tvType;
	
	private LinearLayout linearU1, linearU2;
	private ImageLoader loader;
	private ImageView imageView;
	private Drawable u1Drawable1, u1Drawable2;
	private LayoutInflater inflater;
	private View view;
	private Context context;
	
	public DailyDiscountHeader(Context context){
		this.context = context;
		
		loader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(this.context);
		u1Drawable1 = context.getResources().getDrawable(R.drawable.shape_daily_discount_header_type);
		u1Drawable2 = context.getResources().getDrawable(R.drawable.shape_daily_discount_header_type_2);
		
		initViews();
	}
	
	private void initViews(){
		// Inflated with no parent, so the view is not attached here; the caller must add it to a
		// layout.
		view = inflater.inflate(R.layout.layout_daily_discount_header, null);
		
		imageView = (ImageView) view.findViewById(R.id.iv_logo);
		tvTitle1 = (TextView) view.findViewById(R.id.tv_1);
		tvType = (TextView) view.findViewById(R.id.tv_type);
		tvTitle2 = (TextView) view.findViewById(R.id.tv_2);
		tvTitle3 = (TextView) view.findViewById(R.id.tv_3);
		linearU2 = (LinearLayout) view.findViewById(R.id.linear_u2);
		linearU1 = (LinearLayout) view.findViewById(R.id.linear_u1);
	}
	
	public View getHeaderView(){
		return view;
	}
	
	
	/**
	 * 设置图标背景
	 * @param value 0为第一类型，其他为第二类型
	 */
	public void setTypeBackground(int value){
		// Zero picks the first shape; any other value, including negatives, picks the second.
		if(value == 0){
			linearU1.setBackgroundDrawable(u1Drawable1);
		}else{
			linearU1.setBackgroundDrawable(u1Drawable2);
		}
	}
	
	
	/**
	 * 设置类型那一栏的背景色
	 * @param color
	 */
	public void setLayoutColor(int color){
		linearU2.setBackgroundColor(color);
	}
	
	/**
	 * 设置两个title的文字
	 * @param str1
	 * @param str2
	 */
	public void setTitles(String str1, String str2){
		// The first argument goes to tv_2 and the second to tv_1. An empty or null argument leaves
		// that view's previous text in place.
		if(!TextUtils.isEmpty(str1)) tvTitle2.setText(str1);
		if(!TextUtils.isEmpty(str2)) tvTitle1.setText(str2);
	}
	
	/**
	 * 设置类型与logo
	 * @param typename
	 * @param imgUrl
	 */
	public void setTypeAndLogo(String typename, String imgUrl){
		// The logo is requested only when typename is non-empty. imgUrl is appended to a fixed
		// server prefix.
		if(!TextUtils.isEmpty(typename)){
			tvType.setText(typename);
			if(!TextUtils.isEmpty(imgUrl)) loader.displayImage("http://shop.example/api/../"+imgUrl, imageView);
		}
	}
	
	
	/**
	 * 设置详细说明
	 * @param content
	 */
	public void setNote(String content){
		// Unlike the other setters, this one has no emptiness check, so null or empty clears the
		// note.
		tvTitle3.setText(content);
	}
	
	
	public TextView getNoteView(){
		return tvTitle3;
	}
	
}
