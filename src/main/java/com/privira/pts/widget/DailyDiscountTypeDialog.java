/*
 * Top-anchored, full-width dialog that lists discount types in a grid. The caller supplies the
 * data through setTypes and the tap handler through setTypeItemClickListener. The dialog itself
 * only handles closing, either through the iv_1 image or a touch outside.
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
import android.widget.GridView;
import android.widget.ImageView;

import com.privira.pts.activity.R;
import com.privira.pts.adapter.DiscountTypeAdapter;
import com.privira.pts.data.newest.DailyDiscountTypeListBean;

public class DailyDiscountTypeDialog extends Dialog
	implements View.OnClickListener{

	private Context context;
	private ImageView imageView;
	private GridView gridView;
	private DiscountTypeAdapter adapter;
	private DisplayMetrics metrics;
	
	public DailyDiscountTypeDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		metrics = this.context.getResources().getDisplayMetrics();
		
		setContentView(R.layout.dialog_daily_discount_types);
		
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// TOP gravity with wrap-content height keeps the dialog as a strip along the top of the
		// screen.
		params.gravity = Gravity.TOP;
		
		window.setAttributes(params);
		setCanceledOnTouchOutside(true);
		
		imageView = (ImageView) findViewById(R.id.iv_1);
		gridView = (GridView) findViewById(R.id.gridview_types);
		
		imageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_1:
			dismiss();
			break;
		}
	}
	
	
	public void setTypeItemClickListener(AdapterView.OnItemClickListener listener){
		gridView.setOnItemClickListener(listener);
	}
	
	
	public void setTypes(DailyDiscountTypeListBean types){
		// Each call builds a new adapter over types.getTypes(), replacing the previous list. types
		// must not be null.
		adapter = new DiscountTypeAdapter(context, types.getTypes());
		gridView.setAdapter(adapter);
	}

}
