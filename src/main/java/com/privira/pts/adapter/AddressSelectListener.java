/*
 * Makes address selection exclusive: a tap flips the tapped row's selected flag, clears the flag
 * on every other item in the adapter's list, and redraws the list, so at most one address stays
 * selected.
 */
package com.privira.pts.adapter;

import android.view.View;

import com.privira.pts.data.newest.AddressItemBean;
import com.privira.pts.tools.ViewHolder;

class AddressSelectListener implements View.OnClickListener {
	private final ViewHolder holder;
	final AddressListAdapter adapter;

	AddressSelectListener(AddressListAdapter adapter, ViewHolder viewholder) {
		this.adapter = adapter;
		this.holder = viewholder;
	}

	@Override
	public void onClick(View view) {
		// The new state is read before the loop clears every flag; read after it, the value would
		// always come out true.
		boolean selected = !((AddressItemBean) this.adapter.items
				.get(this.holder.getPosition())).isSelected();
		for (int i = 0; i < this.adapter.items.size(); i++) {
			((AddressItemBean) this.adapter.items.get(i)).setSelected(false);
		}
		((AddressItemBean) this.adapter.items.get(this.holder.getPosition()))
				.setSelected(selected);
		this.adapter.notifyDataSetChanged();
	}
}
