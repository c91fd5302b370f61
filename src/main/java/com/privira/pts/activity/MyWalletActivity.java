/*
 * Wallet screen with balance, recharge, withdraw and card-binding entries. initViews wires the
 * recharge text, the withdraw text and the bind-card row to onClick, which shows the recharge
 * dialog, shows the withdraw dialog or opens the card-binding screen. onCreate builds both dialogs
 * after initViews, and the withdraw dialog gets a fixed list of three identical card items.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privira.pts.data.newest.WalletItem;
import com.privira.pts.widget.InputPasswordDialog;
import com.privira.pts.widget.ChongZhiSelectDialog;
import com.privira.pts.widget.TransferSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包界面
 */
public class MyWalletActivity extends XiaoCaiBaseActivity {

	// 余额
	TextView balanceText;
	// 充值
	TextView rechargeText;
	// 提现
	TextView withdrawText;
	// 绑定银行卡
	LinearLayout bindCardLayout;
	/**
	 * Both are created in onCreate, and onClick shows them with no null check, so they must exist
	 * before any click is handled.
	 */
	ChongZhiSelectDialog rechargeDialog;
	TransferSelectDialog withdrawDialog;
	InputPasswordDialog discountDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet);
		setTitleText("我的钱包");
		
		initViews();
		
		// 充值窗口
		rechargeDialog = new ChongZhiSelectDialog(this, R.style.ChongZhiSelectDialogStyle);
		// 提现窗口
		withdrawDialog = new TransferSelectDialog(this, R.style.ChongZhiSelectDialogStyle);
		// 假数据
		List<WalletItem> items = new ArrayList<WalletItem>();
		WalletItem item1 = new WalletItem("1" ,"中国农业银行储蓄卡(4152)");
		WalletItem item2 = new WalletItem("1" , "中国农业银行储蓄卡(4152)");
		WalletItem item3 = new WalletItem("1" ,"中国农业银行储蓄卡(4152)");
		items.add(item1);
		items.add(item2);
		items.add(item3);
		// 给提现窗口注入假数据
		withdrawDialog.setItems(items);
		
		
		
		discountDialog = new InputPasswordDialog(this, R.style.DailyDiscountTypeDialogStyle);
	}

	@Override
	public void initViews() {
		balanceText=(TextView) findViewById(R.id.yu_er);
		rechargeText = (TextView) findViewById(R.id.cong_zhi);
		withdrawText = (TextView) findViewById(R.id.zuanchu);
		bindCardLayout = (LinearLayout) findViewById(R.id.banding);
		
		rechargeText.setOnClickListener(this);
		withdrawText.setOnClickListener(this);
		bindCardLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
		// 充值
		case R.id.cong_zhi:
			rechargeDialog.show();
			break;
		case R.id.zuanchu:
			withdrawDialog.show();
			break;
		// 绑定银行卡
		case R.id.banding:
			it.setClass(this, BanDinKaActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}

	/**
	 * The msg argument is not used; every call just shows the password dialog.
	 */
	public void showDialog(String msg) {
		discountDialog.show();
	}

}
