/*
 * Parses one account entry from a response buffer, starting at the given offset. It reads four
 * fields in a row: bank code, bank name, account number and account name. Each field is a 2-byte
 * big-endian length followed by that many bytes, decoded with the platform default charset and
 * trimmed. getPassByte returns the offset after the last field, so a list decoder can chain
 * entries.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO999003_LIST extends JPacket {

	public String bankcd;			// 은행코드
	public String bnknm;			// 은행명
	public String bankacntno;		// 계좌번호
	public String bnkacntnm;		// 계좌명
	
	//필드길이
    public static final int DOUBLE_SIZE = 8;
    
    /**
     * Private offset that starts at the given index and ends just past the account name.
     */
    private long cursor = 0;


	public DSO999003_LIST(byte[] pBuffer, long index) {
		cursor = index;

        /********************************************
         * 은행코드 - Numeric
         ********************************************/
		char bank_code_len = ByteBuffer.wrap(ByteUtils.subbytes(pBuffer, (int) cursor, (int) cursor+2)).getChar();
		cursor = cursor + 2;
		
		byte[] bank_code = ByteUtils.subbytes(pBuffer, (int) cursor, (int) cursor + bank_code_len);
		// Trimming drops padding around the value, so " 004 " becomes "004".
		this.bankcd = strTrim(new String(bank_code));
		cursor = cursor + bank_code_len;		

		
        /********************************************
         * 은행명 - Alphanum
         ********************************************/
		char bank_nm_len = ByteBuffer.wrap(ByteUtils.subbytes(pBuffer, (int) cursor, (int) cursor+2)).getChar();
		cursor = cursor + 2;
		
		byte[] bank_nm = ByteUtils.subbytes(pBuffer, (int) cursor, (int) cursor + bank_nm_len);
		// Same length-then-bytes pattern as the bank code; a zero length yields an empty string
		// and moves the cursor by 2 only.
		this.bnknm = strTrim(new String(bank_nm));
		cursor = cursor + bank_nm_len;
		
        /********************************************
         * 계좌번호
         ********************************************/
        char bnk_acnt_len = ByteBuffer.wrap(ByteUtils.subbytes(pBuffer, (int) cursor, (int) cursor + 2)).getChar();
        cursor = cursor + 2;

        byte[] bnk_acnt = ByteUtils.subbytes(pBuffer, (int) cursor, (int) cursor + bnk_acnt_len);
        // Each field starts at the cursor left by the previous one, so the reading order must
        // match the order in the buffer.
        this.bankacntno = strTrim(new String(bnk_acnt));
        cursor = cursor + bnk_acnt_len;

        /********************************************
         * 계좌명
         ********************************************/
        char bnk_acnt_name_len = ByteBuffer.wrap(ByteUtils.subbytes(pBuffer, (int) cursor, (int) cursor + 2)).getChar();
        cursor = cursor + 2;

        byte[] bnk_acnt_name = ByteUtils.subbytes(pBuffer, (int) cursor, (int) cursor + bnk_acnt_name_len);
        // After this step the cursor sits on the first byte of the next entry, if there is one.
        this.bnkacntnm = strTrim(new String(bnk_acnt_name));
        cursor = cursor + bnk_acnt_name_len;

	}
	
	public long getPassByte(){
		return this.cursor;
	}
	
	/**
	 * 문자열 앞뒤 공백 제거 (문자열이 null일경우 null 반환)
	 * 
	 * @param source
	 * @return 
	 */
	private String strTrim(String source){
		if(source == null) return null;
	
		return source.trim();
	}


}
