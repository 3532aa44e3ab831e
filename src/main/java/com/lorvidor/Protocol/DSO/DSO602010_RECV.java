package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

/**
 * Buying power: at 20 the doubles deposit, buyingpower, piaamt, piafee, then the int
 * buyableqtty. piaamt above 0 is the advance on sale proceeds the order needs; below 0 the order
 * exceeds the buying power.
 */
public class DSO602010_RECV extends JPacket {
    public double deposit;
    public double buyingpower;
    public double piaamt;
    public double piafee;
    public int buyableqtty;

    public DSO602010_RECV() {
        super();
        initPacketHeader();
    }

    @Override
    public void decoding(byte[] data) {
        super.decoding(data);
        try {
            setArrayByte(data, cursor + 4);
            deposit = getDouble();
            buyingpower = getDouble();
            piaamt = getDouble();
            piafee = getDouble();
            buyableqtty = getInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
