/*
 * Shows circle comments, each row holding a name area (the commenter, plus an optional reply
 * target) and a separate body text. Because the body is its own TextView, getView measures the
 * name area and pads the body with spaces so the comment starts after the names. The width of one
 * space comes from a 16 sp Paint measurement made once in the constructor. The name views carry
 * user IDs as tags, and UserClickListener turns a tap into a profile screen unless the ID belongs
 * to the logged-in user; addComment and addComments append and refresh, creating the list when it
 * is null.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privira.pts.activity.CaiYouInfoActivity;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaiYouQuanCommentItemBean;
import com.privira.pts.tools.PreferenceStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 采友圈评论列表适配器
 */
public class CommentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private WeakReference<Context> contextRef;
    private List<CaiYouQuanCommentItemBean> comments;
    private DisplayMetrics metrics;
    private PreferenceStore prefs;
    /**
     * Pixel width of one space at 16 sp, the unit used to turn the name area's pixel width into a
     * count of spaces.
     */
    private float spaceWidth = 0.0F;

    //得到每个子项目的widget
    class CommentHolder {
        public TextView replyContent;
        public TextView replyLabel;
        public TextView replyUser;
        public TextView bodyText;
        public LinearLayout replyLayout;
    }

    class UserClickListener implements View.OnClickListener {
        UserClickListener() {
        }

        @Override
        public void onClick(View view) {
            // A view with no tag, such as the reply-target name on a comment without a reply, does
            // nothing when tapped.
            if (view.getTag() != null) {
                String userId = String.valueOf(view.getTag());
                // The logged-in user's ID comes from preferences, so tapping your own name opens
                // nothing.
                if (!CommentAdapter.this.prefs.getString("user_id").equals(userId)) {
                    Intent intent = new Intent((Context) CommentAdapter.this.contextRef.get(), CaiYouInfoActivity.class);
                    intent.putExtra("id", userId);
                    ((Context) CommentAdapter.this.contextRef.get()).startActivity(intent);
                }
            }
        }
    }

    public CommentAdapter(Context context, List<CaiYouQuanCommentItemBean> comments) {
        this.contextRef = new WeakReference(context);
        this.inflater = LayoutInflater.from((Context) this.contextRef.get());
        this.metrics = context.getResources().getDisplayMetrics();
        Paint paint = new Paint();
        // Unit 2 is sp, so the measured space width follows the user's font scale.
        paint.setTextSize(TypedValue.applyDimension(2, 16.0F, this.metrics));
        this.spaceWidth = paint.measureText(" ");
        this.comments = comments;
        this.prefs = new PreferenceStore(context);
    }

    @Override
    public int getCount() {
        if (this.comments != null) {
            return this.comments.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return this.comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_listview_caiyou_quan_trends_comment, null);
            holder = new CommentHolder();
            holder.bodyText = ((TextView) convertView.findViewById(R.id.tv_1));
            holder.replyContent = ((TextView) convertView.findViewById(R.id.tv_2));
            holder.replyLabel = ((TextView) convertView.findViewById(R.id.tv_u1));
            holder.replyUser = ((TextView) convertView.findViewById(R.id.tv_3));
            holder.replyLayout = ((LinearLayout) convertView.findViewById(R.id.linear_u1));
            // Both name views share the same logic, and each click reads the user ID from the
            // tapped view's tag, which getView sets per row.
            holder.replyContent.setOnClickListener(new UserClickListener());
            holder.replyUser.setOnClickListener(new UserClickListener());
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }

        CaiYouQuanCommentItemBean comment = (CaiYouQuanCommentItemBean) this.comments.get(position);
        // With a reply, the first view shows the commenter and the second shows the reply target
        // followed by a full-width colon. Without one, the colon moves to the commenter and the
        // target is cleared.
        if (!TextUtils.isEmpty(comment.getReplyUserName())) {
            holder.replyLabel.setVisibility(View.VISIBLE);
            holder.replyContent.setText(comment.getUserName());
            holder.replyUser.setText(new StringBuilder(String.valueOf(comment.getReplyUserName())).append("：").toString());
            // The reply target's user ID, read by UserClickListener on tap.
            holder.replyUser.setTag(comment.getReplyUserId());
        } else {
            holder.replyLabel.setVisibility(View.GONE);
            holder.replyContent.setText(new StringBuilder(String.valueOf(comment.getUserName())).append("：").toString());
            holder.replyUser.setText("");
            // Cleared so a recycled row cannot open the previous row's reply target.
            holder.replyUser.setTag(null);
        }

        //评论者的用户id
        holder.replyContent.setTag(comment.getUserId());
        // The name area is measured with unspecified specs after the names are set, so the width
        // reflects this row's names and not what the recycled view last held. getMeasuredWidth
        // below is only valid after this call.
        holder.replyLayout.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        StringBuffer buffer = new StringBuffer();

        //用空格占住名字部分的宽度，评论内容接在其后
        int i = (int) Math.ceil(holder.replyLayout.getMeasuredWidth() / this.spaceWidth);
        for (int j = 0; j < i; j++) {
            buffer.append(" ");
        }
        buffer.append(comment.getContent());
        holder.bodyText.setText(buffer.toString());
        return convertView;
    }

    //添加更多评论
    public void addComments(List<CaiYouQuanCommentItemBean> list) {
        // Null input is ignored and triggers no refresh.
        if (list != null) {
            if (this.comments == null) {
                this.comments = new ArrayList();
            }
            this.comments.addAll(list);
            notifyDataSetChanged();
        }
    }

    //添加评论
    public void addComment(CaiYouQuanCommentItemBean comment) {
        if (comment != null) {
            if (this.comments == null) {
                this.comments = new ArrayList();
            }
            this.comments.add(comment);
            notifyDataSetChanged();
        }
    }
}
