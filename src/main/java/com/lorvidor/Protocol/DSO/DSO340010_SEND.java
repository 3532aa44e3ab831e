package com.lorvidor.Protocol.DSO;

/**
 * Announcements request: read count and, for a next page, status.
 */
public class DSO340010_SEND extends DSO310010_SEND {

	private static final int PROCESS_ID = 0x154;
	private static final int SERVICE_ID = 0x0a;

	public DSO340010_SEND() {
		super(PROCESS_ID, SERVICE_ID);
	}
}
