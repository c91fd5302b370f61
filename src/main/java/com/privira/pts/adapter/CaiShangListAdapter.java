package com.privira.pts.adapter;

import android.content.Context;

import com.privira.pts.data.newest.CaiShangItemBean;
import com.privira.pts.data.newest.ShopBean;

import java.util.List;

/**
 * The merchant list's shop rows, as the flea market and search show them (ShopListAdapter). The
 * parser fills the list with ShopBean items.
 */
public class CaiShangListAdapter extends ShopListAdapter {

	public CaiShangListAdapter(Context context, List<CaiShangItemBean> items) {
		super(context, shops(items));
	}

	public void setData(List<CaiShangItemBean> items) {
		setItems(shops(items));
	}

	public void addData(List<CaiShangItemBean> items) {
		appendItems(shops(items));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static List<ShopBean> shops(List<CaiShangItemBean> items) {
		return (List) items;
	}
}
