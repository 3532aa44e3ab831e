package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

/**
 * Turnover-ratio ranking reply: record count, records, then next and, when next is not 0, the
 * status to send for the next page.
 */
public class DSO310060_RECV extends JPacket {

	public int next;
	public int status;

	private ArrayList<DSO310060_LIST> mList = new ArrayList<DSO310060_LIST>();

	@Override
	public void decoding(byte[] bs) {
		try {
			cursor = 20;
			setArrayByte(bs, cursor);
			int count = getLenght();
			for (int i = 0; i < count; ++i) {
				DSO310060_LIST temp = new DSO310060_LIST(bs, getCursor());
				mList.add(temp);
				setCursor(temp.getPassByte());
			}
			if (cursor < bs.length) {
				next = getByte();
				if (next != 0)
					status = getInt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<DSO310060_LIST> getDSO310060_LIST() {
		return mList;
	}
}
