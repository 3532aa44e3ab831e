package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

/**
 * Advance mortgage order list reply. From offset 20: int count, 2-byte row count, the rows, a
 * next flag (no paging is used).
 */
public class DSO503004_RECV extends JPacket {
    public ArrayList<DSO503004_LIST> list = new ArrayList<DSO503004_LIST>();

    @Override
    public void decoding(byte[] data) {
        // A short or broken reply ends decoding quietly with the rows read so far.
        try {
            setArrayByte(data, 20);
            getInt();
            int rows = getLenght();
            for (int i = 0; i < rows; i++) {
                DSO503004_LIST row = new DSO503004_LIST(data, getCursor());
                list.add(row);
                setCursor(row.getPassByte());
            }
        } catch (Exception e) {
        }
    }
}
