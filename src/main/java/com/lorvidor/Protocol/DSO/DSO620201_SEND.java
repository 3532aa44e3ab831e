/*
 * Builds the DSO620201 request. Unlike the other request classes it extends JPacket directly, so
 * the constructor calls initPacketHeader itself before setting the header ids. The setters write
 * each value by name through setString or setInt.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO620201_SEND extends JPacket {
	private final static int PROCESS_ID_SIZE = 620;
	private final static int SERVICE_ID_SIZE = 201;
	private final static int WINDOW_ID_SIZE = 5181;
	private final  static int CONTROL_INDEX_SIZE = 0;
	public DSO620201_SEND()
	{
		super();
		initPacketHeader();
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE,FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE ,FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE,FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,FORMAT.FM_UNSIGNED_BYTE);
		
		// Both inherited fields are replaced with fresh one-byte JNSNumbers before being added as
		// the serial_DSO and functionID_DSO parameters.
		serial =  new JNSNumber(new byte[1], FORMAT.FM_BYTE);
		functionID =  new JNSNumber(new byte[1], FORMAT.FM_BYTE);

		addParameterWithName("serial_DSO",  this.serial, FORMAT.FM_BYTE, 1);
		addParameterWithName("functionID_DSO", this.functionID, FORMAT.FM_BYTE, 1);
	}
	
	public void setAccount(String account) {
		setString(account, "account");
	}
	
	public void setSubNo(String subno) {
		setString(subno, "subno");
	}
	
	public void setStkcode(String stkcode) {
		setString(stkcode, "stkcode");
	}
	
	public void setMktType(int mkttype) {
		setInt(mkttype, "mkttype");
	}
	
	public void setIreadCount(int ireadcount) {
		setInt(ireadcount, "ireadcount");
	}
	
	/**
	 * Writes the paging pair in one call: keynext first, then listcnt.
	 */
	public void setStatus(String keynext, int listcnt) {
		setString(keynext, "keynext");
		setInt(listcnt, "listcnt");
	}
}
