/*
 * Keeps three lists of command ids, one for each type code 11, 12 and 19, and turns a list into a
 * SYS7FF3_SEND packet. The packet's type byte is the code written as hex, and its command byte is
 * 0x03 to register or 0x04 to remove. adListAuto fills the lists. regiterAutoType builds the
 * register packet and also writes it through the shared SocketConnection. removeAutoType and
 * removeAllAuto only build packets and empty the lists, and leave sending to the caller.
 */
package com.lorvidor.Protocol.Socket;

import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.SYS7FF3_SEND;

import java.util.ArrayList;

public class AutoManager {
	
	private ArrayList<String> listAuto11;
	private ArrayList<String> listAuto12;
	private ArrayList<String> listAuto19;
	private SocketConnection mSocket;
	
	/**
	 * Every field is still null when this runs, so each check passes: the socket is stored and
	 * three empty lists are created.
	 */
	public AutoManager(SocketConnection socket) {
		if (mSocket == null) {
			mSocket = socket;
		}
		if (listAuto11 == null) {
			listAuto11 = new ArrayList<>();
		}
		if (listAuto12 == null) {
			listAuto12 = new ArrayList<>();
		}
		if (listAuto19 == null) {
			listAuto19 = new ArrayList<>();
		}
	}
	
	public void setSocketConnection(SocketConnection socket) {
		this.mSocket = socket;
	}
	
	public SocketConnection getSocketConnection() {
		return mSocket;
	}
	
	// register run time auto
	public void adListAuto(String cmdId, int type) {
		// Codes other than 11, 12 and 19 are ignored. An id is appended even if it is already
		// present, so adding it twice puts it twice in the next packet.
		switch (type) {
	    case 11:
	    	if (listAuto11 == null) {
				listAuto11 = new ArrayList<>();
			}
	    	addList(listAuto11, cmdId);
	        break;
	    case 12:
	    	if (listAuto12 == null) {
				listAuto12 = new ArrayList<>();
			}
	    	addList(listAuto12, cmdId);
	        break;
	    case 19:
	    	if (listAuto19 == null) {
				listAuto19 = new ArrayList<>();
			}
	    	addList(listAuto19, cmdId);
	    	break;
	    default: break;
		}
	}
	
	private void addList(ArrayList<String> list, String cmdId) {
		list.add(cmdId);
	}
	
	public JPacket regiterAutoType(int type) {
		SYS7FF3_SEND send = new SYS7FF3_SEND();
		send.setCommand((byte)0x03);
		ArrayList<String> list = null;
		switch (type) {
	    case 11:
	    	send.setType((byte)0x11);
	    	list = listAuto11;
	        break;
	    case 12:
	    	send.setType((byte)0x12);
	    	list = listAuto12;
	        break;
	    case 19:
	    	send.setType((byte)0x19);
	    	list = listAuto19;
	    	break;
	    default: break;
		}
		send.setStringNumByte((byte)4);
		for (String str: list) {
			send.addItems(str);
		}
		// The send result is not used, so the packet is returned whether or not it reached the
		// socket.
		boolean isSenRegist = sendPacket(send);
		return send;
	}
	
	/**
	 * Returns three packets in the order 11, 12, 19 without sending any of them; afterwards all
	 * three lists are empty.
	 */
	public ArrayList<JPacket> removeAllAuto() {
		ArrayList<JPacket> listPacket = new ArrayList<>();
		JPacket packet11 = removeAutoType(11);
		listPacket.add(packet11);
		JPacket packet12 = removeAutoType(12);
		listPacket.add(packet12);
		JPacket packet19 = removeAutoType(19);
		listPacket.add(packet19);
		return listPacket;
	}
	
	public JPacket removeAutoType(int type) {
		SYS7FF3_SEND send = new SYS7FF3_SEND();
		send.setCommand((byte)0x04);
		ArrayList<String> list = null;
		switch (type) {
	    case 11:
	    	send.setType((byte)0x11);
	    	list = listAuto11;
	        break;
	    case 12:
	    	send.setType((byte)0x12);
	    	list = listAuto12;
	        break;
	    case 19:
	    	send.setType((byte)0x19);
	    	list = listAuto19;
	    	break;
	    default: break;
		}
		send.setStringNumByte((byte)4);
		// Only a type outside 11, 12 and 19 leaves list null, which gives a null result.
		if (list == null) {
			return null;
		}
		for (String str: list) {
			send.addItems(str);
		}
		// The list is emptied after its ids have been passed to the packet, so the caller gets the
		// removed ids while later adListAuto calls start from an empty list.
		list.clear();
		return send;
	}
	
	/**
	 * Returns false when build gives null or anything throws, including a null mSocket; otherwise
	 * returns true, whatever SocketConnection.send reports.
	 */
	private boolean sendPacket(JPacket packet) {
		try {
			byte[] bytes = packet.build();
			if (bytes != null) {
				mSocket.send(bytes);
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
}
