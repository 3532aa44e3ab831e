/*
 * Decodes one binary response into public fields that describe a single instrument. These cover
 * its code and name, price levels, volumes, foreign-holding counts, 52-week range, per-year
 * high/low entries and order-book levels. Real-time AUTO11 and AUTO12 messages then keep those
 * fields current by overwriting them. decoding walks the shared cursor forward one field at a
 * time, so every read depends on the exact width of the one before it. The AUTO12 merge assumes
 * decoding has already run, because it only updates order-book levels that decoding created in
 * cPrice.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.AUTO.AUTO12;
import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO301010_RECV extends JPacket{
	
	/**
	 * Width of the listed-share-count field: decoding skips this many bytes but builds the value
	 * from only the first four of them.
	 */
	public static final int DOUBLE_SIZE 		= 8;
	
	// Header DATA
	public String sCode ;
	public String sName ;
	public String time;
	public TINT ceiling;
	public TINT floor;
	public int refprice;	// 기준가
	public TINT avgprice;
	public TINT open;
	public TINT high;
	public String hightime;
	public TINT low;
	public String lowtime;
	public TINT last;
	public TINT change;
	public float rate;
	/**
	 * Volume and value counts are kept as decimal strings of a 4-byte big-endian integer taken
	 * from the packet (see decoding), or of an int from a merge.
	 */
	public String volume;
	public String ptvolume;
	public String totvolume;
	public String priorvolume;
	public float turnoverrate;
	public String value;
	public String ptvalue;
	public String totvalue;
	public short parvalue; 				// 액면가
	public String liststkqty;			// 상장주식수
	public String forbuyvol;		// 외국인매수량
	public String forsellvol;	// 외국인매도량
	public String fortotroom;
	public String forcurroom;
	public TINT projectopen;
	public String controlcode;
	
	public int high52;						// 52주최고
	public int low52;					// 52주 최저.
	
	/**
	 * decoding appends to this list in packet order and nothing here clears it, so decoding the
	 * same object twice appends a second set.
	 */
	public ArrayList<DSO301010_HL_YEAR> hlVal  = new ArrayList<DSO301010_HL_YEAR>();

	public TINT bid;        				// 매수체결
	public TINT offer;        			// 매도체결

	/**
	 * One order-book level per 26-byte block of the packet; the AUTO12 merge refreshes at most the
	 * first three.
	 */
	public ArrayList<DSO301010_B_LOOP>  cPrice  = new ArrayList<DSO301010_B_LOOP>();
	
	public int totbidvol;    			//전체매수총잔량
	public int totoffervol;     		//전체매도총잔량
	public int totbidvolchange;    	//전체매수총잔량 변경값
	public int totoffervolchange;    //전체매도총잔량 변경값
	public int diffbidoff; 			//매도총잔량-매수총잔량 증감.	    
	public String accumbidvol;     //누적매수 증감값.
	public String accumbidcnt; 
	public String accumoffervol;     //누적매도 증감값.
	public String accumoffercnt; 
	
	public String mktnm;
	public String industry;
	public String rights;
	
	
    /**
     * Only prepares the packet header; every data field stays null or zero until decoding or a
     * merge fills it.
     */
    public DSO301010_RECV()        		{ 	initPacketHeader(); }
	    
	/**
	 * Reads the packet strictly in sequence from offset 20, in big-endian order, which is the
	 * ByteBuffer default. Text fields are a 2-byte signed length followed by that many bytes,
	 * decoded with the platform default charset. TINT fields take 5 bytes; int and float fields
	 * take 4.
	 */
	@Override
	public void decoding(byte[] packet)   
	{
		// 패킷 헤더(16) 이후 응답부(4)를 건너뛴다.
		cursor = 16;
		try {
			cursor += 4;
			
			short shLen = 0;
			
			/** 종목 단축코드 */

			shLen = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+2)).getShort();
			cursor += 2;
			sCode = new String(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+shLen));
			cursor += shLen;

			/** 종목명 */
			shLen = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+2)).getShort();
			cursor += 2;
			sName = new String(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+shLen));
			cursor += shLen;
	
			/** 체결시간 */
			shLen = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+2)).getShort();
			cursor += 2;
			time = new String(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+shLen));
			cursor += shLen;

			// Quote_DATA
			
			ceiling = new TINT(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+5));
			cursor += 5;
						
			floor = new TINT(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+5));
			cursor += 5;
			
			// Unlike the prices around it, refprice is a plain 4-byte int rather than a 5-byte
			// TINT.
			refprice = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getInt();
			cursor += 4;
			
			avgprice = new TINT(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+5));
			cursor += 5;

			open = new TINT(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+5));
			cursor += 5;
			
			high = new TINT(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+5));
			cursor += 5;

			/** 고가시간 */
			
			shLen = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+2)).getShort();
			cursor += 2;
			hightime = new String(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+shLen));
			cursor += shLen;
			
			low = new TINT(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+5));
			cursor += 5;

			/** 저가시간 */
			
			shLen = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+2)).getShort();
			cursor += 2;
			lowtime = new String(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+shLen));
			cursor += shLen;
			
			
			last = new TINT(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+5));
			cursor += 5;			
			
			change = new TINT(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+5));
			cursor += 5;			

			// rate and turnoverrate are kept as real floats, unlike the counts that follow.
			rate = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getFloat();
			cursor += 4;			

			// A float's raw bits equal the four bytes read as a big-endian int, so the bytes 00 00
			// 03 E8 become the string "1000". Every count stored as a String below uses the same
			// pattern.
			volume = String.valueOf(Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getFloat()));
			cursor += 4;			

			ptvolume = String.valueOf(Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getFloat()));
			cursor += 4;			

			totvolume = String.valueOf(Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getFloat()));
			cursor += 4;			

			priorvolume = String.valueOf(Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getFloat()));
			cursor += 4;			

			
			turnoverrate= ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getFloat();
			cursor += 4;			

			value = String.valueOf(Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getFloat()));
			cursor += 4;	
			
			ptvalue = String.valueOf(Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getFloat()));
			cursor += 4;		
			
			totvalue = String.valueOf(Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getFloat()));
			cursor += 4;		
	
			
			// Extension DATA
			
			
			parvalue = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+2)).getShort();
			cursor += 2;	
			
			/** 상장주식수 */
			liststkqty = String.valueOf(Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+DOUBLE_SIZE)).getFloat()));
			cursor += DOUBLE_SIZE;	

			/** 외국인매수량 */
			forbuyvol = String.valueOf(Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getFloat()));
			cursor += 4;			
			
			/** 외국인매도량 */
			forsellvol = String.valueOf(Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getFloat()));
			cursor += 4;
			
			/** 외국인 보유주식수 */
			fortotroom =  String.valueOf(Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getFloat()));
			cursor += 4;
			
			/** 외국인 가능주식수 */
			forcurroom =  String.valueOf(Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getFloat()));
			cursor += 4;	
			
			/** 공모가 */
			projectopen = new TINT(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+5));
			cursor += 5;
			
			/** 거래정지 관련 */
			shLen = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+2)).getShort();
			cursor += 2;
			controlcode = new String(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+shLen));
			cursor += shLen;

			/** 52주최고 */
			this.high52 = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getInt();
			cursor += 4;	
			
			/** 52주최저 */
			this.low52 = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getInt();
			cursor += 4;	
			
			/** 52주 고점 저점 발생년 배열 */
			int nlen = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+2)).getChar();
				         
			cursor += 2;
			
			for (int idx = 0; idx < nlen; idx++) 
			{
				// Each entry parses itself from the shared packet and reports where it stopped, so
				// entries can differ in length. The cursor must therefore come from getmCursor
				// rather than from a fixed step.
				DSO301010_HL_YEAR year = new DSO301010_HL_YEAR(packet, (int)cursor);
				hlVal.add(year);				
				cursor = year.getmCursor();
			}					
			/** 매수 체결가격 */
			bid = new TINT(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+5));
			cursor += 5;	
			
			/** 매도 체결가격 */
			offer = new TINT(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+5));
			cursor += 5;	
			
			
			/** 매수/매도 통합 Category */
			char step = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+2)).getChar();
			cursor += 2;
			
			for (int idx = 0; idx < step; idx++) {
				// Each level receives only its own 26-byte slice, so the cursor has to be advanced
				// here rather than by DSO301010_B_LOOP.
				byte[] cPriceBuf = ByteUtils.subbytes(packet, (int)cursor, (int)cursor+26);
				DSO301010_B_LOOP loop = new DSO301010_B_LOOP(cPriceBuf);
				this.cPrice.add(loop);
				cursor += 26;	
			}

			
			/** 매수 잔량 */
			totbidvol = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getInt();
			cursor += 4;
			
			/** 매도 잔량 */
			totoffervol = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getInt();
			cursor += 4;
			
			/** 매수 잔량 변경값 */
			totbidvolchange = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getInt();
			cursor += 4;
			
			/** 매도 잔량 변경값 */
			totoffervolchange = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getInt();
			cursor += 4;	
			
			/** 매도 잔량 - 매수 잔량 증감 */
			diffbidoff = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getInt();
			cursor += 4;	
			
			/** 누적매수 증감 */
			accumbidvol = String.valueOf(Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getFloat()));
			cursor += 4;	
			
			/** 누적매수 건수 */
			accumbidcnt = String.valueOf(Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getFloat()));
			cursor += 4;	
			
			/** 누적매도 증감 */
			accumoffervol = String.valueOf(Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getFloat()));
			cursor += 4;	
			
			/** 누적매도 건수 */
			accumoffercnt = String.valueOf(Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+4)).getFloat()));
			cursor += 4;	
			
				
						
			/** MarketNm */
			shLen = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+2)).getShort();
			cursor += 2;
			mktnm = new String(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+shLen));
			cursor += shLen;

			/** Industry */
			shLen = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+2)).getShort();
			cursor += 2;
			industry = new String(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+shLen));
			cursor += shLen;

			/** Rights */
			shLen = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+2)).getShort();
			cursor += 2;
			rights = new String(ByteUtils.subbytes(packet, (int)cursor, (int)cursor+shLen));
			cursor += shLen;
				
			} catch (Exception e) 
			{
				// Errors are only printed and the caller gets no signal that decoding stopped
				// early. Fields before the failing one hold the new values, and fields after it
				// keep their earlier ones.
				e.printStackTrace();
			}
		}
	    
	    
	//////////////////////////////////////////////////
	//            멤버변수 merge 구현부.            //
	//////////////////////////////////////////////////
	public DSO301010_RECV mergeFromAuto(AUTO11 _auto)
	{
		sCode = _auto.ShortCode;
		time = _auto.Time;
		rate = _auto.Rate;
		open = _auto.Open;
		high = _auto.High;
		hightime = _auto.HighTime;
		low = _auto.Low;
		lowtime = _auto.LowTime;
		last = _auto.Last;		
		change = _auto.Change;
		// If any of these three conversions throws, the exception is swallowed and the rest of the
		// block is skipped, so those strings keep their earlier values.
		try{
		volume = Integer.toString(_auto.Volume);
		forbuyvol = Integer.toString(_auto.Forbuyvol);
		forsellvol = Integer.toString(_auto.Forsellvol);
		}catch(Exception e){ }
		
		bid = _auto.Bid;
		offer = _auto.Offer;
		totbidvol = _auto.BidVol;
		totoffervol = _auto.OfferVol;
		offer = _auto.Offer;
		bid = _auto.Bid;
		
		return this;
	}
	
	/**
	 * Applies a real-time AUTO12 update to bid and offer, the remaining-volume totals and their
	 * changes, the cumulative bid and offer strings, projectopen and controlcode, then returns
	 * this.
	 */
	public DSO301010_RECV mergeFromAuto(AUTO12 _auto)
	{
		sCode = _auto.ShortCode;
		time = _auto.Time;
		bid = _auto.Bid;
		offer = _auto.Offer;
		totbidvol = _auto.TotBidVol;
		totbidvolchange = _auto.TotBidVolChange;
		totoffervol = _auto.TotOfferVol;
		totoffervolchange = _auto.TotOfferVolChange;
		diffbidoff = _auto.DiffBidOffer;
		accumbidcnt = Integer.toString(_auto.Accumbidcnt);
		accumbidvol = Integer.toString(_auto.Accumbidvol);
		accumoffercnt = Integer.toString(_auto.Accumoffercnt);
		accumoffervol = Integer.toString(_auto.Accumoffervol);
		projectopen = _auto.ProjectOpen;
		controlcode = _auto.ControlCode;
		
		// Only the first three levels are synced, and each only when both lists reach that index.
		// With five decoded levels and an update listing two, levels 0 and 1 change and levels 2
		// to 4 keep their values. No level is ever added, so an empty cPrice stays empty.
		if(cPrice.size() > 0 &&_auto.list.size() > 0)
		{			
			cPrice.get(0).bid = _auto.list.get(0).Bid;
			cPrice.get(0).bVol = _auto.list.get(0).BidVol;
			cPrice.get(0).bVolChg = _auto.list.get(0).BidVolChange;
			cPrice.get(0).offer = _auto.list.get(0).Offer;
			cPrice.get(0).oVol = _auto.list.get(0).OfferVol;
			cPrice.get(0).oVolChg = _auto.list.get(0).OfferVolChange;
		}
	
		if(cPrice.size() > 1 && _auto.list.size() > 1)
		{			
			cPrice.get(1).bid = _auto.list.get(1).Bid;
			cPrice.get(1).bVol = _auto.list.get(1).BidVol;
			cPrice.get(1).bVolChg = _auto.list.get(1).BidVolChange;
			cPrice.get(1).offer = _auto.list.get(1).Offer;
			cPrice.get(1).oVol = _auto.list.get(1).OfferVol;
			cPrice.get(1).oVolChg = _auto.list.get(1).OfferVolChange;
		}
		
		if(cPrice.size() > 2 && _auto.list.size() > 2)		{
			cPrice.get(2).bid = _auto.list.get(2).Bid;
			cPrice.get(2).bVol = _auto.list.get(2).BidVol;
			cPrice.get(2).bVolChg = _auto.list.get(2).BidVolChange;
			cPrice.get(2).offer = _auto.list.get(2).Offer;
			cPrice.get(2).oVol = _auto.list.get(2).OfferVol;
			cPrice.get(2).oVolChg = _auto.list.get(2).OfferVolChange;
		}
		
		return this;
	}
}
