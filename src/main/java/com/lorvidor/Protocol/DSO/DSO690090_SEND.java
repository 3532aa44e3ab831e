/*
 * Builds the request for process 690, service 90. The constructor stamps the header ids, and
 * setAccountNo and setSubNo write their values by name through setString.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

public class DSO690090_SEND extends DSO {
	
	private final static int PROCESS_ID_SIZE = 690;
	private final static int SERVICE_ID_SIZE = 90;
	private final static int WINDOW_ID_SIZE = 5181;
	private final  static int CONTROL_INDEX_SIZE = 0;
	
	public DSO690090_SEND()
	{
		super();
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE,FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE ,FORMAT.FM_UNSIGNED_WORD);
		// The window id 5181 and control index 0 are the same values the other requests in this
		// package use.
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE,FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,FORMAT.FM_UNSIGNED_BYTE);
		
	}
	
	public void setAccountNo(String accountno) {
		setString(accountno, "accountno");
	}
		
	public void setSubNo(String subno) {
		setString(subno, "subno");
	}

}
