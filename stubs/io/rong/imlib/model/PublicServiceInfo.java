// Stand-in for the RongCloud IMLib SDK class io.rong.imlib.model.PublicServiceInfo (not served by any registry): only the members this app calls.
package io.rong.imlib.model;

/**
 * A public service account; this app follows none, so none is ever cached.
 */
public class PublicServiceInfo {

	private String name;

	public String getName() {
		return name;
	}
}
