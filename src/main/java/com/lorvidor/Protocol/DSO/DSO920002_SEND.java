package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;

/**
 * Transferable holdings of one account: account, subno, then the number of rows to read.
 */
public class DSO920002_SEND extends DSO920001_SEND {

	private static final int SERVICE_ID_SIZE = 2;

	public DSO920002_SEND() {
		this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}

	public void setIreadcount(int ireadcount) {
		this.setInt(ireadcount, "ireadcount");
	}
}
