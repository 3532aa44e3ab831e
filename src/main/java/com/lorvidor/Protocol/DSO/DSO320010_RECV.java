package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

/**
 * Reply decoder for 320010, laid out like 301020: count, records, next flag, and the status as
 * an int when next is non-zero. The status is kept as text for DSO320010_SEND.setStatus.
 */
public class DSO320010_RECV extends JPacket {
	private byte next;
	private String status;
	private ArrayList<DSO320010_LIST> list = new ArrayList<DSO320010_LIST>();

	@Override
	public void decoding(byte[] bs) {
		try {
			cursor = 20;
			setArrayByte(bs, cursor);
			int lenght = getLenght();
			cursor = getCursor();
			for (int i = 0; i < lenght; ++i) {
				DSO320010_LIST temp = new DSO320010_LIST(bs, cursor);
				list.add(temp);
				cursor = temp.getPassByte();
			}
			if (cursor < bs.length) {
				next = bs[(int) cursor];
				if (next != 0) {
					setCursor((int) cursor + 1);
					status = Integer.toString(getInt());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<DSO320010_LIST> getDSO320010_LIST() {
		return list;
	}

	public byte getNext() {
		return next;
	}

	public String getStatus() {
		return status;
	}
}
