package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Price-history reply: 250-day high and low with their days, the daily records (DSO38002x_LIST,
 * newest first), next and status. Subclasses decode their own records in decodeContent.
 */
public class DSO38002x_RECV extends JPacket {

	private static final String TAG = DSO38002x_RECV.class.getSimpleName();

	protected String high_250;
	protected String high_250_day;
	protected String low_250;
	protected String low_250_day;
	protected String status;
	protected byte next;

	/**
	 * Logs what was decoded.
	 */
	private boolean mDebug;
	private ArrayList<DSO38002x_LIST> mList = new ArrayList<DSO38002x_LIST>();

	public DSO38002x_RECV(boolean debug) {
		initPacketHeader();
		mDebug = debug;
	}

	@Override
	public void decoding(byte[] bs) {
		super.decoding(bs);
		decodeContent(bs);
	}

	/**
	 * Entered with the cursor just past the 16-byte header.
	 */
	protected void decodeContent(byte[] bs) {
		try {
			cursor += 4;
			setArrayByte(bs, cursor);
			high_250 = Integer.toString(getInt());
			high_250_day = getString();
			low_250 = Integer.toString(getInt());
			low_250_day = getString();
			short count = ByteBuffer.wrap(ByteUtils.subbytes(bs, getCursor(), getCursor() + 2)).getShort();
			cursor += 2;
			for (int i = 0; i < count; ++i) {
				DSO38002x_LIST temp = new DSO38002x_LIST(true);
				temp.decoding(ByteUtils.subbytes(bs, getCursor(), bs.length));
				mList.add(temp);
				cursor += temp.getSize();
			}
			next = getByte();
			status = Integer.toString(getInt());
			if (mDebug)
				LogUtils.logDebug(TAG, "records: " + count + ", next: " + next + ", status: " + status);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public byte getNext() {
		return next;
	}

	public ArrayList<DSO38002x_LIST> getDSO38002x_LIST() {
		return mList;
	}
}
