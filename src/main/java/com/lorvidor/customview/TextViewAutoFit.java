package com.lorvidor.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.lorvidor.Util.AutofitTextView;

/**
 * The same shrink-to-fit text view, under the name the stop-order layouts use.
 */
public class TextViewAutoFit extends AutofitTextView {

	public TextViewAutoFit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
