/*
 * Shows a bank-card top-up screen titled "银行卡充值方式", listing two sample cards with identical fields
 * through BankListAdapter using the item_listview_bindcard_list row layout; the activity registers
 * itself for item clicks, and its handler body is empty.
 */
package com.privira.pts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privira.pts.adapter.BankListAdapter;
import com.privira.pts.data.newest.BankCardBean;

import java.util.ArrayList;
import java.util.List;

public class CardPayStyleActivity extends XiaoCaiBaseActivity implements AdapterView.OnItemClickListener{

	ListView listView ;
	BankListAdapter bankCardAdapter ;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_card_pay_style);
		setTitleText("银行卡充值方式");
		listView = (ListView) findViewById(R.id.listview);
		// The list is built in place with two cards, the same values given twice, rather than
		// loaded from storage or the network.
		List<BankCardBean> mDatas = new ArrayList<BankCardBean>();
		BankCardBean bankCard = new BankCardBean("1","","中国建设银行","储蓄卡0546尾号");
		BankCardBean bankCard2 = new BankCardBean("1","","中国建设银行","储蓄卡0546尾号");
		mDatas.add(bankCard);
		mDatas.add(bankCard2);
		bankCardAdapter = new BankListAdapter(CardPayStyleActivity.this, mDatas, R.layout.item_listview_bindcard_list);
		listView.setAdapter(bankCardAdapter);
		listView.setOnItemClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
