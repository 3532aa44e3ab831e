package com.lorvidor.Protocol.DSO;

/**
 * Reply of the weekly chart, laid out as the daily one.
 */
public class DSO410002_RECV extends DSO410001_RECV {
}
