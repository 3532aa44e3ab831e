package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;

/**
 * Cancels a cash transfer. The sequence numbers, amount and receiver come from its
 * DSO920020_LIST row; fields go out in call order.
 */
public class DSO920023_SEND extends DSO920001_SEND {

	private static final int SERVICE_ID_SIZE = 23;

	public DSO920023_SEND() {
		this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}

	public void setTradetp(String tradetp) {
		this.setString(tradetp, "tradetp");
	}

	public void setSndseqno(int sndseqno) {
		this.setInt(sndseqno, "sndseqno");
	}

	public void setAmount(double amount) {
		this.setDouble(amount, "amount");
	}

	public void setRcvaccount(String rcvaccount) {
		this.setString(rcvaccount, "rcvaccount");
	}

	public void setRcvsubno(String rcvsubno) {
		this.setString(rcvsubno, "rcvsubno");
	}

	public void setRcvseqno(int rcvseqno) {
		this.setInt(rcvseqno, "rcvseqno");
	}

	public void setTrfseqno(int trfseqno) {
		this.setInt(trfseqno, "trfseqno");
	}

	public void setRemarks(String remarks) {
		this.setString(remarks, "remarks");
	}
}
