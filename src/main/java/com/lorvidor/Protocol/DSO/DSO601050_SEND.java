/*
 * Builds the request packet for process 601, service 50. The constructor stamps the header IDs.
 * Each setter then encodes one input and passes it to addParameterWithName, so the order in which
 * the setters run is the order in which their parameters are registered. String setters register a
 * size value, the string's bytes and a trailing word of 32. Int setters register one 4-byte
 * FM_LONG. Calling a setter again calls addParameterWithName again with fresh JNSNumbers.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

public class DSO601050_SEND extends DSO {
	private static final int PROCESS_ID_SIZE = 601;
	private static final int SERVICE_ID_SIZE = 50;
	private static final int WINDOW_ID_SIZE = 5181;
	private static final int REQUEST_KEY_SIZE = 56;
	private static final int CONTROL_INDEX_SIZE = 0;
	
	public JNSNumber _account;
	public JNSNumber _subno;
	public JNSNumber _fromsdate;
	public JNSNumber _tosdate;
	public JNSNumber _type;
	private JNSNumber _nexttradedate;
	private JNSNumber _nexttradeseq;
	private JNSNumber _listcnt;
	public JNSNumber _ireadcount;
	
	public String account;
	public String subno;
	public int fromsdate;
	public int tosdate;
	public int type;
	private String nexttradedate;
	private String nexttradeseq;
	private int listcnt;
	public int ireadcount;
	
	public DSO601050_SEND() {
		super();
		// The window ID starts at 5181 and the control index at 0. The constructor leaves the
		// request key alone, so only setRequestKey fills it, and setWindowID can replace the
		// window ID.
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, FORMAT.FM_UNSIGNED_BYTE);
	}
	
	// Input parameters
	/*
	 * 조회계좌
	 */
	public String getAccount() {
		return account;
	}
	/*
	 * 조회계좌
	 */
	public void setAccount(String value) {
		// Here the size (length plus 2) goes into warningFlags as an unsigned byte instead of a
		// separate size word as in setSubno. A 10-character account gives 12. A null value throws
		// here, before anything is registered.
		warningFlags.setJNSNumberWith(2 + value.length(), FORMAT.FM_UNSIGNED_BYTE);
		
		_account = new JNSNumber(new byte[value.length()], FORMAT.FM_FIXED_STRING);
		addParameterWithName("account", _account, FORMAT.FM_FIXED_STRING, value.length());
		
		account = value;
		
		_account.setJNSNumberWith(account, FORMAT.FM_FIXED_STRING);
		
		JNSNumber _accountSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_accountSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		addParameterWithName("accountSuffix", _accountSuffix, FORMAT.FM_WORD, 2);
	}
	/*
	 * 계좌번호
	 */
	public String getSubno() {
		return subno;
	}
	/*
	 * 계좌번호
	 */
	public void setSubno(String value) {
		// The wire layout is a 2-byte size of length plus 2, the string's bytes, then the word 32.
		// For subno "01" that is size 4, two bytes and the suffix word, 6 bytes in all.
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
	/*
	 * 조회시작일
	 */
	public int getFromsdate() {
		return fromsdate;
	}
	/*
	 * 조회시작일
	 */
	public void setFromsdate(int value) {
		
		fromsdate = value;
		// This local shadows the _fromsdate field, which this setter never assigns; only the int
		// field keeps the value. The same holds in setTosdate, setType and setIreadcount.
		JNSNumber _fromsdate = new JNSNumber(new byte[4], FORMAT.FM_LONG);
		_fromsdate.setJNSNumberWith(fromsdate, FORMAT.FM_LONG);
		addParameterWithName("fromsdate", _fromsdate, FORMAT.FM_LONG, 4);
	}
	/*
	 * 조회종료일
	 */
	public int getTosdate() {
		return tosdate;
	}
	/*
	 * 조회종료일
	 */
	public void setTosdate(int value) {
		
		tosdate = value;
		JNSNumber _tosdate = new JNSNumber(new byte[4], FORMAT.FM_LONG);
		_tosdate.setJNSNumberWith(tosdate, FORMAT.FM_LONG);
		addParameterWithName("tosdate", _tosdate, FORMAT.FM_LONG, 4);
	}
	/*
	 * 증거금구분
	 */
	public int getType() {
		return type;
	}
	/*
	 * 증거금구분
	 */
	public void setType(int value) {
		
		type = value;
		JNSNumber _type = new JNSNumber(new byte[4], FORMAT.FM_LONG);
		_type.setJNSNumberWith(type, FORMAT.FM_LONG);
		addParameterWithName("type", _type, FORMAT.FM_LONG, 4);
	}
	/*
	 * FIRST REQUEST 면 0
	 */
	public int getIreadcount() {
		return ireadcount;
	}
	/*
	 * FIRST REQUEST 면 0
	 */
	public void setIreadcount(int value) {
		
		ireadcount = value;
		JNSNumber _ireadcount = new JNSNumber(new byte[4], FORMAT.FM_LONG);
		_ireadcount.setJNSNumberWith(ireadcount, FORMAT.FM_LONG);
		addParameterWithName("ireadcount", _ireadcount, FORMAT.FM_LONG, 4);
	}
	/*
	 * RequestKey
	 */
	public void setRequestKey(int value) {
		header.requestKey.setJNSNumberWith(value, FORMAT.FM_UNSIGNED_WORD);
	}
	/*
	 * WindowID
	 */
	public void setWindowID(int value) {
		header.windowID.setJNSNumberWith(value, FORMAT.FM_UNSIGNED_WORD);
	}
	public void setNextTradeDate(String value) {
		// setString and setInt are inherited helpers. The private nexttradedate, nexttradeseq and
		// listcnt fields and their JNSNumber counterparts are not written by these three setters.
		setString(value, "nexttradedate");
	}
	public void setNextTradeSeq(String value) {
		setString(value, "nexttradeseq");
	}
	public void setListCnt(int value) {
		setInt(value, "listcnt");
	}
	
}
