package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

/**
 * Open orders: at 20 an int count, a 2-byte row count, the rows, a next flag and, when it is 1,
 * the next key and list count.
 */
public class DSO602040_RECV extends JPacket {
	private byte next;
	/** Null until decoded; empty when there is no next page. */
	public Status dso_status;
	public ArrayList<DSO602040_LIST> list = new ArrayList<DSO602040_LIST>();

	public static class Status {
		public String nextkey = "";
		public int listcnt;
	}

	@Override
	public void decoding(byte[] body) {
		try {
			setArrayByte(body, 20);
			getInt();
			int n = getLenght();
			for (int i = 0; i < n; i++) {
				DSO602040_LIST row = new DSO602040_LIST(body, getCursor());
				list.add(row);
				setCursor((int) row.getPassByte());
			}
			next = getByte();
			dso_status = new Status();
			if (next == 0x01) {
				dso_status.nextkey = getString().trim();
				dso_status.listcnt = getInt();
			}
		} catch (Exception e) {
		}
	}

	public ArrayList<DSO602040_LIST> getListDSO602040() {
		return list;
	}

	public byte getNext() {
		return next;
	}

	public String getNextDate() {
		return dso_status == null ? "" : dso_status.nextkey;
	}

	public int getListCnt() {
		return dso_status == null ? 0 : dso_status.listcnt;
	}
}
