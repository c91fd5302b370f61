/*
 * Shows a centered dialog with an image chosen by the caller through setStatusImage and an OK
 * control that dismisses it. The width is the screen width minus 40 dp, computed the same way as
 * in the location dialog.
 */
package com.privira.pts.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.activity.R;

public class StatusDialog extends Dialog implements View.OnClickListener {
    TextView okButton; // ok

    ImageView statusImage; // 状态图片显示

    private Context context;

    private DisplayMetrics metrics;

    public StatusDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        metrics = this.context.getResources().getDisplayMetrics();
        setContentView(R.layout.dialog_status);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // e.g. 1080 px wide at density 3.0 gives 1080 minus 120, that is 960 px.
        params.width = (int) (metrics.widthPixels - 40 * metrics.density);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        // 确定
        okButton = (TextView) findViewById(R.id.ok);
        okButton.setOnClickListener(this);
        statusImage = (ImageView) findViewById(R.id.status);

    }

    /**
     * 设置状态图片
     * @param imgId
     */
    public void setStatusImage(int imgId) {
        // imgId must be a drawable resource id; the image can be replaced again at any time,
        // including while the dialog is showing.
        statusImage.setImageResource(imgId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ok: // 确定
            // dismiss rather than hide, so any dismiss listener the caller attached runs here.
            this.dismiss();
        default:
            break;
        }
    }
}
