package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

/**
 * One market's stock counts by the state of their last price, read in wire order.
 */
public class DSO380030_LIST extends JPacket {
	public String market;
	public int ceiling;
	public int up;
	public int steady;
	public int down;
	public int floor;

	public DSO380030_LIST(byte[] bs, int cursor) {
		setArrayByte(bs, cursor);
		market = getString();
		ceiling = getInt();
		up = getInt();
		steady = getInt();
		down = getInt();
		floor = getInt();
	}

	/**
	 * Offset just past this row.
	 */
	public int getPassByte() {
		return getCursor();
	}
}
