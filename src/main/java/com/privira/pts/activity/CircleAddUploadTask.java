/*
 * Runnable that posts a new circle entry as one multipart HTTP request. Each listed photo is
 * attached by file name from the album image folder, and the text fields plus the stored uid and
 * token go in as UTF-8 parts. The work is bracketed by messages 999 and 998 on the activity's
 * pgHandler. On a 200 reply that checkResult accepts, it toasts the server message and sends 2 on
 * the activity's handler. Because execute blocks, run it off the main thread.
 */
package com.privira.pts.activity;

import android.text.TextUtils;
import android.util.Log;

import com.privira.pts.data.newest.ResultBean;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.tools.album.AlbumImageSaver;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class CircleAddUploadTask implements Runnable {

	final CaiYouQuanAddActivity activity;
	private final String content;
	private final String address;
	private final String whoLook;
	private final String location;
	private final List photoPaths;

	/**
	 * The strings after the list map in order to content, address, who_look and location, so
	 * callers must pass them in that order.
	 */
	CircleAddUploadTask(CaiYouQuanAddActivity caiyouquanaddactivity, List list, String s, String s1, String s2, String s3) {
		activity = caiyouquanaddactivity;
		photoPaths = list;
		content = s;
		address = s1;
		whoLook = s2;
		location = s3;
	}

	@Override
	public void run() {
		activity.pgHandler.sendEmptyMessage(999);
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				com.privira.pts.tools.HttpUtil.resolve("http://app.example/api/?action=circle&control=add"));
		MultipartEntity multipartentity = new MultipartEntity();
		if (photoPaths != null && photoPaths.size() > 0) {
			for (int i = 0; i < photoPaths.size(); i++) {
				String s2 = (String) photoPaths.get(i);
				// Keeps only the base name and swaps the extension, e.g. /sdcard/DCIM/img_01.png
				// gives img_01 and then imageDir/img_01.JPEG; each path needs a '.' after its last
				// '/', or substring throws.
				String s3 = s2.substring(s2.lastIndexOf("/") + 1,
						s2.lastIndexOf("."));
				FileBody filebody = new FileBody(new File(
						AlbumImageSaver.imageDir, (new StringBuilder(String.valueOf(s3)))
						.append(".JPEG").toString()), "image/jpeg");
				multipartentity.addPart("photo[]", filebody);
			}

		}
		try {
			StringBody stringbody = new StringBody(content,
					Charset.forName("UTF-8"));
			StringBody stringbody1 = new StringBody(address,
					Charset.forName("UTF-8"));
			StringBody stringbody2 = new StringBody(whoLook,
					Charset.forName("UTF-8"));
			StringBody stringbody3 = new StringBody(activity.contextHelper.getString("user_id"),
					Charset.forName("UTF-8"));
			StringBody stringbody4 = new StringBody(activity.contextHelper.getString("token"),
					Charset.forName("UTF-8"));
			StringBody stringbody5 = new StringBody(location,
					Charset.forName("UTF-8"));
			multipartentity.addPart("uid", stringbody3);
			multipartentity.addPart("token", stringbody4);
			multipartentity.addPart("content", stringbody);
			multipartentity.addPart("address", stringbody1);
			multipartentity.addPart("location", stringbody5);
			multipartentity.addPart("who_look", stringbody2);
			httppost.setEntity(multipartentity);
			HttpResponse httpresponse = httpclient.execute(httppost);
			// Only status 200 reads the body; any other status toasts and skips parsing.
			if (httpresponse.getStatusLine().getStatusCode() == 200) {
				String s = EntityUtils.toString(httpresponse.getEntity());
				Log.e(CaiYouQuanAddActivity.class.getSimpleName(),
						(new StringBuilder("caiyouquanadd----")).append(s)
								.toString());
				if (!TextUtils.isEmpty(s)) {
					ResultBean resultbean = ResponseParser.parseResult(s);
					// When checkResult rejects the parsed result, nothing more is sent from here.
					if (activity.checkResult(resultbean)) {
						activity.toast(resultbean.getMessage());
						activity.handler.sendEmptyMessage(2);
					}
				} else {
					activity.toast("");
				}
			} else {
				activity.toast("");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException clientprotocolexception) {
			clientprotocolexception.printStackTrace();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		} finally {
			// Releases the client's connections on every way out of the try; errors from shutdown
			// are swallowed so they cannot stop the 998 message.
			try {
				httpclient.getConnectionManager().shutdown();
			} catch (Exception e) {
			}
		}
		// Also reached after checked exceptions, because they are only printed, so 999 and 998
		// stay paired for those failures.
		activity.pgHandler.sendEmptyMessage(998);
	}
}
