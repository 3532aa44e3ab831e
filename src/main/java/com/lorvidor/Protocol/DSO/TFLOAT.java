package com.lorvidor.Protocol.DSO;

import java.nio.ByteBuffer;

/**
 * 5-byte index level: the state index at TINT.INDEX_OFFSET, then a big-endian IEEE-754 float32.
 * Short or null input counts as zeros.
 */
public class TFLOAT extends Number {
	private final byte index;
	private final float value;

	public TFLOAT(byte[] data) {
		byte[] b = new byte[TINT.SIZE];
		if (data != null)
			System.arraycopy(data, 0, b, 0, Math.min(TINT.SIZE, data.length));
		index = b[TINT.INDEX_OFFSET];
		value = ByteBuffer.wrap(b, TINT.VALUE_OFFSET, 4).getFloat();
	}

	public float getValue() {
		return value;
	}

	public byte getIndex() {
		return index;
	}

	@Override
	public int intValue() {
		return (int) value;
	}

	@Override
	public long longValue() {
		return (long) value;
	}

	@Override
	public float floatValue() {
		return value;
	}

	@Override
	public double doubleValue() {
		return value;
	}

	@Override
	public String toString() {
		return Float.toString(value);
	}
}
