package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

/**
 * Subscription offers: from byte 20 an int count, a 2-byte row count, the rows and a next byte.
 * When next is 1 a status (int listcnt, string nextkey) follows, which DSO930010_SEND sends back
 * for the next page.
 */
public class DSO930010_RECV extends JPacket {

	public ArrayList<DSO930010_LIST> list = new ArrayList<DSO930010_LIST>();
	public DSO920035_STATUS dso_status;
	private byte next;

	public byte getNext() {
		return this.next;
	}

	@Override
	public void decoding(byte[] data) {
		this.setArrayByte(data, 20);
		try {
			this.getInt();
			int length = this.getLenght();
			for (int i = 0; i < length; i++) {
				DSO930010_LIST item = new DSO930010_LIST(data, cursor);
				list.add(item);
				cursor = item.getPassByte();
			}
			next = this.getByte();
			if (next == 1) {
				dso_status = new DSO920035_STATUS(data, cursor);
			}
		} catch (Exception e) {
		}
	}
}
