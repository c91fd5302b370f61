/*
 * Dispatches clicks from the action buttons of OrderListAdapter rows by view id. Each button
 * carries its row position as its tag, which is used to fetch the Order from the adapter's list.
 * The chosen case then starts the review activity, shows a confirmation or reason-input dialog
 * whose listeners call back into the fragment, or hands the order straight to a fragment method.
 * One instance is shared by all rows of an adapter, so it holds no per-row state.
 */
package com.privira.pts.adapter;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.privira.pts.activity.PinJiaActivity;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.Order;
import com.privira.pts.widget.InputPasswordDialog;

import java.io.Serializable;

class OrderClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;

    OrderClickListener(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Log.e("order", v.getTag() + "");
        switch (v.getId()) {
            case R.id.pinjiashanjia: // 评价
                // The tag must be the Integer position set by OrderListAdapter; a view without
                // that tag fails the cast or the unboxing.
                Order order = adapter.orders.get((Integer) v.getTag());
                intent.setClass(adapter.context, PinJiaActivity.class);
                intent.putExtra("order_id", order.getId());
                // The goods list is cast to Serializable for the extra, so the object returned by
                // getGoodsList must be serializable at runtime.
                intent.putExtra("list", (Serializable) order.getGoodsList());
                adapter.context.startActivity(intent);
                break;
            case R.id.querensouhuo: // 确认收货
                order = adapter.orders.get((Integer) v.getTag());
                // Receipt is only confirmed through the dialog's positive button, handled by
                // ConfirmReceiptListener; the negative button just closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context).setTitle("提示")
                        .setMessage("确认收货后，不能退货退款!").setNegativeButton("取消", new CancelClickListener(this))
                        .setPositiveButton("确定", new ConfirmReceiptListener(this, order));
                builder.show();
                break;
            case R.id.cakanwuliu:
                order = adapter.orders.get((Integer) v.getTag());
                adapter.fragment.openOrderDetail(order.getId());
                break;
            case R.id.shenqintuihuo:// 申请退货
                order = adapter.orders.get((Integer) v.getTag());
                // Input mode 1 is used for both return and refund dialogs; the listener attached
                // decides which request is sent with the typed reason.
                InputPasswordDialog dialog = new InputPasswordDialog(adapter.context, R.style.DailyDiscountTypeDialogStyle);
                dialog.setInputMode(1);
                dialog.setConfirmListener(new ReturnReasonListener(this, order));
                dialog.show();
                break;
            case R.id.shenqintuikuan: // 申请退款
                order = adapter.orders.get((Integer) v.getTag());
                dialog = new InputPasswordDialog(adapter.context, R.style.DailyDiscountTypeDialogStyle);
                dialog.setInputMode(1);
                dialog.setConfirmListener(new RefundReasonListener(this, order));
                dialog.show();
                break;
            case R.id.writekuaihao:// 书写快递单号
                order = adapter.orders.get((Integer) v.getTag());
                adapter.fragment.showReasonDialog(order.getId());
                break;
            case R.id.kan_reason: // 查看原因
                order = adapter.orders.get((Integer) v.getTag());
                // The second tag, "0" or "1" as set by the adapter, tells showActionDialog whether
                // the refusal concerns a refund or a return.
                String type = (String) v.getTag(R.id.tag01);
                adapter.fragment.showActionDialog(order, type);
                break;
        }
    }
}
