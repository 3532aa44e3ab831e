/*
 * Builds an outgoing request whose header has fixed ids and whose body starts with one-byte serial
 * and function-ID fields. setType, setQuery and setObject each append one string block. Every
 * block is a 2-byte word holding the string length plus 2, then the string as fixed bytes, then a
 * 2-byte word holding 0x20.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO990090_SEND extends JPacket {

	public DSO990090_SEND() {
		this.initPacketHeader();
		header.processID.setJNSNumberWith(990, FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(90, FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(5180, FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(0, FORMAT.FM_UNSIGNED_BYTE);
		
		serial = new JNSNumber(new byte[1], FORMAT.FM_BYTE);
		functionID = new JNSNumber(new byte[1], FORMAT.FM_BYTE);
		
		this.addParameterWithName("serial_DSO",serial,FORMAT.FM_BYTE, 1);
		this.addParameterWithName("functionID_DSO",functionID,FORMAT.FM_BYTE, 1);


	}

	public void setType(String stype)
	{
		//본문길이 2 byte
		JNSNumber _type = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		// Example: setType("AB") writes 4 here. The size uses String.length(), which counts UTF-16
		// chars and equals the encoded byte count only for single-byte characters.
		_type.setJNSNumberWith( 0x2+(int)stype.length(),FORMAT.FM_WORD);
		this.addParameterWithName("_typeSize",_type,FORMAT.FM_WORD,2);

		//사용자 구분
		JNSNumber type = new JNSNumber(new byte[stype.length()], FORMAT.FM_FIXED_STRING);
		// The parameter is registered with a width of stype.length() before its value is written
		// into the same JNSNumber object on the next line.
		this.addParameterWithName("_type",type, FORMAT.FM_FIXED_STRING, stype.length());
		type.setJNSNumberWith(stype, FORMAT.FM_FIXED_STRING);

		//헤더고정부분 2 byte
		_type = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		// The trailing word is 0x20 for every input, whatever the string.
		_type.setJNSNumberWith(0x20,FORMAT.FM_WORD);
		this.addParameterWithName("_typeSuffix",_type,FORMAT.FM_WORD,2);
	}
	public void setQuery(String squery)
	{
		//본문길이 2 byte
		JNSNumber _query = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		// The size word follows the same rule as in setType, so an empty query gives 2 and a
		// 5-char query gives 7.
		_query.setJNSNumberWith( 0x2+(int)squery.length(),FORMAT.FM_WORD);
		this.addParameterWithName("_querySize",_query,FORMAT.FM_WORD,2);

		JNSNumber query = new JNSNumber(new byte[squery.length()], FORMAT.FM_FIXED_STRING);
		// The field width equals squery.length(), so the registered width and the string size stay
		// in step.
		this.addParameterWithName("_query",query, FORMAT.FM_FIXED_STRING, squery.length());
		query.setJNSNumberWith(squery, FORMAT.FM_FIXED_STRING);

		//헤더고정부분 2 byte
		_query = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_query.setJNSNumberWith(0x20,FORMAT.FM_WORD);
		this.addParameterWithName("_querySuffix",_query,FORMAT.FM_WORD,2);
	}
	public void setObject(String sobject)
	{
		//본문길이 2 byte
		JNSNumber _object = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		// Example: a 10-char object string writes 12 into the size word.
		_object.setJNSNumberWith( 0x2+(int)sobject.length(),FORMAT.FM_WORD);
		this.addParameterWithName("_objectSize",_object,FORMAT.FM_WORD,2);

		JNSNumber object = new JNSNumber(new byte[sobject.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("_object",object, FORMAT.FM_FIXED_STRING, sobject.length());
		object.setJNSNumberWith(sobject, FORMAT.FM_FIXED_STRING);

		//헤더고정부분 2 byte
		_object = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		// This closing word is the same constant 0x20 used by the other two blocks.
		_object.setJNSNumberWith(0x20,FORMAT.FM_WORD);
		this.addParameterWithName("_objectSuffix",_object,FORMAT.FM_WORD,2);
	}

}
