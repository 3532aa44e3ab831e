/*
 * Prepares a request packet whose header carries process 910, service 14, window 5181 and control
 * index 0. The constructor registers one-byte serial and functionID parameters before anything
 * else is added. Each setter then passes one named text value to setString.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO910014_SEND extends JPacket {
    private static final int PROCESS_ID_SIZE = 910;
    private static final int SERVICE_ID_SIZE = 14;
    private static final int WINDOW_ID_SIZE = 5181;
    private static final int CONTROL_INDEX_SIZE = 0;

    public DSO910014_SEND() {
        super();
        // Runs before the header members below are written and before any parameter is registered.
        this.initPacketHeader();
        this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        // All three start as one-byte unsigned numbers, but only serial and functionID are
        // registered, in that order, so they come before every value a setter adds.
        serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        errorCode = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        addParameterWithName("serial_DSO", this.serial, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
        addParameterWithName("functionID_DSO", this.functionID, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
    }

    public void setProcType(String procType) {
        this.setString(procType, "proctype");
    }

    public void setAccount(String account) {
        this.setString(account, "account");
    }

    public void setSubno(String subno) {
        this.setString(subno, "subno");
    }

    public void setMthdt(String mthdt) {
        this.setString(mthdt, "mthdt");
    }

    public void setExprdt(String exprdt) {
        this.setString(exprdt, "exprdt");
    }

    public void setStkcd(String stkcd) {
        this.setString(stkcd, "stkcd");
    }

    public void setLoanbnkcd(String loanbnkcd) {
        this.setString(loanbnkcd, "loanbnkcd");
    }

    public void setSeqno(String seqno) {
        this.setString(seqno, "seqno");
    }

}
