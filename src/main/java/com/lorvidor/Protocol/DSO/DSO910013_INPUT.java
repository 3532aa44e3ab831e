/*
 * Builds the request for one sold item as a flat record of fixed-width text fields. The
 * constructor copies the account, bank, date and loan values passed in by the caller. It takes the
 * item's code, quantity and amounts from a DSO910011_LIST and turns each amount into a
 * whole-number string. getDecodeSendByte then writes all nineteen fields through setFixedString in
 * a fixed sequence and returns the bytes produced by build().
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.io.UnsupportedEncodingException;

public class DSO910013_INPUT extends JPacket {
    /**
     * Width shared by the eight numeric fields from sellqtty through tax.
     */
    private final int STRING_ITEMS_SIZE = 12;
    private final int STRING_SHORT_CODE_SIZE = 20;

    public String account;
    public String subno;
    public String passwd;
    public String loanbankcd;
    public String bankcd;
    public String selldate;
    public String stldate;
    public String shortcode;
    public String sellqtty;
    public String sellamt;
    public String trdcommision;
    public String adjustamt;
    public String loanpsnlamt;
    public String loanamt;
    public String feerate;
    public String tax;
    public String loantype;
    public String loancntrno;
    public String orgloanamt;

    public DSO910013_INPUT(DSO910011_LIST item,
                           String account,
                           String subno,
                           String passwd,
                           String loanbankcd,
                           String bankcd, String selldate, String stldate,
                           String loanamt,
                           String feerate,
                           String loantype,
                           String loancntrno,
                           String orgloanamt) {
        this.account = account;
        this.subno = subno;
        this.passwd = passwd;
        this.loanbankcd = loanbankcd;
        this.bankcd = bankcd;
        this.selldate = selldate;
        this.stldate = stldate;
        // Only shortcode, sellqtty and five amount fields come from item; loanamt and feerate come
        // from the arguments instead.
        this.shortcode = item.shortcode;
        this.sellqtty = item.sellqtty + "";
        // %.0f rounds half up and drops the fraction, so 1234.5 becomes "1235" and 99.4 becomes
        // "99"; every amount leaves this constructor with no decimal point.
        this.sellamt = String.format("%.0f", item.sellamt);
        this.trdcommision = String.format("%.0f", item.trdcommision);
        this.adjustamt = String.format("%.0f", item.adjustamt);
        this.loanpsnlamt = String.format("%.0f", item.loanpsnlamt);
        this.loanamt = loanamt;
        this.feerate = feerate;
        this.tax = String.format("%.0f", item.tax);
        this.loantype = loantype;
        this.loancntrno = loancntrno;
        this.orgloanamt = orgloanamt;
    }

    public byte[] getDecodeSendByte() {
        // The widths add up to 197 characters: 10+2+13 for the login fields, 4+4+8+8 for banks and
        // dates, 20 for shortcode, eight fields of 12, then 2+15+15.
        this.setFixedString(account ,"account", 10);
        this.setFixedString(subno ,"subno", 2);
        this.setFixedString(passwd ,"passwd", 13);

        this.setFixedString(loanbankcd, "loanbankcd", 4);
        this.setFixedString(bankcd, "bankcd", 4);
        this.setFixedString(selldate, "selldate", 8);
        this.setFixedString(stldate, "stldate", 8);
        this.setFixedString(shortcode, "shortcode", 20);
        this.setFixedString(sellqtty, "sellqtty", STRING_ITEMS_SIZE);
        this.setFixedString(sellamt , "sellamt", STRING_ITEMS_SIZE);
        this.setFixedString(trdcommision, "trdcommision", STRING_ITEMS_SIZE);
        this.setFixedString(adjustamt, "adjustamt", STRING_ITEMS_SIZE);

        this.setFixedString(loanpsnlamt,"loanpsnlamt", STRING_ITEMS_SIZE);
        this.setFixedString(loanamt, "loanamt", STRING_ITEMS_SIZE);
        this.setFixedString(feerate,"feerate", STRING_ITEMS_SIZE);
        this.setFixedString(tax,"tax", STRING_ITEMS_SIZE);

        this.setFixedString(loantype, "loantype", 2);
        this.setFixedString(loancntrno, "loancntrno", 15);
        this.setFixedString(orgloanamt, "orgloanamt", 15);

        // If build throws UnsupportedEncodingException, the trace is printed and the method
        // returns null, so callers must check for null before using the result.
        try {
            return build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }
}
