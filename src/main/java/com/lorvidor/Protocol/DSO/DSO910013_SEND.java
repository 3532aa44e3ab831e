package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;

import java.util.ArrayList;

/**
 * Secured loan split over sell contracts, in a fixed-width body: a length word, the int
 * list_size, the DSO910013_INPUT rows (197 bytes each) and a suffix word of 32. The length counts
 * list_size, the rows and the suffix.
 */
public class DSO910013_SEND extends DSO910010_SEND {

	private static final int SERVICE_ID_SIZE = 13;

	private int list_size;
	private final ArrayList<byte[]> inputs = new ArrayList<byte[]>();

	public DSO910013_SEND() {
		this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}

	public void setList_size(int list_size) {
		this.list_size = list_size;
	}

	/**
	 * index counts from 1; the row's bytes are taken now.
	 */
	public void setDSO910013_INPUT(DSO910013_INPUT input, int index) {
		inputs.add(index - 1, input.getDecodeSendByte());
	}

	/**
	 * Adds the body; called once, after every row.
	 */
	public void setDataLengh() {
		int length = 4 + 2;
		for (byte[] input : inputs) {
			length += input.length;
		}
		JNSNumber dataLength = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		dataLength.setJNSNumberWith(length, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("dataLength", dataLength, JNSNumber.FORMAT.FM_WORD, 2);
		this.setInt(list_size, "list_size");
		for (int i = 0; i < inputs.size(); i++) {
			JNSNumber input = new JNSNumber(inputs.get(i), JNSNumber.FORMAT.FM_BYTE_ARRAY);
			addParameterWithName("input" + i, input, JNSNumber.FORMAT.FM_BYTE_ARRAY, inputs.get(i).length);
		}
		JNSNumber suffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		suffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("dataSuffix", suffix, JNSNumber.FORMAT.FM_WORD, 2);
	}
}
