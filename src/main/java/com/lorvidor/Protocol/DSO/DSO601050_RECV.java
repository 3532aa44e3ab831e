package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.DSO;

import java.util.ArrayList;

/**
 * Reply for 601/50: two counts, the entries, then a flag byte and optional continuation data.
 */
public class DSO601050_RECV extends DSO {

    public int listcnt;
    public int count;
    public String nextdate;
    public String nextkey;
    public byte next;
    public ArrayList<DSO601050_LIST> list = new ArrayList<DSO601050_LIST>();

    @Override
    public void decoding(byte[] _bytes) {
        cursor  = 16;
        try {
            cursor += 4;

            this.setArrayByte(_bytes, cursor);
            // The loop runs on the value from getLenght(), read after the int stored in
            // this.count. The local count, not the field, drives the loop.
            this.count = this.getInt();
            int count = this.getLenght();

            // Entries start where the reader stopped after both counts.
            cursor = this.getCursor();
            DSO601050_LIST item = null;
            for(int i =0; i < count; i++) {
                item = new DSO601050_LIST(_bytes, cursor);

                // cancelled entries are skipped but still consumed
                if (item.cancelyn == null)
                {
                    list.add(item);
                }
                else
                {
                    // The check is case-insensitive, so "y" is also skipped. Any other value,
                    // including empty, is kept.
                    if (!item.cancelyn.toUpperCase().equals("Y"))
                    {
                        list.add(item);
                    }
                }
                // The cursor advances even for skipped entries, so list.size() can be smaller than
                // count.
                cursor = item.getPassByte();
            }

            this.setArrayByte(_bytes, cursor);
            next = this.getByte();
            // With flag 1, nextdate, nextkey and listcnt follow in that order. Otherwise none of
            // them are set.
            if (next == 0x1) {
                this.nextdate = this.getString();
                this.nextkey = this.getString();
                this.listcnt = this.getInt();
            }
        }
        catch (Exception e) {
        }
    }
}
