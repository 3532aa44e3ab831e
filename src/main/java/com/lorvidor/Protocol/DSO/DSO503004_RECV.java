package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

/**
 * Advance mortgage order list reply. From offset 20: int count, 2-byte row count, the rows, a
 * next flag; flag 1 adds a next key and a list count.
 */
public class DSO503004_RECV extends JPacket {
    public int count;
    public ArrayList<DSO503004_LIST> list = new ArrayList<DSO503004_LIST>();
    public byte next;
    public String nextKey;
    public int Listcnt;

    @Override
    public void decoding(byte[] data) {
        // A short or broken reply ends decoding quietly with the rows read so far.
        try {
            setArrayByte(data, 20);
            count = getInt();
            int rows = getLenght();
            for (int i = 0; i < rows; i++) {
                DSO503004_LIST row = new DSO503004_LIST(data, getCursor());
                list.add(row);
                setCursor(row.getPassByte());
            }
            next = getByte();
            if (next == 0x01) {
                nextKey = getString();
                Listcnt = getInt();
            }
        } catch (Exception e) {
        }
    }
}
