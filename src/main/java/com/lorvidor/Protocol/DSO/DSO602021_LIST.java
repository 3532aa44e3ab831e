/*
 * Decodes one loan row of the 602021 reply. It points the inherited reader at body from the given
 * offset and reads the fields in wire order: seven strings, an int, a double, an int, two strings
 * and a double. Reordering these calls changes which bytes each field gets. The value of
 * getCursor() afterwards is kept, so getPassByte can give DSO602021_RECV the start of the next
 * row.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO602021_LIST extends JPacket {
	private long cursor = 0;

	public static final int DOUBLE_SIZE = 8;

	/* 종목코드 */
	public String stkcd;
	/* 대출일자 */
	public String loandt;
	/* 만기일자 */
	public String mrtgdt;
	/* 대출유형코드 */
	public String loantp;
	/* 대출유형코드명 */
	public String loannm;
	/* 대출은행코드 */
	public String loanbnkcd;
	/* 대출은행명 */
	public String loanbnknm;
	/* 대출잔고수량 */
	public int mrtgrmnqty;
	/* 대출잔고금액 */
	public double mrtgrmnamt;
	/* 가능수량 */
	public int psblloanqty;
	/* 약정번호 */
	public String contractno;
	/* 최초연체일 */
    public String duedate;
	/* 연체이자율 */
	public double overdueint;
	
	public DSO602021_LIST(byte[] body, long mCursor) {
		cursor = mCursor;
		
		setArrayByte(body, (int) cursor);

		stkcd = getString();
		loandt = getString();
		mrtgdt = getString();
		loantp = getString();
		loannm = getString();
		loanbnkcd = getString();
		loanbnknm = getString();
		mrtgrmnqty = getInt();
		mrtgrmnamt = getDouble();
		psblloanqty = getInt();
		contractno = getString();
		duedate = getString();
		overdueint = getDouble();
		
		cursor = getCursor();
	}
	
	public long getPassByte(){
		return cursor;
	}
	
	
}
