package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

/**
 * One open order: ordno, stkcd, sellbuytp ("B}}Buy" style, the side label after "}}"), ordtp,
 * ordqty, ordpri, unmthqty, bnhcd.
 */
public class DSO602040_LIST extends JPacket {
	public int ordno;
	public String stkcd;
	public String sellbuytp;
	public String ordtp;
	public int ordqty;
	public int ordpri;
	public int unmthqty;
	public String bnhcd;

	public DSO602040_LIST(byte[] body, long preByte) {
		setArrayByte(body, preByte);
		ordno = getInt();
		stkcd = getString();
		sellbuytp = getString();
		ordtp = getString();
		ordqty = getInt();
		ordpri = getInt();
		unmthqty = getInt();
		bnhcd = getString();
	}

	/**
	 * The offset just past this row.
	 */
	public long getPassByte() {
		return getCursor();
	}
}
