/*
 * Click listener that opens MapShowAllLocationActivity with the product's location list. It shows
 * a toast instead when no product is loaded yet or the product has no locations.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class ProductDetailMapClickListener implements View.OnClickListener {

    final XiaoCaiProductDetailActivity activity;

    ProductDetailMapClickListener(XiaoCaiProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.product != null && activity.product.getLocations().size() > 0) {
            Intent intent = new Intent(activity, MapShowAllLocationActivity.class);
            // The list is passed as a Serializable extra, so its runtime type must implement
            // Serializable or this cast throws.
            intent.putExtra("list", (Serializable) activity.product.getLocations());
            activity.startActivity(intent);
        } else {
            activity.toast("\u6ca1\u6709\u5b9a\u4f4d\u6570\u636e");
        }
    }
}
