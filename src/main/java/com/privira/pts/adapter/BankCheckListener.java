/*
 * Click handler for one bank row's check box that keeps at most one bank checked in the adapter's
 * shared list and then refreshes the list.
 */
package com.privira.pts.adapter;

import android.view.View;

import com.privira.pts.data.newest.BankCardBean;

class BankCheckListener implements View.OnClickListener {

    final BankListAdapter adapter;
    private final int position;

    BankCheckListener(BankListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 单选：先全部取消，再切换当前项
        boolean newSelect = !adapter.banks.get(position).isChecked();
        // newSelect is read before this loop clears every flag. Tapping the bank that is already
        // checked therefore leaves none checked, and tapping any other bank checks only that one.
        for (int i = 0; i < adapter.banks.size(); i++) {
            BankCardBean bank = adapter.banks.get(i);
            bank.setChecked(false);
        }
        adapter.banks.get(position).setChecked(newSelect);
        adapter.notifyDataSetChanged();
    }
}
