package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;

/**
 * Request for the rising, steady and falling stock counts per market; no body. Window 5180 like
 * the other 380 requests.
 */
public class DSO380030_SEND extends DSO310010_SEND {

	private static final int PROCESS_ID = 0x17c;
	private static final int SERVICE_ID = 0x1e;
	private static final int WINDOW_ID = 0x143c;

	public DSO380030_SEND() {
		super(PROCESS_ID, SERVICE_ID);
		header.windowID.setJNSNumberWith(WINDOW_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
}
