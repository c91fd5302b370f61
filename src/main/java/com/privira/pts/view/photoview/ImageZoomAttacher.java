package com.privira.pts.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: the image is fitted and centred, a pinch zooms it between 1x and
 * 3x, a double tap steps it to 2x, 3x and back to 1x, a drag moves a zoomed image, and a single tap
 * is reported to the tap listener. Call update() when the image changes.
 */
public class ImageZoomAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Told about a single tap; x and y are the tap's place within the image, 0 to 1 across it.
	 */
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 2.0f;
	private static final float MAX_SCALE = 3.0f;

	private final ImageView imageView;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private OnPhotoTapListener tapListener;

	/** Fits the image into the view. */
	private final Matrix baseMatrix = new Matrix();
	/** The user's zoom and move on top of the fit. */
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private final float[] matrixValues = new float[9];

	private int lastWidth;
	private int lastHeight;

	public ImageZoomAttacher(ImageView imageView) {
		this.imageView = imageView;
		Context context = imageView.getContext();
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);

		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				float factor = detector.getScaleFactor();
				float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
				zoomTo(target, detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});

		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (tapListener != null) {
					RectF rect = getDisplayRect();
					if (rect != null && rect.width() > 0 && rect.height() > 0) {
						tapListener.onPhotoTap(ImageZoomAttacher.this.imageView, (e.getX() - rect.left) / rect.width(),
								(e.getY() - rect.top) / rect.height());
					} else {
						tapListener.onPhotoTap(ImageZoomAttacher.this.imageView, 0, 0);
					}
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScale();
				if (scale < MID_SCALE) {
					zoomTo(MID_SCALE, e.getX(), e.getY());
				} else if (scale < MAX_SCALE) {
					zoomTo(MAX_SCALE, e.getX(), e.getY());
				} else {
					zoomTo(MIN_SCALE, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (scaleDetector.isInProgress()) {
					return false;
				}
				suppMatrix.postTranslate(-distanceX, -distanceY);
				checkAndDisplayMatrix();

				// At the image's side edge, a further drag that way goes to the parent (a pager).
				RectF rect = getDisplayRect();
				ViewParent parent = ImageZoomAttacher.this.imageView.getParent();
				if (rect != null && parent != null) {
					int width = getContentWidth();
					boolean atEdge = rect.width() <= width + 1
							|| (rect.left >= 0 && distanceX < 0)
							|| (rect.right <= width && distanceX > 0);
					if (atEdge) {
						parent.requestDisallowInterceptTouchEvent(false);
					}
				}
				return true;
			}
		});
	}

	public void setOnTapListener(OnPhotoTapListener listener) {
		this.tapListener = listener;
	}

	/**
	 * update: fits the current image anew and drops any zoom.
	 */
	public void update() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return;
		}
		float viewWidth = getContentWidth();
		float viewHeight = getContentHeight();
		baseMatrix.reset();
		if (viewWidth > 0 && viewHeight > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		suppMatrix.reset();
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		checkAndDisplayMatrix();
	}

	/**
	 * Detaches from the ImageView; call when its view is destroyed.
	 */
	@SuppressWarnings("deprecation")
	public void cleanup() {
		ViewTreeObserver observer = imageView.getViewTreeObserver();
		if (observer.isAlive()) {
			observer.removeGlobalOnLayoutListener(this);
		}
		imageView.setOnTouchListener(null);
		tapListener = null;
	}

	@Override
	public void onGlobalLayout() {
		if (imageView.getWidth() != lastWidth || imageView.getHeight() != lastHeight) {
			lastWidth = imageView.getWidth();
			lastHeight = imageView.getHeight();
			update();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (imageView.getDrawable() == null) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
			// Holds the gesture until onScroll finds the image at its edge.
			v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		scaleDetector.onTouchEvent(ev);
		gestureDetector.onTouchEvent(ev);
		return true;
	}

	private int getContentWidth() {
		return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
	}

	private int getContentHeight() {
		return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
	}

	private float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	private void zoomTo(float scale, float focalX, float focalY) {
		float factor = scale / getScale();
		suppMatrix.postScale(factor, factor, focalX, focalY);
		checkAndDisplayMatrix();
	}

	private Matrix getDrawMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	private RectF getDisplayRect() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		getDrawMatrix().mapRect(displayRect);
		return displayRect;
	}

	/**
	 * Keeps the image centred where it is smaller than the view, and its edges from coming inside
	 * the view where it is larger; then shows it.
	 */
	private void checkAndDisplayMatrix() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			int viewHeight = getContentHeight();
			int viewWidth = getContentWidth();
			float deltaX = 0;
			float deltaY = 0;
			if (rect.height() <= viewHeight) {
				deltaY = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}
			if (rect.width() <= viewWidth) {
				deltaX = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
			suppMatrix.postTranslate(deltaX, deltaY);
		}
		imageView.setImageMatrix(getDrawMatrix());
	}
}
