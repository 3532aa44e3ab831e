/*
 * Builds the outgoing request for process 920, service 36. The constructor fixes the header IDs.
 * Most setters keep their value in a field for the matching getter, and every setter except
 * setRequestKey and setWindowID adds named parameters to the packet. setAccount builds its own
 * layout: warningFlags, then a fixed-length string, then a word holding 32. The other string and
 * int setters hand off to the inherited setString and setInt under lower-case names, and
 * setRequestKey and setWindowID overwrite header fields after construction.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

/**
 * 유상NS 신청 요청 시 보내는 패킷
 */
public class DSO920036_SEND extends DSO {

    private String sendAcntNo;
    private String sendSubNo;
    private String recvAcntNo;
    private String recvSubNo;
    private String stkCd;
    private int stkQty;

    private static final int
            PROCESS_ID_SIZE = 920,
            SERVICE_ID_SIZE = 36,
            CONTROL_INDEX_SIZE = 0,
            WINDOW_ID_SIZE = 5181,
            REQUEST_KEY_SIZE = 56;

    /**
     * Header defaults are processID 920 and serviceID 36 as unsigned words, windowID 5181 until
     * setWindowID replaces it, and controlIndex 0 as an unsigned byte; requestKey is left for
     * setRequestKey.
     */
    public DSO920036_SEND() {
        /*
		 * JPacketBase Init
		 */
        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

    }

    public void setAccount(String sendAcntNo) {
        this.sendAcntNo = sendAcntNo;
        // warningFlags gets the account length plus 2, so "12345678" gives 10; a null account
        // throws here, before any parameter is added.
        warningFlags.setJNSNumberWith(2+sendAcntNo.length(), JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        {
            // The fixed-string field is sized to the account's length, so an 8-character account
            // adds an 8-byte "account" parameter, whose bytes are filled in after it is
            // registered.
            JNSNumber num = new JNSNumber(new byte[sendAcntNo.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
            addParameterWithName("account", num, JNSNumber.FORMAT.FM_FIXED_STRING, sendAcntNo.length());
            num.setJNSNumberWith(sendAcntNo, JNSNumber.FORMAT.FM_FIXED_STRING);
        }
        {
            // Every account is followed by the same 2-byte word holding 32, registered as
            // "accountSuffix".
            JNSNumber num = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
            num.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
            addParameterWithName("accountSuffix", num, JNSNumber.FORMAT.FM_WORD, 2);
        }
    }

    public String getSendAcntNo(){
        return sendAcntNo;
    }

    /**
     * 보내는 사람 부번호 설정
     */
    public void setSubNo(String sendSubNo) {
        this.sendSubNo = sendSubNo;
        setString(sendSubNo, "subno");
    }

    public String getSendSubNo(){
        return sendSubNo;
    }

    /**
     * 받는사람 계좌번호 설정
     */
    public void setRcvAccount(String recvAcntNo) {
        this.recvAcntNo = recvAcntNo;
        setString(recvAcntNo, "rcvaccount");
    }

    public String getRecvAcntNo(){
        return recvAcntNo;
    }

    /**
     * 받는사람 부번호 설정
     */
    public void setRcvSubNo(String recvSubNo) {
        this.recvSubNo = recvSubNo;
        setString(recvSubNo, "rcvsubno");
    }

    public String getRecvSubNo(){
        return recvSubNo;
    }

    /**
     * 신청종목 설정
     */
    public void setStkCD(String stkCd) {
        this.stkCd = stkCd;
        setString(stkCd, "stkcd");
    }

    public String getStkCd(){
        return stkCd;
    }

    /**
     * 신청수량 설정
     */
    public void setQty(int qty) {
        stkQty = qty;
        setInt(qty, "qty");
    }

    public int getStkQty(){
        return stkQty;
    }

    /**
     * lmtqty 설정
     */
    public void setLmtQty(int qty) {
        // Unlike setQty, the limit quantity and the remarks are only handed to the packet and not
        // kept in a field, so no getter can read them back.
        setInt(qty, "lmtqty");
    }

    /**
     * 비고 설정
     */
    public void setRemarks(String Remarks) {
        setString(Remarks, "remarks");
    }

    public void setRequestKey(int RequestKey) {
        header.requestKey.setJNSNumberWith(RequestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }
    public void setWindowID(int WindowID) {
        header.windowID.setJNSNumberWith(WindowID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }
}
