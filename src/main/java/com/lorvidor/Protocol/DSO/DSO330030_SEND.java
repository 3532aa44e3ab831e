package com.lorvidor.Protocol.DSO;

/**
 * Corporate-action schedule request (rows DSO330030_LIST): kind, read count and, for a next page,
 * status.
 */
public class DSO330030_SEND extends DSO310010_SEND {

	private static final int PROCESS_ID = 0x14a;
	private static final int SERVICE_ID = 0x1e;

	public DSO330030_SEND() {
		super(PROCESS_ID, SERVICE_ID);
	}

	/**
	 * 1 rights issues, 2 stock increases (bonus shares, stock dividends).
	 */
	public void setKind(int kind) {
		setInt(kind, "kind");
	}
}
