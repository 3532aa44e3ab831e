package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

/**
 * Top-movers reply, also the layout of the other market stock lists: row count, rows, then next
 * and, when next is not 0, the status to send for the next page.
 */
public class DSO310010_RECV extends JPacket {

	public int next;
	public int status;

	private ArrayList<DSO310010_LIST> mList = new ArrayList<DSO310010_LIST>();

	@Override
	public void decoding(byte[] bs) {
		try {
			cursor = 20;
			setArrayByte(bs, cursor);
			int count = getLenght();
			for (int i = 0; i < count; ++i) {
				DSO310010_LIST temp = new DSO310010_LIST(bs, getCursor());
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

	public ArrayList<DSO310010_LIST> getDSO310010_LIST() {
		return mList;
	}
}
