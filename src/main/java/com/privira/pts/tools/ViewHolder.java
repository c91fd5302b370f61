/*
 * Holds one adapter row. It inflates the layout once per new row, stores itself as the row view's
 * tag, and caches child views by id in a SparseArray, so findViewById normally runs once per id.
 * get() reuses the holder of a recycled convertView and updates its position, and the setters find
 * their children through getView.
 */
package com.privira.pts.tools;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ViewHolder {

	private final SparseArray<View> views;
	private int position;
	private View convertView;
	
	private ViewHolder(Context context,ViewGroup parent,int layoutId,int position){
		this.position = position;
		this.views = new SparseArray<View>();
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}
	
	/**
	 * On reuse, context, parent and layoutId are ignored. The tag must be a ViewHolder, so a
	 * recycled view must have been inflated by this class.
	 */
	public static ViewHolder get(Context context,View convertView,ViewGroup parent,int layoutId,int position){
		ViewHolder holder = null;
		
		if(convertView == null){
			holder = new ViewHolder(context,parent,layoutId,position);
		}else{
			holder = (ViewHolder) convertView.getTag();
			holder.setPosition(position);
		}
		
		return holder;
	}
	
	public View getConvertView(){
		return convertView;
	}
	
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int id) {
		View view = views.get(id);
		if (view == null) {
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		
		return (T) view;
	}
	
	public ViewHolder setText2(int id,String text){
		TextView view = getView(id);
		view.setText(text);
		return this;
	}

	public ViewHolder setText(int id,String text){
		return setText2(id, text);
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Treats the row view itself as a TextView, so the layout root must be one.
	 */
	public void setText3(String text) {
		
		TextView view = (TextView) convertView;
		view.setText(text);
	}

	public void setTopView(String text) {
		setText3(text);
	}

	/**
	 * Loads through the Universal Image Loader singleton, which must already be initialized.
	 */
	public void setImageUrl(int id,String url,DisplayImageOptions options){
		ImageView view = (ImageView) getView(id);
		ImageLoader.getInstance().displayImage(url, view, options);
	}
}
