/*
 * Binds each wallet item's name to the third text slot of the shared ViewHolder, passing the
 * context, list and layout ID on to BaseListAdapter.
 */
package com.privira.pts.adapter;

import android.content.Context;

import com.privira.pts.data.newest.WalletItem;
import com.privira.pts.tools.BaseListAdapter;
import com.privira.pts.tools.ViewHolder;

import java.util.List;

public class TextItemAdapter extends BaseListAdapter<WalletItem> {
    public TextItemAdapter(Context context, List<WalletItem> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindHolder(ViewHolder holder, WalletItem item) {
        holder.setText3(item.getName());
    }
}
