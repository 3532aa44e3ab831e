package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Reply of 100012: after the 20-byte prefix a 4-byte count, a 2-byte row count and the quote rows
 * back to back.
 */
public class DSO100012_RECV extends JPacket {
	private ArrayList<DSO100012_LIST> list = new ArrayList<DSO100012_LIST>();

	@Override
	public void decoding(byte[] pBuffer) {
		try {
			cursor = 24;
			char length = ByteBuffer.wrap(ByteUtils.subbytes(pBuffer, (int) cursor, (int) cursor + 2)).getChar();
			cursor += 2;
			for (int i = 0; i < length; i++) {
				DSO100012_LIST row = new DSO100012_LIST(pBuffer, cursor);
				list.add(row);
				cursor = row.getPassByte();
			}
		} catch (Exception e) {
			e.printStackTrace();
			list.clear();
		}
	}

	public ArrayList<DSO100012_LIST> getDSO100012_LIST() {
		return list;
	}
}
