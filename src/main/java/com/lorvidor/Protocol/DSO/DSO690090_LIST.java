/*
 * Decodes one row of the DSO690090 reply by pointing the inherited reader at the caller's offset
 * and reading thirteen text fields in a fixed order.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO690090_LIST extends JPacket {
	public String actname;
	public String actpwd;
	public String bankcd1;
	public String banknm1;
	public String bankacc1;
	public String bankcd2;
	public String banknm2;
	public String bankacc2;
	public String bankcd3;
	public String banknm3;
	public String bankacc3;
	public String mobile;
	public String agnc_ord_yn;
	
	
	public DSO690090_LIST(byte[] value, long cursor)
	{
		this.cursor = cursor;
		this.setArrayByte(value, this.cursor);
		actname = this.getString();
		actpwd = this.getString();
		bankcd1 = this.getString();
		banknm1 = this.getString();
		bankacc1 = this.getString();
		bankcd2 = this.getString();
		banknm2 = this.getString();
		bankacc2 = this.getString();
		bankcd3 = this.getString();
		banknm3 = this.getString();
		bankacc3 = this.getString();
		mobile = this.getString();
		agnc_ord_yn = this.getString();
	}
	
	/**
	 * Returns the cursor field narrowed to int.
	 */
	public int getBytePass() {
		return (int)cursor;
	}	

}
