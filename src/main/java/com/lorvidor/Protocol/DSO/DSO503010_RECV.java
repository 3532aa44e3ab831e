/*
 * Decodes a packet whose body is a single length-prefixed text and stores that text in msg; any
 * exception is swallowed, leaving msg as it was.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO503010_RECV extends JPacket {
    /** 에러메시지 */
    public String msg = "";

    public DSO503010_RECV() {
        super();

        initPacketHeader();
    }

	@Override
	public void decoding(byte[] data)
	{
		try
		{
            // The header is not parsed: reading starts at byte 16 and skips 4 more, so the length
            // is at bytes 20–21.
            cursor = 16;

            cursor += 4;
		    int msglen;
            byte[] inputbuf = new byte[0];

            // 메시지 길이 (2바이트)
            msglen	= ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getChar();
            cursor += 2;
		    // getChar read the length big-endian as an unsigned value from 0 to 65535, and it is
		    // clamped here to the bytes left: with 30 bytes of data and msglen 20, only bytes
		    // 22–29 are copied.
		    inputbuf	= new byte[Math.min((int)(data.length - cursor), msglen)];
		    JNSNumber jns = new JNSNumber(inputbuf, JNSNumber.FORMAT.FM_FIXED_STRING);
		    jns.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor + inputbuf.length), JNSNumber.FORMAT.FM_FIXED_STRING);
		   this.msg = (String)jns.getValue();
            cursor += inputbuf.length;
		}
		catch (Exception e1)
		{
		}
	}

}
