// Stand-in for the RongCloud IMLib SDK class io.rong.imlib.model.MessageContent (not served by any registry): only the members this app calls.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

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

	/** The JSON object that the bytes hold, as the message types here encode themselves. */
	protected static JSONObject json(byte[] data) {
		try {
			return new JSONObject(new String(data, "UTF-8"));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The bytes of a JSON object of these names and values (a null value is left out). */
	protected static byte[] encoded(Object... namesAndValues) {
		try {
			JSONObject json = new JSONObject();
			for (int i = 0; i < namesAndValues.length; i += 2) {
				json.put((String) namesAndValues[i], namesAndValues[i + 1]);
			}
			return json.toString().getBytes("UTF-8");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
