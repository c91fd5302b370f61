/*
 * Shows a centered dialog with a name field, a cancel button and a confirm button. The type fixed
 * at construction chooses between two tip texts and two empty-input toasts. Confirm with a
 * non-empty name passes it to the listener set through setListener but leaves the dialog open.
 * Cancel dismisses it, and every dismiss clears the field through CreateGroupDismissListener.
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
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.tools.ToastUtil;

public class CreateGroupDialog extends Dialog implements android.view.View.OnClickListener {
    private Context context;

    private DisplayMetrics metrics;

    private TextView tipText;//说明文案
    private Button cancelButton;//取消按钮
    private Button confirmButton;//确定按钮

    private int type = 0;

    EditText nameInput;//群名称输入框

    private OnGroupCreateListener listener;

    /**
     * A g_type of 1 picks the first variant of the tip and of the empty-input toast; any other
     * value picks the second.
     */
    public CreateGroupDialog(Context context, int theme, int g_type) {
        super(context, theme);
        this.context = context;
        metrics = this.context.getResources().getDisplayMetrics();
        type = g_type;

        setContentView(R.layout.dialog_caiyou_group_create);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Same 270-scaled-pixel width as the rename dialog, e.g. 810 px at scaledDensity 3.0.
        params.width = (int) (270 * metrics.scaledDensity);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        // 输入框
        nameInput = (EditText) findViewById(R.id.edit_1);
        //取消按钮
        cancelButton = (Button) findViewById(R.id.btn_1);
        confirmButton = (Button) findViewById(R.id.btn_2);
        tipText = (TextView) findViewById(R.id.tv_1);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        if (type == 1) {
            tipText.setText("");
        } else {
            tipText.setText("");
        }
        
        //取消时清理数据
        this.setOnDismissListener(new CreateGroupDismissListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_1:
            dismiss();
            break;
        case R.id.btn_2:
            // Unlike cancel, this branch never dismisses, so the caller decides when to close; a
            // name entered before setListener is called is dropped.
            if (!TextUtils.isEmpty(nameInput.getText().toString())) {
                if (listener != null) {
                    listener.onGroupCreate(nameInput.getText().toString());
                }
            } else {
                if (type == 1) {
                    ToastUtil.show("", context);
                } else {
                    ToastUtil.show("", context);
                }
            }
            break;

        default:
            break;
        }
    }

    /**
     * Must be called before confirm for a name to be delivered, because the constructor leaves
     * listener null.
     */
    public void setListener(OnGroupCreateListener listener) {
        this.listener = listener;
    }

    public interface OnGroupCreateListener {
        public void onGroupCreate(String groupName);
    }
}
