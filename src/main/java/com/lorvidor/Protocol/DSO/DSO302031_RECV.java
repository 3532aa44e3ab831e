/*
 * Decodes a response body that starts at offset 20 into a high int/date pair and a low one, then a
 * counted list of DSO302031_LIST records. Each record starts where the previous one ended. An
 * optional next byte and status follow.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

import java.util.ArrayList;

public class DSO302031_RECV extends JPacket {
	
	public int high_250;
	public String high_250_day;
	public int low_250;
	public String low_250_day;
	public byte next;
	public String status;
	
	public ArrayList<DSO302031_LIST> listDSO302031 = null;

	public DSO302031_RECV() {
		listDSO302031 = new ArrayList<DSO302031_LIST>();
	}

	@Override
	public void decoding(byte[] bs) {
		try {
			cursor = 20;
			
			setArrayByte(bs, cursor);
			
			high_250 = getInt();
			high_250_day = getString();
			
			low_250 = getInt();
			low_250_day = getString();
			
			int lenght = getLenght();
			cursor = getCursor();
			
			for (int i = 0; i < lenght; ++i) {
				DSO302031_LIST temp = new DSO302031_LIST(bs, (int) cursor);
				listDSO302031.add(temp);
				cursor = temp.getmCursor();
			}
			
			// If the list reaches the end of the array, next keeps its prior value (0 on a new
			// object) and status stays null. A next of 0 also leaves the status unread.
			if (cursor < bs.length) {
				next = bs[(int) cursor];
				if ((int) next != 0) {
					cursor += 1;
					setCursor((int) cursor);
					status = Integer.toString(getInt());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}
}
