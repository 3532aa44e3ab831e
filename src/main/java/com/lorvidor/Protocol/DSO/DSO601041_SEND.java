/*
 * Builds the request for service 41 of process 601. The constructor sets the header IDs, and the
 * setters add account, subno, bankcd and ireadcount through the inherited setString and setInt.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO601041_SEND extends DSO{
    private static final int 	PROCESS_ID_SIZE		= 601;
    private static final int	SERVICE_ID_SIZE		= 41;
    private static final int	WINDOW_ID_SIZE		= 5181;
    private static final int	CONTROL_INDEX_SIZE	= 0;

    public DSO601041_SEND() {

        super();

        this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    /**
     * 계좌번호
     * @param account
     */
    public void setAccount(String account)
    {
        // As in DSO601030_SEND, warningFlags gets the account length plus 2, so a 10-character
        // account sets it to 12. A null account throws NullPointerException before setString runs.
        this.warningFlags.setJNSNumberWith(account.length() + 2, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        this.setString(account, "account");
    }

    /**
     * 계좌번호 서브
     * @param subno
     */
    public void setSubno(String subno)
    {
        this.setString(subno, "subno");
    }

    /**
     * 은행코드
     * @param bankcd
     */
    public void setBankcd(String bankcd) {
        this.setString(bankcd, "bankcd");
    }

    /**
     * 조회건수
     * @param ireadcount
     */
    public void setIreadcount(int ireadcount) {
        // ireadcount is the only numeric value here, and it goes through setInt rather than a
        // hand-built 4-byte FM_LONG as in DSO601030_SEND.
        this.setInt(ireadcount, "ireadcount");
    }
}
