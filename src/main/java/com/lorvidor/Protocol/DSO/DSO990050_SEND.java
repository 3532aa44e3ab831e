/*
 * Builds an outgoing request packet whose header carries fixed process, service, window and
 * control-index numbers. The body holds a one-byte serial field and a one-byte function-ID field.
 * setMTP hands a string to the inherited setString under the name "mtp".
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO990050_SEND extends JPacket {

	//Static
	private static final int PROCESS_ID = 990;
	private static final int SERVICE_ID = 50;
	private static final int WINDOW_ID = 5181;
	private static final int CONTROL_INDEX = 0;
	private static final int REQUEST_KEY = 56;
	
	/**
	 * The header is initialised before its fields are set. The two body parameters are registered
	 * one after the other with the names "serial_DSO" and "functionID_DSO", each one byte wide.
	 */
	public DSO990050_SEND()
	{
		this.initPacketHeader();
		this.header.processID.setJNSNumberWith(PROCESS_ID, FORMAT.FM_UNSIGNED_WORD);
		this.header.serviceID.setJNSNumberWith(SERVICE_ID, FORMAT.FM_UNSIGNED_WORD);
		this.header.windowID.setJNSNumberWith(WINDOW_ID, FORMAT.FM_UNSIGNED_WORD);
		this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX, FORMAT.FM_UNSIGNED_BYTE);
		
		serial = new JNSNumber(new byte[1], FORMAT.FM_BYTE);
		functionID = new JNSNumber(new byte[1], FORMAT.FM_BYTE);
		
		this.addParameterWithName("serial_DSO",serial,FORMAT.FM_BYTE, 1);
		this.addParameterWithName("functionID_DSO",functionID,FORMAT.FM_BYTE, 1);
		
	}
	
	public void setMTP(String value)
    {
    	setString(value , "mtp");
    }
}
