/*
 * Dialog button listener that opens an SMS composer addressed to the phone number captured at
 * construction, then dismisses the dialog.
 */
package com.privira.pts.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ContactsSmsListener implements android.content.DialogInterface.OnClickListener {

    final TongXunLuActivity activity;
    private final String phone;

    ContactsSmsListener(TongXunLuActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //使用系统短信
        Uri smsToUri = Uri.parse("smsto:" + phone);
        // ACTION_SENDTO with an smsto: URI asks the system for an app that can send a message to
        // that number.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        //增加默认短信数据
        sendIntent.putExtra("sms_body", "");
        // If no such app is installed, the exception is only logged, and the dialog is still
        // dismissed below.
        try {
            activity.startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
