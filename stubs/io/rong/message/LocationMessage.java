// Stand-in for the RongCloud IMLib SDK class io.rong.message.LocationMessage (not served by any registry): only the members this app calls.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

/**
 * A place: latitude, longitude, its name (poi) and a map image of it.
 */
public class LocationMessage extends MessageContent {

	private double lat;
	private double lng;
	private String poi;
	private Uri imgUri;

	public static final Parcelable.Creator<LocationMessage> CREATOR = new Parcelable.Creator<LocationMessage>() {
		@Override
		public LocationMessage createFromParcel(Parcel source) {
			return new LocationMessage(source.createByteArray());
		}

		@Override
		public LocationMessage[] newArray(int size) {
			return new LocationMessage[size];
		}
	};

	private LocationMessage(double lat, double lng, String poi, Uri imgUri) {
		this.lat = lat;
		this.lng = lng;
		this.poi = poi;
		this.imgUri = imgUri;
	}

	public LocationMessage(byte[] data) {
		JSONObject json = json(data);
		lat = json.optDouble("latitude");
		lng = json.optDouble("longitude");
		poi = json.optString("poi");
		imgUri = json.has("imgUri") ? Uri.parse(json.optString("imgUri")) : null;
	}

	public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
		return new LocationMessage(lat, lng, poi, imgUri);
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getPoi() {
		return poi;
	}

	@Override
	public byte[] encode() {
		return encoded("latitude", lat, "longitude", lng, "poi", poi, "imgUri",
				imgUri == null ? null : imgUri.toString());
	}
}
