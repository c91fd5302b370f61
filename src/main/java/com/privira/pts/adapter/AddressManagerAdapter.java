/*
 * Binds address beans to list rows, showing name, phone and a combined address line, plus an
 * optional checkbox. A checkbox click clears the selection flag on every item, then sets only the
 * clicked one, and redraws the list. getSelectedAddress reads those flags back, so the flags
 * stored in the shared data list are the only selection state. The caller controls checkbox
 * visibility through setCheckBoxShow.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.AddressItemBean;
import com.privira.pts.tools.CommonAdapter;
import com.privira.pts.tools.ViewHolder;

import java.util.List;

/**
 * 地址管理适配器
 */
public class AddressManagerAdapter extends CommonAdapter<AddressItemBean> {

    //是否显示复选框
    private boolean isShowBox = true;

    public AddressManagerAdapter(Context context, List<AddressItemBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(final ViewHolder helper, AddressItemBean item) {
        helper.setText(R.id.address_name, item.getName());
        helper.setText(R.id.address_tel, item.getTel());
        // The two address parts are joined directly, with no separator between them.
        helper.setText(R.id.address_address, item.getAddress() + item.getSmall_address());
        final CheckBox box = helper.getView(R.id.checkbox);
        // Visibility is set in both branches because recycled rows may carry the other state.
        if (!isShowBox) {
            box.setVisibility(View.GONE);
        } else {
            box.setVisibility(View.VISIBLE);
        }
        // The checked state is always restored from the bean, so a recycled row never shows the
        // previous row's tick.
        box.setChecked(item.isSelect());
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelect;
                // The position is read when the click happens, not when the row is bound, so a
                // recycled row toggles the item it shows now; clicking an already selected item
                // unselects it.
                if (mDatas.get(helper.getPosition()).isSelect()) {
                    isSelect = false;
                } else {
                    isSelect = true;
                }
                // Clearing every flag first means at most one item is selected after a click, or
                // none if the click unselected it.
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).setSelect(false);
                }
                mDatas.get(helper.getPosition()).setSelect(isSelect);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 移除元素
     *
     * @param position 将item从mDatas集合中移出
     */
    public void remove(int position) {
        // Only the data changes here; the caller must call notifyDataSetChanged to refresh the
        // list.
        mDatas.remove(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the bean's own id, not from its position.
        return mDatas.get(position).getId();
    }

    /**
     * @return 获取选中的Item
     */
    public AddressItemBean getSelectedAddress() {
        AddressItemBean bean = null;
        if (mDatas != null && mDatas.size() != 0) {
            // The whole list is scanned and later matches overwrite earlier ones, so the last
            // selected item wins; null comes back for an empty list or when nothing is selected.
            for (int i = 0; i < mDatas.size(); i++) {
                AddressItemBean item = mDatas.get(i);
                if (item.isSelect()) {
                    bean = item;
                }
            }
        }
        return bean;
    }

    /**
     * @param isShowBox 设置是否显示复选框
     */
    public void setCheckBoxShow(boolean isShowBox) {
        // Takes effect only on the next redraw, because nothing is notified here.
        this.isShowBox = isShowBox;
    }
}
