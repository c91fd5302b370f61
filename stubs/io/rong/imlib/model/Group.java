// Stand-in for the RongCloud IMLib SDK class io.rong.imlib.model.Group (not served by any registry): only the members this app calls.
package io.rong.imlib.model;

import android.net.Uri;

public class Group {

	private final String id;
	private final String name;

	/**
	 * This app passes no portrait for its groups.
	 */
	public Group(String id, String name, Uri portraitUri) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
