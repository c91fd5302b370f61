/*
 * Lets the signed-in user edit the avatar, nickname and sex. The screen is filled from userPrefs,
 * and two dialogs change the avatar and the sex. The right title button posts the nickname and sex
 * to the update_info API on a background executor. onGetData stores the saved values back in
 * userPrefs and hands finishing to uiHandler, whose callback is this activity's handleMessage. A
 * picked or shot photo comes back through onActivityResult, is turned into a Bitmap by pickedPhoto
 * and is uploaded by UploadHeadImageTask on the same executor. Message 2 then shows the new head,
 * and onDestroy stops the executor and drops pending messages.
 */
package com.privira.pts.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.data.newest.LoginBean;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.tools.album.BitmapDecoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 个人资料: the avatar (album or camera), the nickname and the sex of the signed-in user.
 */
public class PersonInfoActivity extends XiaoCaiBaseActivity implements Handler.Callback {

	private ImageView headImage;
	private EditText nameEdit;
	TextView sexView;
	Handler uiHandler;
	/**
	 * Two worker threads, shared by the save request and the avatar upload, so both can run at
	 * once.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(2);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info);
		// Created here on the main thread, so handleMessage runs there whichever thread sends to
		// it.
		uiHandler = new Handler(this);
		initViews();
	}

	@Override
	public void initViews() {
		headImage = (ImageView) findViewById(R.id.iv_head);
		nameEdit = (EditText) findViewById(R.id.edit_1);
		sexView = (TextView) findViewById(R.id.tv_sex);
		findViewById(R.id.linear_1).setOnClickListener(this);
		findViewById(R.id.linear_2).setOnClickListener(this);
		findViewById(R.id.btn_right_tv).setOnClickListener(this);

		nameEdit.setText(userPrefs.getString("uname"));
		sexView.setText(userPrefs.getString("sex"));
		showHead(userPrefs.getString("portrait"));
	}

	private void showHead(String url) {
		// A null or empty path leaves the current image; a non-empty one is taken as a path
		// relative to the server root.
		if (!TextUtils.isEmpty(url)) {
			ImageLoader.getInstance().displayImage("http://server.example/" + url, headImage);
		}
	}

	boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_1:
			// 头像
			new AlertDialog.Builder(this)
					.setItems(new String[] { "相册", "拍照" }, new PersonInfoPickImageListener(this))
					.setNegativeButton("取消", new PersonInfoDismissListener(this))
					.show();
			break;
		case R.id.linear_2:
			// 性别
			new AlertDialog.Builder(this)
					.setItems(new String[] { "男", "女" }, new PersonInfoClearListener(this))
					.setNegativeButton("取消", new PersonInfoDismissListener(this))
					.show();
			break;
		case R.id.btn_right_tv:
			saveInfo();
			break;
		}
	}

	private void saveInfo() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			postErrorMessage("请连接网络!");
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", userPrefs.getString("user_id")));
		params.add(new BasicNameValuePair("token", userPrefs.getString("token")));
		params.add(new BasicNameValuePair("nickname", nameEdit.getText().toString()));
		params.add(new BasicNameValuePair("sex", sexView.getText().toString()));
		executor.execute(new RequestTask(1, 0, true,
				"http://server.example/api/?action=user&control=update_info", params, this));
	}

	@Override
	public void onGetData(int id, String result) {
		// An empty reply only shows an error and keeps the screen open.
		if (TextUtils.isEmpty(result)) {
			postErrorMessage("获取数据失败!");
			return;
		}
		LoginBean user = ResponseParser.parseLogin(result);
		// Only an accepted reply updates the stored nickname and sex; checkResult itself shows a
		// rejected reply's message.
		if (checkResult(user)) {
			userPrefs.putString2("uname", user.getUname());
			userPrefs.putString2("sex", user.getSex());
			uiHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Once the screen is finishing, late messages are ignored.
		if (isFinishing()) {
			return false;
		}
		switch (msg.what) {
		case 1:
			// 资料已保存
			setResult(RESULT_OK);
			finish();
			break;
		case 2:
			// 头像已上传
			showHead((String) msg.obj);
			break;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or shot does nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		Bitmap bitmap = pickedPhoto(this, requestCode, data);
		if (bitmap != null) {
			executor.execute(new UploadHeadImageTask(this, bitmap));
		} else if (requestCode == 0 || requestCode == 1) {
			postErrorMessage("获取照片失败!");
		}
	}

	/**
	 * The photo that the album (requestCode 0) or the camera (1, faceImage.jpg) gave back, or null;
	 * XiaoCaiFragment's background takes it the same way.
	 */
	public static Bitmap pickedPhoto(Context context, int requestCode, Intent data) {
		Bitmap bitmap = null;
		try {
			switch (requestCode) {
			case 0:// 相册
				// The album result carries a content Uri; without one the bitmap stays null.
				if (data != null && data.getData() != null) {
					Uri uri = data.getData();
					InputStream input = context.getContentResolver().openInputStream(uri);
					bitmap = BitmapFactory.decodeStream(input);
					input.close();
				}
				break;
			case 1:// 拍照
				// With external storage mounted, the full faceImage.jpg there is decoded;
				// otherwise the only source is the bitmap in the "data" extra.
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					bitmap = BitmapDecoder.loadBitmap(new File(Environment
							.getExternalStorageDirectory(), "faceImage.jpg").getPath());
				} else if (data != null && data.getExtras() != null) {
					bitmap = (Bitmap) data.getExtras().get("data");
				}
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		executor.shutdownNow();
		// Dropping queued messages keeps a late save or upload reply from finishing or updating a
		// destroyed screen.
		uiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
