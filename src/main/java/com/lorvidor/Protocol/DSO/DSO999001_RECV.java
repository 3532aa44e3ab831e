/*
 * Decodes a bank list response. After the 16-byte header it skips a 4-byte field, reads a 4-byte
 * big-endian int into count, then reads a 2-byte value. It then parses that many DSO999001_LIST
 * entries back to back, each starting where the previous one's getPassByte ended. A failure
 * partway keeps the entries already added and logs a warning.
 */
package com.lorvidor.Protocol.DSO;

import android.util.Log;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO999001_RECV extends JPacket {

	public int count;
	public ArrayList<DSO999001_LIST> list = new ArrayList<DSO999001_LIST>();
	
	private static final String TAG = DSO999001_RECV.class.getSimpleName();
	
	public DSO999001_RECV() {
		super();
	}

	@Override
	public void decoding(byte[] pBuffer) {
		
		this.cursor = 16; 
		
		try {
			//단말번호 4 byte
			this.cursor = this.cursor + 4;
			
			//리스트개수 4 byte
			this.count = ByteBuffer.wrap(ByteUtils.subbytes(pBuffer, (int)this.cursor , (int)this.cursor+ 4)).getInt();
			this.cursor = this.cursor + 4;
			Log.d(TAG, "count:" + this.count);
			
			//본문길이  2 byte
			char length = ByteBuffer.wrap(ByteUtils.subbytes(pBuffer, (int)this.cursor , (int)this.cursor+ 2)).getChar();
			this.cursor = this.cursor + 2;			
			
			// The loop runs as many times as the 2-byte value read above, not count. For example,
			// a value of 3 parses three entries. The list is never cleared, so decoding twice
			// appends to the earlier entries.
			for ( int i = 0; i < length; i++ ) {
				DSO999001_LIST res_list = new DSO999001_LIST(pBuffer, this.cursor);
				this.list.add(res_list);				
				this.cursor = res_list.getPassByte();
			}
			Log.d(TAG, "length:" + (int) length);
			
		} catch (Exception e) {
			Log.w(TAG, "decoding error");
		}
	}
}
