/*
 * Opens the order detail screen when an order row's goods area is tapped: OrderListAdapter creates
 * one per bound row, capturing that row's Order, and the click starts OrderDetailActivity with the
 * order id under the extra key "id".
 */
package com.privira.pts.adapter;

import android.content.Intent;
import android.view.View;

import com.privira.pts.activity.OrderDetailActivity;
import com.privira.pts.data.newest.Order;

class OpenDetailListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final Order order;

    OpenDetailListener(OrderListAdapter orderListAdapter, Order order) {
        adapter = orderListAdapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, OrderDetailActivity.class);
        intent.putExtra("id", order.getId());
        adapter.context.startActivity(intent);
    }
}
