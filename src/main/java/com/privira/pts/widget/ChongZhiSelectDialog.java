/*
 * Shows a full-width bottom sheet with a back link, an amount field and three payment icons. Every
 * click on these views dismisses the sheet. Only the second payment icon also opens
 * CardPayStyleActivity first.
 */
package com.privira.pts.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.activity.CardPayStyleActivity;
import com.privira.pts.activity.R;

public class ChongZhiSelectDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private DisplayMetrics mDisplayMetrics;
    TextView mBackTextView;
    ImageView mPay1,mPay2,mPay3;
    EditText mInpuEditText;
    String price;

    public ChongZhiSelectDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        setContentView(R.layout.dialog_chongzhi_select);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width together with gravity BOTTOM places the dialog along the bottom edge of the
        // screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        mBackTextView = (TextView) findViewById(R.id.back);
        mInpuEditText = (EditText) findViewById(R.id.input_num);
        mPay1 = (ImageView) findViewById(R.id.pay1);
        mPay2 = (ImageView) findViewById(R.id.pay2);
        mPay3 = (ImageView) findViewById(R.id.pay3);

        mBackTextView.setOnClickListener(this);
        mPay1.setOnClickListener(this);
        mPay2.setOnClickListener(this);
        mPay3.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent();

        switch (view.getId()){
            case R.id.pay2:
                // The activity is started from the dialog's own context, before the dismiss below
                // runs.
                intent.setClass(getContext(), CardPayStyleActivity.class);
                getContext().startActivity(intent);
                break;
        }

        // Runs after the switch for every registered view, so back, pay1 and pay3 just close the
        // sheet.
        ChongZhiSelectDialog.this.dismiss();
    }
}
