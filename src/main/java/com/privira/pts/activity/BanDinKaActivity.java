/*
 * Shows the bound-card screen with the empty-card image visible, and opens AddCardActivity when
 * the add-card text is tapped. onGetData only reports an empty reply, because no task number has
 * its own case.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privira.pts.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//绑定卡
public class BanDinKaActivity extends XiaoCaiBaseActivity{
	
	ImageView emptyCardImage;
	LinearLayout haveCardLayout;
	TextView addCardText;
	private ExecutorService executor=Executors.newFixedThreadPool(4);
	private Handler banDinKaHandler = new BanDinKaHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ban_din_ka);
		setTitleText("绑定银行卡");
		initViews();
	}

	@Override
	public void initViews() {
		emptyCardImage=(ImageView)findViewById(R.id.empty_card);
		// The empty-card image is made visible up front; haveCardLayout is looked up but its
		// visibility is not changed here.
		emptyCardImage.setVisibility(View.VISIBLE);
		haveCardLayout=(LinearLayout)findViewById(R.id.have_card);
		addCardText=(TextView)findViewById(R.id.add_card);
		addCardText.setOnClickListener(this);
	}

	@Override
	public void onGetData(int whichTask, String result) {
		// A null or empty reply posts an error for any task number.
		if(TextUtils.isEmpty(result)){
			this.postErrorMessage("获取数据失败!");
			return;
		}
		switch (whichTask) {
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.add_card:
			// Started without a request code, so no result comes back to this screen.
			Intent addCardIntent=new Intent(BanDinKaActivity.this,AddCardActivity.class);
			this.startActivity(addCardIntent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy(){
		// Stops the four-thread pool and clears the reference as the screen is destroyed.
		this.executor.shutdownNow();
		this.executor=null;
		super.onDestroy();
	}
}
