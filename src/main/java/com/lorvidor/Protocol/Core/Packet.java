/*
 * Base for packets that describe their fields through a name-keyed map and an ordered name list.
 * Subclasses fill the list in addListParameter. enCoding rebuilds the list on every call, then
 * appends each encodable field's big-endian bytes in list order.
 */
package com.lorvidor.Protocol.Core;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.FormatType;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class Packet {
	
	protected final String PacketParameterValue = "VALUE";
	protected final String PacketParameterName = "NAME";
	protected final String PacketParameterTypeFormat = "FORMAT";
	protected final String PacketParameterSize = "SIZE";
	
	protected PacketHeader headerPacket;
	public ArrayList<String> parameterList;
	public HashMap<String, HashMap<String, Object>> parameter;

	public Packet() {
		parameter = new HashMap<String, HashMap<String, Object>>();
		parameterList = new ArrayList<String>();
	}
	
	/**
	 * Stores the value, name and numeric type; a repeated name replaces its map entry but appears
	 * again in the list.
	 */
	protected void addParameter(Object object,String name,int type) {
		HashMap<String, Object> parameterValue = new HashMap<String, Object>();
		parameterValue.put(PacketParameterValue, object);
		parameterValue.put(PacketParameterName, name);
		parameterValue.put(PacketParameterTypeFormat, type);
		parameter.put(name, parameterValue);
		parameterList.add(name);
	}
	
	/**
	 * Type 5 marks a fixed string together with its size, though enCoding emits no bytes for type
	 * 5.
	 */
	protected void addParameterFixedString(Object object,String name,int size) {
		HashMap<String, Object> parameterValue = new HashMap<String, Object>();
		parameterValue.put(PacketParameterValue, object);
		parameterValue.put(PacketParameterName, name);
		parameterValue.put(PacketParameterTypeFormat, 5);
		parameterValue.put(PacketParameterSize, size);
		parameter.put(name, parameterValue);
		parameterList.add(name);
	}
	
	protected abstract void addListParameter();
	protected byte[] deCoding() { return new byte[1]; };
	
	protected byte[] enCoding() {
		byte[] data = null;
		// Clearing first stops repeated calls from duplicating fields; the map keeps old entries,
		// but only listed names are encoded.
		parameterList.clear();
		addListParameter();
		ByteBuffer temp;
		for (String string : parameterList) {
			HashMap<String, Object> parameterValue = parameter.get(string);
			Object value = parameterValue.get(PacketParameterValue);
			int type = (int) parameterValue.get(PacketParameterTypeFormat);

			// only int (1) and float (8) parameters are encoded
			switch (type) {
			case 1:
				temp = ByteBuffer.allocate(FormatType.getSizeType(type));
				temp.putInt(((Number) value).intValue());
				temp.array();
				data = ByteUtils.combinedTwoByteArray(data, temp.array());
				break;
			case 8:
				temp = ByteBuffer.allocate(FormatType.getSizeType(type));
				// The cast unboxes a Float, so a value boxed as any other type throws
				// ClassCastException.
				temp.putFloat((float) value);
				temp.array();
				data = ByteUtils.combinedTwoByteArray(data, temp.array());
				break;
			default:
				break;
			}
		}

		// Stays null when no field has type 1 or 8.
		return data;
	}

}
