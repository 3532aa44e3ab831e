/*
 * Builds the outgoing request packet that pairs with DSO110010_RECV. The constructor fills the
 * header identifiers and registers two 1-byte parameters. Callers then set the market type,
 * language, index code and continuation key through named setters.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO110010_SEND extends JPacket {
	private static final int CONTROL_INDEX_SIZE = 0;
	private static final int PROCESS_ID_SIZE = 110;
	private static final int SERVICE_ID_SIZE = 10;
	private static final int WINDOW_ID_SIZE = 5179;

	/**
	 * Sets process 110, service 10 and window 5179 as unsigned words, and control index 0 as an
	 * unsigned byte.
	 */
	public DSO110010_SEND() {
		this.initPacketHeader();
		this.header.processID.setJNSNumberWith(Integer.valueOf(110),
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		this.header.serviceID.setJNSNumberWith(Integer.valueOf(10),
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		this.header.windowID.setJNSNumberWith(Integer.valueOf(5179),
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		this.header.controlIndex.setJNSNumberWith(Integer.valueOf(0),
				JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		// All three numbers start as one zeroed byte.
		serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		errorCode = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		// Only serial and functionID are registered as 1-byte parameters, in that order. errorCode
		// is created but not added.
		addParameterWithName("serial_DSO", serial, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
		addParameterWithName("functionID_DSO",functionID,JNSNumber.FORMAT.FM_UNSIGNED_BYTE,1);
	}

	/**
	 * Each setter stores its value under the lower-case key given in the call, through the JPacket
	 * setInt and setString helpers.
	 */
	public void setMkttype(int marketType) {
		setInt(marketType, "mkttype");
	}
	public void setLngtype(String languageCode) {
		setString(languageCode, "lngtype");
	}
	public void setIdxcode(String indexCode) {
		setString(indexCode, "idxcode");
	}
	public void setNextKey(String nextKey) {
		setString(nextKey, "nextkey");
	}
}
