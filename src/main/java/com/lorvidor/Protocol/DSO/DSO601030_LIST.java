package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

/**
 * One holding row of the 601/30 reply: the code, the balance, the sell/buy quantities of today (t)
 * and the three days before (p, pp, ppp), then average and current price and their valuation.
 */
public class DSO601030_LIST extends JPacket {
    public String stkcd;
    public int balqty;
    public int pppsell;
    public int pppbuy;
    public int ppsell;
    public int ppbuy;
    public int psell;
    public int pbuy;
    public int tsell;
    public int tbuy;
    public int buypri;
    public int curpri;
    public double evalamt;
    public double totprofitloss;
    public float totprofitlossrt;

    private long cursor = 0;

    public DSO601030_LIST(byte[] _bytes, long _input) {
        this.setArrayByte(_bytes, _input);
        this.stkcd 					= this.getString();
        this.balqty 				= this.getInt();
        this.pppsell 				= this.getInt();
        this.pppbuy 				= this.getInt();
        this.ppsell 				= this.getInt();
        this.ppbuy 					= this.getInt();
        this.psell 					= this.getInt();
        this.pbuy 					= this.getInt();
        this.tsell 					= this.getInt();
        this.tbuy 					= this.getInt();
        this.buypri 				= this.getInt();
        this.curpri 				= this.getInt();
        this.evalamt 				= this.getDouble();
        this.totprofitloss 			= this.getDouble();
        this.totprofitlossrt 		= this.getFloat();

        cursor = this.getCursor();
    }

    public long getPassByte() {
        return cursor;
    }
}
