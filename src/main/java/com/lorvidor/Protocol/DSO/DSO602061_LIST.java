/*
 * Decodes one 602061 list record with the inherited reader, starting at a given offset and reading
 * nine fields in wire order. getPassByte() then returns the reader's cursor so the caller can
 * continue after this record.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO602061_LIST extends JPacket {

    public String check;
    public int ordno;
    public String bankname;
    public String stkcd;
    public String sellbuytp;
    public int ordqty;
    public int ordpri;
    public String status;
    public String bnhcd;

    public DSO602061_LIST(byte[] byteTemp, int start) {
        // Any read failure is swallowed, leaving the later fields null or 0.
        try {
            setArrayByte(byteTemp, start);
            check = getString();
            ordno = getInt();
            bankname = getString();
            stkcd = getString();
            sellbuytp = getString();
            ordqty = getInt();
            ordpri = getInt();
            status = getString();
            bnhcd = getString();
            getCursor();
        } catch (Exception e) {

        }
    }

    public int getPassByte() {
        return (int) cursor;
    }
}
