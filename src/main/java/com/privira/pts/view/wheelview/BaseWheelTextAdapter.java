package com.privira.pts.view.wheelview;

import android.content.Context;

/**
 * AbstractWheelTextAdapter for subclasses that give their size as getItemCount().
 */
public abstract class BaseWheelTextAdapter extends AbstractWheelTextAdapter {

	protected BaseWheelTextAdapter(Context context) {
		super(context);
	}

	public abstract int getItemCount();

	@Override
	public int getItemsCount() {
		return getItemCount();
	}
}
