package com.lorvidor.activity;

/**
 * Schedule of stock increases (bonus shares, stock dividends) by record date.
 */
public class MarketStockScheduleStockIncreaseActivity extends MarketStockRightsInformationActivity {

	/**
	 * DSO330030_SEND kind: 2 stock increases.
	 */
	@Override
	protected int getKind() {
		return 2;
	}
}
