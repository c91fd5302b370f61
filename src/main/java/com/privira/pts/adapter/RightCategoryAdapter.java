/*
 * Shows Region2 names as fixed-height category rows; each getView inflates a new row, and
 * setRegions replaces the list and refreshes.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.Region2;

import java.util.List;

public class RightCategoryAdapter extends BaseAdapter {
    private Context context;
    private List<Region2> regions;
    /**
     * Captured once for its density, which converts the row height from dp to pixels.
     */
    DisplayMetrics metrics;

    public RightCategoryAdapter(Context context, List<Region2> regions) {
        this.context = context;
        this.regions = regions;
        metrics = context.getResources().getDisplayMetrics();
    }

    public void setRegions(List<Region2> regions) {
        this.regions = regions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return regions != null ? regions.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return regions.get(i);
    }

    @Override
    public long getItemId(int i) {
        long id = 0;
        try {
            // A non-numeric id prints the stack trace and falls back to 0, so several rows can
            // share id 0.
            id = Long.parseLong(regions.get(i).getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.listview_right_category_item, null);
        // Row height is 50 dp times the screen density, truncated by the cast: density 2.0 gives
        // 100 px and 1.5 gives 75.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (50 * metrics.density)));
        TextView catetextView = (TextView) view.findViewById(R.id.tv_region);
        catetextView.setText(regions.get(i).getName());
        return view;
    }
}
