/*
 * Binds nearby-user beans to inflated rows showing an avatar, a nickname and a distance. It uses a
 * view holder so recycled rows skip the findViewById lookups. Avatars come from the shared image
 * loader with the avatar display options, and an empty icon path falls back to a default drawable
 * loaded once in the constructor. The data can be replaced wholesale with updata or extended with
 * addMore. Both call notifyDataSetChanged so the list widget asks again for counts and views.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaiYouNearByItemBean;
import com.privira.pts.tools.ImageOptionsFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 附近推荐adapter
 */
public class CaiYouRecommendListAdapter extends BaseAdapter
{
	private WeakReference<Context> mReference;
	private LayoutInflater mInflater;
	private List<CaiYouNearByItemBean> mList;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private Drawable mDr_defHeader;

	/**
	 * Caches a row's child views and is stored as that row's tag, so a recycled row can be rebound
	 * without searching its hierarchy.
	 */
	class ViewHolder
	{
		public ImageView iv_header;
		public TextView tv_name, tv_distance;
	}

	public CaiYouRecommendListAdapter(Context context,
			List<CaiYouNearByItemBean> list)
	{
		mReference = new WeakReference<Context>(context);
		mInflater = LayoutInflater.from(mReference.get());
		this.mList = list;

		mImageLoader = ImageLoader.getInstance();
		mOptions = ImageOptionsFactory.getAvatarOptions();
		// Loaded once and reused for every row whose bean has no icon path.
		mDr_defHeader = mReference.get().getResources()
				.getDrawable(R.drawable.default_user_head);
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
		// With no recycled view offered, a row is inflated and its holder attached as the tag;
		// otherwise the holder is read back from that tag.
		if (convertView == null)
		{
			convertView = mInflater.inflate(
					R.layout.item_listview_caiyou_recommend, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_header = (ImageView) convertView
					.findViewById(R.id.iv_1);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_1);
			viewHolder.tv_distance = (TextView) convertView
					.findViewById(R.id.tv_2);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 填充数据
		CaiYouNearByItemBean itemBean = mList.get(position);
		viewHolder.tv_name.setText(itemBean.getNickname());
		// INVISIBLE rather than GONE keeps the distance slot's space, so rows with and without a
		// distance lay out the same way.
		if (!TextUtils.isEmpty(itemBean.getJuli()))
		{
			viewHolder.tv_distance.setVisibility(View.VISIBLE);
			viewHolder.tv_distance.setText(itemBean.getJuli());
		} else
		{
			viewHolder.tv_distance.setVisibility(View.INVISIBLE);
			viewHolder.tv_distance.setText(itemBean.getJuli());
		}

		// 加载头像
		if (!TextUtils.isEmpty(itemBean.getIcon()))
		{
			// The icon value is treated as a relative path and appended to a fixed server prefix
			// before loading.
			mImageLoader.displayImage("http://server.example/"
					+ itemBean.getIcon(), viewHolder.iv_header, mOptions);
		} else
		{
			// Cancelling first stops an avatar load started for this recycled view's previous bean
			// from replacing the default image when it finishes.
			mImageLoader.cancelDisplayTask(viewHolder.iv_header);
			viewHolder.iv_header.setImageDrawable(mDr_defHeader);
		}

		return convertView;
	}

	/**
	 * 更新数据
	 */
	public void updata(List<CaiYouNearByItemBean> list)
	{
		// Keeps the caller's list itself, so addMore later appends into that same list object.
		this.mList = list;
		notifyDataSetChanged();
	}
	
	/**
	 * 添加更多的数据
	 * @param list
	 */
	public void addMore(List<CaiYouNearByItemBean> list)
	{
		// A null batch is ignored. If there is no current list yet, an empty ArrayList is created
		// before appending.
		if(list!=null)
		{
			if(mList==null)
			{
				mList=new ArrayList<CaiYouNearByItemBean>();
			}
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}
}
