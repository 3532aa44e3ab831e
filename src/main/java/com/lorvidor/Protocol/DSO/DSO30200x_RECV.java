/*
 * Decodes a response body into a value/date pair for the high and one for the low, a counted list
 * of DSO30200x_LIST records, a one-byte next flag and a four-byte status. Reading moves the
 * inherited cursor. Each record constructor takes that cursor and hands its end back through
 * getPassByte, so the next record starts where the last one ended. Any exception, such as reading
 * past the array, is printed and stops decoding, leaving the fields read so far and a partly
 * filled list.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO30200x_RECV extends DSO38002x_RECV {

	private ArrayList<DSO30200x_LIST> mDso302001_LISTs = null;
	
	private static final String TAG = DSO30200x_RECV.class.getSimpleName();

	public DSO30200x_RECV(boolean debug) {
		super(debug);
		// The list is created once and only appended to, so decoding twice into the same object
		// adds to the same records.
		mDso302001_LISTs = new ArrayList<DSO30200x_LIST>();
	}

	@Override
	protected void decodeContent(byte[] bs) {
		try {
			// Skips four bytes before the first field.
			cursor += 4;
			byte[] high_250_ = ByteUtils.subbytes(bs, (int)cursor, (int)cursor + 4);
			// The four-byte big-endian int is kept as decimal text; for example, 00 00 30 39 gives
			// "12345".
			high_250 = Integer.toString(ByteBuffer.wrap(high_250_).getInt());
			cursor += 4;
			
			byte[] high_250_dayLen_ = ByteUtils.subbytes(bs, (int)cursor, (int)cursor + 2);
			cursor += 2;
			int high_250_dayLen = ByteBuffer.wrap(high_250_dayLen_).getChar();
			byte[] high_250_day_ = ByteUtils.subbytes(bs, (int)cursor, (int)cursor + high_250_dayLen);
			high_250_day = new String(high_250_day_);
			cursor += high_250_dayLen;
			
			byte[] low_250_ = ByteUtils.subbytes(bs, (int)cursor, (int)cursor + 4);
			low_250 = Integer.toString(ByteBuffer.wrap(low_250_).getInt());
			cursor += 4;
			
			byte[] low_250_dayLen_ = ByteUtils.subbytes(bs, (int)cursor, (int)cursor + 2);
			cursor += 2;
			int low_250_dayLen = ByteBuffer.wrap(low_250_dayLen_).getChar();
			byte[] low_250_day_ = ByteUtils.subbytes(bs, (int)cursor, (int)cursor + low_250_dayLen);
			low_250_day = new String(low_250_day_);
			cursor += low_250_dayLen;
			
			byte [] listCount_ = ByteUtils.subbytes(bs, (int)cursor, (int)cursor + 2);
			// The count is a signed short, so a value of 0 or below adds no records.
			short listCount = ByteBuffer.wrap(listCount_).getShort();
			cursor += 2;
			
			for (int i = 0; i < listCount; ++i) {
				DSO30200x_LIST temp = new DSO30200x_LIST(bs, cursor);
				mDso302001_LISTs.add(temp);
				cursor = temp.getPassByte();
			}
			
			next = bs[(int)cursor];
			cursor += 1;
			LogUtils.logInfo(TAG, "next: " + (int) getNext());
			
			byte [] status_ = ByteUtils.subbytes(bs, (int)cursor, (int)cursor + 4);
			// The cursor is not advanced past the status.
			status = Integer.toString(ByteBuffer.wrap(status_).getInt());
			
			LogUtils.logDebug(TAG, "status: "+status);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<DSO30200x_LIST> getListDso302001_LISTs() {
		return mDso302001_LISTs;
	}

	public void setDso302001_LISTs(ArrayList<DSO30200x_LIST> mDso302001_LISTs) {
		this.mDso302001_LISTs = mDso302001_LISTs;
	}
}
