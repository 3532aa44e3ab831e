package com.lorvidor.Protocol.DSO;

/**
 * New 52-week high/low reply, in the layout of DSO310010_RECV.
 */
public class DSO310040_RECV extends DSO310010_RECV {
}
