/*
 * Outgoing request with fixed process, service, window and control-index header values and a
 * single 4-byte "dummy" body parameter.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

public class DSO999001_SEND extends DSO {

	//Static
	private static final int PROCESS_ID = 999;
	private static final int SERVICE_ID = 1;
	private static final int WINDOW_ID = 5181;
	private static final int CONTROL_INDEX = 0;

	public DSO999001_SEND() {
		// Initialize
		header.processID.setJNSNumberWith(PROCESS_ID, FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID, FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID, FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX, FORMAT.FM_UNSIGNED_BYTE);
		// The value object is built as a word holding 0 but is registered with FM_LONG and a width
		// of 4 bytes.
		this.addParameterWithName("dummy", new JNSNumber(0, FORMAT.FM_WORD), FORMAT.FM_LONG, 4);
	}
}
