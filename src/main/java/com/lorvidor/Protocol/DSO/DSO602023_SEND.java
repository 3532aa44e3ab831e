/*
 * Builds the odd-lot sellable holdings request. The header ids come from the four constants, the
 * serial and function-id bytes are the first two body fields, and then comes one field per setter
 * in call order.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

/**
 * Odd-lot sellable holdings: process 602, service 23, window 5181, control index 0.
 */
public class DSO602023_SEND extends JPacket {
    private static final int PROCESS_ID_SIZE = 602;
    private static final int SERVICE_ID_SIZE = 23;
    private static final int WINDOW_ID_SIZE = 5181;
    private static final int CONTROL_INDEX_SIZE = 0;

    public DSO602023_SEND() {
        initPacketHeader();
        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        // Here serial and functionID are unsigned bytes, while the 602/10, 602/20 and 602/40
        // requests register them as signed FM_BYTE. Both start at 0.
        serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        addParameterWithName("serial_DSO", serial, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
        addParameterWithName("functionID_DSO", functionID, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
    }

    public void setAccount(String account) {
        setString(account, "account");
    }

    public void setSubno(String subno) {
        setString(subno, "subno");
    }

    /**
     * The setter uses different camel case, but the field is still named ireadcount. For a
     * continuation, nextkey and listcnt follow it.
     */
    public void setIreadCount(int ireadCount) {
        setInt(ireadCount, "ireadcount");
    }

    public void setNextKey(String nextkey) {
        setString(nextkey, "nextkey");
    }

    public void setListcnt(int listcnt) {
        setInt(listcnt, "listcnt");
    }
}
