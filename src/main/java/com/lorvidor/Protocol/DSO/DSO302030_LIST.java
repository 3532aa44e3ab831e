/*
 * Decodes one list record through the JPacket reader. It points the reader at the given offset,
 * reads the fields in wire order, and saves the reader's final position so the caller can start
 * the next record there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO302030_LIST extends JPacket {
	public String rgttype;
	public String date;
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
	
	public DSO302030_LIST(byte[] bs, int cursor) {
		
		setArrayByte(bs, cursor);
		
		rgttype = getString();
		date = getString();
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
