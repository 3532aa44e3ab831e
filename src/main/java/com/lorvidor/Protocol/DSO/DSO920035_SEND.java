/*
 * Builds the client request for a list query over an account and branch, a receiving branch, an
 * item code, a from/to range and a read count. The constructor fixes the header values. Each
 * setter keeps the plain value and registers encoded named parameters, in the order the setters
 * are called. String fields after the first carry a 2-byte size word, the string bytes and a
 * 2-byte suffix word of 32. The first field's size goes into warningFlags instead. The read count
 * goes out as 4 bytes with no size or suffix.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

/**
 * 증여 내역 조회 Class
 * <p>
 * Sender : Client <br>
 * Receiver : Server <br>
 * Description : 증여내역조회<br>
 */

public class DSO920035_SEND extends DSO {

	/** 전문 프로세스 번호 */
	private static final int PROCESS_ID_SIZE = 920;
	/** 전문 서비스 번호 */
	private static final int SERVICE_ID_SIZE = 35;
	/** 화면 번호 */
	private static final int WINDOW_ID_SIZE = 5181;
	/** PUSH 적용 여부 */
	private static final int CONTROL_INDEX_SIZE = 0;
	/** 고유 값 */
	private static final int REQUEST_KEY_SIZE = 56;


	/**
	 * Each plain field holds the last value given to its setter. The underscore twin holds its
	 * encoded form and stays null until that setter runs; _ireadcount is never assigned.
	 */
	public String account; //계좌번호
	public JNSNumber _account;
	public String subno; //지점번호
	public JNSNumber _subno;
	public String rcvsubno; //수신지점번호
	public JNSNumber _rcvsubno;
	public String stkcode; //종목코드
	public JNSNumber _stkcode;
	public String fromprocdate; //시작일
	public JNSNumber _fromprocdate;
	public String toprocdate; //종료일
	public JNSNumber _toprocdate;
	public int ireadcount; //조회갯수
	public JNSNumber _ireadcount;

	/**
	 * 생성자
	 */
	public DSO920035_SEND() {
		// These constants are header values despite the SIZE suffix. Only the service value 35
		// differs from the transfer request's header.
		this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		this.header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	}

