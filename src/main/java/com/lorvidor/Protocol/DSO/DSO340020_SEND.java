package com.lorvidor.Protocol.DSO;

/**
 * Put-through deals request: read count and, for a next page, status.
 */
public class DSO340020_SEND extends DSO310010_SEND {

	private static final int PROCESS_ID = 0x154;
	private static final int SERVICE_ID = 0x14;

	public DSO340020_SEND() {
		super(PROCESS_ID, SERVICE_ID);
	}
}
