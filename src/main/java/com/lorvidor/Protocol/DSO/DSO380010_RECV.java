/*
 * Decodes a response packet into either an error code and message or a long run of price, volume,
 * value and count fields. A single flag byte that follows the base header chooses between the two.
 * After super.decoding, setArrayByte hands the buffer and position to JPacket's sequential
 * getters, so the assignment order must match the wire order exactly. indexCode and name are never
 * set by decoding, and separater keeps its preset value.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO380010_RECV extends JPacket{
	
	public int errorFlag;
	public int errorCode;
	public String messError;
	
	public String indexCode;
	public String name;
	public TFLOAT last;
	public float change;
	public float rate;
	public int volume;
	public int priorvolume;
	public int value;
	public TFLOAT open;
	public TFLOAT high;
	public TFLOAT low;
	public int cntceiling;
	public int cntup;
	public int cntsame;
	public int cntdown;
	public int cntfloor;
	public TFLOAT sess1last;
	public float sess1change;
	public float sess1rate;
	public int sess1volume;
	public int sess1value;
	public TFLOAT sess2last;
	public float sess2change;
	public float sess2rate;
	public int sess2volume;
	public int sess2value; 
	public TFLOAT sess3last;
	public float sess3change;
	public float sess3rate;
	public int sess3volume;
	public int sess3value; 
	public String date; 
	public String time; 
	public String separater = "81";
	
	
	/*
	 * DSO 380010 
	 */
	public DSO380010_RECV() {
		super();
		initPacketHeader();
	}	
	
	public void decoding(byte[] buffer) {
		super.decoding(buffer);
		// A malformed buffer raises an unchecked exception, so the caller is told that the fields
		// are incomplete.
		try {
			
			// Starting from the cursor c that super.decoding left, the flag is read from c+2, and
			// after both increments the cursor points at that flag byte.
			this.cursor ++;
			this.errorFlag = buffer[(int) this.cursor+1];this.cursor ++;
			// Buffer elements are signed bytes, so any nonzero value, including one stored as
			// negative, selects the error branch.
			if (this.errorFlag != 0) {
				// In the error branch the getters start at the flag byte itself, and this.cursor
				// is not updated afterward.
				setArrayByte(buffer, cursor);
				this.errorCode = getLenght();
				this.messError = getString();
			} else {
				// skip two bytes before the payload
				this.cursor = this.cursor+2;
				setArrayByte(buffer, cursor);
				// Each getter continues from where the previous one stopped, so reordering or
				// dropping an assignment shifts every field after it.
				this.last = getTFloat();
				this.change = getFloat();
				this.rate = getFloat();
				this.volume = getUInt();
				this.priorvolume = getUInt();
				this.value = getUInt();
				this.open = getTFloat();
				this.high = getTFloat();
				this.low = getTFloat();
				this.cntceiling = getInt();
				this.cntup = getInt();
				this.cntsame = getInt();
				this.cntdown = getInt();
				this.cntfloor = getInt();
				this.sess1last = getTFloat();
				this.sess1change = getFloat();
				this.sess1rate = getFloat();
				this.sess1volume = getUInt();
				this.sess1value = getUInt();
				this.sess2last = getTFloat();
				this.sess2change = getFloat();
				this.sess2rate = getFloat();
				this.sess2volume = getUInt();
				this.sess2value = getUInt();
				this.sess3last = getTFloat();
				this.sess3change = getFloat();
				this.sess3rate = getFloat();
				this.sess3volume = getUInt();
				this.sess3value = getUInt();
				this.date = getString();
				this.time = getString();
				// Copies the getters' final position back, so this.cursor ends just past time.
				this.cursor = getCursor();
			}
		} catch (Exception e) {
			// The original exception is kept as the cause.
			throw new IllegalArgumentException("Malformed DSO380010 response", e);
		}
	}

}
