package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

/**
 * One cash transfer: trddate, trdseqno, sndseqno, rcvaccno, rcvsubno, rcvaccname, rcvseqno,
 * trfseqno, amount (double), cancelyn ("N" while it can be cancelled).
 */
public class DSO920020_LIST extends JPacket {

	public String trddate;
	public int trdseqno;
	public int sndseqno;
	public String rcvaccno;
	public String rcvsubno;
	public String rcvaccname;
	public int rcvseqno;
	public int trfseqno;
	public double amount;
	public String cancelyn;

	public DSO920020_LIST(byte[] data, long cursor) {
		this.setArrayByte(data, cursor);
		trddate = this.getString();
		trdseqno = this.getInt();
		sndseqno = this.getInt();
		rcvaccno = this.getString();
		rcvsubno = this.getString();
		rcvaccname = this.getString();
		rcvseqno = this.getInt();
		trfseqno = this.getInt();
		amount = this.getDouble();
		cancelyn = this.getString();
	}

	public long getPassByte() {
		return cursor;
	}
}
