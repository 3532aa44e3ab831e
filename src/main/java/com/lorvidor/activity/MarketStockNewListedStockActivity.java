/*
 * Reuses the top-mover list screen and swaps only the request, DSO330010_SEND, and the figure
 * column title; the base class pages and shows the rows unchanged.
 */
package com.lorvidor.activity;

import com.lorvidor.Protocol.DSO.DSO310010_SEND;
import com.lorvidor.Protocol.DSO.DSO330010_SEND;
import com.ibs.mts.R;

/**
 * Stocks by listing date, newest first.
 */
public class MarketStockNewListedStockActivity extends MarketStockTopMoverActivity {

	@Override
	protected DSO310010_SEND newRequest() {
		return new DSO330010_SEND();
	}

	@Override
	protected int getInfoTitle() {
		return R.string.market_list_listed;
	}
}
