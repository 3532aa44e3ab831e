package com.lorvidor.Protocol.DSO;

import java.nio.ByteBuffer;

/**
 * 5-byte price/volume: the state index (1 ceiling, 2 rise, 3 steady, 4 floor, 5 fall, 8 none)
 * at INDEX_OFFSET, then a big-endian int32. Short or null input counts as zeros.
 */
public class TINT extends Number {
	public static final int SIZE = 5;
	public static final int INDEX_OFFSET = 0;
	public static final int VALUE_OFFSET = 1;

	private final byte index;
	private final int value;

	public TINT(byte[] data) {
		byte[] b = new byte[SIZE];
		if (data != null)
			System.arraycopy(data, 0, b, 0, Math.min(SIZE, data.length));
		index = b[INDEX_OFFSET];
		value = ByteBuffer.wrap(b, VALUE_OFFSET, 4).getInt();
	}

	public int getValue() {
		return value;
	}

	public byte getIndex() {
		return index;
	}

	@Override
	public int intValue() {
		return value;
	}

	@Override
	public long longValue() {
		return value;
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
		return Integer.toString(value);
	}
}
