/*
 * Builds the holdings and sellable-quantity request. The constructor sets the fixed header ids and
 * puts the serial and function-id bytes first in the body. Each setter then appends one named
 * field in call order.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

/**
 * Holdings with their sellable quantity; the reply is DSO602020_RECV. A continuation adds the
 * reply's next key (and list count) after the read count, with function id 1.
 */
public class DSO602020_SEND extends JPacket {
    public DSO602020_SEND() {
        this.initPacketHeader();
        this.header.processID.setJNSNumberWith(602, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        // Only the service id (20) differs from the 602/10 buying-power request; window 5181 and
        // control index 0 are the same.
        this.header.serviceID.setJNSNumberWith(20, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(5181, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(0, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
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

    /**
     * The method is named setPassword, but the field it writes is named passwd.
     */
    public void setPassword(String passwd) {
        this.setString(passwd, "passwd");
    }

    /**
     * yyyyMMdd.
     */
    public void setDate(String date) {
        this.setString(date, "date");
    }

    public void setIreadcount(int ireadcount) {
        this.setInt(ireadcount, "ireadcount");
    }

    public void setNextKey(String nextkey) {
        this.setString(nextkey, "nextkey");
    }

    /**
     * Same field as setNextKey.
     */
    public void setNextDate(String nextdate) {
        // Forwards to setNextKey, so the value lands in the field named nextkey; this request has
        // no separate nextdate field.
        setNextKey(nextdate);
    }

    public void setListcnt(int listcnt) {
        this.setInt(listcnt, "listcnt");
    }
}
