/*
 * Builds the buying-power request. The constructor fixes process 602, service 10, window 5181 and
 * control index 0, then registers one-byte serial and function-id fields. Each setter appends one
 * named string or int field after those two, in the order it is called.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

/**
 * Buying power and buyable quantity. Callers may leave out the quantity and price when their
 * fields do not parse.
 */
public class DSO602010_SEND extends JPacket {
    public DSO602010_SEND() {
        this.initPacketHeader();
        this.header.processID.setJNSNumberWith(602, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(10, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(5181, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(0, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        // Both are signed single bytes that start at 0 from the new array. Registering them here
        // makes them the first two body fields, ahead of every setter field.
        this.serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);
        this.functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);
        this.addParameterWithName("serial_DSO", this.serial, JNSNumber.FORMAT.FM_BYTE, 1);
        this.addParameterWithName("functionID_DSO", this.functionID, JNSNumber.FORMAT.FM_BYTE, 1);
    }

    public void setAcntno(String acntno) {
        this.setString(acntno, "acntno");
    }

    public void setSubno(String subno) {
        this.setString(subno, "subno");
    }

    public void setBankcd(String bankcd) {
        this.setString(bankcd, "bankcd");
    }

    public void setStkcode(String stkcode) {
        this.setString(stkcode, "stkcode");
    }

    public void setStktype(String stktype) {
        this.setString(stktype, "stktype");
    }

    public void setMkttype(String mkttype) {
        this.setString(mkttype, "mkttype");
    }

    /**
     * Quantity and price are ints. When a caller skips them, their fields are absent and the
     * fields added later move up in the body.
     */
    public void setOrderqtty(int orderqtty) {
        this.setInt(orderqtty, "orderqtty");
    }

    public void setOrderprice(int orderprice) {
        this.setInt(orderprice, "orderprice");
    }

    public void setMargintp(String margintp) {
        this.setString(margintp, "margintp");
    }
}
