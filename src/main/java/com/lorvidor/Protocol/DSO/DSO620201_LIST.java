/*
 * Decodes one row of the DSO620201 list reply by pointing the inherited reader at the caller's
 * offset and reading fifteen fields in a fixed order. After the last read, the reader's cursor is
 * stored so that getPassByte can give the caller the start of the next row.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO620201_LIST extends JPacket {
	public String stkcd;
	public String fmtstkcd;
	public String basedt;
	public float basert;
	public float allocrt;
	public int hldqty;
	public String sbststdt;
	public String sbstenddt;
	public int isspri;
	public int availqty;
	public int sbstqty;
	public double sbstamt;
	public String efctdt;
	public String efctyn;
	public String status;

	public long getPassByte()
	{
		return cursor;
	}
	
	public DSO620201_LIST(byte[] value,long cursor)
	{
		this.cursor = cursor;
		this.setArrayByte(value, (int)this.cursor);
		stkcd = this.getString();
		fmtstkcd = this.getString();
		basedt = this.getString();
		basert = this.getFloat();
		allocrt = this.getFloat();
		hldqty = this.getInt();
		sbststdt = this.getString();
		sbstenddt = this.getString();
		isspri = this.getInt();
		availqty = this.getInt();
		sbstqty = this.getInt();
		sbstamt = this.getDouble();
		efctdt = this.getString();
		efctyn = this.getString();
		status = this.getString();	
		
		this.cursor = this.getCursor();
	} 
}
