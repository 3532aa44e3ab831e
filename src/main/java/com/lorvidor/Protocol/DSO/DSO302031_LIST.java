/*
 * Decodes one record through the JPacket reader, reading a date string and cntday followed by the
 * same price fields as DSO302030_LIST. The reader's final position is saved so the caller can
 * start the next record there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO302031_LIST extends JPacket {
	
	public String date;
	public int cntday;
	public TINT price;
	public TINT change;
	public float rate;
	public int   volume;
	public int   value;
	public TINT open;
	public TINT hight;
	public TINT low;
	public TINT last;
	private int mCursor;

	public DSO302031_LIST(byte[] bs, int cursor) {
		
		setArrayByte(bs, cursor);
		
		date = getString();
		cntday = getUInt();
		price = getTINT();
		change = getTINT();
		rate = getFloat();
		volume = getUInt();
		value = getUInt();
		open = getTINT();
		hight = getTINT();
		low = getTINT();
		last = getTINT();
		
		mCursor = getCursor();
		
	}

	public int getmCursor() {
		return mCursor;
	}
}
