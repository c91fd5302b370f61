/*
 * Renders a custom coupon message inside the RongCloud IM kit's conversation list and handles taps
 * on it. newView inflates a row and caches its child views in a ViewHolder stored as the view's
 * tag. bindView reads that tag back to fill in the image, price and texts, and the message's extra
 * field picks which texts appear. A tap looks up the current user through the shared
 * RongCloudContext and refuses the user's own message. Otherwise it calls the grab-coupon API and
 * shows the server's message, or a failure text, as a toast.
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

import com.sea_monster.exception.BaseException;
import com.sea_monster.network.AbstractHttpRequest;
import com.sea_monster.network.ApiCallback;
import com.sea_monster.resource.Resource;
import com.privira.pts.activity.R;
import com.privira.pts.base.BaseFragmentActivity;
import com.privira.pts.data.newest.ResultBean;
import com.privira.pts.rongcloud.Message.YouHuiMessage;
import com.privira.pts.rongcloud.RongCloudContext;
import com.privira.pts.tools.SaveInfoTools;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The annotation ties this provider to YouHuiMessage content, so the kit routes those messages
 * here for display.
 */
@ProviderTag(messageContent = YouHuiMessage.class)
public class YouHuiMessageItemProvider extends IContainerItemProvider.MessageProvider<YouHuiMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_listview_youhui_message, null);

        ViewHolder holder = new ViewHolder();
        holder.img_pdc = (AsyncImageView) view.findViewById(R.id.iv_pdc);
        holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
        holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
        holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        // bindView casts the tag back to ViewHolder, so every view passed to bindView must come
        // from newView.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, YouHuiMessage content, UIMessage message) {

        ViewHolder holder = (ViewHolder) v.getTag();

        // An empty photo path clears the image with a null resource; otherwise the path is
        // appended to a fixed host prefix.
        holder.img_pdc.setResource(TextUtils.isEmpty(content.getPhoto()) ? null : new Resource("http://shop.example/" + content.getPhoto()));

        String num = "";
        // Quantity suffix: num "3" gives "x3", so a price of 10 shows as "10元x3"; an empty num
        // adds nothing.
        if (!TextUtils.isEmpty(content.getNum())) {
            num = "x" + content.getNum();
        }

        holder.tv_price.setText(new StringBuilder().append(content.getPrice()).append("元").append(num).toString());

        // extra "0" shows the coupon text and an expiry date, extra "1" shows a title and digest,
        // and any other value sets neither text view.
        if ("0".equals(content.getExtra())) {
            holder.tv_type.setText(content.getYouhui());
            SimpleDateFormat sdf = new SimpleDateFormat("有效期至MM月dd日");
            // With no time the date is built from 0 ms; a time of "1500000000" seconds becomes
            // "1500000000000" ms before formatting.
            long time = 0;
            if (!TextUtils.isEmpty(content.getTime())) {
                // time is given in seconds
                time = Long.valueOf(new StringBuilder().append(content.getTime()).append("000").toString());
            }
            holder.tv_time.setText(sdf.format(new Date(time)));
        } else if ("1".equals(content.getExtra())) {
            holder.tv_type.setText(content.getTitle());
            holder.tv_time.setText(content.getDigest());
        }

    }

    @Override
    public Spannable getContentSummary(YouHuiMessage content) {
        // Fixed one-line preview that the kit shows for every message of this kind, whatever its
        // content.
        return new SpannableString("有劵发过来，快来拿吧!!!");
    }

    @Override
    public void onItemClick(final View view, int i, YouHuiMessage content, final UIMessage message) {

        // Without the shared context there is no stored user or API to call, so the tap is
        // ignored.
        if (RongCloudContext.getInstance() == null)
            return;

        final SaveInfoTools saveInfoTools = RongCloudContext.getInstance().getSaveInfoTools();

        // Sender ids may carry an "ry" marker; replace removes every occurrence, so "ry42" becomes
        // "42" before it is compared with the stored user_id.
        if (saveInfoTools.getData("user_id").equals(message.getSenderUserId().contains("ry") ? message.getSenderUserId().replace("ry", "") : message.getSenderUserId())) {
            ((BaseFragmentActivity) view.getContext()).toast("无法获取自己发送出去的劵!");
        } else {

            String type = "";
            String tgid = "";
            // Group conversations send type "1" and tgid "1"; any other conversation type sends
            // "0" and the message's num as tgid.
            if (Conversation.ConversationType.GROUP.equals(message.getConversationType())) {
                type = "1";
                tgid = "1";
            } else {
                type = "0";
                tgid = content.getNum();
            }

            // Arguments in order: user id, token, coupon id, extra, sender id with the marker
            // removed, conversation type code and tgid.
            RongCloudContext.getInstance().getMyApi().grabCoupon(saveInfoTools.getData("user_id")
                    , saveInfoTools.getData("token")
                    , content.getId()
                    , content.getExtra()
                    , message.getSenderUserId().contains("ry") ? message.getSenderUserId().replace("ry", "") : message.getSenderUserId()
                    , type
                    , tgid, new ApiCallback<ResultBean>() {
                        @Override
                        public void onFailure(AbstractHttpRequest<ResultBean> req, BaseException error) {
                            // The row may already be gone when the callback runs, so the view and
                            // its context are checked first; the context is cast to
                            // BaseFragmentActivity to show the toast.
                            if (null != view && view.getContext() != null) {
                                ((BaseFragmentActivity) view.getContext()).toast("抢劵失败!");
                            }
                        }

                        @Override
                        public void onComplete(AbstractHttpRequest<ResultBean> req, ResultBean response) {
                            // On success the server's own message text is shown, whether or not
                            // the coupon was actually granted.
                            if (null != view && view.getContext() != null) {
                                ((BaseFragmentActivity) view.getContext()).toast(response.getMessage());
                            }
                        }
                    });

        }
    }

    @Override
    public void onItemLongClick(View view, int i, YouHuiMessage content, UIMessage message) {

    }

    /**
     * Child views of one row, looked up once in newView and reused by every bindView call on that
     * row.
     */
    class ViewHolder {
        AsyncImageView img_pdc;
        TextView tv_price;
        TextView tv_type;
        TextView tv_time;
    }
}
