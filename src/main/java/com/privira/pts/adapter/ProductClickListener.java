/*
 * Handles taps on a product row's refund label. It reads the Boolean that
 * ProductListAdapter.getView stored in the view's tag and, only when true, passes the bound bean's
 * id to the adapter's fragment.
 */
package com.privira.pts.adapter;

import android.view.View;

import com.privira.pts.data.newest.CaiBaoProductItemBean;

/**
 * 申请退款按钮点击事件
 */
class ProductClickListener implements View.OnClickListener {

    private final CaiBaoProductItemBean bean;

    ProductClickListener(ProductListAdapter productListAdapter, CaiBaoProductItemBean bean) {
        this.adapter = productListAdapter;
        this.bean = bean;
    }

    final ProductListAdapter adapter;

    @Override
    public void onClick(View view) {

        // The tag must be a Boolean; getView sets it on every bind.
        boolean showButton = (Boolean) view.getTag();

        if(showButton) {
            adapter.fragment.onRefundClick(bean.getId());
        }

    }
}
