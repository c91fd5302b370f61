/*
 * First step of the bank-card payment flow: it shows an amount hint, checks that a card number was
 * typed, and passes it to PayBankInfoActivity as the "cardnum" extra. The back arrow just finishes
 * the screen.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.base.BaseActivity;
import com.privira.pts.tools.ToastUtil;

public class PayBankActivity extends BaseActivity {
    private ImageView backButton;
    private TextView titleView, hintView;
    private Button nextButton;
    private EditText cardNumEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bank);
        initView();
    }

    @Override
    public void initView() {
        backButton=(ImageView)findViewById(R.id.iv_title_bar_1);
        titleView=(TextView)findViewById(R.id.tv_title_bar_title);
        hintView=(TextView)findViewById(R.id.tv_1);
        cardNumEdit=(EditText)findViewById(R.id.edit_1);
        nextButton=(Button)findViewById(R.id.btn_1);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
        titleView.setText(getResources().getString(R.string.pay_bank_title));
        // The amount filled into the pay_bank_1 text is the fixed string "20.08", not a value read
        // from the intent.
        hintView.setText(String.format(getResources().getString(R.string.pay_bank_1),"20.08"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_1://下一步
                // Only emptiness is checked, so any non-empty text, including spaces, is forwarded
                // as the card number.
                if(!TextUtils.isEmpty(cardNumEdit.getText().toString())){
                    Intent intent=new Intent(PayBankActivity.this,PayBankInfoActivity.class);
                    intent.putExtra("cardnum",cardNumEdit.getText().toString());
                    startActivity(intent);
                }else{
                    ToastUtil.show("请输入银行卡号!",PayBankActivity.this);
                }
                break;
            case R.id.iv_title_bar_1://返回
                finish();
                break;
            default:
                break;
        }
    }
}
