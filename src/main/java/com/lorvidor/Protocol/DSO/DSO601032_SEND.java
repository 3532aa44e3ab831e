/*
 * Builds the request for service 32 of process 601. The constructor sets the header IDs and the
 * one-byte serial and functionID parameters, and six named body values are added through the
 * inherited setString and setInt.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO601032_SEND extends JPacket {

    public DSO601032_SEND(){
        super();

        initPacketHeader();

        this.header.processID.setJNSNumberWith(601, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(32, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        // This request uses window 5180, while the other 601 requests here use 5181.
        this.header.windowID.setJNSNumberWith(5180, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(0, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        // These use signed FM_BYTE, where DSO601031_SEND uses unsigned bytes.
        this.serial = new JNSNumber(new byte[1],JNSNumber.FORMAT.FM_BYTE);
        this.functionID = new JNSNumber(new byte[1],JNSNumber.FORMAT.FM_BYTE);
        this.addParameterWithName("serial_DSO",this.serial,JNSNumber.FORMAT.FM_BYTE,1);
        this.addParameterWithName("functionID_DSO",this.functionID,JNSNumber.FORMAT.FM_BYTE,1);
    }

    public void setAccount(String val) {
        this.setString(val,"account");
    }

    public void setSubno(String val) {
        this.setString(val,"subno");
    }

    public void setStkCode(String val) {
        this.setString(val,"stkcode");
    }

    public void setDate(String val) {
        this.setString(val,"date");
    }

    /**
     * This is the only numeric setter, and it goes through setInt.
     */
    public void setIreadcount(int val) {
        this.setInt(val,"ireadcount");
    }

    public void setNextkey(String val) {
        this.setString(val,"nextkey");
    }
}
