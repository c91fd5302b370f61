/*
 * Shows the device's image folders in a grid and opens the chosen folder's images in
 * AlbumSelectActivity. onCreate sets up the shared AlbumManager, reads the folder list and decodes
 * the add-icon bitmap before initView builds the adapter, so the list exists before the adapter
 * needs it. The adapter and the click handler use the same albumList, which lets a grid position
 * index that list directly. onDestroy detaches the adapter from the grid and then releases it.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.R;
import com.privira.pts.adapter.AlbumBucketAdapter;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.tools.album.AlbumManager;
import com.privira.pts.tools.album.ImageFolder;

import java.io.Serializable;
import java.util.List;

public class AlbumActivity extends BaseActivity implements OnItemClickListener {
	
	
	private ImageView backIcon;
	private TextView titleText;
	
	private GridView gridView;
	AlbumBucketAdapter albumAdapter;
	List<ImageFolder> albumList;
	
	/**
	 * Static, so it is shared by all instances and outlives this activity; each loadAlbums call
	 * replaces it with a newly decoded bitmap.
	 */
	public static Bitmap addIcon;//添加新图片的按钮
	
	AlbumManager albumManager;
	

	@SuppressWarnings({ "deprecation" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		//初始化相册管理类
		albumManager = AlbumManager.getInstance();
		// The application context is passed instead of this activity, so the long-lived singleton
		// is not handed a reference to this screen.
		albumManager.init(getApplicationContext());
		loadAlbums();
		initView();
		
	}
	
	
	private void loadAlbums() {
		albumList = albumManager.getFolders(false);
		addIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_caiyouquan_add_gray);
	}


	@Override
	public void initView() {
		
		backIcon = (ImageView) findViewById(R.id.iv_title_bar_1);
		titleText = (TextView) findViewById(R.id.tv_title_bar_title);
		gridView = (GridView) findViewById(R.id.gridview);
		
		
		backIcon.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
		backIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
		titleText.setText("");
		//显示相册列表
		albumAdapter = new AlbumBucketAdapter(this, albumList);
		gridView.setAdapter(albumAdapter);
	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.iv_title_bar_1:
			finish();
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		//打开某个相册详情
		Intent intent = new Intent(this, AlbumSelectActivity.class);
		// The position maps straight into albumList because the adapter was built from that same
		// list; the cast to Serializable throws ClassCastException at runtime if the folder's
		// image list type does not implement it.
		intent.putExtra("imagelist", (Serializable) albumList.get(position).images);
		startActivity(intent);
		
	}
	
	@Override
	protected void onDestroy() {
		
		// The grid is detached first so it stops asking the adapter for views before the adapter
		// frees its resources.
		gridView.setAdapter(null);
		
		// albumAdapter is only set in initView, hence the null check.
		if(albumAdapter!=null){
			albumAdapter.release();
		}
		
		super.onDestroy();
	}
}
