package com.privira.pts.tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.List;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Posts a request to the server and hands back the reply body.
 */
public class HttpUtil {

	/**
	 * Setting: the system property "pts.server" (e.g. http://127.0.0.1:8080) sends every request to
	 * that server, whatever host and scheme the url names; its path and query stay.
	 */
	public static final String SERVER_PROPERTY = "pts.server";

	public static String resolve(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		URI uri = URI.create(url);
		String rest = uri.getRawPath() == null ? "" : uri.getRawPath();
		if (uri.getRawQuery() != null) {
			rest += "?" + uri.getRawQuery();
		}
		return server.replaceAll("/+$", "") + (rest.startsWith("/") ? rest : "/" + rest);
	}

	/**
	 * Form POST of params to url; returns the reply body, or null when the request fails.
	 */
	public static String request(String url, List<NameValuePair> params) {
		HttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(resolve(url));
			if (params != null) {
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * The image loader's downloader: http(s) images go through resolve() like the requests.
	 */
	public static class ImageDownloader extends BaseImageDownloader {

		public ImageDownloader(Context context) {
			super(context);
		}

		@Override
		protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
			return super.getStreamFromNetwork(resolve(imageUri), extra);
		}
	}
}
