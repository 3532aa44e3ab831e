/*
 * Builds the login request for the CNV process. The constructor first writes the process, service,
 * window and control index into the inherited header. It then appends four strings through
 * setString: the two arguments, followed by the company code and media type read from Constant.
 * Keep these setString calls in this order, because it is the field order the class comment gives.
 */
package com.lorvidor.Protocol.CNV;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JCNV;
import com.lorvidor.Util.Constant;

/**
 * Login request: header, then user id, password, company code and media type as strings. The
 * reply is JCNV7FF220.
 */
public class JCNV7FF220_SEND extends JCNV {
	/**
	 * These values go into the header's id fields: three as unsigned words and the control index
	 * as an unsigned byte. 0x7FF2 is the CNV process id that JCNV's comment names.
	 */
	private static final int PROCESS_ID_SIZE = 0x7FF2;
	private static final int SERVICE_ID_SIZE = 0x20;
	private static final int WINDOW_ID_SIZE = 5181;
	private static final int CONTROL_INDEX_SIZE = 0;

	public JCNV7FF220_SEND(String userId, String password) {
		super();
		this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		this.header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		setString(userId, "userid");
		setString(password, "password");
		setString(Constant.CompanyCode, "companycode");
		setString(Constant.MediaType, "mediatype");
	}
}
