/*
 * Centered dialog with one text field and an OK button, used either for a login password or for an
 * application reason, depending on setInputMode. The OK click validates the field according to the
 * mode. An empty field shows a toast and keeps the dialog open; otherwise the dialog closes. Only
 * in reason mode is the text handed to the listener set by setConfirmListener.
 */
package com.privira.pts.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.privira.pts.activity.R;
import com.privira.pts.tools.PreferenceStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InputPasswordDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private DisplayMetrics metrics;
	public EditText inputPasswordEdit;
	private PreferenceStore ps;  
	
	private ExecutorService exec = Executors.newFixedThreadPool(1);
    
	int mode = 2;
	
	TextView ok;
	
	
	public InputPasswordDialog(Context context, int theme){
		super(context, theme);
		this.context = context;
		ps = new PreferenceStore(context);
		metrics = this.context.getResources().getDisplayMetrics();
		setContentView(R.layout.dialog_inputpassword);
		
		Window widow = getWindow();
		WindowManager.LayoutParams params = widow.getAttributes();
		// The width leaves 40 dp in total. For example, a screen 1080 px wide at density 3 gives
		// 1080 - 120 = 960 px.
		params.width = (int) (metrics.widthPixels - 40 * metrics.density);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		widow.setAttributes(params);
		
		
	    ok = (TextView) findViewById(R.id.ok);
	    ok.setOnClickListener(this);
	    inputPasswordEdit = (EditText) findViewById(R.id.inputpassword);
	    
	}
	    
    public interface OnPasswordConfirmListener{
		void onConfirm(String value);
	}
	private OnPasswordConfirmListener onPasswordConfirmListener;
    /**
     * 设置输入框模式
     * @param mode 2 登录密码 [default]
     *             1 申请理由
     */
    public void setInputMode(int mode){
    	// A mode other than 1 or 2 is stored but keeps the current hint; onClick then matches no
    	// case, skips validation and just dismisses.
    	this.mode = mode;
    	switch(this.mode){
    	case 2:
    		inputPasswordEdit.setHint("请输入你的登录密码");
    		break;
    	case 1:
    		inputPasswordEdit.setHint("填写申请理由");
    		break;
    	}
    }
    
    String inputValue;
    
    @Override
    public void onClick(View v) {
    	switch(mode){
    	case 1:
    		if(TextUtils.isEmpty(inputPasswordEdit.getText().toString())){
    			Toast.makeText(context,"理由不能为空",Toast.LENGTH_SHORT).show();
    			return;
    		}else{
    			if(onPasswordConfirmListener != null){
    				// The listener gets the raw text before dismiss, untrimmed, so text made only
    				// of spaces passes the empty check.
    				onPasswordConfirmListener.onConfirm(inputPasswordEdit.getText().toString());
    			}
    		}
    		break;
    	case 2:	
    		if(TextUtils.isEmpty(inputPasswordEdit.getText().toString())){
    			Toast.makeText(context, "登录密码不能为空", Toast.LENGTH_SHORT).show();
    		      return;
    		}else{
    			dismiss();
    		}
    		break;
    	}
		dismiss();
		
	}
    
    public void setConfirmListener(OnPasswordConfirmListener listener){
    	onPasswordConfirmListener = listener;
    }
    
    public void setInputValue(String v){
    	inputValue = v;
    }
}
