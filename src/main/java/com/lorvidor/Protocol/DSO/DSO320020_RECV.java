package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

/**
 * Foreigner buy/sell ranking reply: record count, records, then next and, when next is not 0, the
 * status to send for the next page.
 */
public class DSO320020_RECV extends JPacket {

	public int next;
	public int status;

	private ArrayList<DSO320020_LIST> mList = new ArrayList<DSO320020_LIST>();

	@Override
	public void decoding(byte[] bs) {
		try {
			cursor = 20;
			setArrayByte(bs, cursor);
			int count = getLenght();
			for (int i = 0; i < count; ++i) {
				DSO320020_LIST temp = new DSO320020_LIST(bs, getCursor());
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

	public ArrayList<DSO320020_LIST> getDSO320020_LIST() {
		return mList;
	}
}
