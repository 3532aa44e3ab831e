/*
 * Decodes one stock quote record from a byte array at a given offset, and can merge a newer update
 * into a fresh copy. The parsing constructor reads a fixed sequence: a length-prefixed name, then
 * a run of 4-byte big-endian ints and 5-byte TINT values for the price fields, further counters,
 * and three levels of bid and offer prices with volumes. mCursor ends past the record, so
 * getPassByte gives where the next record starts. mergeFromAuto returns a new object that takes
 * the headline quote fields from an AUTO11 and keeps the counters and depth levels of this one.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO100012_LIST extends JPacket {
	public String sname;
	public TINT last;
	public TINT change;
	public float rate;
	public int volume;
	public int money;
	public int bid;
	public int bidvol;
	public int offer;
	public int offervol;
	public TINT open;
	public TINT high;
	public TINT low;
	public int nnmua;
	public int nnban;
	public int offerorders;
	public int bidorders;
	public TINT bid1;
	public int bvol1;
	public TINT offer1;
	public int ovol1;
	public TINT bid2;
	public int bvol2;
	public TINT offer2;
	public int ovol2;
	public TINT bid3;
	public int bvol3;
	public TINT offer3;
	public int ovol3;
	public int totoffervolume;
	public int totbidvolume;

	/**
	 * Read position; it is 0 for objects built by the no-arg constructor or by mergeFromAuto.
	 */
	private long mCursor = 0L;

	/**
	 * mergeFromAuto uses this to make an empty object that it then fills field by field; any field
	 * it does not set stays null or 0.
	 */
	public DSO100012_LIST() {

	}

	public DSO100012_LIST(byte[] bytearray, long passByte) {
		mCursor = passByte;

		// Unsigned 16-bit big-endian length of the name bytes that follow.
		char snameSize = ByteBuffer.wrap(ByteUtils.subbytes(bytearray,
				(int) mCursor, (int) mCursor + 2)).getChar();
		mCursor = mCursor + 2L;
		JNSNumber bytesname = new JNSNumber(new byte[snameSize],
				JNSNumber.FORMAT.FM_FIXED_STRING);
		bytesname.setJNSNumberWith(ByteUtils.subbytes(bytearray,
				(int) mCursor, (int) mCursor + snameSize), JNSNumber.FORMAT.FM_FIXED_STRING);
		sname = (String) bytesname.getValue();
		// keep only the part before the first '/'
		int i = sname.indexOf("/");
		if(i != -1) {
			sname = sname.substring(0, i).trim();
		}
		// The cursor advances by the full prefixed length, not by the shortened name, so the next
		// field still lines up.
		mCursor = mCursor + snameSize;

		
		// Price-like fields take 5 raw bytes handed to TINT, while count fields take 4; reading
		// either with the wrong width shifts every later field.
		byte[] byte5 = ByteUtils.subbytes(bytearray, (int) mCursor,
				(int) mCursor + 5);
		last = new TINT(byte5);
		mCursor = mCursor + 5L;
		byte5 = ByteUtils.subbytes(bytearray, (int) mCursor, (int) mCursor + 5);
		change = new TINT(byte5);
		mCursor = mCursor + 5L;
		// getFloat reads a 4-byte big-endian IEEE 754 value.
		rate = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int) mCursor, (int) mCursor + 4)).getFloat();
		mCursor = mCursor + 4L;
		volume = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int) mCursor,(int) mCursor + 4)).getInt();
		mCursor = mCursor + 4L;
		money = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int) mCursor, (int) mCursor + 4)).getInt();
		mCursor = mCursor + 4L;
		bid = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int) mCursor,(int) mCursor + 4)).getInt();
		mCursor = mCursor + 4L;
		bidvol = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int) mCursor,(int) mCursor + 4)).getInt();
		mCursor = mCursor + 4L;
		offer = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int) mCursor,(int) mCursor + 4)).getInt();
		mCursor = mCursor + 4L;
		offervol = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int) mCursor,(int) mCursor + 4)).getInt();
		mCursor = mCursor + 4L;
		byte5 = ByteUtils.subbytes(bytearray, (int) mCursor, (int) mCursor + 5);
		open = new TINT(byte5);
		mCursor = mCursor + 5L;
		byte5 = ByteUtils.subbytes(bytearray, (int) mCursor, (int) mCursor + 5);
		high = new TINT(byte5);
		mCursor = mCursor + 5L;
		byte5 = ByteUtils.subbytes(bytearray, (int) mCursor, (int) mCursor + 5);
		low = new TINT(byte5);
		mCursor = mCursor + 5L;
		nnmua = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int) mCursor, (int) mCursor + 4)).getInt();
		mCursor = mCursor + 4L;
		nnban = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int) mCursor, (int) mCursor + 4)).getInt();
		mCursor = mCursor + 4L;
		// The wire order here puts totoffervolume and totbidvolume before offerorders and
		// bidorders, unlike the field declarations, and it is the wire order that must be kept.
		totoffervolume = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int) mCursor, (int) mCursor + 4)).getInt();
		mCursor = mCursor + 4L;
		totbidvolume = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int) mCursor, (int) mCursor + 4)).getInt();
		mCursor = mCursor + 4L;
		offerorders = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int) mCursor, (int) mCursor + 4)).getInt();
		mCursor = mCursor + 4L;
		bidorders = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int) mCursor, (int) mCursor + 4)).getInt();
		mCursor = mCursor + 4L;
		// Three depth levels follow; each one is a 5-byte bid, a 4-byte volume, a 5-byte offer and
		// a 4-byte volume, which is 18 bytes per level and 54 for all three.
		byte5 = ByteUtils.subbytes(bytearray, (int) mCursor, (int) mCursor + 5);
		bid1 = new TINT(byte5);
		mCursor = mCursor + 5L;
		bvol1 = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int) mCursor,(int) mCursor + 4)).getInt();
		mCursor = mCursor + 4L;
		byte5 = ByteUtils.subbytes(bytearray, (int) mCursor, (int) mCursor + 5);
		offer1 = new TINT(byte5);
		mCursor = mCursor + 5L;
		ovol1 = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int) mCursor,(int) mCursor + 4)).getInt();
		mCursor = mCursor + 4L;
		byte5 = ByteUtils.subbytes(bytearray, (int) mCursor, (int) mCursor + 5);
		bid2 = new TINT(byte5);
		mCursor = mCursor + 5L;
		bvol2 = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int) mCursor,(int) mCursor + 4)).getInt();
		mCursor = mCursor + 4L;
		byte5 = ByteUtils.subbytes(bytearray, (int) mCursor, (int) mCursor + 5);
		offer2 = new TINT(byte5);
		mCursor = mCursor + 5L;
		ovol2 = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int) mCursor,(int) mCursor + 4)).getInt();
		mCursor = mCursor + 4L;
		byte5 = ByteUtils.subbytes(bytearray, (int) mCursor, (int) mCursor + 5);
		bid3 = new TINT(byte5);
		mCursor = mCursor + 5L;
		bvol3 = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int) mCursor,(int) mCursor + 4)).getInt();
		mCursor = mCursor + 4L;
		byte5 = ByteUtils.subbytes(bytearray, (int) mCursor, (int) mCursor + 5);
		offer3 = new TINT(byte5);
		mCursor = mCursor + 5L;
		ovol3 = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int) mCursor,(int) mCursor + 4)).getInt();
		mCursor = mCursor + 4L;
	}

	/**
	 * Past the name, the record is always 131 bytes, so with a 10-byte name this returns passByte
	 * + 2 + 10 + 131 = passByte + 143.
	 */
	public long getPassByte() {
		return mCursor;
	}
	
	/**
	 * This object is left unchanged. Bid and Offer are unwrapped into ints with getValue, while
	 * the other prices keep the same TINT objects, shared rather than copied. offerorders,
	 * bidorders, totoffervolume and totbidvolume are not set, so they are 0 in the result.
	 */
	public DSO100012_LIST mergeFromAuto(AUTO11 auto11) {
		DSO100012_LIST list = new DSO100012_LIST();
		list.sname 	=  auto11.ShortCode;
		list.last 	=  auto11.Last;
		list.change =  auto11.Change;
		list.rate 	=  auto11.Rate;
		list.volume =  auto11.Volume;
		list.money 	=  auto11.Value;
		list.bid 	=  auto11.Bid.getValue();
		list.bidvol	=  auto11.BidVol;
		list.offer	=  auto11.Offer.getValue();
		list.offervol= auto11.OfferVol;
		list.open	=  auto11.Open;
		list.high	=  auto11.High;
		list.low 	=  auto11.Low;

		// These counters and the three depth levels come from this object, not from auto11, so
		// they keep their last parsed values until a full record is decoded again.
		list.nnmua 	= this.nnmua;
		list.nnban	= this.nnban;

		list.bid1	= this.bid1; 
		list.bvol1 	= this.bvol1;
		list.offer1	= this.offer1;
		list.ovol1	= this.ovol1;

		list.bid2	= this.bid2; 
		list.bvol2 	= this.bvol2;
		list.offer2	= this.offer2;
		list.ovol2	= this.ovol2;

		list.bid3	= this.bid3; 
		list.bvol3 	= this.bvol3;
		list.offer3	= this.offer3;
		list.ovol3	= this.ovol3;
		return list;
	}
}
