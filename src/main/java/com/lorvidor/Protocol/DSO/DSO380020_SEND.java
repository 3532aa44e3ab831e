/*
 * Builds the daily history request for one market index. The constructor writes process 380,
 * service 20, window 5180 and control index 0 into the header, then adds the one-byte serial_DSO
 * and functionID_DSO fields. setIdxcode and setIreadCount append the body after those two fields,
 * in the order they are called.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

/**
 * Daily history request of one market index; the reply is DSO380020_RECV.
 */
public class DSO380020_SEND extends JPacket {

	private static final int PROCESS_ID = 380;
	private static final int SERVICE_ID = 20;
	private static final int WINDOW_ID = 5180;
	private static final int CONTROL_INDEX = 0;

	public DSO380020_SEND() {
		initPacketHeader();

		header.processID.setJNSNumberWith(PROCESS_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

		// Both bytes start at zero. They are registered before any body field can be set, so they
		// lead the body.
		serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		addParameterWithName("serial_DSO", serial, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
		addParameterWithName("functionID_DSO", functionID, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
	}

	public void setIdxcode(String indexCode) {
		setString(indexCode, "idxcode");
	}

	public void setIreadCount(int ireadcount) {
		setInt(ireadcount, "ireadcount");
	}
}
