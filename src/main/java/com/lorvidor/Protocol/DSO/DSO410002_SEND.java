package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;

/**
 * Request for the weekly chart: the daily request with service id 2.
 */
public class DSO410002_SEND extends DSO410001_SEND {
	public static final int SERVICE_ID = 2;

	public DSO410002_SEND() {
		header.serviceID.setJNSNumberWith(SERVICE_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
}
