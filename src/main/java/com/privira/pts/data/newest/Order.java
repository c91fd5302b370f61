/*
 * Models one row of the order list, which is either an order or a date header. A header row uses
 * the same class, so its order fields simply stay null. An order's goods are held as
 * OrderInerItemBean entries, and its return, refund and intervention state are kept in separate
 * string fields.
 */
package com.privira.pts.data.newest;

import java.util.List;

/**
 * An order of the order list, or a date header row of that list (groupHeader).
 */
public class Order {
    /**
     * This is false by default, so a freshly filled entry counts as an order unless
     * setGroupHeader(true) marks it as a header. isTimeItem reads this flag.
     */
    boolean groupHeader;
    String add_time;
    String id;
    String ddno;
    /**
     * sid has a setter but no getter in this class.
     */
    String sid;
    String name;
    String status;
    String returnGoods_status;
    String returnGoods_reason;
    String refund_status;
    String refund_reason;
    /**
     * getAppealStatus and getApplyState both return this field, so they can never differ.
     */
    String is_intervention;
    String intervention_id;
    /**
     * setGoods stores the caller's list itself, not a copy. The field is null until it is set.
     */
    List<OrderInerItemBean> goods_list;

    public boolean isTimeItem() {
        return groupHeader;
    }

    public void setGroupHeader(boolean groupHeader) {
        this.groupHeader = groupHeader;
    }

    public String getTime() {
        return add_time;
    }

    public void setAddTime(String add_time) {
        this.add_time = add_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return ddno;
    }

    public void setOrderNo(String ddno) {
        this.ddno = ddno;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReturnStatus() {
        return returnGoods_status;
    }

    public void setReturnGoodsStatus(String returnGoods_status) {
        this.returnGoods_status = returnGoods_status;
    }

    public String getReturnReason() {
        return returnGoods_reason;
    }

    public void setReturnGoodsReason(String returnGoods_reason) {
        this.returnGoods_reason = returnGoods_reason;
    }

    public String getRefundStatus() {
        return refund_status;
    }

    public void setRefundStatus(String refund_status) {
        this.refund_status = refund_status;
    }

    public String getRefundReason() {
        return refund_reason;
    }

    public void setRefundReason(String refund_reason) {
        this.refund_reason = refund_reason;
    }

    public String getAppealStatus() {
        return is_intervention;
    }

    public String getApplyState() {
        return is_intervention;
    }

    public void setIsIntervention(String is_intervention) {
        this.is_intervention = is_intervention;
    }

    public String getPlatformResult() {
        return intervention_id;
    }

    public void setInterventionId(String intervention_id) {
        this.intervention_id = intervention_id;
    }

    public List<OrderInerItemBean> getGoodsList() {
        return goods_list;
    }

    public void setGoods(List<OrderInerItemBean> goods_list) {
        this.goods_list = goods_list;
    }
}
