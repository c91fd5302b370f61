/*
 * Applies messages to AddOrAlterAddressActivity on the main thread. What 0 re-enables the commit
 * button and restores its label. What 1 toasts success, sets RESULT_OK and finishes the activity.
 * Any other what is ignored.
 */
package com.privira.pts.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class AddressHandler extends Handler{
    final AddOrAlterAddressActivity addOrAlterAddressActivity;

    AddressHandler(AddOrAlterAddressActivity addOrAlterAddressActivity) {
        this.addOrAlterAddressActivity = addOrAlterAddressActivity;
    }

    @Override
    public void handleMessage(Message msg) {

        // A message that arrives after the activity has started finishing is dropped, so no widget
        // or result is touched on a closing screen.
        if (!addOrAlterAddressActivity.isFinishing()) {
            switch (msg.what) {

                case 0:
                    addOrAlterAddressActivity.commitButton.setEnabled(true);
                    addOrAlterAddressActivity.commitButton.setText("提交");
                    break;

                case 1:
                    addOrAlterAddressActivity.toast("提交成功");
                    addOrAlterAddressActivity.setResult(Activity.RESULT_OK);
                    addOrAlterAddressActivity.finish();
                    break;

                default:
                    break;
            }
        }
    }}
