package com.lorvidor.Protocol.DSO;

/**
 * Daily history reply of one market index, in the layout DSO38002x_RECV reads.
 */
public class DSO380020_RECV extends DSO38002x_RECV {

	public DSO380020_RECV() {
		super(false);
	}
}
