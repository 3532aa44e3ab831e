/*
 * Reads one 602023 row, starting at the offset passed in as length: market type, code and name
 * strings, then sellable and deposited quantities as ints. Exceptions are swallowed, leaving later
 * fields null or 0. getPassByte gives DSO602023_RECV the start of the next row.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO602023_LIST extends JPacket {
	/* 시장구분 */
	public String mrktype;
	/* 종목번호 */
	public String stkcd;
	/* 종목명 */
	public String stkname;
	/* 매도가능수량 */
	public int sellableqty;
	/* 예탁수량(계좌) */
	public int blkqty;
	
	public DSO602023_LIST(byte[] body, int length) {
		try {
			setArrayByte(body, length);
			
			mrktype = getString();
			stkcd = getString();
			stkname = getString();
			
			sellableqty = getInt();
			blkqty = getInt();
			getCursor();
		}catch (Exception e) {
			
		}
	}
	
	public int getPassByte(){
		return (int) cursor;
	}
	
}
