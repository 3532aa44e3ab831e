package com.lorvidor.Protocol.Core;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;

/**
 * Base of the DSO packets: header, then serial@16, functionID@17, errorCode@18 and
 * warningFlags@19. Senders put the first string's length+2 in warningFlags, so bytes 18-19 form
 * its length word.
 */
public class DSO extends JPacket {
	public JNSNumber warningFlags;

	public DSO() {
		initPacketHeader();
		serial = new JNSNumber(new byte[1], FORMAT.FM_UNSIGNED_BYTE);
		functionID = new JNSNumber(new byte[1], FORMAT.FM_UNSIGNED_BYTE);
		errorCode = new JNSNumber(new byte[1], FORMAT.FM_UNSIGNED_BYTE);
		warningFlags = new JNSNumber(new byte[1], FORMAT.FM_UNSIGNED_BYTE);
		addParameterWithName("serial_DSO", serial, FORMAT.FM_UNSIGNED_BYTE, 1);
		addParameterWithName("functionID_DSO", functionID, FORMAT.FM_UNSIGNED_BYTE, 1);
		addParameterWithName(errorCode_DSO_Name, errorCode, FORMAT.FM_UNSIGNED_BYTE, 1);
		addParameterWithName("warningFlags_DSO", warningFlags, FORMAT.FM_UNSIGNED_BYTE, 1);
	}
}
