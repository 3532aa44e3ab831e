package com.lorvidor.Protocol.DSO;

/**
 * Reply of the monthly chart, laid out as the daily one.
 */
public class DSO410003_RECV extends DSO410001_RECV {
}
