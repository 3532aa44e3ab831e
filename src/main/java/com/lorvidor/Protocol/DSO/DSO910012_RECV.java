package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

/**
 * Secured-loan history: from byte 20 an int count, a 2-byte row count and the rows.
 */
public class DSO910012_RECV extends JPacket {

	public ArrayList<DSO910012_LIST> list = new ArrayList<DSO910012_LIST>();

	@Override
	public void decoding(byte[] data) {
		this.setArrayByte(data, 20);
		try {
			this.getInt();
			int length = this.getLenght();
			for (int i = 0; i < length; i++) {
				DSO910012_LIST item = new DSO910012_LIST(data, cursor);
				list.add(item);
				cursor = item.getPassByte();
			}
		} catch (Exception e) {
		}
	}
}
