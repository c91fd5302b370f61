/*
 * Shows a centred dialog with one text field and an OK button, in either reason mode or password
 * mode as chosen by setType; password mode is the default. On OK, empty text shows a toast and
 * keeps the dialog open. In reason mode, non-empty text goes to the ClikOk callback and the dialog
 * closes. In password mode the dialog just closes, and the text stays in the public inputPassword
 * field.
 */
package com.privira.pts.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.privira.pts.activity.R;
import com.privira.pts.tools.SaveInfoTools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InputPDialog extends Dialog implements View.OnClickListener {
	public static final int INPUT_REASON = 1;
	public static final int INPUT_PASSWORD = 2;

	TextView mOk;
	public EditText inputPassword;
	String id;
	/**
	 * Starts in password mode, but the hint stays as the layout sets it until setType is called.
	 */
	int way = INPUT_PASSWORD;
	private Context mContext;
	private DisplayMetrics mDisplayMetrics;
	private SaveInfoTools mSaveInfoTools;
	private ClikOk mClikOk;
	private ExecutorService mExecutorService = Executors.newFixedThreadPool(1);

	public InputPDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		mSaveInfoTools = new SaveInfoTools(context);
		this.mDisplayMetrics = mContext.getResources().getDisplayMetrics();
		setContentView(R.layout.dialog_inputpassword);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The width is the screen width minus 40 dp: at 1080 px and density 3 that is 1080 - 120 =
		// 960 px, which leaves 20 dp on each side when centred.
		params.width = (int) (mDisplayMetrics.widthPixels - 40 * mDisplayMetrics.density);
		params.height = LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		mOk = (TextView) findViewById(R.id.ok);
		mOk.setOnClickListener(this);
		inputPassword = (EditText) findViewById(R.id.inputpassword);

	}

	/**
	 * Any value other than the two constants is still stored, but the hint stays as it was, and
	 * onClick then closes the dialog without checking the text.
	 */
	public void setType(int w) {
		way = w;
		switch (w) {
		case INPUT_REASON:
			inputPassword.setHint("填写申请理由");
			break;
		case INPUT_PASSWORD:
			inputPassword.setHint("请输入你的登录密码");
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// Only mOk has this listener, so the switch goes on the mode instead of the view id.
		switch (way) {
		case INPUT_REASON:
			if (TextUtils.isEmpty(inputPassword.getText().toString())) {
				Toast.makeText(mContext, "理由不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else {

				// With no callback set, the reason is dropped, but the dialog still closes below.
				if (mClikOk != null) {

					mClikOk.writeReason(inputPassword.getText().toString());
				}

			}

			break;
		case INPUT_PASSWORD:
			if (TextUtils.isEmpty(inputPassword.getText().toString())) {
				Toast.makeText(mContext, "登录密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else {
				dismiss();
			}
			break;

		default:
			break;
		}
		// Every path reaches this except the empty-input returns.
		dismiss();
	}

	public void setOnClikOk(ClikOk mClikOk) {
		this.mClikOk = mClikOk;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Called only in reason mode, with the non-empty text, just before the dialog closes.
	 */
	public interface ClikOk {
		void writeReason(String reason);
	}

}
