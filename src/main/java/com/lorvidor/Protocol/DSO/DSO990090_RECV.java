/*
 * Decodes a response packet into the single string pswdcnt. It skips the 16-byte header and a
 * 4-byte field, reads a 2-byte big-endian length, then reads that many bytes as a fixed string.
 * Any exception is swallowed, which leaves pswdcnt at its previous value; right after construction
 * that value is empty.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO990090_RECV extends JPacket {

    public String pswdcnt;

    public DSO990090_RECV() {
        super();

        this.pswdcnt = "";

        initPacketHeader();
    }

    @Override
    public void decoding(byte[] pBuffer) {

        // Decoding always starts right after the 16-byte header, whatever the cursor held before.
        this.cursor = 16;

        try {

            //무작위number 4 byte skip
            this.cursor = this.cursor + 4;

            //본문길이 2 byte
            char bf_length = ByteBuffer.wrap(ByteUtils.subbytes(pBuffer, (int) this.cursor, (int) this.cursor + 2)).getChar();
            this.cursor = this.cursor + 2;


            // The length is capped at the bytes left in the buffer. For example, a declared length
            // of 50 with only 30 bytes after the cursor reads 30 bytes.
            int length = Math.min((int) (pBuffer.length - this.cursor), bf_length);
            JNSNumber bf_name = new JNSNumber(new byte[length], FORMAT.FM_FIXED_STRING);
            bf_name.setJNSNumberWith(ByteUtils.subbytes(pBuffer, (int) this.cursor, (int) this.cursor + length), FORMAT.FM_FIXED_STRING);
            this.pswdcnt = (String) bf_name.getValue();
            this.cursor = this.cursor + length;

        } catch (Exception e) {
        }
    }
}
