package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

/**
 * Cash-transfer history: from byte 20 an int count, a 2-byte row count and the rows.
 */
public class DSO920020_RECV extends JPacket {

	public ArrayList<DSO920020_LIST> list = new ArrayList<DSO920020_LIST>();

	@Override
	public void decoding(byte[] data) {
		this.setArrayByte(data, 20);
		try {
			this.getInt();
			int length = this.getLenght();
			for (int i = 0; i < length; i++) {
				DSO920020_LIST item = new DSO920020_LIST(data, cursor);
				list.add(item);
				cursor = item.getPassByte();
			}
		} catch (Exception e) {
		}
	}
}
