/*
 * Renders a custom coupon message type in the chat list and lets a tap on it request the coupon.
 * newView inflates the row and stores a ViewHolder in the view's tag. bindView, via fillItem,
 * reads that tag back, so rows must come from newView. A tap goes through grabYouHui, which blocks
 * coupons the user sent to themself and otherwise calls the grabCoupon API. The result comes back
 * through a YouHuiGrabCallback that holds this provider and the tapped view.
 */
package com.privira.pts.rongcloud.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sea_monster.resource.Resource;
import com.privira.pts.activity.R;
import com.privira.pts.base.BaseFragmentActivity;
import com.privira.pts.rongcloud.Message.YouHuiMessage;
import com.privira.pts.rongcloud.RongCloudManager;
import com.privira.pts.tools.PreferenceStore;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.text.SimpleDateFormat;
import java.util.Date;

@ProviderTag(messageContent=YouHuiMessage.class)
public class YouHuiMessageProvider extends IContainerItemProvider.MessageProvider<YouHuiMessage> {

	/**
	 * Caches the row's child views so fillItem does not repeat findViewById on each bind.
	 */
	class ViewHolder {
		AsyncImageView image;
		TextView price, type, time;
	}

	@Override
	public void bindView(View v, int position, YouHuiMessage content, UIMessage message) {
		fillItem(v, position, content, message);
	}

	@Override
	public Spannable getContentSummary(YouHuiMessage data) {
		return buildSummary(data);
	}

	@Override
	public void onItemClick(View view, int position, YouHuiMessage content, UIMessage message) {
		grabYouHui(view, position, content, message);
	}

	@Override
	public void onItemLongClick(View view, int position, YouHuiMessage content, UIMessage message) {
		handleLongClick(view, position, content, message);
	}

	@Override
	public View newView(Context context, ViewGroup group) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Inflated with a null parent, so the layout's root layout parameters are not applied from
		// a parent here.
		View v = mInflater.inflate(R.layout.item_listview_youhui_message, null);

		ViewHolder holder = new ViewHolder();
		holder.image = (AsyncImageView) v.findViewById(R.id.iv_pdc);
		holder.price = (TextView) v.findViewById(R.id.tv_price);
		holder.type = (TextView) v.findViewById(R.id.tv_type);
		holder.time = (TextView) v.findViewById(R.id.tv_time);

		v.setTag(holder);
		return v;
	}

	public void fillItem(View v, int position, YouHuiMessage data, UIMessage message) {
		// Relies on newView having set this tag; a view without it would fail with a null holder.
		ViewHolder holder = (ViewHolder) v.getTag();

		// An empty photo clears the image with a null resource, so a recycled row does not keep
		// the previous picture.
		holder.image.setResource(TextUtils.isEmpty(data.getPhoto()) ? null : new Resource("http://app.example/" + data.getPhoto()));

		// The count suffix is added only when num is non-empty, e.g. price "10" and num "3" give
		// "10元x3", and an empty num gives "10元".
		String sign = !TextUtils.isEmpty(data.getNum()) ? "x" + data.getNum() : "";
		holder.price.setText(data.getPrice() + "元" + sign);

		// The extra value selects the layout: "0" shows the discount and an expiry date, "1" shows
		// title and digest, and any other value leaves both text fields as they were.
		if ("0".equals(data.getExtra())) {
			holder.type.setText(data.getYouhui());
			
			SimpleDateFormat sdf = new SimpleDateFormat("有效期至MM月dd日");
			// Appending "000" turns a seconds timestamp into milliseconds, e.g. "1000" becomes
			// 1000000 ms. An empty time formats epoch 0, and a non-numeric time throws
			// NumberFormatException.
			long time = !TextUtils.isEmpty(data.getTime()) ? Long.valueOf(data.getTime() + "000") : 0;
			holder.time.setText(sdf.format(new Date(time)));
		} else if ("1".equals(data.getExtra())) {
			holder.type.setText(data.getTitle());
			holder.time.setText(data.getDigest());
		}
	}

	public Spannable buildSummary(YouHuiMessage data) {
		return new SpannableString("有劵发过来，快来拿吧!!!");
	}

	public void grabYouHui(View view, int position, YouHuiMessage content, UIMessage message) {
		if (RongCloudManager.getInstance() == null)
			return;
		
		PreferenceStore store = RongCloudManager.getInstance().getPreferenceStore();
		// Every "ry" in the sender id is removed, e.g. "ry42" becomes "42", so it can be compared
		// with the stored user_id.
		String uid = message.getSenderUserId().contains("ry") ? message.getSenderUserId().replace("ry", "") : message.getSenderUserId();
		if (store.getString("user_id").equals(uid)) {
			((BaseFragmentActivity) view.getContext()).showToast("无法获取自己发送出去的劵!");
			return;
		}
		
		// Group conversations send type "1" and a fixed count of "1"; all other conversation types
		// send "0" and the message's own num.
		String type = Conversation.ConversationType.GROUP.equals(message.getConversationType()) ? "1" : "0";
		String num = Conversation.ConversationType.GROUP.equals(message.getConversationType()) ? "1" : content.getNum();
		
		RongCloudManager.getInstance().getApi().grabCoupon(store.getString("user_id"), store.getString("token"), content.getId(), 
				content.getExtra(), uid, type, num, new YouHuiGrabCallback(this, view));
	}

	public void handleLongClick(View view, int position, YouHuiMessage content, UIMessage message) {

	}
}
