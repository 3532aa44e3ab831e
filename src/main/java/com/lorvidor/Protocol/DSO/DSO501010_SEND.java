/*
 * Builds a normal order request. The constructor fills the header with process 501, service 10,
 * window 5180 and control index 0, then adds two one-byte fields, serial_DSO and functionID_DSO,
 * ahead of every body field. Each setter hands one value to setInt or setString under its wire
 * name, so the body is the sequence of setter calls made after construction.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

/**
 * Normal order: tabflag 0 buy, 1 sell, 2 amend, 3 cancel. The fields go out in the order the
 * setters are called; topqty and stoppri may be left out (the cancel of TradeOrderActivity).
 */
public class DSO501010_SEND extends JPacket {
    public DSO501010_SEND() {
        super();
        initPacketHeader();

        header.processID.setJNSNumberWith(501, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(10, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(5180, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(0, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        // Both start as a single zero byte and use the signed byte format, whereas DSO502010_SEND
        // uses the unsigned one.
        serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);
        functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);

        this.addParameterWithName("serial_DSO", serial, JNSNumber.FORMAT.FM_BYTE, 1);
        this.addParameterWithName("functionID_DSO", functionID, JNSNumber.FORMAT.FM_BYTE, 1);
    }

    /**
     * For 2 (amend) and 3 (cancel), pair this with setOrdno carrying the target order number; for
     * 0 and 1 the order number is 0.
     */
    public void setTabflag(int tabflag) {
        setInt(tabflag, "tabflag");
    }

    public void setAccount(String account) {
        setString(account, "account");
    }

    public void setSubno(String subno) {
        setString(subno, "subno");
    }

    public void setPasswd(String passwd) {
        setString(passwd, "passwd");
    }

    /**
     * The wire name is stkcode even though the setter is named setSCode.
     */
    public void setSCode(String stkcode) {
        setString(stkcode, "stkcode");
    }

    /**
     * "01" LO, "02" MP, "03" ATO, "04" ATC, "07" MOK, "08" MAK, "09" MTL.
     */
    public void setOrderTP(String ordertp) {
        setString(ordertp, "ordertp");
    }

    /**
     * The wire names are ordqty and ordpri here; DSO502010_SEND sends orderqtty and orderprice
     * instead.
     */
    public void setOrderVol(int ordqty) {
        setInt(ordqty, "ordqty");
    }

    public void setOrderPrice(int ordpri) {
        setInt(ordpri, "ordpri");
    }

    public void setStktp(String stktp) {
        setString(stktp, "stktp");
    }

    public void setBankcd(String bankcd) {
        setString(bankcd, "bankcd");
    }

    public void setBankacntno(String bankacntno) {
        setString(bankacntno, "bankacntno");
    }

    public void setBranch(String bnhcd) {
        setString(bnhcd, "bnhcd");
    }

    /**
     * 0 for a new order, else the order to amend or cancel.
     */
    public void setOrdno(int ordno) {
        setInt(ordno, "ordno");
    }

    public void setPhnordtp(String phnordtp) {
        setString(phnordtp, "phnordtp");
    }

    public void setTopqty(int topqty) {
        setInt(topqty, "topqty");
    }

    public void setStopPrice(int stoppri) {
        setInt(stoppri, "stoppri");
    }
}
