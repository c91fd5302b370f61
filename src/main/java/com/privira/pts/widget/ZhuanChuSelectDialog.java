/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists cards and, when one is
 * tapped, asks the hosting wallet activity to open its dialog for that card's id. The constructor
 * builds the layout, sizes the window and wires the back label and list taps. The list stays empty
 * until setDataForListView is called.
 */
package com.privira.pts.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privira.pts.activity.MyWalletActivity;
import com.privira.pts.activity.R;
import com.privira.pts.adapter.CardListAdapter;
import com.privira.pts.data.newest.CardBean;

import java.util.List;

public class ZhuanChuSelectDialog extends Dialog implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	private Context  mContext;
	private DisplayMetrics mDisplayMetrics;
	
	TextView mBackTextView;
	
	EditText mInpuEditText;
	ListView listView;
	public ZhuanChuSelectDialog(Context context,int theme) {
		super(context, theme);
		mContext = context;
		mDisplayMetrics = mContext.getResources().getDisplayMetrics();
		setContentView(R.layout.dialog_zhuanchu_select);
		Window window = getWindow();  
		WindowManager.LayoutParams params =window.getAttributes();  
		// Width fills the screen while height follows the content, so the sheet grows with the
		// number of cards.
		params.width =  WindowManager.LayoutParams.MATCH_PARENT;  
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params); 
		mBackTextView = (TextView) findViewById(R.id.back);
		mInpuEditText = (EditText) findViewById(R.id.input_num);
		listView = (ListView) this.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		mBackTextView.setOnClickListener(this);
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				dismiss();
				break;
	
			default:
				break;
		}
	}
	

	/**
	 * Each call builds a fresh adapter over the given list, replacing any earlier one.
	 */
	public void setDataForListView(List<CardBean> list){
		CardListAdapter adapter = new CardListAdapter(getContext(), list, R.layout.item_card);
		listView.setAdapter(adapter);
	}


	String price;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The adapter's item at the tapped row is read back as a CardBean.
		CardBean bean = (CardBean) parent.getItemAtPosition(position);
		showPasswordDailog(bean.getId());
	}
	
	/**
	 * The context given to the constructor must be a MyWalletActivity, or this cast throws
	 * ClassCastException.
	 */
	public void showPasswordDailog(String id){
		((MyWalletActivity)mContext).showDialog(id);
	}

}
