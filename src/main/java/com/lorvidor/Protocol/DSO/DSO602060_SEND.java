/*
 * Builds the 602060 request. The constructor fixes the header's process, service, window and
 * control-index ids and registers one-byte serial and function-id parameters. Each setter then
 * adds one named value through the inherited setString or setInt. Key strings are passed exactly
 * as written, so a key such as "Listcnt" keeps its capital letter.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO602060_SEND extends JPacket {
    private static final int PROCESS_ID_SIZE = 602;
    private static final int SERVICE_ID_SIZE = 60;
    private static final int WINDOW_ID_SIZE = 5181;
    private static final int REQUEST_KEY_SIZE = 56;
    private static final int CONTROL_INDEX_SIZE = 0;
    public String account;
    public String subno;
    public String mkttp;
    public String sellbuytype;
    public String stkcode;
    public int ireadcount;


    /**
     * Header ids here are 602/60/5181/0. serial and functionID must be created before they are
     * registered below, which puts them ahead of anything a setter adds.
     */
    public DSO602060_SEND() {
        initPacketHeader();
        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);
        functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);

        addParameterWithName("serial_DSO", serial, JNSNumber.FORMAT.FM_BYTE, 1);
        addParameterWithName("functionID_DSO", functionID, JNSNumber.FORMAT.FM_BYTE, 1);
    }

    public void setAccount(String account) {
        setString(account, "account");
    }

    public void setSubno(String subno) {
        setString(subno, "subno");
    }

    public void setStkcode(String stkcode) {
        setString(stkcode, "stkcode");
    }

    public void setMkttp(String mkttp) {
        setString(mkttp, "mkttp");
    }

    public void setsellbuytype(String sellbuytype) {
        setString(sellbuytype, "sellbuytype");
    }

    public void setStatype(int statype) {
        setInt(statype, "statype");
    }

    public void setIreadcount(int ireadcount) {
        setInt(ireadcount, "ireadcount");
    }

    /**
     * Takes the same kinds of values that DSO602060_RECV decodes into nextKey and Listcnt, a
     * string key and an int count.
     */
    public void setNextKey(String NextKey) {
        setString(NextKey, "nextkey");
    }

    public void setListcnt(int listcnt) {
        setInt(listcnt, "Listcnt");
    }
}
