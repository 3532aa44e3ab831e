package com.lorvidor.Protocol.DSO;

/**
 * 수신 결과 Class
 * <p>
 */

public class DSO920036_RECV extends DSO_RECV_MSG {

	/**
	 * Adds nothing of its own. All decoding comes from DSO_RECV_MSG.
	 */
	public void decoding( byte[] result ) {
		super.decoding(result);
	}

}  //End Class DSO920036_RECV
