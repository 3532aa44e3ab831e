package com.lorvidor.Protocol.DSO;

/**
 * Result message of a stop order, decoded by DSO_RECV_MSG. msg is "" until a reply is decoded.
 */
public class DSO502011_RECV extends DSO_RECV_MSG {
    public DSO502011_RECV() {
        msg = "";
    }
}
