/*
 * Raises a LimitedTimeBean's quantity by one per tap, capped by a limit parsed from
 * bean.getDealUrl(). It shows the new count and notifies the adapter's listener, or shows a short
 * toast once the cap is reached.
 */
package com.privira.pts.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.privira.pts.data.newest.LimitedTimeBean;

class IncreaseClickListener implements View.OnClickListener
{
	final LimitedTimeAdapter2 adapter;
	private final LimitedTimeBean bean;
	private final TextView numView;

	IncreaseClickListener(LimitedTimeAdapter2 adapter, LimitedTimeBean bean, TextView numView)
	{
		this.adapter = adapter;
		this.bean = bean;
		this.numView = numView;
	}

	@Override
	public void onClick(View view)
	{
		// If the value fails to parse, max stays 0, so every tap hits the cap. Example: with "3",
		// taps raise the quantity up to 3, and a tap at 3 shows the toast.
		int max = 0;
		try {
			max = Integer.valueOf(bean.getDealUrl());
		} catch (Exception e) {}
		if (bean.getQuantity() >= max) {
			Toast.makeText(adapter.context, "库存不足", Toast.LENGTH_SHORT).show();
		} else {
			bean.setQuantity(bean.getQuantity() + 1);
			numView.setText(bean.getQuantity() + "");
			if (adapter.listener != null) {
				adapter.listener.onDataChanged();
			}
		}

	}
}
