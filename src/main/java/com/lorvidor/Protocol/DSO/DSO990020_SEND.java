/*
 * Builds a request with fixed header values (process 990, service 20, window 5180, control 0) and
 * one-byte serial and functionID body parameters, then lets callers add an account and its
 * password. Both setters append the same three parts: a two-byte word holding the text length plus
 * two, the text as a fixed string of that length, and a two-byte suffix word of 0x20.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO990020_SEND extends JPacket {

    public DSO990020_SEND() {
        this.initPacketHeader();

        this.header.processID.setJNSNumberWith(990, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(20, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(5180, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(0, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        this.serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);
        this.functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);
        this.addParameterWithName("serial_DSO", this.serial, JNSNumber.FORMAT.FM_BYTE, 1);
        this.addParameterWithName("functionID_DSO", this.functionID, JNSNumber.FORMAT.FM_BYTE, 1);
    }

    public void setAccount(String value) {
        // Example: account "12345" gives a size word of 7, a five-byte fixed string and a suffix
        // of 0x20, added with declared lengths 2, 5 and 2.
        JNSNumber len_account = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        len_account.setJNSNumberWith((value.length() + 2), JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("accountSize", len_account, JNSNumber.FORMAT.FM_WORD, 2);

        // The fixed-string buffer is sized to value.length(), the char count of the value.
        JNSNumber account = new JNSNumber(new byte[value.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("account", account, JNSNumber.FORMAT.FM_FIXED_STRING, value.length());
        account.setJNSNumberWith(value, JNSNumber.FORMAT.FM_FIXED_STRING);

        JNSNumber len_workerpwd = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        len_workerpwd.setJNSNumberWith(0x20, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("accountSuffix", len_workerpwd, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public void setAccountPassword(String value) {
        // Same layout as setAccount, under the names _actpwdSize, actpwd and actpwdSuffix. A null
        // value throws at value.length() before any parameter is added.
        JNSNumber len_workerpwd = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        len_workerpwd.setJNSNumberWith((value.length() + 2), JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("_actpwdSize", len_workerpwd, JNSNumber.FORMAT.FM_WORD, 2);

        JNSNumber workerpwd = new JNSNumber(new byte[value.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("actpwd", workerpwd, JNSNumber.FORMAT.FM_FIXED_STRING, value.length());
        workerpwd.setJNSNumberWith(value, JNSNumber.FORMAT.FM_FIXED_STRING);

        // A new object is created for the suffix instead of reusing the one already registered as
        // _actpwdSize.
        len_workerpwd = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        len_workerpwd.setJNSNumberWith(0x20, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("actpwdSuffix", len_workerpwd, JNSNumber.FORMAT.FM_WORD, 2);
    }

}
