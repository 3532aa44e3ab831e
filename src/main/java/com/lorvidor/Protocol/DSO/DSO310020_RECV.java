package com.lorvidor.Protocol.DSO;

/**
 * Most-active reply, in the layout of DSO310010_RECV.
 */
public class DSO310020_RECV extends DSO310010_RECV {
}
