/*
 * Builds an outgoing request. The constructor fills processID, serviceID, windowID and
 * controlIndex in the inherited header. setICode sets a warning flag from the code's width,
 * registers a single fixed-width text parameter named iCode and writes the code into it.
 * setRequestKey writes the header's request key separately.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO380010_SEND_sold extends DSO {
	
	/**
	 * Despite the _SIZE suffix, the constructor writes these as header values: 380, 10 and 5180 as
	 * unsigned words, and 0 as an unsigned byte.
	 */
	private static final int PROCESS_ID_SIZE = 380;
	private static final int SERVICE_ID_SIZE = 10;
	private static final int WINDOW_ID_SIZE = 5180;
	private static final int CONTROL_INDEX_SIZE = 0;
	private static final int REQUEST_KEY_SIZE = 30;
	private static final String PARAM_ICORE = "iCode";
	public String iCode;
	public JNSNumber _iCode;
	
	public DSO380010_SEND_sold() {
		super();
		// set default header values
		((JNSNumber) header.processID).setJNSNumberWith(PROCESS_ID_SIZE,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		((JNSNumber) header.serviceID).setJNSNumberWith(SERVICE_ID_SIZE,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		((JNSNumber) header.windowID).setJNSNumberWith(WINDOW_ID_SIZE,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		((JNSNumber) header.controlIndex).setJNSNumberWith(CONTROL_INDEX_SIZE,JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	}
	

	/**
	 * @return the iCode
	 */
	public String getICode() {
		return iCode;
	}

	/**
	 * @param sICode
	 *            the iCode to set
	 * @param size
	 *            the length of the iCode parameter
	 */
	public void setICode(String sICode, int size) {
		// warningFlags depends only on size: size 3 gives 5, and size 4 or more gives 6.
		if (size < 4)
			warningFlags.setJNSNumberWith(5,JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		else
			warningFlags.setJNSNumberWith(6,JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		
		// The parameter is created and registered with its width before the text is written, so
		// the text goes into a field that is size bytes wide.
		_iCode = new JNSNumber(new byte[size],JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName(PARAM_ICORE, _iCode,
				JNSNumber.FORMAT.FM_FIXED_STRING, size);
		this.iCode = sICode;
		_iCode.setJNSNumberWith(this.iCode, JNSNumber.FORMAT.FM_FIXED_STRING);
		
		// setErrorCode runs only after the warning flag and the parameter are in place.
		setErrorCode();
	}
	
	/**
	 * The key is written into the header as an unsigned word.
	 */
	public void setRequestKey(int value) {
		((JNSNumber) header.requestKey)
		.setJNSNumberWith(value,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}

}
