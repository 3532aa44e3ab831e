/*
 * Builds an outgoing request: the constructor fixes the header's process, service, window and
 * control values, and the body grows as setters are called. Each string setter except setKind
 * appends three parameters: a two-byte word holding the text length plus two, the text as a fixed
 * string of that length, and a two-byte suffix word of 32. The int setters append a four-byte
 * long, and the amount setter appends the eight raw bytes of a double. Each setter adds its
 * parameters when it is called, so the order of setter calls is the order in which body fields are
 * added.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;

public class DSO930012_SEND extends DSO {

    /**
     * These constants are values written into the header by the constructor, not field sizes: the
     * control index goes in as an unsigned byte and the other three as unsigned words.
     */
    private static final int CONTROL_INDEX_SIZE = 0;
    private static final int SERVICE_ID_SIZE = 12;
    private static final int PROCESS_ID_SIZE = 930;
    private static final int WINDOW_ID_SIZE = 5181;
    private static final int REQUEST_KEY_SIZE = 56;
    /**
     * This is the byte count of a Java double. setSubpn_amt uses it both for the buffer filled by
     * ByteBuffer.putDouble and for the declared parameter length.
     */
    public static final int DOUBLE_SIZE = 8;

    /*----- member variables ---------------------*/
    public JNSNumber _right_kind, _bank_no, _bank_cd, _subpn_tr_no, _seq_no, _subpn_amt,
                     _subpn_qty, _acnt_no, _stk_code, _base_date, _kind;
    /**
     * Plain copies read back by the getters; only the string, quantity and amount setters assign them.
     */
    public String acnt_no, stk_code, bank_no, seq_no, kind, base_date, subpn_tr_no, bank_cd,
                  right_kind;
    public int subpn_qty;
    public double subpn_amt;

    /**
     * Sets the header identity. setWindowID and setRequestKey can overwrite the window and the
     * request key afterwards.
     */
    public DSO930012_SEND() {
        this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }


    public String getKind() {
        return this.kind;
    }

