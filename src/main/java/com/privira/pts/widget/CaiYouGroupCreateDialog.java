/*
 * Shows a centered dialog for naming a new group, in one of two modes chosen by the type passed at
 * construction: TYPE_FENZU or any other value. The mode picks the title text and the empty-name
 * toast. The cancel button dismisses the dialog. The confirm button hands a non-empty name to the
 * listener set through setOnCreateGroupListener, or shows a toast if the field is empty. Closing
 * the dialog by any route clears the text field.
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
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.tools.ToastUtil;

public class CaiYouGroupCreateDialog extends Dialog implements View.OnClickListener{

    public static final int TYPE_FENZU = 1;
    public static final int TYPE_QUNZU = 2;

    private Context mContext;
    private DisplayMetrics mDisplayMetrics;
    private EditText mEdit_name;
    private Button mBtn_cancle,mBtn_sure;
    private TextView mTv_title;

    /**
     * Any value other than TYPE_FENZU, including 0 or TYPE_QUNZU, gets the second title and toast
     * text.
     */
    private int mType = 0;

    private OnCreateGroupListener mCreateGroupListener;

    public CaiYouGroupCreateDialog(Context context, int theme, int type) {
        super(context, theme);
        mContext = context;
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        mType = type;

        setContentView(R.layout.dialog_caiyou_group_create);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int)(270 * mDisplayMetrics.scaledDensity);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        mEdit_name = (EditText) findViewById(R.id.edit_1);
        mBtn_cancle = (Button) findViewById(R.id.btn_1);
        mBtn_sure = (Button) findViewById(R.id.btn_2);
        mTv_title = (TextView) findViewById(R.id.tv_1);

        mBtn_cancle.setOnClickListener(this);
        mBtn_sure.setOnClickListener(this);

        // The title is set once here from the type given to the constructor.
        if(mType == TYPE_FENZU){
            mTv_title.setText("创建分组");
        }else{
            mTv_title.setText("创建群组");
        }
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                mEdit_name.setText("");
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btn_1:
                this.dismiss();
                break;
            // Neither branch dismisses the dialog, so it stays visible after the listener runs or
            // the toast shows.
            case R.id.btn_2:
                if(!TextUtils.isEmpty(mEdit_name.getText().toString())){
                    // If setOnCreateGroupListener has not been called yet, a non-empty name is
                    // silently dropped.
                    if (mCreateGroupListener != null) {
                        mCreateGroupListener.onCreateGroup(mEdit_name.getText().toString());
                    }
                }else{
                    if(mType == TYPE_FENZU){
                        ToastUtil.showToast("请输入分组名称!",mContext);
                    }else{
                        ToastUtil.showToast("请输入群组名称!",mContext);
                    }
                }
                break;
        }
    }

    /**
     * The listener is read at click time, not at construction, so it can be set any time before
     * confirm is pressed.
     */
    public void setOnCreateGroupListener(OnCreateGroupListener listener){
        mCreateGroupListener = listener;
    }

    public interface OnCreateGroupListener{
        void onCreateGroup(String groupName);
    }
}
