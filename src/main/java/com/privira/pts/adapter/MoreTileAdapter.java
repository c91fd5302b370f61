/*
 * Lays out Region2 tiles as equal squares in a grid and appends one extra tile after the last
 * region, styled as a "更多" entry with an arrow and a filled rounded background. The extra tile
 * sits at index items.size(): getCount adds one for it, getTile returns an empty Region2 there and
 * getItemId gives -1. Because the grid recycles views, the plain tile look is captured once before
 * the first extra-tile styling and restored onto ordinary tiles afterwards.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.widget.AbsListView;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.Region2;
import com.privira.pts.tools.BaseListAdapter;
import com.privira.pts.tools.ViewHolder;

import java.util.List;

public class MoreTileAdapter extends BaseListAdapter {

    private Context context2;
    private DisplayMetrics displayMetrics;
    // Plain-tile look, taken from a view before it is first styled as the "更多" tile.
    private boolean tileStyleSaved;
    private Drawable.ConstantState tileBackground;
    private int[] tilePadding;

    public MoreTileAdapter(Context context,List items,int layoutId) {
        super(context, items, layoutId);
        displayMetrics = context.getResources().getDisplayMetrics();
        this.items = items;
        this.context2 = context;
    }

    @Override
    public void bindHolder(ViewHolder holder, Object item) {
        bindTile(holder, (Region2) item);
    }

    @Override
    public Object getItem(int position) {
        return this.getTile(position);
    }


    public void bindTile(ViewHolder h, Region2 tile) {
        h.setText3(tile.getName());
        // Tiles are square with side (screen width - 65 dp) / 4, so at 1080 px and density 3 each
        // side is (1080 - 195) / 4 = 221 px after truncation.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                (int) ((displayMetrics.widthPixels - 65 * displayMetrics.density)/4),
                (int) ((displayMetrics.widthPixels - 65 * displayMetrics.density)/4));


        h.getConvertView().setLayoutParams(layoutParams);
        if(h.getPosition() == items.size()){
            //“更多”选项
            TextView view =  (TextView) h.getConvertView();
            // Capture happens only the first time, before any view has been given the extra-tile
            // styling, so the background and padding read here are the plain ones. Keeping the
            // ConstantState lets each restored tile get its own new Drawable instead of sharing
            // one object.
            if(!tileStyleSaved){
                Drawable bg = view.getBackground();
                tileBackground = bg == null ? null : bg.getConstantState();
                tilePadding = new int[]{view.getPaddingLeft(),view.getPaddingTop(),view.getPaddingRight(),view.getPaddingBottom()};
                tileStyleSaved = true;
            }
            view.setText("更多");
            Drawable drawable = context2.getResources().getDrawable(R.drawable.ttw_more_arrow);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            view.setCompoundDrawables(null,null,drawable,null);
            // Padding here, and the corner radius below, are raw pixel values, not scaled by
            // density.
            view.setPadding(20,0,20,0);
            GradientDrawable drawable2 = new GradientDrawable();
            drawable2.setColor(0xffc9bb9b);
            drawable2.setCornerRadius(8);
            view.setBackgroundDrawable(drawable2);
        } else if(tileStyleSaved){
            TextView view =  (TextView) h.getConvertView();
            view.setCompoundDrawables(null,null,null,null);
            view.setBackgroundDrawable(tileBackground == null ? null : tileBackground.newDrawable());
            view.setPadding(tilePadding[0],tilePadding[1],tilePadding[2],tilePadding[3]);
        }
    }

    @Override
    public long getItemId(int position) {
        long id ;
        try {
            // Parsing failures, such as a non-numeric id, fall back to 0 rather than failing the
            // adapter.
            id = position == items.size() ? -1 : Long.parseLong(((Region2) items.get(position)).getId());
        }catch (Exception e){
            e.printStackTrace();
            id = 0;
        }
        return id;
    }

    public Region2 getTile(int position) {

        if(position == items.size()){
            return new Region2();
        }

        return (Region2) super.getItem(position);
    }

    @Override
    public int getCount() {
        // An empty or null list still yields one tile, the extra one, at position 0.
        return (items != null && items.size() != 0) ? super.getCount() + 1 : 1;
    }
}
