/*
 * Positive-button handler for the receive-confirmation dialog: it asks the owning fragment,
 * reached through OrderClickListener and its adapter, to run requestGoodsBack for the order
 * captured when the dialog was built, then closes the dialog.
 */
package com.privira.pts.adapter;

import android.content.DialogInterface;

import com.privira.pts.data.newest.Order;

class ConfirmReceiptListener implements DialogInterface.OnClickListener {
    final OrderClickListener parent;
    private final Order order;

    ConfirmReceiptListener(OrderClickListener orderClickListener, Order order) {
        parent = orderClickListener;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The reason is an empty string because this dialog collects no text, unlike the refund
        // and return reason dialogs.
        parent.adapter.fragment.requestGoodsBack(order.getId(), "6", 10, "");
        dialog.dismiss();
    }
}
