package com.lorvidor.Protocol.DSO;

/**
 * Sudden volume change request: market type, read count and, for a next page, status.
 */
public class DSO310050_SEND extends DSO310010_SEND {

	private static final int PROCESS_ID = 0x136;
	private static final int SERVICE_ID = 0x32;

	public DSO310050_SEND() {
		super(PROCESS_ID, SERVICE_ID);
	}
}
