/*
 * Decodes the 602062 list response: a count at offset 20, a record count, and the records, each
 * parsed by DSO602062_LIST from the previous record's end. A final flag follows; only when it is
 * exactly 1 do nextKey and listcnt come after it.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

public class DSO602062_RECV extends JPacket {
    public ArrayList<DSO602062_LIST> list;
    public int count;
    public int listcnt;
    public String nextKey;
    public byte next;
    private long cursor;

    public DSO602062_RECV() {
        this.list = new ArrayList<>();
    }

    @Override
    public void decoding(byte[] recieve) {
        // Unlike the 602060 and 602061 receivers there is no try/catch, so decoding errors reach
        // the caller.
        this.cursor = 20;
        this.setArrayByte(recieve, this.cursor);
        this.count = this.getInt();
        int arrayLength = this.getLenght();
        this.cursor = this.getCursor();

        for(int i = 0; i < arrayLength; ++i) {
            DSO602062_LIST content = new DSO602062_LIST(recieve, this.cursor);
            this.list.add(content);
            this.cursor = content.getBytePass();
        }

        this.setArrayByte(recieve, this.cursor);

        this.next = getByte();
        if (this.next == 1) {
            this.nextKey = getString();
            this.listcnt = getInt();
        }
    }
}
