/*
 * Builds the request for process 610, service 20. The constructor stamps the header ids. Each
 * setter appends its parameters as soon as it is called, so the order of the calls sets the order
 * in which they are added.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

public class DSO610020_SEND extends DSO {
	private final static int PROCESS_ID_SIZE = 610;
	private final static int SERVICE_ID_SIZE = 20;
	private final static int WINDOW_ID_SIZE = 5181;
	private final  static int CONTROL_INDEX_SIZE = 0;
	public JNSNumber	_acntno;
	public String		acntno;
	public JNSNumber	_subno;
	public String		subno;
	
	public DSO610020_SEND()
	{
		super();
		// Header ids are fixed here; setWindowID can replace the window id later.
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE,FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE ,FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE,FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,FORMAT.FM_UNSIGNED_BYTE);
		
	}

	
	public void setAcntno(String acntno)
	{
		// warningFlags gets the account length plus 2, e.g. 12 for a 10-character account. A null
		// account throws NullPointerException here, before any parameter is added.
		this.warningFlags.setJNSNumberWith(acntno.length()+2, FORMAT.FM_UNSIGNED_BYTE);
		
		_acntno = new JNSNumber(new byte[acntno.length()], FORMAT.FM_FIXED_STRING);
		addParameterWithName("account", _acntno, FORMAT.FM_FIXED_STRING, acntno.length());
		this.acntno = acntno;
		_acntno.setJNSNumberWith(this.acntno, FORMAT.FM_FIXED_STRING);
		
		// A 2-byte word holding 32 follows the account text as its own parameter; setSubNo does
		// the same after the sub-number.
		JNSNumber ss = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		ss.setJNSNumberWith((int)32, FORMAT.FM_WORD);
		addParameterWithName("accountSuffix", ss, FORMAT.FM_WORD,  2);
	}

	public String getSubno() {
		return subno;
	}

	public void setSubNo(String subno)
	{
		JNSNumber _subnoSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		// The size word counts the text plus 2, e.g. 4 for a 2-character sub-number.
		_subnoSize.setJNSNumberWith((int)(2 +subno.length()), FORMAT.FM_WORD);
		
		addParameterWithName("subnoSize", _subnoSize, FORMAT.FM_WORD,  2);
		
		_subno = new JNSNumber(new byte[subno.length()], FORMAT.FM_FIXED_STRING);
		
		addParameterWithName("subno", _subno, FORMAT.FM_FIXED_STRING, subno.length());
		
		this.subno = subno;
		_subno.setJNSNumberWith(this.subno, FORMAT.FM_FIXED_STRING);
			
		JNSNumber ss = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		ss.setJNSNumberWith((int)32, FORMAT.FM_WORD);
		addParameterWithName("subnoSuffix", ss, FORMAT.FM_WORD,  2);
	}	
	
	public void setRequestKey(int requestKey) {
		header.requestKey.setJNSNumberWith(requestKey, FORMAT.FM_UNSIGNED_WORD);
	}
	
	public void setWindowID(int windowID)
	{
		header.windowID.setJNSNumberWith(windowID,FORMAT.FM_UNSIGNED_WORD);
	}

}
