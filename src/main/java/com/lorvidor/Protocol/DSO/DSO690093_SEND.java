/*
 * Builds the request for process 690, service 93, with window 5181 and control index 0 fixed by
 * the constructor. It carries two named string parameters, "account" and "type". Both are written
 * through the base class setString, with the parameter name as the second argument.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO690093_SEND extends DSO {

    private static final int PROCESS_ID_SIZE = 690;
    private static final int SERVICE_ID_SIZE = 93;//查詢分送

    private static final int WINDOW_ID_SIZE = 5181;

    private static final int CONTROL_INDEX_SIZE = 0;

    public DSO690093_SEND(){
        super();
        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    public void setAccountNo(String accountNo) {
        setString(accountNo, "account");
    }

    public void setType(String type) {
        setString(type, "type");
    }

}
