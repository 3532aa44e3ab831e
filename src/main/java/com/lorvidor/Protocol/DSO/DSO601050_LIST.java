/*
 * Decodes one transaction record from a shared reply buffer at a given offset: three strings,
 * three ints, six doubles and six more strings, in that order. The end offset is kept for
 * getPassByte so a caller can read records back to back.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO601050_LIST extends JPacket {

    private long cursor = 0;
    public static final int DOUBLE_SIZE = 8;

    public String trddt;
    public String transactionnm;
    public String stkcd;
    public int balqty;
    public int trdqty;
    public int trdpri;
    public double trdamt;
    public double trdfee;
    public double loanint;
    public double adjustamt;
    public double prevdeposit;
    public double deposit;
    public String acntno;
    public String subno;
    public String cancelyn;
    public String mdmtp;
    public String procdt;
    public String remarks;

    public DSO601050_LIST(byte[] _bytes, long _cursor) {
        // cursor holds the start offset only until the reads finish, when it is replaced by the
        // end offset.
        this.cursor = _cursor;
        this.setArrayByte(_bytes, this.cursor);
        // Each get call continues from where the previous one stopped, so this order must match
        // the reply layout.
        this.trddt = this.getString();
        this.transactionnm = this.getString();
        this.stkcd = this.getString();

        // The ints and doubles sit between two runs of strings, so they shift with the length of
        // the strings read before them.
        this.balqty = this.getInt();
        this.trdqty = this.getInt();
        this.trdpri = this.getInt();

        this.trdamt = this.getDouble();
        this.trdfee = this.getDouble();
        this.loanint = this.getDouble();
        this.adjustamt = this.getDouble();
        this.prevdeposit = this.getDouble();
        this.deposit = this.getDouble();

        this.acntno = this.getString();
        this.subno = this.getString();
        this.cancelyn = this.getString();
        this.mdmtp = this.getString();
        this.procdt = this.getString();
        this.remarks = this.getString();

        this.cursor = this.getCursor();
    }

    public long getPassByte()
    {
        return cursor;
    }
}
