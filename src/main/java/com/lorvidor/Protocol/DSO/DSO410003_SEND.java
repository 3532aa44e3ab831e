package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;

/**
 * Request for the monthly chart: the daily request with service id 3.
 */
public class DSO410003_SEND extends DSO410001_SEND {
	public static final int SERVICE_ID = 3;

	public DSO410003_SEND() {
		header.serviceID.setJNSNumberWith(SERVICE_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
}
