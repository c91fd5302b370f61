/*
 * Second step of the bank-card payment flow: it pre-fills the card number received from
 * PayBankActivity and, once the agreement box is ticked, opens PayBankVerifyActivity. None of the
 * entered fields are passed on to the next screen.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.base.BaseActivity;

public class PayBankInfoActivity extends BaseActivity {
    private ImageView backButton,helpIcon;
    private TextView titleView,underlineText;
    private EditText firstEdit,cardNumEdit,secondEdit,thirdEdit;
    private CheckBox agreeBox;
    private Button nextButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bank_info);
        initView();
    }

    @Override
    public void initView() {
        backButton=(ImageView)findViewById(R.id.iv_title_bar_1);
        helpIcon=(ImageView)findViewById(R.id.iv_1);
        titleView=(TextView)findViewById(R.id.tv_title_bar_title);
        underlineText=(TextView)findViewById(R.id.tv_1);
        firstEdit=(EditText)findViewById(R.id.edit_1);
        cardNumEdit=(EditText)findViewById(R.id.edit_2);
        secondEdit=(EditText)findViewById(R.id.edit_3);
        thirdEdit=(EditText)findViewById(R.id.edit_4);
        agreeBox=(CheckBox)findViewById(R.id.checkbox);
        nextButton=(Button)findViewById(R.id.btn_1);

        backButton.setOnClickListener(this);
        underlineText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        helpIcon.setOnClickListener(this);

        // setFlags replaces the paint's existing flags with the underline flag alone.
        underlineText.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG); //下划线

        backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
        titleView.setText(getResources().getString(R.string.pay_bank_info_title));
        // A missing "cardnum" extra yields null, which leaves the field empty.
        cardNumEdit.setText(getIntent().getStringExtra("cardnum"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_bar_1://返回
                finish();
                break;
            case R.id.btn_1:
                // With the box unticked, the click is dropped without any message to the user.
                if (!agreeBox.isChecked()) {
                    break;
                }
                startActivity(new Intent(PayBankInfoActivity.this,PayBankVerifyActivity.class));
                break;
            default:
                break;
        }
    }

}
