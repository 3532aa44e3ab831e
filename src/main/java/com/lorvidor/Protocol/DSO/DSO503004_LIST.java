package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

/**
 * One advance mortgage order row, read in wire order from start.
 */
public class DSO503004_LIST extends JPacket {
    public String bnhcd;
    public String advnorddate;
    public String advordtm;
    public int advnordno;
    public String stkcode;
    public String sellbuytp;
    public String ordertp;
    public int orderqtty;
    public int orderprice;
    public String usrid;
    public String mdmtp;
    public String status;

    public DSO503004_LIST(byte[] body, int start) {
        setArrayByte(body, start);
        bnhcd = getString();
        advnorddate = getString();
        advordtm = getString();
        advnordno = getInt();
        stkcode = getString();
        sellbuytp = getString();
        ordertp = getString();
        orderqtty = getInt();
        orderprice = getInt();
        usrid = getString();
        mdmtp = getString();
        status = getString();
    }

    /** Offset just past this row, where the next row starts. */
    public int getPassByte() {
        return getCursor();
    }
}
