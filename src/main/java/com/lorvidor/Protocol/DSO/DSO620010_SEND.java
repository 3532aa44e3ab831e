/*
 * Builds the request for process 620, service 10. The constructor stamps the header ids, and
 * setAccount and setSubno append their values as named parameters in the order they are called.
 * setNextKey and setListCnt write values under nextkey and listcnt, the same names DSO620010_RECV
 * reads.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

public class DSO620010_SEND extends DSO {
	
	private final static int PROCESS_ID_SIZE = 620;
	private final static int SERVICE_ID_SIZE = 10;
	private final static int WINDOW_ID_SIZE = 5181;
	private final  static int CONTROL_INDEX_SIZE = 0;
	
	public JNSNumber	_account;
	public String		account;
	public JNSNumber	_subno;
	public String		subno;
	
	public DSO620010_SEND()
	{
		super();
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE,FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE ,FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE,FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,FORMAT.FM_UNSIGNED_BYTE);
		
	}
	
	public String getAccount() {
		return account;
	}

	public void setAccount(String account)
	{
		// warningFlags is set to the account length plus 2, e.g. 10 for an 8-character account.
		this.warningFlags.setJNSNumberWith(account.length()+2, FORMAT.FM_UNSIGNED_BYTE);
		
		// The fixed-string buffer is sized to the account length, so its byte count matches the
		// length passed to addParameterWithName.
		_account = new JNSNumber(new byte[account.length()], FORMAT.FM_FIXED_STRING);
		addParameterWithName("account", _account, FORMAT.FM_FIXED_STRING, account.length());
		
		this.account = account;
		_account.setJNSNumberWith(this.account, FORMAT.FM_FIXED_STRING);
		
		// Each text parameter is followed by a 2-byte word holding 32.
		JNSNumber ss = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		ss.setJNSNumberWith((int)32, FORMAT.FM_WORD);
		addParameterWithName("accountSuffix", ss, FORMAT.FM_WORD,  2);
	}

	public String getSubno() {
		return subno;
	}

	public void setSubno(String subno){
		JNSNumber subnoSize = new JNSNumber(new byte[2],FORMAT.FM_WORD);
		// The size word is the sub-number length plus 2, e.g. 5 for a 3-character value.
		subnoSize.setJNSNumberWith(2 + subno.length(), FORMAT.FM_WORD);
		addParameterWithName("subnoSize", subnoSize, FORMAT.FM_WORD, 2);
		
		_subno = new JNSNumber(new byte[subno.length()], FORMAT.FM_FIXED_STRING);
		addParameterWithName("subno", _subno, FORMAT.FM_FIXED_STRING, subno.length());
		this.subno = subno;
		_subno.setJNSNumberWith(this.subno, FORMAT.FM_FIXED_STRING);
		
		JNSNumber ss = new JNSNumber(new byte[2],FORMAT.FM_WORD);
		ss.setJNSNumberWith(32, FORMAT.FM_WORD);
		addParameterWithName("subnoSuffix", ss, FORMAT.FM_WORD, 2);
	}
	
	public void setNextKey(String nextKey) {
		setString(nextKey, "nextkey");
	}
	
	public void setListCnt(int listcnt) {
		setInt(listcnt, "listcnt");
	}
	
	public void setRequestKey(int requestKey) {
		header.requestKey.setJNSNumberWith(requestKey, FORMAT.FM_UNSIGNED_WORD);
	}
	
	public void setWindowID(int windowID)
	{
		header.windowID.setJNSNumberWith(windowID,FORMAT.FM_UNSIGNED_WORD);
	}

}
