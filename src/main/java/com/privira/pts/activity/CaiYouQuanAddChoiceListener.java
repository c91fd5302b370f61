/*
 * Applies a choice from a type-picker dialog: the chosen display name goes into typeView's text
 * and the matching value into its tag. names and values are parallel arrays, so which must be a
 * valid index in both.
 */
package com.privira.pts.activity;

import android.content.DialogInterface;

class CaiYouQuanAddChoiceListener implements DialogInterface.OnClickListener {

    private final String[] names;
    private final String[] values;
    final CaiYouQuanAddActivity activity;

    CaiYouQuanAddChoiceListener(CaiYouQuanAddActivity caiYouQuanAddActivity, String[] names, String[] values) {
        this.activity = caiYouQuanAddActivity;
        this.names = names;
        this.values = values;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.typeView.setText(names[which]);
        activity.typeView.setTag(values[which]);
        dialog.dismiss();
    }
}
