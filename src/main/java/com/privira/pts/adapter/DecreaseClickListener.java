/*
 * Lowers a LimitedTimeBean's quantity by one per tap, shows the new count in numView, and notifies
 * the adapter's listener if one is set.
 */
package com.privira.pts.adapter;

import android.view.View;
import android.widget.TextView;

import com.privira.pts.data.newest.LimitedTimeBean;

class DecreaseClickListener implements View.OnClickListener{
	
	final LimitedTimeAdapter2 adapter;
	private final LimitedTimeBean bean;
	private final TextView numView;
	
	DecreaseClickListener(LimitedTimeAdapter2 adapter, LimitedTimeBean bean, TextView numView){
		this.adapter = adapter;
		this.bean = bean;
		this.numView = numView;
	}
	
	@Override
	public void onClick(View v) {
		// At a quantity of 1 or less the tap does nothing and no change is reported, so this path
		// never takes the quantity below 1.
		if(bean.getQuantity() > 1){
			bean.setQuantity(bean.getQuantity() - 1);
			numView.setText(bean.getQuantity() + "");
			if (adapter.listener != null) {
				adapter.listener.onDataChanged();
			}
		}
	}
}
