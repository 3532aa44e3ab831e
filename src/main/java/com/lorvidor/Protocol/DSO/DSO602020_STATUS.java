/*
 * Holds the paging block that follows the holdings rows. It reads a 2-byte length, that many bytes
 * of next date (trimmed), then a 4-byte big-endian list count, starting at the offset
 * DSO602020_RECV supplies. The no-argument constructor leaves nextdate null and listcnt 0 for
 * replies that have no such block.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO602020_STATUS extends JPacket{
	
	private long cursor = 0;
	public String nextdate;
	public int listcnt;
	
	public DSO602020_STATUS(){
		initPacketHeader();
	}
	
	public DSO602020_STATUS(byte[] body, long mCursor){
		cursor = mCursor;
		
		// 일자
		char size = ByteBuffer.wrap((ByteUtils.subbytes(body, (int) cursor, (int) cursor + 2))).getChar();
		cursor+=2;
		
		JNSNumber _nextdate = new JNSNumber(new byte[size], FORMAT.FM_FIXED_STRING);
		_nextdate.setJNSNumberWith(ByteUtils.subbytes(body, (int) cursor, (int) cursor + size), FORMAT.FM_FIXED_STRING);
		nextdate = ((String) _nextdate.getValue()).trim();
		cursor += size;
		
		listcnt = ByteBuffer.wrap((ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))).getInt();
		cursor+=4;
	}
	
	@Override
	public void decoding(byte[] buffer) {
		super.decoding(buffer);
	}
	
}
