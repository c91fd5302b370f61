/*
 * Applies the loaded province list to the dialog's first wheel when LoadRegionsThread signals,
 * then starts the cascade that fills the city and district wheels. It ignores the message content
 * and reads the dialog's package-visible fields directly.
 */
package com.privira.pts.widget;

import android.os.Handler;
import android.os.Message;

import com.privira.pts.adapter.WheelTextAdapter;

class CityPickerHandler extends Handler {
    final CityPickerDialog dialog;

    CityPickerHandler(CityPickerDialog cityPickerDialog) {
        dialog = cityPickerDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        // Work happens only while the dialog still holds a context.
        if (dialog.context != null) {
            // 显示数据
            dialog.provinceWheel.setViewAdapter(new WheelTextAdapter(dialog.context, dialog.regions));
            dialog.provinceWheel.setCurrentItem(0);
            dialog.onProvinceChanged();
        }
    }
}
