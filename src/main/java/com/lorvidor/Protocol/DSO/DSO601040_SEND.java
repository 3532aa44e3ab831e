package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

/**
 * Request for process 601, service 40 (deposit and margin figures of an account and its bank).
 */
public class DSO601040_SEND extends JPacket {

    private static final int PROCESS_ID_SIZE	= 601;
    private static final int SERVICE_ID_SIZE	= 40;
    private static final int WINDOW_ID_SIZE		= 5181;
    private static final int CONTROL_INDEX_SIZE	= 0;

    public DSO601040_SEND(){
        super();

        initPacketHeader();

        this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        this.serial = new JNSNumber(new byte[1],JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        this.functionID = new JNSNumber(new byte[1],JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        this.addParameterWithName("serial_DSO",this.serial,JNSNumber.FORMAT.FM_UNSIGNED_BYTE,1);
        this.addParameterWithName("functionID_DSO",this.functionID,JNSNumber.FORMAT.FM_UNSIGNED_BYTE,1);
    }

    public void setAccount(String val) {
        this.setString(val,"account");
    }

    public void setSubno(String subNo)
    {
        this.setString(subNo, "subno");
    }

    public void setBankcd(String val) {
        this.setString(val,"bankcd");
    }

    public void setBankacntno(String val) {
        this.setString(val,"bankacntno");
    }
}
