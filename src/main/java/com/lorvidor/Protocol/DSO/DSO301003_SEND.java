/*
 * Builds the estimated ceiling and floor request for one stock. The constructor writes the header
 * ids. It then adds only serial and functionID directly on JPacket, so the errorCode and
 * warningFlags bytes that DSO adds are absent. setStkcode appends the stock code as a string after
 * functionID.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

/**
 * Request for the estimated next-session ceiling and floor of a stock: process 301, service 3,
 * window 5181.
 */
public class DSO301003_SEND extends JPacket{
	public static final int PROCESS_ID_SIZE = 301;
	public static final int SERVICE_ID_SIZE = 3;
	private static final int WINDOW_ID_SIZE = 5181;
	private static final int CONTROL_INDEX_SIZE = 0;

	public DSO301003_SEND()
	{
		initPacketHeader();

		header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

		serial = 		new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		functionID =	new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

		// Serial comes first, then functionID. Both start at 0 because their backing arrays are
		// new.
		this.addParameterWithName("serial_DSO", serial, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
		this.addParameterWithName("functionID_DSO", functionID, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
	}

	public void setStkcode(String stkcode)
	{
		// Call this once, after construction, so the code follows the two one-byte fields.
		setString(stkcode, "stkcode");
	}
}
