/*
 * Decodes one 602062 list record with the inherited reader from a caller-given offset, reading
 * sixteen fields in wire order. It then saves where the reader stopped, so the next record can
 * start there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO602062_LIST extends JPacket {
    public String no;
    public String bnhcd;
    public String advorddt;
    public String stoportodtm;
    public int advordno;
    public String stkcd;
    public String sellbuytp;
    public String ordtp;
    public int ordqty;
    public int ordpri;
    public double ordamt;
    public String time;
    public String usrid;
    public String mdmtp;
    public String statusord;
    public String reason;
    private long cursor;

    /**
     * There is no exception handling. If a read throws, the exception reaches
     * DSO602062_RECV.decoding, which does not catch it either.
     */
    public DSO602062_LIST(byte[] recieve, long preByte) {
        this.setArrayByte(recieve, preByte);
        this.no = getString();
        this.bnhcd = getString();
        this.advorddt = getString();
        this.stoportodtm = getString();
        this.advordno = getInt();
        this.stkcd = getString();
        this.sellbuytp = getString();
        this.ordtp = getString();
        this.ordqty = getInt();
        this.ordpri = getInt();
        // ordamt is the only floating-point field and is read with getDouble, between ordpri and
        // time.
        this.ordamt = getDouble();
        this.time = getString();
        this.usrid = getString();
        this.mdmtp = getString();
        this.statusord = getString();
        this.reason = getString();
        this.cursor = this.getCursor();
    }

    public long getBytePass() {
        return this.cursor;
    }
}
