/*
 * Decodes the 910010 reply. It starts at offset 16, skips four more bytes, reads a four-byte
 * count, then a two-byte record count. It then builds that many DSO910010_LIST records, each
 * starting where the previous one ended. One trailing byte is stored in next. Exceptions are
 * logged with the tag and message, and records decoded before the failure stay in list.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/***
 * 信用借款可融資金額查詢 結果
 */
public class DSO910010_RECV extends JPacket {

    public ArrayList<DSO910010_LIST> list = new ArrayList<>();

    public int count;

    private String TAG = "DSO910010";

    private byte next;

    public DSO910010_RECV(){
        super();
    }

    @Override
    public void decoding(byte[] dataByte) {

        // The start position is fixed rather than taken from a parsed header. So the count sits at
        // bytes 20 to 23 and the record count at 24 and 25.
        this.cursor = 16;

        try {
            this.cursor+=4;
            byte[] tmp = ByteUtils.subbytes(dataByte, (int)(this.cursor), (int)(this.cursor+4));
            this.count = ByteBuffer.wrap(tmp).getInt();
            this.cursor+=4;

            tmp = ByteUtils.subbytes(dataByte, (int)(this.cursor), (int)(this.cursor+2));
            // A char is read as an unsigned 16-bit value. Bytes 00 03 give 3 records, and FF FF
            // gives 65535 rather than -1. The loop uses this value, not count.
            char len = ByteBuffer.wrap(tmp).getChar();
            this.cursor+=2;

            for(int i=0;i<len;i++){
                DSO910010_LIST sub = new DSO910010_LIST(dataByte, cursor);
                list.add(sub);
                cursor = sub.getPassByte();
            }

            // The byte right after the last record. If the array ends there, the index exception
            // lands in the catch.
            this.next = dataByte[(int)(this.cursor)];
            this.cursor+=1;

        }catch (Exception ex){
            LogUtils.logError(TAG, "exception decode: "+ex.getMessage());
        }
    }
}
