package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

/**
 * Registered bank accounts: from byte 20 an int count, a 2-byte row count and the rows.
 */
public class DSO999003_RECV extends JPacket {

	public int count;
	public ArrayList<DSO999003_LIST> list = new ArrayList<DSO999003_LIST>();

	@Override
	public void decoding(byte[] data) {
		this.setArrayByte(data, 20);
		try {
			count = this.getInt();
			int length = this.getLenght();
			for (int i = 0; i < length; i++) {
				DSO999003_LIST item = new DSO999003_LIST(data, cursor);
				list.add(item);
				cursor = item.getPassByte();
			}
		} catch (Exception e) {
		}
	}
}
