/*
 * Builds the 602063 request. The constructor sets header ids 602/63/5180/0 and registers one-byte
 * serial and function-id parameters, and each setter adds one named value. Compared with the
 * 602062 request, it adds a date range and status and effect filters.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO602063_SEND extends JPacket {
    public DSO602063_SEND() {
        this.initPacketHeader();
        this.header.processID.setJNSNumberWith(602, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(63, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(5180, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(0, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        this.serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);
        this.functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);
        this.addParameterWithName("serial_DSO", this.serial, JNSNumber.FORMAT.FM_BYTE, 1);
        this.addParameterWithName("functionID_DSO", this.functionID, JNSNumber.FORMAT.FM_BYTE, 1);
    }

    public void setAccount(String account) {
        this.setString(account, "account");
    }

    public void setSubNo(String subno) {
        this.setString(subno, "subno");
    }

    public void setStkCode(String stkcode) {
        this.setString(stkcode, "stkcode");
    }

    public void setMkttype(String mkttype) {
        this.setString(mkttype, "mkttype");
    }

    /**
     * Sent as an int under "sellbuytype", whereas the 602062 request sends the same key as a
     * string.
     */
    public void setSellBuyType(int sellbuytype) {
        this.setInt(sellbuytype, "sellbuytype");
    }

    /**
     * Dates are passed through as given; no format is checked here.
     */
    public void setFromDate(String fromDate) {
        this.setString(fromDate, "fromdate");
    }

    public void setToDate(String toDate) {
        this.setString(toDate, "todate");
    }

    public void setIreadcount(int ireadcount) {
        this.setInt(ireadcount, "ireadcount");
    }

    public void setType(String type) {
        this.setString(type, "type");
    }

    /**
     * statustype and effecttype are int filters sent under lowercase keys.
     */
    public void setStatusType(int statustype) {
        this.setInt(statustype, "statustype");
    }

    public void setEffectType(int effectType) {
        this.setInt(effectType, "effecttype");
    }

    public void setNextKey(String nextkey) {
        // As in 602062, asking for a further page sets the function id to 1 before the key is
        // added.
        this.setFunctionId(1);
        this.setString(nextkey, "nextkey");
    }

    public void setListcnt(int listcnt) {
        this.setInt(listcnt, "listcnt");
    }

}
