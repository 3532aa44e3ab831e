/*
 * Builds the 602062 request. The constructor sets header ids 602/62/5180/0 and registers one-byte
 * serial and function-id parameters, and the setters add named values for account, stock, side,
 * type and paging.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO602062_SEND extends JPacket {
    public DSO602062_SEND() {
        this.initPacketHeader();
        this.header.processID.setJNSNumberWith(602, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(62, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        // The window id is 5180 here, while the 602060 and 602061 requests use 5181.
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
     * The key is "sellbuytype", the same name the 602060 request uses, sent here as a string.
     */
    public void setSellBuyType(String sellBuyType) {
        this.setString(sellBuyType, "sellbuytype");
    }

    public void setType(String type) {
        this.setString(type, "type");
    }

    public void setIreadcount(int ireadcount) {
        this.setInt(ireadcount, "ireadcount");
    }

    public void setNextKey(String nextkey) {
        // Requesting a further page also sets the function id to 1 before the key is added.
        // Without a call to setNextKey, the function id stays as the constructor built it.
        this.setFunctionId(1);
        this.setString(nextkey, "nextkey");
    }

    public void setListcnt(int listcnt) {
        this.setInt(listcnt, "listcnt");
    }
}
