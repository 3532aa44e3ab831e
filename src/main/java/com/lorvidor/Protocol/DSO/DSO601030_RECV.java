/*
 * Decodes a reply into ten summary amounts, a counted list of DSO601030_LIST items and an optional
 * continuation key. The summary fields are read with big-endian ByteBuffer reads while cursor
 * advances by each field's width. Each list item then reports where it stopped through
 * getPassByte, and the next read starts there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO601030_RECV extends DSO{
    public double t1deposit;
    public double t2deposit;
    public double t3deposit;
    public double deposit;
    public double totbuyamt;
    public double estmdeposit;
    public double totevalamt;
    public double totprofitloss;
    public float totprofitlossrt;
    public double netassets;

    public byte next;
    public String nextKey;
    /**
     * Items are appended in decoding order; nothing here clears the list before a decode.
     */
    public ArrayList<DSO601030_LIST> list = new ArrayList<DSO601030_LIST>();

    @Override
    public void decoding(byte[] _bytes) {
        // Reads start at offset 20. The eight doubles end at 84, the float at 88, netassets at 96
        // and the 2-byte count at 98, where the first item begins.
        cursor  = 16;
        // A short or malformed buffer throws into the empty catch below, so decoding stops and
        // later fields keep their defaults.
        try
        {
            cursor += 4;
            t1deposit = ByteBuffer.wrap(ByteUtils.subbytes(_bytes, (int)cursor, (int)cursor + 8)).getDouble();
            cursor += 8;
            t2deposit = ByteBuffer.wrap(ByteUtils.subbytes(_bytes, (int)cursor, (int)cursor + 8)).getDouble();
            cursor += 8;
            t3deposit = ByteBuffer.wrap(ByteUtils.subbytes(_bytes, (int)cursor, (int)cursor + 8)).getDouble();
            cursor += 8;
            deposit = ByteBuffer.wrap(ByteUtils.subbytes(_bytes, (int)cursor, (int)cursor + 8)).getDouble();
            cursor += 8;
            totbuyamt = ByteBuffer.wrap(ByteUtils.subbytes(_bytes, (int)cursor, (int)cursor + 8)).getDouble();
            cursor += 8;
            estmdeposit = ByteBuffer.wrap(ByteUtils.subbytes(_bytes, (int)cursor, (int)cursor + 8)).getDouble();
            cursor += 8;
            totevalamt = ByteBuffer.wrap(ByteUtils.subbytes(_bytes, (int)cursor, (int)cursor + 8)).getDouble();
            cursor += 8;
            totprofitloss = ByteBuffer.wrap(ByteUtils.subbytes(_bytes, (int)cursor, (int)cursor + 8)).getDouble();
            cursor += 8;
            totprofitlossrt = ByteBuffer.wrap(ByteUtils.subbytes(_bytes, (int)cursor, (int)cursor + 4)).getFloat();
            cursor += 4;
            netassets = ByteBuffer.wrap(ByteUtils.subbytes(_bytes, (int)cursor, (int)cursor + 8)).getDouble();
            cursor += 8;
            // Read as a char, the count is unsigned, from 0 to 65535; zero skips the loop.
            char count = ByteBuffer.wrap(ByteUtils.subbytes(_bytes, (int)cursor, (int)cursor + 2)).getChar();
            cursor += 2;

            for (int i = 0; i < count ; i ++)
            {
                DSO601030_LIST item = new DSO601030_LIST(_bytes, cursor);
                list.add(item);
                // Items can differ in length, so each one must start where the previous one ended.
                cursor = item.getPassByte();
            }

            next = _bytes[(int) cursor];
            cursor += 1;

            // Any flag other than 1 leaves nextKey null.
            if (next == 0x1) {
                setArrayByte(_bytes, cursor);
                nextKey = this.getString();
            }
        }
        catch (Exception e) {

        }
    }
}
