/*
 * Parses one variable-length list entry (time, price, change, rate, current and cumulative volume,
 * open, high, low) from a shared packet buffer, starting at a given offset. It records where the
 * entry ends, so the caller can parse the next entry from there. mergeFromAuto later overwrites
 * the same fields from a real-time AUTO11 update.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO301020_LIST extends JPacket{

	private String TAG = "DSO301020";
	
	static private final int QTIME_SIZE = 8;
	static private final int QVOLUME_SIZE = 4;
	static private final int QCHANGE_RATE_SIZE 	= 4;

	public String qTime;
	public TINT qChange;
	public float qChangeRate;
	public int qVolume;
	public TINT qOpen;
	public TINT qHigh;
	public TINT qLow;
	public TINT qPrice;
	public TINT qNowVol;
		
	
	private long mCursor = 0;
	
	public DSO301020_LIST() 
	{ 
		
	}
	
	/**
	 * Layout from cursor: a 2-byte unsigned time length, that many time bytes, then fixed fields
	 * totalling 38 bytes. Example: starting at 100 with a time length of 6, the entry ends at
	 * 100+2+6+38 = 146, which getPassByte then returns.
	 */
	public DSO301020_LIST(byte[] packet, long cursor)
	{	
		int len = 0;
		mCursor = cursor;
		
		len = (int) ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)mCursor, (int)mCursor+2)).getChar();
		mCursor += 2;
		
		// A JNSNumber in fixed-string format, sized to len bytes, turns the raw time bytes into
		// the String kept in qTime.
		JNSNumber num = new JNSNumber(new byte[len], JNSNumber.FORMAT.FM_FIXED_STRING);
		num.setJNSNumberWith(ByteUtils.subbytes(packet, (int)mCursor, (int)mCursor+len), JNSNumber.FORMAT.FM_FIXED_STRING);
		qTime = (String) num.getValue();
		mCursor += len;
		
		TINT lastByte = new TINT(ByteUtils.subbytes(packet, (int)mCursor, (int)mCursor+5));
		this.qPrice = lastByte;
		mCursor += 5;
		
		TINT change = new TINT(ByteUtils.subbytes(packet, (int)mCursor, (int)mCursor+5));
		this.qChange = change;
		mCursor += 5;
		
		qChangeRate = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)mCursor, (int)mCursor+QCHANGE_RATE_SIZE)).getFloat();
		mCursor += QCHANGE_RATE_SIZE;
		
		TINT nowVol = new TINT(ByteUtils.subbytes(packet, (int)mCursor, (int)mCursor+5));
		this.qNowVol = nowVol;
		mCursor += 5;

		/** 거래량 누적 */
		qVolume = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)mCursor, (int)mCursor+QVOLUME_SIZE)).getFloat());
		mCursor += QVOLUME_SIZE;
		
		TINT open = new TINT(ByteUtils.subbytes(packet, (int)mCursor, (int)mCursor+5));
		this.qOpen = open;
		mCursor += 5;
		
		TINT high = new TINT(ByteUtils.subbytes(packet, (int)mCursor, (int)mCursor+5));
		this.qHigh = high;
		mCursor += 5;
		
		TINT low = new TINT(ByteUtils.subbytes(packet, (int)mCursor, (int)mCursor+5));
		this.qLow = low;
		mCursor += 5;		
	}	
	
	/**
	 * Offset just past this entry. It means something only after the parsing constructor, because
	 * the no-argument constructor leaves it at 0.
	 */
	public long getPassByte(){
		return mCursor;
	}
	
	//////////////////////////////////////////////////
	//            Auto merge 구현부.                //
	//////////////////////////////////////////////////
	public void mergeFromAuto(AUTO11 _auto)
	{					
		// Replaces every value field with the matching AUTO11 value; mCursor is left unchanged.
		qTime = _auto.Time;
		qPrice = _auto.Last;
		qChange = _auto.Change;
		qChangeRate = _auto.Rate;
		qNowVol = _auto.Matchvol;
		qVolume = _auto.Volume;
		qOpen = _auto.Open;
		qHigh = _auto.High;
		qLow = _auto.Low;
	}
}
