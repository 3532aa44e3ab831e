package com.lorvidor.Protocol.DSO;

/**
 * Consecutive-ceiling request: market type, read count and, for a next page, status.
 */
public class DSO310030_SEND extends DSO310010_SEND {

	private static final int PROCESS_ID = 0x136;
	private static final int SERVICE_ID = 0x1e;

	public DSO310030_SEND() {
		super(PROCESS_ID, SERVICE_ID);
	}
}
