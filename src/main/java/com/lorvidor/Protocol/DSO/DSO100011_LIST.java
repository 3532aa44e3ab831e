/*
 * Builds the outgoing request that carries a group and its stock codes, taking every value from a
 * parsed DSO100010_LIST. getDecodeSendByte registers fields in wire order through
 * addParameterWithName and then calls build to serialize them. The order is a one-byte proc flag,
 * then for each name a 2-byte size, the text and a 2-byte trailing word, then a 4-byte stock
 * count, a 2-byte list size, the 12-byte codes and a final trailing word.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class DSO100011_LIST extends JPacket{
	private String TAG = "DSO100011";
	
	public String grpno;
	public String grpnm;
	public int stkcnt;
	public ArrayList<String> stklist = new ArrayList<String>();
	/**
	 * Starts as 'I' and has no setter, so packets built here send that flag unless the public
	 * field is assigned directly before getDecodeSendByte.
	 */
	public byte proc = 'I';
	public byte getProc() {
		return proc;
	}

	/**
	 * The stock list reference is shared with the source object, so both see the same codes.
	 */
	public DSO100011_LIST(DSO100010_LIST list) {
		grpno = list.getGrpno();
		grpnm = list.getGrpnm();
		stkcnt = list.getStkcnt();
		stklist = list.getStklist();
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
	
	public byte[] getDecodeSendByte() {
		JNSNumber nproc = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE_ARRAY);
		nproc.setJNSNumberWith(new byte[] { proc }, JNSNumber.FORMAT.FM_BYTE_ARRAY);
		addParameterWithName("proc", nproc, JNSNumber.FORMAT.FM_BYTE_ARRAY, 1);

		JNSNumber ngrpnoSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// The size word counts the text plus the 2-byte trailing word after it; for grpno "G01" it
		// holds 5. length() counts chars, so it matches the encoded byte count only when each char
		// encodes to one byte.
		ngrpnoSize.setJNSNumberWith(grpno.length() + 2, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("grpnoSize", ngrpnoSize, JNSNumber.FORMAT.FM_WORD, 2);

		// grpno and grpnm must be non-null, because length() is called on them.
		JNSNumber ngrpno = new JNSNumber(new byte[grpno.length()], JNSNumber.FORMAT.FM_STRING);
		ngrpno.setJNSNumberWith(grpno, JNSNumber.FORMAT.FM_STRING);
		addParameterWithName("grpno", ngrpno, JNSNumber.FORMAT.FM_STRING, grpno.length());

		JNSNumber ngrpnoSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		ngrpnoSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("grpnoSuffix", ngrpnoSuffix, JNSNumber.FORMAT.FM_WORD, 2);

		JNSNumber ngrpnmSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		ngrpnmSize.setJNSNumberWith(grpnm.length() + 2, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("grpnmSize", ngrpnmSize, JNSNumber.FORMAT.FM_WORD, 2);

		JNSNumber ngrpnm = new JNSNumber(new byte[grpnm.length()], JNSNumber.FORMAT.FM_STRING);
		ngrpnm.setJNSNumberWith(grpnm, JNSNumber.FORMAT.FM_STRING);
		addParameterWithName("grpnm", ngrpnm, JNSNumber.FORMAT.FM_STRING, grpnm.length());

		JNSNumber ngrpnmSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		ngrpnmSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("grpnmSuffix", ngrpnmSuffix, JNSNumber.FORMAT.FM_WORD, 2);

		JNSNumber nstkcnt = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
		// The count is written from stkcnt, not stklist.size(), so the count sent and the number
		// of codes sent agree only if the caller kept the two in step.
		nstkcnt.setJNSNumberWith(stkcnt, JNSNumber.FORMAT.FM_LONG);
		addParameterWithName("stkcnt", nstkcnt, JNSNumber.FORMAT.FM_LONG, 4);

		JNSNumber nstklistSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// The list size covers every code plus the trailing word: three codes give 3 * 12 + 2 =
		// 38.
		nstklistSize.setJNSNumberWith(stklist.size() * 12 + 2, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("stklistSize", nstklistSize, JNSNumber.FORMAT.FM_WORD, 2);

		for (int i = 0; i < stklist.size(); i++) {
			JNSNumber nstklist = new JNSNumber(new byte[12], JNSNumber.FORMAT.FM_FIXED_STRING);
			// Each code goes into a fixed 12-byte slot, so every code shifts the following fields
			// by exactly 12 bytes.
			nstklist.setJNSNumberWith(stklist.get(i), JNSNumber.FORMAT.FM_FIXED_STRING);
			addParameterWithName("stklist " + i, nstklist, JNSNumber.FORMAT.FM_FIXED_STRING, 12);
		}

		JNSNumber nstklistSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		nstklistSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("stklistSuffix", nstklistSuffix, JNSNumber.FORMAT.FM_WORD, 2);

		// On an encoding failure the stack trace is printed and null is returned, so callers must
		// check for null before sending.
		try {
			return build();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}


}
