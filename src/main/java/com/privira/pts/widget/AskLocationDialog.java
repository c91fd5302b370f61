/*
 * Shows a centered dialog with an address text set through setLocation and two actions. Confirm
 * hides the dialog and calls returnLocation on the hosting activity; relocate only hides it. The
 * context passed to the constructor must be a CaiShangLocateActivity, because the confirm branch
 * casts it.
 */
package com.privira.pts.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.privira.pts.activity.CaiShangLocateActivity;
import com.privira.pts.activity.R;

public class AskLocationDialog extends Dialog implements View.OnClickListener {
    TextView okButton; // 确定
    TextView relocationButton; // 重新定位
    TextView locationText;

    private Context context;

    private DisplayMetrics metrics;

    public AskLocationDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        metrics = this.context.getResources().getDisplayMetrics();
        setContentView(R.layout.dialog_ask_location);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the screen width minus 40 dp; e.g. 1080 px minus 120 px at density 3.0 gives
        // 1020 px, a 20 dp margin on each side.
        params.width = (int) (metrics.widthPixels - 40 * metrics.density);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        
        okButton = (TextView) findViewById(R.id.ok);
        okButton.setOnClickListener(this);
        relocationButton = (TextView) findViewById(R.id.relocation);
        relocationButton.setOnClickListener(this);
        locationText = (TextView) findViewById(R.id.location);

    }
    
    /**
     * Can be called while the dialog is showing or hidden; the text stays until the next call.
     */
    public void setLocation(String address){
        locationText.setText(address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ok:
            // hide keeps the dialog and its views alive, so the same instance can be shown again
            // with a new address.
            this.hide();
            ((CaiShangLocateActivity)context).returnLocation();
            break;
        case R.id.relocation:
            this.hide();
        default:
            break;
        }
    }

}
