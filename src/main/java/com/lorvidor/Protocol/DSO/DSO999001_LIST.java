/*
 * Parses one bank entry from a response buffer, starting at the given offset. It reads a 2-byte
 * big-endian length and that many bytes for the bank code, then the same pair for the bank name.
 * getPassByte returns the offset just after the entry, so a list decoder can start the next entry
 * there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO999001_LIST extends JPacket {

	public String bankcd;			// 은행코드
	public String bnknm;			// 은행명
	
    /**
     * Private offset that starts at the given index and ends just past the bank name.
     */
    private long cursor = 0;
	public DSO999001_LIST(byte[] pBuffer, long index) {
		cursor = index;
		
		char bank_code_len = ByteBuffer.wrap(ByteUtils.subbytes(pBuffer, (int) cursor, (int) cursor+2)).getChar();
		cursor = cursor + 2;

		// Example: a code length of 3 read at offset 10 moves the cursor to 15. The bytes are
		// decoded with the platform default charset and are not trimmed.
		byte[] bank_code = ByteUtils.subbytes(pBuffer, (int) cursor, (int) cursor + bank_code_len);
		this.bankcd = new String(bank_code);
		cursor = cursor + bank_code_len;

		char bank_nm_len = ByteBuffer.wrap(ByteUtils.subbytes(pBuffer, (int) cursor, (int) cursor+2)).getChar();
		cursor = cursor + 2;

		byte[] bank_nm = ByteUtils.subbytes(pBuffer, (int) cursor, (int) cursor + bank_nm_len);
		this.bnknm = new String(bank_nm);
		cursor = cursor + bank_nm_len;
	}
	
	public long getPassByte(){
		return this.cursor;
	}

}
