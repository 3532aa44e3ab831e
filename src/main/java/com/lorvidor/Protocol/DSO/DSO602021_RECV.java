/*
 * Decodes the 602021 reply. After a 16-byte header and 4 skipped bytes, it reads a 4-byte count
 * and a 2-byte unsigned row count. It then builds that many DSO602021_LIST rows, chained by their
 * end offsets, and finally reads the one-byte next flag that getNext returns.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO602021_RECV extends DSO {
	public int count;
	public byte next;

	public ArrayList<DSO602021_LIST> list = new ArrayList<DSO602021_LIST>();

	public DSO602021_RECV(){
		initPacketHeader();
	}
	
	public void decoding(byte[] body) {
		// The += makes the offsets relative to cursor's value on entry. Starting from 0, the count
		// is read at byte 20 and the row count at byte 24.
		cursor += 16; // Header
		
		// Exceptions end decoding and are rethrown to the caller, leaving any rows read so far.
		try {
			cursor +=4;
			// O_READ_COUNT_SIZE - 조회 누적건수 4
			count = ByteBuffer.wrap((ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))).getInt();
			cursor +=4;
			
			// 리스트 카운트 2
			char listCount = ByteBuffer.wrap((ByteUtils.subbytes(body, (int) cursor, (int) cursor + 2))).getChar();
			cursor +=2;

			// A row count of 0 skips the loop, and the flag is read at byte 26.
			for (int i = 0; i < listCount; i++) {
				DSO602021_LIST dsoList = new DSO602021_LIST(body, cursor);
				list.add(dsoList);
				cursor = dsoList.getPassByte();
			}
			
			// cursor is not advanced past the flag, since nothing is read after it.
			next = body[(int) cursor];
		}catch (Exception e) {
			throw new IllegalArgumentException("602021 body could not be decoded", e);
		}
	}
	
	public ArrayList<DSO602021_LIST> getDSO602021_LIST(){
		return list;
	}
	
	public byte getNext(){
		return next;
	}
	
	public int getCount(){
		return count;
	}
	
}
