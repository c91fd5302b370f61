/*
 * Shows a centered dialog with a text field, a clear icon and a send button for writing a
 * friend-request message. The dialog watches its own field, so the clear icon shows only while
 * there is text, and tapping the icon empties the field. Pressing the button passes the text to
 * the hosting CaiYouInfoActivity, unless setValidateClickListener has replaced that handling.
 */
package com.privira.pts.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.privira.pts.activity.CaiYouInfoActivity;
import com.privira.pts.activity.R;

public class CaiYouValidateDailog extends Dialog implements TextWatcher,View.OnClickListener{

    private Context mContext;
    private DisplayMetrics mDisplayMetrics;

    private EditText mEdit_validate;
    private ImageView mIv_clear;
    private Button mBtn_validate;

    public CaiYouValidateDailog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();

        setContentView(R.layout.dialog_caiyou_validate);

        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int)(280 * mDisplayMetrics.scaledDensity); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        mEdit_validate = (EditText) findViewById(R.id.edit_1);
        mIv_clear = (ImageView) findViewById(R.id.iv_1);
        mBtn_validate = (Button) findViewById(R.id.btn_1);

        // Registering itself as the watcher drives the clear icon; only afterTextChanged does any
        // work.
        mEdit_validate.addTextChangedListener(this);

        mIv_clear.setOnClickListener(this);
        mBtn_validate.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(editable.length()>0){
            mIv_clear.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift as
            // text comes and goes.
            mIv_clear.setVisibility(View.INVISIBLE);
        }
    }

    public void setEditTextContent(String name){
        // A null or empty name leaves the field unchanged; otherwise the field gets a fixed prefix
        // followed by the name, which also shows the clear icon.
        if(!TextUtils.isEmpty(name)){
            mEdit_validate.setText("我是"+name);
        }
    }

    public void setValidateClickListener(View.OnClickListener listener){
        // This replaces the dialog's own handler on the button, so the btn_1 branch of onClick no
        // longer runs.
        mBtn_validate.setOnClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_1:
                mEdit_validate.setText("");
                break;
            // Requires the dialog to have been built with a CaiYouInfoActivity context, because
            // the cast throws otherwise.
            case R.id.btn_1:
                ((CaiYouInfoActivity)mContext).sendFriendRequest(mEdit_validate.getText().toString());
                break;
        }
    }
}
