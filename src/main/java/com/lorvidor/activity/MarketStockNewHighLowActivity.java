package com.lorvidor.activity;

import com.lorvidor.Protocol.DSO.DSO310010_SEND;
import com.lorvidor.Protocol.DSO.DSO310040_SEND;
import com.ibs.mts.R;

/**
 * Stocks whose last price is at the 52-week high or low.
 */
public class MarketStockNewHighLowActivity extends MarketStockTopMoverActivity {

	@Override
	protected DSO310010_SEND newRequest() {
		return new DSO310040_SEND();
	}

	@Override
	protected int getInfoTitle() {
		return R.string.market_list_high_low;
	}
}
