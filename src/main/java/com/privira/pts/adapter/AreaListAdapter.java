/*
 * Shows the name of each CityAreaItem in a list and highlights the row whose position equals the
 * static selectedIndex with a selected background and accent text color. Every other row gets a
 * plain background and black text. Because selectedIndex is static, all instances of this adapter
 * share one selection, and setSelectedIndex changes it for each of them.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.view.sortlistview.CityAreaItem;

import java.util.List;

/**
 * 城市区域适配器
 */
public class AreaListAdapter extends BaseAdapter {

    /**
     * Static, so every AreaListAdapter shares it. A value outside 0..count-1 leaves no row
     * highlighted.
     */
    public static int selectedIndex = 0;
    private Context context;
    private List<? extends CityAreaItem> areas;

    public AreaListAdapter(Context context, List<? extends CityAreaItem> areas) {
        this.context = context;
        this.areas = areas;
    }

    @Override
    public int getCount() {
        return areas != null ? areas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the index and does not refresh the list. Rows show the new highlight the next
     * time getView is called for them.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so nothing from an
        // earlier position carries over to this row.
        convertView = LayoutInflater.from(context).inflate(R.layout.area_on_main_select_item, null);
        TextView itme_text = (TextView) convertView.findViewById(R.id.tv_area_item);
        itme_text.setText(areas.get(position).getName());

        if (position != selectedIndex) {
            convertView.setBackgroundResource(R.drawable.area_unselected_bg);
            itme_text.setTextColor(Color.BLACK);
        } else {
            convertView.setBackgroundResource(R.drawable.area_selected_bg);
            itme_text.setTextColor(0xffdc5562);
        }
        return convertView;
    }
}
