package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

/**
 * One row of a market stock list, read in wire order. info is the list's own figure as text (traded
 * value, ceiling days, high or low, volume against average, listing date).
 */
public class DSO310010_LIST extends JPacket {
	public String stkcode;
	public int seq;
	public TINT last;
	public TINT change;
	public float changerate;
	public int volume;
	public String info;

	public DSO310010_LIST(byte[] bs, int cursor) {
		setArrayByte(bs, cursor);
		stkcode = getString();
		seq = getInt();
		last = getTINT();
		change = getTINT();
		changerate = getFloat();
		volume = getInt();
		info = getString();
	}

	/**
	 * Offset just past this row.
	 */
	public int getPassByte() {
		return getCursor();
	}
}
