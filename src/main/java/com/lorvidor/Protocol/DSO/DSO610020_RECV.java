/*
 * Decodes the 610020 reply, a single flat record rather than a list. After super.decoding handles
 * the common part, four more bytes are skipped and the fields are read in wire order: mrgLevel,
 * six doubles, the int loanprd, six doubles, autorepay, then ten doubles. Any field added or moved
 * on the wire must be mirrored in that order here.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO610020_RECV extends JPacket {
    public String mrgLevel;
    public double CER;
    public double CRR;
    public double CMR;
    public double MMR;
    public double LMR;
    public double FMR;
    public int loanprd;
    public double ILL;
    public double usedloanamt;
    public double usedloanint;
    public double RLL;
    public double intrt;
    public double dailyrt;
    public String autorepay;
    public double totsbstamt;
    public double stksbstamt;
    public double buysbstamt;
    public double sellsbstamt;
    public double rgtsbstamt;
    public double totreuseamt;
    public double rgtreuseamt;
    public double sellreuseamt;
    public double selllackamt;
    public double marginlackamt;
    public static final int DOUBLE_SIZE = 8;

    public DSO610020_RECV() {
        this.initPacketHeader();
    }

    @Override
    public void decoding(byte[] recieve) {
        super.decoding(recieve);

        try {
            // The 4-byte skip is applied to whatever cursor super.decoding leaves, so a change to
            // that offset shifts every field below.
            this.cursor += 4L;
            this.setArrayByte(recieve, this.cursor);
            this.mrgLevel = this.getString();
            this.CER = this.getDouble();
            this.CRR = this.getDouble();
            this.CMR = this.getDouble();
            this.MMR = this.getDouble();
            this.LMR = this.getDouble();
            this.FMR = this.getDouble();
            // loanprd is the only int among the numeric fields and sits between FMR and ILL.
            this.loanprd = this.getInt();
            this.ILL = this.getDouble();
            this.usedloanamt = this.getDouble();
            this.usedloanint = this.getDouble();
            this.RLL = this.getDouble();
            this.intrt = this.getDouble();
            this.dailyrt = this.getDouble();
            this.autorepay = this.getString();
            this.totsbstamt = this.getDouble();
            this.stksbstamt = this.getDouble();
            this.buysbstamt = this.getDouble();
            this.sellsbstamt = this.getDouble();
            this.rgtsbstamt = this.getDouble();
            this.totreuseamt = this.getDouble();
            this.rgtreuseamt = this.getDouble();
            this.sellreuseamt = this.getDouble();
            this.selllackamt = this.getDouble();
            this.marginlackamt = this.getDouble();
        } catch (Exception e) {
            // A failure partway through the record is printed and swallowed, leaving the fields
            // read so far set and the rest at 0 or null.
            e.printStackTrace();
        }

    }

}
