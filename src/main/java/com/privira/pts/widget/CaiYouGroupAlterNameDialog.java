/*
 * Shows a centered dialog with one text field and a confirm button for entering a new group name.
 * On confirm, a non-empty name goes to the OnAlterGroupNameListener given at construction and the
 * dialog is dismissed. An empty name only shows a toast. The dismiss listener clears the field, so
 * each showing starts empty.
 */
package com.privira.pts.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.privira.pts.activity.R;
import com.privira.pts.tools.ToastUtil;

public class CaiYouGroupAlterNameDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private DisplayMetrics mDisplayMetrics;
    private EditText mEdit_name;
    private Button mBtn_sure;

    private OnAlterGroupNameListener mListener;

    public CaiYouGroupAlterNameDialog(Context context, int theme, OnAlterGroupNameListener listener) {
        super(context, theme);
        mContext = context;
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        mListener = listener;

        setContentView(R.layout.dialog_alter_group_name);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Width is 270 scaled pixels and height follows the content; e.g. at scaledDensity 2.0 the
        // window is 540 px wide.
        params.width = (int)(270 * mDisplayMetrics.scaledDensity);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        mEdit_name = (EditText) findViewById(R.id.edit_1);
        mBtn_sure = (Button) findViewById(R.id.btn_1);
        mBtn_sure.setOnClickListener(this);

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancelling also ends in dismissal, so this runs on every close and no old text
                // carries into the next show.
                mEdit_name.setText("");
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btn_1:
                // TextUtils.isEmpty checks length only, so a name made only of spaces counts as
                // non-empty and is accepted.
                if(!TextUtils.isEmpty(mEdit_name.getText().toString())){
                    if (mListener != null) {
                        mListener.onAlterGroupName(mEdit_name.getText().toString());
                    }
                }else{
                    ToastUtil.showToast("请输入名称!",mContext);
                    break;
                }
                // Dismisses once a non-empty name is confirmed; the empty-name toast keeps it open. The listener has
                // already read the text, because dismiss fires the clearing listener.
                this.dismiss();
                break;
        }
    }

    /**
     * Callback for a confirmed name; it may be null, and the dialog still dismisses on a valid
     * name.
     */
    public interface OnAlterGroupNameListener{
        void onAlterGroupName(String groupName);
    }
}
