/*
 * Lets the user compose a post with text, images, an optional location and a type, then hands it
 * to an upload task. Images are shared through static state on BitmapDecoder: selectedPaths lists
 * the chosen files, selectedBitmaps holds the decoded bitmaps, and selectedCount counts how many
 * paths are already decoded. PhotoLoadTask decodes the paths from selectedCount onward on a
 * single-thread executor, then sends message 1 so the grid refreshes on the main thread. A camera
 * capture is written to a fixed cache file, which the task rotates, saves under a timestamp name
 * and appends before decoding. onDestroy clears the shared lists so the next visit starts empty.
 */
package com.privira.pts.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.privira.pts.R;
import com.privira.pts.adapter.AlbumGridAdapter;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.tools.ImageRotation;
import com.privira.pts.tools.MyApplication;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.album.AlbumImageSaver;
import com.privira.pts.tools.album.BitmapDecoder;
import com.privira.pts.view.NoScrollGridView;
import com.privira.pts.data.value.ConstantValue;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 菜友圈 - 添加
 *
 */
public class CaiYouQuanAddActivity extends BaseActivity implements
		Handler.Callback, AdapterView.OnItemClickListener, BDLocationListener {
	private EditText contentEdit;
	private LinearLayout locationLayout, typeLayout;
	TextView locationView, typeView;
	private Button publishButton;
	private NoScrollGridView imageGrid;

	/**
	 * Uses this activity as its callback: what 1 refreshes the image grid, what 2 sets RESULT_OK
	 * and finishes.
	 */
	Handler handler;
	AlbumGridAdapter imageAdapter;

	private AlertDialog typeDialog, photoDialog;

	/**
	 * Uploads may run four at a time, but photo decoding is single-threaded so two tasks never
	 * advance selectedCount at once.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(4);
	private ExecutorService photoExecutor = Executors.newSingleThreadExecutor();
	PreferenceStore contextHelper;

	private ImageView backButton;
	private TextView titleView;

	/**
	 * Both stay 0.0 until the first location fix, so a post sent without locating carries
	 * "0.0,0.0".
	 */
	double longitude = 0.0, latitude = 0.0;
	LocationClient locationClient;
	
	/**
	 * True from a successful camera result until PhotoLoadTask has appended the captured file;
	 * while set, onResume queues no second decode task.
	 */
	private boolean cameraPending = false;
	
	/**
	 * Only the first non-null fix fills the address and coordinates; later fixes just stop the
	 * client.
	 */
	boolean firstLocate = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caiyouquan_add);
		initView();
		initTypeDialog();
		initPhotoDialog();

		// A path passed by the caller puts the list ahead of selectedCount, so onResume queues its
		// decoding.
		String path = getIntent().getStringExtra("path");
		if (!TextUtils.isEmpty(path)) {
			BitmapDecoder.selectedPaths.add(path);
		}
	}

	@Override
	public void initView() {
		locationClient = ((MyApplication) getApplication()).locationClient;
		
		handler = new Handler(this);
		contextHelper = new PreferenceStore(this);

		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		titleView = (TextView) findViewById(R.id.tv_title_bar_title);

		typeView = (TextView) findViewById(R.id.tv_1);
		locationLayout = (LinearLayout) findViewById(R.id.linear_1);
		typeLayout = (LinearLayout) findViewById(R.id.linear_2);
		contentEdit = (EditText) findViewById(R.id.edit_1);
		imageGrid = (NoScrollGridView) findViewById(R.id.gridview);
		publishButton = (Button) findViewById(R.id.btn_1);
		locationView = (TextView) findViewById(R.id.tv_2);

		backButton.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		imageGrid.setOnItemClickListener(this);
		
		// Unregistered in onDestroy; without that the shared client would keep calling a destroyed
		// activity.
		locationClient.registerLocationListener(this);

		backButton.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_back_1));
		titleView.setText(getResources()
				.getString(R.string.caiyouquan_add_title));

		imageAdapter = new AlbumGridAdapter(this);
		imageGrid.setAdapter(imageAdapter);
	}

	private void initTypeDialog() {
		final String[] values = getResources().getStringArray(
				R.array.caiyouquan_type);
		// keys[i] is the id sent for values[i]; the first entry is preselected and its key kept in
		// the view's tag, which publishing reads.
		final String[] keys = { "138", "137", "139" };

		typeView.setText(values[0]);
		typeView.setTag(keys[0]);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择类型");
		builder.setSingleChoiceItems(values, 0,
				new CaiYouQuanAddChoiceListener(this, values, keys));
		typeDialog = builder.create();
	}

	private void initPhotoDialog() {
		String[] value = { "相册", "拍照" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择类型");
		builder.setSingleChoiceItems(value, 0, new CaiYouQuanAddPhotoListener(this));
		photoDialog = builder.create();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_1:
			finish();
			break;
		case R.id.linear_1:
			this.showLocationMenu();
			break;
		case R.id.linear_2:
			// The dialog is built once and reused, so it is shown only if not already open.
			if (!typeDialog.isShowing()) {
				typeDialog.show();
			}
			
			break;
		case R.id.btn_1:
			// Publishing needs text or at least one decoded bitmap.
			if (TextUtils.isEmpty(contentEdit.getText().toString())
					&& (BitmapDecoder.selectedBitmaps == null || BitmapDecoder.selectedBitmaps
							.size() <= 0)) {
				toast("请加入发布内容!");
				return;
			}

			if (BitmapDecoder.selectedBitmaps != null
					&& BitmapDecoder.selectedBitmaps.size() > 0) {
				// A null entry means a decode produced no bitmap; any such entry blocks the whole
				// upload.
				for (int i = 0; i < BitmapDecoder.selectedBitmaps.size(); i++) {
					Bitmap b = BitmapDecoder.selectedBitmaps.get(i);
					if (b == null) {
						toast("存在无效图片，上传失败!");
						return;
					}
				}
			}

			// The type key read from the tag goes as the last argument.
			submitPost(BitmapDecoder.selectedPaths, contentEdit.getText()
					.toString(), locationView.getText().toString(), latitude
					+ "," + longitude, String.valueOf(typeView.getTag()));
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (BitmapDecoder.selectedPaths != null
				&& BitmapDecoder.selectedPaths.size() > 0) {
			// Decoding is queued only for paths beyond selectedCount, e.g. 3 paths with count 2
			// decodes index 2; a pending camera result is left to its own task.
			if (BitmapDecoder.selectedCount != BitmapDecoder.selectedPaths
					.size() && cameraPending == false) {
				photoExecutor.execute(new PhotoLoadTask(false));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Below nine paths the last cell acts as the add button and opens the source dialog, and
		// any other cell removes its image; at nine every tap removes an image.
		if (BitmapDecoder.selectedPaths.size() < 9) {
			if (position == parent.getChildCount() - 1) {
				photoDialog.show();
			} else {
				imageAdapter.removeImage(position);
			}
		} else {
			imageAdapter.removeImage(position);
		}
	}

	private void showLocationMenu() {
		String[] title = new String[2];
		// The first action reads "locate" or "relocate" depending on whether an address is already
		// shown.
		if (TextUtils.isEmpty(locationView.getText().toString())) {
			title[0] = "定位";
		} else {
			title[0] = "重新定位";
		}
		title[1] = "取消定位";

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择操作");
		builder.setSingleChoiceItems(title, -1,
				new CaiYouQuanAddLocationListener(this));
		builder.show();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages arriving after finish() are ignored.
		if (!this.isFinishing()) {
			switch (msg.what) {
			case 1:
				if (imageAdapter != null) {
					imageAdapter.refresh();
				}
				break;
			case 2:
				Intent intent = new Intent("broadcast_action_refresh_caiyouquan");
				this.setResult(RESULT_OK);
				finish();
				break;
			}
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	class PhotoLoadTask implements Runnable {
		private boolean fromCamera = true;

		public PhotoLoadTask(boolean fromCamera) {
			this.fromCamera = fromCamera;
		}

		@Override
		public void run() {
			// Reads the file the capture intent wrote into the cache directory.
			if (fromCamera) {
				String path = Environment.getExternalStorageDirectory()
						+ File.separator
						+ CaiYouQuanAddActivity.this.getResources().getString(
								R.string.cache_name)
						+ "/create_img_cache.jpg";
				File file = new File(path);
				if (file.exists()) {
					Bitmap b = BitmapFactory.decodeFile(path);
					if (b != null) {

						// The bitmap is rotated by the degree ImageRotation reports for the file
						// before saving.
						int degree = ImageRotation.getRotationDegree(path);
						if (degree != 0) {
							b = ImageRotation.rotateBitmap(b, degree);
						}

						// A timestamp name keeps each capture distinct; the appended path is built
						// as imageDir + name + ".JPEG".
						String _name = System.currentTimeMillis() + "";
						AlbumImageSaver.saveBitmap(b, _name);
						BitmapDecoder.selectedPaths.add(AlbumImageSaver.imageDir
								+ _name + ".JPEG");
						b.recycle();
					}
				} else {
					toast("获取照片失败!");
				}
				
				cameraPending = false;
			}

			try {
				// Starts at selectedCount so earlier images are not decoded again, e.g. 4 paths
				// with count 1 decodes indexes 1 to 3 and leaves count at 4.
				for (int i = BitmapDecoder.selectedCount; i < BitmapDecoder.selectedPaths
						.size(); i++) {
					String p = BitmapDecoder.selectedPaths.get(i);
					System.out.println(p);
					
					Bitmap b = BitmapDecoder.loadBitmap(p);
					BitmapDecoder.selectedBitmaps.add(b);
					// The text between the last '/' and the last '.', e.g. "/a/b/123.jpg" gives
					// "123", names the saved copy.
					String name = (p.substring(p.lastIndexOf("/") + 1,
							p.lastIndexOf(".")));
					AlbumImageSaver.saveBitmap(b, "" + name);
					BitmapDecoder.selectedCount = i + 1;
				}
				
			} catch (IOException e) {
				e.printStackTrace();
				// On failure all three shared values reset together so paths, bitmaps and count
				// stay consistent, and the user must choose again.
				BitmapDecoder.selectedBitmaps.clear();
				BitmapDecoder.selectedCount = 0;
				BitmapDecoder.selectedPaths.clear();
				toast("图片获取失败!");
			}
			// Sent after failure too, so the grid shows the cleared state.
			handler.sendEmptyMessage(1);
		}

	}

	
	/**
	 * The capture intent writes to cfile inside the cache directory; PhotoLoadTask reads
	 * "create_img_cache.jpg" there, so only that name is picked up.
	 */
	final void startCamera(String cfile) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				File dir = new File(Environment.getExternalStorageDirectory()
						+ File.separator
						+ getResources().getString(R.string.cache_name));
				if (!dir.exists()) {
					dir.mkdirs();
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(dir, cfile)));
				startActivityForResult(intent, ConstantValue.REQUEST_CODE_PHOTO_CAMERA);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "没有找到储存目录", Toast.LENGTH_LONG).show();
			}

		} else {
			Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onGetData(int requestCode, String result) {
		super.onGetData(requestCode, result);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only successful camera captures are handled here; other results fall through to the base
		// class.
		if(resultCode == Activity.RESULT_OK && requestCode == ConstantValue.REQUEST_CODE_PHOTO_CAMERA){
			cameraPending = true;
			photoExecutor.execute(new PhotoLoadTask(true));
		}
	}

	private void submitPost(List<String> photoPaths, String content,
			String address, String location, String whoLook) {
		
		// The task's constructor takes whoLook before location, the reverse of this method's
		// parameter order.
		executor.execute(new CircleAddUploadTask(this, photoPaths, content, address, whoLook, location));
	}

	@Override
	protected void onDestroy() {
		// The shared statics are cleared here because they outlive the activity; the pending
		// handler messages are dropped so none reaches the finished screen.
		imageGrid.setAdapter(null);
		BitmapDecoder.selectedBitmaps.clear();
		BitmapDecoder.selectedCount = 0;
		BitmapDecoder.selectedPaths.clear();
		executor.shutdownNow();
		executor = null;
		photoExecutor.shutdownNow();
		handler.removeCallbacksAndMessages(null);
		locationClient.unRegisterLocationListener(this);
		super.onDestroy();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null result shows a failure and leaves the client running; any real fix stops it after
		// one update.
		if (location == null) {
			toast("定位失败!");
		} else {
			Log.e(CaiYouQuanAddActivity.class.getSimpleName(), "arg0.getProvince()----" + location.getProvince() + "---" + location.getCity() + "----" + location.getDistrict());
			if(firstLocate){
				locationView.setText(location.getAddrStr());
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				firstLocate = false;
			}
			locationClient.stop();
		}
	}
}
