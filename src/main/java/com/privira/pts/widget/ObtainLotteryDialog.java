/*
 * Shows a centred dialog at 80% of the screen width after a prize is won. Its title highlights a
 * prize name, and it has two buttons. Touching outside does not close it. Each button dismisses
 * it, then 450 ms later calls the host HomeActivity on the main thread: btn_1 hides the bottom
 * panel and btn_2 shows the centre panel. The context must be a HomeActivity, or the cast throws
 * ClassCastException when the delayed task runs.
 */
package com.privira.pts.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.activity.HomeActivity;
import com.privira.pts.activity.R;

public class ObtainLotteryDialog extends Dialog implements View.OnClickListener {

	private TextView mTv_title;
	private TextView mTv_digist;
	private TextView mTv_pdc;
	private ImageView mIv_pdc;
	private Button mBtn_again;
	private Button mBtn_add;

	private Context mContext;
	private DisplayMetrics mDisplayMetrics;

	public ObtainLotteryDialog(Context context,int theme){
		super(context,theme);
		this.mContext = context;
		this.mDisplayMetrics = mContext.getResources().getDisplayMetrics();
		setContentView(R.layout.layout_shake_2);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// For example, 0.8 × 1080 = 864 px wide.
		params.width = (int) (0.8*mDisplayMetrics.widthPixels);
		params.height = LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		setCanceledOnTouchOutside(false);

		mTv_title = (TextView) findViewById(R.id.tv_1);
		mTv_digist = (TextView) findViewById(R.id.tv_2);
		mTv_pdc = (TextView) findViewById(R.id.tv_3);
		mIv_pdc = (ImageView) findViewById(R.id.iv_1);
		mBtn_again = (Button) findViewById(R.id.btn_1);
		mBtn_add = (Button) findViewById(R.id.btn_2);

		mBtn_add.setOnClickListener(this);
		mBtn_again.setOnClickListener(this);

		// The resource string is formatted with a fixed prize name. Then the first five
		// characters, indices 0 to 4 with the end exclusive, get an opaque colour. The formatted
		// title must be at least five characters long, or setSpan throws
		// IndexOutOfBoundsException.
		String title = String.format(mContext.getResources().getString(R.string.shake_dialog_1), "加多宝兑换券");
		SpannableString sp = new SpannableString(title);
		sp.setSpan(new ForegroundColorSpan(0xffda251c),0,5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTv_title.setText(sp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_1:
			dismiss();
			// The panel change is posted to the main looper with a 450 ms delay, so it runs after
			// dismiss has begun; the cast to HomeActivity happens only when the task runs.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					((HomeActivity)mContext).hideBottomPanel();
				}
			},450);
			break;
		case R.id.btn_2:
			dismiss();
			// Same delay and cast as btn_1, but this calls showCenterPanel instead.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					((HomeActivity)mContext).showCenterPanel();
				}
			},450);
			break;
		default:
			break;
		}
	}
}
