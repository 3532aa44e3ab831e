/*
 * Decodes a text message reply. After the 16-byte header and a 4-byte field, a byte of 1 at index
 * 19 adds a 2-byte skip. A 2-byte big-endian length and that many bytes then give msg. Any
 * exception, such as a buffer shorter than the stated length, sets msg to null.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO_RECV_MSG extends JPacket {

    private long cursor;

    public String msg;

    @Override
    public void decoding(byte[] pBuffer) {
        cursor = 16;

        try{

            //무작위number 4 byte skip
            cursor = cursor + 4;

            // Index 19 is the last byte of the 4-byte field just skipped. When it is 1 the cursor
            // moves from 20 to 22, so the length is read at 22–23 instead of 20–21.
            if (pBuffer[19] == 1){
                //에러코드 2 bfterror 추가
                cursor = cursor + 2;
            }

            //본문길이 2 byte
            char length = ByteBuffer.wrap(ByteUtils.subbytes(pBuffer, (int) cursor, (int) cursor + 2)).getChar();
            cursor = cursor + 2;

            JNSNumber bf_name = new JNSNumber(new byte[length], JNSNumber.FORMAT.FM_FIXED_STRING);
            bf_name.setJNSNumberWith(ByteUtils.subbytes(pBuffer, (int) cursor, (int) cursor + (int) length), JNSNumber.FORMAT.FM_FIXED_STRING);
            msg = (String) bf_name.getValue();
            cursor = cursor + length;

        } catch (Exception e) {
            msg = null;
        }
    }
}
