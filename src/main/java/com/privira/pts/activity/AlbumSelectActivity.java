/*
 * Lets the user pick images from one folder, whose image list arrives as the "imagelist" extra,
 * and on confirm appends the chosen paths to the shared static BitmapDecoder.selectedPaths before
 * going back to CaiYouQuanAddActivity. The adapter holds the selection in its selectedPaths map
 * and reports changes through the ItemSelectListener callback, which relabels the confirm button.
 * onDestroy detaches the adapter from the grid and then releases it.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.R;
import com.privira.pts.adapter.AlbumImageAdapter;
import com.privira.pts.adapter.AlbumImageAdapter.ItemSelectListener;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.tools.album.BitmapDecoder;
import com.privira.pts.tools.album.ImageItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlbumSelectActivity extends BaseActivity implements OnItemClickListener,ItemSelectListener {
	private ImageView backIcon;
	private TextView titleText;
	private Button confirmButton;
	private GridView gridView;
	
	AlbumImageAdapter selectAdapter;//相册照片选择适配器
	List<ImageItem> selectedImages;
	
	
	/**
	 * Created when the activity is constructed, so it already exists when initView passes it to
	 * the adapter.
	 */
	Handler handler = new AlbumSelectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_select);
		initView();
	}

	
	@Override
	public void initView() {

		// Unchecked cast with no null check; the list goes to the adapter as it arrives.
		selectedImages = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");
		backIcon = (ImageView) findViewById(R.id.iv_title_bar_1);
		titleText = (TextView) findViewById(R.id.tv_title_bar_title);
		confirmButton = (Button) findViewById(R.id.btn_1);
		gridView = (GridView) findViewById(R.id.gridview);

		backIcon.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
		
		backIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
		titleText.setText("");
		//显示相册上的图片列表
		selectAdapter = new AlbumImageAdapter(this, selectedImages, handler);
		// Set before the adapter is attached to the grid, so selections made in the grid reach
		// onItemSelected.
		selectAdapter.selectListener = this;
		gridView.setAdapter(selectAdapter);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.iv_title_bar_1:
			finish();
			break;
		case R.id.btn_1://点击确认时将选中的图片路径放到缓存上
			List<String> tempList = new ArrayList<String>();
			// The adapter's map values are copied into a list first so they can be added by index
			// below.
			Iterator<String> iterator = selectAdapter.selectedPaths.values().iterator();
			while(iterator.hasNext()){
				tempList.add(iterator.next());
			}
			for(int i = 0; i < tempList.size();i++){
				// The shared list is capped at 9 entries and duplicates are not checked: with 7
				// paths already cached and 4 selected, only the first 2 are added and the other 2
				// are dropped.
				if(BitmapDecoder.selectedPaths.size()<9){
					BitmapDecoder.selectedPaths.add(tempList.get(i));
				}
			}
			Intent intent = new Intent(this, CaiYouQuanAddActivity.class);
			// With CLEAR_TOP plus SINGLE_TOP, an existing CaiYouQuanAddActivity in the task has
			// the activities above it finished and receives this intent, and no new instance is
			// created.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		// A tap only redraws the grid; the selection state itself is kept in the adapter.
		selectAdapter.notifyDataSetChanged();

	}
	
	
	//这个回调是用来监听适配器中 原始图片被选中后图片的选择总量，
	//然后更改确认按钮上的字样
	@Override
	public void onItemSelected(int position) {
		// Whatever int the adapter passes is written before ")"; for example, 3 gives the label
		// "3)".
		confirmButton.setText("" + position +")");
	}

	
	@Override
	protected void onDestroy() {
		gridView.setAdapter(null);
		if(selectAdapter!=null){
			selectAdapter.release();
		}
		super.onDestroy();
	}
}
