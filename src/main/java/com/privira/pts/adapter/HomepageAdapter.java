/*
 * Shows a feed in two row layouts: items of type "0" get a text layout with an image grid, and all
 * others get a share layout with one image and a tappable link area. getView inflates a layout and
 * caches its views in a holder stored as the view's tag, then one of two bind methods fills it
 * from the item. Delete buttons take their position and id from tags set during binding; a tap
 * removes the item from the list in place and asks the remote API to delete it.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import com.privira.pts.rongcloud.RongCloudManager;
import com.privira.pts.tools.CircleBitmapDisplayer;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.TagClickListener;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomepageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private List<CaiYouQuanItem> feedItems;
	/**
	 * Only the value 1 shows the delete buttons; any other value hides them.
	 */
	private int selectMode = -1;
	private DisplayImageOptions displayOptions;
	private PreferenceStore userPrefs;
	/**
	 * Package-visible, so GalleryItemClickListener can start activities with the same context; the
	 * constructor reads resources through it right away, so it must receive a live context.
	 */
	WeakReference<Context> contextRef;
	private SimpleDateFormat timeFormat;
	private SimpleDateFormat dateFormat;
	private Drawable defaultHead;

	public HomepageAdapter(Context context, List<CaiYouQuanItem> feedItems,
			int model) {

		contextRef = new WeakReference<Context>(context);
		inflater = LayoutInflater.from(contextRef.get());
		this.selectMode = model;
		this.feedItems = feedItems;

		imageLoader = ImageLoader.getInstance();
		defaultHead = contextRef.get().getResources()
				.getDrawable(R.drawable.default_user_head);
		// Options for circular head images: transparent while loading, the default head for an
		// empty URI or a failed load, cached in memory and on disk, decoded as RGB_565 and
		// stretched to fit exactly.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.transparent)
				.showImageForEmptyUri(R.drawable.default_user_head)
				.showImageOnFail(R.drawable.default_user_head)
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new CircleBitmapDisplayer(0)).build();
		// Both formatters are shared by every row and use the default time zone; time gives hours,
		// minutes and seconds, and date gives month and day.
		timeFormat = new SimpleDateFormat("HH:mm:ss");
		dateFormat = new SimpleDateFormat("MM-dd");
		// Supplies the stored "user_id" and "token" that the delete request sends.
		userPrefs = new PreferenceStore(contextRef.get());
	}

	@Override
	public int getCount() {
		return feedItems != null ? feedItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return feedItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CaiYouQuanItem feedItem = feedItems.get(position);
		TextHolder textHolder = null;
		ShareHolder shareHolder = null;
		// The view type decides both which layout to inflate and which holder type to read from a
		// recycled view; because getViewTypeCount returns 2, the list only hands back a view of
		// the same type.
		int viewType = getItemViewType(position);
		if (convertView == null) {
			switch (viewType) {
			case 0:
				convertView = inflater.inflate(
						R.layout.item_listview_my_homepager, null);
				textHolder = new TextHolder();
				textHolder.dateText = (TextView) convertView
						.findViewById(R.id.iv_1);
				textHolder.titleText = (TextView) convertView
						.findViewById(R.id.tv_1);
				textHolder.timeText = (TextView) convertView
						.findViewById(R.id.tv_2);
				textHolder.contentText = (TextView) convertView
						.findViewById(R.id.tv_3);
				textHolder.subtitleText = (TextView) convertView
						.findViewById(R.id.tv_4);
				textHolder.noteText = (TextView) convertView
						.findViewById(R.id.tv_5);
				textHolder.countText = (TextView) convertView
						.findViewById(R.id.tv_6);
				textHolder.soldText = (TextView) convertView
						.findViewById(R.id.tv_7);
				textHolder.deleteButton = (TextView) convertView
						.findViewById(R.id.tv_del);
				// Each inflated view gets its own listener, but position and id are read from tags
				// at click time, so a recycled view deletes the row it currently shows.
				textHolder.deleteButton.setOnClickListener(new DeleteClickListener());
				textHolder.imageGrid = (GridView) convertView
						.findViewById(R.id.gridview);
				textHolder.imageGrid
						.setOnItemClickListener(new GalleryItemClickListener(this));
				// The holder is saved as the tag so a recycled view skips the findViewById
				// lookups.
				convertView.setTag(textHolder);
				break;
			case 1:
				convertView = inflater.inflate(
						R.layout.item_listview_my_homepager_share, null);
				shareHolder = new ShareHolder();
				shareHolder.dateText = (TextView) convertView
						.findViewById(R.id.iv_1);
				shareHolder.titleText = (TextView) convertView
						.findViewById(R.id.tv_1);
				shareHolder.timeText = (TextView) convertView
						.findViewById(R.id.tv_2);
				shareHolder.contentText = (TextView) convertView
						.findViewById(R.id.tv_3);
				shareHolder.priceText = (TextView) convertView
						.findViewById(R.id.tv_4);
				shareHolder.noteText = (TextView) convertView
						.findViewById(R.id.tv_5);
				shareHolder.tagText = (TextView) convertView
						.findViewById(R.id.tv_6);
				shareHolder.imageView = (ImageView) convertView
						.findViewById(R.id.iv_2);
				shareHolder.soldText = (TextView) convertView
						.findViewById(R.id.tv_7);
				shareHolder.deleteButton = (TextView) convertView
						.findViewById(R.id.tv_del);
				shareHolder.deleteButton.setOnClickListener(new DeleteClickListener());
				shareHolder.actionLayout = (LinearLayout) convertView
						.findViewById(R.id.linear_1);
				// The link type and value this listener can read are set as tags on the layout in
				// bindShareHolder.
				shareHolder.actionLayout.setOnClickListener(new TagClickListener());
				convertView.setTag(shareHolder);
				break;
			}
		} else {
			switch (viewType) {
			case 0:
				textHolder = (TextHolder) convertView.getTag();
				break;
			case 1:
				shareHolder = (ShareHolder) convertView.getTag();
				break;
			}
		}

		switch (viewType) {
		case 0:
			bindTextHolder(position, feedItem, textHolder);
			break;
		case 1:
			bindShareHolder(position, feedItem, shareHolder);
			break;
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, here 0 and 1.
		return 2;
	}

	/**
	 * 0 文字 1分享
	 */
	@Override
	public int getItemViewType(int position) {
		// Any type other than "0", including null, falls into the share layout; for example "0"
		// gives 0, while "1" and null both give 1.
		String type = feedItems.get(position).getType();
		if ("0".equals(type)) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Fills a text-type row: texts, formatted time and date, optional note, label count, delete
	 * button state and the image grid.
	 */
	private void bindTextHolder(int position, CaiYouQuanItem feedItem,
			TextHolder textHolder) {

		textHolder.titleText.setText(feedItem.getTitle());
		textHolder.contentText.setText(feedItem.getContent());
		textHolder.subtitleText.setText(feedItem.getSubtitle());
		if (!TextUtils.isEmpty(feedItem.getTime())) {
			// The time is held in seconds; appending "000" to the string multiplies it by 1000 to
			// get milliseconds, for example "1500000000" becomes 1500000000000. A non-numeric
			// value makes Long.valueOf throw.
			Date date = new Date(Long.valueOf(feedItem.getTime() + "000"));
			textHolder.timeText.setText(timeFormat.format(date));
			textHolder.dateText.setText(dateFormat.format(date));
		} else {
			textHolder.timeText.setText("");
			textHolder.dateText.setText("");
		}
		if (!TextUtils.isEmpty(feedItem.getNote())) {
			textHolder.noteText.setVisibility(View.VISIBLE);
			textHolder.noteText.setText(feedItem.getNote());
		} else {
			// INVISIBLE keeps the note's space in the layout, so rows with and without a note keep
			// the same height.
			textHolder.noteText.setVisibility(View.INVISIBLE);
		}

		textHolder.countText.setText(feedItem.getLabel());
		// The tags are set in both branches so a hidden button still carries the position and id
		// of the row it now shows.
		if (selectMode == 1) {
			textHolder.deleteButton.setVisibility(View.VISIBLE);
			textHolder.deleteButton.setTag(R.integer.tag_pos, position);
			textHolder.deleteButton.setTag(R.string.tag_id, feedItem.getId());
		} else {
			textHolder.deleteButton.setVisibility(View.GONE);
			textHolder.deleteButton.setTag(R.integer.tag_pos, position);
			textHolder.deleteButton.setTag(R.string.tag_id, feedItem.getId());
		}

		if (feedItem.getImages() != null) {
			// A new grid adapter is created on each bind, so a recycled grid never shows the
			// previous item's images.
			textHolder.imageGrid.setAdapter(new ImageGridAdapter(contextRef
					.get(), feedItem.getImages()));
		} else {
			textHolder.imageGrid.setAdapter(null);
		}
	}

	/**
	 * Fills a share-type row the same way as a text row, using the subtitle as price text, plus a
	 * single image, share text and link tags.
	 */
	private void bindShareHolder(int position, CaiYouQuanItem feedItem,
			ShareHolder shareHolder) {
		shareHolder.titleText.setText(feedItem.getTitle());
		shareHolder.contentText.setText(feedItem.getContent());
		shareHolder.priceText.setText(feedItem.getSubtitle());
		if (!TextUtils.isEmpty(feedItem.getTime())) {
			Date date = new Date(Long.valueOf(feedItem.getTime() + "000"));
			shareHolder.timeText.setText(timeFormat.format(date));
			shareHolder.dateText.setText(dateFormat.format(date));
		} else {
			shareHolder.timeText.setText("");
			shareHolder.dateText.setText("");
		}
		if (!TextUtils.isEmpty(feedItem.getNote())) {
			shareHolder.noteText.setVisibility(View.VISIBLE);
			shareHolder.noteText.setText(feedItem.getNote());
		} else {
			shareHolder.noteText.setVisibility(View.INVISIBLE);
		}

		if (!TextUtils.isEmpty(feedItem.getLabel())) {
			shareHolder.tagText.setVisibility(View.VISIBLE);
			shareHolder.tagText.setText(feedItem.getLabel());
		} else {
			// GONE removes the tag from the layout entirely when there is no label, unlike the
			// note, which keeps its space.
			shareHolder.tagText.setVisibility(View.GONE);
		}
		if (selectMode == 1) {
			shareHolder.deleteButton.setVisibility(View.VISIBLE);
			shareHolder.deleteButton.setTag(R.integer.tag_pos, position);
			shareHolder.deleteButton.setTag(R.string.tag_id, feedItem.getId());
		} else {
			shareHolder.deleteButton.setVisibility(View.GONE);
			shareHolder.deleteButton.setTag(R.integer.tag_pos, position);
			shareHolder.deleteButton.setTag(R.string.tag_id, feedItem.getId());
		}

		if (!TextUtils.isEmpty(feedItem.getImageUrl())) {
			imageLoader.displayImage(feedItem.getImageUrl(), shareHolder.imageView);
		} else {
			// With no URL, any pending load for this recycled view is cancelled first so it cannot
			// show the previous row's image, and the view is then cleared.
			imageLoader.cancelDisplayTask(shareHolder.imageView);
			shareHolder.imageView.setImageBitmap(null);
		}
		shareHolder.soldText.setText(feedItem.getShareText());
		// Both branches set the same tags, so the link area always carries this item's type and
		// value, even when they are empty or null, and never keeps the link of the row it was
		// recycled from.
		if (!TextUtils.isEmpty(feedItem.getLinkType())
				&& !TextUtils.isEmpty(feedItem.getLinkValue())) {
			shareHolder.actionLayout
					.setTag(R.string.tag_type, feedItem.getLinkType());
			shareHolder.actionLayout.setTag(R.string.tag_val,
					feedItem.getLinkValue());

		} else {
			shareHolder.actionLayout
					.setTag(R.string.tag_type, feedItem.getLinkType());
			shareHolder.actionLayout.setTag(R.string.tag_val,
					feedItem.getLinkValue());

		}
	}
	/**
	 * Deletes the row whose position the button carries: the item is removed from the adapter's
	 * list, which is the same list object the caller passed in, and the list is redrawn.
	 */
	class DeleteClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int pos = (Integer) v.getTag(R.integer.tag_pos);
			// Guards against an empty list; the position tag has already been read and unboxed
			// before this check.
			if (feedItems == null || feedItems.size() <= 0) {
				return;
			}
			String feedId = (String) v.getTag(R.string.tag_id);
			feedItems.remove(pos);
			// The server-side delete is sent only when the manager instance exists, with a null
			// callback, so its result is not observed; the local removal happens either way.
			if (RongCloudManager.getInstance() != null) {
				RongCloudManager.getInstance().getApi().deleteFeed(userPrefs.getString("user_id"), userPrefs.getString("token"), feedId, null);
			}
			notifyDataSetChanged();
		}

	}

	class TextHolder {
		public TextView dateText;
		public TextView titleText;
		public TextView timeText;
		public TextView contentText;
		public TextView subtitleText;
		public TextView noteText;
		public TextView countText;
		public TextView soldText;
		public TextView deleteButton;
		public GridView imageGrid;
	}

	class ShareHolder {
		public ImageView imageView;
		public TextView dateText;
		public TextView titleText;
		public TextView timeText;
		public TextView contentText;
		public TextView priceText;
		public TextView noteText;
		public TextView tagText;
		public TextView soldText;
		public TextView deleteButton;
		public LinearLayout actionLayout;
	}

	/**
	 * Replaces the list reference without copying and redraws.
	 */
	public void setFeedItems(List<CaiYouQuanItem> feedItems) {
		this.feedItems = feedItems;
		notifyDataSetChanged();
	}

	/**
	 * Creates a list when none is held, then appends the new items to the existing list, which
	 * also changes the caller's list when it came from the constructor or setFeedItems.
	 */
	public void appendFeedItems(List<CaiYouQuanItem> feedItems) {
		if (this.feedItems == null)
			this.feedItems = new ArrayList<CaiYouQuanItem>();
		this.feedItems.addAll(feedItems);
		notifyDataSetChanged();
	}
}
