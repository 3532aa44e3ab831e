/*
 * Pages rows of one DSO330030 kind into a list; getKind supplies the kind, 1 here, and a subclass
 * that overrides it reuses the whole screen. onCreate asks for the first page, each DSO330030_RECV
 * appends rows and stores next and status, and the scroll listener asks for more only while next
 * is 1.
 */
package com.lorvidor.activity;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lorvidor.Adapter.MarketStockRightsAdapter;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.DSO330030_LIST;
import com.lorvidor.Protocol.DSO.DSO330030_RECV;
import com.lorvidor.Protocol.DSO.DSO330030_SEND;
import com.ibs.mts.R;

import java.util.ArrayList;

/**
 * Rights issues by record date, 10 rows a page. The schedule of stock increases is this screen
 * with another kind.
 */
public class MarketStockRightsInformationActivity extends LorviDorActivity {

	private ListView lv;
	private MarketStockRightsAdapter adapter;
	private ArrayList<DSO330030_LIST> dataList = new ArrayList<DSO330030_LIST>();
	private int status;
	/**
	 * Set from each reply and reset to 0 by every request, so scrolling cannot send a second
	 * request before the pending page arrives.
	 */
	private int next = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_stock_rights);

		adapter = new MarketStockRightsAdapter(this, dataList);
		lv = (ListView) findViewById(R.id.lst_market_stock_rights);
		lv.setAdapter(adapter);
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// With first visible 2, visible 8 and total 10, 2 + 8 = 10 means the last row is
				// shown, so the next page is requested; an empty list is skipped.
				if (next == 1 && totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
					loadDataFromServer();
				}
			}
		});
		loadDataFromServer();
	}

	/**
	 * DSO330030_SEND kind: 1 rights issues.
	 */
	protected int getKind() {
		// Read on every request, first page and follow-ups alike, so one screen keeps a single
		// kind while paging.
		return 1;
	}

	private void loadDataFromServer() {
		DSO330030_SEND data = new DSO330030_SEND();
		data.setKind(getKind());
		data.setIreadCount(10);
		// A next page sends the status of the last reply and function id 1.
		if (next == 1) {
			data.setStatus(status);
			data.setFunctionId(1);
		}
		next = 0;
		sendMessage(data);
	}

	@Override
	protected void recivePacket(JPacket packet) {
		if (packet instanceof DSO330030_RECV) {
			DSO330030_RECV data = (DSO330030_RECV) packet;
			// Appended without clearing, so the rows of earlier pages are kept.
			dataList.addAll(data.getDSO330030_LIST());
			next = data.next;
			status = data.status;
			adapter.notifyDataSetChanged();
		}
	}
}
