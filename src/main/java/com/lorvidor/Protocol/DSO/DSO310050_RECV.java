package com.lorvidor.Protocol.DSO;

/**
 * Sudden volume change reply, in the layout of DSO310010_RECV.
 */
public class DSO310050_RECV extends DSO310010_RECV {
}
