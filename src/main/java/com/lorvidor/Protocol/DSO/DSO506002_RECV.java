package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

/**
 * Mortgage loan list reply. From offset 20: int count, 2-byte row count, the rows, a next flag
 * (no paging is used).
 */
public class DSO506002_RECV extends JPacket {
    public ArrayList<DSO506002_LIST> list = new ArrayList<DSO506002_LIST>();

    @Override
    public void decoding(byte[] data) {
        // A short or broken reply ends decoding quietly with the rows read so far.
        try {
            setArrayByte(data, 20);
            getInt();
            int rows = getLenght();
            for (int i = 0; i < rows; i++) {
                DSO506002_LIST row = new DSO506002_LIST(data, getCursor());
                list.add(row);
                setCursor(row.getPassByte());
            }
        } catch (Exception e) {
        }
    }

    public ArrayList<DSO506002_LIST> getDSO506002_LIST() {
        return list;
    }
}
