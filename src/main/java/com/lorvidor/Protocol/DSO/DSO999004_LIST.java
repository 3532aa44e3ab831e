/*
 * Parses one account entry of three strings: account, subno and accountname. It points the
 * inherited reader at the buffer and offset, calls getString three times in field order, and
 * stores the reader's final position for getPassByte.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO999004_LIST extends JPacket {

	public String account;
	public String subno;
	public String accountname;

	//필드길이
    public static final int DOUBLE_SIZE = 8;

    private long cursor = 0;

	public DSO999004_LIST(byte[] pBuffer, long index) {
		cursor = index;

		setArrayByte(pBuffer, cursor);

        account = getString();
        subno = getString();
        accountname =getString();
        cursor = getCursor();

		}


	public long getPassByte(){
		return this.cursor;
	}



}
