/*
 * Handler bound to the thread that creates it, which applies address loading results to the
 * address screen. The what 0 code shows the failure layout, what 1 builds a new adapter over the
 * loaded list and attaches it, and what 2 removes one row.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privira.pts.R;
import com.privira.pts.adapter.AddressListAdapter;

class AddressManagerHandler extends Handler
{
	final AdressManagerActivity activity;

	AddressManagerHandler(AdressManagerActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (activity.isFinishing())
		{
			return;
		}
		switch (msg.what)
		{
		case 0:
			activity.failLayout.setVisibility(View.VISIBLE);
			break;
		case 1: // 刷新数据
			activity.failLayout.setVisibility(View.INVISIBLE);
			activity.addressAdapter = new AddressListAdapter(activity, activity.addressList.getList(), R.layout.item_listview_address_manager);
			activity.addressAdapter.setCheckBoxVisible(!activity.fromXiaoCai);
			activity.listView.setAdapter(activity.addressAdapter);
			break;
		case 2:
			// This handler assigns addressAdapter only in case 1, and the row removed is the one
			// at activity.pageIndex.
			activity.addressAdapter.removeItem(activity.pageIndex);
			activity.addressAdapter.notifyDataSetChanged();
			break;
		}
	}

}
