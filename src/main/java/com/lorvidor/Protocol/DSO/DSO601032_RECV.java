/*
 * Decodes a reply holding a 2-byte item count, that many DSO601032_LIST records, and a flag that
 * may be followed by a continuation key.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO601032_RECV extends DSO{

    public byte next;
    public String nextkey;
    public ArrayList<DSO601032_LIST> list = new ArrayList<DSO601032_LIST>();

    @Override
    public void decoding(byte[] _bytes) {

        // The count is at offset 20 and the first record at 22; after that, cursor moves to each
        // record's end offset.
        cursor = 16;

        try {
            cursor += 4;
            char count = ByteBuffer.wrap(ByteUtils.subbytes(_bytes, (int)cursor, (int)cursor + 2)).getChar();
            cursor += 2;

            DSO601032_LIST item;
            for (int i = 0; i < count ; i ++)
            {
                item = new DSO601032_LIST(_bytes, cursor);
                list.add(item);
                cursor = item.getPassByte();
            }

            this.setArrayByte(_bytes, cursor);
            next = this.getByte();
            // A flag other than 1 leaves nextkey null, and any exception simply ends decoding.
            if (next == 0x1) {
                this.nextkey = this.getString();
            }
        }
        catch (Exception e) {
        }
    }
}
