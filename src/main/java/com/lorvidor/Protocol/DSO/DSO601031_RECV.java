/*
 * Decodes a reply of seventeen amounts into boxed fields. After the inherited JPacket decoding
 * runs, the body is read with sequential getDouble and getFloat calls from offset 20. Each call
 * advances the reader, so the assignment order is the wire order.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO601031_RECV extends JPacket {

    /**
     * Because these are boxed types, every field is null until decoding assigns it.
     */
    public Double netasset;
    public Double ablecash;
    public Double unablecash;
    public Double unablecashvance;
    public Double undividend;
    public Double totalasset;
    public Double valuofshare;
    public Double valuofunpaid;
    public Double totalbuy;
    public Float totprofitlossrt;
    public Double margloan;
    public Double mortloan;
    public Double loaninter;
    public Double unbuyingamnt;
    public Double totaldebt;
    public Double totprofitlosamnt;
    public Double depofee;

    public DSO601031_RECV(){
        super();

        initPacketHeader();
    }

    @Override
    public void decoding(byte[] receivedBytes) {
        // The base class decodes first, and the body read below then starts from its own fixed
        // offset rather than from where the base stopped.
        super.decoding(receivedBytes);

        // Offset 20 matches the start used by the DSO601030 and DSO601032 replies (16 plus 4).
        cursor = 20;

        // No catch surrounds these reads, so any exception they raise reaches the caller, with the
        // earlier fields already assigned.
        setArrayByte(receivedBytes, cursor);
        this.netasset = this.getDouble();
        this.ablecash = this.getDouble();
        this.unablecash = this.getDouble();
        this.unablecashvance = this.getDouble();
        this.undividend = this.getDouble();
        this.totalasset = this.getDouble();
        this.valuofshare = this.getDouble();
        this.valuofunpaid = this.getDouble();
        this.totalbuy = this.getDouble();
        // The single float sits between the ninth and tenth doubles; moving it would misalign
        // every later field.
        this.totprofitlossrt = this.getFloat();

        this.margloan = this.getDouble();
        this.mortloan = this.getDouble();
        this.loaninter = this.getDouble();
        this.unbuyingamnt = this.getDouble();
        this.totaldebt = this.getDouble();
        this.totprofitlosamnt = this.getDouble();
        this.depofee = this.getDouble();

        String response = " netasset: " + Double.toString(netasset)
                + "\n ablecash: " + Double.toString(ablecash)
                + "\n unablecash: " + Double.toString(unablecash)
                + "\n unablecashvance: " + Double.toString(unablecashvance)
                + "\n undividend: " + Double.toString(undividend)
                + "\n totalasset: " + Double.toString(totalasset)
                + "\n valuofshare: " + Double.toString(valuofshare)
                + "\n valuofunpaid: " + Double.toString(valuofunpaid)
                + "\n totalbuy: " + Double.toString(totalbuy)
                + "\n totprofitlossrt: " + Float.toString(totprofitlossrt)
                + "\n margloan: " + Double.toString(margloan)
                + "\n mortloan: " + Double.toString(mortloan)
                + "\n loaninter: " + Double.toString(loaninter)
                + "\n unbuyingamnt: " + Double.toString(unbuyingamnt)
                + "\n totaldebt: " + Double.toString(totaldebt)
                + "\n totprofitlosamnt: " + Double.toString(totprofitlosamnt)
                + "\n depofee: " + Double.toString(depofee);
    }
}
