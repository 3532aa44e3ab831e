package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

/**
 * Reply decoder for 301020: after the 20-byte prefix a 2-byte count, the tick records, then the
 * next flag and, when next is non-zero, the int status to send back for the following page.
 */
public class DSO301020_RECV extends JPacket {
	private byte next;
	private int status;
	private ArrayList<DSO301020_LIST> list = new ArrayList<DSO301020_LIST>();

	@Override
	public void decoding(byte[] bs) {
		try {
			cursor = 20;
			setArrayByte(bs, cursor);
			int lenght = getLenght();
			cursor = getCursor();
			for (int i = 0; i < lenght; ++i) {
				DSO301020_LIST temp = new DSO301020_LIST(bs, cursor);
				list.add(temp);
				cursor = temp.getPassByte();
			}
			if (cursor < bs.length) {
				next = bs[(int) cursor];
				if (next != 0) {
					setCursor((int) cursor + 1);
					status = getInt();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<DSO301020_LIST> getDSO301002_LIST() {
		return list;
	}

	public byte getNext() {
		return next;
	}

	public int getStatus() {
		return status;
	}
}
