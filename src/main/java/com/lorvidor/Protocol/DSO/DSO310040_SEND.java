package com.lorvidor.Protocol.DSO;

/**
 * New 52-week high/low request: market type, read count and, for a next page, status.
 */
public class DSO310040_SEND extends DSO310010_SEND {

	private static final int PROCESS_ID = 0x136;
	private static final int SERVICE_ID = 0x28;

	public DSO310040_SEND() {
		super(PROCESS_ID, SERVICE_ID);
	}
}
