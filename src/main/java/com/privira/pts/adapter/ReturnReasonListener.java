package com.privira.pts.adapter;

import com.privira.pts.data.newest.Order;
import com.privira.pts.widget.InputPasswordDialog;

/**
 * Called with the reason typed in the dialog. Sends it as a return request for the order captured
 * when the dialog opened.
 */
class ReturnReasonListener implements InputPasswordDialog.OnPasswordConfirmListener {
    final OrderClickListener parent;
    private final Order order;

    ReturnReasonListener(OrderClickListener orderClickListener, Order order) {
        parent = orderClickListener;
        this.order = order;
    }

    @Override
    public void onConfirm(String reason) {
        parent.adapter.fragment.requestGoodsBack(order.getId(), "3", 7, reason);
    }
}
