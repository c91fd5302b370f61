/*
 * Builds a w by h ARGB bitmap with white corners, a 4px ring of fillColor centred in it whose
 * outer radius is half the smaller side, and a transparent centre.
 */
package com.privira.pts.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class MyShaperBtimap {

    public static Bitmap createMaskBitmap(int w,int h,int fillColor) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Bitmap canvasBitmap = Bitmap.createBitmap(w
                ,h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);

        // For w=100 and h=80 the radius is 40, so the ring spans radii 36 to 40 around the point
        // (50, 40).
        int with = w<h?w/2:h/2;
        canvas.drawRGB(255, 255, 255);
        paint.setColor(fillColor);
        canvas.drawCircle(w/2,h/2,with,paint);

        // cut out the inner circle, leaving a 4px ring
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawCircle(w/2, h/2, with-4, paint);

        return canvasBitmap;
    }

}
