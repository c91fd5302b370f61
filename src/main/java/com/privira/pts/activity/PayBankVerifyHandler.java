/*
 * Keeps the send-code button in step with countdown messages; for what 1, arg1 carries the seconds
 * left, and other codes are ignored.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;

import com.privira.pts.R;

class PayBankVerifyHandler extends Handler
{
	final PayBankVerifyActivity activity;
	
	PayBankVerifyHandler(PayBankVerifyActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (activity.isFinishing())
		{
			return;
		}
		switch (msg.what)
		{
		case 1: // 当前秒数
			// With seconds left, for example arg1 = 30, the button stays disabled with a formatted
			// label; at 0 or below it gets the pay_bank_verify_3 text back and is enabled again.
			if (msg.arg1 > 0)
			{
				activity.sendCodeButton.setText(String.format("",
						msg.arg1));
				activity.sendCodeButton.setEnabled(false);
			}
			else
			{
				activity.sendCodeButton.setText(activity.getResources().getString(R.string.pay_bank_verify_3));
				activity.sendCodeButton.setEnabled(true);
			}
			break;
		}
	}
	
}
