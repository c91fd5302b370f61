/*
 * Adapts a list of Region2 items for a list view, showing each name in a freshly inflated row;
 * setRegions swaps the list and refreshes.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.Region2;

import java.util.List;

public class RegionAdapter extends BaseAdapter {
    /**
     * Static, so shared by every instance; getView overwrites it with each position it binds,
     * leaving the index of the most recently drawn row.
     */
    public static int selectedPosition = 0;
    private Context context;
    private List<Region2> regions;

    public RegionAdapter(Context context, List<Region2> regions) {
        this.context = context;
        this.regions = regions;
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
            // Ids are parsed from the region's string id; a non-numeric id such as "a1" prints the
            // stack trace and yields 0.
            id = Long.parseLong(regions.get(i).getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.right_region_item, null);
        TextView region = (TextView) view.findViewById(R.id.tv_region);
        selectedPosition = i;
        region.setText(regions.get(i).getName());
        return view;
    }
}
