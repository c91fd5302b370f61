/*
 * Supplies region names to a wheel view. The item count is zero for a null list, and getItemText
 * returns null instead of throwing for a negative index or one at or beyond the list size.
 */
package com.privira.pts.adapter;

import android.content.Context;

import com.privira.pts.data.newest.Region;
import com.privira.pts.view.wheelview.BaseWheelTextAdapter;

import java.util.List;

public class WheelTextAdapter extends BaseWheelTextAdapter {
    private List<Region> items;

    public WheelTextAdapter(Context context, List<Region> list) {
        super(context);
        this.items = list;
    }

    @Override
    public int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    protected CharSequence getItemText(int index) {
        if (index < 0) return null;

        if (index < this.items.size()) {
            return this.items.get(index).getName();
        }
        return null;
    }
}
