/*
 * Prepares a request packet with header process 503, service 10, window 5181 and control index 0,
 * and registers the same one-byte serial and function-ID parameters as the 502 requests. Its
 * setters forward each value under a fixed key to setInt or setString, mostly with longer keys
 * such as "stkcode", "ordertp" and "orderqtty".
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO503010_SEND extends JPacket {

    /**
     * Despite the _SIZE suffix, the constructor writes the process, service, window and control
     * index constants as header values, not as lengths.
     */
    private static final int
            PROCESS_ID_SIZE	 		= 503,
            SERVICE_ID_SIZE			= 10,
            WINDOW_ID_SIZE			= 5181,
            REQUEST_KEY_SIZE		= 56,
            CONTROL_INDEX_SIZE		= 0;

    public DSO503010_SEND() {
        super();


        initPacketHeader();

        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        // Both one-byte parameters are registered before any setter can add body fields.
        serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);
        functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);

        this.addParameterWithName("serial_DSO", serial, JNSNumber.FORMAT.FM_BYTE, 1);
        this.addParameterWithName("functionID_DSO", functionID, JNSNumber.FORMAT.FM_BYTE, 1);

    }
    public void setTabflag(int tabflag) {
        setInt(tabflag,"tabflag" );
    }

    public void setAccount(String account) {
        setString(account,"account" );
    }

    public void setSubno(String subno) {
        setString(subno,"subno" );
    }

    public void setPasswd(String passwd) {
        setString(passwd,"passwd" );
    }

    public void setLoanbankcd(String loanbankcd) {
        setString(loanbankcd,"loanbankcd" );
    }

    public void setStkcode(String stkcode) {
        setString(stkcode,"stkcode" );
    }

    public void setOrdertp(String ordertp) {
        setString(ordertp,"ordertp" );
    }

    public void setOrderqtty(int orderqtty) {
        setInt(orderqtty,"orderqtty" );
    }

    public void setOrderprice(int orderprice) {
        setInt(orderprice,"orderprice" );
    }

    public void setLoantp(String loantp) {
        setString(loantp,"loantp" );
    }

    public void setLoandate(String loandate) {
        setString(loandate,"loandate" );
    }

    public void setMrtgdate(String mrtgdate) {
        setString(mrtgdate,"mrtgdate" );
    }

    public void setBankcd(String bankcd) {
        setString(bankcd,"bankcd" );
    }

    /**
     * The method says orderno, but the key written is "ordno".
     */
    public void setOrderno(int orderno) {
        setInt(orderno,"ordno" );
    }

    /**
     * This takes an int and writes it with setInt, whereas the 502 requests send "phnordtp" as a
     * string.
     */
    public void setPhonerdtp(int phonerdtp) {
        setInt(phonerdtp,"phnordtp" );
    }

}
