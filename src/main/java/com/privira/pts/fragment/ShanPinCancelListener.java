/*
 * Dialog button handler whose click only dismisses the dialog, making no call into
 * ShanPinTabFragment.
 */
package com.privira.pts.fragment;

import android.content.DialogInterface;

class ShanPinCancelListener implements DialogInterface.OnClickListener {
    final ShanPinTabFragment fragment;
    ShanPinCancelListener(ShanPinTabFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
