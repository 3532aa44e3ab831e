/*
 * Builds a request whose header gets fixed process, service, window and control values. The
 * constructor then registers one-byte serial and functionID parameters in the body. Each setter
 * passes one named value to the inherited setString or setInt helper.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO930014_SEND extends JPacket {
    private static final int CONTROL_INDEX = 0;
    private static final int SERVICE_ID = 14;
    private static final int PROCESS_ID = 930;
    private static final int WINDOW_ID = 5181;

    public DSO930014_SEND() {
        this.initPacketHeader();

        this.header.processID.setJNSNumberWith(PROCESS_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(SERVICE_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(WINDOW_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        // serial and functionID are new one-byte fields registered here, so they are added before
        // anything the setters add.
        this.serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);
        this.functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);
        this.addParameterWithName("serial_DSO", this.serial, JNSNumber.FORMAT.FM_BYTE, 1);
        this.addParameterWithName("functionID_DSO", this.functionID, JNSNumber.FORMAT.FM_BYTE, 1);

    }

    public void setProctype(String value) {
        setString(value, "proctype");
    }

    public void setRgttype(String value) {
        setString(value, "rgttype");
    }

    public void setBasedate(String value) {
        setString(value, "basedate");
    }

    public void setStkcode(String value) {
        setString(value, "stkcode");
    }

    /**
     * setSeqno is the only setter in this class that uses setInt; all the others pass strings.
     */
    public void setSeqno(int value) {
        setInt(value, "seqno");
    }

    public void setAccount(String value) {
        setString(value, "account");
    }

    public void setSubno(String value) {
        setString(value, "subno");
    }

    public void setJobtype(String value) {
        setString(value, "jobtype");
    }

    public void setProcseqno(String value) {
        setString(value, "procseqno");
    }
}
