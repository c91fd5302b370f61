/*
 * Feeds a list of CaiYouShangItemBean rows, each showing an avatar, a name and, for the first row
 * of each letter group, a catalog header with its sort letters. getView decides whether to show
 * the header by asking getSectionForPosition for the row's first sort character and
 * getPositionForSection for the first index with that character. The grouping therefore only reads
 * well when the list is already ordered by sort letters. Avatars load through the shared
 * ImageLoader with the avatar options, or fall back to a placeholder drawable, and setItems swaps
 * the whole list and refreshes.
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaiYouShangItemBean;
import com.privira.pts.tools.ImageOptionsFactory;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 *
 * 按首字母分组显示的列表适配器
 */
public class AreaSortAdapter extends BaseAdapter implements SectionIndexer {
    private LayoutInflater inflater;
    private List<CaiYouShangItemBean> items;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private Drawable placeholder;
    private WeakReference<Context> contextRef;

    //得到子项目组件的类
    class AreaHolder {
        public ImageView avatar;
        public TextView catalogText;
        public TextView titleText;
    }

    public AreaSortAdapter(Context context, List<CaiYouShangItemBean> list) {
        // Only a weak reference to the context is kept; the inflater and placeholder are resolved
        // once here, while the caller still passes the context in directly.
        this.contextRef = new WeakReference(context);
        this.items = list;
        this.imageLoader = ImageLoader.getInstance();
        this.imageOptions = ImageOptionsFactory.getAvatarOptions();
        this.inflater = LayoutInflater.from((Context) this.contextRef.get());
        this.placeholder = context.getResources().getDrawable(R.drawable.default_user_head);
    }

    @Override
    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //设置每个子项目的布局和内容
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaHolder holder;

        //设置每个子项目的布局的实例
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.area_sort_item02, null);
            holder = new AreaHolder();
            holder.catalogText = ((TextView) convertView.findViewById(R.id.catalog));
            holder.titleText = ((TextView) convertView.findViewById(R.id.title));
            holder.avatar = ((ImageView) convertView.findViewById(R.id.iv_header));
            convertView.setTag(holder);
        } else {
            holder = (AreaHolder) convertView.getTag();
        }

        //得到对应子项目的对象内容
        CaiYouShangItemBean item = (CaiYouShangItemBean) this.items.get(position);
        if (!TextUtils.isEmpty(item.getHeader())) {
            // The header is a relative path appended to a fixed server base address and loaded
            // with the shared avatar options.
            this.imageLoader.displayImage("http://app-server.example/" + item.getHeader(), holder.avatar, this.imageOptions);
        } else {
            // A recycled row may still have a pending load for its previous item, so that task is
            // cancelled before the placeholder is set; otherwise the late load could replace it.
            this.imageLoader.cancelDisplayTask(holder.avatar);
            holder.avatar.setImageDrawable(this.placeholder);
        }

        // Example: with sort letters A, A, B, position 1 gives section 65, and the first index
        // with A is 0, so 1 ≠ 0 and the header is hidden; position 2 gives 66, whose first match
        // is 2, so the header shows.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.catalogText.setVisibility(View.VISIBLE);
            holder.catalogText.setText(item.getSortLetters());
        } else {
            holder.catalogText.setVisibility(View.GONE);
        }
        holder.titleText.setText(item.getName());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // This is a linear scan on every call, so each getView costs a pass over the list. Each
        // item's letters are upper-cased before they are compared with the section code, and the
        // method returns -1 when nothing matches.
        for (int i = 0; i < getCount(); i++) {
            if (((CaiYouShangItemBean) this.items.get(i)).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the first sort character, not converted; an empty
        // sort-letters string makes charAt(0) throw here.
        return ((CaiYouShangItemBean) this.items.get(position)).getSortLetters().charAt(0);
    }

    /**
     * Stores the given reference rather than a copy, so the adapter and the caller share the same
     * list.
     */
    public void setItems(List<CaiYouShangItemBean> list) {
        this.items = list;
        notifyDataSetChanged();
    }
}
