/*
 * Requests the per-market rise and fall counts once, in onCreate, and shows them in a list. Each
 * matching reply replaces the adapter's data and redraws the list.
 */
package com.lorvidor.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.lorvidor.Adapter.MarketPriceVsRiseFallAdapter;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.DSO380030_RECV;
import com.lorvidor.Protocol.DSO.DSO380030_SEND;
import com.ibs.mts.R;

/**
 * Per market, how many stocks trade at the ceiling, up, steady, down and at the floor.
 */
public class MarketPriceVsRiseFallActivity extends LorviDorActivity {

	private MarketPriceVsRiseFallAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_price_vs_rise_fall);

		// The adapter starts with null data so that the list can be attached before any reply
		// arrives; setData fills it later.
		adapter = new MarketPriceVsRiseFallAdapter(this, null);
		((ListView) findViewById(R.id.lst_market_price_vs_rise_fall)).setAdapter(adapter);
		sendMessage(new DSO380030_SEND());
	}

	@Override
	protected void recivePacket(JPacket packet) {
		if (packet instanceof DSO380030_RECV) {
			adapter.setData(((DSO380030_RECV) packet).getDSO380030_LIST());
			adapter.notifyDataSetChanged();
		}
	}
}