/*********Method set or get method******************/

    public void setKind(String value) {
        // Unlike the other string setters, this one appends no size word; it puts the length plus
        // two into warningFlags instead, so "AB" stores 4 there.
        this.warningFlags.setJNSNumberWith((value.length() + 2), JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        int size = value.length();
        // The fixed-string field is sized to value.length(), the char count of the text.
        _kind = new JNSNumber(new byte[size], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("kind", _kind, JNSNumber.FORMAT.FM_FIXED_STRING, size);

        // The mirror field is assigned before _kind is filled from it, so the getter and the
        // encoded value come from the same string.
        this.kind = value;
        _kind.setJNSNumberWith(this.kind, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber len_kind = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // Every string field ends with this two-byte word holding 32, whatever the value.
        len_kind.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("kindSuffix", len_kind, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getBase_date() {
        return this.base_date;
    }

    /**
     * A null value throws NullPointerException at value.length() before any parameter is added.
     */
    public void setBase_date(String value) {

        // Worked example: "ABCDEF" gives a size word of 8, a six-byte fixed string and a suffix of
        // 32, added with declared lengths 2, 6 and 2.
        JNSNumber len_base = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        len_base.setJNSNumberWith(value.length() + 2, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("base_dateSize", len_base, JNSNumber.FORMAT.FM_WORD, 2);

        int size = value.length();
        _base_date = new JNSNumber(new byte[size], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("base_date", _base_date, JNSNumber.FORMAT.FM_FIXED_STRING, size);

        this.base_date = value;
        _base_date.setJNSNumberWith(this.base_date, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber len_base_date = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        len_base_date.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("base_dateSuffix", len_base_date, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getStk_code() {
        return this.stk_code;
    }

    /**
     * Uses the same size, text and suffix layout as setBase_date under the stk_code names.
     */
    public void setStk_code(String value) {

        JNSNumber len_stk = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        len_stk.setJNSNumberWith(value.length() + 2, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("stk_codeSize", len_stk, JNSNumber.FORMAT.FM_WORD, 2);

        int size = value.length();
        _stk_code = new JNSNumber(new byte[size], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("stk_code", _stk_code, JNSNumber.FORMAT.FM_FIXED_STRING, size);

        this.stk_code = value;
        _stk_code.setJNSNumberWith(this.stk_code, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber len_stk_code = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        len_stk_code.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("stk_codeSuffix", len_stk_code, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getAcnt_no() {
        return this.acnt_no;
    }

    /**
     * Uses the same three-part layout, named acnt_noSize, acnt_no and acnt_noSuffix.
     */
    public void setAcnt_no(String value) {

        JNSNumber len_acnt = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        len_acnt.setJNSNumberWith(value.length() + 2, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("acnt_noSize", len_acnt, JNSNumber.FORMAT.FM_WORD, 2);

        int size = value.length();
        _acnt_no = new JNSNumber(new byte[size], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("acnt_no", _acnt_no, JNSNumber.FORMAT.FM_FIXED_STRING, size);

        this.acnt_no = value;
        _acnt_no.setJNSNumberWith(this.acnt_no, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber len_acnt_no = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        len_acnt_no.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("acnt_noSuffix", len_acnt_no, JNSNumber.FORMAT.FM_WORD, 2);
    }

    /**
     * Delegates to the inherited setString under the name subno, so this field's layout comes from
     * that helper rather than from the size, text and suffix triple used above.
     */
    public void setSubno(String value) {
        setString(value, "subno");
    }

    public int getSubpn_qty() {
        return this.subpn_qty;
    }

    public void setSubpn_qty(int value) {
        // The quantity is sent as a four-byte FM_LONG, the same width as the 32-bit int parameter.
        this._subpn_qty = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
        this._subpn_qty.setJNSNumberWith(value, JNSNumber.FORMAT.FM_LONG);
        this.addParameterWithName("subpn_qty", _subpn_qty, JNSNumber.FORMAT.FM_LONG, 4);
        this.subpn_qty = value;
    }

    public double getSubpn_amt() {
        return this.subpn_amt;
    }

    public void setSubpn_amt(double value) {

        // ByteBuffer turns the double into its eight raw bytes in its default big-endian order, so
        // 1.0 becomes 3F F0 00 00 00 00 00 00. Those bytes are sent as a plain byte array, not as
        // a formatted number.
        this._subpn_amt = new JNSNumber(new byte[8], JNSNumber.FORMAT.FM_BYTE_ARRAY);
        byte[] doubleByte = new byte[DOUBLE_SIZE];
        ByteBuffer byteBuffer = ByteBuffer.wrap(doubleByte);
        byteBuffer.putDouble(value);

        this._subpn_amt.setJNSNumberWith(doubleByte, JNSNumber.FORMAT.FM_BYTE_ARRAY);
        this.addParameterWithName("subpn_amt", _subpn_amt, JNSNumber.FORMAT.FM_BYTE_ARRAY, DOUBLE_SIZE);
        this.subpn_amt = value;
    }

    public String getSubpn_tr_no() {
        return this.subpn_tr_no;
    }

    public void setSubpn_tr_no(int value) {
        // The int is sent as a four-byte long under the name _subpn_tr_no, which carries a leading
        // underscore, unlike the string fields.
        this._subpn_tr_no = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
        this._subpn_tr_no.setJNSNumberWith(value, JNSNumber.FORMAT.FM_LONG);
        this.addParameterWithName("_subpn_tr_no", _subpn_tr_no, JNSNumber.FORMAT.FM_LONG, 4);
    }

    public String getSeq_no() {
        return this.seq_no;
    }

    public void setSeq_no(int value) {
        // Sent like setSubpn_tr_no: a four-byte long named _seq_no.
        this._seq_no = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
        this._seq_no.setJNSNumberWith(value, JNSNumber.FORMAT.FM_LONG);
        this.addParameterWithName("_seq_no", _seq_no, JNSNumber.FORMAT.FM_LONG, 4);
    }

    public String getBank_cd() {
        return this.bank_cd;
    }

    /**
     * Same three-part layout, with names bank_cdSize, bank_cd and bank_cdSuffix.
     */
    public void setBank_cd(String value) {

        JNSNumber len_bank_cd = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        len_bank_cd.setJNSNumberWith(value.length() + 2, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("bank_cdSize", len_bank_cd, JNSNumber.FORMAT.FM_WORD, 2);

        int size = value.length();
        _bank_cd = new JNSNumber(new byte[size], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("bank_cd", _bank_cd, JNSNumber.FORMAT.FM_FIXED_STRING, size);

        this.bank_cd = value;
        _bank_cd.setJNSNumberWith(this.bank_cd, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber len_bank_cd_cd = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        len_bank_cd_cd.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("bank_cdSuffix", len_bank_cd_cd, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getBank_no() {
        return this.bank_no;
    }

    /**
     * Same three-part layout, with names bank_noSize, bank_no and bank_noSuffix.
     */
    public void setBank_no(String value) {

        JNSNumber len_bank_no = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        len_bank_no.setJNSNumberWith(value.length() + 2, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("bank_noSize", len_bank_no, JNSNumber.FORMAT.FM_WORD, 2);

        int size = value.length();
        _bank_no = new JNSNumber(new byte[size], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("bank_no", _bank_no, JNSNumber.FORMAT.FM_FIXED_STRING, size);

        this.bank_no = value;
        _bank_no.setJNSNumberWith(this.bank_no, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber len_bank_no_no = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        len_bank_no_no.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("bank_noSuffix", len_bank_no_no, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getRight_kind() {
        return this.right_kind;
    }

    /**
     * Same three-part layout, with names right_kindSize, right_kind and right_kindSuffix.
     */
    public void setRight_kind(String value) {

        JNSNumber len_right_kind = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        len_right_kind.setJNSNumberWith(value.length() + 2, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("right_kindSize", len_right_kind, JNSNumber.FORMAT.FM_WORD, 2);

        int size = value.length();
        _right_kind = new JNSNumber(new byte[size], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("right_kind", _right_kind, JNSNumber.FORMAT.FM_FIXED_STRING, size);

        this.right_kind = value;
        _right_kind.setJNSNumberWith(this.right_kind, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber len_right_kind_kind = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        len_right_kind_kind.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("right_kindSuffix", len_right_kind_kind, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public void setRequestKey(int _requestKey) {
        // Writes the key into the header as an unsigned word, whose range is 0 to 65535.
        this.header.requestKey.setJNSNumberWith(_requestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    public void setWindowID(int value) {
        // Replaces the window value of 5181 that the constructor set.
        this.header.windowID.setJNSNumberWith(value, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }
}
