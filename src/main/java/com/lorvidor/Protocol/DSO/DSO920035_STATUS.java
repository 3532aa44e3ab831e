/*
 * Reads the paging status that follows a list reply. DSO920035_RECV builds it at the current
 * offset when the next flag is 1. The positional constructor reads a 4-byte big-endian count into
 * listcnt, then a length-prefixed string into nextkey. The no-argument constructor only
 * initialises the packet header, and decoding defers to JPacket.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

/**
 * 증여 내역 조회 수신 결과 Status Class
 * <p>
 */

public class DSO920035_STATUS extends JPacket {

	public int 		listcnt;
	public String 	nextkey;

	private long cursor = 0;

	/**
	 * 생성자
	 */
	public DSO920035_STATUS() {
		this.initPacketHeader();
	}

	/**
	 * 생성자
	 */
	public DSO920035_STATUS(byte[] result, long pos) {
		cursor = pos;

		byte[]     temp = ByteUtils.subbytes(result, (int)cursor, (int)cursor+4);
		ByteBuffer buf = ByteBuffer.wrap(temp);
		int        calc = buf.getInt();
		listcnt = calc;
		cursor += 4;

		// The unsigned 2-byte length directly follows the count. A zero length reads no string
		// bytes, and the cursor ends at pos + 6 + length.
		char msgsize = ByteBuffer.wrap(ByteUtils.subbytes(result, (int)cursor, (int)cursor+2)).getChar();
		cursor += 2;
		JNSNumber	msgstr = new JNSNumber(new byte[msgsize], JNSNumber.FORMAT.FM_FIXED_STRING);
		msgstr.setJNSNumberWith(ByteUtils.subbytes(result, (int) cursor, (int) cursor + msgsize), JNSNumber.FORMAT.FM_FIXED_STRING);
		nextkey = (String)msgstr.getValue();
		cursor += msgsize;
	}

	public void decoding( byte[] result ) {
		super.decoding(result);
	}

}  //End Class DSO920035_STATUS
