/*
 * Binds address beans into list rows that show name, phone, area plus address, and a selection
 * checkbox, and reports which address is selected.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.AddressItemBean;
import com.privira.pts.tools.BaseListAdapter;
import com.privira.pts.tools.ViewHolder;

import java.util.List;

public class AddressListAdapter extends BaseListAdapter<AddressItemBean> {

	/**
	 * When false, bindHolder sets each row's checkbox to GONE; true never makes a hidden checkbox
	 * visible again, so set this before rows are bound.
	 */
	private boolean checkBoxVisible = true;

	public AddressListAdapter(Context context, List<AddressItemBean> dataList,
			int layoutId) {
		super(context, dataList, layoutId);
	}
	
	@Override
	public void bindHolder(ViewHolder viewHolder, AddressItemBean item) {
		viewHolder.setText2(R.id.address_name, item.getName());
		viewHolder.setText2(R.id.address_tel, item.getTel());
		viewHolder.setText2(R.id.address_address, item.getArea() + item.getAddress());
		
		CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.checkbox);
		if (!this.checkBoxVisible)
			checkBox.setVisibility(View.GONE);
		
		checkBox.setChecked(item.isSelected());
		// A new listener on every bind ties the checkbox to this adapter and to the row's current
		// holder.
		checkBox.setOnClickListener(new AddressSelectListener(this, viewHolder));
	}

	/**
	 * 删除item
	 */
	public void removeItem(int index) {
		// Removes by index without notifying the list, so the caller must refresh the view
		// afterwards.
		this.items.remove(index);
	}

	@Override
	public long getItemId(int position) {
		// Returns the bean's own id rather than the row position.
		return this.items.get(position).getId();
	}

	public AddressItemBean getSelectedAddress() {
		AddressItemBean addressItemBean = null;
		if (this.items == null || this.items.size() == 0) {
			return addressItemBean;
		}

		// The loop scans every item without stopping, so when several are selected the last one
		// wins; the result is null if none is selected.
		for (int i = 0; i < this.items.size(); i++) {
			AddressItemBean item = this.items.get(i);
			if (item.isSelected()) {
				addressItemBean = item;
			}
		}
		return addressItemBean;
	}
	
	public void setCheckBoxVisible(boolean visible) {
		this.checkBoxVisible = visible;
	}
}
