package com.lorvidor.Protocol.DSO;

/**
 * Result message of a split secured loan; empty until decoded.
 */
public class DSO910013_RECV extends DSO_RECV_MSG {

	public DSO910013_RECV() {
		msg = "";
	}
}
