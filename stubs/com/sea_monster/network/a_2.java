// Stand-in for the RongCloud network library class com.sea_monster.network.a_2 (obfuscated name kept; not served by any registry): only the members this app calls.
package com.sea_monster.network;

import android.os.Handler;
import android.os.Looper;

import com.privira.pts.tools.HttpUtil;
import com.sea_monster.exception.BaseException;
import com.sea_monster.exception.ParseException;

import java.io.IOException;
import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

/**
 * One request. Run by {@link l} on a worker thread: a form POST through the app's HttpUtil, the reply
 * body read by the request's parser, and the listener told on the main thread. Requests are equal only
 * to themselves.
 */
public class a_2<T> extends o<T> implements Runnable {

	private final URI uri;
	private final List<NameValuePair> params;
	private final b_2<T> listener;
	private final c.a<T> parser;

	a_2(URI uri, List<NameValuePair> params, b_2<T> listener, c.a<T> parser) {
		this.uri = uri;
		this.params = params;
		this.listener = listener;
		this.parser = parser;
	}

	@Override
	public void run() {
		T result = null;
		BaseException error = null;
		String body = HttpUtil.request(uri.toString(), params);
		if (body == null) {
			error = new BaseException("no reply from " + uri);
		} else {
			try {
				result = parser.parse(new StringEntity(body, ContentType.create("application/json", "UTF-8")), this);
			} catch (BaseException e) {
				error = e;
			} catch (IOException e) {
				error = new ParseException(e);
			} catch (RuntimeException e) {
				// Gson reports a body that does not fit the type as an unchecked exception.
				error = new ParseException(e);
			}
		}
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Delivery(result, error));
		}
	}

	private class Delivery implements Runnable {
		private final T result;
		private final BaseException error;

		Delivery(T result, BaseException error) {
			this.result = result;
			this.error = error;
		}

		@Override
		public void run() {
			if (error != null) {
				listener.onFailure(a_2.this, error);
			} else {
				listener.onComplete(a_2.this, result);
			}
		}
	}
}
