/*
 * Confirm button of JieSuanActivity's dialog: it calls submitOrder, then dismisses the dialog, so
 * the dialog is still showing while submitOrder's synchronous part runs.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;

    class SettlementConfirmListener implements DialogInterface.OnClickListener
    {
        final JieSuanActivity jieSuanActivity;

        SettlementConfirmListener(JieSuanActivity jieSuanActivity) {
            this.jieSuanActivity = jieSuanActivity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            jieSuanActivity.submitOrder();
            dialog.dismiss();
        }
    }
