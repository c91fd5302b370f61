/*
 * Shows a centered dialog with one text field and a confirm button. Confirm passes non-empty text
 * to the OnAlterGroupNameListener given at construction, or shows a toast when the field is empty,
 * and dismisses the dialog in both cases. The dismiss listener set in the constructor clears the
 * field, so the dialog starts empty each time it is shown again.
 */
package com.privira.pts.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.privira.pts.activity.R;
import com.privira.pts.tools.ToastUtil;

public class AlterGroupNameDialog extends Dialog implements android.view.View.OnClickListener {
    private Context context;

    private DisplayMetrics metrics;

    private Button confirmButton;//确定按钮

    EditText nameInput;//群名称输入框

    private OnAlterGroupNameListener listener;

    public AlterGroupNameDialog(Context context, int theme, OnAlterGroupNameListener listener) {
        super(context, theme);
        this.context = context;
        metrics = this.context.getResources().getDisplayMetrics();
        this.listener = listener;

        setContentView(R.layout.dialog_alter_group_name);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Width is 270 scaled pixels turned into physical pixels through scaledDensity, so it also
        // follows the user's font scale; e.g. at scaledDensity 2.0 the dialog is 540 px wide.
        params.width = (int) (270 * metrics.scaledDensity);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        // 输入框
        nameInput = (EditText) findViewById(R.id.edit_1);
        //确定按钮
        confirmButton = (Button) findViewById(R.id.btn_1);
        confirmButton.setOnClickListener(this);
        //取消时清理数据
        this.setOnDismissListener(new AlterNameDismissListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_1:
            // A null listener means a valid name is dropped without any message, and the dialog
            // still closes below.
            if (!TextUtils.isEmpty(nameInput.getText().toString())) {
                if (listener != null) {
                    listener.onAlterGroupName(nameInput.getText().toString());
                }
            } else {
                ToastUtil.show("", context);
            }
            // Dismiss runs whether or not the input was accepted, and it fires
            // AlterNameDismissListener, which empties the field for the next showing.
            this.dismiss();
            break;

        default:
            break;
        }
    }

    /**
     * Only non-empty strings reach this callback, because onClick checks for emptiness before
     * calling it.
     */
    public interface OnAlterGroupNameListener {
        public void onAlterGroupName(String groupName);
    }
}
