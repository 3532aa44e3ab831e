package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

/**
 * One mortgage loan row, read in wire order from start.
 */
public class DSO506002_LIST extends JPacket {
    /* 종목코드 */
    public String stkcode;
    /* 대출일자 */
    public String loandate;
    /* 만기일자 */
    public String mrtgdate;
    /* 대출유형코드 */
    public String loantp;
    /* 대출유형코드명 */
    public String loannm;
    /* 대출은행코드 */
    public String loanbankcd;
    /* 대출은행명 */
    public String loanbanknm;
    /* 대출잔고수량 */
    public int mrtgrmnqtty;
    /* 대출잔고금액 */
    public double mrtgrmnamt;
    /* 가능수량 */
    public int psblloanqtty;

    public DSO506002_LIST(byte[] body, int start) {
        setArrayByte(body, start);
        stkcode = getString();
        loandate = getString();
        mrtgdate = getString();
        loantp = getString();
        loannm = getString();
        loanbankcd = getString();
        loanbanknm = getString();
        mrtgrmnqtty = getInt();
        mrtgrmnamt = getDouble();
        psblloanqtty = getInt();
    }

    /** Offset just past this row, where the next row starts. */
    public int getPassByte() {
        return getCursor();
    }
}
