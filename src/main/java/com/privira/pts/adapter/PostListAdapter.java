/*
 * Feeds the post list, building each row from a CaiYouQuanItem in one of two layouts. getView
 * inflates a new row with its holder and click listeners, or reuses a recycled one, then calls
 * bindGridPost or bindItemPost to fill it. Both binders load the avatar through the shared image
 * loader, show the delete button only on posts whose uid matches the stored user id, and format
 * the publish time. Listeners are attached once per inflated row and read tags that binding
 * rewrites on every call, so they follow whatever post the row currently shows. setPosts and
 * appendPosts change the backing list and refresh the view.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaiYouQuanItem;
import com.privira.pts.tools.CircleBitmapDisplayer;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.TagClickListener;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Two row layouts, chosen by getItemViewType. Rows with item.getWay() equal to "0" get the image-grid
 * layout; all others get the single-image layout.
 */
public class PostListAdapter extends BaseAdapter {

	/**
	 * Package-visible so the click listeners in this package can start activities from it; weak so
	 * the adapter does not keep the context alive.
	 */
	WeakReference<Context> contextRef;
	/**
	 * Kept by reference: setPosts replaces it and appendPosts adds to it in place.
	 */
	List<CaiYouQuanItem> posts;
	private ImageLoader imageLoader;
	/**
	 * Used for avatars only: circular display, RGB_565, memory and disk caching, transparent while
	 * loading, and the default head on an empty URI or a failed load. Post images use the loader's
	 * defaults instead.
	 */
	private DisplayImageOptions displayOptions;
	private Drawable defaultAvatar;
	private LayoutInflater inflater;
	/**
	 * Supplies the stored "user_id" that is compared with each post's uid to decide whether the
	 * delete button shows.
	 */
	PreferenceStore userPrefs;
	private SimpleDateFormat dateFormat;

