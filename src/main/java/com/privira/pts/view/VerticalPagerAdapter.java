package com.privira.pts.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * The ViewGroup overloads delegate to the View overloads, so a subclass may override either form.
 */
public abstract class VerticalPagerAdapter  {
	/**
	 * Holds observers for package classes only.
	 */
	private DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();
    
    /**
     * See {@link #startUpdate(View)}
     */
    public void startUpdate(ViewGroup container) {
    	startUpdate((View) container);
    }
    
    public Object instantiateItem(ViewGroup container, int position) {
		return instantiateItem((View) container, position);
	}
	
	public void destroyItem(ViewGroup container, int position, Object view) {
		destroyItem((View) container, position, view);
	}
	
	public void setPrimaryItem(ViewGroup container, int position, Object view) {
		setPrimaryItem((View) container, position, view);
	}
	
	public void finishUpdate(ViewGroup container) {
		finishUpdate((View) container);
	}
	
	public void startUpdate(View container) {
    }
    
    public Object instantiateItem(View container, int position) {
        // One of the two overloads must be overridden, or adding a page throws.
        throw new UnsupportedOperationException(
                "Required method instantiateItem was not overridden");
    }

    public void destroyItem(View container, int position, Object object) {
        // As with instantiateItem, a subclass must override one overload.
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void setPrimaryItem(View container, int position, Object object) {
    }

    public void finishUpdate(View container) {
    }

    public abstract boolean isViewFromObject(View view, Object object);

    /**
	 * Save any instance state associated with this adapter and unique to each instance
	 * of its use. This does not need to save state of any views within the adapter.
	 */
    public Parcelable saveState() {
        return null;
    }

    /**
	 * Restore any instance state associated with this adapter and unique to each instance
	 * of its use. This does not need to restore state of any views within the adapter.
	 */
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
    
    public int getItemPosition(Object object) {
        // Returns -1 for every object.
        return -1;
    }

    /**
     * Package-private, so only classes in this package can register.
     */
    void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
