/*
 * Builds the request packet for service 20 of process 301. The constructor writes the header IDs
 * and registers one-byte serial and functionID parameters. The setters then store the stock code,
 * read count and status under named parameters.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO301020_SEND extends JPacket{
	/**
	 * Despite their _SIZE names, these constants are the ID values written into the header, not
	 * lengths.
	 */
	public static final int PROCESS_ID_SIZE = 301;
	public static final int SERVICE_ID_SIZE = 20;
	private static final int WINDOW_ID_SIZE = 5181;
	private static final int CONTROL_INDEX_SIZE = 0;
		

	public DSO301020_SEND() 	
	{
		initPacketHeader();		
		
		//Header

		header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		
		serial = 		new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		functionID =	new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		errorCode = 	new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		
		// Each registered parameter is one unsigned byte wide; the setters below add the request
		// fields under the names "stkcode", "iReadCount" and "status".
		this.addParameterWithName("serial_DSO", serial, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
		this.addParameterWithName("functionID_DSO", functionID, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
	}
	
	public void setSCode(String srtCode)
	{
		setString(srtCode, "stkcode");
	}	
	public void setIReadCount(int iReadCount)
	{
		setInt(iReadCount, "iReadCount");
	}	
	public void setStatus(int status)
	{
		setInt(status, "status");
	}
	
}
