/*
 * Copies one AUTO11 push into a matching-board row. Text fields are trimmed or converted to
 * strings, while last and change keep the push's own TINT objects.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.AUTO.AUTO11;

/**
 * One matched trade of the matching board, built from an AUTO11 push.
 */
public class DSO401005_DATA_LIST {
	public String stkcd;
	public TINT last;
	public TINT change;
	public String rate;
	public String Matchvol;
	public String volume;
	public String matchingTime;

	/**
	 * Returns this, so a row can be filled and added in one expression.
	 */
	public DSO401005_DATA_LIST mergeFromAuto(AUTO11 _auto) {
		stkcd = _auto.ShortCode.trim();
		last = _auto.Last;
		change = _auto.Change;
		rate = Float.toString(_auto.Rate);
		Matchvol = String.valueOf(_auto.Matchvol.getValue());
		volume = Integer.toString(_auto.Volume);
		matchingTime = _auto.Time;
		return this;
	}
}
