/*
 * Decodes one list record from a shared response buffer, starting at an offset the caller gives
 * and reading the fields strictly in wire order. Each text field is a two-byte big-endian length
 * followed by that many bytes, which are turned into a String through a fixed-string JNSNumber.
 * cPrice, change and iPrice are five-byte TINT values, and aRate is a four-byte big-endian float.
 * The constructor moves a private cursor past every field it reads, and getPassByte returns that
 * end offset, where a following record would begin.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;

public class DSO330030_LIST extends DSO {
	public String sCode;
	public String sName;
	public TINT cPrice;
	public TINT change;
	public String isName;
	public TINT iPrice;
	public String bDate;
	public Float aRate;
	public String fDate;
	public String tDate;
	public String lDate;

	/**
	 * This is an absolute offset into the buffer, not a count of bytes read: it starts at the
	 * constructor's cursor argument and ends just past lDate.
	 */
	private long cursor = 0;

	public DSO330030_LIST(byte[] buffer, long cursor) {
		super();
		try {
			this.cursor = cursor;
			int len;
			byte[] b;
			JNSNumber number;

			ByteBuffer bb1 = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) this.cursor, (int) this.cursor + 2));
			// getChar reads the two bytes as an unsigned big-endian value, so len ranges over
			// 0..65535; for example, bytes 0x00 0x03 give len 3, and the cursor moves 2 for the
			// prefix plus 3 for the text.
			len = bb1.getChar(); this.cursor +=2;
			// The JNSNumber is sized to len before it is filled with exactly len bytes; a zero
			// length reads no text bytes and moves the cursor by the 2 prefix bytes only.
			number = new JNSNumber(new byte[len],JNSNumber.FORMAT.FM_FIXED_STRING);
			b=ByteUtils.subbytes(buffer, (int) this.cursor, (int) this.cursor + len);number.setJNSNumberWith(b,JNSNumber.FORMAT.FM_FIXED_STRING); this.sCode = (String) number.getValue(); this.cursor +=len;

			ByteBuffer bb2 = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) this.cursor, (int) this.cursor + 2));
			len = bb2.getChar(); this.cursor +=2;
			number = new JNSNumber(new byte[len],JNSNumber.FORMAT.FM_FIXED_STRING);
			b=ByteUtils.subbytes(buffer, (int) this.cursor, (int) this.cursor + len);number.setJNSNumberWith(b,JNSNumber.FORMAT.FM_FIXED_STRING); this.sName = (String) number.getValue(); this.cursor +=len;

			// TINT fields take a fixed five bytes with no length prefix, so cPrice and change sit
			// back to back.
			this.cPrice = new TINT(ByteUtils.subbytes(buffer, (int) this.cursor, (int) this.cursor + 5)); this.cursor +=5;
			this.change = new TINT(ByteUtils.subbytes(buffer, (int) this.cursor, (int) this.cursor + 5)); this.cursor +=5;

			ByteBuffer bb3 = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) this.cursor, (int) this.cursor + 2));
			len = bb3.getChar(); this.cursor +=2;
			number = new JNSNumber(new byte[len],JNSNumber.FORMAT.FM_FIXED_STRING);
			b=ByteUtils.subbytes(buffer, (int) this.cursor, (int) this.cursor + len);number.setJNSNumberWith(b,JNSNumber.FORMAT.FM_FIXED_STRING); this.isName = (String) number.getValue(); this.cursor +=len;

			this.iPrice = new TINT(ByteUtils.subbytes(buffer, (int) this.cursor, (int) this.cursor + 5)); this.cursor +=5;

			ByteBuffer bb4 = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) this.cursor, (int) this.cursor + 2));
			len = bb4.getChar(); this.cursor +=2;
			number = new JNSNumber(new byte[len],JNSNumber.FORMAT.FM_FIXED_STRING);
			b=ByteUtils.subbytes(buffer, (int) this.cursor, (int) this.cursor + len);number.setJNSNumberWith(b,JNSNumber.FORMAT.FM_FIXED_STRING); this.bDate = (String) number.getValue(); this.cursor +=len;

			ByteBuffer bb5 = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) this.cursor, (int) this.cursor + 4));
			// aRate is a raw four-byte big-endian float, again with no prefix.
			this.aRate = bb5.getFloat(); this.cursor +=4;

			ByteBuffer bb6 = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) this.cursor, (int) this.cursor + 2));
			len = bb6.getChar(); this.cursor +=2;
			number = new JNSNumber(new byte[len],JNSNumber.FORMAT.FM_FIXED_STRING);
			b=ByteUtils.subbytes(buffer, (int) this.cursor, (int) this.cursor + len);number.setJNSNumberWith(b,JNSNumber.FORMAT.FM_FIXED_STRING); this.fDate = (String) number.getValue(); this.cursor +=len;

			ByteBuffer bb7 = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) this.cursor, (int) this.cursor + 2));
			len = bb7.getChar(); this.cursor +=2;
			number = new JNSNumber(new byte[len],JNSNumber.FORMAT.FM_FIXED_STRING);
			b=ByteUtils.subbytes(buffer, (int) this.cursor, (int) this.cursor + len);number.setJNSNumberWith(b,JNSNumber.FORMAT.FM_FIXED_STRING); this.tDate = (String) number.getValue(); this.cursor +=len;

			ByteBuffer bb8 = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) this.cursor, (int) this.cursor + 2));
			len = bb8.getChar(); this.cursor +=2;
			number = new JNSNumber(new byte[len],JNSNumber.FORMAT.FM_FIXED_STRING);
			b=ByteUtils.subbytes(buffer, (int) this.cursor, (int) this.cursor + len);number.setJNSNumberWith(b,JNSNumber.FORMAT.FM_FIXED_STRING); this.lDate = (String) number.getValue(); this.cursor +=len;

		} catch (Exception e) {
			// Any exception while slicing or decoding is only printed, and the half-built object
			// is still returned. Fields decoded so far keep their values, later ones stay null,
			// and the cursor stays where its last increment left it, which may be inside a field.
			e.printStackTrace();
		}
	}

	/**
	 * Returns the absolute end offset: with a start of 10 and a 40-byte record it returns 50, not
	 * 40.
	 */
	public long getPassByte()
	{
		return cursor;
	}
}
