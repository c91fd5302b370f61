/*
 * Image loader displayer that draws a loaded bitmap as an anti-aliased circle inset by a border
 * width. display wraps the bitmap in a CircleDrawable. That drawable rebuilds its inner bounds and
 * shader scale whenever its bounds change, and draw paints the circle with the bitmap shader.
 */
package com.privira.pts.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class CircleBitmapDisplayer implements BitmapDisplayer {

    protected final int borderWidth;

    public CircleBitmapDisplayer(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageViewAware targets are accepted; any other ImageAware throws
        // IllegalArgumentException.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageAware.setImageDrawable(new CircleDrawable(bitmap, borderWidth));
    }

    protected static class CircleDrawable extends Drawable {
        protected final BitmapShader shader;
        protected final Paint paint;
        protected final RectF bounds = new RectF();
        protected float bitmapWidth = 0;
        protected float bitmapHeight = 0;
        protected final int borderWidth;

        /**
         * A null bitmap leaves both sizes at 0, which makes the scale in updateShaderMatrix divide
         * by zero.
         */
        CircleDrawable(Bitmap bm, int borderWidth) {
            this.borderWidth = borderWidth;
            if (bm != null) {
                bitmapWidth = bm.getWidth();
                bitmapHeight = bm.getHeight();
            }
            shader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);

            // Shrinks the drawable's area by borderWidth on every side, e.g. 100x100 bounds with
            // border 5 give the rect (5,5,95,95).
            this.bounds.set(borderWidth, borderWidth, bounds.width() - borderWidth, bounds.height() - borderWidth);
            updateShaderMatrix();
        }

        private void updateShaderMatrix() {
           if (bounds != null) {
        	   // Scale the bitmap so it covers the drawable bounds
        	   Matrix matrix = new Matrix();
        	   // Taking the larger ratio means the bitmap covers both dimensions: bounds 90x90
        	   // with a 180x90 bitmap give max(0.5, 1.0) = 1.0, so the height fits exactly and the
        	   // extra width lies outside the circle.
        	   float scale = Math.max(bounds.width() / bitmapWidth, bounds.height() / bitmapHeight);
        	   matrix.postScale(scale, scale);
        	   shader.setLocalMatrix(matrix);
           }
        }

        @Override
        public void draw(Canvas canvas) {
            // With rect (5,5,95,95) and border 5, the centre is (50,50) and the radius is
            // min(50-5, 50-5) = 45, so the circle spans 5 to 95 on each axis.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.centerX() - borderWidth, bounds.centerY() - borderWidth), paint);
        }

        @Override
        public int getOpacity() {
            // Pixels outside the circle are left transparent, so the drawable cannot report itself
            // opaque.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }
    }
}
