/*
 * Decodes a reply the same way as DSO990010_RECV: a two-byte length is read at offset 20, then
 * that many bytes, capped at the bytes left, become msg. The parent decoding is not called.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO990020_RECV extends JPacket {
    public String msg = "";

    public DSO990020_RECV() {
        this.initPacketHeader();
    }

    @Override
    public void decoding(byte[] bytBuffers) {

        this.cursor = 16;
        // Any exception is swallowed, leaving msg at its earlier value.
        try {
            this.cursor += 4;

            byte[] byt2 = ByteUtils.subbytes(bytBuffers, (int)this.cursor, (int)this.cursor + 2);
            char charSize = ByteBuffer.wrap(byt2).getChar();
            this.cursor += 2;

            // Example: with a 25-byte buffer and the cursor at 22, a declared length of 10 gives r
            // = 3, so only the last three bytes are read.
            int r = bytBuffers.length - (int)this.cursor;
            r = Math.min(r, charSize);

            JNSNumber obj = new JNSNumber(new byte[r], JNSNumber.FORMAT.FM_FIXED_STRING);
            obj.setJNSNumberWith(ByteUtils.subbytes(bytBuffers, (int)this.cursor, (int)this.cursor + r), JNSNumber.FORMAT.FM_FIXED_STRING);
            this.msg = (String)obj.getValue();
            this.cursor += r;

        } catch (Exception ex) {

        }
    }

}
