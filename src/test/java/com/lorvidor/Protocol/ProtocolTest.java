/*
 * Checks byte for byte how two requests are encoded, how a list reply and an error reply are
 * decoded, and how the five-byte values read. Expected and input bytes are built by hand: hex
 * parses written bytes, while packet, str and tint write a header, strings and five-byte values
 * the way replies carry them. SocketManagerTest reuses packet to build the packets it delivers.
 */
package com.lorvidor.Protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorvidor.Protocol.CNV.JCNV7FF279;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.DSO110010_SEND;
import com.lorvidor.Protocol.DSO.DSO302030_LIST;
import com.lorvidor.Protocol.DSO.DSO302030_RECV;
import com.lorvidor.Protocol.DSO.DSO601030_SEND;
import com.lorvidor.Protocol.DSO.TFLOAT;
import com.lorvidor.Protocol.DSO.TINT;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.Locale;

/** Wire format of requests, replies and the 5-byte values (protocol_core.md §1). */
public class ProtocolTest {

	static byte[] hex(String s) {
		// Every character that is not hex is dropped, so spaces and "|" in expected strings only
		// separate fields.
		s = s.replaceAll("[^0-9A-Fa-f]", "");
		// Two hex characters make one byte; an odd last character is ignored by the integer
		// division.
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	/** A header (size filled in at the end) followed by what body writes. */
	static byte[] packet(int processID, int serviceID, int prefixBytes, Body body) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The size is written as 0 and patched at the end, once the body's length is known.
		out.writeInt(0);
		out.writeShort(processID);
		out.writeShort(serviceID);
		out.writeShort(0x143D);
		out.writeShort(9);
		out.writeShort(0);
		out.writeShort(0x2020);
		out.write(new byte[prefixBytes]);
		body.write(out);
		byte[] b = bytes.toByteArray();
		// The size counts the whole packet, its own four bytes too. Example: a four-byte prefix
		// and a four-byte body give 16 + 4 + 4 = 24.
		ByteBuffer.wrap(b).putInt(0, b.length);
		return b;
	}

	interface Body {
		void write(DataOutputStream out) throws IOException;
	}

	static void str(DataOutputStream out, String s) throws IOException {
		// The length is in characters, which equals the byte count only for ASCII text.
		out.writeShort(s.length());
		out.write(s.getBytes(StandardCharsets.US_ASCII));
	}

	static void tint(DataOutputStream out, int index, int value) throws IOException {
		// One index byte, then a big-endian int: the layout that fiveByteValuesHoldIndexThenNumber
		// reads back.
		out.writeByte(index);
		out.writeInt(value);
	}

	@Test
	public void requestsCarryHeaderPrefixAndBody() throws Exception {
		// The counter is static, so it is fixed here to keep the expected header bytes the same
		// whatever ran before.
		JPacket.requestCounter = 7;
		DSO110010_SEND board = new DSO110010_SEND();
		board.setMkttype(1);
		board.setLngtype("V");
		board.setIdxcode("001");
		board.setNextKey("");
		assertArrayEquals(hex("00000026 006E 000A 143B 0007 00 00 2020 | 00 00 | 00000001"
				+ " | 0003 56 0020 | 0005 303031 0020 | 0002 0020"), board.build());

		// DSO-based: the first string's length+2 sits in warningFlags (byte 19)
		DSO601030_SEND balance = new DSO601030_SEND();
		balance.setAccount("0123456789");
		balance.setSubno("01");
		balance.setIreadcount(20);
		assertArrayEquals(hex("0000002A 0259 001E 143D 0008 00 00 2020 | 00 00 00 0C"
				+ " | 30313233343536373839 0020 | 0004 3031 0020 | 00000014"), balance.build());
	}

	@Test
	public void listReplyIsReadWithNextAndStatus() throws Exception {
		// Body order: 250-day high and its date, low and its date, a row count of 2, the rows,
		// then a next byte and an int status.
		byte[] reply = packet(302, 30, 4, out -> {
			out.writeInt(31000);
			str(out, "20240105");
			out.writeInt(18500);
			str(out, "20230611");
			out.writeShort(2);
			for (int i = 0; i < 2; i++) {
				str(out, "0");
				str(out, "2024010" + (i + 1));
				tint(out, 3, 25000);
				tint(out, 2, 300 * i);
				out.writeFloat(1.2f);
				out.writeInt(1000 + i);
				out.writeInt(25000000);
				tint(out, 3, 25000);
				tint(out, 1, 26750);
				tint(out, 4, 23250);
				tint(out, 2, 25300 + i);
			}
			out.writeByte(1);
			out.writeInt(7);
		});
		DSO302030_RECV recv = new DSO302030_RECV();
		recv.decoding(reply);
		assertEquals(31000, recv.high_250);
		assertEquals("20230611", recv.low_250_day);
		assertEquals(2, recv.listDSO302030.size());
		DSO302030_LIST second = recv.listDSO302030.get(1);
		assertEquals("20240102", second.date);
		// Row i = 1 wrote tint(out, 2, 25300 + i), so last reads index 2 and value 25301.
		assertEquals(25301, second.last.getValue());
		assertEquals(2, second.last.getIndex());
		assertEquals(1001, second.volume);
		assertEquals(1, recv.next);
		// The status written as the int 7 is decoded into the string "7".
		assertEquals("7", recv.status);
	}

	@Test
	public void fiveByteValuesHoldIndexThenNumber() {
		TINT price = new TINT(hex("02 000062D4"));
		// 0x000062D4 is 25300, after the index byte 2.
		assertEquals(25300, price.getValue());
		assertEquals(2, price.getIndex());
		// TINT can be passed to NumberFormat.format, which accepts only Number objects, and prints
		// with US grouping.
		assertEquals("25,300", NumberFormat.getInstance(Locale.US).format(price));
		// The four value bytes are signed: FFFFFF9C is -100.
		assertEquals(-100, new TINT(hex("05 FFFFFF9C")).getValue());

		// TFLOAT uses the same five bytes: an index byte, then the float's four big-endian bytes.
		byte[] level = ByteBuffer.allocate(5).put((byte) 3).putFloat(1234.5f).array();
		TFLOAT index = new TFLOAT(level);
		assertEquals(1234.5f, index.getValue(), 0f);
		assertEquals(3, index.getIndex());
	}

	@Test
	public void cnvErrorReplyGivesTheMessage() throws Exception {
		byte[] reply = packet(0x7FF2, 0x79, 0, out -> {
			// A first byte of 0x7F marks an error; the rest of the body is the UTF-8 message.
			out.writeByte(0x7F);
			out.write("Sai mật khẩu".getBytes(StandardCharsets.UTF_8));
		});
		JCNV7FF279 error = new JCNV7FF279();
		error.decoding(reply);
		assertEquals("Sai mật khẩu", error.errorMessage);

		JCNV7FF279 ok = new JCNV7FF279();
		ok.decoding(packet(0x7FF2, 0x79, 0, out -> {
			out.writeByte(0);
			// With a first byte of 0 the four bytes are a sequence number read unsigned:
			// 0xFFFFFFFE is 4294967294 as a long.
			out.writeInt(0xFFFFFFFE);
		}));
		assertNull(ok.errorMessage);
		assertEquals(4294967294L, ok.SeqNo);
	}
}
