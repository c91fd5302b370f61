/*
 * Lists payment options built from three parallel resource arrays of icons, names and
 * descriptions, and keeps a single choice in the selected flags. Tapping a row's check image
 * clears every flag and sets the tapped index only if it was not already selected, then refreshes
 * so getView redraws each check from the flags. getSelectedIndex reads the result, with index 0
 * chosen at construction.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.activity.R;

import java.lang.ref.WeakReference;

/**
 * 支付方式
 */

public class PayTypeAdapter extends BaseAdapter {

    private WeakReference<Context> contextRef;
    private int[] icons;
    private String[] names;
    private String[] digests;
    private LayoutInflater inflater;
    /**
     * One flag per option, sized for three; at most one is true after any tap.
     */
    private boolean[] selected = new boolean[3];

    public PayTypeAdapter(Context context) {
        selected[0] = true;
        contextRef = new WeakReference<>(context);
        inflater = LayoutInflater.from(contextRef.get());

        // Copies each drawable id out of the typed array, using 0 for an entry without one, before
        // recycling it.
        TypedArray imgs = contextRef.get().getResources().obtainTypedArray(R.array.pay_type_img);
        icons = new int[imgs.length()];
        for (int i = 0; i < imgs.length(); i++) {
            icons[i] = imgs.getResourceId(i, 0);
        }
        imgs.recycle();

        names = contextRef.get().getResources().getStringArray(R.array.pay_type_name);

        digests = contextRef.get().getResources().getStringArray(R.array.pay_type_digest);
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int i) {
        return names[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        PayTypeHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview_pdc_pay_type, null);
            holder = new PayTypeHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.iv_1);
            holder.title = (TextView) convertView.findViewById(R.id.tv_1);
            holder.digest = (TextView) convertView.findViewById(R.id.tv_2);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.iv_2);
            // One listener per inflated view; it finds its row from the tag set on every bind
            // below, since a recycled view can move to another position.
            holder.checkBox.setOnClickListener(new SelectListener());

            convertView.setTag(holder);
        } else {
            holder = (PayTypeHolder) convertView.getTag();
        }

        holder.checkBox.setTag(i);
        if (selected[i]) {
            holder.checkBox.setSelected(true);
        } else {
            holder.checkBox.setSelected(false);
        }

        holder.icon.setImageResource(icons[i]);
        holder.title.setText(names[i]);
        holder.digest.setText(digests[i]);
        return convertView;
    }

    /**
     * Returns the first selected index, or -1 once a tap has deselected the current choice; e.g.
     * flags {false, true, false} give 1.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                return i;
            }
        }
        return -1;
    }

    class SelectListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Tapping the already selected check clears all flags, so {true, false, false} tapped
            // at 0 leaves nothing chosen, while tapping row 2 instead gives {false, false, true}.
            for (int j = 0; j < selected.length; j++) {
                selected[j] = false;
            }
            if (!v.isSelected()) {
                selected[(int) v.getTag()] = true;
            }
            notifyDataSetChanged();
        }
    }

    class PayTypeHolder {
        public ImageView icon;
        public TextView title;
        public ImageView checkBox;
        public TextView digest;
    }

}
