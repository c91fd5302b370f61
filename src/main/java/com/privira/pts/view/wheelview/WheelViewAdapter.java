package com.privira.pts.view.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelViewAdapter {
    /**
     * Returns the count of items in wheel.
     * @return the items count
     */
    public int getItemsCount();
    
    /**
     * Returns view for specified position.
     * @param index the item position in wheel
     * @param cachedView the old view for reusing if possible
     * @param parent the parent View
     * @return the wheel item View
     */
    public View getItem(int index, View cachedView, ViewGroup parent);
    
    /**
     * Returns view for empty item.
     * @param cachedView the old view for reusing if possible
     * @param parent the parent View
     * @return the empty item View
     */
	public View getEmptyItem(View cachedView, ViewGroup parent);
    
	/**
	 * Registers an DataSetObserver to receive change notifications.
	 * @param observer the DataSetObserver
	 */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an DataSetObserver
     * @param observer the DataSetObserver
     */
    public void unregisterDataSetObserver(DataSetObserver observer);

}
