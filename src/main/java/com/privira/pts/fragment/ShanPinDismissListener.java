/*
 * Dialog button handler whose click only dismisses the dialog, whatever the button index, making
 * no call into ShanPinTabFragment.
 */
package com.privira.pts.fragment;

import android.content.DialogInterface;

class ShanPinDismissListener implements DialogInterface.OnClickListener{
    final ShanPinTabFragment fragment;
    ShanPinDismissListener(ShanPinTabFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
