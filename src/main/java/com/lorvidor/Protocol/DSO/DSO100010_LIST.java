/*
 * Decodes one group record from a received byte array starting at a given offset: a 2-byte length
 * and a group number, a 2-byte length and a group name, a 4-byte stock count, a 2-byte word that
 * is skipped, then that many 12-byte stock codes. The cursor ends just past the record, so
 * getPassByte tells a caller where the next record in the same array begins.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO100010_LIST extends JPacket {
	public String grpno;
	public String grpnm;
	public int stkcnt;
	public ArrayList<String> stklist = new ArrayList<String>();
	/**
	 * Read position in the source array; it stays 0 for objects made by the value constructor, so
	 * getPassByte only means something after parsing.
	 */
	private long cursor = 0L;

	public DSO100010_LIST(byte[] bytearray, long passByte) {
		cursor = passByte;

		// Lengths are read with big-endian getChar, an unsigned 16-bit value, so a name takes 0 to
		// 65535 bytes; bytes 00 05 give a 5-byte group number.
		char grpnoSize = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int)cursor, (int)cursor + 2)).getChar();
		cursor = cursor + 2L;
		JNSNumber bytegrpno = new JNSNumber(new byte[grpnoSize], JNSNumber.FORMAT.FM_FIXED_STRING);
		bytegrpno.setJNSNumberWith(ByteUtils.subbytes(bytearray, (int)cursor, (int)cursor + grpnoSize), JNSNumber.FORMAT.FM_FIXED_STRING);
		grpno = (String)bytegrpno.getValue();
		cursor = cursor + grpnoSize;

		char grpnmSize = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int)cursor, (int)cursor + 2)).getChar();
		cursor = cursor + 2L;
		JNSNumber bytegrpnm = new JNSNumber(new byte[grpnmSize], JNSNumber.FORMAT.FM_FIXED_STRING);
		bytegrpnm.setJNSNumberWith(ByteUtils.subbytes(bytearray, (int)cursor, (int)cursor + grpnmSize), JNSNumber.FORMAT.FM_FIXED_STRING);
		grpnm = (String)bytegrpnm.getValue();
		cursor = cursor + grpnmSize;

		// The count read here drives the loop below: a count of 3 consumes 36 bytes, moving the
		// cursor from c to c + 36.
		stkcnt = ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int)cursor, (int)cursor + 4)).getInt();
		cursor = cursor + 4L;

		// the stock list size is read but not used; stkcnt drives the loop
		ByteBuffer.wrap(ByteUtils.subbytes(bytearray, (int)cursor, (int)cursor + 2)).getChar();
		cursor = cursor + 2L;

		for (int i = 0; i < stkcnt; i++) {
			JNSNumber bytestk = new JNSNumber(new byte[12], JNSNumber.FORMAT.FM_FIXED_STRING);
			bytestk.setJNSNumberWith(ByteUtils.subbytes(bytearray, (int)cursor, (int)cursor + 12), JNSNumber.FORMAT.FM_FIXED_STRING);
			// Each 12-byte code is trimmed, so padding at either end is dropped, and stklist keeps
			// the order the codes arrived in.
			stklist.add(((String)bytestk.getValue()).trim());
			cursor = cursor + 12L;
		}

	}

	public DSO100010_LIST(String grpno, String grpnm, int stkcnt, ArrayList<String> stklist) {
		this.grpno = grpno;
		this.grpnm = grpnm;
		this.stkcnt = stkcnt;
		// The list reference is stored as given, so later changes the caller makes to that list
		// show up here.
		this.stklist = stklist;
	}
	
	public long getPassByte(){
		return this.cursor;
	}

	public String getGrpno() {
		return this.grpno;
	}

	public String getGrpnm() {
		return this.grpnm;
	}

	public int getStkcnt() {
		return this.stkcnt;
	}

	public ArrayList<String> getStklist() {
		return this.stklist;
	}

	public void setGrpno(String grpno) {
		this.grpno = grpno;
	}

	public void setGrpnm(String grpnm) {
		this.grpnm = grpnm;
	}

	public void setStkcnt(int stkcnt) {
		this.stkcnt = stkcnt;
	}

	public void setStklist(ArrayList<String> stklist) {
		this.stklist = stklist;
	}

}
