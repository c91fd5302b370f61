/*
 * Backs the all-orders list with two kinds of rows: date header rows for orders whose isTimeItem
 * is true, and order rows with name, number, a nested goods list and a status line. getView picks
 * the layout by view type and caches child views in OrderViewHolder. For order rows it then picks
 * the status text and the visible action buttons from the order's status, return status, refund
 * status, appeal status and platform result. Visible buttons are tagged with the row position and
 * share one OrderClickListener, which reads orders, context and fragment from this adapter.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.Order;
import com.privira.pts.fragment.AllOrderFragment;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 全部订单
 */
public class OrderListAdapter extends BaseAdapter {
    /**
     * Package-visible so OrderClickListener can look orders up by the position tag; it is the list
     * object the caller passed in, and replaceOrders and appendOrders modify it in place.
     */
    List<Order> orders;
    Context context;
    private LayoutInflater inflater;
    private SimpleDateFormat dateFormat;

    /**
     * One listener serves every row; it tells buttons apart by view id and rows by the position
     * tag set in getView.
     */
    private View.OnClickListener clickListener = new OrderClickListener(this);
    AllOrderFragment fragment;

    public OrderListAdapter(AllOrderFragment fragment, List<Order> data) {
        orders = data;
        this.context = fragment.getActivity();
        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.fragment = fragment;
    }

