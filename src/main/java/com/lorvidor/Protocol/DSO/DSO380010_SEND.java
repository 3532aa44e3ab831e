package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

/**
 * Market-index quote request; the reply is DSO380010_RECV.
 */
public class DSO380010_SEND extends DSO {

	private static final int PROCESS_ID = 380;
	private static final int SERVICE_ID = 10;
	private static final int WINDOW_ID = 5180;
	private static final int CONTROL_INDEX = 0;
	private static final String PARAM_ICODE = "iCode";

	public DSO380010_SEND() {
		super();
		header.processID.setJNSNumberWith(PROCESS_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	}

	/**
	 * The code goes in a fixed field of size bytes; warningFlags is 5 below 4 bytes, else 6.
	 */
	public void setICode(String sICode, int size) {
		if (size < 4)
			warningFlags.setJNSNumberWith(5, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		else
			warningFlags.setJNSNumberWith(6, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		JNSNumber iCode = new JNSNumber(new byte[size], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName(PARAM_ICODE, iCode, JNSNumber.FORMAT.FM_FIXED_STRING, size);
		iCode.setJNSNumberWith(sICode, JNSNumber.FORMAT.FM_FIXED_STRING);
		setErrorCode();
	}

	/**
	 * The reply carries the same request key back.
	 */
	public void setRequestKey(int value) {
		header.requestKey.setJNSNumberWith(value, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
}
