/*
 * Decodes the 602023 reply from byte 20. It reads a count, a row count from getLenght, that many
 * DSO602023_LIST rows chained through getPassByte, then a next flag. Unlike the 0x01 test in
 * DSO602020_RECV, any nonzero flag here is followed by a next-key string and a list count.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

public class DSO602023_RECV extends JPacket {
	public int count;
	public ArrayList<DSO602023_LIST> list;
	public byte next;
	public String nextkey;
	public int listcnt;
	
	public DSO602023_RECV(){
		list = new ArrayList<DSO602023_LIST>();
	}
	
	public void decoding(byte[] body) {
		try {
			// list is not cleared on entry, so a successful second call appends to the earlier
			// rows.
			cursor = 20;
			
			setArrayByte(body, cursor);
			
			count = getInt();
			
			int _size = getLenght();
			cursor = getCursor();
			
			for(int i = 0 ; i < _size ; i++){
				DSO602023_LIST _list = new DSO602023_LIST(body, (int) cursor);
				list.add(_list);
				cursor = _list.getPassByte();
			}
			
			// The reader is pointed again at the offset after the last row, because each row was
			// read by its own DSO602023_LIST object.
			setArrayByte(body, cursor);
			
			next = getByte();
			if(next != 0){
				nextkey = getString();
				listcnt = getInt();
			}
		}catch (Exception e) {
			// A reply that cannot be read in full leaves no partial result behind.
			count = 0;
			list.clear();
			next = 0;
			nextkey = null;
			listcnt = 0;
		}
	}
}
