/*
 * Decodes the deposit and margin reply into eleven public doubles, read in the order they are
 * declared after the base decoding has run.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

/**
 * Reply for 601/40: a flat run of eleven doubles from offset 20.
 */
public class DSO601040_RECV extends JPacket {

    public double deposit;
    public double normsbstamt;
    public double virtualdpo;
    public double usedvirtualdpo;
    public double exploanamt;
    public double mgnloanamt;
    public double mgnshrtamt;
    public double blkamtfrnormord;
    public double withdrawableamt;
    public double pialoanamt;
    public double actualcash;

    public DSO601040_RECV(){
        super();

        initPacketHeader();
    }

    @Override
    public void decoding(byte[] receivedBytes) {
        super.decoding(receivedBytes);

        // The base decoding runs first, but its cursor is replaced, so the body is read from the
        // fixed offset 20 rather than from where the base stopped.
        cursor = 20;

        // There is no try block here, unlike the other receivers, so a reply too short for the
        // eleven reads throws out of decoding to the caller.
        setArrayByte(receivedBytes, cursor);
        this.deposit = this.getDouble();
        this.normsbstamt = this.getDouble();
        this.virtualdpo = this.getDouble();
        this.usedvirtualdpo = this.getDouble();
        this.exploanamt = this.getDouble();
        this.mgnloanamt = this.getDouble();
        this.mgnshrtamt = this.getDouble();
        this.blkamtfrnormord = this.getDouble();
        this.withdrawableamt = this.getDouble();
        this.pialoanamt = this.getDouble();
        this.actualcash = this.getDouble();
    }
}
