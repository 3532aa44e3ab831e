/*
 * Builds the advance mortgage order list request that pairs with DSO503004_RECV. The constructor
 * fills the header and adds zero-valued one-byte serial_DSO and functionID_DSO fields. Each setter
 * then adds one named body field, six of them text and ireadcount an int.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

/**
 * Advance mortgage order list request (process 503, service 4, window 5181). Fields go on the
 * wire in the order the setters are called.
 */
public class DSO503004_SEND extends JPacket {
    private static final int PROCESS_ID_SIZE = 503;
    private static final int SERVICE_ID_SIZE = 4;
    private static final int WINDOW_ID_SIZE = 5181;
    private static final int CONTROL_INDEX_SIZE = 0;

    public DSO503004_SEND() {
        initPacketHeader();
        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        // Uses the signed byte format, like DSO501010_SEND and DSO506002_SEND; a zero byte is the
        // starting value either way.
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

    public void setSellbuytp(String sellbuytp) {
        setString(sellbuytp, "sellbuytp");
    }

    public void setLoanordtp(String loanordtp) {
        setString(loanordtp, "loanordtp");
    }

    /**
     * ireadcount is the only numeric body field of this request; the other setters all go through
     * setString.
     */
    public void setIreadcount(int ireadcount) {
        setInt(ireadcount, "ireadcount");
    }
}
