/*
 * Builds a client request packet with two account/branch pairs, an amount and a remarks string.
 * The constructor stamps fixed process, service, window and control values into the header. Each
 * setter keeps the plain value and registers its encoded bytes as named parameters, in the order
 * the setters are called. String fields after the first share one layout: a 2-byte size word, the
 * string bytes, then a 2-byte suffix word holding 32. The first field instead puts its size into
 * warningFlags. The amount goes out as the 8 raw big-endian bytes of the double.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;

/**
 * 증여-후보고처리 Class
 * <p>
 * Sender : Client <br>
 * Receiver : Server <br>
 * Description : 증여-후보고처리<br>
 */

public class DSO920026_SEND extends DSO {
    /**
     * 64 bits / 8 = 8 bytes per double.
     */
    public static final int DOUBLE_SIZE = Double.SIZE / Byte.SIZE;

    /** 전문 프로세스 번호 */
    private static final int PROCESS_ID_SIZE = 920;
    /** 전문 서비스 번호 */
    private static final int SERVICE_ID_SIZE = 26;
    /** 화면 번호 */
    private static final int WINDOW_ID_SIZE = 5181;
    /** PUSH 적용 여부 */
    private static final int CONTROL_INDEX_SIZE = 0;
    /** 고유 값 */
    private static final int REQUEST_KEY_SIZE = 56;

    /**
     * Each plain field holds the value last given to its setter. The underscore twin holds the
     * encoded JNSNumber and stays null until that setter runs.
     */
    public String sndaccno; //송신계좌번호
    public JNSNumber _sndaccno;
    public String sndsubno; //송신계좌지점번호
    public JNSNumber _sndsubno;
    public String rcvaccno; //수신계좌번호
    public JNSNumber _rcvaccno;
    public String rcvsubno; //수신계좌지점번호
    public JNSNumber _rcvsubno;
    public double amount; //이체금액
    public JNSNumber _amount;
    public String remarks; //업무구분
    public JNSNumber _remarks;

