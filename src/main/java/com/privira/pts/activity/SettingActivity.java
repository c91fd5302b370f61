/*
 * Settings screen that opens sub-screens, clears the image cache, offers logout and checks for a
 * newer app version. On creation it starts a version request on the executor. When the response's
 * returns field is "1", onGetData stores the update url, text and latest version code. A click on
 * the version row compares that code with the installed versionCode and either shows the update
 * dialog or a message. Until the response arrives latestVersionCode stays 0, so no update is
 * offered.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.tools.MyApplication;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends XiaoCaiBaseActivity implements View.OnClickListener {

	LinearLayout newMessageLayout;// 消息通知
	LinearLayout aboutLayout;// 关于我们
	LinearLayout versionLayout;// 版本更新layout
	LinearLayout clearBufferLayout;// 清除缓存
	LinearLayout exitLayout;// 退出登录
	LinearLayout alterPasswordLayout;// 修改密码
	PreferenceStore helper;
	TextView bufferSizeView;
	TextView versionView;// 版本号
	int latestVersionCode;// 最新版本号
	private ExecutorService executor = Executors.newFixedThreadPool(2);
	String updateUrl = "";// 更新地址
	String updateContent = "";// 更新内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setTitleText("设置");
		initViews();
		requestVersionCheck();
	}

	/**
	 * The check sends no parameters; its flag 1 is the only one onGetData handles.
	 */
	private void requestVersionCheck() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		executor.execute(new RequestTask(1, 0, false,
				"http://backend.example/api/?action=version&control=check", params,
				this));
	}

	@Override
	public void initViews() {
		helper = new PreferenceStore(this);

		newMessageLayout = (LinearLayout) findViewById(R.id.id_new_message_notice);
		newMessageLayout.setOnClickListener(this);
		aboutLayout = (LinearLayout) findViewById(R.id.id_about_xcyd);
		aboutLayout.setOnClickListener(this);
		versionLayout = (LinearLayout) findViewById(R.id.id_version_update);
		versionLayout.setOnClickListener(this);
		clearBufferLayout = (LinearLayout) findViewById(R.id.id_clear_buffer);
		clearBufferLayout.setOnClickListener(this);
		alterPasswordLayout = (LinearLayout) findViewById(R.id.id_alter_password);
		alterPasswordLayout.setOnClickListener(this);
		exitLayout = (LinearLayout) findViewById(R.id.id_exit);
		exitLayout.setOnClickListener(this);

		versionView = (TextView) findViewById(R.id.tv_version);
		versionView.setText("v" + getVersionName());
		bufferSizeView = (TextView) findViewById(R.id.tv_buffer);
		// Shown in megabytes with two decimals, e.g. "1.50 M".
		bufferSizeView.setText(calculateCacheSize() + " M");
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.id_new_message_notice:
			intent.setClass(this, NewMessageActivity.class);
			startActivity(intent);
			break;
		case R.id.id_about_xcyd:
			intent.setClass(this, AboutXCYDActivity.class);
			startActivity(intent);
			break;
		case R.id.id_alter_password:
			intent.setClass(this, ChangePasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.id_version_update:

			if (hasNewVersion()) {
				showUpdateDialog(); // 提示更新
			} else {
				postErrorMessage("已是最新版本");
			}
			break;
		case R.id.id_clear_buffer:
			// Both image caches are emptied, and the label is set straight to zero rather than
			// recounted.
			ImageLoader.getInstance().clearDiscCache();
			ImageLoader.getInstance().clearMemoryCache();
			Toast.makeText(this, "清除缓存成功!", Toast.LENGTH_SHORT).show();
			bufferSizeView.setText("0.0 M");
			break;
		case R.id.id_exit:
			showLogoutDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetData(int flag, String data) {

		if (TextUtils.isEmpty(data)) {
			postErrorMessage("获取更新信息失败!");
		} else {
			switch (flag) {
			case 1:

				try {
					JSONObject json = new JSONObject(data);
					// The fields change only when returns is "1"; any other value keeps the
					// previous ones. A missing returns key makes getString throw JSONException,
					// which reports failure.
					if ("1".equals(json.getString("returns"))) {
						updateUrl = ResponseParser.optString(json, "url");
						updateContent = ResponseParser.optString(json, "content");
						latestVersionCode = ResponseParser.optInt(json, "android");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					postErrorMessage("获取更新信息失败!");
				}
				break;
			}
		}
	}

	private void showUpdateDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		String content = "";

		// Without update text the dialog shows an empty message.
		if (!TextUtils.isEmpty(updateContent)) {
			content = "更新内容：\n" + updateContent;
		}

		builder.setTitle("版本更新").setMessage(content)
				.setPositiveButton("确定", new UpdateConfirmListener(this))
				.setNegativeButton("取消", new SettingDismissListener(this))
				.show();
	}

	/**
	 * Sums the lengths of the files directly in the image cache folder, in MiB. For example, files
	 * of 1048576 and 524288 bytes give 1.5, formatted as "1.50".
	 */
	private CharSequence calculateCacheSize() {
		File cacheDir = ((MyApplication) getApplication()).imageCacheDir;
		float bufferSize = 0;
		File[] files = cacheDir.listFiles();

		for (File f : files) {
			bufferSize += (float) f.length() / (1024 * 1024);
		}

		DecimalFormat format = new DecimalFormat("#0.00");

		return format.format(bufferSize);
	}

	private boolean hasNewVersion() {
		// A latest code of 12 against an installed 10 offers the update; a failed lookup yields 0
		// for the installed code.
		return latestVersionCode > getVersionCode();
	}

	public String getVersionName() {
		// Stays empty if the package lookup fails, so the label reads just "v".
		String versionName = "";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
		}

		return versionName;
	}

	public int getVersionCode() {
		int versionCode = 0;
		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (Exception e) {
		}

		return versionCode;
	}

	@Override
	protected void onDestroy() {
		// Drops pending messages on the base handler, interrupts running requests and releases the
		// executor.
		handler.removeCallbacksAndMessages(null);
		executor.shutdownNow();
		executor = null;
		super.onDestroy();
	}

	/**
	 * Both buttons are handled by listener classes that take this activity.
	 */
	public void showLogoutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否退出登录").setTitle("注意");
		builder.setPositiveButton("确定", new SettingLogoutListener(this));
		builder.setNegativeButton("取消", new SettingCancelListener(this));
		builder.create().show();
	}
}
