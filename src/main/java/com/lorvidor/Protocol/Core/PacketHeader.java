/*
 * Header fields registered for Packet encoding, with a static request number shared by all
 * instances.
 */
package com.lorvidor.Protocol.Core;

public class PacketHeader extends Packet {
	
	public Short sizePacket;
	public int processID;
	public Short serviceID;
	public Short windowID = 0;
	public static Short requestID = 0;
	public byte controlIndex;
	public byte auxiliaryFlags;
	public Short reserved;
	
	private PacketHeader instance = this;
	public PacketHeader getInstance() {
		if(instance == null)
			instance = new PacketHeader();
		return this;
	}
	
	/**
	 * Every new instance increments the shared requestID, so each later header reads a higher
	 * value.
	 */
	public PacketHeader() {
		requestID++;
	}

	/**
	 * Of these types, enCoding emits only sizePacket's type 1, and it throws NullPointerException
	 * if sizePacket is null.
	 */
	@Override
	protected void addListParameter() {
		addParameter(sizePacket, "sizePacket", 1); 
		addParameter(processID, "processID", 7);
		addParameter(serviceID, "serviceID", 7);
		addParameter(windowID, "windowID", 7);
		addParameter(requestID, "requestID", 7);
		addParameter(controlIndex, "controlIndex", 0);
		addParameter(auxiliaryFlags, "auxiliaryFlags", 0);
		addParameter(reserved, "reserved", 7);
	}
	
}
