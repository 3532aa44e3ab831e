/*
 * Builds a request with header process 990, service 10, window 5180 and control 0, plus one-byte
 * serial and functionID body parameters. The four setters pass the account, the account type and
 * the old and new password strings to the inherited setString under their field names.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO990010_SEND extends JPacket {

    public DSO990010_SEND() {
        this.initPacketHeader();

        this.header.processID.setJNSNumberWith(990, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(10, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(5180, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(0, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        // These two one-byte parameters are registered in the constructor, before anything the
        // setters add.
        this.serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);
        this.functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);
        this.addParameterWithName("serial_DSO", this.serial, JNSNumber.FORMAT.FM_BYTE, 1);
        this.addParameterWithName("functionID_DSO", this.functionID, JNSNumber.FORMAT.FM_BYTE, 1);
    }

    public void setAccount(String value) {
        setString(value, "account");
    }

    public void setAccountType(String value) {
        setString(value, "accountype");
    }

    public void setNewPass(String value) {
        setString(value, "newpass");
    }

    public void setOldPass(String value) {
        setString(value, "oldpass");
    }
}
