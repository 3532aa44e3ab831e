package com.lorvidor.Util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Volume field: an edited volume is rounded down to whole lots and shown grouped; the listener
 * gets the rounded volume as digits.
 */
public class EditTextVolume extends EditTexts {

	/** HOSE's lot; a screen rounds further to the lot of the stock's market (HNX and UPCOM 100). */
	private static final long LOT = 10;

	public EditTextVolume(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the buyable quantity as the hint of an emptied field.
	 */
	public void updatePosibleBuy(int possibleBuy) {
		setHint(format(possibleBuy));
	}

	@Override
	protected void onEdited(String digits) {
		long volume = Long.parseLong(digits);
		volume -= volume % LOT;
		setText(format(volume));
		notifyListener(String.valueOf(volume));
	}
}
