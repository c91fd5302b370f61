/*
 * Binds bank card beans to rows built from a layout the caller supplies, showing name, digest, a
 * logo loaded through ImageLoader and a check box. Rows are recycled through a holder kept in each
 * view's tag. Each bind attaches a fresh BankCheckListener that edits the banks list directly and
 * calls notifyDataSetChanged, so the adapter and the listener share that list.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.BankCardBean;

import java.util.List;

public class BankListAdapter extends BaseAdapter {

    /**
     * Package-private so BankCheckListener can read and change each bean's checked flag.
     */
    List<BankCardBean> banks;
    LayoutInflater inflater;
    /**
     * The row layout must contain the bank_digest, bank_name, bank_logo and checkboxx views, or
     * the holder fields stay null and binding fails.
     */
    int itemLayoutRes;

    public BankListAdapter(Context context, List<BankCardBean> banks, int itemLayoutRes) {
        this.banks = banks;
        this.itemLayoutRes = itemLayoutRes;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return banks != null ? banks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {

        BankViewHolder holder;
        if (convertView == null) {
            holder = new BankViewHolder();
            convertView = inflater.inflate(itemLayoutRes, null);

            holder.digestText = (TextView) convertView.findViewById(R.id.bank_digest);
            holder.nameText = (TextView) convertView.findViewById(R.id.bank_name);
            holder.logoImage = (ImageView) convertView.findViewById(R.id.bank_logo);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkboxx);

            convertView.setTag(holder);
        } else {
            holder = (BankViewHolder) convertView.getTag();
        }

        BankCardBean data = banks.get(pos);
        holder.nameText.setText(data.getName());
        holder.digestText.setText(data.getDigest());
        if (!TextUtils.isEmpty(data.getLogo())) {
            ImageLoader.getInstance().displayImage("http://app.example/" + data.getLogo(), holder.logoImage);
        } else {
            // A recycled row may still have a load pending for an earlier position. Cancelling it
            // and clearing the image keeps that logo from appearing on a bank that has no logo.
            ImageLoader.getInstance().cancelDisplayTask(holder.logoImage);
            holder.logoImage.setImageDrawable(null);
        }

        CheckBox check = holder.checkBox;
        check.setChecked(data.isChecked());
        // A new listener is created on each bind, so a recycled check box acts on the position it
        // now shows and not on the one it was first created for.
        check.setOnClickListener(new BankCheckListener(this, pos));

        return convertView;
    }

    class BankViewHolder {
        public TextView nameText, digestText;
        public ImageView logoImage;
        public CheckBox checkBox;
    }
}
