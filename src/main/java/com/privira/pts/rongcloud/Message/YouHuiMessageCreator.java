/*
 * Rebuilds YouHuiMessage objects from a Parcel and allocates arrays of them; each
 * Parcelable.Creator callback forwards to a public helper that does the actual work.
 */
package com.privira.pts.rongcloud.Message;

import android.os.Parcel;
import android.os.Parcelable;

class YouHuiMessageCreator implements
		Parcelable.Creator<YouHuiMessage> {
	@Override
	public YouHuiMessage createFromParcel(android.os.Parcel source) {
		return create(source);
	}

	@Override
	public YouHuiMessage[] newArray(int size) {
		return createArray(size);
	}

	public YouHuiMessage create(Parcel source) {
		return new YouHuiMessage(source);
	}

	public YouHuiMessage[] createArray(int size) {
		return new YouHuiMessage[size];
	}
}
