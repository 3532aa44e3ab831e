package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

/**
 * Reply with the rising, steady and falling stock counts: row count, then one DSO380030_LIST row
 * per market.
 */
public class DSO380030_RECV extends JPacket {

	private ArrayList<DSO380030_LIST> mList = new ArrayList<DSO380030_LIST>();

	@Override
	public void decoding(byte[] bs) {
		try {
			cursor = 20;
			setArrayByte(bs, cursor);
			int count = getLenght();
			for (int i = 0; i < count; ++i) {
				DSO380030_LIST temp = new DSO380030_LIST(bs, getCursor());
				mList.add(temp);
				setCursor(temp.getPassByte());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<DSO380030_LIST> getDSO380030_LIST() {
		return mList;
	}
}
