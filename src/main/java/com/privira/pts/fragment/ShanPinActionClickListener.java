/*
 * Dialog button handler that asks ShanPinTabFragment to request a refund for the target captured
 * at construction, then closes the dialog, whatever button index fired it.
 */
package com.privira.pts.fragment;

import android.content.DialogInterface;

class ShanPinActionClickListener implements DialogInterface.OnClickListener {
    final ShanPinTabFragment fragment;
    private final String target;

    ShanPinActionClickListener(ShanPinTabFragment fragment,String target){
        this.fragment=fragment;
        this.target=target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.requestRefund(target);
        dialog.dismiss();
    }
}
