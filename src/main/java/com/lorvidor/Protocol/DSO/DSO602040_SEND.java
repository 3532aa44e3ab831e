/*
 * Builds the open-orders request for one stock. The constructor sets header ids 602/40/5181/0 and
 * registers the serial and function-id bytes first. Each setter then appends a named field in call
 * order. The matching DSO602040_RECV exposes getNextDate and getListCnt, whose values feed
 * setNextKey and setListcnt for the next page.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

/**
 * Open (amendable or cancellable) orders of a stock. modcantype is sent only by
 * TradeOrderActivity; a continuation adds the next key and list count with function id 1.
 */
public class DSO602040_SEND extends JPacket {
    public DSO602040_SEND() {
        this.initPacketHeader();
        this.header.processID.setJNSNumberWith(602, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(40, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(5181, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(0, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        this.serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);
        this.functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);
        this.addParameterWithName("serial_DSO", this.serial, JNSNumber.FORMAT.FM_BYTE, 1);
        this.addParameterWithName("functionID_DSO", this.functionID, JNSNumber.FORMAT.FM_BYTE, 1);
    }

    public void setAccount(String account) {
        this.setString(account, "account");
    }

    public void setSubno(String subno) {
        this.setString(subno, "subno");
    }

    public void setPassword(String passwd) {
        this.setString(passwd, "passwd");
    }

    public void setDate(String date) {
        this.setString(date, "date");
    }

    public void setStkcode(String stkcode) {
        this.setString(stkcode, "stkcode");
    }

    /**
     * When this setter is not called, no modcantype field exists at all, so whatever is set next
     * follows stkcode directly.
     */
    public void setModcantype(String modcantype) {
        this.setString(modcantype, "modcantype");
    }

    public void setIreadcount(int ireadcount) {
        this.setInt(ireadcount, "ireadcount");
    }

    /**
     * Pass DSO602040_RECV.getNextDate() here. It returns the reply's trimmed nextkey, or an empty
     * string when the reply had none.
     */
    public void setNextKey(String nextkey) {
        this.setString(nextkey, "nextkey");
    }

    public void setListcnt(int listcnt) {
        this.setInt(listcnt, "listcnt");
    }
}
