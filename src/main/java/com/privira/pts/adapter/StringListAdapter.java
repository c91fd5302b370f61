/*
 * Shows circle type names, each as a single centered TextView of fixed height built in code rather
 * than inflated from a layout.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privira.pts.data.newest.CaiYouQuanType;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 *
 * 采圈的类型列表适配器
 */
public class StringListAdapter extends BaseAdapter {
    private WeakReference<Context> contextRef;
    private List<CaiYouQuanType> items;
    private AbsListView.LayoutParams itemParams;

    //获取屏幕分辨率
    private DisplayMetrics metrics;

    public StringListAdapter(Context context, List<CaiYouQuanType> items) {
        this.contextRef = new WeakReference(context);
        this.items = items;
        this.metrics = context.getResources().getDisplayMetrics();
        // Full width (-1 is MATCH_PARENT) and 50 scaled units tall; for example, scaled density 2
        // gives 100 px.
        this.itemParams = new AbsListView.LayoutParams(-1, (int) (50.0F * this.metrics.scaledDensity));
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call and convertView is never reused, so each row is
        // styled from scratch.
        TextView textView = new TextView((Context) this.contextRef.get());
        textView.setTextColor(-1);
        // Unit 2 is sp, so the size 18 follows the user's font scale.
        textView.setTextSize(2, 18.0F);
        textView.setGravity(17);
        textView.setLayoutParams(this.itemParams);
        textView.setText(((CaiYouQuanType) this.items.get(position)).getName());
        return textView;
    }
}
