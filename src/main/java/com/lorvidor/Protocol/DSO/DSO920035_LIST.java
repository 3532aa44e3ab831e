/*
 * Parses one record of a list reply, starting at a given offset. The constructor reads two 4-byte
 * big-endian ints and six length-prefixed strings in fixed order, moving a private cursor forward.
 * getPassByte then gives the offset just past the record, so the caller's loop can start the next
 * record there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

/**
 * 증여 내역 조회 수신 결과 Detail Class
 * <p>
 */

public class DSO920035_LIST extends JPacket {
	public static final int DOUBLE_SIZE = Double.SIZE / Byte.SIZE;

	public int 		seqno; //증여순서번호
	public String 	procdt; //증여일자
	public String   acntno; //송신계좌
	public String   rcvacntno; //수신계좌

	public String 	stkcd; //종목코드
	public int 		qty; //증여수량
	public String 	mdmtp; //업무구분
	public String 	remarks; //비고

	private long cursor = 0;

	/**
	 * Meaningful only after the constructor has read every field. Callers use it as the start
	 * offset of the next record.
	 */
	public long getPassByte() {
		return this.cursor;
	}

	/**
	 * 생성자
	 */
	public DSO920035_LIST(byte[] result, long pos) {
		// No exception is caught here, so a failed read aborts the record and reaches the caller.
		cursor = pos;

		this.seqno = this.readIntValue(result);
		this.procdt = this.readStringValue(result);
		this.acntno = this.readStringValue(result);
		this.rcvacntno = this.readStringValue(result);
		this.stkcd = this.readStringValue(result);
		this.qty = this.readIntValue(result);
		this.mdmtp = this.readStringValue(result);
		this.remarks = this.readStringValue(result);
	}

	private int readIntValue(byte[] result) {
		byte[]     temp = ByteUtils.subbytes(result, (int)cursor, (int)cursor+4);
		ByteBuffer buf = ByteBuffer.wrap(temp);
		// Big-endian: the bytes 00 00 01 2C give 300.
		int        calc = buf.getInt();
		cursor += 4;
		return calc;
	}

	private String readStringValue(byte[] result) {
		// getChar reads the 2-byte length as unsigned, from 0 to 65535. A length of 0 moves the
		// cursor only 2 bytes.
		char       msgsize = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) cursor, (int) cursor + 2)).getChar();
		cursor += 2;
		JNSNumber msgstr = new JNSNumber(new byte[msgsize], JNSNumber.FORMAT.FM_FIXED_STRING);
		msgstr.setJNSNumberWith(ByteUtils.subbytes(result, (int) cursor, (int) cursor + msgsize), JNSNumber.FORMAT.FM_FIXED_STRING);
		cursor += msgsize;
		return (String) msgstr.getValue();
	}

}  //End Class DSO920035_LIST
