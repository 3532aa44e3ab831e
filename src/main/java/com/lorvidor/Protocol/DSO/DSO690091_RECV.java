package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

/**
 * Reply to DSO690091_SEND: from offset 20, the mobile number registered for phone orders.
 */
public class DSO690091_RECV extends JPacket {

	public String mobile = "";

	public DSO690091_RECV() {
		initPacketHeader();
	}

	@Override
	public void decoding(byte[] data) {
		try {
			setArrayByte(data, 20);
			mobile = getString();
		} catch (Exception e) {
		}
	}
}
