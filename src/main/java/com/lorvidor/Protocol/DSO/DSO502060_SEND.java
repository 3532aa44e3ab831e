/*
 * Prepares a request packet with header process 502, service 60, window 5180 and control index 0,
 * plus one-byte serial and function-ID parameters. Each setter forwards one value with a short
 * fixed key to setInt or setString. Unlike the 502011 request, it has setters for "ordno" and
 * "bnhcd" and none for dates.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO502060_SEND extends JPacket {
    public DSO502060_SEND() {
        super();
        initPacketHeader();


        header.processID.setJNSNumberWith(502, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        // Only the service value differs from the 502011 request header.
        header.serviceID.setJNSNumberWith(60, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(5180, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(0, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);
        functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);

        this.addParameterWithName("serial_DSO", serial, JNSNumber.FORMAT.FM_BYTE, 1);
        this.addParameterWithName("functionID_DSO", functionID, JNSNumber.FORMAT.FM_BYTE, 1);
    }

    /**
     * The key is "tabflag" here, where the 502011 request writes "flag".
     */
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

    public void setStkcd(String stkcd) {
        setString(stkcd,"stkcd" );
    }

    public void setOrdtp(String ordtp) {
        setString(ordtp,"ordtp" );
    }

    /**
     * Quantity and price use the short keys "ordqty" and "ordpri", not the "orderqty" and
     * "orderprice" of the 502011 request.
     */
    public void setOrdqty(int ordqty) {
        setInt(ordqty,"ordqty" );
    }

    public void setOrdpri(int ordpri) {
        setInt(ordpri,"ordpri" );
    }

    public void setOrdno(int ordno) {
        setInt(ordno,"ordno" );
    }

    public void setStktp(String stktp) {
        setString(stktp,"stktp" );
    }

    public void setBnkcd(String bnkcd) {
        setString(bnkcd,"bnkcd" );
    }

    public void setBnhcd(String bnhcd) {
        setString(bnhcd,"bnhcd" );
    }

    public void setBnkaccount(String bnkaccount) {
        setString(bnkaccount,"bnkaccount" );
    }

    public void setPhnordtp(String phnordtp) {
        setString(phnordtp,"phnordtp" );
    }


}
