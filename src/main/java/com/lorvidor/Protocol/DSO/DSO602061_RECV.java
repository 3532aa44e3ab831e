/*
 * Decodes the 602061 list response: a count, a record count from getLenght, the records
 * themselves, and a continuation trailer. Each DSO602061_LIST starts where the previous one ended,
 * and the trailer is read after the last record.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

public class DSO602061_RECV extends JPacket {

    public ArrayList<DSO602061_LIST> list = new ArrayList<>();

    public int count;
    public int listcnt;
    public String nextkey;
    public byte next;

    public DSO602061_RECV() {
    }

    @Override
    public void decoding(byte[] recieve) {
        // Exceptions are silently dropped, so a truncated response just leaves list shorter and
        // the trailer fields unset.
        try {
            cursor = 20;
            setArrayByte(recieve, cursor);
            count = getInt();

            int arraylength = getLenght();
            cursor = getCursor();

            for (int i = 0; i < arraylength; i++) {
                DSO602061_LIST dso602061_list = new DSO602061_LIST(recieve, (int) cursor);
                list.add(dso602061_list);
                cursor = dso602061_list.getPassByte();
            }

            setArrayByte(recieve, cursor);

            next = getByte();
            // Any nonzero flag byte, not only 0x01, means nextkey and listcnt follow.
            if (next != 0x00) {
                nextkey = getString();
                listcnt = getInt();
            }

        } catch (Exception e) {

        }
    }

}
