/*
 * Represents one row of a list in one of two layouts, chosen at construction by isDailyList. The
 * daily layout reads last right after date. The other layout reads a cntday count after date and
 * reads last after low. The constructor builds fixed-width JNSNumber parameters and registers them
 * by name. decoding reads raw bytes from offset 0 of the buffer it is given and stores each value
 * as text in the String fields, which the getters return. getSize reports how many bytes decoding
 * had consumed by the end of low.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;

public class DSO38002x_LIST extends JPacket {
	/**
	 * These are byte widths as decoding reads them; the TFLOAT fields last, open, high and low
	 * each take one byte more than their constant.
	 */
	protected static final int DATE_SIZE = 8;
	protected static final int CNTDAY_SIZE = 4;
	protected static final int LAST_SIZE = 4;
	protected static final int CHANGE_SIZE = 4;
	protected static final int CHANGE_RATE_SIZE = 4;
	protected static final int VOLUME_SIZE = 4;
	protected static final int MONEY_SIZE = 4;
	protected static final int OPEN_SIZE = 4;
	protected static final int HIGH_SIZE = 4;
	protected static final int LOW_SIZE = 4;

	/**
	 * Byte count recorded by decoding right after low; it stays 0 until a decode gets that far.
	 */
	private int bufer = 0;
	private static final String TAG = DSO38002x_LIST.class.getSimpleName();	
	
	
	protected String date;
	protected String cntday;
	protected String last;
	protected String change;
	protected String changerate;
	protected String volume;
	protected String money;
	protected String open;
	protected String high;
	protected String low;

	/**
	 * true reads last after date; false reads cntday after date and last after low.
	 */
	protected boolean mIsDailyList = true;

	/*** JNS Number for all field received from server */
	protected JNSNumber _date = new JNSNumber(new Byte[DATE_SIZE],JNSNumber.FORMAT.FM_FIXED_STRING);
	
	/**
	 * Only _date is filled by decoding; the other JNSNumbers are registered as parameters, but
	 * decoding writes straight into the String fields.
	 */
	protected JNSNumber _cntday;
	protected JNSNumber _last;
	protected JNSNumber _change;
	protected JNSNumber _changerate;
	protected JNSNumber _volume;
	protected JNSNumber _money;
	protected JNSNumber _open;
	protected JNSNumber _high;
	protected JNSNumber _low;

	public DSO38002x_LIST(boolean isDailyList) {
		super();
		// _cntday is created and registered only for the non-daily layout, so it stays null for
		// daily rows.
		if (!isDailyList)
			_cntday = new JNSNumber(new Byte[CNTDAY_SIZE],JNSNumber.FORMAT.FM_FIXED_STRING);
		// The width LAST_SIZE+1 matches the five-byte slices that decoding hands to TFLOAT.
		_last = new JNSNumber(new Byte[LAST_SIZE+1],JNSNumber.FORMAT.FM_FIXED_STRING);

		_change = new JNSNumber(new Byte[CHANGE_SIZE],JNSNumber.FORMAT.FM_FIXED_STRING);
		_changerate = new JNSNumber(new Byte[CHANGE_RATE_SIZE],JNSNumber.FORMAT.FM_FIXED_STRING);
		_volume = new JNSNumber(new Byte[VOLUME_SIZE],JNSNumber.FORMAT.FM_FIXED_STRING);
		_money = new JNSNumber(new Byte[MONEY_SIZE],JNSNumber.FORMAT.FM_FIXED_STRING);
		_open = new JNSNumber(new Byte[OPEN_SIZE+1],JNSNumber.FORMAT.FM_FIXED_STRING);
		_high = new JNSNumber(new Byte[HIGH_SIZE+1],JNSNumber.FORMAT.FM_FIXED_STRING);
		_low = new JNSNumber(new Byte[LOW_SIZE+1],JNSNumber.FORMAT.FM_FIXED_STRING);

		// add these parameters
		addParameterWithName("date", _date, JNSNumber.FORMAT.FM_FIXED_STRING, DATE_SIZE);
		if (!isDailyList)
			addParameterWithName("cntday", _cntday, JNSNumber.FORMAT.FM_FIXED_STRING, CNTDAY_SIZE);
		addParameterWithName("last", _last, JNSNumber.FORMAT.FM_FIXED_STRING, LAST_SIZE+1);

		addParameterWithName("change", _change, JNSNumber.FORMAT.FM_FIXED_STRING, CHANGE_SIZE);
		addParameterWithName("changerate", _changerate, JNSNumber.FORMAT.FM_FIXED_STRING,
				CHANGE_RATE_SIZE);
		addParameterWithName("volume", _volume, JNSNumber.FORMAT.FM_FIXED_STRING,
				VOLUME_SIZE);
		addParameterWithName("money", _money, JNSNumber.FORMAT.FM_FIXED_STRING, MONEY_SIZE);
		addParameterWithName("open", _open, JNSNumber.FORMAT.FM_FIXED_STRING, OPEN_SIZE+1);
		addParameterWithName("high", _high, JNSNumber.FORMAT.FM_FIXED_STRING, HIGH_SIZE+1);
		addParameterWithName("low", _low, JNSNumber.FORMAT.FM_FIXED_STRING, LOW_SIZE+1);
		
		// decoding relies on mIsDailyList to choose the layout, so this must match how the row was
		// encoded.
		mIsDailyList = isDailyList;
	}
	
	/**
	 * This function used to decode payload at bind buffer to parameters of list
	 * stk prive
	 * 
	 * @param buffer
	 */
	public void decoding(byte[] buffer) {
		try {
			// Reading starts at index 0, so buffer must begin at this row rather than somewhere
			// inside a larger reply.
			int currentIndex = 0;
			byte[] _bytes;
			_bytes = ByteUtils.subbytes(buffer, currentIndex, currentIndex
					+ DATE_SIZE);
			this._date.setJNSNumberWith(_bytes, JNSNumber.FORMAT.FM_FIXED_STRING);
			this.date = (String) this._date.getValue();
			currentIndex += DATE_SIZE;
			
			if (!mIsDailyList) {
				_bytes = ByteUtils.subbytes(buffer, currentIndex, currentIndex
						+ CNTDAY_SIZE);
				// cntday is a four-byte big-endian int kept as decimal text, so bytes 00 00 00 07
				// become "7".
				this.cntday = String.valueOf(
						ByteBuffer.wrap(_bytes).getInt());
				currentIndex += CNTDAY_SIZE;
			}
			
			if (mIsDailyList) {
				_bytes = ByteUtils.subbytes(buffer, currentIndex, currentIndex
						+ LAST_SIZE+1);
				// The TFLOAT value goes through Float.toString, so a whole number shows a trailing
				// .0, as in 25.0.
				this.last = Float.toString(new TFLOAT(_bytes).getValue());
				currentIndex += LAST_SIZE+1;
			}
			_bytes = ByteUtils.subbytes(buffer, currentIndex, currentIndex
					+ CHANGE_SIZE);
			// change and changerate are four-byte big-endian floats; volume and money are
			// four-byte big-endian ints.
			this.change =String.valueOf(
					ByteBuffer.wrap(_bytes).getFloat());
			currentIndex += CHANGE_SIZE;

			_bytes = ByteUtils.subbytes(buffer, currentIndex, currentIndex
					+ CHANGE_RATE_SIZE);
			this.changerate = String.valueOf(
					ByteBuffer.wrap(_bytes).getFloat());
			currentIndex += CHANGE_RATE_SIZE;

			_bytes = ByteUtils.subbytes(buffer, currentIndex, currentIndex
					+ VOLUME_SIZE);
			this.volume = String.valueOf(
					ByteBuffer.wrap(_bytes).getInt());
			currentIndex += VOLUME_SIZE;

			_bytes = ByteUtils.subbytes(buffer, currentIndex, currentIndex
					+ MONEY_SIZE);
			this.money = String.valueOf(
					ByteBuffer.wrap(_bytes).getInt());
			currentIndex += MONEY_SIZE;

			_bytes = ByteUtils.subbytes(buffer, currentIndex, currentIndex
					+ OPEN_SIZE+1);
			this.open = Float.toString(new TFLOAT(_bytes).getValue());
			currentIndex += OPEN_SIZE+1;

			_bytes = ByteUtils.subbytes(buffer, currentIndex, currentIndex
					+ HIGH_SIZE+1);
			this.high = Float.toString(new TFLOAT(_bytes).getValue());
			currentIndex += HIGH_SIZE+1;

			_bytes = ByteUtils.subbytes(buffer, currentIndex, currentIndex
					+ LOW_SIZE+1);
			this.low = Float.toString(new TFLOAT(_bytes).getValue());
			currentIndex += LOW_SIZE+1;
			
			// bufer is captured before the intraday last field. A daily row gives
			// 8+5+4+4+4+4+5+5+5 = 44, and an intraday row gives 8+4+4+4+4+4+5+5+5 = 43, with its
			// last value in the next 5 bytes.
			bufer = currentIndex;
			
			
			// intraday lists carry the last value after the low value
			if (!mIsDailyList) {
				_bytes = ByteUtils.subbytes(buffer, currentIndex, currentIndex
						+ LAST_SIZE+1);
				this.last = Float.toString(new TFLOAT(_bytes).getValue());
				currentIndex += LAST_SIZE+1;
			}
		} catch (Exception ex) {
			// A failure is only logged. Fields decoded before it keep their new values, the rest
			// keep what they held before, and bufer may still be 0 or the previous row's size.
			LogUtils.logError(TAG, "exception decode: " + ex.getMessage());
		}
	}
		
	/**
	 * Returns 0 until a decode has passed low.
	 */
	public int getSize(){
		return this.bufer;
	}
	
	/**
	 * Each getter returns the decoded text, or null for a field decoding has not reached;
	 * getCntday returns null for daily rows because decoding never sets cntday there.
	 */
	public String getDate() {
		return date;
	}

	public String getCntday() {
		return cntday;
	}

	public String getLast() {
		return last;
	}

	public String getChange() {
		return change;
	}

	public String getChangerate() {
			return changerate;
	}

	public String getVolume() {
		return volume;
	}

	public String getMoney() {
		return money;
	}

	public String getOpen() {
		return open;
	}

	public String getHigh() {
		return high;
	}

	public String getLow() {
		return low;
	}
	
}
