/*
 * Decodes one record of a 910012 reply from a shared byte array at a given offset. It reads the
 * fields in fixed order through the base getString, getInt and getDouble readers: the dates and
 * stock code, the quantity, four amounts, status, bank details, expiry and sequence number. It
 * keeps the end offset for chaining to the next record.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO910012_LIST extends JPacket {

    public static final int DOUBLE_SIZE = 8;

    /**
     * Hides the inherited cursor. It holds the start offset at first and the end offset after
     * construction.
     */
    private long cursor = 0;

    public String loandate;
    public String selldate;
    public String shortcode;
    public int sellqtty;
    public double adjustamt;
    public double loanamt;
    public double repaymentamt;//償還金額
    public double nonredemptionamt;//未償金額
    public String status;
    public String bankcode;
    public String bankname;
    public String exprdt;
    public String seqno;

    public DSO910012_LIST(byte[] data, long cursor) {
        super();
        this.cursor = cursor;
        this.setArrayByte(data, this.cursor);

        // Any change to this read order shifts every later field.
        loandate = this.getString();
        selldate = this.getString();
        shortcode = this.getString();
        sellqtty = this.getInt();
        adjustamt = this.getDouble();
        loanamt = this.getDouble();
        repaymentamt = this.getDouble();
        nonredemptionamt = this.getDouble();
        status = this.getString();
        bankcode = this.getString();
        bankname = this.getString();
        exprdt = this.getString();
        seqno = this.getString();

        // getPassByte returns this position just past the record.
        this.cursor = this.getCursor();
    }

    public long getPassByte(){
        return this.cursor;
    }
}
