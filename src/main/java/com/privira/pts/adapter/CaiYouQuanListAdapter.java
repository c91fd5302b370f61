/*
 * Backs a list view of feed posts that uses two row layouts, chosen per item by its way field: a
 * post row with a photo grid, or a shared-link row. getView inflates and wires a row only when no
 * recycled view is passed in, keeping its child views in a holder stored as the row's tag, and
 * then showSendContent or showShareContent binds the current item into that holder. The click
 * listeners read the poster id, position and item id from view tags that each bind rewrites, so
 * they always act on the item currently shown. The delete listener removes the item from the
 * shared list, calls the API's delete method and refreshes; updata and addMore replace or extend
 * the same list.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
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
import com.privira.pts.activity.CaiYouInfoActivity;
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

public class CaiYouQuanListAdapter extends BaseAdapter {
	
	/**
	 * Only a weak reference to the context is kept, and every later use calls get() on it,
	 * including the click handlers that start activities.
	 */
	private WeakReference<Context> mReference;
	private LayoutInflater mInflater;
	private List<CaiYouQuanItemBean> mList;
	/**
	 * Values returned by getItemViewType; ListView needs them to stay within 0 to
	 * getViewTypeCount() - 1.
	 */
	public static final int TYPE_SEND = 0;
	public static final int TYPE_SHARE = 1;
	//conf
	private ImageLoader mImageLoader;
	/**
	 * Fallback header shown when an item has no icon, loaded once here rather than per bind.
	 */
	private Drawable mDr_header;
	/**
	 * Shared header-image options: transparent while loading, the default head for an empty URI or
	 * a failure, memory and disk caching, and a circle displayer.
	 */
	private DisplayImageOptions mOptions;
	/**
	 * Only hour, minute and second are shown; the date part of the post time is dropped.
	 */
	private SimpleDateFormat mFormat;
	//tools
	private SaveInfoTools mSaveInfoTools;
	
	/**
	 * The context must be live here because it is dereferenced at once for the inflater, the
	 * default drawable and SaveInfoTools.
	 */
	public CaiYouQuanListAdapter(
			Context context,
			List<CaiYouQuanItemBean> list) {
		mReference = new WeakReference<Context>(context);
		mInflater = LayoutInflater.from(mReference.get());
		mList = list;
		mImageLoader = ImageLoader.getInstance();
		mDr_header = mReference.get().getResources().getDrawable(R.drawable.default_user_head);
		mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.color.transparent)
		.showImageForEmptyUri(R.drawable.default_user_head)
		.showImageOnFail(R.drawable.default_user_head)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.resetViewBeforeLoading(true)
		.displayer(new CircleBitmapDisplayer(0))
		.build();
		mFormat = new SimpleDateFormat("HH:mm:ss");
		//tools
		mSaveInfoTools = new SaveInfoTools(mReference.get());
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before any data arrives.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when an item is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the holder that matches the type gets set; the other stays null and is not used for
		// this row.
		ViewHolderSend viewHolder_send = null;
		ViewHolderShare viewHolder_share = null;
		int type = getItemViewType(position);
		CaiYouQuanItemBean item = mList.get(position);
		// New row: inflate the layout for the type and attach the listeners once. They read their
		// data from tags when clicked, so they keep working when the row is recycled for another
		// item.
		if (convertView == null) {
			switch (type) {
			case TYPE_SEND:
				convertView = mInflater.inflate(R.layout.item_listview_caiyou_quan_1, null);
				viewHolder_send = new ViewHolderSend();
				viewHolder_send.iv_header = (ImageView) convertView.findViewById(R.id.iv_1);
				viewHolder_send.tv_name = (TextView) convertView.findViewById(R.id.tv_1);
				viewHolder_send.tv_time = (TextView) convertView.findViewById(R.id.tv_2);
				viewHolder_send.tv_follow = (TextView) convertView.findViewById(R.id.tv_3);
				viewHolder_send.tv_comment = (TextView) convertView.findViewById(R.id.tv_4);
				viewHolder_send.tv_shop = (TextView) convertView.findViewById(R.id.tv_5);
				viewHolder_send.tv_content = (TextView) convertView.findViewById(R.id.tv_6);
				viewHolder_send.tv_del = (TextView) convertView.findViewById(R.id.tv_7);
				viewHolder_send.gridView = (GridView) convertView.findViewById(R.id.gridview);
				viewHolder_send.tv_del.setOnClickListener(new DelClickListener());
				viewHolder_send.iv_header.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The tag holds the poster's uid, set during binding; nothing happens
						// while it is null.
						if (v.getTag() != null) {
							Intent intent = new Intent(mReference.get(), CaiYouInfoActivity.class);
							intent.putExtra("id", String.valueOf(v.getTag()));
							mReference.get().startActivity(intent);
						}
					}
				});
				viewHolder_send.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The grid's adapter is the ImageGridAdapter set in showSendContent; its
						// full image list and the tapped index are handed to the viewer.
						if (parent.getAdapter() != null) {
							ImageGridAdapter adapter = (ImageGridAdapter) parent.getAdapter();
							Intent intent = new Intent(mReference.get(), ImgDisplayActivity.class);
							intent.putExtra("imgs", adapter.getImages());
							intent.putExtra("pos", position);
							mReference.get().startActivity(intent);
						}
					}
				});
				convertView.setTag(viewHolder_send);
				break;
			case TYPE_SHARE:
				convertView = mInflater.inflate(R.layout.item_listview_caiyou_quan_2, null);
				viewHolder_share = new ViewHolderShare();
				viewHolder_share.iv_header = (ImageView) convertView.findViewById(R.id.iv_1);
				viewHolder_share.tv_name = (TextView) convertView.findViewById(R.id.tv_1);
				viewHolder_share.tv_time = (TextView) convertView.findViewById(R.id.tv_2);
				viewHolder_share.tv_follow = (TextView) convertView.findViewById(R.id.tv_3);
				viewHolder_share.tv_comment = (TextView) convertView.findViewById(R.id.tv_4);
				viewHolder_share.tv_shop = (TextView) convertView.findViewById(R.id.tv_5);
				viewHolder_share.tv_content = (TextView) convertView.findViewById(R.id.tv_6);
				viewHolder_share.iv_share = (ImageView) convertView.findViewById(R.id.iv_2);
				viewHolder_share.tv_share = (TextView) convertView.findViewById(R.id.tv_7);
				viewHolder_share.tv_del = (TextView) convertView.findViewById(R.id.tv_8);
				viewHolder_share.linear_share = (LinearLayout) convertView.findViewById(R.id.linear_1);
				viewHolder_share.tv_del.setOnClickListener(new DelClickListener());
				// The shared block's click handling lives in CaiYouQuanShareClickListener, which
				// gets the type and value tags set in showShareContent.
				viewHolder_share.linear_share.setOnClickListener(new CaiYouQuanShareClickListener());
				viewHolder_share.iv_header.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (v.getTag() != null) {
							Intent intent = new Intent(mReference.get(), CaiYouInfoActivity.class);
							intent.putExtra("id", String.valueOf(v.getTag()));
							mReference.get().startActivity(intent);
						}
					}
				});
				convertView.setTag(viewHolder_share);
				break;
			}
		} else {
			switch (type) {
			case TYPE_SEND:
				viewHolder_send = (ViewHolderSend) convertView.getTag();
				break;
			case TYPE_SHARE:
				viewHolder_share = (ViewHolderShare) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case TYPE_SEND:
			showSendContent(position, item, viewHolder_send);
			break;
		case TYPE_SHARE:
			showShareContent(position, item, viewHolder_share);
			break;
		}
		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType can return, TYPE_SEND and
		// TYPE_SHARE.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only an exact "0" selects TYPE_SEND; null, empty or any other value gives TYPE_SHARE.
		return "0".equals(mList.get(position).getWay()) ? TYPE_SEND : TYPE_SHARE;
	}
	
	/**
	 * Every field is set on both sides of each branch, so nothing from the item previously bound
	 * to a recycled row stays visible.
	 */
	public void showSendContent(int position, CaiYouQuanItemBean item, ViewHolderSend holder) {
		if (!TextUtils.isEmpty(item.getIcon())) {
			mImageLoader.displayImage("http://app.example/api/../" + item.getIcon(), holder.iv_header, mOptions);
		} else {
			// Cancels any load still pending from the previous item on this recycled view;
			// otherwise that image could arrive late and replace the default head.
			mImageLoader.cancelDisplayTask(holder.iv_header);
			holder.iv_header.setImageDrawable(mDr_header);
		}
		holder.iv_header.setTag(item.getUid());
		// The delete button shows only when the item's uid equals the stored user id. Position and
		// id are tagged in both cases, so DelClickListener always reads the current item.
		if (TextUtils.equals(mSaveInfoTools.getData("user_id"), item.getUid())) {
			holder.tv_del.setVisibility(View.VISIBLE);
			holder.tv_del.setTag(R.integer.tag_pos, position);
			holder.tv_del.setTag(R.string.tag_id, item.getId());
		} else {
			holder.tv_del.setVisibility(View.GONE);
			holder.tv_del.setTag(R.integer.tag_pos, position);
			holder.tv_del.setTag(R.string.tag_id, item.getId());
		}
		holder.tv_name.setText(item.getName());
		holder.tv_follow.setText(item.getGood());
		holder.tv_comment.setText(item.getComment());
		if (!TextUtils.isEmpty(item.getAdd_time())) {
			// add_time holds seconds, and appending "000" turns the text into milliseconds:
			// "1500000000" becomes 1500000000000. Text that is not a number makes Long.valueOf
			// throw NumberFormatException.
			Date dt = new Date(Long.valueOf(item.getAdd_time() + "000"));
			holder.tv_time.setText(mFormat.format(dt));
		} else {
			holder.tv_time.setText("");
		}
		if (!TextUtils.isEmpty(item.getAddress())) {
			holder.tv_shop.setVisibility(View.VISIBLE);
			holder.tv_shop.setText(item.getAddress());
		} else {
			// INVISIBLE keeps the address row's space in the layout, unlike GONE.
			holder.tv_shop.setVisibility(View.INVISIBLE);
			holder.tv_shop.setText("");
		}
		holder.tv_content.setText(item.getContent());
		// An existing grid adapter is reused by swapping its images. A post with no photos gets a
		// null adapter, so the previous item's photos are cleared.
		if (item.getPhoto_string() != null && item.getPhoto_string().size() > 0) {
			if (holder.gridView.getAdapter() != null) {
				ImageGridAdapter subAdp = (ImageGridAdapter) holder.gridView.getAdapter();
				subAdp.setImages(item.getPhoto_string());
			} else {
				holder.gridView.setAdapter(new ImageGridAdapter(mReference.get(), item.getPhoto_string()));
			}
		} else {
			holder.gridView.setAdapter(null);
		}
	}
	
	/**
	 * Binds the header, delete button, counts, time and address the same way as showSendContent,
	 * then adds the optional text and the shared-link preview.
	 */
	public void showShareContent(int position, CaiYouQuanItemBean item, ViewHolderShare holder) {
		if (!TextUtils.isEmpty(item.getIcon())) {
			mImageLoader.displayImage("http://app.example/api/../" + item.getIcon(), holder.iv_header, mOptions);
		} else {
			mImageLoader.cancelDisplayTask(holder.iv_header);
			holder.iv_header.setImageDrawable(mDr_header);
		}
		holder.iv_header.setTag(item.getUid());
		if (TextUtils.equals(mSaveInfoTools.getData("user_id"), item.getUid())) {
			holder.tv_del.setVisibility(View.VISIBLE);
			holder.tv_del.setTag(R.integer.tag_pos, position);
			holder.tv_del.setTag(R.string.tag_id, item.getId());
		} else {
			holder.tv_del.setVisibility(View.GONE);
			holder.tv_del.setTag(R.integer.tag_pos, position);
			holder.tv_del.setTag(R.string.tag_id, item.getId());
		}
		holder.tv_name.setText(item.getName());
		holder.tv_follow.setText(item.getGood());
		holder.tv_comment.setText(item.getComment());
		if (!TextUtils.isEmpty(item.getAdd_time())) {
		Date dt = new Date(Long.valueOf(item.getAdd_time() + "000"));
			holder.tv_time.setText(mFormat.format(dt));
		} else {
			holder.tv_time.setText("");
		}
		if (!TextUtils.isEmpty(item.getAddress())) {
			holder.tv_shop.setVisibility(View.VISIBLE);
			holder.tv_shop.setText(item.getAddress());
		} else {
			holder.tv_shop.setVisibility(View.INVISIBLE);
			holder.tv_shop.setText("");
		}
		// Empty content collapses the text view with GONE. Its old text stays but is hidden, and
		// the view is made visible again whenever content is present.
		if (!TextUtils.isEmpty(item.getContent())) {
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_content.setText(item.getContent());
		} else {
			holder.tv_content.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(item.getShare_pic())) {
			// The preview loads with the loader's default options rather than mOptions, so it gets
			// no placeholder and no circle display.
			mImageLoader.displayImage(item.getShare_pic(), holder.iv_share);
		} else {
			mImageLoader.cancelDisplayTask(holder.iv_share);
			// Clears the preview so a recycled row does not keep the previous item's picture.
			holder.iv_share.setImageBitmap(null);
		}
		holder.tv_share.setText(item.getShare_title());
		// Both type and value are tagged from the item in either case, nulls included, so the
		// share listener always sees this item's values.
		if (!TextUtils.isEmpty(item.getShare_type()) && !TextUtils.isEmpty(item.getShare_val())) {
			holder.linear_share.setTag(R.string.tag_type, item.getShare_type());
			holder.linear_share.setTag(R.string.tag_val, item.getShare_val());
		} else {
			holder.linear_share.setTag(R.string.tag_type, item.getShare_type());
			holder.linear_share.setTag(R.string.tag_val, item.getShare_val());
		}
	}
	
	/**
	 * Stores the caller's list itself; later deletes and addMore calls change that same list.
	 */
	public void updata(List<CaiYouQuanItemBean> list) {
		mList = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends into the current list, which may be the caller's own list, and creates one if none
	 * exists yet. The argument must be non-null because addAll is called on it.
	 */
	public void addMore(List<CaiYouQuanItemBean> list) {
		if (mList == null) {
			mList = new ArrayList<CaiYouQuanItemBean>();
		}
		mList.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * Asks for confirmation before deleting the row whose position and item id are tagged on the
	 * clicked view.
	 */
	class DelClickListener implements View.OnClickListener {

		@Override
		public void onClick(final View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mReference.get());
			builder.setTitle("提示");
			builder.setMessage("确定删除吗?");
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The position is read when the user confirms and is used directly as an index
					// into mList.
					int pos = (Integer) v.getTag(R.integer.tag_pos);
					if (mList != null && mList.size() > 0) {
						String id = (String) v.getTag(R.string.tag_id);
						// The item is removed locally before the API call and the list is
						// refreshed either way. If the context singleton is null, the API call is
						// skipped but the item is still removed.
						mList.remove(pos);
						if (RongCloudContext.getInstance() != null) {
							RongCloudContext.getInstance().getMyApi().delCaiYouQuan(
									mSaveInfoTools.getData("user_id"),
									mSaveInfoTools.getData("token"),
									id,
									null);
						}
						// Rebinding after removal rewrites the position tags, so later deletes use
						// the shifted positions.
						notifyDataSetChanged();
					}
					dialog.cancel();
				}
			});
			builder.show();
		}
		
	}
	
	/**
	 * Child views of the post layout, found once at inflation and stored as the row's tag.
	 */
	class ViewHolderSend {
		public ImageView iv_header;
		public TextView tv_name;
		public TextView tv_time;
		public TextView tv_follow;
		public TextView tv_comment;
		public TextView tv_shop;
		public TextView tv_content;
		public TextView tv_del;
		public GridView gridView;
	}
	
	/**
	 * Child views of the shared-link layout, including the preview and the clickable share block.
	 */
	class ViewHolderShare {
		public ImageView iv_header;
		public TextView tv_name;
		public TextView tv_time;
		public TextView tv_follow;
		public TextView tv_comment;
		public TextView tv_shop;
		public TextView tv_content;
		public ImageView iv_share;
		public TextView tv_share;
		public TextView tv_del;
		public LinearLayout linear_share;
	}
	
}
