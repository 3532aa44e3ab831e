package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

/**
 * One subscription from byte 20: trade number, right type, status code and name, start and end
 * dates (yyyyMMdd), then price, quantities and amounts. sbstqty is the approved quantity and
 * apprwaitqty the quantity registered and waiting for approval.
 */
public class DSO930011_RECV extends JPacket {

	public int sbsttrdno;
	public String rgttp;
	public String rgtprocstatcd;
	public String rgtprocstatnm;
	public String sbststdate;
	public String sbstenddate;
	public double rgtisspri;
	public int rgtstdqty;
	public int sbstavailqty;
	public int sbstqty;
	public double sbstamt;
	public double sbstavailamt;
	public int apprwaitqty;
	public int bnkapprwaitqty;
	public int bnkcnclwaitqty;

	@Override
	public void decoding(byte[] data) {
		this.setArrayByte(data, 20);
		try {
			sbsttrdno = this.getInt();
			rgttp = this.getString();
			rgtprocstatcd = this.getString();
			rgtprocstatnm = this.getString();
			sbststdate = this.getString();
			sbstenddate = this.getString();
			rgtisspri = this.getDouble();
			rgtstdqty = this.getInt();
			sbstavailqty = this.getInt();
			sbstqty = this.getInt();
			sbstamt = this.getDouble();
			sbstavailamt = this.getDouble();
			apprwaitqty = this.getInt();
			bnkapprwaitqty = this.getInt();
			bnkcnclwaitqty = this.getInt();
		} catch (Exception e) {
		}
	}
}
