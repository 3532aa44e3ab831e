/*
 * Decodes one response message into a list of per-symbol quote records, and also keeps the last
 * record's values in this object's own fields. After the base class decoding runs, the method
 * skips 4 bytes and reads a 2-byte record count. It then reads each record field by field, moving
 * the shared cursor. A trailing 4-byte next value and a length-prefixed status string follow the
 * records. All multi-byte numbers are read big-endian, since ByteBuffer.wrap uses that order by
 * default.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO110010_RECV extends DSO {
	/**
	 * The scalar fields from here down are overwritten by every loop pass, so once decoding ends
	 * they hold the last record's values. When the count is zero they keep whatever they held
	 * before.
	 */
	public String accumbidcnt;
	public String accumbidvol;
	public String accumoffercnt;
	public String accumoffervol;
	public TINT avgprice;
	public TINT bid1;
	public TINT bid2;
	public TINT bid3;
	public String bvol1;
	public String bvol2;
	public String bvol3;
	public TINT ceiling;
	public TINT change;
	public String controlcode;
	public String curweight;
	/**
	 * Holds one DSO110010_LIST per record, in wire order, and is replaced with a new list on each
	 * decoding call.
	 */
	public ArrayList<DSO110010_LIST> datalist;
	public TINT floor;
	public String forbuyvol;
	public String forsellvol;
	public TINT high;
	public TINT last;
	public TINT low;
	public String matchvol;
	/**
	 * Set from the 4-byte integer that follows the last record.
	 */
	public int next;
	public TINT offer1;
	public TINT offer2;
	public TINT offer3;
	public TINT open;
	public String ovol1;
	public String ovol2;
	public String ovol3;
	public TINT projectopen;
	public String ptvolume;
	public String rate;
	public String refprice;
	public String status;
	public String stkcd;
	public String totceilingqtty;
	public String totvolume;
	public String volume;
	/**
	 * Width of each of the two 8-byte doubles read at the end of a record.
	 */
	private int DOUBLE_SIZE = 8;
	private int NEXT_SIZE = 4;

  @Override
	public void decoding(byte buf[]) {
		// Every read below starts from the cursor as the base class decoding leaves it.
		super.decoding(buf);
		try {
			// These 4 bytes are stepped over without being read.
			cursor += 4;// 4bytes 무시
			datalist = new ArrayList<DSO110010_LIST>();
			// The count is read as a char, so it is an unsigned 16-bit value from 0 to 65535. A
			// count of zero skips the loop, and next is then read straight after these 2 bytes.
			char len = ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 2))).getChar();
			cursor += 2;
			for (int i = 0; i < len; i++) {
				DSO110010_LIST argBase = new DSO110010_LIST();
				// Strings are sent as a signed 2-byte length followed by that many bytes, decoded
				// with the platform default charset.
				short stkcdLen = ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 2)))
						.getShort();
				cursor += 2;
				argBase.stkcd = new String(
						ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + stkcdLen)));
				cursor += stkcdLen;
				// Each TINT field takes 5 bytes. Its value goes both to this object's field and to
				// the current record.
				ceiling = new TINT(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 5)));
				cursor += 5;
				argBase.ceiling = ceiling;
				floor = new TINT(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 5)));
				cursor += 5;
				argBase.floor = floor;
				// Four-byte integers are kept as their decimal text, for example 0x000003E8
				// becomes "1000".
				refprice = String.valueOf(
						ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 4)))
								.getInt());
				cursor += 4;
				argBase.refprice = refprice;
				avgprice = new TINT(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 5)));
				cursor += 5;
				argBase.avgprice = avgprice;
				open = new TINT(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 5)));
				cursor += 5;
				argBase.open = open;
				high = new TINT(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 5)));
				cursor += 5;
				argBase.high = high;
				low = new TINT(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 5)));
				cursor += 5;
				argBase.low = low;
				last = new TINT(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 5)));
				cursor += 5;
				argBase.last = last;
				change = new TINT(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 5)));
				cursor += 5;
				argBase.change = change;
				// Unlike the neighbouring 4-byte fields, rate is decoded as an IEEE float, so its
				// text looks like "1.5".
				rate = String.valueOf(
						ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 4)))
								.getFloat());
				cursor += 4;
				argBase.rate = rate;
				matchvol = String.valueOf(
						ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 4)))
								.getInt());
				cursor += 4;
				argBase.matchvol = matchvol;
				volume = String.valueOf(
						ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 4)))
								.getInt());
				cursor += 4;
				argBase.volume = volume;
				ptvolume = String.valueOf(
						ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 4)))
								.getInt());
				cursor += 4;
				argBase.ptvolume = ptvolume;
				totvolume = String.valueOf(
						ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 4)))
								.getInt());
				cursor += 4;
				argBase.totvolume = totvolume;
				bid1 = new TINT(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 5)));
				cursor += 5;
				argBase.bid1 = bid1;
				bvol1 = String.valueOf(
						ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 4)))
								.getInt());
				cursor += 4;
				argBase.bvol1 = bvol1;
				offer1 = new TINT(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 5)));
				cursor += 5;
				argBase.offer1 = offer1;
				ovol1 = String.valueOf(
						ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 4)))
								.getInt());
				cursor += 4;
				argBase.ovol1 = ovol1;
				bid2 = new TINT(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 5)));
				cursor += 5;
				argBase.bid2 = bid2;
				bvol2 = String.valueOf(
						ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 4)))
								.getInt());
				cursor += 4;
				argBase.bvol2 = bvol2;
				offer2 = new TINT(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 5)));
				cursor += 5;
				argBase.offer2 = offer2;
				ovol2 = String.valueOf(
						ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 4)))
								.getInt());
				cursor += 4;
				argBase.ovol2 = ovol2;
				bid3 = new TINT(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 5)));
				cursor += 5;
				argBase.bid3 = bid3;
				bvol3 = String.valueOf(
						ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 4)))
								.getInt());
				cursor += 4;
				argBase.bvol3 = bvol3;
				offer3 = new TINT(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 5)));
				cursor += 5;
				argBase.offer3 = offer3;
				ovol3 = String.valueOf(
						ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 4)))
								.getInt());
				cursor += 4;
				argBase.ovol3 = ovol3;
				accumbidvol = String.valueOf(
						ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 4)))
								.getInt());
				cursor += 4;
				argBase.accumbidvol = accumbidvol;
				accumbidcnt = String.valueOf(
						ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 4)))
								.getInt());
				cursor += 4;
				argBase.accumbidcnt = accumbidcnt;
				accumoffervol = String.valueOf(
						ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 4)))
								.getInt());
				cursor += 4;
				argBase.accumoffervol = accumoffervol;
				accumoffercnt = String.valueOf(
						ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 4)))
								.getInt());
				cursor += 4;
				argBase.accumoffercnt = accumoffercnt;
				projectopen = new TINT(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 5)));
				cursor += 5;
				argBase.projectopen = projectopen;
				// The second length-prefixed string in the record, read the same way as stkcd.
				short controlcodeLen = ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 2)))
						.getShort();
				cursor += 2;
				argBase.controlcode = new String(
						ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + controlcodeLen)));
				cursor += controlcodeLen;
				forbuyvol = String.valueOf(
						ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 4)))
								.getInt());
				cursor += 4;
				argBase.forbuyvol = forbuyvol;
				forsellvol = String.valueOf(
						ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 4)))
								.getInt());
				cursor += 4;
				argBase.forsellvol = forsellvol;
				// The final two values are 8-byte doubles, stored as text such as "12.0".
				totceilingqtty = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor,
						(int) (this.cursor + DOUBLE_SIZE))).getDouble());
				cursor += DOUBLE_SIZE;
				argBase.totceilingqtty = totceilingqtty;

				curweight = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor,
						(int) (this.cursor + DOUBLE_SIZE))).getDouble());
				cursor += DOUBLE_SIZE;
				argBase.curweight = curweight;
				// The record is added before the 8-byte skip, so a buffer that ends inside that
				// skip still keeps this record.
				datalist.add(argBase);
				// A record takes 15 TINTs times 5, plus 18 four-byte values, 2 two-byte lengths, 2
				// doubles and these 8 bytes, which is 175 bytes plus both string lengths. With a
				// 3-byte stkcd and a 1-byte controlcode, that is 179 bytes.
				cursor += 8; // 8bytes 무시
			}
			// Read only after all len records, so a miscounted record length shifts this value and
			// the status string too.
			this.next = ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + NEXT_SIZE))).getInt();
			cursor += NEXT_SIZE;

			// The status string has the same 2-byte length prefix as the per-record strings.
			short statusLen = ByteBuffer.wrap(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + 2)))
					.getShort();
			cursor += 2;
			this.status = new String(ByteUtils.subbytes((byte[]) buf, (int) this.cursor, (int) (this.cursor + statusLen)));
			cursor += statusLen;

		} catch (Exception e) {
			// Any failure stops decoding at that point. Records added so far stay in datalist, and
			// the fields keep their partial values.
			e.printStackTrace();
		}
	}

}
