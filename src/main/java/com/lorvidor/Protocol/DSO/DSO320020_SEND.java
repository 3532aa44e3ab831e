/*
 * Builds the foreigner buy/sell ranking request. The constructor writes the header ids and adds
 * serial and functionID as one-byte parameters. Each setter then adds a named int through setInt:
 * market type, bstype, read count and, for a following page, the status from DSO320020_RECV. That
 * reply's next decides whether another page exists.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

/**
 * Foreigner buy/sell ranking request. A next page adds the reply's status and function id 1.
 */
public class DSO320020_SEND extends JPacket {

	/**
	 * In decimal, 0x140 is 320 and 0x14 is 20, which matches the class name. 0x143d is window
	 * 5181.
	 */
	private static final int PROCESS_ID = 0x140;
	private static final int SERVICE_ID = 0x14;
	private static final int WINDOW_ID = 0x143d;
	private static final int CONTROL_INDEX = 0x00;

	public DSO320020_SEND() {
		initPacketHeader();

		header.processID.setJNSNumberWith(PROCESS_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

		serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		// Both fields start at 0 because their arrays are new. A following page sets functionID to
		// 1.
		functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		addParameterWithName("serial_DSO", serial, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
		addParameterWithName("functionID_DSO", functionID, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
	}

	/**
	 * 0 HOSE, 1 HNX, 2 UPCOM, 3 all.
	 */
	public void setMarketType(int marketType) {
		setInt(marketType, "mkttype");
	}

	/**
	 * 0 foreigners' buying, 1 their selling.
	 */
	public void setBstype(int bstype) {
		setInt(bstype, "bstype");
	}

	/**
	 * This is the number of records requested for one page.
	 */
	public void setIreadCount(int ireadcount) {
		setInt(ireadcount, "ireadcount");
	}

	/**
	 * Use the status from a DSO320020_RECV whose next was not 0. When next is 0, the reply leaves
	 * status at 0.
	 */
	public void setStatus(int status) {
		setInt(status, "status");
	}
}
