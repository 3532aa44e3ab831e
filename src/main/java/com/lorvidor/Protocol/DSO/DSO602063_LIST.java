/*
 * Decodes one 602063 list record from a shared response buffer with the inherited reader, starting
 * at preByte. It reads twenty-three fields in wire order: nine strings, six ints, four strings,
 * three ints, then status. The position after status is saved so that DSO602063_RECV can start the
 * next record there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO602063_LIST extends JPacket {
    public String bnhcd;
    public String advorddt;
    public String stoporfomdtm;
    public String stoportodtm;
    public String ordstat;
    public String ordeffect;
    public String stkcd;
    public String sellbuytp;
    public String ordtp;
    public int ordqty;
    public int ordpri;
    public int matchqty;
    public int matchpri;
    public int modifyqty;
    public int unmatchqty;
    public String usrid;
    public String mdmtp;
    public String advordtm;
    public String modifytm;
    public int advordno;
    public int processordno;
    public int steppri;
    public String status;
    private long cursor;

    /**
     * There is no try/catch; if a read fails, the exception propagates to the receiver's decoding
     * loop, which does not catch it either.
     */
    public DSO602063_LIST(byte[] recieve, long preByte) {
        this.setArrayByte(recieve, preByte);
        this.bnhcd = this.getString();
        this.advorddt = this.getString();
        this.stoporfomdtm = this.getString();
        this.stoportodtm = this.getString();
        this.ordstat = this.getString();
        this.ordeffect = this.getString();
        this.stkcd = this.getString();
        this.sellbuytp = this.getString();
        this.ordtp = this.getString();
        this.ordqty = this.getInt();
        this.ordpri = this.getInt();
        this.matchqty = this.getInt();
        this.matchpri = this.getInt();
        this.modifyqty = this.getInt();
        this.unmatchqty = this.getInt();
        this.usrid = this.getString();
        this.mdmtp = this.getString();
        this.advordtm = this.getString();
        this.modifytm = this.getString();
        // advordno, processordno and steppri come after the timestamps here, not near the start as
        // in the 602060 record.
        this.advordno = this.getInt();
        this.processordno = this.getInt();
        this.steppri = this.getInt();
        this.status = this.getString();
        this.cursor = this.getCursor();
    }

    public long getBytePass() {
        return this.cursor;
    }

}
