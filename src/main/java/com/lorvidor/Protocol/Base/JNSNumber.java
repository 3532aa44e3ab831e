/*
 * Holds one packet field tagged with a FORMAT. Numbers are written big-endian into a byte array
 * and strings are kept as text; getValue reads them back typed by the format. A number's width
 * comes from the bytes already held, or from naturalWidth on first use.
 */
package com.lorvidor.Protocol.Base;

import java.io.UnsupportedEncodingException;

/**
 * One packet field: a number kept as big-endian bytes of a fixed width, raw bytes or a String.
 * Numbers are cut to the width and never rejected.
 */
public class JNSNumber {

	public enum FORMAT {
		FM_BYTE, FM_UNSIGNED_BYTE, FM_WORD, FM_UNSIGNED_WORD, FM_LONG, FM_UNSIGNED_LONG,
		FM_STRING, FM_FIXED_STRING, FM_ENCRYPTXOR_FIXED_STRING, FM_BYTE_ARRAY
	}

	private FORMAT format;
	private byte[] bytes = new byte[0];
	private String text;

	public JNSNumber() {
	}

	public JNSNumber(Object initial, FORMAT f) {
		setJNSNumberWith(initial, f);
	}

	public void setJNSNumberWith(Object value, FORMAT f) {
		format = f;
		text = null;
		if (value instanceof byte[]) {
			bytes = ((byte[]) value).clone();
		} else if (value instanceof String) {
			text = (String) value;
		} else if (value instanceof Number) {
			// A previous value fixes the width: FM_WORD given 70000 (0x11170) stores {0x11, 0x70}.
			// String formats have natural width 0, so a first Number there stores no bytes.
			int width = bytes.length > 0 ? bytes.length : naturalWidth(f);
			long v = ((Number) value).longValue();
			bytes = new byte[width];
			for (int i = width - 1; i >= 0; i--, v >>= 8)
				bytes[i] = (byte) v;
		}
	}

	private static int naturalWidth(FORMAT f) {
		switch (f) {
		case FM_BYTE:
		case FM_UNSIGNED_BYTE:
			return 1;
		case FM_WORD:
		case FM_UNSIGNED_WORD:
			return 2;
		case FM_LONG:
		case FM_UNSIGNED_LONG:
			return 4;
		default:
			return 0;
		}
	}

	/** Big-endian value of the stored bytes, sign-extended when signed. */
	private long number(boolean signed) {
		// Seeding -1 sign-extends: {0xFF, 0xFE} reads as -2 signed and 65534 unsigned.
		long v = signed && bytes.length > 0 && bytes[0] < 0 ? -1 : 0;
		for (byte b : bytes)
			v = (v << 8) | (b & 0xFF);
		return v;
	}

	public Object getValue() {
		if (format == null)
			return null;
		switch (format) {
		case FM_BYTE:
			return (byte) number(false);
		case FM_UNSIGNED_BYTE:
			return (short) number(false);
		case FM_WORD:
			return (short) number(true);
		case FM_UNSIGNED_WORD:
			return (int) number(false);
		case FM_LONG:
			return (int) number(true);
		case FM_UNSIGNED_LONG:
			return number(false);
		case FM_BYTE_ARRAY:
			return bytes.clone();
		default:
			// A String set last wins; otherwise the bytes are decoded as UTF-8.
			if (text != null)
				return text;
			try {
				return new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return new String(bytes);
			}
		}
	}

	public byte[] getByteArray() {
		// Text is encoded as US-ASCII, where characters outside ASCII become '?'.
		if (text == null)
			return bytes.clone();
		try {
			return text.getBytes("US-ASCII");
		} catch (UnsupportedEncodingException e) {
			return text.getBytes();
		}
	}
}
