/*
 * Uploads a new background picture for XiaoCaiFragment: the bitmap is written to disk through
 * AlbumImageSaver, then that file is posted as a multipart request with the token and user id
 * stored in the fragment's prefs. When the reply's returns value is 1, the returned photo path is
 * saved in prefs under xiaocai_bag and sent to the fragment's handler as message 5; other replies
 * show the server's message, and transport or JSON errors show a failure toast. run() blocks on
 * the network, and Android rejects network calls on the main thread, so it belongs on a worker
 * thread.
 */
package com.privira.pts.fragment;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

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

import com.privira.pts.tools.ResponseParser;
import com.privira.pts.tools.album.AlbumImageSaver;

 class XiaoCaiBackgroundUploadTask implements Runnable {
    final XiaoCaiFragment fragment;
    private final Bitmap bitmap;

    XiaoCaiBackgroundUploadTask(XiaoCaiFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The photo part reads xcbg.JPEG from AlbumImageSaver.saveDir, so this save must produce
        // that file before the request is built.
        AlbumImageSaver.saveBitmap(bitmap, "xcbg");
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(
                com.privira.pts.tools.HttpUtil.resolve("http://shop-api.example/api/?action=user&control=photo"));
        MultipartEntity entity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE);
        entity.addPart("photo", new FileBody(new File(AlbumImageSaver.saveDir,
                "xcbg.JPEG"), "image/jpeg"));
        try {
            entity.addPart("token",
                    new StringBody(fragment.prefs.getString("token"), Charset
                            .forName("UTF-8")));
            entity.addPart("uid",
                    new StringBody(fragment.prefs
                            .getString("user_id"), Charset
                            .forName("UTF-8")));
            entity.addPart("way",
                    new StringBody("0", Charset
                            .forName("UTF-8")));
            httppost.setEntity(entity);
            HttpResponse response = httpclient.execute(httppost);
            // Any status other than 200 skips parsing and shows no toast at all.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String response_str = EntityUtils.toString(response
                        .getEntity());
                Log.e("dev", response_str);
                JSONObject object = new JSONObject(response_str);
                String result = ResponseParser.optString(object, "returns");
                // Comparing from the literal keeps a missing returns value on the else path
                // instead of throwing.
                if ("1".equals(result)) {
                    fragment.showToast("更改背景成功");
                    String photoUrl = ResponseParser.optString(object,
                            "photo");
                    fragment.prefs.putString(
                            "xiaocai_bag",
                            photoUrl);
                    // The photo value is treated as a relative path: XiaoCaiHandler's case 5
                    // prefixes it with the host before display.
                    Message msg1 = Message.obtain();
                    msg1.obj = photoUrl;
                    msg1.what = 5;
                    fragment.handler.sendMessage(msg1);
                } else {
                    fragment.showToast(ResponseParser.optString(
                            object, "message"));

                }
            }
        } catch (UnsupportedEncodingException e) {
            // An encoding failure only prints the stack trace, so the user sees no toast.
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            fragment.showToast("更改背景失败");
        } catch (IOException e) {
            e.printStackTrace();
            fragment.showToast("更改背景失败");
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.showToast("更改背景失败");
        } finally {
            // Shutting down the connection manager releases the client's connections on every exit
            // path; errors raised during shutdown are dropped.
            try {
                httpclient.getConnectionManager().shutdown();
            } catch (Exception ignore) {

            }
        }
    }

}
