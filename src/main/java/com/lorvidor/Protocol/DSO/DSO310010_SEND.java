package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

/**
 * Top-movers request. The other market stock lists send their requests under their own ids with
 * the same header and the setters they need. A next page adds the reply's status and function id
 * 1.
 */
public class DSO310010_SEND extends JPacket {

	private static final int PROCESS_ID = 0x136;
	private static final int SERVICE_ID = 0x0a;
	private static final int WINDOW_ID = 0x143d;
	private static final int CONTROL_INDEX = 0x00;

	public DSO310010_SEND() {
		this(PROCESS_ID, SERVICE_ID);
	}

	protected DSO310010_SEND(int processId, int serviceId) {
		initPacketHeader();

		header.processID.setJNSNumberWith(processId, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(serviceId, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

		serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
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

	public void setIreadCount(int ireadcount) {
		setInt(ireadcount, "ireadcount");
	}

	public void setStatus(int status) {
		setInt(status, "status");
	}
}
