/*
 * Decodes one row of a list reply from a shared byte array, starting at the offset the caller
 * passes and reading fields in a fixed order. Each text field is a 2-byte length followed by that
 * many bytes, read through a fixed-string JNSNumber. The numbers are a 4-byte int and two 8-byte
 * doubles. Every read moves the cursor by exactly the bytes it consumed, and getPassByte hands the
 * final offset back so the caller can start the next row there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO620010_LIST extends JPacket {
	
	public static final int DOUBLE_SIZE = 8;
	public String code;
	public String rightkind;
	public int incomeqty;
	public double unitvalue;
	public double dividamt;
	public String filler;
	public String rightbasedate;
	public String incomedate;
	public String unitindate;
	public String dividdate;
	
	/**
	 * Offset into the caller's array; it starts at the passed value and ends just past the last
	 * field.
	 */
	private long cursor = 0;
	
	public DSO620010_LIST(byte[] value, long cursor) {
		this.cursor = cursor;
		
		// ByteBuffer reads big-endian by default, and getChar yields an unsigned 0 to 65535, so
		// the size is never negative. For example, bytes 00 06 give 6; with the cursor at 20 the
		// text spans 22 to 27 and the next field starts at 28.
		int codeSize = ByteBuffer.wrap(ByteUtils.subbytes(value, (int)this.cursor, (int)this.cursor+2)).getChar();
		this.cursor+=2;
		JNSNumber _code = new JNSNumber(new byte[codeSize], FORMAT.FM_FIXED_STRING);
		_code.setJNSNumberWith(ByteUtils.subbytes(value, (int)this.cursor, (int)this.cursor+codeSize), FORMAT.FM_FIXED_STRING);
		this.code = (String) _code.getValue();
		this.cursor+=codeSize;
		
		int rightkindSize = ByteBuffer.wrap(ByteUtils.subbytes(value, (int)this.cursor, (int)this.cursor+2)).getChar();
		this.cursor+=2;
		JNSNumber _rightkind = new JNSNumber(new byte[rightkindSize], FORMAT.FM_FIXED_STRING);
		_rightkind.setJNSNumberWith(ByteUtils.subbytes(value, (int)this.cursor, (int)this.cursor+rightkindSize), FORMAT.FM_FIXED_STRING);
		this.rightkind = (String) _rightkind.getValue();
		this.cursor+=rightkindSize;
		
		// incomeqty and both doubles use the same big-endian default; together they move the
		// cursor by 4 + 8 + 8 = 20 bytes.
		this.incomeqty = ByteBuffer.wrap(ByteUtils.subbytes(value, (int)this.cursor, (int)this.cursor+4)).getInt();
		this.cursor+=4;
		this.unitvalue = ByteBuffer.wrap(ByteUtils.subbytes(value, (int)this.cursor, (int)this.cursor+DOUBLE_SIZE)).getDouble();
		this.cursor+=DOUBLE_SIZE;
		this.dividamt = ByteBuffer.wrap(ByteUtils.subbytes(value, (int)this.cursor, (int)this.cursor+DOUBLE_SIZE)).getDouble();
		this.cursor+=DOUBLE_SIZE;
		
		// filler is decoded like the other text fields, so its length still moves the cursor past
		// it.
		int fillerSize = ByteBuffer.wrap(ByteUtils.subbytes(value, (int)this.cursor, (int)this.cursor+2)).getChar();
		this.cursor+=2;
		JNSNumber _filler = new JNSNumber(new byte[fillerSize], FORMAT.FM_FIXED_STRING);
		_filler.setJNSNumberWith(ByteUtils.subbytes(value, (int)this.cursor, (int)this.cursor+fillerSize), FORMAT.FM_FIXED_STRING);
		this.filler = (String) _filler.getValue();
		this.cursor+=fillerSize;
		
		int rightbasedateSize = ByteBuffer.wrap(ByteUtils.subbytes(value, (int)this.cursor, (int)this.cursor+2)).getChar();
		this.cursor+=2;
		JNSNumber _rightbasedate = new JNSNumber(new byte[rightbasedateSize], FORMAT.FM_FIXED_STRING);
		_rightbasedate.setJNSNumberWith(ByteUtils.subbytes(value, (int)this.cursor, (int)this.cursor+rightbasedateSize), FORMAT.FM_FIXED_STRING);
		this.rightbasedate = (String) _rightbasedate.getValue();
		this.cursor+=rightbasedateSize;
		
		int incomedateSize = ByteBuffer.wrap(ByteUtils.subbytes(value, (int)this.cursor, (int)this.cursor+2)).getChar();
		this.cursor+=2;
		JNSNumber _incomedate = new JNSNumber(new byte[incomedateSize], FORMAT.FM_FIXED_STRING);
		_incomedate.setJNSNumberWith(ByteUtils.subbytes(value, (int)this.cursor, (int)this.cursor+incomedateSize), FORMAT.FM_FIXED_STRING);
		this.incomedate = (String) _incomedate.getValue();
		this.cursor+=incomedateSize;
		
		int unitindateSize = ByteBuffer.wrap(ByteUtils.subbytes(value, (int)this.cursor, (int)this.cursor+2)).getChar();
		this.cursor+=2;
		JNSNumber _unitindate = new JNSNumber(new byte[unitindateSize], FORMAT.FM_FIXED_STRING);
		_unitindate.setJNSNumberWith(ByteUtils.subbytes(value, (int)this.cursor, (int)this.cursor+unitindateSize), FORMAT.FM_FIXED_STRING);
		this.unitindate = (String) _unitindate.getValue();
		this.cursor+=unitindateSize;
		
		int dividdateSize = ByteBuffer.wrap(ByteUtils.subbytes(value, (int)this.cursor, (int)this.cursor+2)).getChar();
		this.cursor+=2;
		JNSNumber _dividdate = new JNSNumber(new byte[dividdateSize], FORMAT.FM_FIXED_STRING);
		_dividdate.setJNSNumberWith(ByteUtils.subbytes(value, (int)this.cursor, (int)this.cursor+dividdateSize), FORMAT.FM_FIXED_STRING);
		this.dividdate = (String) _dividdate.getValue();
		this.cursor+=dividdateSize;
	}
	
	public long getPassByte() {
		return cursor;
	}
}
