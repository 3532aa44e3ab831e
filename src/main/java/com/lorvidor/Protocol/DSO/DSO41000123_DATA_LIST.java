package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

/**
 * One chart point of the 410001/2/3 replies: date yyyyMMdd, then open, high, low, last and
 * volume as 4-byte ints, kept as integer text.
 */
public class DSO41000123_DATA_LIST extends JPacket {
	public String date;
	public String open;
	public String high;
	public String low;
	public String last;
	public String volume;

	public DSO41000123_DATA_LIST(byte[] bs, long cursor) {
		setArrayByte(bs, cursor);
		date = getString();
		open = String.valueOf(getInt());
		high = String.valueOf(getInt());
		low = String.valueOf(getInt());
		last = String.valueOf(getInt());
		volume = String.valueOf(getUInt());
	}

	public long getPassByte() {
		return getCursor();
	}
}
