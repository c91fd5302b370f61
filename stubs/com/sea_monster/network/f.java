// Stand-in for the RongCloud network library class com.sea_monster.network.f (obfuscated name kept; not served by any registry): only the members this app calls.
package com.sea_monster.network;

import android.content.Context;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Base of an API class; its subclasses build requests with {@link f.a} and enqueue them on {@link l}.
 */
public class f {

	public f(l queue, Context context) {
	}

	/**
	 * Builds one request: method, address, form params and listener, then the parser.
	 */
	public static class a<T> {

		private final URI uri;
		private final List<NameValuePair> params;
		private final b_2<T> listener;

		/**
		 * method is the HTTP method; the requests of this app are all form POSTs (2).
		 */
		public a(int method, URI uri, List<NameValuePair> params, b_2<T> listener) {
			this.uri = uri;
			this.params = params;
			this.listener = listener;
		}

		/**
		 * The two further arguments are passed null by every caller of this app.
		 */
		public a_2<T> a(c.a<T> parser, Object unused1, Object unused2) {
			return new a_2<T>(uri, params, listener, parser);
		}
	}
}
