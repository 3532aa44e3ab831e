package com.lorvidor.Protocol.AUTO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.TFLOAT;

import java.nio.ByteBuffer;

/**
 * Index push (auto type 0x19). After the 34-byte header and auto prefix: IndexCode char[12],
 * Time char[8], Last TFLOAT, 1 pad byte, Change float, Rate float (big-endian).
 */
public class AUTO19 extends JPacket {

	public String IndexCode = "";
	public TFLOAT Last;
	public float Change;
	public float Rate;

	private static final int HEADER_SIZE = 34;
	private static final int INDEXCODE_SIZE = 12;
	private static final int TIME_SIZE = 8;
	private static final int LAST_SIZE = 5;
	private static final int FILLER_SIZE = 1;
	private static final int RATE_SIZE = 4;

	public AUTO19() {
		initPacketHeader();
		Last = new TFLOAT(new byte[LAST_SIZE]);
	}

	@Override
	public void decoding(byte[] conversion) {
		try {
			super.decoding(conversion);
			cursor = HEADER_SIZE;
			// IndexCode is zero-padded; only the bytes before the first zero byte are taken.
			int length = 0;
			while (length < INDEXCODE_SIZE && conversion[(int) cursor + length] != 0)
				length++;
			IndexCode = new String(ByteUtils.subbytes(conversion, (int) cursor, (int) cursor + length), PacketStringEncoding);
			cursor += INDEXCODE_SIZE + TIME_SIZE;

			Last = new TFLOAT(ByteUtils.subbytes(conversion, (int) cursor, (int) cursor + LAST_SIZE));
			cursor += LAST_SIZE + FILLER_SIZE;

			Change = ByteBuffer.wrap(ByteUtils.subbytes(conversion, (int) cursor, (int) cursor + RATE_SIZE)).getFloat();
			cursor += RATE_SIZE;
			Rate = ByteBuffer.wrap(ByteUtils.subbytes(conversion, (int) cursor, (int) cursor + RATE_SIZE)).getFloat();
			cursor += RATE_SIZE;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
