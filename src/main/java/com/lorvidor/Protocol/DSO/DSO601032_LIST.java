/*
 * Decodes one position record from a shared reply buffer, starting at a given offset. The
 * constructor reads a string, a float, eighteen ints, four doubles and a float, in that fixed
 * order. It then keeps the reader's final offset so the caller can start the next record there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO601032_LIST extends JPacket{
    public String stkcd;
    public float margratio;
    public int totbal;
    public int totava;
    public int mrtgqty;
    public int bonusshares;
    public int subcriptionqty;
    public int regissubcripqty;
    public int bloqty;
    public int buy;
    public int sell;
    public int pbuy;
    public int psell;
    public int ppbuy;
    public int ppsell;
    public int pppbuy;
    public int pppsell;
    public int unmatsel;
    public int buypri;
    public int curpri;
    public double buyamt;
    public double evalamt;
    public double cashdivi;
    public double totprofitloss;
    public float totprofitlossrt;

    /**
     * Hides the inherited cursor; it holds only the end offset captured below, which is what
     * getPassByte returns.
     */
    private long cursor = 0;

    public DSO601032_LIST(byte[] _bytes, long _input) {
        this.setArrayByte(_bytes, _input);
        // Reads begin at _input, and each get call advances from where the previous one ended, so
        // this order must match the reply layout.
        this.stkcd 					= this.getString();
        this.margratio				= this.getFloat();
        this.totbal 				= this.getInt();
        this.totava 				= this.getInt();
        this.mrtgqty 				= this.getInt();
        this.bonusshares 			= this.getInt();
        this.subcriptionqty 		= this.getInt();
        this.regissubcripqty		= this.getInt();
        this.bloqty 				= this.getInt();
        this.buy 					= this.getInt();
        this.sell 					= this.getInt();
        this.pbuy 					= this.getInt();
        this.psell 					= this.getInt();
        this.ppbuy 					= this.getInt();
        this.ppsell 				= this.getInt();
        this.pppbuy 				= this.getInt();
        this.pppsell 				= this.getInt();
        this.unmatsel 				= this.getInt();
        this.buypri 				= this.getInt();
        this.curpri 				= this.getInt();
        this.buyamt 				= this.getDouble();
        this.evalamt 				= this.getDouble();
        this.cashdivi 				= this.getDouble();
        this.totprofitloss 			= this.getDouble();
        this.totprofitlossrt 		= this.getFloat();

        // This is captured last, after totprofitlossrt, so the next record begins immediately
        // after this one.
        cursor = this.getCursor();
    }

    public long getPassByte() {
        return cursor;
    }
}
