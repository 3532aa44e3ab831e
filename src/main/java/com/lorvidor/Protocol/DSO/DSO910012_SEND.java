package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;

/**
 * Secured-loan history of one account: the same body as DSO910010_SEND.
 */
public class DSO910012_SEND extends DSO910010_SEND {

	private static final int SERVICE_ID_SIZE = 12;

	public DSO910012_SEND() {
		this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
}
