package com.lorvidor.Util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Number field. When the user has finished editing it (focus leaves it, or the keyboard's action
 * key), a changed text is reduced to its digits and handed to the listener, which formats it
 * back. Text set by the program never reaches the listener.
 */
public class EditTexts extends EditText {

	public interface EditTextChangeTextListener {
		void onTextChange(String text);
	}

	private EditTextChangeTextListener mListener;
	private boolean mChange;
	/** Text when the user started editing. */
	private String mEditStart;

	public EditTexts(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnEditTextChangeTextListener(EditTextChangeTextListener listener) {
		mListener = listener;
	}

	/**
	 * With true, the field groups the digits of an edited text itself when no listener does it.
	 */
	public void setChange(boolean change) {
		mChange = change;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused) {
			mEditStart = getText().toString();
		} else {
			commit();
		}
	}

	@Override
	public void onEditorAction(int actionCode) {
		super.onEditorAction(actionCode);
		commit();
	}

	private void commit() {
		String text = getText().toString();
		if (mEditStart == null || text.equals(mEditStart)) {
			return;
		}
		String digits = text.replaceAll("[^0-9]", "");
		if (digits.length() > 0) {
			onEdited(digits);
		}
		mEditStart = getText().toString();
	}

	/**
	 * The user's edit, as digits only.
	 */
	protected void onEdited(String digits) {
		if (mListener != null) {
			setText(digits);
			notifyListener(digits);
		} else if (mChange) {
			setText(format(Long.parseLong(digits)));
		}
	}

	protected void notifyListener(String text) {
		if (mListener != null) {
			mListener.onTextChange(text);
		}
	}

	/**
	 * Groups with ",", which callers strip before parsing.
	 */
	protected static String format(long value) {
		return NumberFormat.getInstance(Locale.US).format(value);
	}
}
