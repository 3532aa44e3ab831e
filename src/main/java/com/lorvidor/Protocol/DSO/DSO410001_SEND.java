/*
 * Builds the daily chart request. The constructor writes process 410, service 1, window 5181 and
 * control index 0, then adds the zero-valued one-byte serial_DSO and functionID_DSO fields. The
 * setters append the body after those two fields, in the order they are called.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

/**
 * Request for the daily chart (process 410, service 1). The weekly and monthly requests differ
 * only in the service id.
 */
public class DSO410001_SEND extends JPacket {
	public static final int PROCESS_ID = 410;
	/**
	 * DSO410002_SEND and DSO410003_SEND declare their own SERVICE_ID (2 and 3), which hides this
	 * one. Their constructors then overwrite the header.serviceID of 1 that this constructor
	 * wrote.
	 */
	public static final int SERVICE_ID = 1;
	private static final int WINDOW_ID = 5181;
	private static final int CONTROL_INDEX = 0;

	public DSO410001_SEND() {
		initPacketHeader();
		header.processID.setJNSNumberWith(PROCESS_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

		serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		addParameterWithName("serial_DSO", serial, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
		addParameterWithName("functionID_DSO", functionID, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
	}

	public void setClas(String clas) {
		setString(clas, "clas");
	}

	public void setCode(String code) {
		setString(code, "code");
	}

	/**
	 * Dates are yyyyMMdd as ints; 0 means from the first point.
	 */
	public void setStartDate(int startdate) {
		setInt(startdate, "startdate");
	}

	/**
	 * Takes the same yyyyMMdd int form as the start date.
	 */
	public void setEndDate(int enddate) {
		setInt(enddate, "enddate");
	}

	public void setIReadCount(int ireadcount) {
		setInt(ireadcount, "ireadcount");
	}

	public void setChartType(int charttype) {
		setInt(charttype, "charttype");
	}
}
