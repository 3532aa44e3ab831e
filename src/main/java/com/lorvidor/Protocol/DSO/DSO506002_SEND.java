/*
 * Builds the mortgage loan list request whose rows DSO506002_RECV reads. The constructor writes
 * the header and adds zero-valued signed one-byte serial_DSO and functionID_DSO fields. The four
 * setters then add account, subno, passwd and ireadcount as named body fields, in the order they
 * are called.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

/**
 * Mortgage loan list request (process 506, service 2, window 5181): account, sub-account,
 * password, rows to read.
 */
public class DSO506002_SEND extends JPacket {
    private static final int PROCESS_ID_SIZE = 506;
    private static final int SERVICE_ID_SIZE = 2;
    private static final int WINDOW_ID_SIZE = 5181;
    private static final int CONTROL_INDEX_SIZE = 0;

    public DSO506002_SEND() {
        initPacketHeader();
        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        // Uses the signed byte format, as DSO503004_SEND does.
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

    public void setPasswd(String passwd) {
        setString(passwd, "passwd");
    }

    /**
     * The only int in the body; the other three fields go through setString.
     */
    public void setIreadcount(int ireadcount) {
        setInt(ireadcount, "ireadcount");
    }
}
