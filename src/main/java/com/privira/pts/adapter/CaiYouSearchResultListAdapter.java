/*
 * Binds search-result user beans to inflated rows holding an avatar and a name, reusing recycled
 * rows through a view holder stored as the row tag. The constructor and updata both copy the
 * incoming list into the adapter's own ArrayList. Later changes to the caller's list therefore
 * reach the rows only after another updata call. Avatars load through the shared image loader, and
 * beans with no header path get a default drawable.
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
import com.privira.pts.data.newest.CaiYouInfoItemBean;
import com.privira.pts.tools.ImageOptionsFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 菜友搜索adapter
 */
public class CaiYouSearchResultListAdapter extends BaseAdapter
{
	private WeakReference<Context> mReference;
	private LayoutInflater mInflater;
	private List<CaiYouInfoItemBean> mList;
	private DisplayImageOptions mOptions;
	private ImageLoader mImageLoader;
	private Drawable mDr_default;

	public CaiYouSearchResultListAdapter(Context context,
			List<CaiYouInfoItemBean> list)
	{
		mReference = new WeakReference<Context>(context);
		mInflater = LayoutInflater.from(mReference.get());
		// The copy requires a non-null list; passing null makes the ArrayList constructor throw
		// NullPointerException.
		this.mList = new ArrayList<CaiYouInfoItemBean>(list);

		mOptions = ImageOptionsFactory.getAvatarOptions();
		mImageLoader = ImageLoader.getInstance();
		mDr_default = mReference.get().getResources()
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
		// Rows are inflated only when no recycled view is offered, and the holder then travels
		// with the view as its tag.
		if (convertView == null)
		{
			convertView = mInflater.inflate(
					R.layout.item_listview_caiyou_search_result, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_header = (ImageView) convertView
					.findViewById(R.id.iv_1);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_1);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CaiYouInfoItemBean itemBean = mList.get(position);
		// 头像
		if (!TextUtils.isEmpty(itemBean.getHeader()))
		{
			// The header value is appended as a relative path after a fixed server prefix.
			mImageLoader.displayImage("http://server.example/api/../"
					+ itemBean.getHeader(), viewHolder.iv_header, mOptions);
		} else
		{
			// Cancelling a pending load before setting the default keeps a late request for the
			// row's previous bean from overwriting it.
			mImageLoader.cancelDisplayTask(viewHolder.iv_header);
			viewHolder.iv_header.setImageDrawable(mDr_default);
		}
		viewHolder.tv_name.setText(itemBean.getName());

		return convertView;
	}

	/**
	 * 更新数据
	 */
	public void updata(List<CaiYouInfoItemBean> list)
	{
		// Same copying rule as the constructor: a non-null list is required, and the adapter then
		// holds an independent copy.
		this.mList = new ArrayList<CaiYouInfoItemBean>(list);
		notifyDataSetChanged();
	}

	/**
	 * Holds only the avatar and name views of a row, looked up once per inflated row.
	 */
	class ViewHolder
	{
		public ImageView iv_header;
		public TextView tv_name;
	}
}
