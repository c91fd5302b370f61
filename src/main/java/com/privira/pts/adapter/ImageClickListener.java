/*
 * Toggles a LimitedTimeBean's selected flag when the item image is tapped, matching
 * CheckClickListener: it sets the CheckBox from the bean and notifies the adapter's listener if
 * one is set.
 */
package com.privira.pts.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.privira.pts.data.newest.LimitedTimeBean;

class ImageClickListener implements View.OnClickListener
{
	final LimitedTimeAdapter2 adapter;
	private final CheckBox checkBox;
	private final LimitedTimeBean bean;

	ImageClickListener(LimitedTimeAdapter2 adapter, LimitedTimeBean bean, CheckBox checkBox)
	{
		this.adapter = adapter;
		this.bean = bean;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View view)
	{
		bean.setSelected(!bean.isSelected());
		checkBox.setChecked(bean.isSelected());
		if (adapter.listener != null) {
			adapter.listener.onDataChanged();
		}
	}
}
