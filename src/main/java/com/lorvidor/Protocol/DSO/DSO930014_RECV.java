/*
 * Decodes a reply into one text message. After the parent decoding runs, the cursor moves to
 * offset 20, a two-byte length is read there, and that many following bytes become msg.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO930014_RECV extends JPacket {
    public String msg = "";

    public DSO930014_RECV() {
        this.initPacketHeader();
    }

    @Override
    public void decoding(byte[] bytBuffers) {
        super.decoding(bytBuffers);

        this.cursor = 16;
        // Any exception thrown while reading is swallowed, and msg keeps its earlier value because
        // it is assigned only after the read succeeds.
        try {

            this.cursor += 4;

            byte[] byt2 = ByteUtils.subbytes(bytBuffers, (int)this.cursor, (int)this.cursor + 2);
            // getChar reads the two bytes as an unsigned big-endian 16-bit value, so the declared
            // length ranges from 0 to 65535.
            char charSize = ByteBuffer.wrap(byt2).getChar();
            this.cursor += 2;

            JNSNumber obj = new JNSNumber(new byte[charSize], JNSNumber.FORMAT.FM_FIXED_STRING);
            obj.setJNSNumberWith(ByteUtils.subbytes(bytBuffers, (int)this.cursor, (int)this.cursor + (int)charSize), JNSNumber.FORMAT.FM_FIXED_STRING);
            this.msg = (String)obj.getValue();
            this.cursor += charSize;

        } catch (Exception ex) {

        }
    }

}
