/*
 * Decodes a reply into a list of strings. It skips four bytes past the current cursor, reads an
 * int count, then reads that many strings into listSubNo. Any exception is swallowed, which keeps
 * the strings read before the failure.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

/***
 * 查詢分送 結果
 */
public class DSO690093_RECV extends JPacket {

    public ArrayList<String> listSubNo ;

    public DSO690093_RECV(){
        super();
        initPacketHeader();
    }
    @Override
    public void decoding(byte[] dataByte) {
        try {

            setArrayByte(dataByte, (long) 4 + getCursor());
            // The list is created only when null, so decoding a second time appends to the earlier
            // entries.
            if (listSubNo == null) {
                listSubNo = new ArrayList<>();

            }
            int count = getInt();

            for (int i = 0 ; i<count ; i++){
                listSubNo.add(getString());
            }
        } catch (Exception ex) {

        }
    }
}
