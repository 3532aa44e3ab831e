/*
 * Shows one market index in two steps: the header figures come from intent extras as strings,
 * which are parsed, formatted and coloured by the change's trend, and the daily rows come from a
 * DSO380020 request keyed by the index code extra. initView must run before any reply is handled,
 * because recivePacket sets the adapter on the list view that initView stores.
 */
package com.lorvidor.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.MarketInfoDailyAdapter;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.DSO380020_RECV;
import com.lorvidor.Protocol.DSO.DSO380020_SEND;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

/**
 * One index: the figures MarKetInfoActivity passes as extras (Float.toString texts), then the
 * index's daily history from DSO380020.
 */
public class MarketInfoDetailsActivity extends LorviDorActivity {

	/** Days of history asked for. */
	private static final int DAILY_COUNT = 20;

	private Context mContext;
	private ListView mListDaily;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_info_details);
		// Kept so the adapter built later in recivePacket gets this activity as its context.
		mContext = this;
		// Runs before the request is sent, so mListDaily is assigned before the reply can reach
		// recivePacket.
		initView();
		loadDailyHistory(getIntent().getStringExtra("EX_MARKET_INFO_DETAIL_CODE"));
	}

	private void initView() {
		Bundle extras = getIntent().getExtras();
		// Each figure extra goes through Double.parseDouble, so a missing key or non-numeric text
		// throws here; the sender must put every key read below.
		double change = Double.parseDouble(extras.getString("getLastchange"));
		// One colour, chosen by the trend Utils derives from the change alone, is used for both
		// the last price and the change line.
		int color = getResources().getColor(Utils.getStockColor(Utils.getPriceTrend(change)));
		((TextView) findViewById(R.id.market_info_details_txt_name)).setText(extras.getString("nameMarket"));
		TextView last = (TextView) findViewById(R.id.market_info_details_txt_last);
		last.setText(Utils.formatPrice(Double.parseDouble(extras.getString("getLastprice"))));
		last.setTextColor(color);
		TextView txtChange = (TextView) findViewById(R.id.market_info_details_txt_change);
		txtChange.setText(Utils.formatPrice(change) + " (" + Utils.formatPriceRate(Double.parseDouble(extras.getString("getLastrate"))) + ")");
		txtChange.setTextColor(color);
		((TextView) findViewById(R.id.market_info_details_txt_open)).setText(Utils.formatPrice(Double.parseDouble(extras.getString("getOpen"))));
		((TextView) findViewById(R.id.market_info_details_txt_high)).setText(Utils.formatPrice(Double.parseDouble(extras.getString("getHigh"))));
		((TextView) findViewById(R.id.market_info_details_txt_low)).setText(Utils.formatPrice(Double.parseDouble(extras.getString("getLow"))));
		((TextView) findViewById(R.id.market_info_details_txt_volume)).setText(Utils.formatStockVolume((long) Double.parseDouble(extras.getString("getVolume"))));
		((TextView) findViewById(R.id.market_info_details_txt_value)).setText(Utils.formatStockVolume((long) Double.parseDouble(extras.getString("getMoney"))));
		mListDaily = (ListView) findViewById(R.id.market_info_details_list_daily);
	}

	/**
	 * The reply reaches recivePacket on the UI thread, split from any other reply read with it.
	 */
	private void loadDailyHistory(String indexCode) {
		DSO380020_SEND data = new DSO380020_SEND();
		data.setIdxcode(indexCode);
		data.setIreadCount(DAILY_COUNT);
		sendMessage(data);
	}

	@Override
	protected void recivePacket(JPacket packet) {
		if (packet instanceof DSO380020_RECV) {
			// Each reply installs a new adapter, so a later DSO380020_RECV replaces the rows
			// rather than adding to them.
			mListDaily.setAdapter(new MarketInfoDailyAdapter(mContext, ((DSO380020_RECV) packet).getDSO38002x_LIST()));
		}
	}
}
