/*
 * Builds a request packet whose header carries fixed process, service, window and control
 * identifiers. The constructor also registers one-byte serial and function-ID parameters.
 * setStkCode and setiDate build and register their JNSNumber parameters directly, while
 * setIReadCount and setStatus go through JPacket's setInt. setFunctionId and setErrorCode write
 * into the numbers held by this object.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO320010_SEND extends JPacket {
	
	public static final int PROCESS_ID 	= 0x140;
	public static final int SERVICE_ID 	= 0x0A;
	private static final int WINDOW_ID 	= 0x143D;
	private static final int CONTROL_INDEX = 0x00;
	
	private static final String PARAM_IREAD_COUNT = "ireadcount";
	private static final String PARAM_STKCODE_TYPE 	= "stkcode";
	private static final String PARAM_IDATE_TYPE 	= "idate";
	
	private static final int IREAD_COUNT_SIZE 		= 4;
	
	/**
	 * This declaration hides the inherited errorCode, so the constructor and setErrorCode in this
	 * class use this field.
	 */
	public JNSNumber errorCode;
	
	private String stkcode;
	private String ireadcount;
	private int idate;
	private String status;
	private JNSNumber _stkcode;
	private JNSNumber _idate;
	private JNSNumber _status;
	
	public DSO320010_SEND(){
		initPacketHeader();

		header.processID.setJNSNumberWith(PROCESS_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		
		serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		errorCode = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);;
		
		addParameterWithName("serial_DSO", serial, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
		addParameterWithName("functionID_DSO", functionID, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
	} 
	
	/**
	 * Adds three parameters: a two-byte length equal to the code's character count plus 2, the
	 * code as fixed-length text, then a fixed two-byte word. For example, "ABC" gives a length of
	 * 3 + 2 = 5.
	 */
	public void setStkCode(String stkcode){
		JNSNumber temp1 = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		addParameterWithName("temp1", temp1, JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
		
		int length = stkcode.length() + 2;
		temp1.setJNSNumberWith(length, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		
		// The text parameter is sized to the code's character count, matching the length written
		// above minus 2.
		_stkcode = new JNSNumber(new byte[stkcode.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName(PARAM_STKCODE_TYPE, _stkcode, JNSNumber.FORMAT.FM_FIXED_STRING, stkcode.length());
		this.stkcode = stkcode;
		_stkcode.setJNSNumberWith(this.stkcode, JNSNumber.FORMAT.FM_FIXED_STRING);
		
		JNSNumber temp2 = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		addParameterWithName("temp2", temp2, JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
		
		byte temp_[] = {0x00, 0x20};
		temp2.setJNSNumberWith(temp_ , JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
	
	/**
	 * Adds idate as a four-byte unsigned parameter and also keeps the int in the idate field.
	 */
	public void setiDate(int iDate) {
		_idate = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		addParameterWithName(PARAM_IDATE_TYPE, _idate, JNSNumber.FORMAT.FM_UNSIGNED_LONG, 4);
		this.idate = iDate;
		_idate.setJNSNumberWith(this.idate, JNSNumber.FORMAT.FM_UNSIGNED_LONG);
	}
	
	public void setIReadCount(int iReadCount) {
		// The name here is iReadCount, not the lowercase ireadcount that DSO302030_SEND and
		// DSO302031_SEND use.
		setInt(iReadCount, "iReadCount");
	}
	
	@Override
	public void setFunctionId(int data) {
		// Writes the value as one unsigned byte into the functionID number registered by the
		// constructor.
		functionID.setJNSNumberWith(data, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	}
	
	public void setStatus(String status) {
		// Text that is not a decimal integer makes Integer.parseInt throw NumberFormatException.
		setInt(Integer.parseInt(status), "status");
	}
	
	@Override
	public void setErrorCode() {
		// Always stores 32 into this class's errorCode number.
		errorCode.setJNSNumberWith(32, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
}
