/*
 * Decodes one list record from a byte array at a given offset. It reads the fields in a fixed wire
 * order and keeps the end position so the caller can start the next record there. Each string has
 * a two-byte length prefix, and every other field has a fixed width, so a record spans 46 bytes
 * plus its two string lengths.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;

public class DSO30200x_LIST extends DSO {
	
	private long cursor = 0;
	
	/**
	 * The parameter hides the field, so the field is written only at the start and the end. For
	 * example, strings of 2 and 8 bytes starting at 100 end at 100 + 46 + 10 = 156.
	 */
	public DSO30200x_LIST(byte[] bs, long cursor) {
		
		this.cursor = cursor; 
		
		// getChar reads an unsigned big-endian value, so a length runs from 0 to 65535; bytes 00
		// 05 give 5.
		int rgttypeLen = ByteBuffer.wrap(ByteUtils.subbytes(bs, (int)cursor, (int)cursor + 2)).getChar();		
		cursor += 2;
		byte[] rgttype_ = ByteUtils.subbytes(bs, (int)cursor, (int)cursor + rgttypeLen);
		// new String decodes with the platform default charset.
		rgttype = new String(rgttype_);
		cursor += rgttypeLen;
		
		int dateLen = ByteBuffer.wrap(ByteUtils.subbytes(bs, (int)cursor, (int)cursor + 2)).getChar();		
		cursor += 2;
		byte[] date_ = ByteUtils.subbytes(bs, (int)cursor, (int)cursor + dateLen);
		date = new String(date_);
		cursor += dateLen;
		
		byte[] price_ = ByteUtils.subbytes(bs, (int)cursor, (int)cursor + 5);
		price = new TINT(price_);
		cursor += 5;
		
		byte[] change_ = ByteUtils.subbytes(bs, (int)cursor, (int)cursor + 5);
		change = new TINT(change_);
		cursor += 5;
		
		rate = ByteBuffer.wrap(ByteUtils.subbytes(bs, (int)cursor, (int)cursor + 4)).getFloat();
		cursor += 4;
		
		// Keeps the raw bit pattern of the float read from these four bytes as an int.
		volume = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(bs, (int)cursor, (int)cursor + 4)).getFloat());
		cursor += 4;
		
		value = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(bs, (int)cursor, (int)cursor + 4)).getFloat());
		cursor += 4;
		
		byte [] open_ = ByteUtils.subbytes(bs, (int)cursor, (int)cursor + 5);
		open = new TINT(open_);
		cursor += 5;
		
		byte [] hight_ = ByteUtils.subbytes(bs, (int)cursor, (int)cursor + 5);
		high = new TINT(hight_);
		cursor += 5;
		
		byte [] low_ = ByteUtils.subbytes(bs, (int)cursor, (int)cursor + 5);
		low = new TINT(low_);
		cursor += 5;
		
		byte [] last_ = ByteUtils.subbytes(bs, (int)cursor, (int)cursor + 5);
		last = new TINT(last_);
		cursor += 5;
		
		// Exposes the position just past the last TINT through getPassByte.
		this.cursor = cursor;
		
	}

	public String rgttype;
	public String date;
	public TINT price;
	public TINT change;
	public float rate;
	public int   volume;
	public int   value;
	public TINT open;
	public TINT high;
	public TINT low;
	public TINT last;
	public static final int DOUBLE_SIZE = 8;
	
	public long getPassByte() {
		return cursor;
	}

}
