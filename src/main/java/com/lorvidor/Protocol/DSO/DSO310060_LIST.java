package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

/**
 * One record of the turnover-ratio ranking, read in wire order.
 */
public class DSO310060_LIST extends JPacket {
	public String stkcode;
	public int seq;
	public TINT last;
	public TINT change;
	public float changerate;
	public int volume;
	public int money;
	public float turnoverrate;

	public DSO310060_LIST(byte[] bs, int cursor) {
		setArrayByte(bs, cursor);
		stkcode = getString();
		seq = getInt();
		last = getTINT();
		change = getTINT();
		changerate = getFloat();
		volume = getUInt();
		money = getUInt();
		turnoverrate = getFloat();
	}

	/**
	 * Offset just past this record.
	 */
	public int getPassByte() {
		return getCursor();
	}
}
