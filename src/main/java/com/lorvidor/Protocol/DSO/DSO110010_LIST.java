/*
 * A plain holder for one board row, with no decoding of its own. It keeps the stock code and most
 * prices as TINT, while refprice, rate and the volume and count figures are kept as String.
 */
package com.lorvidor.Protocol.DSO;

/**
 * One board row; DSO110010_RECV fills every field.
 */
public class DSO110010_LIST {
	public String stkcd;
	public TINT ceiling;
	public TINT floor;
	public String refprice;
	public TINT avgprice;
	public TINT open;
	public TINT high;
	public TINT low;
	public TINT last;
	public TINT change;
	public String rate;
	public String matchvol;
	public String volume;
	public String ptvolume;
	public String totvolume;
	/**
	 * Three depth levels follow, each with bid, bid volume, offer and offer volume. Prices are
	 * TINT and volumes are String.
	 */
	public TINT bid1;
	public String bvol1;
	public TINT offer1;
	public String ovol1;
	public TINT bid2;
	public String bvol2;
	public TINT offer2;
	public String ovol2;
	public TINT bid3;
	public String bvol3;
	public TINT offer3;
	public String ovol3;
	public String accumbidvol;
	public String accumbidcnt;
	public String accumoffervol;
	public String accumoffercnt;
	public TINT projectopen;
	public String controlcode;
	public String forbuyvol;
	public String forsellvol;
	public String totceilingqtty;
	public String curweight;
}
