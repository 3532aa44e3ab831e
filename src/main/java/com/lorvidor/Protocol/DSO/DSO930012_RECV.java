package com.lorvidor.Protocol.DSO;

/**
 * Result message of a subscription register or cancel.
 */
public class DSO930012_RECV extends DSO_RECV_MSG {
}
