package com.lorvidor.Protocol.DSO;

/**
 * Result message of an advance order, decoded by DSO_RECV_MSG. msg is "" until a reply is decoded.
 */
public class DSO502010_RECV extends DSO_RECV_MSG {
    public DSO502010_RECV() {
        msg = "";
    }
}
