// Stand-in for the RongCloud network library class com.sea_monster.resource.Resource (not served by any registry): only the members this app calls.
package com.sea_monster.resource;

import android.net.Uri;

/**
 * A remote image, named by its URL.
 */
public class Resource {

	private final Uri uri;

	public Resource(String url) {
		this.uri = Uri.parse(url);
	}

	public Uri getUri() {
		return uri;
	}
}
