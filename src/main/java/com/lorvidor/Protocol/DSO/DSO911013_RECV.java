/*
 * Extracts a text message from a reply packet into msg. After the header and error code it reads a
 * two-byte length, then that many bytes of text.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO911013_RECV extends JPacket {
    public String msg = "";

    public DSO911013_RECV() {
        super();
        this.initPacketHeader();
    }

    public void decoding( byte[] data ) {
        // skip the 16-byte packet header
        this.cursor = 16;

        try {
            // skip the 4-byte error code
            this.cursor += 4;
            // getChar reads the two bytes as an unsigned big-endian value, so 0x00 0x05 gives
            // length 5; the text then occupies offsets 22 to 26 and cursor ends at 27.
            byte[] lengthByte = ByteUtils.subbytes(data, (int)(this.cursor), (int)(this.cursor + 2));
            char length = ByteBuffer.wrap(lengthByte).getChar();
            this.cursor += 2;

            JNSNumber jnsNumber = new JNSNumber(new byte[length], JNSNumber.FORMAT.FM_FIXED_STRING);
            byte[] msgByte = ByteUtils.subbytes(data, (int)(this.cursor), (int)(this.cursor + length));
            jnsNumber.setJNSNumberWith(msgByte, JNSNumber.FORMAT.FM_FIXED_STRING);
            this.msg = (String)jnsNumber.getValue();
            this.cursor += length;
        }

        catch(Exception e) {
            // Any exception while reading is ignored, and msg keeps its previous value, which
            // starts as an empty string.
            ;
        }
    }

}
