/*
 * Supplies square, centered text cells for a grid of CategoryItem objects and styles each cell by
 * the item's selected flag. The cell size is computed once in the constructor from the screen
 * width. The two background drawables are loaded once and shared by all cells. setItemSelected
 * changes an item's flag and refreshes the grid, so selection goes through the data and not
 * through the views.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CategoryItem;

import java.util.List;

/**
 * 可选项网格适配器
 */
public class ChoiceGridAdapter extends BaseAdapter {

    private Context context;
    private List<CategoryItem> items;
    private AbsListView.LayoutParams itemLayoutParams;
    private Drawable selectedBackground, unselectedBackground;
    private DisplayMetrics displayMetrics;

    public ChoiceGridAdapter(Context context, List<CategoryItem> items) {
        this.context = context;
        this.items = items;
        displayMetrics = context.getResources().getDisplayMetrics();
        // Takes the screen width minus 70 scaled pixels and splits it into five columns. For
        // example, 1080 px at scaledDensity 3 gives (1080 - 210) / 5 = 174 px per side, with
        // integer division truncating.
        int glSize = (int) (displayMetrics.widthPixels - 70 * displayMetrics.scaledDensity) / 5;
        itemLayoutParams = new AbsListView.LayoutParams(glSize, glSize);
        selectedBackground = this.context.getResources().getDrawable(R.drawable.shape_splash_choice_selected);
        unselectedBackground = this.context.getResources().getDrawable(R.drawable.shape_splash_choice_unselect);
    }

    @Override
    public int getCount() {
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
        TextView itemView;
        if (convertView == null) {
            // Cells are plain TextViews built in code. Size, gravity and text size are set only
            // when a cell is first created, and recycled cells keep them.
            itemView = new TextView(context);
            itemView.setGravity(Gravity.CENTER);
            itemView.setLayoutParams(itemLayoutParams);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            itemView = (TextView) convertView;
        }
        CategoryItem data = items.get(position);
        itemView.setText(data.getName());
        if (data.isSelected()) {
            itemView.setBackgroundDrawable(selectedBackground);
            itemView.setTextColor(0xffcb9c36);
        } else {
            itemView.setBackgroundDrawable(unselectedBackground);
            itemView.setTextColor(0xff918769);
        }
        return itemView;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it show in the grid
     * after the next refresh.
     */
    public List<CategoryItem> getItems() {
        return items;
    }

    /**
     * Has no effect when the list is null. A position outside the list throws from List.get.
     */
    public void setItemSelected(int position, boolean selected) {
        if (items != null) {
            CategoryItem data = items.get(position);
            data.setSelected(selected);
            notifyDataSetChanged();
        }
    }
}
