package com.lorvidor.Protocol.DSO;

/**
 * Consecutive-ceiling reply, in the layout of DSO310010_RECV.
 */
public class DSO310030_RECV extends DSO310010_RECV {
}
