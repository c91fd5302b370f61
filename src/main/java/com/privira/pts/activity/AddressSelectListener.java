/*
 * Dialog button listener that opens AdressManagerActivity from JieSuanActivity for a result, then
 * dismisses the dialog.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;
import android.content.Intent;

    class AddressSelectListener implements DialogInterface.OnClickListener
    {
        final JieSuanActivity jieSuanActivity;
        AddressSelectListener(JieSuanActivity jieSuanActivity) {
            this.jieSuanActivity = jieSuanActivity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent address = new Intent(jieSuanActivity, AdressManagerActivity.class);
            // The result comes back to JieSuanActivity under request code 5.
            jieSuanActivity.startActivityForResult(address, 5);

            dialog.dismiss();
        }
    }
