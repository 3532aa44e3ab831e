/*
 * Builds the request for process 690, service 94, window 5181 and control index 0. Three setters
 * each add named parameters. The account number goes in as a string followed by the word 32. The
 * sub number and stock code are each framed as a two-byte size word, then the string, then a
 * trailing word 32. The plain strings are kept beside their encoded forms so the getters can
 * return them.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO690094_SEND extends DSO {

    private static final int PROCESS_ID_SIZE = 690;
    private static final int SERVICE_ID_SIZE = 94;

    private static final int WINDOW_ID_SIZE = 5181;

    private static final int CONTROL_INDEX_SIZE = 0;

    public String acntno;
    public String subno;
    public String stkcode;

    /**
     * These hold the encoded forms handed to addParameterWithName. The String fields above keep
     * the caller's text.
     */
    public JNSNumber _acntno;
    public JNSNumber _subno;
    public JNSNumber _stkcode;

    public DSO690094_SEND(){
        super();
        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    public void setAcntno(String acntno){
        // Only setAcntno writes the warning flags: the account length plus 2.
        warningFlags.setJNSNumberWith(acntno.length()+2, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        _acntno = new JNSNumber(new byte[acntno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("acntno", _acntno, JNSNumber.FORMAT.FM_FIXED_STRING, acntno.length());
        this.acntno = acntno;
        _acntno.setJNSNumberWith(this.acntno, JNSNumber.FORMAT.FM_FIXED_STRING);

        JNSNumber temp = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        temp.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("acntnoSuffix", temp, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getSubno(){
        return this.subno;
    }
    public void setSubNo(String subNo) {
        // sizeof(sub_no) + sizeof(sub_no_size)
        JNSNumber tempSubNo = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // A three-character sub number yields 5 here. The size word is added before the string it
        // describes.
        tempSubNo.setJNSNumberWith(subNo.length()+2, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("subnoSize", tempSubNo, JNSNumber.FORMAT.FM_WORD, 2);

        // sub_no
        this._subno = new JNSNumber(new byte[subNo.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("subno", this._subno, JNSNumber.FORMAT.FM_FIXED_STRING, subNo.length());
        // The raw value is kept for getSubno. _subno receives the same text as a fixed string on
        // the next line.
        this.subno = subNo;
        this._subno.setJNSNumberWith(this.subno, JNSNumber.FORMAT.FM_FIXED_STRING);

        // sub_no_suffix
        JNSNumber temp = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // The same constant 32 word that follows the account number closes the sub number.
        temp.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("subnoSuffix", temp, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getStkCode(){
        return this.stkcode;
    }
    public void setStkCode(String stkCode) {
        // stk_code_size
        JNSNumber tempStkCode = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // This follows the same framing as the sub number. For example, a four-character stock
        // code writes a size word of 6.
        tempStkCode.setJNSNumberWith(stkCode.length()+2, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("stkcodeSize", tempStkCode, JNSNumber.FORMAT.FM_WORD, 2);

        // stk_code
        this._stkcode = new JNSNumber(new byte[stkCode.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("stkcode", this._stkcode, JNSNumber.FORMAT.FM_FIXED_STRING, stkCode.length());
        this.stkcode = stkCode;
        this._stkcode.setJNSNumberWith(this.stkcode, JNSNumber.FORMAT.FM_FIXED_STRING);

        // stk_code_suffix
        JNSNumber temp = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        temp.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("stkcodeSuffix", temp, JNSNumber.FORMAT.FM_WORD, 2);
    }

    /**
     * The key is stored as an unsigned word in the header.
     */
    public void setRequestKey(int type){
        header.requestKey.setJNSNumberWith(type, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    /**
     * Replaces the 5181 written by the constructor.
     */
    public void setWindowID(int windowID){
        header.windowID.setJNSNumberWith(windowID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

}
