/*
 * Decodes a paged list reply. After the fixed offset it reads a count and a row count, then builds
 * one DSO620010_LIST per row at a running cursor. It then reads a next flag and, when that flag is
 * 1, the key and count for the following page.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

public class DSO620010_RECV extends JPacket{
	public int count;
	public ArrayList<DSO620010_LIST> list = new ArrayList<DSO620010_LIST>();
	public byte next;
	public String nextkey;
	public int listcnt;
	
	@Override
	public void decoding(byte[] data)
	{
		cursor = 16;
		try
		{
			this.cursor += 4;
			this.setArrayByte(data,this.cursor);
			this.count = this.getInt();
			
			int size = this.getLenght();
			this.cursor = this.getCursor();
			
			DSO620010_LIST item;
			for( int i = 0; i < size;  ++i )
			{
				item = new DSO620010_LIST(data ,cursor);
				list.add(item);
				this.cursor = item.getPassByte();
			}
			
			this.setArrayByte(data, this.cursor);
			next = this.getByte();
			
			if(next == 0x01)
			{
				nextkey = this.getString();
				listcnt = this.getInt();
			}
		}
		catch(Exception e){
			// A reply that cannot be read in full leaves no partial rows and no next page.
			list.clear();
			next = 0;
		}
	}
}
