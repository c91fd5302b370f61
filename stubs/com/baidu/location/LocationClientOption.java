// Stand-in for the Baidu location SDK class com.baidu.location.LocationClientOption (not served by any registry): only the members this app calls.
package com.baidu.location;

public class LocationClientOption {

	/** Milliseconds between fixes while the client runs; below 1000 the client gives one fix per start. */
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		// The stand-in's fix comes from the machine's setting, with or without GPS.
	}

	public void setCoorType(String coorType) {
		// The setting is taken to be in the coordinates the app asks for ("bd09ll").
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setAddrType(String addrType) {
		// Province, city, district and address are reported whenever the setting gives them.
	}
}
