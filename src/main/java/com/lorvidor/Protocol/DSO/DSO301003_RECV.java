package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

/**
 * Reply to DSO301003_SEND: from offset 20, the estimated ceiling and floor of the next session as
 * TINTs.
 */
public class DSO301003_RECV extends JPacket {

	public TINT estmceiling = new TINT(new byte[5]);
	public TINT estmfloor = new TINT(new byte[5]);

	public DSO301003_RECV() {
		initPacketHeader();
	}

	@Override
	public void decoding(byte[] data) {
		try {
			setArrayByte(data, 20);
			estmceiling = getTINT();
			estmfloor = getTINT();
		} catch (Exception e) {
		}
	}
}
