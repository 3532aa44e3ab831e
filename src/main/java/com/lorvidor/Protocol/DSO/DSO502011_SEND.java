/*
 * Prepares a request packet whose header is fixed to process 502, service 11, window 5180 and
 * control index 0, with one-byte serial and function-ID parameters registered in the constructor.
 * Each setter passes one body value and a fixed lowercase key to the inherited setInt or
 * setString, so callers construct the packet first and fill its fields afterwards.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO502011_SEND extends JPacket {

    public DSO502011_SEND() {
        super();

        initPacketHeader();


        // Three header values are written as unsigned words and controlIndex as an unsigned byte,
        // all after initPacketHeader() has run.
        header.processID.setJNSNumberWith(502, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(11, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(5180, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(0, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        // serial and functionID are inherited fields; each gets a new zero-filled one-byte buffer
        // in FM_BYTE format.
        serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);
        functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);

        this.addParameterWithName("serial_DSO", serial, JNSNumber.FORMAT.FM_BYTE, 1);
        this.addParameterWithName("functionID_DSO", functionID, JNSNumber.FORMAT.FM_BYTE, 1);

    }

    /**
     * The key is "flag", while the 502060 and 503010 requests use "tabflag" for their tab flag
     * setter.
     */
    public void setTabFlag(int flag){
        setInt(flag,"flag" );
    }

    public void setAccount(String account){
        setString(account,"account" );
    }

    public void setSubno(String subno){
        setString(subno,"subno" );
    }

    public void setPass(String Pass){
        setString(Pass,"pass" );
    }

    public void setStkCode(String stkCode){
        setString(stkCode,"stkcode" );
    }

    public void setOrdTP(String ordTP){
        setString(ordTP,"ordertype" );
    }

    /**
     * Quantity and price go through setInt, while codes, types and dates go through setString
     * unchanged.
     */
    public void setOrdQty(int ordQty){
        setInt(ordQty,"orderqty" );
    }

    public void setOrdPri(int ordPri){
        setInt(ordPri,"orderprice" );
    }

    public void setStkTp(String stkTp){
        setString(stkTp,"stktype" );
    }

    public void setPhoneNum(String phoneNum){
        setString(phoneNum,"phonenumber" );
    }

    public void setBnkCD(String bnkCd){
        setString(bnkCd,"bankcode" );
    }

    public void setBnkAccount(String bnkAccoutn){
        setString(bnkAccoutn,"bankaccountnum" );
    }

    public void setLoantp(String loanTp){
        setString(loanTp,"loantype" );
    }

    public void setLoanDt(String loanDt){
        setString(loanDt,"loandt" );
    }

    public void setMrtgdt(String mrtgDt){
        setString(mrtgDt,"mrtgdt" );
    }

    public void setAdvorddt(String advOrdDt){
        setString(advOrdDt,"advorddt" );
    }

    public void setAdvordno(int advOrdNo){
        setInt(advOrdNo,"advordno" );
    }

    public void setPhnordtp(String phnOrdTp){
        setString(phnOrdTp,"phnordtp" );
    }

    public void setTodate(String toDate){
        setString(toDate,"todate" );
    }




}
