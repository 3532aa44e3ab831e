package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

/**
 * Cash balance: from byte 20 the deposit and the withdrawable amount, two doubles.
 */
public class DSO920001_RECV extends JPacket {

	public double deposit;
	public double withdrawableamt;

	@Override
	public void decoding(byte[] data) {
		this.setArrayByte(data, 20);
		try {
			deposit = this.getDouble();
			withdrawableamt = this.getDouble();
		} catch (Exception e) {
		}
	}
}
