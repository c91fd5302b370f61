/*
 * Uploads a new head image in the background. The bitmap is first saved through AlbumImageSaver as
 * head, then the saved head.JPEG file is posted as a multipart request along with the token and
 * user id taken from userPrefs. If the reply's returns field is 1, the returned photo address is
 * stored under portrait and sent as what 2 to the activity's uiHandler; other replies pass the
 * server's message to postErrorMessage. Network and JSON failures post a fixed message, and the
 * finally block shuts the client down once the request has been tried.
 */
package com.privira.pts.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.privira.pts.tools.ResponseParser;
import com.privira.pts.tools.album.AlbumImageSaver;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class UploadHeadImageTask implements Runnable
{
	final PersonInfoActivity activity;
	
	private final Bitmap bitmap;

	UploadHeadImageTask(PersonInfoActivity activity, Bitmap bitmap)
	{
		super();
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void run()
	{
		// The photo part below reads head.JPEG from AlbumImageSaver.saveDir, so the upload depends
		// on this save having produced that file.
		AlbumImageSaver.saveBitmap(bitmap, "head");
		HttpClient httpClient = new DefaultHttpClient();

		HttpPost httpPost = new HttpPost(
				com.privira.pts.tools.HttpUtil.resolve("http://server.example/api/?action=user&control=photo"));

		// 添加请求参数
		MultipartEntity reqEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);
		reqEntity.addPart("photo",
				new FileBody(new File(AlbumImageSaver.saveDir, "head.JPEG"), "image/jpeg"));
		
		try
		{
			// 参数
			reqEntity.addPart("token", new StringBody(
					activity.userPrefs.getString("token"), Charset
							.forName("UTF-8")));
			reqEntity.addPart("uid", new StringBody(
					activity.userPrefs.getString("user_id"), Charset
							.forName("UTF-8")));
			reqEntity.addPart("way", new StringBody(
					"1", Charset.forName("UTF-8")));
			
			httpPost.setEntity(reqEntity);
			// 发送请求
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// 判断是够请求成功
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				// 获取返回数据
				String response = EntityUtils.toString(httpResponse
						.getEntity());
				Log.e("jordan", response);
				JSONObject jObject = new JSONObject(response);
				// ResponseParser.optString reads returns as text, so success is a match with the
				// string 1, not with a number.
				if ("1".equals(ResponseParser.optString(
						jObject, "returns")))
				{
					activity.postErrorMessage("\u4e0a\u4f20\u5934\u50cf\u6210\u529f");
					String head_url = ResponseParser.optString(jObject,
							"photo");
					// 保存头像地址到本地
					activity.userPrefs.putString("portrait", head_url);

					// The obj field carries the new photo address to the what 2 handling on the UI
					// thread, since this run method is off that thread.
					Message message = Message.obtain();
					message.obj = head_url;
					message.what = 2;
					activity.uiHandler.sendMessage(message);
				}
				else
				{
					activity.postErrorMessage(ResponseParser.optString(jObject,
							"message"));
				}
			}
		}
		catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
			activity.postErrorMessage("\u4e0a\u4f20\u5934\u50cf\u5931\u8d25");
		}
		catch (IOException e)
		{
			e.printStackTrace();
			activity.postErrorMessage("\u4e0a\u4f20\u5934\u50cf\u5931\u8d25");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			activity.postErrorMessage("\u4e0a\u4f20\u5934\u50cf\u5931\u8d25");
		}
		finally
		{
			try
			{
				// Shutting down the connection manager releases the client's connections; any
				// exception here is swallowed so it can't replace the outcome already reported.
				httpClient.getConnectionManager().shutdown();
			}
			catch (Exception ignore)
			{
			}
		}
	}

}