    /**
     * 생성자
     */
    public DSO920026_SEND() {
        // Despite the SIZE suffix, these constants are header values, not lengths: 920, 26 and
        // 5181 are unsigned words and 0 is an unsigned byte. setWindowID can later replace the
        // window value.
        this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    public String getSndaccno() {
        return this.sndaccno;
    }
    public void setSndaccno(String sndaccno) {
        // For an 8-character number, warningFlags becomes 10: the length plus the 2 bytes of the
        // suffix word added below. A null argument throws NullPointerException here, before
        // anything is registered.
        this.warningFlags.setJNSNumberWith(sndaccno.length() + 2, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        this._sndaccno = new JNSNumber(new byte[sndaccno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        // The string is registered first and filled afterwards. The buffer length comes from the
        // char count, so the registered length matches the value written.
        this.addParameterWithName("sndaccno", _sndaccno, JNSNumber.FORMAT.FM_FIXED_STRING, sndaccno.length());
        this.sndaccno = sndaccno;
        this._sndaccno.setJNSNumberWith(sndaccno, JNSNumber.FORMAT.FM_FIXED_STRING);
        // The suffix is a separate 2-byte word with value 32, registered after the string. This is
        // why each size value adds 2.
        JNSNumber _sndaccnoSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _sndaccnoSuffix.setJNSNumberWith((int) 32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("sndaccnoSuffix", _sndaccnoSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getSndsubno() {
        return this.sndsubno;
    }
    public void setSndsubno(String sndsubno) {
        JNSNumber _sndsubnoSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // Unlike the first field, the size goes into its own leading word parameter. For "001" it
        // is 5 (3 string bytes + 2 suffix bytes), and an empty string gives 2.
        _sndsubnoSize.setJNSNumberWith(sndsubno.length() + 2, JNSNumber.FORMAT.FM_WORD);
        // Registration order here is the size word, then the string, then the suffix.
        this.addParameterWithName("sndsubnoSize", _sndsubnoSize, JNSNumber.FORMAT.FM_WORD, 2);
        this._sndsubno = new JNSNumber(new byte[sndsubno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("sndsubno", _sndsubno, JNSNumber.FORMAT.FM_FIXED_STRING, sndsubno.length());
        this.sndsubno = sndsubno;
        this._sndsubno.setJNSNumberWith(sndsubno, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber _sndsubnoSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _sndsubnoSuffix.setJNSNumberWith((int) 32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("sndsubnoSuffix", _sndsubnoSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getRcvaccno() {
        return this.rcvaccno;
    }
    public void setRcvaccno(String rcvaccno) {
        JNSNumber _rcvaccnoSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // Same size, string and suffix pattern. An 11-character number gives a size word of 13.
        _rcvaccnoSize.setJNSNumberWith(rcvaccno.length() + 2, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("rcvaccnoSize", _rcvaccnoSize, JNSNumber.FORMAT.FM_WORD, 2);
        this._rcvaccno = new JNSNumber(new byte[rcvaccno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("rcvaccno", _rcvaccno, JNSNumber.FORMAT.FM_FIXED_STRING, rcvaccno.length());
        this.rcvaccno = rcvaccno;
        this._rcvaccno.setJNSNumberWith(rcvaccno, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber _rcvaccnoSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _rcvaccnoSuffix.setJNSNumberWith((int) 32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("rcvaccnoSuffix", _rcvaccnoSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getRcvsubno() {
        return this.rcvsubno;
    }
    public void setRcvsubno(String rcvsubno) {
        JNSNumber _rcvsubnoSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // Same pattern as the sending branch number. A null value throws at length() before any
        // parameter is added.
        _rcvsubnoSize.setJNSNumberWith(rcvsubno.length() + 2, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("rcvsubnoSize", _rcvsubnoSize, JNSNumber.FORMAT.FM_WORD, 2);
        this._rcvsubno = new JNSNumber(new byte[rcvsubno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("rcvsubno", _rcvsubno, JNSNumber.FORMAT.FM_FIXED_STRING, rcvsubno.length());
        this.rcvsubno = rcvsubno;
        this._rcvsubno.setJNSNumberWith(rcvsubno, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber _rcvsubnoSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _rcvsubnoSuffix.setJNSNumberWith((int) 32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("rcvsubnoSuffix", _rcvsubnoSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public double getAmount() {
        return this.amount;
    }
    public void setAmount(double amount) {
        this.amount = amount;
        // Unlike the string fields, the amount has no size or suffix word, only the fixed 8 bytes.
        this._amount = new JNSNumber(new byte[DOUBLE_SIZE], JNSNumber.FORMAT.FM_BYTE_ARRAY);
        ByteBuffer buf = ByteBuffer.allocate(DOUBLE_SIZE);
        // ByteBuffer writes big-endian IEEE 754, so 1.0 becomes 3F F0 00 00 00 00 00 00.
        buf.putDouble(amount);
        this._amount.setJNSNumberWith(buf.array(), JNSNumber.FORMAT.FM_BYTE_ARRAY);
        // Long.SIZE / Byte.SIZE is also 8, so the registered length equals DOUBLE_SIZE.
        this.addParameterWithName("amount", _amount, JNSNumber.FORMAT.FM_BYTE_ARRAY, Long.SIZE/Byte.SIZE);
    }

    public String getRemarks() {
        return this.remarks;
    }
    public void setRemarks(String remarks) {
        JNSNumber _remarksSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // Same pattern again. Remarks of 10 characters give 12, and an empty string still sends
        // the size and suffix words.
        _remarksSize.setJNSNumberWith(remarks.length() + 2, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("remarksSize", _remarksSize, JNSNumber.FORMAT.FM_WORD, 2);
        this._remarks = new JNSNumber(new byte[remarks.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("remarks", _remarks, JNSNumber.FORMAT.FM_FIXED_STRING, remarks.length());
        this.remarks = remarks;
        this._remarks.setJNSNumberWith(remarks, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber _remarksSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _remarksSuffix.setJNSNumberWith((int) 32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("remarksSuffix", _remarksSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public void setRequestKey(int requestKey) {
        // The value is written as an unsigned word into the header, not as a body parameter.
        this.header.requestKey.setJNSNumberWith(requestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    public void setWindowID(int windowID) {
        // Overwrites the 5181 stamped by the constructor.
        this.header.windowID.setJNSNumberWith(windowID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

}  //End Class DSO920026_SEND
