/*
 * Lists local contacts with a letter header, a name, a phone number and an add button. It
 * implements SectionIndexer, using the first character of each bean's sort key as the section
 * value. getView shows the header only on the first row of its section, found by comparing the
 * row's position with getPositionForSection. Every add button shares one click listener from the
 * caller. Each row stores its phone number as the button tag so that listener can tell which
 * contact was pressed. Contacts already added get a null tag and an unclickable button.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.ContacterItemBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 本地好友adapter
 */
public class ContactsListAdapter extends BaseAdapter implements SectionIndexer
{
	private WeakReference<Context> mWr;
	private LayoutInflater mInflater;
	private Drawable mDr_bg;
	private List<ContacterItemBean> mList;
	/**
	 * Attached to the add button of each inflated row; the row's contact reaches it only through
	 * the button's tag.
	 */
	private View.OnClickListener mClickListener;

	class ViewHolder
	{
		public TextView tv_name, tv_tel, tv_sort, tv_state;
	}

	public ContactsListAdapter(Context context,
			List<ContacterItemBean> list, View.OnClickListener listener)
	{
		mWr = new WeakReference<Context>(context);
		mInflater = LayoutInflater.from(mWr.get());
		mDr_bg = mWr.get().getResources()
				.getDrawable(R.drawable.shape_caiyou_contact_btn_bg);
		this.mList = list;
		this.mClickListener = listener;
	}

	@Override
	public int getCount()
	{
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_listview_contacts,
					null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_tel = (TextView) convertView
					.findViewById(R.id.tv_tel);
			viewHolder.tv_sort = (TextView) convertView
					.findViewById(R.id.tv_sort);
			viewHolder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_state);
			// Set only at inflation, because a recycled row already carries this same listener.
			viewHolder.tv_state.setOnClickListener(mClickListener);

			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 设置数据
		ContacterItemBean itemBean = mList.get(position);
		// E.g. for sort keys A, A, B: row 1 has section 65 ('A') but the first A row is 0, so its
		// header is hidden; row 2 is the first B, so its header shows.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section))
		{
			viewHolder.tv_sort.setVisibility(View.VISIBLE);
			viewHolder.tv_sort.setText(itemBean.getSortkey());
		} else
		{
			viewHolder.tv_sort.setVisibility(View.GONE);
		}
		viewHolder.tv_name.setText(itemBean.getName());
		viewHolder.tv_tel.setText(itemBean.getTel());
		// 1 已添加
		if ("1".equals(itemBean.getState()))
		{
			// Both branches reset the background, clickability, text, colour and tag, because a
			// recycled row may still show its previous contact's state.
			viewHolder.tv_state.setBackgroundDrawable(null);
			viewHolder.tv_state.setClickable(false);
			viewHolder.tv_state.setText("已添加");
			viewHolder.tv_state.setTextColor(Color
					.parseColor("#aaaaaa"));
			viewHolder.tv_state.setTag(null);
		} else
		{
			viewHolder.tv_state.setBackgroundDrawable(mDr_bg);
			viewHolder.tv_state.setClickable(true);
			viewHolder.tv_state.setText("添加");
			viewHolder.tv_state.setTextColor(Color
					.parseColor("#515889"));
			// 设置tag
			viewHolder.tv_state.setTag(itemBean.getTel());
		}

		return convertView;
	}

	@Override
	public Object[] getSections()
	{
		// No section label objects are supplied; sections here are identified only by character
		// codes.
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex)
	{
		// Linear scan comparing the upper-cased first character of each sort key with sectionIndex
		// taken as a char code; -1 means no key starts with it. Each getView call runs this scan,
		// so binding a row costs time proportional to the list length.
		for (int i = 0; i < getCount(); i++)
		{
			String sortStr = mList.get(i).getSortkey();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex)
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position)
	{
		// Returns the sort key's first character unchanged as its int code, e.g. 'B' gives 66; an
		// empty sort key throws StringIndexOutOfBoundsException.
		return mList.get(position).getSortkey().charAt(0);
	}

	/**
	 * 更新列表数据
	 */
	public void updata(List<ContacterItemBean> list)
	{
		// Keeps the caller's list directly rather than copying it.
		this.mList = list;
		notifyDataSetChanged();
	}
}
