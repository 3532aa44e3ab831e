package com.lorvidor.activity;

import com.lorvidor.Protocol.DSO.DSO310010_SEND;
import com.lorvidor.Protocol.DSO.DSO310050_SEND;
import com.ibs.mts.R;

/**
 * Stocks whose volume is far above or below their daily average, with the difference.
 */
public class MarketStockSuddenRiseFallActivity extends MarketStockTopMoverActivity {

	@Override
	protected DSO310010_SEND newRequest() {
		return new DSO310050_SEND();
	}

	@Override
	protected int getInfoTitle() {
		return R.string.market_list_vs_average;
	}
}
