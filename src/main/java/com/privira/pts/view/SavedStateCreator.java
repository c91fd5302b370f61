/*
 * Rebuilds VerticalViewPager.SavedState objects from a Parcel for the support library's
 * ParcelableCompat callbacks; the untyped interface methods delegate to typed helpers.
 */
package com.privira.pts.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
	public Object createFromParcel(Parcel in, ClassLoader loader) {
		return this.createSavedState(in, loader);
	}

	public Object[] newArray(int size) {
		return this.createSavedStateArray(size);
	}

	public VerticalViewPager.SavedState createSavedState(Parcel in, ClassLoader loader) {
		return new VerticalViewPager.SavedState(in, loader);
	}

	public VerticalViewPager.SavedState[] createSavedStateArray(int size) {
		return new VerticalViewPager.SavedState[size];
	}
}
