/*
 * Decodes the DSO620201 reply into readcount, a list of rows and the paging fields. Any exception
 * clears the list and is rethrown as IllegalArgumentException.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO620201_RECV extends JPacket{
	/**
	 * These defaults stay in place when next is not 1: an empty key and a listcnt of -1.
	 */
	public byte next = 0;
	public String nextKey = "";
	public int listcnt = -1;
	public int readcount = 0;
	public ArrayList<DSO620201_LIST> list = new ArrayList<DSO620201_LIST>();
	
	@Override
	public void decoding(byte[] data)
	{
		cursor = 16;
		DSO620201_LIST item;
		
		try
		{
			this.cursor = cursor + 4;
			setArrayByte(data,(int)this.cursor);
			
			readcount = getInt();
			cursor = getCursor();

			// The row count is a 2-byte big-endian unsigned value read straight from the array,
			// not through the reader.
			int listcount = (int)ByteBuffer.wrap(ByteUtils.subbytes(data, (int)this.cursor, (int)this.cursor+2)).getChar();
			cursor +=2;
			
			for (int i=0; i<listcount; i++) {
				item = new DSO620201_LIST(data, this.cursor);
				list.add(item);
				cursor = item.getPassByte();
			}
			
			next =  data[(int)this.cursor];
			cursor++;
			
			if (next == 1) {
				setArrayByte(data,(int)this.cursor);
				
				nextKey = getString();
				listcnt = getInt();
				
				cursor = getCursor();
			}
			
		}
		catch(Exception e){
			list.clear();
			throw new IllegalArgumentException("Malformed DSO620201 reply", e);
		}
	}

}
