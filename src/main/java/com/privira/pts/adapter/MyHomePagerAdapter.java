/*
 * Renders a feed of CaiYouQuanItemBean posts in two row layouts: a way of "0" uses a send layout
 * with a photo grid, and every other way uses a share layout with a linked card. getView inflates
 * or reuses a row, caches its views in a holder tag, then hands binding to showSendContent or
 * showShareContent. The type passed to the constructor, not the row type, decides whether the
 * delete button shows. DelClickListener drops the tagged row locally and, when a RongCloudContext
 * exists, asks its API to delete the post.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.privira.pts.activity.ImgDisplayActivity;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaiYouQuanItemBean;
import com.privira.pts.rongcloud.RongCloudContext;
import com.privira.pts.tools.CaiYouQuanShareClickListener;
import com.privira.pts.tools.CircleBitmapDisplayer;
import com.privira.pts.tools.SaveInfoTools;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyHomePagerAdapter extends BaseAdapter {
	/**
	 * The context is held weakly, and each use dereferences it through get().
	 */
	private WeakReference<Context> mReference;
	private LayoutInflater mInflater;
	public static final int TYPE_SEND = 0;
	public static final int TYPE_SHARE = 1;
	/**
	 * Adapter-level mode from the constructor; in both bind methods a value of 1 shows the delete
	 * button. It is separate from the local row type in getView, despite sharing its name.
	 */
	private int type = -1;
	private List<CaiYouQuanItemBean> mList;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private Drawable mDr_header;
	/**
	 * Time-of-day and month-day formatters are built once and reused for every row.
	 */
	private SimpleDateFormat mFormat;
	private SimpleDateFormat mDataFormat;
	private SaveInfoTools mSaveInfoTools;

	public MyHomePagerAdapter(Context context, List<CaiYouQuanItemBean> list, int type) {
		this.mReference = new WeakReference<Context>(context);
		mInflater = LayoutInflater.from(mReference.get());
		this.type = type;
		this.mList = list;
		mImageLoader = ImageLoader.getInstance();
		mDr_header = mReference.get().getResources().getDrawable(R.drawable.default_user_head);
		mOptions = new DisplayImageOptions.Builder()

		.showImageOnLoading(R.color.transparent)
				.showImageForEmptyUri(R.drawable.default_user_head)
				.showImageOnFail(R.drawable.default_user_head)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true)// 设置图片在加载前是否重置、复位
				.displayer(new CircleBitmapDisplayer(0))
				.build();
		mFormat = new SimpleDateFormat("HH:mm:ss");
		mDataFormat = new SimpleDateFormat("MM-dd");
		// Supplies the stored user_id and token sent with delete requests.
		mSaveInfoTools = new SaveInfoTools(mReference.get());
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderSend viewHolderSend = null;
		ViewHolderShare viewHolderShare = null;
		CaiYouQuanItemBean itemBean = mList.get(position);
		// Comes from the item's way field and matches the type the ListView used to choose
		// convertView, so the holder cast below fits the view.
		int type = getItemViewType(position);
		// A new row inflates the layout for its type and attaches its listeners once. Those
		// listeners stay with the view through recycling and read per-row data from tags.
		if (convertView == null) {
			switch (type) {
				case TYPE_SEND :
					convertView = mInflater.inflate(R.layout.item_listview_my_homepager, null);
					viewHolderSend = new ViewHolderSend();
					viewHolderSend.tv_date = (TextView) convertView.findViewById(R.id.iv_1);
					viewHolderSend.tv_name = (TextView) convertView.findViewById(R.id.tv_1);
					viewHolderSend.tv_time = (TextView) convertView.findViewById(R.id.tv_2);
					viewHolderSend.tv_follow = (TextView) convertView.findViewById(R.id.tv_3);
					viewHolderSend.tv_comment = (TextView) convertView.findViewById(R.id.tv_4);
					viewHolderSend.tv_shop = (TextView) convertView.findViewById(R.id.tv_5);
					viewHolderSend.tv_content = (TextView) convertView.findViewById(R.id.tv_6);
					viewHolderSend.tv_other = (TextView) convertView.findViewById(R.id.tv_7);
					viewHolderSend.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
					viewHolderSend.tv_del.setOnClickListener(new DelClickListener());
					viewHolderSend.gridView = (GridView) convertView.findViewById(R.id.gridview);
					// Tapping a photo opens ImgDisplayActivity with the grid's image list and the
					// tapped index.
					viewHolderSend.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
							// The grid adapter is null when a post has no photos, so taps are
							// ignored. Otherwise it is the ImageGridAdapter set in
							// showSendContent, which makes the cast hold.
							if (parent.getAdapter() != null) {
								ImageGridAdapter adapter = (ImageGridAdapter) parent.getAdapter();
								Intent i = new Intent(mReference.get(), ImgDisplayActivity.class);
								i.putExtra("imgs", adapter.getImages());
								i.putExtra("pos", pos);
								mReference.get().startActivity(i);
							}

						}
					});
					convertView.setTag(viewHolderSend);
					break;
				case TYPE_SHARE :
					convertView = mInflater.inflate(R.layout.item_listview_my_homepager_share, null);
					viewHolderShare = new ViewHolderShare();
					viewHolderShare.tv_date = (TextView) convertView.findViewById(R.id.iv_1);
					viewHolderShare.tv_name = (TextView) convertView.findViewById(R.id.tv_1);
					viewHolderShare.tv_time = (TextView) convertView.findViewById(R.id.tv_2);
					viewHolderShare.tv_follow = (TextView) convertView.findViewById(R.id.tv_3);
					viewHolderShare.tv_comment = (TextView) convertView.findViewById(R.id.tv_4);
					viewHolderShare.tv_shop = (TextView) convertView.findViewById(R.id.tv_5);
					viewHolderShare.tv_content = (TextView) convertView.findViewById(R.id.tv_6);
					viewHolderShare.iv_share = (ImageView) convertView.findViewById(R.id.iv_2);
					viewHolderShare.tv_share = (TextView) convertView.findViewById(R.id.tv_7);
					viewHolderShare.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
					viewHolderShare.tv_del.setOnClickListener(new DelClickListener());
					viewHolderShare.linear_share = (LinearLayout) convertView.findViewById(R.id.linear_1);
					// The share card gets its click handler here; showShareContent stores its
					// share type and value as tags on the same view.
					viewHolderShare.linear_share.setOnClickListener(new CaiYouQuanShareClickListener());
					convertView.setTag(viewHolderShare);
					break;
			}
		} else {
			// Because getViewTypeCount reports both types, the ListView only hands back a
			// convertView built for the same type, so the tag is the matching holder.
			switch (type) {
				case TYPE_SEND :
					viewHolderSend = (ViewHolderSend) convertView.getTag();
					break;
				case TYPE_SHARE :
					viewHolderShare = (ViewHolderShare) convertView.getTag();
					break;
			}
		}
		switch (type) {
			case TYPE_SEND :
				showSendContent(position, itemBean, viewHolderSend);
				break;
			case TYPE_SHARE :
				showShareContent(position, itemBean, viewHolderShare);
				break;
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Covers TYPE_SEND and TYPE_SHARE (0 and 1), since every getItemViewType result must lie
		// below this count.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		CaiYouQuanItemBean itemBean = mList.get(position);
		String way = itemBean.getWay();
		// A null way, or any value other than "0", counts as a share row.
		return "0".equals(way) ? TYPE_SEND : TYPE_SHARE;
	}

	private void showSendContent(int position, CaiYouQuanItemBean itemBean, ViewHolderSend viewHolderSend) {
		viewHolderSend.tv_name.setText(itemBean.getName());
		viewHolderSend.tv_follow.setText(itemBean.getGood());
		viewHolderSend.tv_comment.setText(itemBean.getComment());
		if (!TextUtils.isEmpty(itemBean.getAdd_time())) {
			// add_time holds seconds, and appending "000" turns it into milliseconds as text, e.g.
			// "1700000000" becomes 1700000000000. A non-numeric value makes Long.valueOf throw
			// NumberFormatException.
			Date date = new Date(Long.valueOf(itemBean.getAdd_time() + "000"));
			viewHolderSend.tv_time.setText(mFormat.format(date));
			viewHolderSend.tv_date.setText(mDataFormat.format(date));
		} else {
			viewHolderSend.tv_time.setText("");
			viewHolderSend.tv_date.setText("");
		}
		// A missing address uses INVISIBLE, which keeps the line's space.
		if (!TextUtils.isEmpty(itemBean.getAddress())) {
			viewHolderSend.tv_shop.setVisibility(View.VISIBLE);
			viewHolderSend.tv_shop.setText(itemBean.getAddress());
		} else {
			viewHolderSend.tv_shop.setVisibility(View.INVISIBLE);
		}
		viewHolderSend.tv_content.setText(itemBean.getContent());
		// Position and id tags are written in both branches, so a recycled button always carries
		// this row's data even while hidden.
		if (type == 1) {
			viewHolderSend.tv_del.setVisibility(View.VISIBLE);
			viewHolderSend.tv_del.setTag(R.integer.tag_pos, position);
			viewHolderSend.tv_del.setTag(R.string.tag_id, itemBean.getId());
		} else {
			viewHolderSend.tv_del.setVisibility(View.GONE);
			viewHolderSend.tv_del.setTag(R.integer.tag_pos, position);
			viewHolderSend.tv_del.setTag(R.string.tag_id, itemBean.getId());
		}
		// A fresh ImageGridAdapter is attached on every bind. With no photo data the adapter is
		// cleared, so a recycled grid shows none of the previous post's photos.
		if (itemBean.getPhoto_string() != null) {
			viewHolderSend.gridView.setAdapter(new ImageGridAdapter(mReference.get(), itemBean.getPhoto_string()));
		} else {
			viewHolderSend.gridView.setAdapter(null);
		}
	}

	private void showShareContent(int position, CaiYouQuanItemBean itemBean, ViewHolderShare viewHolderShare) {
		viewHolderShare.tv_name.setText(itemBean.getName());
		viewHolderShare.tv_follow.setText(itemBean.getGood());
		viewHolderShare.tv_comment.setText(itemBean.getComment());
		if (!TextUtils.isEmpty(itemBean.getAdd_time())) {
			Date date = new Date(Long.valueOf(itemBean.getAdd_time() + "000"));
			viewHolderShare.tv_time.setText(mFormat.format(date));
			viewHolderShare.tv_date.setText(mDataFormat.format(date));
		} else {
			viewHolderShare.tv_time.setText("");
			viewHolderShare.tv_date.setText("");
		}
		if (!TextUtils.isEmpty(itemBean.getAddress())) {
			viewHolderShare.tv_shop.setVisibility(View.VISIBLE);
			viewHolderShare.tv_shop.setText(itemBean.getAddress());
		} else {
			viewHolderShare.tv_shop.setVisibility(View.INVISIBLE);
		}
		// Unlike the address, empty content uses GONE, which collapses the line.
		if (!TextUtils.isEmpty(itemBean.getContent())) {
			viewHolderShare.tv_content.setVisibility(View.VISIBLE);
			viewHolderShare.tv_content.setText(itemBean.getContent());
		} else {
			viewHolderShare.tv_content.setVisibility(View.GONE);
		}
		if (type == 1) {
			viewHolderShare.tv_del.setVisibility(View.VISIBLE);
			viewHolderShare.tv_del.setTag(R.integer.tag_pos, position);
			viewHolderShare.tv_del.setTag(R.string.tag_id, itemBean.getId());
		} else {
			viewHolderShare.tv_del.setVisibility(View.GONE);
			viewHolderShare.tv_del.setTag(R.integer.tag_pos, position);
			viewHolderShare.tv_del.setTag(R.string.tag_id, itemBean.getId());
		}
		// Loaded with the image loader's default options rather than mOptions.
		if (!TextUtils.isEmpty(itemBean.getShare_pic())) {
			mImageLoader.displayImage(itemBean.getShare_pic(), viewHolderShare.iv_share);
		} else {
			// Cancelling first stops a load still pending from this view's previous item from
			// landing after the image is cleared.
			mImageLoader.cancelDisplayTask(viewHolderShare.iv_share);
			viewHolderShare.iv_share.setImageBitmap(null);
		}
		viewHolderShare.tv_share.setText(itemBean.getShare_title());
		// Share type and value are stored as tags on the card view, which carries the
		// CaiYouQuanShareClickListener attached in getView.
		if (!TextUtils.isEmpty(itemBean.getShare_type()) && !TextUtils.isEmpty(itemBean.getShare_val())) {
			viewHolderShare.linear_share.setTag(R.string.tag_type, itemBean.getShare_type());
			viewHolderShare.linear_share.setTag(R.string.tag_val, itemBean.getShare_val());
		} else {
			viewHolderShare.linear_share.setTag(R.string.tag_type, itemBean.getShare_type());
			viewHolderShare.linear_share.setTag(R.string.tag_val, itemBean.getShare_val());
		}
	}

	/**
	 * Cached views of a send row, stored as the row view's tag.
	 */
	class ViewHolderSend {
		public TextView tv_name;
		public TextView tv_comment;
		public TextView tv_other;
		public TextView tv_shop;
		public TextView tv_date;
		public TextView tv_del;
		public TextView tv_follow;
		public TextView tv_time;
		public TextView tv_content;
		public GridView gridView;
	}

	/**
	 * Cached views of a share row, including the share card and its image.
	 */
	class ViewHolderShare {
		public TextView tv_name;
		public TextView tv_date;
		public TextView tv_del;
		public TextView tv_time;
		public TextView tv_comment;
		public TextView tv_follow;
		public TextView tv_shop;
		public TextView tv_content;
		public ImageView iv_share;
		public TextView tv_share;
		public LinearLayout linear_share;
	}

	/**
	 * Takes the caller's list reference as is; a null list shows zero rows.
	 */
	public void updata(List<CaiYouQuanItemBean> list) {
		this.mList = list;
		MyHomePagerAdapter.this.notifyDataSetChanged();
	}

	/**
	 * The list passed in must be non-null for addAll; a new list is created first if none is held
	 * yet.
	 */
	public void addMore(List<CaiYouQuanItemBean> list) {
		if (mList == null) {
			mList = new ArrayList<CaiYouQuanItemBean>();
		}
		mList.addAll(list);
		MyHomePagerAdapter.this.notifyDataSetChanged();
	}

	/**
	 * Shared by both layouts; it depends on the position and id tags written during binding.
	 */
	class DelClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The tag is rewritten on every bind, so it holds the row's current index; a missing
			// tag would fail on unboxing.
			int pos = (Integer) v.getTag(R.integer.tag_pos);
			if (mList != null && mList.size() > 0) {
				String id = (String) v.getTag(R.string.tag_id);
				// The row is removed locally before the server call, so the list updates without
				// waiting. The callback is null, so the server's reply is not handled.
				mList.remove(pos);
				// Without a RongCloudContext the row is removed only from the local list.
				if (RongCloudContext.getInstance() != null) {
					RongCloudContext.getInstance().getMyApi().delCaiYouQuan(mSaveInfoTools.getData("user_id"), mSaveInfoTools.getData("token"), id,
							null);
				}
				MyHomePagerAdapter.this.notifyDataSetChanged();
			}

		}

	}
}
