/*
 * Builds and parses binary packets made of an ordered list of named JNSNumber fields. Building
 * registers fields with addParameterWithName, directly or through the set* helpers, which records
 * each field's format and byte length and grows accumulateSize. build then writes the header size
 * and joins every field's bytes in registration order. Parsing goes the other way: setArrayByte
 * supplies the bytes, and each get* reader takes a fixed or length-prefixed span and advances the
 * shared cursor, so reads must follow the field order. The static requestCounter is shared by all
 * instances and stamped into each header.
 */
package com.lorvidor.Protocol.Core;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.DSO.TFLOAT;
import com.lorvidor.Protocol.DSO.TINT;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public class JPacket {

	/**
	 * Charset name offered for decoding text; build itself encodes strings as US-ASCII.
	 */
	public static String PacketStringEncoding = "UTF-8";

	/**
	 * Keys of each per-field map in parameter; build reads back only the class, format and size
	 * entries.
	 */
	protected final String PacketParameterCursor = "CURSOR";
	protected final String PacketParameterClass = "CLASS";
	protected final String PacketParameterTypeFormat = "FORMAT";
	protected final String PacketParameterSize = "SIZE";

	public byte[] arrByte;
	public byte[] buffer;
	/**
	 * Read position into arrByte for the get* readers and into the decoding buffer; it is a long
	 * but is cast to int on every use.
	 */
	protected long cursor;
	public int size;
	public String encoding;
	public JPacketHeader header;
	/**
	 * Running total of registered field lengths, which is both the next field's offset and the
	 * final packet length.
	 */
	public long accumulateSize;
	/**
	 * parameterList keeps registration order and repeats a name that is added twice, while
	 * parameter maps each name to its latest field description.
	 */
	public ArrayList<String> parameterList = new ArrayList<String>();
	public HashMap<String, HashMap<String, Object>> parameter = new HashMap<String, HashMap<String, Object>>();
	/**
	 * Shared by every instance; initPacketHeader copies it into the header's requestKey and then
	 * advances it.
	 */
	public static short requestCounter;
	
	public JNSNumber serial;
	public JNSNumber functionID;
	// service error
	public JNSNumber errorCode;
	public JNSNumber errorFlags;


	protected static final String serial_JPacket_Name = "serial_JPacket";
	protected static final String functionID_JPacket_Name = "functionID_JPacket";
	public static final String errorCode_DSO_Name = "errorCode_DSO";
	public static final String errorFlags_DSO_Name = "errorFlags_DSO";

	/**
	 * Registers the eight header fields in wire order: 4+2+2+2+2+1+1+2 = 16 bytes, the same 16
	 * bytes that decoding skips. It has to run before any body field is added, so that the header
	 * sits at offset 0.
	 */
	protected void initPacketHeader() {
		byte[] arrByte = new byte[16];
		header = new JPacketHeader(arrByte);
		addParameterWithName("size_JPacketHeader", header.size,
				JNSNumber.FORMAT.FM_UNSIGNED_LONG, 4);
		addParameterWithName("processID_JPacketHeader", header.processID,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
		addParameterWithName("serviceID_JPacketHeader", header.serviceID,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
		addParameterWithName("windowID_JPacketHeader", header.windowID,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
		addParameterWithName("requestKey_JPacketHeader", header.requestKey,
							JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
		addParameterWithName("controlIndex_JPacketHeader", header.controlIndex,
							JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
		addParameterWithName("auxiliaryFlags_JPacketHeader",
				header.auxiliaryFlags, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
		addParameterWithName("reserved_JPacketHeader", header.reserved,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
		
		this.header.requestKey.setJNSNumberWith(requestCounter, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		// reserved is always filled from the two bytes 0x20 0x20.
		this.header.reserved.setJNSNumberWith(new byte[]{(byte)0x20,(byte)0x20}, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		
		// The counter is advanced only after use, so this header carries the value from before the
		// increment.
		requestCounter++;
		if (requestCounter >= 65535) // 0xFFFF
			requestCounter = 0;
	}

	public void addParameterWithName(String name, JNSNumber jn, FORMAT format,
			int length) {
		// Records the field's starting offset (the total so far), its value holder, its format and
		// its byte length. Example: on a fresh packet the header size field is stored at 0 with
		// length 4, and processID then starts at 4.
		HashMap<String, Object> parameterValue = new HashMap<String, Object>();
		parameterValue.put(PacketParameterCursor, accumulateSize);
		parameterValue.put(PacketParameterClass, jn);
		parameterValue.put(PacketParameterTypeFormat, format);
		parameterValue.put(PacketParameterSize, length);

		// The list and the total grow even when the name repeats, so build writes a repeated name
		// twice, both times using the later field's holder.
		parameterList.add(name);
		accumulateSize += length;
		parameter.put(name, parameterValue);
	}

	/**
	 * Resets the cursor, lets the header parse the first 16 bytes, and leaves the cursor at the
	 * start of the body.
	 */
	public void decoding(byte[] arrbuf) {
		cursor = 0;
		header.decoding(arrbuf);
		cursor += 16;
	}

	public void encoding() {

	}

	/**
	 * Copies each field's bytes, in list order, into a buffer exactly accumulateSize long. The
	 * stored per-field offsets are not consulted. A field that yields fewer bytes than its
	 * declared size shifts the later fields and leaves zero bytes at the end, and output that
	 * would run past the end makes the method return null.
	 */
	public byte[] build() throws UnsupportedEncodingException {
		// The header size is set before the loop, so its bytes already hold the final length when
		// they are written.
		if(header != null)
			header.size.setJNSNumberWith(accumulateSize,FORMAT.FM_UNSIGNED_LONG);
		
		buffer = new byte[(int) accumulateSize];
		int cursor = 0;
		for (int i = 0; i < parameterList.size(); i++) {
			HashMap<String, Object> obj = parameter.get(parameterList.get(i));
			FORMAT format = (FORMAT) obj.get(PacketParameterTypeFormat);
			int size = (int) obj.get(PacketParameterSize);
			JNSNumber jn = (JNSNumber) obj.get(PacketParameterClass);
			byte[] temp = null;
			switch (format) {
			// Fixed strings are padded with spaces or cut to the declared size, then written as
			// one byte per character.
			case FM_FIXED_STRING:
				String str = (String) jn.getValue();
				str = this.spaceStringWithString(str, size);
				temp = str.getBytes("US-ASCII");
				break;
			// Encrypted strings are XORed with key 3 before padding; for example, 'A' (0x41)
			// becomes 0x42, which is 'B'.
			case FM_ENCRYPTXOR_FIXED_STRING:
				String text = (String) jn.getValue();
				String encript = JPacket.encryptXORWithKey(text, 3, size);
				temp = encript.getBytes("US-ASCII");

				break;
			default:
				temp = jn.getByteArray();
				break;
			}

			for (byte b : temp) {
				if (cursor >= accumulateSize)
					return null;
				buffer[cursor++] = b;
			}
		}

		return buffer;
	}

	/**
	 * Pads with trailing spaces or truncates to exactly length characters; a non-positive length
	 * leaves a longer text as it is. Examples: ("AB", 4) gives "AB  " and ("ABCDE", 3) gives
	 * "ABC". A null text throws NullPointerException.
	 */
	public static String spaceStringWithString(String text, int length) {
		int loop = 0;
		if (text.length() > length && length > 0)
			return text.substring(0, length);
		else if (text.length() > length && length <= 0)
			return text;
		loop = length - text.length();

		StringBuffer buffer = new StringBuffer();
		buffer.append(text);

		for (int i = 0; i < loop; i++) {
			buffer.append(' ');
		}
		return buffer.toString();
	}

	/**
	 * XORs each US-ASCII byte of the text with key, then pads or truncates to size; characters
	 * outside US-ASCII are first replaced with '?'. Returns an empty string only if the charset is
	 * unavailable.
	 */
	public static String encryptXORWithKey(String text,int key,int size)
	{
		try {
			byte[] data = text.getBytes("US-ASCII");
			for (int k = 0; k < data.length; k++)
				data[k] ^= key;
			
			String result = new String(data,"US-ASCII");
			result = JPacket.spaceStringWithString(result, size);
			return result;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Renders each byte as five characters: a space, then 0x, then two uppercase hex digits. For
	 * example, {0x1F, (byte)0xA0} gives " 0x1F 0xA0". The & 0xFF keeps negative bytes from
	 * indexing the table with a negative value.
	 */
	public static String bytesToHex(byte[] bytes) {
	    char[] hexArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
	    char[] hexChars = new char[bytes.length * 5];
	    for ( int j = 0; j < bytes.length; j++ ) {
	        int v = bytes[j] & 0xFF;
	        hexChars[j * 5] = ' ';
	        hexChars[j * 5 + 1] = '0';
	        hexChars[j * 5 + 2] = 'x';
	        hexChars[j * 5 + 3] = hexArray[v >>> 4];
	        hexChars[j * 5 + 4] = hexArray[v & 0x0F];
	    }
	    return new String(hexChars);
	}
	
	protected void setErrorCode()
	{
		this.errorCode.setJNSNumberWith(1, FORMAT.FM_UNSIGNED_WORD);
	}
	
	public void setFunctionId(int id)
	{
		this.functionID.setJNSNumberWith(id, FORMAT.FM_UNSIGNED_BYTE);
	}
	
	
	/**
	 * Adds three fields in this order: a 2-byte length holding the character count plus 2, the
	 * text itself at one byte per character, and a 2-byte suffix holding 32. Example: "ABC" under
	 * key "name" adds nameSize = 5, name (3 bytes) and nameSuffix, which grows the packet by 7
	 * bytes.
	 */
	protected void setString(String str,String key)
	{
		
		JNSNumber parameterSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		parameterSize.setJNSNumberWith(str.length()+2, FORMAT.FM_WORD);
		this.addParameterWithName(key + "Size", parameterSize,FORMAT.FM_WORD, 2);
		
		JNSNumber parameterValue = new JNSNumber(new byte[str.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName(key, parameterValue,FORMAT.FM_FIXED_STRING, str.length());
		parameterValue.setJNSNumberWith(str, FORMAT.FM_FIXED_STRING);
		
		JNSNumber parameterSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		parameterSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		
		this.addParameterWithName(key + "Suffix", parameterSuffix,FORMAT.FM_WORD, 2);
		
	}
	
	/**
	 * The registered length is the padded string's length, so it equals length unless length is
	 * non-positive; in that case the text keeps its own length.
	 */
	protected  void setFixedString(String str,String key,int length)
	{	
		str = this.spaceStringWithString(str, length);
		JNSNumber parameterValue = new JNSNumber(new byte[str.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName(key, parameterValue,FORMAT.FM_FIXED_STRING, str.length());
		parameterValue.setJNSNumberWith(str, FORMAT.FM_FIXED_STRING);	
	}
	
	protected void setInt(int i,String key)
	{
		JNSNumber parameterValue = new JNSNumber(new byte[4], FORMAT.FM_LONG);
		parameterValue.setJNSNumberWith(i, FORMAT.FM_LONG);
		
		this.addParameterWithName(key, parameterValue,FORMAT.FM_LONG, 4);	
	}
	
	/**
	 * The double is stored as its 8 big-endian IEEE 754 bytes, which build writes through its
	 * default branch.
	 */
	protected void setDouble(Double d,String key)
	{
		JNSNumber parameterValue = new JNSNumber(new byte[8], FORMAT.FM_BYTE_ARRAY);
		byte[] ar = new byte[8];
		ByteBuffer.wrap(ar).putDouble(d);
		parameterValue.setJNSNumberWith(ar, FORMAT.FM_BYTE_ARRAY);		
		this.addParameterWithName(key, parameterValue,FORMAT.FM_BYTE_ARRAY, 8);
	}
	
	protected void setArrayByte(byte[] arrByte)
	{
		this.arrByte = arrByte;
	}
	
	/**
	 * Sets the bytes to parse; the overloads that take a cursor also reset the read position,
	 * while the one without a cursor keeps the current one.
	 */
	protected void setArrayByte(byte[] arrByte,int cursor)
	{
		this.arrByte = arrByte;
		this.cursor = cursor;
	}
	
	protected void setArrayByte(byte[] arrByte,long cursor)
	{
		this.arrByte = arrByte;
		this.cursor = cursor;
	}
	
	protected void setCursor(int cursor)
	{
		this.cursor = cursor;
	}
	
	protected int getCursor()
	{
		return (int) cursor;
	}
	
	/**
	 * Reads a 2-byte big-endian unsigned length at the cursor (0 to 65535, via getChar) and moves
	 * past it.
	 */
	protected int getLenght()
	{
		byte[] byteLength = ByteUtils.subbytes(this.arrByte, (int)this.cursor, (int)this.cursor+2);
		ByteBuffer wrapped = ByteBuffer.wrap(byteLength); // big-endian by default
		int length = wrapped.getChar();
		this.cursor+=2;
		
		return length;
	}
	
	protected int getInt()
	{
		byte[] byteInt = ByteUtils.subbytes(this.arrByte, (int)this.cursor, (int)this.cursor+4);
		this.cursor+=4;
		ByteBuffer wrapped = ByteBuffer.wrap(byteInt); // big-endian by default
		int num = wrapped.getInt();
		
		return num;
	}
	
	/**
	 * Reads the four big-endian bytes as a float and returns that float's raw bit pattern as an
	 * int.
	 */
	protected int getUInt()
	{
		byte[] byteInt = ByteUtils.subbytes(this.arrByte, (int)this.cursor, (int)this.cursor+4);
		this.cursor+=4;
		ByteBuffer wrapped = ByteBuffer.wrap(byteInt); // big-endian by default
		float num = wrapped.getFloat();
				
		return Float.floatToRawIntBits(num);
	}
	
	/**
	 * Passes the next 5 bytes to TINT and advances by 5; getTFloat does the same for TFLOAT.
	 */
	protected TINT getTINT()
	{
		byte[] byteInt = ByteUtils.subbytes(this.arrByte, (int)this.cursor, (int)this.cursor+5);
		this.cursor+=5;	
		
		TINT num = new TINT(byteInt);		
		return num;
	}
	
	protected float getFloat()
	{
		byte[] byteData = ByteUtils.subbytes(this.arrByte, (int)this.cursor, (int)this.cursor+4);
		this.cursor+=4;
		ByteBuffer wrapped = ByteBuffer.wrap(byteData); // big-endian by default
		float num = wrapped.getFloat();
		
		return num;
	}
	
	protected TFLOAT getTFloat()
	{
		byte[] byteInt = ByteUtils.subbytes(this.arrByte, (int)this.cursor, (int)this.cursor+5);
		this.cursor+=5;	
				
		TFLOAT num = new TFLOAT(byteInt);		
		return num;
	}
	
	protected double getDouble()
	{
		byte[] byteData = ByteUtils.subbytes(this.arrByte, (int)this.cursor, (int)this.cursor+8);
		this.cursor+=8;
		ByteBuffer wrapped = ByteBuffer.wrap(byteData); // big-endian by default
		double num = wrapped.getDouble();
		
		return num;
	}
	
	protected byte getByte()
	{
		byte[] byteData = ByteUtils.subbytes(this.arrByte, (int)this.cursor, (int)this.cursor+1);
		this.cursor+=1;
		ByteBuffer wrapped = ByteBuffer.wrap(byteData); // big-endian by default
		byte num = wrapped.get();
		
		return num;
	}
	
	/**
	 * Reads a 2-byte big-endian length, then that many bytes, decoded with the platform default
	 * charset. If the prefix holds setString's value (text length plus 2), this returns the text
	 * followed by the two suffix bytes.
	 */
	protected String getString()
	{
		String result = null;
		
		byte[] byteLength = ByteUtils.subbytes(this.arrByte, (int)this.cursor, (int)this.cursor+2);
		ByteBuffer wrapped = ByteBuffer.wrap(byteLength); // big-endian by default
		int length = wrapped.getChar();
		this.cursor+=2;
		
		byte[] byteString = ByteUtils.subbytes(this.arrByte, (int)this.cursor, (int)this.cursor+length);
		this.cursor+=length;
		
		result = new String(byteString);
		return result;	
	}
	
	/**
	 * Reads exactly length bytes with the default charset; any space padding written by
	 * setFixedString stays in the result.
	 */
	protected String getFixedString(int length)
	{
		String result = null;
		byte[] byteString = ByteUtils.subbytes(this.arrByte, (int)this.cursor, (int)this.cursor+length);
		this.cursor+=length;
		
		result = new String(byteString);
		return result;	
	}
}
