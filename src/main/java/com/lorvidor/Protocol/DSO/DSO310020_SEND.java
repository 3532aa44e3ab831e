package com.lorvidor.Protocol.DSO;

/**
 * Most-active request: market type, read count and, for a next page, status.
 */
public class DSO310020_SEND extends DSO310010_SEND {

	private static final int PROCESS_ID = 0x136;
	private static final int SERVICE_ID = 0x14;

	public DSO310020_SEND() {
		super(PROCESS_ID, SERVICE_ID);
	}
}
