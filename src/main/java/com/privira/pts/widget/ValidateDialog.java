/*
 * Shows a centered input dialog with a clear icon that is visible only while the field has text,
 * and a confirm button that sends the field's text to sendFriendRequest on the hosting
 * CaiYouInfoActivity. setInput can prefill the field. Tapping the clear icon empties the field,
 * which fires afterTextChanged and hides the icon again.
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

public class ValidateDialog extends Dialog implements TextWatcher, View.OnClickListener {

    private Context context;

    private DisplayMetrics metrics;
    
    private EditText codeInput;
    
    private ImageView clearButton;
    
    private Button confirmButton;

    public ValidateDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        metrics = this.context.getResources().getDisplayMetrics();
        setContentView(R.layout.dialog_caiyou_validate);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 280 scaled pixels, e.g. 840 px at scaledDensity 3.0.
        params.width = (int) (280 * metrics.scaledDensity);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        // 输入框
        codeInput = (EditText) findViewById(R.id.edit_1);
        //清理图标
        clearButton = (ImageView) findViewById(R.id.iv_1);
        //确定按钮
        confirmButton = (Button) findViewById(R.id.btn_1);
        
        // Registered before any setInput call, so prefilled text also updates the clear icon.
        codeInput.addTextChangedListener(this);
        clearButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }

    @Override
    public void afterTextChanged(Editable e) {
        // INVISIBLE rather than GONE keeps the icon's layout space reserved while it is hidden.
        int len = e.length();
        if (len > 0) {
            clearButton.setVisibility(View.VISIBLE);
        }else {
            clearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    
    /**
     * 参数不为空时显示在输入框中
     * @param username
     */
    public void setInput(String username) {
        // A null or empty argument leaves the current field content alone; otherwise setText fires
        // afterTextChanged, which shows the clear icon.
        if (!TextUtils.isEmpty(username)) {
            codeInput.setText(username + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_1:
            codeInput.setText("");
            break;
        case R.id.btn_1:
            CaiYouInfoActivity caiYouInfoActivity = ((CaiYouInfoActivity) context);
            // The text is sent as typed, even when empty, and the dialog stays open; the
            // constructor's context must be a CaiYouInfoActivity for the cast to succeed.
            caiYouInfoActivity.sendFriendRequest(codeInput.getText().toString());
            break;

        default:
            break;
        }

    }

}
