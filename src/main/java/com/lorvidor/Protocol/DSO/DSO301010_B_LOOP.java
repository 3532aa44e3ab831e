/*
 * Parses one 26-byte bid/offer level from a buffer that must start exactly at that level. The
 * layout is a 5-byte bid price, two 4-byte big-endian bid volume integers, a 5-byte offer price
 * and two 4-byte offer volume integers. That adds up to 5+4+4+5+4+4 = 26 bytes, matching
 * DSO301010_B_LOOP_SIZE.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO301010_B_LOOP extends JPacket {
   /**
    * - 호가 Repeated struc -
    */
   public static final int DSO301010_B_LOOP_SIZE = 26;

   /**
    * The bid price covers bytes 0 to 4 and the offer price covers bytes 13 to 17.
    */
   public TINT bid;
   public TINT offer;
   public int bVol;            //매수잔량
   public int bVolChg;         //매수잔량증감
   public int oVol;            //매도잔량
   public int oVolChg;         //매도잔량증감

   /**
    * The caller must slice aBuff so that index 0 is the first byte of this level.
    */
   public DSO301010_B_LOOP(byte aBuff[]) {
      int cur_pos = 0;

      //매수호가..5byte
      bid = new TINT(ByteUtils.subbytes(aBuff, cur_pos, cur_pos + 5));
      // The cursor is local, so the caller advances its own position by DSO301010_B_LOOP_SIZE.
      cur_pos += 5;

      //매수잔량..4byte
      bVol = ByteBuffer.wrap(ByteUtils.subbytes(aBuff, cur_pos, cur_pos + 4)).getInt();
      cur_pos += 4;

      //매수잔량증감..4byte
      bVolChg = ByteBuffer.wrap(ByteUtils.subbytes(aBuff, cur_pos, cur_pos + 4)).getInt();
      cur_pos += 4;

      //매도호가..5byte
      offer = new TINT(ByteUtils.subbytes(aBuff, cur_pos, cur_pos + 5));
      cur_pos += 5;

      //매도잔량..4byte
      oVol = ByteBuffer.wrap(ByteUtils.subbytes(aBuff, cur_pos, cur_pos + 4)).getInt();
      cur_pos += 4;

      //매도잔량증감..4byte
      oVolChg = ByteBuffer.wrap(ByteUtils.subbytes(aBuff, cur_pos, cur_pos + 4)).getInt();
   }
}
