/*
 * Dialog button handler that only dismisses the dialog, for any button index, without touching
 * XiaoCaiFragment.
 */
package com.privira.pts.fragment;

import android.content.DialogInterface;

 class XiaoCaiDismissListener implements DialogInterface.OnClickListener {

    final XiaoCaiFragment fragment;

    XiaoCaiDismissListener(XiaoCaiFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
