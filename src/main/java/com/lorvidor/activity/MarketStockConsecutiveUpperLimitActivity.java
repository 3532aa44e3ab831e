package com.lorvidor.activity;

import com.lorvidor.Protocol.DSO.DSO310010_SEND;
import com.lorvidor.Protocol.DSO.DSO310030_SEND;
import com.ibs.mts.R;

/**
 * Stocks that closed at the ceiling on consecutive days, with the number of days.
 */
public class MarketStockConsecutiveUpperLimitActivity extends MarketStockTopMoverActivity {

	@Override
	protected DSO310010_SEND newRequest() {
		return new DSO310030_SEND();
	}

	@Override
	protected int getInfoTitle() {
		return R.string.market_list_days;
	}
}
