package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

/**
 * One record of the foreigner buy/sell ranking, read in wire order.
 */
public class DSO320020_LIST extends JPacket {
	public String stkcode;
	public TINT last;
	public TINT change;
	public int chgholdvol;
	public int forbuy;
	public int forsell;
	public int volume;
	public int buyablevol;

	public DSO320020_LIST(byte[] bs, int cursor) {
		setArrayByte(bs, cursor);
		stkcode = getString();
		last = getTINT();
		change = getTINT();
		chgholdvol = getInt();
		forbuy = getUInt();
		forsell = getUInt();
		volume = getUInt();
		buyablevol = getUInt();
	}

	/**
	 * Offset just past this record.
	 */
	public int getPassByte() {
		return getCursor();
	}
}
