/*
 * Shows CommentItemBean items with an avatar, nickname, formatted time and content, recycling rows
 * through a view holder. The context is held through a WeakReference, but the constructor reads it
 * at once to take the inflater, display metrics and default avatar. setComments replaces the list,
 * appendComments extends it at the end, and addComment puts a new comment at the top. Each of
 * these calls notifyDataSetChanged.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CommentItemBean;
import com.privira.pts.tools.ImageOptionsFactory;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 菜吧详情-评论列表适配器
 */
public class CommentListAdapter extends BaseAdapter {
    /**
     * 弱引用外部Context
     */
    private WeakReference<Context> contextRef;
    private LayoutInflater inflater;
    private List<CommentItemBean> comments;
    private DisplayMetrics displayMetrics;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;

    /**
     * 默认头像
     */
    private Drawable defaultDrawable;
    /**
     * 时间格式化
     */
    private SimpleDateFormat dateFormat;

    /**
     * 构造函数
     *
     * @param context
     * @param comments 列表项数据
     */
    public CommentListAdapter(Context context, List<CommentItemBean> comments) {
        this.contextRef = new WeakReference<Context>(context);
        inflater = LayoutInflater.from(contextRef.get());
        // contextRef.get() is dereferenced only inside the constructor, where the context argument
        // still holds the object, so it cannot have been cleared yet.
        displayMetrics = contextRef.get().getResources().getDisplayMetrics();
        imageLoader = ImageLoader.getInstance();
        this.comments = comments;
        imageOptions = ImageOptionsFactory.getAvatarOptions();

        defaultDrawable = contextRef.get().getResources().getDrawable(R.drawable.default_user_head);
        // One formatter is reused for every row, printing year-month-day and 24-hour time.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public int getCount() {
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview_caiba_detail_comment, null);
            holder = new CommentViewHolder();
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_1);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_1);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_2);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_3);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        CommentItemBean data = comments.get(position);
        if (!TextUtils.isEmpty(data.getAvatar())) {
            // The avatar URL is a fixed prefix followed by the avatar path, loaded with the shared
            // avatar display options.
            imageLoader.displayImage("http://app.example/api/../" + data.getAvatar(), holder.avatarImage, imageOptions);
        } else {
            // Cancelling first keeps a load started for an earlier position of this recycled row
            // from later replacing the default avatar.
            imageLoader.cancelDisplayTask(holder.avatarImage);
            holder.avatarImage.setImageDrawable(defaultDrawable);
        }
        holder.contentText.setText(data.getContent());
        holder.nicknameText.setText(data.getNickname());
        if (!TextUtils.isEmpty(data.getTime())) {
            // getTime() is taken as seconds since the epoch, so "1500000000" becomes 1500000000000
            // ms. A non-numeric value throws NumberFormatException.
            Date date = new Date(Long.valueOf(data.getTime()) * 1000L);
            holder.timeText.setText(dateFormat.format(date));
        } else {
            // Cleared explicitly so a recycled row does not keep an earlier comment's time.
            holder.timeText.setText("");
        }

        return convertView;
    }

    public void setComments(List<CommentItemBean> comments) {
        // Keeps the caller's list itself, so later append or add calls also change that list.
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void appendComments(List<CommentItemBean> comments) {
        if (this.comments == null) {
            this.comments = new ArrayList<CommentItemBean>();
        }
        // Adds to the end of the list. A null argument makes addAll throw NullPointerException.
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    public void addComment(CommentItemBean comment) {
        if (comments == null) {
            comments = new ArrayList<CommentItemBean>();
        }
        // Inserted at index 0 so the newest comment shows first.
        comments.add(0, comment);
        notifyDataSetChanged();
    }

    /**
     * 列表项ViewHolder
     */
    class CommentViewHolder {
        public ImageView avatarImage;
        public TextView nicknameText;
        public TextView timeText;
        public TextView contentText;
    }
}
