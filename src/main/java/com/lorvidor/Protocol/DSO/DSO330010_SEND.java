package com.lorvidor.Protocol.DSO;

/**
 * New-listings request: market type, read count and, for a next page, status.
 */
public class DSO330010_SEND extends DSO310010_SEND {

	private static final int PROCESS_ID = 0x14a;
	private static final int SERVICE_ID = 0x0a;

	public DSO330010_SEND() {
		super(PROCESS_ID, SERVICE_ID);
	}
}
