package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

/**
 * Reply of the daily chart: after the 20-byte prefix a 2-byte count and the points, newest first.
 */
public class DSO410001_RECV extends JPacket {
	public ArrayList<DSO41000123_DATA_LIST> dataList = new ArrayList<DSO41000123_DATA_LIST>();

	@Override
	public void decoding(byte[] bs) {
		try {
			cursor = 20;
			setArrayByte(bs, cursor);
			int lenght = getLenght();
			cursor = getCursor();
			for (int i = 0; i < lenght; ++i) {
				DSO41000123_DATA_LIST temp = new DSO41000123_DATA_LIST(bs, cursor);
				dataList.add(temp);
				cursor = temp.getPassByte();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
