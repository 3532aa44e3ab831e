/*
 * Builds a request packet for process 911, service 13, adding each field as a parameter at the
 * moment its setter runs, so the order of setter calls fixes the order of parameters. Most text
 * setters add three parameters: a two-byte word equal to the text length plus 2, the text sized to
 * its own length, and a two-byte word holding 32. setProctype instead puts its length plus 2 into
 * warningFlags and adds no size word, and setAmount adds the raw eight bytes of a double. Each
 * setter also keeps the plain value for its getter.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;

public class DSO911013_SEND extends DSO {
    private static final int PROCESS_ID_SIZE = 911;
    private static final int SERVICE_ID_SIZE = 13;
    private static final int WINDOW_ID_SIZE = 5181;
    private static final int CONTROL_INDEX_SIZE = 0;

    /**
     * Byte count of a Java double, used both to size the buffer and as the registered parameter
     * length for tot_lnd_amt.
     */
    public static final int DOUBLE_SIZE = 8;
    private static final int REQUEST_KEY_SIZE = 56;

    /**
     * Plain copies of the values last passed to each setter, returned by the getters; they stay
     * null, or 0.0 for tot_lnd_amt, until that setter runs.
     */
    public String proctype;
    public String account;
    public String subno;
    public String passwd;
    public String setl_bank_cd;
    public String lnd_bank_cd;
    public String mth_dt;
    public String setl_dt;
    public String cdt_tp;
    public String cntr_no;
    public double tot_lnd_amt;

    /**
     * Each holds the JNSNumber most recently created and registered for that field; a setter
     * replaces it with a new object on every call.
     */
    public JNSNumber _proctype;
    public JNSNumber _account;
    public JNSNumber _subno;
    public JNSNumber _passwd;
    public JNSNumber _setl_bank_cd;
    public JNSNumber _lnd_bank_cd;
    public JNSNumber _mth_dt;
    public JNSNumber _setl_dt;
    public JNSNumber _cdt_tp;
    public JNSNumber _cntr_no;
    public JNSNumber _tot_lnd_amt;

    public DSO911013_SEND() {
        super();

        // These header values are written after super(), and setWindowID can later replace the
        // 5181.
        this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    public String getProctype() {
        return this.proctype;
    }

    public void setProctype(String proctype) {
        // Unlike the other text setters, the length plus 2 goes into warningFlags as an unsigned
        // byte rather than into a size parameter, so "01" sets warningFlags to 4. A null argument
        // throws NullPointerException here, before anything is registered.
        warningFlags.setJNSNumberWith(proctype.length() + 2, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        this._proctype = new JNSNumber(new byte[proctype.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        // The JNSNumber is registered while still empty and filled two lines later; the text is
        // written into the same object that was registered.
        this.addParameterWithName("proctype", this._proctype, JNSNumber.FORMAT.FM_FIXED_STRING, proctype.length());
        this.proctype = proctype;
        this._proctype.setJNSNumberWith(this.proctype, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber _proctypeSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _proctypeSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("proctypeSuffix", _proctypeSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        // For "0001234567" this adds a word of 12, ten text bytes and the word 32, fourteen bytes
        // in all. A null account throws on the length call below, before the size word is
        // registered.
        JNSNumber _parameterSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _parameterSize.setJNSNumberWith(account.length() + 2, JNSNumber.FORMAT.FM_WORD); //  include suffix
        this.addParameterWithName("accountSize", _parameterSize, JNSNumber.FORMAT.FM_WORD, 2);

        this._account = new JNSNumber(new byte[account.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("account", this._account, JNSNumber.FORMAT.FM_FIXED_STRING, account.length());
        this.account = account;
        this._account.setJNSNumberWith(this.account, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber _accountSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _accountSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("accountSuffix", _accountSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getSubno() {
        return this.subno;
    }

    /**
     * Same three-part layout as setAccount: a two-character subno gives a size word of 4 and takes
     * six bytes.
     */
    public void setSubno(String subno) {
        JNSNumber _parameterSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _parameterSize.setJNSNumberWith(subno.length() + 2, JNSNumber.FORMAT.FM_WORD); //  include suffix
        this.addParameterWithName("subnoSize", _parameterSize, JNSNumber.FORMAT.FM_WORD, 2);

        this._subno = new JNSNumber(new byte[subno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("subno", this._subno, JNSNumber.FORMAT.FM_FIXED_STRING, subno.length());
        this.subno = subno;
        this._subno.setJNSNumberWith(this.subno, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber _subnoSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _subnoSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("subnoSuffix", _subnoSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getPasswd() {
        return this.passwd;
    }

    /**
     * The password text is added as given, with the same size word and suffix as the other text
     * fields; an empty string gives a size word of 2 and a zero-length text parameter.
     */
    public void setPasswd(String passwd) {
        JNSNumber _parameterSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _parameterSize.setJNSNumberWith(passwd.length() + 2, JNSNumber.FORMAT.FM_WORD); //  include suffix
        this.addParameterWithName("passwdSize", _parameterSize, JNSNumber.FORMAT.FM_WORD, 2);

        this._passwd = new JNSNumber(new byte[passwd.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("passwd", this._passwd, JNSNumber.FORMAT.FM_FIXED_STRING, passwd.length());
        this.passwd = passwd;
        this._passwd.setJNSNumberWith(this.passwd, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber _passwdSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _passwdSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("passwdSuffix", _passwdSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getSetlBankCD() {
        return this.setl_bank_cd;
    }

    /**
     * Parameter names are the field name plus Size and Suffix, here setl_bank_cdSize, setl_bank_cd
     * and setl_bank_cdSuffix.
     */
    public void setSetlBankCD(String setl_bank_cd) {
        JNSNumber _parameterSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _parameterSize.setJNSNumberWith(setl_bank_cd.length() + 2, JNSNumber.FORMAT.FM_WORD); //  include suffix
        this.addParameterWithName("setl_bank_cdSize", _parameterSize, JNSNumber.FORMAT.FM_WORD, 2);

        this._setl_bank_cd = new JNSNumber(new byte[setl_bank_cd.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("setl_bank_cd", this._setl_bank_cd, JNSNumber.FORMAT.FM_FIXED_STRING, setl_bank_cd.length());
        this.setl_bank_cd = setl_bank_cd;
        this._setl_bank_cd.setJNSNumberWith(this.setl_bank_cd, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber _setl_bank_cdSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _setl_bank_cdSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("setl_bank_cdSuffix", _setl_bank_cdSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getLndBankCD() {
        return this.lnd_bank_cd;
    }

    /**
     * A four-character lending bank code gives a size word of 6 and spans eight bytes with its
     * size word and suffix.
     */
    public void setLndBankCD(String lnd_bank_cd) {
        JNSNumber _parameterSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _parameterSize.setJNSNumberWith(lnd_bank_cd.length() + 2, JNSNumber.FORMAT.FM_WORD); //  include suffix
        this.addParameterWithName("lnd_bank_cdSize", _parameterSize, JNSNumber.FORMAT.FM_WORD, 2);

        this._lnd_bank_cd = new JNSNumber(new byte[lnd_bank_cd.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("lnd_bank_cd", this._lnd_bank_cd, JNSNumber.FORMAT.FM_FIXED_STRING, lnd_bank_cd.length());
        this.lnd_bank_cd = lnd_bank_cd;
        this._lnd_bank_cd.setJNSNumberWith(this.lnd_bank_cd, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber _lnd_bank_cdSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _lnd_bank_cdSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("lnd_bank_cdSuffix", _lnd_bank_cdSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getMthDt() {
        return this.mth_dt;
    }

    /**
     * The date is sized from the string it receives, so an eight-character date gives a size word
     * of 10 and twelve bytes in the packet.
     */
    public void setMthDt(String mth_dt) {
        JNSNumber _parameterSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _parameterSize.setJNSNumberWith(mth_dt.length() + 2, JNSNumber.FORMAT.FM_WORD); //  include suffix
        this.addParameterWithName("mth_dtSize", _parameterSize, JNSNumber.FORMAT.FM_WORD, 2);

        this._mth_dt = new JNSNumber(new byte[mth_dt.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("mth_dt", this._mth_dt, JNSNumber.FORMAT.FM_FIXED_STRING, mth_dt.length());
        this.mth_dt = mth_dt;
        this._mth_dt.setJNSNumberWith(this.mth_dt, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber _mth_dtSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _mth_dtSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("mth_dtSuffix", _mth_dtSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getSetlDt() {
        return this.setl_dt;
    }

    /**
     * The declared length always matches the string passed in, so a shorter or longer date changes
     * the packet length rather than being padded.
     */
    public void setSetlDt(String setl_dt) {
        JNSNumber _parameterSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _parameterSize.setJNSNumberWith(setl_dt.length() + 2, JNSNumber.FORMAT.FM_WORD); //  include suffix
        this.addParameterWithName("setl_dtSize", _parameterSize, JNSNumber.FORMAT.FM_WORD, 2);

        this._setl_dt = new JNSNumber(new byte[setl_dt.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("setl_dt", this._setl_dt, JNSNumber.FORMAT.FM_FIXED_STRING, setl_dt.length());
        this.setl_dt = setl_dt;
        this._setl_dt.setJNSNumberWith(this.setl_dt, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber _setl_dtSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _setl_dtSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("setl_dtSuffix", _setl_dtSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getCdtTP() {
        return this.cdt_tp;
    }

    /**
     * Uses the same three parameters; a one-character type gives a size word of 3.
     */
    public void setCdtTP(String cdt_tp) {
        JNSNumber _parameterSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _parameterSize.setJNSNumberWith(cdt_tp.length() + 2, JNSNumber.FORMAT.FM_WORD); //  include suffix
        this.addParameterWithName("cdt_tpSize", _parameterSize, JNSNumber.FORMAT.FM_WORD, 2);

        this._cdt_tp = new JNSNumber(new byte[cdt_tp.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("cdt_tp", this._cdt_tp, JNSNumber.FORMAT.FM_FIXED_STRING, cdt_tp.length());
        this.cdt_tp = cdt_tp;
        this._cdt_tp.setJNSNumberWith(this.cdt_tp, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber _cdt_tpSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _cdt_tpSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("cdt_tpSuffix", _cdt_tpSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getCntrNo() {
        return this.cntr_no;
    }

    /**
     * A fifteen-character contract number gives a size word of 17 and takes nineteen bytes.
     */
    public void setCntrNo(String cntr_no) {
        JNSNumber _parameterSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _parameterSize.setJNSNumberWith(cntr_no.length() + 2, JNSNumber.FORMAT.FM_WORD); //  include suffix
        this.addParameterWithName("cntr_noSize", _parameterSize, JNSNumber.FORMAT.FM_WORD, 2);

        this._cntr_no = new JNSNumber(new byte[cntr_no.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("cntr_no", this._cntr_no, JNSNumber.FORMAT.FM_FIXED_STRING, cntr_no.length());
        this.cntr_no = cntr_no;
        this._cntr_no.setJNSNumberWith(this.cntr_no, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber _cntr_noSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _cntr_noSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("cntr_noSuffix", _cntr_noSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public double getAmount() {
        return this.tot_lnd_amt;
    }

    /**
     * No size word or suffix is added for the amount: the double is written as eight big-endian
     * IEEE 754 bytes, so 1.0 becomes 3F F0 00 00 00 00 00 00.
     */
    public void setAmount(double amount) {
        this.tot_lnd_amt = amount;
        this._tot_lnd_amt = new JNSNumber(new byte[DOUBLE_SIZE], JNSNumber.FORMAT.FM_BYTE_ARRAY);
        byte[] value = new byte[DOUBLE_SIZE];
        ByteBuffer.wrap(value).putDouble(amount);
        _tot_lnd_amt.setJNSNumberWith(value, JNSNumber.FORMAT.FM_BYTE_ARRAY);
        this.addParameterWithName("tot_lnd_amt", this._tot_lnd_amt, JNSNumber.FORMAT.FM_BYTE_ARRAY, DOUBLE_SIZE);
    }

    /**
     * Writes straight into the header as an unsigned word instead of adding a parameter, so its
     * position among the setter calls does not affect parameter order.
     */
    public void setRequestKey(int requestKey) {
        this.header.requestKey.setJNSNumberWith(requestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    /**
     * Replaces the 5181 window set in the constructor.
     */
    public void setWindowID(int windowID) {
        this.header.windowID.setJNSNumberWith(windowID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

}
