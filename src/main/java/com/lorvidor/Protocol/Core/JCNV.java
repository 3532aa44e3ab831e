package com.lorvidor.Protocol.Core;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;

/**
 * Base of the CNV (0x7FF2) replies: header, errorCode byte @16, body from 17. errorCode 0x7F
 * means the rest of the packet is an error text.
 */
public class JCNV extends JPacket {
	public static final int ERROR_CODE_OFFSET = 16;

	public String errorMessage;

	public JCNV() {
		initPacketHeader();
		errorCode = new JNSNumber(new byte[1], FORMAT.FM_BYTE);
	}

	@Override
	public void decoding(byte[] arrbuf) {
		super.decoding(arrbuf);
		errorCode.setJNSNumberWith(new byte[] { arrbuf.length > ERROR_CODE_OFFSET ? arrbuf[ERROR_CODE_OFFSET] : 0 }, FORMAT.FM_BYTE);
		cursor = ERROR_CODE_OFFSET + 1;
	}
}
