/*
 * Fills rows from LimitedTimeBean items through the BaseListAdapter and ViewHolder helpers: an
 * image, several texts and a struck-through second price. Each bind attaches new listeners to the
 * checkbox area, the image and the plus and minus buttons. Those listeners edit the bean directly
 * and then call the adapter's package-private listener, so a screen registered through setListener
 * can react to any selection or quantity change.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.LimitedTimeBean;
import com.privira.pts.tools.BaseListAdapter;
import com.privira.pts.tools.ImageOptionsFactory;
import com.privira.pts.tools.ViewHolder;

import java.util.List;

public class LimitedTimeAdapter2 extends BaseListAdapter<LimitedTimeBean>
{
	/**
	 * Created once per adapter and reused for every image bind in this adapter.
	 */
	private DisplayImageOptions imageOptions = ImageOptionsFactory.roundedOptions(15);
	
	public LimitedTimeAdapter2(Context context, List<LimitedTimeBean> list, int layoutResId)
	{
		super(context, list, layoutResId);
	}

	@Override
	public void bindHolder(ViewHolder holder, LimitedTimeBean bean)
	{
		if (!TextUtils.isEmpty(bean.getStartTime()))
			holder.setImageUrl(R.id.iv_1, "http://365ttq.com/" + bean.getStartTime(), imageOptions);

		holder.setText2(R.id.tv_1, "剩" + bean.getDealUrl());

		// The value from getDealUrl() is parsed as an integer. If it fails to parse or is not
		// positive, the quantity is forced to 0 before it is shown. Example: "0" or "abc" shows 0,
		// while "5" leaves the quantity unchanged.
		int moq = 0;
		try {
			moq = Integer.valueOf(bean.getDealUrl());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (moq <= 0) {
			bean.setQuantity(0);
		}
		holder.setText2(R.id.tv_num, bean.getQuantity() + "");
		
		holder.setText2(R.id.tv_2, bean.getTitle());
		holder.setText2(R.id.tv_3, bean.getEndTime());
		holder.setText2(R.id.tv_4, "￥"+bean.getShareUrl());
		holder.setText2(R.id.danwei, "/"+bean.getNote());
		TextView tv_5 = (TextView) holder.getView(R.id.tv_5);
		// OR-ing in the strike-through flag keeps the paint's existing flags.
		tv_5.getPaint().setFlags(tv_5.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.setText2(R.id.tv_5, "￥" + bean.getImageUrl());
		holder.setText2(R.id.tv_7, "已售" + bean.getExpireTime());  // 已售
		
		CheckBox rel_checkbox = (CheckBox) holder.getView(R.id.rel_checkbox);
		rel_checkbox.setChecked(bean.isSelected());
		FrameLayout checkbox_layout = (FrameLayout) holder.getView(android.support.v7.appcompat.R.id.checkbox);
		
		// New listeners replace the old ones on every bind, so a recycled row acts on the bean it
		// now shows, not the one it showed before.
		checkbox_layout.setOnClickListener(new CheckClickListener(this, bean, rel_checkbox));
		((ImageView)holder.getView(R.id.iv_1)).setOnClickListener(new ImageClickListener(this, bean, rel_checkbox));
		
		ImageView incBtn = (ImageView) holder.getView(R.id.iv_add);
		ImageView decBtn = (ImageView) holder.getView(R.id.iv_reduce);
		TextView numView = (TextView) holder.getView(R.id.tv_num);

		incBtn.setOnClickListener(new IncreaseClickListener(this, bean, numView));
		decBtn.setOnClickListener(new DecreaseClickListener(this, bean, numView));
	}
	
	@Override
	public long getItemId(int position)
	{
		// Item ids come from the bean's own id, not from its position.
		return items.get(position).getId();
	}
	
	/**
	 * Package-private so the click listeners can call it. It may stay null, and each listener
	 * checks for that before calling it.
	 */
	OnDataChangedListener listener;
	public void setListener(OnDataChangedListener l){
		this.listener = l;
	}
	
	public interface OnDataChangedListener{
		void onDataChanged();
	}

}
