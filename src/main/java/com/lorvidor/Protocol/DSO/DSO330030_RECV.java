package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

/**
 * Corporate-action schedule reply: row count, DSO330030_LIST rows, then next and, when next is not
 * 0, the status to send for the next page.
 */
public class DSO330030_RECV extends JPacket {

	public int next;
	public int status;

	private ArrayList<DSO330030_LIST> mList = new ArrayList<DSO330030_LIST>();

	@Override
	public void decoding(byte[] bs) {
		try {
			cursor = 20;
			setArrayByte(bs, cursor);
			int count = getLenght();
			for (int i = 0; i < count; ++i) {
				DSO330030_LIST temp = new DSO330030_LIST(bs, getCursor());
				mList.add(temp);
				setCursor((int) temp.getPassByte());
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

	public ArrayList<DSO330030_LIST> getDSO330030_LIST() {
		return mList;
	}
}
