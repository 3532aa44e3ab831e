package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;

/**
 * Registered bank accounts of one account: the same body as DSO920001_SEND.
 */
public class DSO999003_SEND extends DSO920001_SEND {

	private static final int PROCESS_ID_SIZE = 999;
	private static final int SERVICE_ID_SIZE = 3;

	public DSO999003_SEND() {
		this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
}
