/*
 * Builds the loanable sell-contract request and serves as the base of the 910/11, 910/12 and
 * 910/13 requests. The constructor writes header ids 910/10/5181/0 and registers the serial and
 * function-id bytes. Subclasses keep all of that, overwrite only the service id, and append their
 * own fields in call order.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

/**
 * Loanable sell contracts (sale proceeds not yet settled) of one account, one row per sell and
 * settle date. The other secured-loan requests extend it with their own ids and fields.
 */
public class DSO910010_SEND extends JPacket {

	private static final int PROCESS_ID_SIZE = 910;
	private static final int SERVICE_ID_SIZE = 10;
	private static final int WINDOW_ID_SIZE = 5181;
	private static final int CONTROL_INDEX_SIZE = 0;

	public DSO910010_SEND() {
		super();
		this.initPacketHeader();
		this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		this.header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		addParameterWithName("serial_DSO", this.serial, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
		addParameterWithName("functionID_DSO", this.functionID, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
	}

	public void setAccount(String account) {
		this.setString(account, "account");
	}

	public void setSubno(String subno) {
		this.setString(subno, "subno");
	}

	public void setPasswd(String passwd) {
		this.setString(passwd, "passwd");
	}

	/**
	 * bnkcd is a bank code string. The 910/11 request also sends loanbnkcd, which its callers set
	 * just before this field.
	 */
	public void setBnkcd(String bnkcd) {
		this.setString(bnkcd, "bnkcd");
	}

	/**
	 * ireadcount is an int field, and the 910/11 request expects it last, after its own fields.
	 */
	public void setIreadcount(int ireadcount) {
		this.setInt(ireadcount, "ireadcount");
	}
}