	public String getAccount() {
		return this.account;
	}
	public void setAccount(String account) {
		// For a 10-character account, warningFlags becomes 12: the length plus the 2-byte suffix
		// word. A null account throws NullPointerException before any registration.
		this.warningFlags.setJNSNumberWith(account.length() + 2, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		this._account = new JNSNumber(new byte[account.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		// The string is registered first and filled with the value afterwards. The buffer is sized
		// by the char count, so both lengths agree.
		this.addParameterWithName("account", _account, JNSNumber.FORMAT.FM_FIXED_STRING, account.length());
		this.account = account;
		this._account.setJNSNumberWith(account, JNSNumber.FORMAT.FM_FIXED_STRING);
		// A 2-byte word holding 32 follows the string. It is counted in the size value above.
		JNSNumber _accountSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_accountSuffix.setJNSNumberWith((int) 32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("accountSuffix", _accountSuffix, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getSubno() {
		return this.subno;
	}
	public void setSubno(String subno) {
		JNSNumber _subnoSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// The size has its own leading word here, unlike the account. For "01" it is 4, and for an
		// empty string 2.
		_subnoSize.setJNSNumberWith(subno.length() + 2, JNSNumber.FORMAT.FM_WORD);
		// Registration order is the size word, then the string, then the suffix.
		this.addParameterWithName("subnoSize", _subnoSize, JNSNumber.FORMAT.FM_WORD, 2);
		this._subno = new JNSNumber(new byte[subno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("subno", _subno, JNSNumber.FORMAT.FM_FIXED_STRING, subno.length());
		this.subno = subno;
		this._subno.setJNSNumberWith(subno, JNSNumber.FORMAT.FM_FIXED_STRING);
		JNSNumber _subnoSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_subnoSuffix.setJNSNumberWith((int) 32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("subnoSuffix", _subnoSuffix, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getRcvsubno() {
		return this.rcvsubno;
	}
	public void setRcvsubno(String rcvsubno) {
		JNSNumber _rcvsubnoSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// Same layout; a 3-character branch number gives a size word of 5.
		_rcvsubnoSize.setJNSNumberWith(rcvsubno.length() + 2, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("rcvsubnoSize", _rcvsubnoSize, JNSNumber.FORMAT.FM_WORD, 2);
		this._rcvsubno = new JNSNumber(new byte[rcvsubno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("rcvsubno", _rcvsubno, JNSNumber.FORMAT.FM_FIXED_STRING, rcvsubno.length());
		this.rcvsubno = rcvsubno;
		this._rcvsubno.setJNSNumberWith(rcvsubno, JNSNumber.FORMAT.FM_FIXED_STRING);
		JNSNumber _rcvsubnoSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_rcvsubnoSuffix.setJNSNumberWith((int) 32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("rcvsubnoSuffix", _rcvsubnoSuffix, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getStkcode() {
		return this.stkcode;
	}
	public void setStkcode(String stkcode) {
		JNSNumber _stkcodeSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// Same layout; a 6-character item code gives 8.
		_stkcodeSize.setJNSNumberWith(stkcode.length() + 2, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("stkcodeSize", _stkcodeSize, JNSNumber.FORMAT.FM_WORD, 2);
		this._stkcode = new JNSNumber(new byte[stkcode.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("stkcode", _stkcode, JNSNumber.FORMAT.FM_FIXED_STRING, stkcode.length());
		this.stkcode = stkcode;
		this._stkcode.setJNSNumberWith(stkcode, JNSNumber.FORMAT.FM_FIXED_STRING);
		JNSNumber _stkcodeSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_stkcodeSuffix.setJNSNumberWith((int) 32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("stkcodeSuffix", _stkcodeSuffix, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getFromprocdate() {
		return this.fromprocdate;
	}
	public void setFromprocdate(String fromprocdate) {
		JNSNumber _fromprocdateSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// Same layout; an 8-character date string gives a size word of 10.
		_fromprocdateSize.setJNSNumberWith(fromprocdate.length() + 2, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("fromprocdateSize", _fromprocdateSize, JNSNumber.FORMAT.FM_WORD, 2);
		this._fromprocdate = new JNSNumber(new byte[fromprocdate.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("fromprocdate", _fromprocdate, JNSNumber.FORMAT.FM_FIXED_STRING, fromprocdate.length());
		this.fromprocdate = fromprocdate;
		this._fromprocdate.setJNSNumberWith(fromprocdate, JNSNumber.FORMAT.FM_FIXED_STRING);
		JNSNumber _fromprocdateSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_fromprocdateSuffix.setJNSNumberWith((int) 32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("fromprocdateSuffix", _fromprocdateSuffix, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getToprocdate() {
		return this.toprocdate;
	}
	public void setToprocdate(String toprocdate) {
		JNSNumber _toprocdateSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// Same as the start of the range; the two setters can be called in either order, but they
		// register in call order.
		_toprocdateSize.setJNSNumberWith(toprocdate.length() + 2, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("toprocdateSize", _toprocdateSize, JNSNumber.FORMAT.FM_WORD, 2);
		this._toprocdate = new JNSNumber(new byte[toprocdate.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("toprocdate", _toprocdate, JNSNumber.FORMAT.FM_FIXED_STRING, toprocdate.length());
		this.toprocdate = toprocdate;
		this._toprocdate.setJNSNumberWith(toprocdate, JNSNumber.FORMAT.FM_FIXED_STRING);
		JNSNumber _toprocdateSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_toprocdateSuffix.setJNSNumberWith((int) 32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("toprocdateSuffix", _toprocdateSuffix, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public int getIreadcount() {
		return this.ireadcount;
	}
	public void setIreadcount(int ireadcount) {
		this.ireadcount = ireadcount;
		// Integer.SIZE / Byte.SIZE = 4 bytes, encoded in FM_LONG format. The local number is
		// registered directly and the _ireadcount field is left untouched.
		JNSNumber ireadcountNumber = new JNSNumber(new byte[Integer.SIZE/Byte.SIZE], JNSNumber.FORMAT.FM_LONG);
		ireadcountNumber.setJNSNumberWith(ireadcount, JNSNumber.FORMAT.FM_LONG);
		this.addParameterWithName("ireadcount", ireadcountNumber, JNSNumber.FORMAT.FM_LONG, Integer.SIZE/Byte.SIZE);
	}

	public void setRequestKey(int requestKey) {
		// Written as an unsigned word into the header, not into the body.
		this.header.requestKey.setJNSNumberWith(requestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}

	public void setWindowID(int windowID) {
		// Replaces the 5181 window value set by the constructor.
		this.header.windowID.setJNSNumberWith(windowID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}

}  //End Class DSO920035_SEND
