/*
 * Pages through the images passed in the "imgs" extra, starting at the "pos" extra or at the page
 * saved before recreation. A "n/total" counter is kept in step with the pager. The save button
 * loads the current image through the universal image loader, and ImageLoadingStateListener
 * handles the result. SaveImageTask writes a bitmap under external storage, registers it with the
 * media store, and reports through showToast and messageHandler. A four-thread executor is created
 * with the views and shut down in onDestroy.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.adapter.ImgDisplayPagerAdapter;
import com.privira.pts.base.BaseFragmentActivity;
import com.privira.pts.view.photoview.HackyViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImgDisplayActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

	private HackyViewPager viewPager;
	private TextView pageCounter;
	private ImageView saveButton;
	private List<String> imageUrls;
	private ImgDisplayPagerAdapter pagerAdapter;
	private int currentPosition = 0;
	
	ExecutorService executorService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imgdisplay);
		setupViews();
		// A saved page overrides the "pos" extra read in setupViews. Moving the pager then fires
		// onPageSelected, which rewrites the counter.
		if (savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt("STATE_POSITION");
		}
		// A position at or past the page count is ignored, and the pager stays on its first page.
		if (currentPosition < pagerAdapter.getCount()){
			viewPager.setCurrentItem(currentPosition);
		}
	}
	
	public void setupViews() {
		executorService = Executors.newFixedThreadPool(4);
		currentPosition = getIntent().getIntExtra("pos", 0);
		imageUrls = getIntent().getStringArrayListExtra("imgs");
		viewPager = (HackyViewPager) findViewById(R.id.vp_imgs);
		pageCounter = (TextView) findViewById(R.id.tv_num);
		saveButton = (ImageView) findViewById(R.id.iv_load);
		saveButton.setOnClickListener(this);
		
		viewPager.setOnPageChangeListener(this);
		pagerAdapter = new ImgDisplayPagerAdapter(getSupportFragmentManager(), imageUrls);
		viewPager.setAdapter(pagerAdapter);
		// Positions are 0-based but the text is 1-based: position 2 of 5 images shows "3/5".
		pageCounter.setText(new StringBuilder(String.valueOf(currentPosition + 1))
				.append("/").append(pagerAdapter.getCount()).toString());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_load:
			if (imageUrls != null && imageUrls.size() > 0) {
				String imageUrl = null;
				// Entries starting with "http" (so also "https") are used as they are. Any other
				// entry is treated as a relative path and prefixed with a fixed host base.
				if (imageUrls.get(viewPager.getCurrentItem()).startsWith("http")) {
					imageUrl = imageUrls.get(viewPager.getCurrentItem());
				}else{
					imageUrl = "http://img-host.example/"+imageUrls.get(viewPager.getCurrentItem());
				}
				ImageLoader.getInstance().loadImage(imageUrl,
						new ImageLoadingStateListener(this));
			}
			break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stored under the same key that onCreate reads back.
		outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pos) {
		pageCounter.setText(new StringBuilder(String.valueOf(pos + 1))
		.append("/").append(pagerAdapter.getCount()).toString());
	}
	
	@Override
	protected void onDestroy() {
		// shutdownNow interrupts running tasks and drops queued ones.
		viewPager.setAdapter(null);
		executorService.shutdownNow();
		executorService = null;
		super.onDestroy();
	}

	/**
	 * Inner class, so run uses the activity's resources, content resolver, showToast and
	 * messageHandler.
	 */
	class SaveImageTask implements Runnable {

		private Bitmap bitmap;
		private String imageUrl;

		public SaveImageTask(Bitmap bitmap, String imageUrl) {
			this.bitmap = bitmap;
			this.imageUrl = imageUrl;
		}

		public void run() {
			try {
				if (bitmap != null && !TextUtils.isEmpty(imageUrl)) {
					   String root = null;
			           String imageUrlName = null;
			           File imageFile = null;
					if (Environment.getExternalStorageState()
							.equals(Environment.MEDIA_MOUNTED)) {
						// Folder is external storage, then the cache_name string, then
						// "imageLoad".
						root = Environment.getExternalStorageDirectory()
								+ "/" + getResources().getString(R.string.cache_name)+"/imageLoad";   
						// The name is the text after the last "/". A .jpg, .jpeg, .png or .gif
						// name is kept, and any other name gets ".jpg" added: "a/photo" becomes
						// "photo.jpg". The bytes are always JPEG at quality 100.
						imageUrlName = imageUrl
								.substring(imageUrl.lastIndexOf("/") + 1);
						String fileName = null;
						if (imageUrlName.endsWith(".jpg")   
		                         || imageUrlName.endsWith(".jpeg")   
		                         || imageUrlName.endsWith(".png")   
		                         || imageUrlName.endsWith(".gif")) {   
		                     fileName = root + "/" + imageUrlName;   
		                } else {   
		                     fileName = root + "/" + imageUrlName + ".jpg";   
		                } 
		                File folder = new File(root);   
		                if (!folder.exists()) {   
		                     folder.mkdirs();   
		                } 
		                imageFile = new File(fileName);   
		                // An existing file is deleted and recreated, so the write starts from an
		                // empty file.
		                if (imageFile != null && imageFile.exists()) {   
		                     imageFile.delete();   
		                }  
		                imageFile.createNewFile();
		                FileOutputStream out = new FileOutputStream(imageFile);   
		                // The finally block closes the stream even when compress or flush throws.
		                try {
		                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);   
		                    out.flush();   
		                } finally {
		                    out.close();   
		                }
		                if (bitmap != null && !bitmap.isRecycled()) {   
		                     bitmap = null;   
		                }    
		                 // insertImage adds the file to the gallery, and the scan broadcast asks
		                 // the media scanner to index it.
		                 MediaStore.Images.Media.insertImage(   
		                         ImgDisplayActivity.this.getContentResolver(),   
		                         imageFile.getAbsolutePath(), imageUrlName, null);   
		                 ImgDisplayActivity.this.sendBroadcast(new Intent(   
		                         Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(imageFile)));   
		                 showToast("图片成功下载到相册！");   
					}else {
						showToast("SD卡不可用!");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast("图片下载失败!");
			}
			
			// Sent after every run, whether the save worked, failed, or was skipped because the
			// bitmap or URL was missing.
			messageHandler.sendEmptyMessage(998);   
		}
	}

}
