/*
 * Draws the 27 labels, A to Z and then "#", in equal bands down the view's height and tracks which
 * band is under the finger. dispatchTouchEvent turns each touch's y into a band index, and onDraw
 * colours that band's letter. The field choose is the state they share: it holds the highlighted
 * index, or -1 while no finger is down.
 */
package com.privira.pts.view.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧的字母索引条: draws A-Z and "#" top to bottom. Touching or dragging over a letter reports it
 * to the listener and shows it in the hint TextView while the finger is down.
 */
public class SideBar extends View {

	public interface LetterChangeListener {
		void onLetterChanged(String letter);
	}

	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private LetterChangeListener listener;
	private TextView hintView;
	private int choose = -1;
	private int selectedColor = Color.parseColor("#3399ff");
	private Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView textView) {
		this.hintView = textView;
	}

	public void setHintView(TextView textView) {
		setTextView(textView);
	}

	public void setDialogView(TextView textView) {
		setTextView(textView);
	}

	/**
	 * Colour of the letter under the finger.
	 */
	public void setSelectedColor(int color) {
		this.selectedColor = color;
	}

	public void setOnLetterChangeListener(LetterChangeListener listener) {
		this.listener = listener;
	}

	public void setLetterChangeListener(LetterChangeListener listener) {
		setOnLetterChangeListener(listener);
	}

	public void setOnLetterChangedListener(LetterChangeListener listener) {
		setOnLetterChangeListener(listener);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division: a height of 540 gives 20 px per band, and any remainder is left blank
		// at the bottom.
		int singleHeight = height / letters.length;
		// The text fills 80% of a band but is capped at 12sp, so a 20 px band gives 16 px unless
		// 12sp is smaller.
		float textSize = Math.min(singleHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity);

		for (int i = 0; i < letters.length; i++) {
			paint.reset();
			paint.setAntiAlias(true);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setTextSize(textSize);
			paint.setColor(i == choose ? selectedColor : Color.rgb(0x66, 0x66, 0x66));
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// The baseline sits on the band's lower edge, so letter i is drawn inside the band
			// from i*singleHeight to (i+1)*singleHeight.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final int oldChoose = choose;
		// With y 250 on a 540 px bar, 250/540*27 is 12.5, which truncates to 12, the band for "M".
		final int c = (int) (event.getY() / getHeight() * letters.length);

		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			invalidate();
			if (hintView != null) {
				hintView.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			// The listener fires once per band change, not on every move. An index past the last
			// band is ignored, so the previous letter stays chosen.
			if (oldChoose != c && c >= 0 && c < letters.length) {
				if (listener != null) {
					listener.onLetterChanged(letters[c]);
				}
				if (hintView != null) {
					hintView.setText(letters[c]);
					hintView.setVisibility(View.VISIBLE);
				}
				choose = c;
				invalidate();
			}
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}
}
