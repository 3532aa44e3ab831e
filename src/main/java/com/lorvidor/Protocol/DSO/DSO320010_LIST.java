/*
 * Decodes one record by hand from a byte array at a given offset, without the JPacket reader. It
 * reads a length-prefixed date, then four-byte numbers and two five-byte TINT values in a fixed
 * order. The fixed fields take 44 bytes, so a record spans 44 bytes plus the date length.
 * getPassByte returns the position just past the record, where the next one begins.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;

import java.nio.ByteBuffer;

public class DSO320010_LIST {
	
	public String date;
	public int chgholdvol;
	public float buyablerate;
	public int buyablevol;
	public int totbuyablevol;
	public TINT last; 
	public TINT change;
	public float changerate;
	public int volume;
	public int forbuy;
	public int forsell;
	
	private long mCursor = 0;
	
	/**
	 * For example, a record starting at 30 with an 8-byte date ends at 30 + 44 + 8 = 82.
	 */
	public DSO320010_LIST(byte[] bs, long cursor) {
		
		this.mCursor  = cursor;
		
		// An unsigned big-endian two-byte length, from 0 to 65535.
		int len = ByteBuffer.wrap(ByteUtils.subbytes(bs, (int)mCursor, (int)mCursor + 2)).getChar();
		mCursor += 2;
		
		JNSNumber temp = new JNSNumber(new byte[len], JNSNumber.FORMAT.FM_FIXED_STRING);
		// The date bytes are read through a fixed-string JNSNumber of exactly that length instead
		// of new String.
		temp.setJNSNumberWith(ByteUtils.subbytes(bs, (int)mCursor, (int)mCursor + len), JNSNumber.FORMAT.FM_FIXED_STRING);
		this.date = (String)temp.getValue();
		mCursor += len;
		
		this.chgholdvol = ByteBuffer.wrap(ByteUtils.subbytes(bs, (int)mCursor, (int)mCursor + 4)).getInt();
		mCursor += 4;
		
		this.buyablerate = ByteBuffer.wrap(ByteUtils.subbytes(bs, (int)mCursor, (int)mCursor + 4)).getFloat();
		mCursor += 4;
		
		// Keeps the raw bit pattern of the float read from these four bytes as an int;
		// totbuyablevol, volume, forbuy and forsell are read the same way.
		this.buyablevol = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(bs, (int)mCursor, (int)mCursor + 4)).getFloat());
		mCursor += 4;
		
		this.totbuyablevol = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(bs, (int)mCursor, (int)mCursor + 4)).getFloat());
		mCursor += 4;
		
		byte [] temp_ = ByteUtils.subbytes(bs, (int)mCursor, (int)mCursor + 5);
		this.last = new TINT(temp_);
		mCursor += 5;

		byte [] change_ = ByteUtils.subbytes(bs, (int)mCursor, (int)mCursor + 5);
		this.change = new TINT(change_);
		mCursor += 5;
		
		this.changerate = ByteBuffer.wrap(ByteUtils.subbytes(bs, (int)mCursor, (int)mCursor + 4)).getFloat();
		mCursor += 4;
		
		this.volume = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(bs, (int)mCursor, (int)mCursor + 4)).getFloat());
		mCursor += 4;
		
		this.forbuy = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(bs, (int)mCursor, (int)mCursor + 4)).getFloat());
		mCursor += 4;
		
		this.forsell = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(bs, (int)mCursor, (int)mCursor + 4)).getFloat());
		mCursor += 4;
	}

	public long getPassByte() {
		return this.mCursor;
	}
}
