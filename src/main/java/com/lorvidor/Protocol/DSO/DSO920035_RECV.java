package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 증여 내역 조회 수신 결과 Class
 * <p>
 */

public class DSO920035_RECV extends DSO {

	public int listcnt;
	public ArrayList<DSO920035_LIST> list = new ArrayList<>();
	private byte next;
	public DSO920035_STATUS dso_status;

	public byte getNext() {
		return this.next;
	}

	/**
	 * After the 16-byte header and 4 skipped bytes come a 4-byte listcnt, a 2-byte entry count,
	 * the entries, and then a 1-byte flag.
	 */
	public void decoding( byte[] result ) {
		/** main header */
		cursor = 16;

		// A failure part-way through leaves no partial entries and no next page.
		try {
			cursor += 4;
			listcnt = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) cursor, (int) cursor + 4)).getInt();
			cursor += 4;
			char msgsize = ByteBuffer.wrap(ByteUtils.subbytes(result, (int)cursor, (int)cursor+2)).getChar();
			cursor += 2;
			// The loop runs once per the 2-byte count. Each entry starts where the previous one
			// ended.
			for(int i = 0; i < msgsize; i++) {
				DSO920035_LIST temp = new DSO920035_LIST(result, cursor);
				list.add(temp);
				cursor = temp.getPassByte();
			}
			this.next = result[(int) cursor];
			cursor += 1;
			// Only a flag of 1 means a status block follows. Otherwise dso_status stays null.
			if (this.next == 1) {
				this.dso_status = new DSO920035_STATUS(result, cursor);
			}
		} catch (Exception e) {
			list.clear();
			next = 0;
			dso_status = null;
		}
	}

}  //End Class DSO920035_RECV
