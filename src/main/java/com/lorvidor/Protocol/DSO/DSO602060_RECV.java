/*
 * Decodes the 602060 list response: a total count, a run of records each parsed by DSO602060_LIST,
 * and a trailing continuation flag. Each record parser hands back its end offset, which becomes
 * the start of the next record and, after the last one, the start of the trailer.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO602060_RECV extends JPacket {
    public ArrayList<DSO602060_LIST> list = new ArrayList<>();
    public int count;
    public int Listcnt;

    public String nextKey;
    public byte next;
    private String TAG = "DSO503002";


    @Override
    public void decoding(byte[] recieve) {
        // Starts at 16 and skips four bytes, so count is read at offset 20 and the 2-byte record
        // count at 24; the first record begins at 26.
        cursor = 16;
        try {

            cursor += 4;
            count = ByteBuffer.wrap(ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + 4)).getInt();
            cursor += 4;
            int arrayLen = Integer.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(recieve, (int) cursor, (int) cursor + 2)).getChar());
            cursor += 2;
            for (int i = 0; i < arrayLen; i++) {
                DSO602060_LIST dso602060_list = new DSO602060_LIST(recieve, cursor);
                list.add(dso602060_list);
                cursor = dso602060_list.getPassByte();
            }

            // Hands the position after the last record to the inherited reader so getByte,
            // getString and getInt continue from there.
            setArrayByte(recieve, cursor);

            next = getByte();
            if (next == 0x01) {
                nextKey = getString();
                Listcnt = getInt();
            }

        } catch (Exception e) {
            // Any failure, including a short record, is printed and swallowed; records parsed
            // before it stay in list and later fields keep their defaults.
            e.printStackTrace();
        }

    }
}
