package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Reply of 100010: after the 20-byte prefix a 4-byte count, a 2-byte group count and the groups
 * back to back.
 */
public class DSO100010_RECV extends JPacket {
	private ArrayList<DSO100010_LIST> list = new ArrayList<DSO100010_LIST>();

	@Override
	public void decoding(byte[] pBuffer) {
		try {
			cursor = 24;
			char length = ByteBuffer.wrap(ByteUtils.subbytes(pBuffer, (int) cursor, (int) cursor + 2)).getChar();
			cursor += 2;
			for (int i = 0; i < length; i++) {
				DSO100010_LIST group = new DSO100010_LIST(pBuffer, cursor);
				list.add(group);
				cursor = group.getPassByte();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<DSO100010_LIST> getDSO100010_LIST() {
		return list;
	}
}
