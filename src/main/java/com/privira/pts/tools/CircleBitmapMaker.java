/*
 * Draws a ring onto a new bitmap. The bitmap is first filled opaque white, then a circle in the
 * given color is drawn, then a slightly smaller circle clears the inside.
 */
package com.privira.pts.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

//生成环形图片
public class CircleBitmapMaker {
	
	 public static Bitmap createRingBitmap(int w, int h,int mCircleColor) {  
	        Paint paint = new Paint();  
	        paint.setAntiAlias(true);  
	        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);  
	        Canvas cv = new Canvas(bmp);  
	        int min = w < h ? w : h;  
	        // The radius comes from the shorter side, so the ring fits the bitmap; for example,
	        // 100x60 gives a radius of 30.
	        int radius = min / 2 ;     
	 
	        cv.drawRGB(0xff, 0xff, 0xff);  
	        paint.setColor(mCircleColor); 
	        
	        cv.drawCircle(w/2, h/2, radius, paint); 
	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));  
	       
	        // Every pixel is opaque after the white fill, so drawing with SRC_OUT makes this inner
	        // disc transparent. What remains is a colored band 4 pixels wide.
	        cv.drawCircle(w/2, h/2, radius-4, paint);  
	 
	        return bmp; 
	 }

}
