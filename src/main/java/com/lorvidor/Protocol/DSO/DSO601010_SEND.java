/*
 * Builds the order and match history request. The constructor writes the fixed header ids, and
 * each setter appends one named field through the base setString or setInt, so nothing is
 * reordered afterwards. setAccount alone writes more than its own field: it also sets warningFlags
 * and appends a trailing word after the account text.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

/**
 * Request for process 601, service 10 (order and match history). The body follows the setter
 * call order; the continuation fields match DSO601010_RECV's nextdate, nextkey and listcnt.
 */
public class DSO601010_SEND extends DSO {
	/**
	 * Despite the _SIZE suffix, each of these four constants is the id itself, and the constructor
	 * writes it into the header.
	 */
	private static final int PROCESS_ID_SIZE = 601;
	private static final int SERVICE_ID_SIZE = 10;
	private static final int WINDOW_ID_SIZE = 5181;
	private static final int CONTROL_INDEX_SIZE = 0;

	public DSO601010_SEND() {
		super();
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, FORMAT.FM_UNSIGNED_BYTE);
	}

	public void setRequestKey(int value) {
		header.requestKey.setJNSNumberWith(value, FORMAT.FM_UNSIGNED_WORD);
	}

	/*
	 * 조회계좌: its length + 2 goes in warningFlags, then the text and the word 32.
	 */
	public void setAccount(String value) {
		// warningFlags is an unsigned byte holding the text length plus its 2-byte suffix word, so
		// a 10-character account gives 12. A null value throws here, before any field is added.
		warningFlags.setJNSNumberWith(2 + value.length(), FORMAT.FM_UNSIGNED_BYTE);

		// The fixed-string buffer is sized to the character count, for example 10 bytes for a
		// 10-character account.
		JNSNumber _account = new JNSNumber(new byte[value.length()], FORMAT.FM_FIXED_STRING);
		addParameterWithName("account", _account, FORMAT.FM_FIXED_STRING, value.length());
		_account.setJNSNumberWith(value, FORMAT.FM_FIXED_STRING);

		JNSNumber _accountSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_accountSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		addParameterWithName("accountSuffix", _accountSuffix, FORMAT.FM_WORD, 2);
	}

	public void setSubno(String value) {
		setString(value, "subno");
	}

	public void setPasswd(String value) {
		setString(value, "passwd");
	}

	/* yyyyMMdd */
	public void setFromdate(String value) {
		setString(value, "fromdate");
	}

	public void setTodate(String value) {
		setString(value, "todate");
	}

	/* 0 전체, 1 매도, 2 매수 */
	public void setSellbuytype(int value) {
		setInt(value, "sellbuytype");
	}

	public void setStkcode(String value) {
		setString(value, "stkcode");
	}

	/* 0 전체, 1 체결, 2 미체결 */
	public void setMthtype(int value) {
		setInt(value, "mthtype");
	}

	/* 0 내림차순, 1 오름차순 */
	public void setSrttype(int value) {
		setInt(value, "srttype");
	}

	public void setMarkettype(int value) {
		setInt(value, "markettype");
	}

	public void setMediaType(int value) {
		setInt(value, "mediatype");
	}

	/**
	 * ireadcount is the number of rows asked for in one reply.
	 */
	public void setIreadcount(int value) {
		setInt(value, "ireadcount");
	}

	public void setNextDate(String value) {
		setString(value, "nextdate");
	}

	public void setNextKey(String value) {
		setString(value, "nextkey");
	}

	public void setListCnt(int value) {
		setInt(value, "listcnt");
	}
}
