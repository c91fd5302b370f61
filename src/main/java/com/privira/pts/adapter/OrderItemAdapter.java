/*
 * Lists the items of one order, one row per entry, showing an image loaded from the shop base URL
 * plus the item's path, the title, the price per unit and the quantity. Rows are recycled with a
 * holder stored as the view's tag.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.OrderInerItemBean;

import java.util.List;

public class OrderItemAdapter extends BaseAdapter {

	/**
	 * Held by reference and not copied; a null list shows zero rows.
	 */
	private List<OrderInerItemBean> items;
	private LayoutInflater inflater;

	public OrderItemAdapter(Context context, List<OrderInerItemBean> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list never calls getView or getItem for it.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderItemHolder holder = null;
		// Only a fresh view is inflated and searched with findViewById; a recycled view gives back
		// its holder from the tag.
		if (convertView == null) {
			holder = new OrderItemHolder();
			convertView = inflater.inflate(R.layout.item_listview_order_iner,
					null);

			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.description = (TextView) convertView
					.findViewById(R.id.discription);
			holder.quantity = (TextView) convertView.findViewById(R.id.num);
			holder.price = (TextView) convertView.findViewById(R.id.price);

			convertView.setTag(holder);
		} else {
			holder = (OrderItemHolder) convertView.getTag();
		}
		OrderInerItemBean item = items.get(position);

		// An empty image path starts no load; the row's previous image and any pending load are
		// cleared.
		if (!TextUtils.isEmpty(item.getImagePath())) {
			// The stored path is relative and is appended to the shop base URL before loading.
			ImageLoader.getInstance().displayImage("http://shop.example/"+item.getImagePath(), holder.image);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.image);
			holder.image.setImageDrawable(null);
		}
		// For example, price 12 and unit "kg" show as "￥12/kg", and quantity 3 shows as "x3".
		holder.price.setText("￥" + item.getPrice() + "/" + item.getUnit());
		holder.quantity.setText("x" + item.getQuantity());
		holder.title.setText(item.getTitle());

		return convertView;
	}

	class OrderItemHolder {
		public ImageView image;
		public TextView title;
		public TextView price;
		public TextView description;
		public TextView quantity;
	}
}