	public PostListAdapter(Context context, List<CaiYouQuanItem> posts) {
		this.contextRef = new WeakReference<Context>(context);
		this.inflater = LayoutInflater.from(this.contextRef.get());
		this.posts = posts;
		this.imageLoader = ImageLoader.getInstance();
		this.defaultAvatar = this.contextRef.get().getResources().getDrawable(R.drawable.default_user_head);
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.transparent)
				.showImageForEmptyUri(R.drawable.default_user_head)
				.showImageOnFail(R.drawable.default_user_head)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new CircleBitmapDisplayer(0)).build();
		// Formats publish times with colons between year, month and day as well as between the
		// time fields.
		this.dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
		this.userPrefs = new PreferenceStore(this.contextRef.get());
	}

	@Override
	public int getCount() {
		// A null list counts as an empty feed.
		return this.posts != null ? this.posts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type is decided before inflation so the matching layout and holder are built for
		// this position.
		int viewType = getItemViewType(position);
		GridPostViewHolder viewHolder = null;
		PostViewHolder itemHolder = null;
		CaiYouQuanItem item = this.posts.get(position);

		// Only a newly inflated row gets a holder and listeners; because the listeners read view
		// tags instead of capturing an item, they stay correct when the row is reused.
		if (convertView == null) {
			switch (viewType) {
				case 0:
					convertView = inflater.inflate(R.layout.item_listview_caiyou_quan_1, null);
					
					viewHolder = new GridPostViewHolder();
					viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_1);
					viewHolder.title  = (TextView) convertView.findViewById(R.id.tv_1);
					viewHolder.time = (TextView) convertView.findViewById(R.id.tv_2);
					viewHolder.content = (TextView) convertView.findViewById(R.id.tv_3);
					viewHolder.footer = (TextView) convertView.findViewById(R.id.tv_4);
					viewHolder.tag = (TextView) convertView.findViewById(R.id.tv_5);
					viewHolder.subtitle = (TextView) convertView.findViewById(R.id.tv_6);
					viewHolder.deleteButton = (TextView) convertView.findViewById(R.id.tv_7);
					viewHolder.imageGrid = (GridView) convertView.findViewById(R.id.gridview);
					
					viewHolder.deleteButton.setOnClickListener(new DeleteClickListener());
					viewHolder.avatar.setOnClickListener(new OpenPostClickListener(
							PostListAdapter.this));
					viewHolder.imageGrid.setOnItemClickListener(new ImageItemClickListener(
							PostListAdapter.this));
					
					convertView.setTag(viewHolder);
					break;
					
				case 1:
					convertView = inflater.inflate(R.layout.item_listview_caiyou_quan_2, null);
					
					itemHolder = new PostViewHolder();
					itemHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_1);
					itemHolder.title  = (TextView) convertView.findViewById(R.id.tv_1);
					itemHolder.time = (TextView) convertView.findViewById(R.id.tv_2);
					itemHolder.content = (TextView) convertView.findViewById(R.id.tv_3);
					itemHolder.footer = (TextView) convertView.findViewById(R.id.tv_4);
					itemHolder.tag = (TextView) convertView.findViewById(R.id.tv_5);
					itemHolder.subtitle = (TextView) convertView.findViewById(R.id.tv_6);
					itemHolder.image = (ImageView) convertView.findViewById(R.id.iv_2);
					itemHolder.extra = (TextView) convertView.findViewById(R.id.tv_7);
					itemHolder.deleteButton = (TextView) convertView.findViewById(R.id.tv_8);
					itemHolder.actionLayout = (LinearLayout) convertView.findViewById(R.id.linear_1);
					
					itemHolder.deleteButton.setOnClickListener(new DeleteClickListener());
					itemHolder.actionLayout.setOnClickListener(new TagClickListener());
					// In this layout the avatar opens through InfoClickListener, whereas the grid
					// layout uses OpenPostClickListener.
					itemHolder.avatar.setOnClickListener(new InfoClickListener(
							PostListAdapter.this));
					
					convertView.setTag(itemHolder);
					break;
				}
		} else {
			// The list pools recycled views by getItemViewType, so a reused view always matches
			// this position's type and the tag cast yields the right holder.
			switch (viewType) {
				case 0:
					viewHolder = (GridPostViewHolder) convertView.getTag();
					break;
					
				case 1:
					itemHolder = (PostViewHolder) convertView.getTag();
					break;
			}
		}

		// Exactly one holder is non-null at this point: the one matching viewType.
		switch (viewType) {
			case 0:
				bindGridPost(position, item, viewHolder);
				break;
				
			case 1:
				bindItemPost(position, item, itemHolder);
				break;
		}

		return convertView;
	}

	class PostViewHolder {
		public ImageView avatar;
		public TextView title;
		public TextView time;
		public TextView content;
		public TextView footer;
		public TextView tag;
		public TextView subtitle;
		public TextView extra;
		public ImageView image;
		public TextView deleteButton;
		public LinearLayout actionLayout;
	}
	
	class GridPostViewHolder {
		public ImageView avatar;
		public TextView title;
		public TextView time;
		public TextView content;
		public TextView footer;
		public TextView tag;
		public TextView subtitle;
		public TextView deleteButton;
		public GridView imageGrid;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must cover both values getItemViewType returns, 0 and 1, so the list keeps a separate
		// recycle pool for each layout.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		CaiYouQuanItem item = this.posts.get(position);
		if("0".equals(item.getWay()))
			return 0;
		else
			return 1;
	}

	public void bindGridPost(int position, CaiYouQuanItem item, GridPostViewHolder viewHolder) {
		// 图像
		if (!TextUtils.isEmpty(item.getIcon())) {
			// The icon path is appended to a fixed server prefix.
			this.imageLoader.displayImage("http://server.example/api/../" + item.getIcon(),
					viewHolder.avatar, this.displayOptions);
		} else {
			// Cancelling stops a load still running for the row's previous post from later
			// replacing the default head.
			this.imageLoader.cancelDisplayTask(viewHolder.avatar);
			viewHolder.avatar.setImageDrawable(this.defaultAvatar);
		}
		// OpenPostClickListener reads this uid and sends it as the "id" extra.
		viewHolder.avatar.setTag(item.getUid());
		
		// TextUtils.equals counts two nulls as equal, so the button also shows when both the
		// stored user id and the post's uid are null.
		if (TextUtils.equals(userPrefs.getString("user_id"),
				item.getUid())) {
			viewHolder.deleteButton.setVisibility(View.VISIBLE);
			// Position and id are written in both branches so a recycled button never carries
			// values from another post.
			viewHolder.deleteButton.setTag(R.integer.tag_pos, position);
			viewHolder.deleteButton.setTag(R.string.tag_id, item.getId());
		} else {
			viewHolder.deleteButton.setVisibility(View.GONE);
			viewHolder.deleteButton.setTag(R.integer.tag_pos, position);
			viewHolder.deleteButton.setTag(R.string.tag_id, item.getId());
		}
		
		// 主贴标题
		viewHolder.title.setText(item.getName());
		
		viewHolder.content.setText(item.getGood());
		viewHolder.footer.setText(item.getComment());

		// 主贴发布时间
		if (!TextUtils.isEmpty(item.getAdd_time())) {
			// add_time holds seconds, and appending three zeros turns it into milliseconds; for
			// example, "1500000000" becomes 1500000000000. A non-numeric value makes Long.valueOf
			// throw NumberFormatException.
			String timestamp = item.getAdd_time() + "000";
			Date publishDate = new Date(Long.valueOf(timestamp));
			String currentDate = dateFormat.format(publishDate);
			viewHolder.time.setText(currentDate);
		} else {
			viewHolder.time.setText("");
		}

		// 主贴类型标签
		if (!TextUtils.isEmpty(item.getAddress())) {
			viewHolder.tag.setVisibility(View.VISIBLE);
			viewHolder.tag.setText(item.getAddress());
		} else {
			// INVISIBLE rather than GONE keeps the tag's space in the row layout.
			viewHolder.tag.setVisibility(View.INVISIBLE);
			viewHolder.tag.setText("");
		}

		// 主贴副标题
		viewHolder.subtitle.setText(item.getContent());
		
		// 彩友园帖子图片
		if (item.getPhoto_string() != null && item.getPhoto_string().size() > 0) {
			// Reuses the grid's existing adapter by swapping its images, and creates an
			// ImageGridAdapter only the first time this row shows photos.
			if (viewHolder.imageGrid.getAdapter() != null) {
				ImageGridAdapter adapter = (ImageGridAdapter) viewHolder.imageGrid.getAdapter();
				adapter.setImages(item.getPhoto_string());
			} else {
				viewHolder.imageGrid.setAdapter(new ImageGridAdapter(contextRef.get(), item.getPhoto_string()));
			}
		} else {
			// Clearing the adapter stops a recycled row from showing another post's photos.
			viewHolder.imageGrid.setAdapter(null);
		}
	}
	
	public void bindItemPost(int position, CaiYouQuanItem item, PostViewHolder itemHolder) {
		// 图像
		if (!TextUtils.isEmpty(item.getIcon())) {
			this.imageLoader.displayImage("http://server.example/api/../" + item.getIcon(),
					itemHolder.avatar, this.displayOptions);
		} else {
			// Same cancel-then-default handling as the grid layout, for a row reused from a post
			// that had an icon.
			this.imageLoader.cancelDisplayTask(itemHolder.avatar);
			itemHolder.avatar.setImageDrawable(this.defaultAvatar);
		}
		itemHolder.avatar.setTag(item.getUid());
		
		if (TextUtils.equals(userPrefs.getString("user_id"),
				item.getUid())) {
			itemHolder.deleteButton.setVisibility(View.VISIBLE);
			itemHolder.deleteButton.setTag(R.integer.tag_pos, position);
			itemHolder.deleteButton.setTag(R.string.tag_id, item.getId());
		} else {
			itemHolder.deleteButton.setVisibility(View.GONE);
			itemHolder.deleteButton.setTag(R.integer.tag_pos, position);
			itemHolder.deleteButton.setTag(R.string.tag_id, item.getId());
		}
		
		// 主贴标题
		itemHolder.title.setText(item.getName());
		
		itemHolder.content.setText(item.getGood());
		itemHolder.footer.setText(item.getComment());

		// 主贴发布时间
		if (!TextUtils.isEmpty(item.getAdd_time())) {
			String timestamp = item.getAdd_time() + "000";
			Date publishDate = new Date(Long.valueOf(timestamp));
			String currentDate = dateFormat.format(publishDate);
			itemHolder.time.setText(currentDate);
		} else {
			itemHolder.time.setText("");
		}

		// 主贴类型标签
		if (!TextUtils.isEmpty(item.getAddress())) {
			itemHolder.tag.setVisibility(View.VISIBLE);
			itemHolder.tag.setText(item.getAddress());
		} else {
			itemHolder.tag.setVisibility(View.INVISIBLE);
			itemHolder.tag.setText("");
		}

		// 主贴副标题
		if (!TextUtils.isEmpty(item.getContent())) {
			itemHolder.subtitle.setVisibility(View.VISIBLE);
			itemHolder.subtitle.setText(item.getContent());
		} else {
			itemHolder.subtitle.setVisibility(View.GONE);
		}
		
		// 主贴图片
		if (!TextUtils.isEmpty(item.getShare_pic())) {
			// The URL is used as given, with no server prefix, and loaded with the loader's
			// default options rather than the circular avatar options.
			imageLoader.displayImage(item.getShare_pic(), itemHolder.image);
		} else {
			imageLoader.cancelDisplayTask(itemHolder.image);
			// Clearing the bitmap stops a recycled row from showing an earlier post's share image.
			itemHolder.image.setImageBitmap(null);
		}
		
		itemHolder.extra.setText(item.getShare_title());

		// 主贴按钮
		if (!TextUtils.isEmpty(item.getShare_type()) && !TextUtils.isEmpty(item.getShare_val())) {
			itemHolder.actionLayout.setTag(R.string.tag_type, item.getShare_type());
			itemHolder.actionLayout.setTag(R.string.tag_val, item.getShare_val());
		} else {
			itemHolder.actionLayout.setTag(R.string.tag_type, item.getShare_type());
			itemHolder.actionLayout.setTag(R.string.tag_val, item.getShare_val());
		}
	}

	/**
	 * Stores the caller's list by reference rather than copying it, then refreshes the view.
	 */
	public void setPosts(List<CaiYouQuanItem> posts) {
		this.posts = posts;
		this.notifyDataSetChanged();
	}

	public void appendPosts(List<CaiYouQuanItem> morePosts) {
		// A null list is replaced by an empty ArrayList first; a null morePosts makes addAll throw
		// NullPointerException.
		if (this.posts == null) {
			this.posts = new ArrayList<CaiYouQuanItem>();
		}
		this.posts.addAll(morePosts);
		this.notifyDataSetChanged();
	}

	/**
	 * 删除确认
	 */
	class DeleteClickListener implements View.OnClickListener {
		/**
		 * Exposes the enclosing adapter to the dialog listeners, which receive this listener.
		 */
		final PostListAdapter adapter = PostListAdapter.this;

		@Override
		public void onClick(View view) {
			// Builds a new confirmation dialog on each tap. Cancel goes to CancelDialogListener;
			// confirm goes to DeleteContactListener together with the tapped button, which carries
			// the post's tag_pos and tag_id.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					contextRef.get());
			builder.setTitle("提示");
			builder.setMessage("确定删除吗?");
			builder.setNegativeButton("取消", new CancelDialogListener(DeleteClickListener.this));
			builder.setPositiveButton("确定", new DeleteContactListener(DeleteClickListener.this, view));
			builder.show();
		}
	}
	
}
