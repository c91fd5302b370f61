// Stand-in for the RongCloud IMLib SDK class io.rong.imlib.model.MessageContent (not served by any registry): only the members this app calls.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The body of a message. It travels encoded (encode); a type registered with the client is rebuilt on
 * the reading side through its public constructor taking those bytes. Parcelled as the same bytes.
 */
public abstract class MessageContent implements Parcelable {

	public abstract byte[] encode();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(encode());
	}
}
