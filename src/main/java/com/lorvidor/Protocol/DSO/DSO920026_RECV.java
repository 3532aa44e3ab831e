/*
 * Decodes a reply packet that carries one message: decoding skips fixed leading bytes, then reads
 * a 2-byte length and that many string bytes into msg.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

/**
 * 증여-후보고처리 결과 수신 Class
 * <p>
 */

public class DSO920026_RECV extends JPacket {
    public String msg = ""; //응답메시지

    /**
     * 생성자
     */
    public DSO920026_RECV() {
        this.initPacketHeader();
    }


    public void decoding( byte[] result ) {
        cursor = 16;

        try{

            cursor+=4;

            // The big-endian length sits at offsets 20–21 (16 + 4). For the bytes 00 03, msg comes
            // from bytes 22–24. Any exception is caught and ignored, so msg keeps its earlier
            // value, which is "" on a new object.
            char msgsize = ByteBuffer.wrap(ByteUtils.subbytes(result, (int)cursor, (int)cursor+2)).getChar();
            cursor+=2;
            JNSNumber	msgstr = new JNSNumber(new byte[msgsize], JNSNumber.FORMAT.FM_FIXED_STRING);
            msgstr.setJNSNumberWith(ByteUtils.subbytes(result, (int) cursor, (int) cursor + msgsize), JNSNumber.FORMAT.FM_FIXED_STRING);
            msg = (String)msgstr.getValue();
            cursor+=msgsize;

        }catch(Exception e){
        }
    }
}
