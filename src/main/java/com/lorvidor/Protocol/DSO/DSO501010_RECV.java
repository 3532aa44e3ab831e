package com.lorvidor.Protocol.DSO;

/**
 * The order result text. msg stays "" when the reply cannot be decoded.
 */
public class DSO501010_RECV extends DSO_RECV_MSG {
    public DSO501010_RECV() {
        msg = "";
    }
}
