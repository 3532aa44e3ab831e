/*
 * Reads the 52-week high and low block, starting at a caller-given offset inside a larger buffer.
 * It reads a 4-byte high, a length-prefixed high date, a 4-byte low and a length-prefixed low
 * date. getmCursor then reports where the block ended, so the caller can keep parsing from there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO301010_HL_YEAR extends JPacket {
   /**
    * The block takes 12 bytes plus both date lengths. It equals 32 only when the two dates total
    * 20 bytes, for example 10 bytes each.
    */
   public static final int DSO301010_HL_YEAR_SIZE = 32;

   public int high;          //52주최고가
   public String highday;    //52주최고가거래일
   public int low;           //52주최저가
   public String lowday;     //52주최저가거래일
   //---------------------------------------------
   private int mCursor = 0;
   //---------------------------------------------
   public DSO301010_HL_YEAR(byte[] aBuff, int abcursor) {
      // Offsets are absolute within aBuff, unlike DSO301010_B_LOOP, which starts at index 0.
      mCursor = abcursor;

      //52주최고가
      high = ByteBuffer.wrap(ByteUtils.subbytes(aBuff, mCursor, mCursor + 4)).getInt();
      mCursor += 4;

      //52주최고가거래일
      short len = ByteBuffer.wrap(ByteUtils.subbytes(aBuff, (int) mCursor, (int) (mCursor + 2))).getShort();
      // The date length is a signed 2-byte value, and the date bytes are decoded with the platform
      // default charset.
      mCursor += 2;
      highday = new String((byte[]) ByteUtils.subbytes(aBuff, (int) mCursor, (int) (mCursor + len)));
      mCursor += len;

      //52주최저가
      low = ByteBuffer.wrap(ByteUtils.subbytes(aBuff, mCursor, mCursor + 4)).getInt();
      mCursor += 4;

      //52주최저가거래일
      len = ByteBuffer.wrap(ByteUtils.subbytes((byte[]) aBuff, (int) mCursor, (int) (mCursor + 2))).getShort();
      mCursor += 2;
      lowday = new String((byte[]) ByteUtils.subbytes((byte[]) aBuff, (int) mCursor, (int) (mCursor + len)));
      mCursor += len;
   }

   /**
    * Returns the offset just past lowday, which is abcursor plus 12 plus both date lengths.
    */
   public long getmCursor() {
      return this.mCursor;
   }
}
