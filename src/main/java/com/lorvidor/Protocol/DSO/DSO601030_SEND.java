/*
 * Builds the request for service 30 of process 601. The constructor fixes the header IDs, and each
 * setter adds named parameters to the body. The setters for account, subno, bankcd and ireadcount
 * create JNSNumber values and register them with addParameterWithName, while setListCnt,
 * setNextKey and setStkcode go through the inherited setInt and setString. Parameters are
 * registered in the order the setters are called.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO601030_SEND extends DSO {
    private static final int PROCESS_ID_SIZE	= 601;
    private static final int SERVICE_ID_SIZE	= 30;
    private static final int WINDOW_ID_SIZE		= 5181;
    private static final int CONTROL_INDEX_SIZE	= 0;
    private static final int REQUEST_KEY_SIZE	= 56;

    public DSO601030_SEND() {
        super();
        // The window ID set here is a default that setWindowID replaces.
        this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    /**
     * Writes the given key into the header as an unsigned word, not into the parameter body.
     */
    public void setRequestKey(int requestKey) {
        this.header.requestKey.setJNSNumberWith(requestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    public void setWindowID(int count) {
        this.header.windowID.setJNSNumberWith(count, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    public void setListCnt(int listCnt) {
        this.setInt(listCnt, "listcnt");
    }

    public void setNextKey(String nextKey) {
        this.setString(nextKey, "nextkey");
    }

    public void setStkcode(String stkcode) {
        this.setString(stkcode, "stkcode");
    }

    public String account;
    public JNSNumber _account;
    public String subno;
    public JNSNumber _subno;
    public String bankcd;
    public JNSNumber _bankcd;
    public int ireadcount;
    public JNSNumber _ireadcount;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        // warningFlags gets the account length plus 2, which is the size of the 2-byte suffix word
        // added at the end, so an account "1234567" gives 7 + 2 = 9. A null account throws
        // NullPointerException here, before anything is registered.
        this.warningFlags.setJNSNumberWith(account.length() + 2, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        // The fixed-string buffer is sized by account.length(), the same length that is passed to
        // addParameterWithName.
        this._account = new JNSNumber(new byte[account.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("account", _account, JNSNumber.FORMAT.FM_FIXED_STRING, account.length());
        this.account = account;
        this._account.setJNSNumberWith(this.account,JNSNumber.FORMAT.FM_FIXED_STRING);

        // Each of the three string setters ends its value with a 2-byte word holding 32.
        JNSNumber acctSuffix = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_WORD);
        acctSuffix.setJNSNumberWith(32,JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("accountSuffix", acctSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getSubno() {
        return subno;
    }

    public void setSubno(String subno) {
        // Unlike setAccount, this setter puts the length plus 2 into its own 2-byte word,
        // registered before the string. So "01" yields subnoSize 4, then 2 string bytes, then the
        // 2-byte suffix.
        JNSNumber subSize = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_WORD);
        subSize.setJNSNumberWith(subno.length() + 2,JNSNumber.FORMAT.FM_WORD);

        this.addParameterWithName("subnoSize", subSize, JNSNumber.FORMAT.FM_WORD, 2);

        this._subno = new JNSNumber(new byte[subno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("subno", _subno, JNSNumber.FORMAT.FM_FIXED_STRING, subno.length());
        this.subno = subno;
        this._subno.setJNSNumberWith(this.subno,JNSNumber.FORMAT.FM_FIXED_STRING);

        JNSNumber subSuffix = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_WORD);
        subSuffix.setJNSNumberWith(32,JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("subnoSuffix", subSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getBankcd() {
        return bankcd;
    }

    public void setBankcd(String bankcd) {
        // Uses the same size word, fixed string and suffix layout as setSubno, under bankcd names.
        JNSNumber subSize = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_WORD);
        subSize.setJNSNumberWith(bankcd.length() + 2,JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("bankcdSize", subSize, JNSNumber.FORMAT.FM_WORD, 2);

        this._bankcd = new JNSNumber(new byte[bankcd.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("bankcd", _bankcd, JNSNumber.FORMAT.FM_FIXED_STRING, bankcd.length());
        this.bankcd = bankcd;
        this._bankcd.setJNSNumberWith(this.bankcd,JNSNumber.FORMAT.FM_FIXED_STRING);

        JNSNumber subSuffix = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_WORD);
        subSuffix.setJNSNumberWith(32,JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("bankcdSuffix", subSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public int getIreadcount() {
        return ireadcount;
    }

    /**
     * Stores the value for getIreadcount and registers it as a 4-byte FM_LONG parameter.
     */
    public void setIreadcount(int ireadcount) {
        this.ireadcount = ireadcount;
        JNSNumber readCount = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
        readCount.setJNSNumberWith(ireadcount,JNSNumber.FORMAT.FM_LONG);
        this.addParameterWithName("ireadcount",readCount,JNSNumber.FORMAT.FM_LONG,4);
    }
}