    /**
     * Refills the existing list instead of swapping the reference, so the caller's original list
     * sees the new contents too; with a null list nothing is stored but the view is still
     * refreshed.
     */
    public void replaceOrders(List<Order> orders) {
        if (this.orders != null) {
            this.orders.clear();
            this.orders.addAll(orders);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the next page's rows and refreshes.
     */
    public void appendOrders(List<Order> orders) {
        if (this.orders != null) {
            this.orders.addAll(orders);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an order's id changes whenever rows are inserted before it.
        return position;
    }

    @Override
    public int getCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // Date header rows cannot be clicked or selected; order rows fall back to BaseAdapter's
        // default, which is enabled.
        Order order = orders.get(position);
        if (order.isTimeItem())
            return false;
        return super.isEnabled(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values from getItemViewType, 0 for headers and 1 for orders, so
        // ListView only hands back a recycled view of the same kind as the row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Order order = orders.get(position);
        if (order.isTimeItem())
            return 0;
        return 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        OrderViewHolder holder;
        // A view is inflated only when ListView has none to recycle; the holder stored as its tag
        // lets later binds skip findViewById. Header holders fill only timeText and order holders
        // leave it null, which relies on recycling matching view types.
        if (view == null) {
            holder = new OrderViewHolder();
            if (getItemViewType(position) == 0) {
                view = inflater.inflate(R.layout.time_item, null);
                holder.timeText = (TextView) view.findViewById(R.id.time);
            } else {
                view = inflater.inflate(R.layout.item_order, null);
                holder.listView = (ListView) view.findViewById(R.id.listview);
                holder.frameList = view.findViewById(R.id.frame_list);
                holder.nameText = (TextView) view.findViewById(R.id.name);
                holder.numberText = (TextView) view.findViewById(R.id.number);
                holder.logisticsButton = (Button) view.findViewById(R.id.cakanwuliu);
                holder.reviewButton = (Button) view.findViewById(R.id.pinjiashanjia);
                holder.confirmButton = (Button) view.findViewById(R.id.querensouhuo);
                holder.refundButton = (Button) view.findViewById(R.id.shenqintuikuan);
                holder.returnButton = (Button) view.findViewById(R.id.shenqintuihuo);
                holder.trackingButton = (Button) view.findViewById(R.id.writekuaihao);
                holder.reasonButton = (Button) view.findViewById(R.id.kan_reason);
                holder.statusText = (TextView) view.findViewById(R.id.tv_status);
            }
            view.setTag(holder);
        } else {
            holder = (OrderViewHolder) view.getTag();
        }

        if (getItemViewType(position) == 0) {
            // 时间以秒给出，补足为毫秒
            Date date = new Date(Long.valueOf(orders.get(position).getTime() + "000"));
            holder.timeText.setText(dateFormat.format(date));
        } else {
            Order order = orders.get(position);
            // 多个商品上部
            holder.nameText.setText(order.getName());
            holder.numberText.setText("No." + order.getNumber());

            // 多个商品下部
            OrderItemAdapter itemAdapter = new OrderItemAdapter(context, order.getGoodsList());
            // A fresh item adapter on every bind keeps the nested list showing the current order's
            // goods even in a recycled row.
            holder.listView.setAdapter(itemAdapter);

            // 关闭所有按钮
            hideAllButtons(holder);
            // Recycled rows keep the button visibility and status text of the order they last
            // showed, so both are reset before the branches below turn on only what this order
            // needs.
            holder.statusText.setText("");

            // status chooses the outer branch. ship (the return status) and refund choose the
            // inner one. statusText is cleared above, so an unmatched code leaves it empty.
            String status = order.getStatus();
            String ship = order.getReturnStatus();
            String refund = order.getRefundStatus();
            // Status "0" offers only a refund request, and only while the refund status is "0";
            // later refund states show text, plus a reason button when the merchant refused, the
            // appeal status is "0" and the platform result is not "1".
            if ("0".equals(status)) {// 待发货
                // 申请退款
                hideAllButtons(holder);
                if ("0".equals(refund)) {// 初始状态
                    holder.statusText.setText("待发货");
                    holder.refundButton.setVisibility(View.VISIBLE);
                    holder.refundButton.setTag(position);
                    holder.refundButton.setOnClickListener(clickListener);
                } else if ("1".equals(refund)) {// 用户申请了退款
                    holder.statusText.setText("退款申请中");
                } else if ("2".equals(refund)) {// 商家处理了退款
                    // Under status "0" a platform result of "1" marks a platform decision; the
                    // return branch tests "2" and the refund-after-return branch "3" for the same
                    // role.
                    if ("1".equals(order.getPlatformResult()))
                        holder.statusText.setText("平台处理完成:同意退款");
                    else
                        holder.statusText.setText("商家已受理退款");
                } else if ("3".equals(refund)) {// 商家拒绝退款
                    // Trimmed, so " 0" counts as "0"; appeal values other than "0" and "1" leave
                    // the status line empty.
                    if ("0".equals(order.getAppealStatus().trim())) {// 商家处理结果
                        if ("1".equals(order.getPlatformResult())) {// 平台处理结果
                            holder.statusText.setText("平台处理完成:拒绝退款");
                        } else {
                            holder.reasonButton.setVisibility(View.VISIBLE);
                            holder.reasonButton.setTag(position);
                            // The second tag tells the reason dialog which case applies: "0" for a
                            // refused refund, "1" for a refused return.
                            holder.reasonButton.setTag(R.id.tag01, "0");
                            holder.reasonButton.setOnClickListener(clickListener);
                            holder.statusText.setText("商家拒绝退款");
                        }
                    } else if ("1".equals(order.getAppealStatus().trim())) {// 等待平台处理
                        holder.statusText.setText("等待平台处理");
                    }
                } else if ("4".equals(refund)) {// 退款完成
                    holder.statusText.setText("已完成退款");
                }
            } else if ("1".equals(status)) {// 已接单
                hideAllButtons(holder);
                if ("0".equals(ship)) {// 初始状态
                    // 申请退货,确认收货
                    holder.returnButton.setVisibility(View.VISIBLE);
                    holder.confirmButton.setVisibility(View.VISIBLE);
                    holder.returnButton.setTag(position);
                    holder.confirmButton.setTag(position);
                    holder.returnButton.setOnClickListener(clickListener);
                    holder.confirmButton.setOnClickListener(clickListener);
                    holder.statusText.setText("发货中");
                } else if ("1".equals(ship)) {// 用户申请了退货
                    holder.statusText.setText("退货申请中");
                } else if ("2".equals(ship)) {// 商家同意退货
                    if ("2".equals(order.getPlatformResult())) {// 平台处理结果
                        holder.statusText.setText("平台处理完成:同意退货");
                    } else {
                        holder.statusText.setText("商家同意退货,退货中");
                    }
                } else if ("3".equals(ship)) {// 商家拒绝退货
                    // Compared without trim, so an appeal status with surrounding spaces matches
                    // neither case and leaves the status line empty.
                    if ("0".equals(order.getAppealStatus())) {// 商家处理结果
                        // After a platform result of "2" on a refused return only confirm receipt
                        // is offered; otherwise the reason button opens the refusal with type "1".
                        if ("2".equals(order.getPlatformResult())) {// 平台处理结果
                            // 拒绝退货
                            holder.confirmButton.setVisibility(View.VISIBLE);
                            holder.confirmButton.setTag(position);
                            holder.confirmButton.setOnClickListener(clickListener);
                            holder.statusText.setText("平台处理完成:拒绝退货");
                        } else {
                            holder.reasonButton.setVisibility(View.VISIBLE);
                            holder.reasonButton.setTag(position);
                            holder.reasonButton.setTag(R.id.tag01, "1");
                            holder.reasonButton.setOnClickListener(clickListener);
                            holder.statusText.setText("商家拒绝受理退货");
                        }
                    } else if ("1".equals(order.getAppealStatus())) {// 等待平台处理
                        holder.statusText.setText("等待平台处理");
                    }
                } else if ("4".equals(ship)) {// 退货完成

                    // A completed return reopens the refund flow: refund "0" shows the refund
                    // button beside the return-complete text.
                    if ("0".equals(refund)) {// 初始状态
                        holder.statusText.setText("完成退货");
                        holder.refundButton.setVisibility(View.VISIBLE);
                        holder.refundButton.setTag(position);
                        holder.refundButton.setOnClickListener(clickListener);
                    } else if ("1".equals(refund)) {// 用户申请了退款
                        holder.statusText.setText("退款申请中");
                    } else if ("2".equals(refund)) {// 商家处理了退款
                        if ("3".equals(order.getPlatformResult()))
                            holder.statusText.setText("平台处理完成:同意退款");
                        else
                            holder.statusText.setText("商家已受理退款");
                    } else if ("3".equals(refund)) {// 商家拒绝退款
                        if ("0".equals(order.getAppealStatus().trim())) {// 商家处理结果
                            if ("3".equals(order.getPlatformResult())) {// 平台处理结果
                                holder.statusText.setText("平台处理完成:拒绝退款");
                            } else {
                                holder.reasonButton.setVisibility(View.VISIBLE);
                                holder.reasonButton.setTag(position);
                                holder.reasonButton.setTag(R.id.tag01, "0");
                                holder.reasonButton.setOnClickListener(clickListener);
                                holder.statusText.setText("商家拒绝退款");
                            }
                        } else if ("1".equals(order.getAppealStatus().trim())) {// 等待平台处理
                            holder.statusText.setText("等待平台处理");
                        }
                    } else if ("4".equals(refund)) {// 退款完成
                        holder.statusText.setText("已完成退款");
                    }
                }
            } else if ("2".equals(status)) {// 已完成
                // 只有评价按钮
                hideAllButtons(holder);
                // The position tag lets OrderClickListener pass this order's id and goods list to
                // the review screen.
                holder.reviewButton.setVisibility(View.VISIBLE);
                holder.reviewButton.setTag(position);
                holder.reviewButton.setOnClickListener(clickListener);
                holder.statusText.setText("已收货,完成交易");
            }
            // Every order row opens the detail screen from its goods area; a status outside "0" to
            // "2" still gets this but no buttons and an empty status line.
            holder.frameList.setOnClickListener(new OpenDetailListener(this, order));
        }
        return view;
    }

    /**
     * Uses GONE rather than INVISIBLE so hidden buttons take no room in the row.
     */
    private void hideAllButtons(OrderViewHolder holder) {
        holder.logisticsButton.setVisibility(View.GONE);
        holder.reviewButton.setVisibility(View.GONE);
        holder.confirmButton.setVisibility(View.GONE);
        holder.returnButton.setVisibility(View.GONE);
        holder.refundButton.setVisibility(View.GONE);
        holder.trackingButton.setVisibility(View.GONE);
        holder.reasonButton.setVisibility(View.GONE);
    }

    /**
     * A holder is only valid for rows of the view type it was created for, since header holders
     * fill timeText alone and order holders fill the rest.
     */
    class OrderViewHolder {

        public Button reviewButton;
        public Button logisticsButton;
        public Button confirmButton;
        public Button returnButton;
        public Button refundButton;
        public Button trackingButton;
        public Button reasonButton;

        public TextView timeText;
        public TextView statusText;
        public TextView nameText;
        public TextView numberText;
        public ListView listView;
        public View frameList;
    }
}
