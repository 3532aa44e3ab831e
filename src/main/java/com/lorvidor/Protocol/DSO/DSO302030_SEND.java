/*
 * Builds a request packet. The constructor fills the header identifiers and registers one-byte
 * serial and function-ID parameters, and the setters add the request values as named string or int
 * parameters.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO302030_SEND extends JPacket {
	
	private static final int CONTROL_INDEX = 0x00;
	private static final int SERVICE_ID = 0x1e;
	private static final int PROCESS_ID = 0x12e;
	private static final int WINDOW_ID = 0x143d;

	public DSO302030_SEND() {
		initPacketHeader();
		
		// The process, service and window identifiers are two-byte unsigned words; the control
		// index is a single unsigned byte.
		header.processID.setJNSNumberWith(PROCESS_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
			
		serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		errorCode = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	
		addParameterWithName("serial_DSO", serial, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
		addParameterWithName("functionID_DSO", functionID, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
	
	}
	

	/**
	 * The stock code and base date go in as string parameters under their lowercase names.
	 */
	public void setStkCode(String stkcode) {
		setString(stkcode, "stkcode");
	}
	
	public void setBaseDate(String basedate) {
		setString(basedate, "basedate");
	}
	
	/**
	 * pricetype and ireadcount go in as int parameters through JPacket's setInt.
	 */
	public void setPriceType(int pricetype) {
		setInt(pricetype, "pricetype");
	}
	
	public void setIreadCount(int ireadcount) {
		setInt(ireadcount, "ireadcount");
	}

	/**
	 * The text must be a decimal integer, so "15" is sent as 15; other text makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	public void setStatus(String status) {
		setInt(Integer.parseInt(status), "status");
	}

}
