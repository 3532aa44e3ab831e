/*
 * Decodes one holdings row from a shared reply body, starting at the offset DSO602020_RECV passes
 * in. The row is a 2-byte length, that many bytes of stock code, then eleven 4-byte big-endian
 * ints read in declaration order. getPassByte hands back the offset just past the row, so the
 * caller can start the next row there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

/**
 * 보유종목조회 장내
 */
public class DSO602020_LIST extends JPacket {
	
	/**
	 * This field hides the cursor inherited from JPacket, so the constructor's reads and
	 * getPassByte use only this value.
	 */
	private long cursor = 0;
	/* 종목코드 */
	public String stkcode;	
	/* 잔고수량 */
	public int balqty;
	/* 매도가능수량 */
	public int sellable;
	/* 전일매도수수료 */
	public int pppsell;
	/* 전일매수수수료 */
	public int pppbuy;
	/* 당일매도수수료 */
	public int ppsell;
	/* 당일매수수수료 */
	public int ppbuy;
	/* 매도정산금액 */
	public int psell;
	/* 매수정산금액 */
	public int pbuy;
	/* 매도평균단가 */
	public int tsell;
	/* 매수평균단가 */
	public int tbuy;
	/* 종목별 원금 */
	public int torder;
	
	public DSO602020_LIST(byte[] body, long mCursor) {
		cursor = mCursor;
		
		// 종목코드
		char ssize = ByteBuffer.wrap((ByteUtils.subbytes(body, (int) cursor, (int) cursor + 2))).getChar();
		cursor+=2;
		JNSNumber _stkcode = new JNSNumber(new byte[ssize], FORMAT.FM_FIXED_STRING);
		_stkcode.setJNSNumberWith(ByteUtils.subbytes(body, (int) cursor, (int) cursor + ssize), FORMAT.FM_FIXED_STRING);
		stkcode = (String) _stkcode.getValue();
		cursor += ssize;

		// 잔고수량
		balqty = ByteBuffer.wrap((ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))).getInt();
		cursor+=4;
		// 매도가능수량
		sellable = ByteBuffer.wrap((ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))).getInt();
		cursor+=4;
		pppsell = ByteBuffer.wrap((ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))).getInt();
		cursor+=4;
		pppbuy = ByteBuffer.wrap((ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))).getInt();
		cursor+=4;
		ppsell = ByteBuffer.wrap((ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))).getInt();
		cursor+=4;
		ppbuy = ByteBuffer.wrap((ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))).getInt();
		cursor+=4;
		psell = ByteBuffer.wrap((ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))).getInt();
		cursor+=4;
		pbuy = ByteBuffer.wrap((ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))).getInt();
		cursor+=4;
		tsell = ByteBuffer.wrap((ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))).getInt();
		cursor+=4;
		tbuy = ByteBuffer.wrap((ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))).getInt();
		cursor+=4;
		torder = ByteBuffer.wrap((ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))).getInt();
		cursor+=4;
	}
	
	public long getPassByte(){
		return cursor;
	}

}
