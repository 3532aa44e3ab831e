/*
 * Decodes one record of the 910010 reply from a shared byte array, starting at a given offset. It
 * reads the record's fields in a fixed order through the base getString, getDouble and getInt
 * readers. It then keeps the end offset so the caller can start the next record exactly there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO910010_LIST extends JPacket {

    public static final int DOUBLE_SIZE = 8;

    /**
     * This private field hides the inherited cursor. After construction it holds the base reader's
     * end position.
     */
    private long cursor = 0;

    public String selldate;
    public String stldate;
    public double contractamt;//委賣金額
    public double trdcommision;
    public double tax;
    public double adjustamt;
    public int loanperiod;
    public double feerate;
    public double estimatedfee;
    public double loanpsnlamt;//可信借金額
    public String bankcode;
    public String bankname;
    public String ordertype;
    public String ordername;
    public String loancntrno;

    public DSO910010_LIST(byte[] data, long cursor) {
        super();
        this.cursor = cursor;
        this.setArrayByte(data, this.cursor);

        // The read order matches the byte layout. Moving or dropping any read shifts every later
        // field.
        selldate = this.getString();
        stldate = this.getString();
        contractamt = this.getDouble();
        trdcommision = this.getDouble();
        tax = this.getDouble();
        adjustamt = this.getDouble();
        loanperiod = this.getInt();
        feerate = this.getDouble();
        estimatedfee = this.getDouble();
        loanpsnlamt = this.getDouble();
        bankcode = this.getString();
        bankname = this.getString();
        ordertype = this.getString();
        ordername = this.getString();
        loancntrno = this.getString();

        // Copies the reader position after the last field, so getPassByte returns the absolute
        // offset just past this record.
        this.cursor = this.getCursor();
    }

    public long getPassByte(){
        return this.cursor;
    }
}
