/*
 * Builds the request for process 690, service 91, with window 5181 and control index 0 set in the
 * header by the constructor. setAcntno sets the warning flags and appends two named parameters:
 * the account number as a fixed-length string, then a two-byte word holding 32. setRequestKey and
 * setWindowID overwrite header words after construction. The window set in the constructor is only
 * a starting value.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

/***
 * 內扣 請求
 */
public class DSO690091_SEND extends DSO {

    private static final int PROCESS_ID_SIZE = 690;
    private static final int SERVICE_ID_SIZE = 91;//內扣 分送

    private static final int WINDOW_ID_SIZE = 5181;

    private static final int CONTROL_INDEX_SIZE = 0;

    public String acntno;
    public JNSNumber _acntno;

    public DSO690091_SEND(){
        super();
        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    public void setAcntno(String acntno){
        // The flag byte is the account length plus 2. That equals the string bytes plus the
        // two-byte word appended at the end of this method. For example, an 8-character account
        // gives 10.
        warningFlags.setJNSNumberWith(acntno.length()+2, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        _acntno = new JNSNumber(new byte[acntno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        // The parameter is registered with the _acntno object first, and its value is written two
        // steps later. Its declared size is the character count used for the byte array above.
        this.addParameterWithName("acntno", _acntno, JNSNumber.FORMAT.FM_FIXED_STRING, acntno.length());
        this.acntno = acntno;
        _acntno.setJNSNumberWith(this.acntno, JNSNumber.FORMAT.FM_FIXED_STRING);

        JNSNumber temp = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        temp.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("acntnoSuffix", temp, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public void setRequestKey(int type){
        header.requestKey.setJNSNumberWith(type, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    public void setWindowID(int windowID){
        header.windowID.setJNSNumberWith(windowID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }
}
