package com.lorvidor.Protocol.Base;

import java.util.Arrays;

public class ByteUtils {

	/** Copy of src[from, to); out of range throws IndexOutOfBoundsException. */
	public static byte[] subbytes(byte[] src, int from, int to) {
		if (from < 0 || to > src.length || from > to)
			throw new IndexOutOfBoundsException("subbytes " + from + ".." + to + " of " + src.length);
		return Arrays.copyOfRange(src, from, to);
	}

	public static byte[] subbytes(byte[] src, int from) {
		return subbytes(src, from, src.length);
	}

	/** a followed by b; a null a counts as empty. */
	public static byte[] combinedTwoByteArray(byte[] a, byte[] b) {
		if (a == null)
			return b.clone();
		byte[] result = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}
}
