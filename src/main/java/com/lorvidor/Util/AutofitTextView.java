package com.lorvidor.Util;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView whose text size shrinks, down to 8sp, until its longest line fits the width. The size
 * given in the layout is the largest it uses.
 */
public class AutofitTextView extends TextView {

	private static final float MIN_TEXT_SIZE_SP = 8;

	private float mMaxTextSize;
	private float mMinTextSize;

	public AutofitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMaxTextSize = getTextSize();
		mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
				context.getResources().getDisplayMetrics());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			refit(w);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		refit(getWidth());
	}

	private void refit(int width) {
		// Runs from TextView's constructor too, before mMaxTextSize is set.
		int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
		if (mMaxTextSize <= 0 || available <= 0) {
			return;
		}
		Paint paint = new Paint(getPaint());
		float size = mMaxTextSize;
		paint.setTextSize(size);
		for (String line : getText().toString().split("\n")) {
			while (size > mMinTextSize && paint.measureText(line) > available) {
				size = Math.max(mMinTextSize, size - 1);
				paint.setTextSize(size);
			}
		}
		if (size != getTextSize()) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}
}
