/*
 * Dialog button handler that asks ShanPinTabFragment to delete the coupon named by the target
 * captured at construction, then dismisses the dialog, regardless of which button index fired.
 */
package com.privira.pts.fragment;

import android.content.DialogInterface;

class ShanPinDeleteClickListener implements DialogInterface.OnClickListener {
    final ShanPinTabFragment fragment;
    private final String target;

    ShanPinDeleteClickListener(ShanPinTabFragment fragment,String target){
        this.fragment=fragment;
        this.target=target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.requestDeleteCoupon(target);
        dialog.dismiss();
    }
}
