package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;

/**
 * Cash-transfer history. Fields go out in call order: svctype, account, subno, the from and to
 * dates (yyyyMMdd), then the number of rows to read.
 */
public class DSO920020_SEND extends DSO920001_SEND {

	private static final int SERVICE_ID_SIZE = 20;

	public DSO920020_SEND() {
		this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}

	public void setSvctype(String svctype) {
		this.setString(svctype, "svctype");
	}

	public void setFromtrddate(String fromtrddate) {
		this.setString(fromtrddate, "fromtrddate");
	}

	public void setTotrddate(String totrddate) {
		this.setString(totrddate, "totrddate");
	}

	public void setIreadcount(int ireadcount) {
		this.setInt(ireadcount, "ireadcount");
	}
}
