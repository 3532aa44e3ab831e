/*
 * Holds each order field in its own member until build() runs. build() passes all eighteen members
 * to setInt or setString under their wire names, then calls JPacket.build(). The body order is
 * therefore fixed by build() and does not depend on which setters the caller used, or in what
 * order.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.io.UnsupportedEncodingException;

/**
 * Places (tabflag 0 buy, 1 sell) or cancels (tabflag 3) an advance order: process 502, service 10,
 * window 5180. The body is DSO502011_SEND's without todate. The setters only store their value and
 * build() writes every field in the fixed order, because the screen skips some setters on some
 * paths; a field never set goes out as "" or 0.
 */
public class DSO502010_SEND extends JPacket {
    /**
     * These hold the header values the constructor writes, not sizes: process 502, service 10,
     * window 5180, control index 0.
     */
    private static final int PROCESS_ID_SIZE = 502;
    private static final int SERVICE_ID_SIZE = 10;
    private static final int WINDOW_ID_SIZE = 5180;
    private static final int CONTROL_INDEX_SIZE = 0;

    private int mTabflag;
    /**
     * The "" defaults mean an unset text field is never null when build() runs. Passing null to a
     * setter replaces that default.
     */
    private String mAccount = "";
    private String mSubno = "";
    private String mPasswd = "";
    private String mStkcode = "";
    private String mOrdertp = "";
    private int mOrderqtty;
    private int mOrderprice;
    private String mStktp = "";
    private String mPhone = "";
    private String mBankcd = "";
    private String mBankacntno = "";
    private String mLoantp = "";
    private String mLoandt = "";
    private String mMrtgdt = "";
    private String mAdvnorddate = "";
    private int mAdvnordno;
    private String mPhnordtp = "";

    public DSO502010_SEND() {
        initPacketHeader();
        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        addParameterWithName("serial_DSO", serial, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
        addParameterWithName("functionID_DSO", functionID, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
    }

    /**
     * Each setter only stores its value, so calling one twice keeps just the last value.
     */
    public void setTabflag(int tabflag) {
        mTabflag = tabflag;
    }

    public void setAccount(String account) {
        mAccount = account;
    }

    public void setSubno(String subno) {
        mSubno = subno;
    }

    public void setPasswd(String passwd) {
        mPasswd = passwd;
    }

    public void setStkcode(String stkcode) {
        mStkcode = stkcode;
    }

    public void setOrdertp(String ordertp) {
        mOrdertp = ordertp;
    }

    public void setOrderqtty(int orderqtty) {
        mOrderqtty = orderqtty;
    }

    public void setOrderprice(int orderprice) {
        mOrderprice = orderprice;
    }

    public void setStktp(String stktp) {
        mStktp = stktp;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public void setBankcd(String bankcd) {
        mBankcd = bankcd;
    }

    public void setBankacntno(String bankacntno) {
        mBankacntno = bankacntno;
    }

    public void setLoantp(String loantp) {
        mLoantp = loantp;
    }

    public void setLoandt(String loandt) {
        mLoandt = loandt;
    }

    public void setMrtgdt(String mrtgdt) {
        mMrtgdt = mrtgdt;
    }

    /**
     * The advance order date and number use the same names as the advnorddate and advnordno fields
     * of a DSO503004_LIST row.
     */
    public void setAdvnorddate(String advnorddate) {
        mAdvnorddate = advnorddate;
    }

    public void setAdvnordno(int advnordno) {
        mAdvnordno = advnordno;
    }

    public void setPhnordtp(String phnordtp) {
        mPhnordtp = phnordtp;
    }

    /**
     * Several wire names differ from the member names: ordertype, orderqtty, orderprice, stktype,
     * advorddt and advordno. Keep these strings as they are when renaming members.
     */
    @Override
    public byte[] build() throws UnsupportedEncodingException {
        setInt(mTabflag, "tabflag");
        setString(mAccount, "account");
        setString(mSubno, "subno");
        setString(mPasswd, "passwd");
        setString(mStkcode, "stkcode");
        setString(mOrdertp, "ordertype");
        setInt(mOrderqtty, "orderqtty");
        setInt(mOrderprice, "orderprice");
        setString(mStktp, "stktype");
        setString(mPhone, "phone");
        setString(mBankcd, "bankcd");
        setString(mBankacntno, "bankacntno");
        setString(mLoantp, "loantp");
        setString(mLoandt, "loandt");
        setString(mMrtgdt, "mrtgdt");
        setString(mAdvnorddate, "advorddt");
        setInt(mAdvnordno, "advordno");
        setString(mPhnordtp, "phnordtp");
        // The fields are set just before super.build(), so they follow the serial_DSO and
        // functionID_DSO fields that the constructor added first.
        return super.build();
    }
}
