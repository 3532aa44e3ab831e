package com.lorvidor.Protocol.DSO;

/**
 * New-listings reply, in the layout of DSO310010_RECV.
 */
public class DSO330010_RECV extends DSO310010_RECV {
}
