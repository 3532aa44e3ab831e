package com.lorvidor.activity;

import com.lorvidor.Protocol.DSO.DSO310010_SEND;
import com.lorvidor.Protocol.DSO.DSO310020_SEND;

/**
 * Stocks with the largest traded volume, with their traded value.
 */
public class MarketStockMostActiveActivity extends MarketStockTopMoverActivity {

	@Override
	protected DSO310010_SEND newRequest() {
		return new DSO310020_SEND();
	}
}
