/*
 * Decodes one list record from a shared buffer at a given offset, in the fixed order time,
 * shortcode, securityname, confirmno, volume, price, board, flag. The text fields carry a two-byte
 * unsigned big-endian length prefix and are converted through a fixed-string JNSNumber. The
 * numeric fields have a fixed width and are read with ByteBuffer's default big-endian order. There
 * is no try block, so any decoding exception leaves the constructor and no object is produced.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO340020_LIST extends JPacket {
	/**
	 * This is the width of confirmno, which is read as a big-endian double.
	 */
	public static final int DOUBLE_SIZE = 8;

	public String time;
	public String shortcode;
	public String securityname;
	public float confirmno;
	public int volume;
	public int price;
	public String board;
	public String flag;

	/**
	 * Absolute read position, advanced after each field; getPassByte returns it once flag is read.
	 */
	private long mCursor = 0;

	public DSO340020_LIST(byte[] buffer, long _cursor) {
		super();
		mCursor = _cursor;
		byte[] b;
		int len;
		JNSNumber number;

		//time
		ByteBuffer time_len = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + 2));
		// A two-byte length is followed by that many text bytes, so an empty time string costs
		// only its 2 prefix bytes.
		len = time_len.getChar();		mCursor += 2;
		number = new JNSNumber(new byte[len],JNSNumber.FORMAT.FM_FIXED_STRING);
		b=ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + len);number.setJNSNumberWith(b,JNSNumber.FORMAT.FM_FIXED_STRING); this.time = (String) number.getValue(); mCursor += len;

		//shortcode
		ByteBuffer shortcode_len = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + 2));
		len = shortcode_len.getChar();		mCursor += 2;
		number = new JNSNumber(new byte[len],JNSNumber.FORMAT.FM_FIXED_STRING);
		b=ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + len);number.setJNSNumberWith(b,JNSNumber.FORMAT.FM_FIXED_STRING); this.shortcode = (String) number.getValue(); mCursor += len;

		//securityname
		ByteBuffer securityname_len = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + 2));
		len = securityname_len.getChar();		mCursor += 2;
		number = new JNSNumber(new byte[len],JNSNumber.FORMAT.FM_FIXED_STRING);
		b=ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + len);number.setJNSNumberWith(b,JNSNumber.FORMAT.FM_FIXED_STRING); this.securityname = (String) number.getValue(); mCursor += len;

		//confirmno
		ByteBuffer bb5 = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + DOUBLE_SIZE));
		// The double is narrowed to float, which keeps about seven significant digits; for
		// example, 123456789 comes back as 123456792.
		this.confirmno = (float) bb5.getDouble(); mCursor += DOUBLE_SIZE;

		//volume
		ByteBuffer volume_len = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + 4));
		// volume and price are signed four-byte big-endian ints with no length prefix.
		this.volume = volume_len.getInt();				mCursor += 4;

		//price
		ByteBuffer price_len = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + 4));
		this.price = price_len.getInt();				mCursor += 4;

		//board
		ByteBuffer board_len = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + 2));
		len = board_len.getChar();					mCursor += 2;
		number = new JNSNumber(new byte[len],JNSNumber.FORMAT.FM_FIXED_STRING);
		b=ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + len);number.setJNSNumberWith(b,JNSNumber.FORMAT.FM_FIXED_STRING); this.board = (String) number.getValue(); mCursor += len;

		//flag
		ByteBuffer flag_len = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + 2));
		len = flag_len.getChar();					mCursor += 2;
		number = new JNSNumber(new byte[len],JNSNumber.FORMAT.FM_FIXED_STRING);
		b=ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + len);number.setJNSNumberWith(b,JNSNumber.FORMAT.FM_FIXED_STRING); this.flag = (String) number.getValue(); mCursor += len;
	}
	
	/**
	 * Returns the offset just past flag. Starting at 0, with text lengths time 6, shortcode 3,
	 * securityname 10, board 1 and flag 1, this gives 2+6+2+3+2+10+8+4+4+2+1+2+1 = 47.
	 */
	public long getPassByte()
	{
		return mCursor;
	}
}
