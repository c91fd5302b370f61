/*
 * Shows a full-width sheet at the bottom of the screen listing wallet entries supplied through
 * setItems, each drawn by TextItemAdapter with the item_card layout. Tapping an entry takes its
 * code and passes it to showDialog on the hosting context, which must be a MyWalletActivity. The
 * back control dismisses the sheet.
 */
package com.privira.pts.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privira.pts.activity.MyWalletActivity;
import com.privira.pts.activity.R;
import com.privira.pts.adapter.TextItemAdapter;
import com.privira.pts.data.newest.WalletItem;

import java.util.List;

/**
 * 我的钱包 转出时选择提现的银行卡
 */
public class TransferSelectDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    TextView backButton; // 返回
    EditText numberInput; // 转出的账号
    ListView listView; // 银行卡列表

    private Context context;

    private DisplayMetrics metrics;

    public TransferSelectDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        metrics = this.context.getResources().getDisplayMetrics();
        setContentView(R.layout.dialog_zhuanchu_select);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        // 返回
        backButton = (TextView) findViewById(R.id.back);
        // 转出账号
        numberInput = (EditText) findViewById(R.id.input_num);
        // 银行卡列表
        listView = (ListView) findViewById(R.id.listview);
        
        // Item taps go to onItemClick below; the list stays empty until setItems is called.
        listView.setOnItemClickListener(this);
        
        
        backButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            this.dismiss();

        default:
            break;
        }
    }
    
    public void setItems(List<WalletItem> items){
        // Each call builds a new adapter, replacing any list shown before.
        TextItemAdapter adapter = new TextItemAdapter(this.getContext(), items,  R.layout.item_card);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition returns the adapter's object, which must be a WalletItem from the list
        // given to setItems for this cast to succeed.
        WalletItem item = (WalletItem) parent.getItemAtPosition(position);
        String sel = item.getCode();
        // The sheet stays open after a selection; closing it is left to the activity or to the
        // back control.
        returnSelected(sel);
    }
    
    /**
     * 选择的转出账号
     * @param code
     */
    public void returnSelected(String code){
        // Casts the context given to the constructor; any context that is not a MyWalletActivity
        // makes this throw ClassCastException.
        MyWalletActivity activity = (MyWalletActivity)context;
        activity.showDialog(code);
    }
}
