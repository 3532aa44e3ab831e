package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

/**
 * One announcement, read in wire order: date (yyyyMMdd), stock code, title.
 */
public class DSO340010_LIST extends JPacket {
	public String date;
	public String stkcode;
	public String title;

	public DSO340010_LIST(byte[] bs, int cursor) {
		setArrayByte(bs, cursor);
		date = getString();
		stkcode = getString();
		title = getString();
	}

	/**
	 * Offset just past this row.
	 */
	public int getPassByte() {
		return getCursor();
	}
}
