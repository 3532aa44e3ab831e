package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;

/**
 * The sell contracts of one sell and settle date (yyyyMMdd) with the amount each can lend.
 * Fields go out in call order: account, subno, passwd, loanbnkcd, bnkcd, selldate, stldate,
 * ordertype, ireadcount.
 */
public class DSO910011_SEND extends DSO910010_SEND {

	private static final int SERVICE_ID_SIZE = 11;

	public DSO910011_SEND() {
		this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}

	public void setLoanbnkcd(String loanbnkcd) {
		this.setString(loanbnkcd, "loanbnkcd");
	}

	public void setSelldate(String selldate) {
		this.setString(selldate, "selldate");
	}

	public void setStldate(String stldate) {
		this.setString(stldate, "stldate");
	}

	public void setOrdertype(String ordertype) {
		this.setString(ordertype, "ordertype");
	}
}
