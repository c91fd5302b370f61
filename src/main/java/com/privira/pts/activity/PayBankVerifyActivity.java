/*
 * Last step of the bank-card payment flow: requesting a code starts a background countdown, and
 * submitting a code switches from the form to a result layout. CountdownTask sends what 1 messages
 * to countdownHandler, with the remaining seconds in arg1. The shared counting flag lets onStop
 * end the loop early. Submission only checks that a code was typed before showing the success
 * layout.
 */
package com.privira.pts.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privira.pts.base.BaseActivity;
import com.privira.pts.tools.ToastUtil;

public class PayBankVerifyActivity extends BaseActivity {
    private EditText codeEdit;
    private Button submitButton,retryButton,backToFormButton;
    private ImageView backButton;
    Button sendCodeButton;
    private TextView titleView;
    private ScrollView formScroll;
    private LinearLayout successLayout,failLayout;

    /**
     * Written by the main thread and read by the countdown threads; clearing it ends the loop
     * after the current sleep.
     */
    private boolean counting=true;//倒计时是否进行中
    /**
     * Receives the countdown messages and is given this activity.
     */
    private Handler countdownHandler=new PayBankVerifyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bank_verify);

        initView();
    }

    @Override
    public void initView() {
        backButton=(ImageView)findViewById(R.id.iv_title_bar_1);
        titleView=(TextView)findViewById(R.id.tv_title_bar_title);
        codeEdit=(EditText)findViewById(R.id.edit_1);
        sendCodeButton=(Button)findViewById(R.id.btn_1);
        submitButton=(Button)findViewById(R.id.btn_2);
        formScroll=(ScrollView)findViewById(R.id.scrollview);
        successLayout=(LinearLayout)findViewById(R.id.linear_success);
        failLayout=(LinearLayout)findViewById(R.id.linear_fail);
        retryButton=(Button)findViewById(R.id.btn_3);
        backToFormButton=(Button)findViewById(R.id.btn_4);

        backButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        backToFormButton.setOnClickListener(this);

        backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
        titleView.setText(getResources().getString(R.string.pay_bank_verify_title));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_bar_1://返回
                finish();
                break;
            case R.id.btn_1://获取验证码
                // Each tap resets the flag and starts a new countdown thread.
                counting=true;
                Thread countdown=new Thread(new CountdownTask());
                countdown.start();
                break;
            case R.id.btn_2://提交验证码
                if(!TextUtils.isEmpty(codeEdit.getText().toString())){//验证码
                    // Any non-empty code leads to the success view; this class does not send the
                    // code anywhere.
                    formScroll.setVisibility(View.INVISIBLE);
                    successLayout.setVisibility(View.VISIBLE);
                    failLayout.setVisibility(View.INVISIBLE);
                }else {
                    ToastUtil.show("请输入验证码！", PayBankVerifyActivity.this);
                }
                break;
            case R.id.btn_4://回到表格页面
                formScroll.setVisibility(View.VISIBLE);
                successLayout.setVisibility(View.INVISIBLE);
                failLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    class CountdownTask implements Runnable{
        @Override
        public void run() {
            // Sends 60, 59, ... down to 0, one second apart; after 0 is sent, count becomes -1,
            // the flag is cleared and the loop exits, so no extra message follows.
            int count=60;
            while(counting){
                Message message=countdownHandler.obtainMessage();
                message.what=1;
                message.arg1=count;
                countdownHandler.sendMessage(message);
                count--;
                if(count<0){
                    counting=false;//防止一直延时
                    break;
                }
                try {//每次延时1秒
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }//倒计时结束
            // When the flag was cleared from outside, count is still 0 or more, so a final message
            // with arg1 0 is sent.
            if(count>=0){//中途停止时发送结束消息
                Message message=countdownHandler.obtainMessage();
                message.what=1;
                message.arg1=0;
                countdownHandler.sendMessage(message);
            }
        }
    }

    @Override
    protected void onStop() {
        // Leaving the screen stops the countdown, so its thread ends within about a second.
        if(counting){//停止倒计时
            counting=false;
        }
        super.onStop();
    }
}
