/*
 * Toggles a LimitedTimeBean's selected flag when its checkbox area is tapped, copies the new value
 * onto the CheckBox, and notifies the adapter's listener if one is set.
 */
package com.privira.pts.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.privira.pts.data.newest.LimitedTimeBean;

class CheckClickListener implements View.OnClickListener
{
	final LimitedTimeAdapter2 adapter;
	private final CheckBox checkBox;
	private final LimitedTimeBean bean;
	
	CheckClickListener(LimitedTimeAdapter2 adapter, LimitedTimeBean bean, CheckBox checkBox)
	{
		this.adapter = adapter;
		this.bean = bean;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View view)
	{
		// The bean is changed first and the CheckBox is set from it, so the bean stays the source
		// of the checked state.
		bean.setSelected(!bean.isSelected());
		checkBox.setChecked(bean.isSelected());
		if (adapter.listener != null) {
			adapter.listener.onDataChanged();
		}
	}
}
