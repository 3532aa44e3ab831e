package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

/**
 * Mortgage loan list request: account, sub-account, password, rows to read.
 */
public class DSO506002_SEND extends DSO {
	private static final int PROCESS_ID_SIZE = 506;
	private static final int SERVICE_ID_SIZE = 2;
	private static final int WINDOW_ID_SIZE = 5181;
	private static final int REQUEST_KEY_SIZE = 56;
	private static final int CONTROL_INDEX_SIZE = 0;
	
	public JNSNumber _account;
	public JNSNumber _subno;
	public JNSNumber _passwd;
	public JNSNumber _ireadcount;
	
	public String account;
	public String subno;
	public String passwd;
	public int ireadcount;
	
	public DSO506002_SEND() {
		super();
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, FORMAT.FM_UNSIGNED_BYTE);
	}

	/**
	 * 조회계좌
	 */
	public void setAccount(String value) {
		// Same as the account length plus 2, written as an unsigned byte. For example, 8
		// characters give 10.
		warningFlags.setJNSNumberWith(2 + value.length(), FORMAT.FM_UNSIGNED_BYTE);
		
		_account = new JNSNumber(new byte[value.length()], FORMAT.FM_FIXED_STRING);
		addParameterWithName("account", _account, FORMAT.FM_FIXED_STRING, value.length());
		
		account = value;
		
		_account.setJNSNumberWith(account, FORMAT.FM_FIXED_STRING);
		
		// A fixed 2-byte word of 32 follows each string parameter.
		JNSNumber _accountSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_accountSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		addParameterWithName("accountSuffix", _accountSuffix, FORMAT.FM_WORD, 2);
	}
	/**
	 * 계좌번호
	 */
	public void setSubno(String value) {
		// The length word is the character count plus 2. For example, "01" gives 4.
		JNSNumber _subnoSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_subnoSize.setJNSNumberWith(2 + value.length(), FORMAT.FM_WORD);
		addParameterWithName("subnoSize", _subnoSize, FORMAT.FM_WORD, 2);

		_subno = new JNSNumber(new byte[value.length()], FORMAT.FM_FIXED_STRING);
		addParameterWithName("subno", _subno, FORMAT.FM_FIXED_STRING, value.length());
		
		subno = value;
		
		_subno.setJNSNumberWith(subno, FORMAT.FM_FIXED_STRING);
		
		JNSNumber _subnoSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_subnoSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		addParameterWithName("subnoSuffix", _subnoSuffix, FORMAT.FM_WORD, 2);
	}
	/**
	 * 비밀번호
	 */
	public void setPasswd(String value) {
		// The password uses the same layout: a length word of count plus 2, the text, then the
		// fixed word 32. The value must not be null.
		JNSNumber _passwdSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_passwdSize.setJNSNumberWith(2 + value.length(), FORMAT.FM_WORD);
		addParameterWithName("passwdSize", _passwdSize, FORMAT.FM_WORD, 2);

		_passwd = new JNSNumber(new byte[value.length()], FORMAT.FM_FIXED_STRING);
		addParameterWithName("passwd", _passwd, FORMAT.FM_FIXED_STRING, value.length());
		
		passwd = value;
		
		_passwd.setJNSNumberWith(passwd, FORMAT.FM_FIXED_STRING);
		
		JNSNumber _passwdSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_passwdSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		addParameterWithName("passwdSuffix", _passwdSuffix, FORMAT.FM_WORD, 2);
	}
	/**
	 * FIRSTREQUEST 면 0
	 */
	public void setIreadcount(int value) {
		
		ireadcount = value;
		JNSNumber _ireadcount = new JNSNumber(new byte[4], FORMAT.FM_LONG);
		_ireadcount.setJNSNumberWith(ireadcount, FORMAT.FM_LONG);
		addParameterWithName("ireadcount", _ireadcount, FORMAT.FM_LONG, 4);
	}
}
