// Stand-in for the Baidu location SDK class com.baidu.location.BDLocation (not served by any registry): only the members this app calls.
package com.baidu.location;

/**
 * One location fix. LocationClient fills it from the machine's location setting; the app may move
 * it (setLatitude/setLongitude) before using it.
 */
public class BDLocation {

	double latitude;
	double longitude;
	float radius;
	String province;
	String city;
	String district;
	String addrStr;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
