/*
 * Holds the fixed header at the front of every packet and decodes it from a raw buffer. Each field
 * is a JNSNumber whose byte array matches the width of its slot. Senders change single fields
 * through setJNSNumberWith. decoding refills the same eight field objects, so it never creates new
 * ones. The no-argument constructor leaves all fields at zero, because every backing array is
 * fresh.
 */
package com.lorvidor.Protocol.Core;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;

import java.util.Arrays;

/**
 * The 16-byte big-endian header: size(4) processID(2) serviceID(2) windowID(2) requestKey(2)
 * controlIndex(1) auxiliaryFlags(1) reserved(2). size counts the whole packet.
 */
public class JPacketHeader {
	/**
	 * This is the sum of the field widths, 4+2+2+2+2+1+1+2 = 16. decoding copies exactly this many
	 * bytes.
	 */
	public static final int HEADER_SIZE = 16;

	public JNSNumber size = new JNSNumber(new byte[4], FORMAT.FM_LONG);
	public JNSNumber processID = new JNSNumber(new byte[2], FORMAT.FM_UNSIGNED_WORD);
	public JNSNumber serviceID = new JNSNumber(new byte[2], FORMAT.FM_UNSIGNED_WORD);
	public JNSNumber windowID = new JNSNumber(new byte[2], FORMAT.FM_UNSIGNED_WORD);
	public JNSNumber requestKey = new JNSNumber(new byte[2], FORMAT.FM_UNSIGNED_WORD);
	public JNSNumber controlIndex = new JNSNumber(new byte[1], FORMAT.FM_UNSIGNED_BYTE);
	public JNSNumber auxiliaryFlags = new JNSNumber(new byte[1], FORMAT.FM_UNSIGNED_BYTE);
	public JNSNumber reserved = new JNSNumber(new byte[2], FORMAT.FM_UNSIGNED_WORD);

	public JPacketHeader() {
	}

	/**
	 * This constructor decodes straight away, so a null or short buffer produces zeroed fields
	 * instead of an exception.
	 */
	public JPacketHeader(byte[] data) {
		decoding(data);
	}

	/** Reads bytes 0-15 into the same fields; missing bytes count as 0. */
	public void decoding(byte[] data) {
		// A null buffer becomes sixteen zero bytes. Arrays.copyOf pads a short buffer with zeros
		// and drops bytes past 16, so every copyOfRange below stays in bounds. For example, a
		// 10-byte buffer fills size through windowID and leaves requestKey, controlIndex,
		// auxiliaryFlags and reserved at 0.
		byte[] h = data == null ? new byte[HEADER_SIZE] : Arrays.copyOf(data, HEADER_SIZE);
		size.setJNSNumberWith(Arrays.copyOfRange(h, 0, 4), FORMAT.FM_LONG);
		processID.setJNSNumberWith(Arrays.copyOfRange(h, 4, 6), FORMAT.FM_UNSIGNED_WORD);
		serviceID.setJNSNumberWith(Arrays.copyOfRange(h, 6, 8), FORMAT.FM_UNSIGNED_WORD);
		windowID.setJNSNumberWith(Arrays.copyOfRange(h, 8, 10), FORMAT.FM_UNSIGNED_WORD);
		requestKey.setJNSNumberWith(Arrays.copyOfRange(h, 10, 12), FORMAT.FM_UNSIGNED_WORD);
		controlIndex.setJNSNumberWith(Arrays.copyOfRange(h, 12, 13), FORMAT.FM_UNSIGNED_BYTE);
		auxiliaryFlags.setJNSNumberWith(Arrays.copyOfRange(h, 13, 14), FORMAT.FM_UNSIGNED_BYTE);
		reserved.setJNSNumberWith(Arrays.copyOfRange(h, 14, 16), FORMAT.FM_UNSIGNED_WORD);
	}
}
