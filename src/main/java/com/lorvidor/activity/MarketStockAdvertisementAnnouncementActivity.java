/*
 * Pages company announcements into one list. onCreate asks for the first page. Each DSO340010_RECV
 * appends its rows and stores next and status. The scroll listener asks for the following page
 * once the last row is visible and the last reply set next to 1. The three methods share next,
 * status and dataList.
 */
package com.lorvidor.activity;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lorvidor.Adapter.MarketStockAnnouncementAdapter;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.DSO340010_LIST;
import com.lorvidor.Protocol.DSO.DSO340010_RECV;
import com.lorvidor.Protocol.DSO.DSO340010_SEND;
import com.ibs.mts.R;

import java.util.ArrayList;

/**
 * Listed companies' announcements, newest first, 10 rows a page.
 */
public class MarketStockAdvertisementAnnouncementActivity extends LorviDorActivity {

	private ListView lv;
	private MarketStockAnnouncementAdapter adapter;
	private ArrayList<DSO340010_LIST> dataList = new ArrayList<DSO340010_LIST>();
	private int status;
	/**
	 * Becomes 1 only when a reply says more rows exist; loadDataFromServer puts it back to 0
	 * before sending, so no second page is asked for until that reply comes.
	 */
	private int next = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_stock_announcement);

		adapter = new MarketStockAnnouncementAdapter(this, dataList);
		lv = (ListView) findViewById(R.id.lst_market_stock_announcement);
		lv.setAdapter(adapter);
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// totalItemCount > 0 stops an empty list from counting as scrolled to its end. For
				// example, first visible 3, visible 7, total 10 gives 3 + 7 = 10, so the next page
				// is loaded.
				if (next == 1 && totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
					loadDataFromServer();
				}
			}
		});
		loadDataFromServer();
	}

	private void loadDataFromServer() {
		DSO340010_SEND data = new DSO340010_SEND();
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
		if (packet instanceof DSO340010_RECV) {
			DSO340010_RECV data = (DSO340010_RECV) packet;
			// Rows are only appended and never cleared, so earlier pages stay above the new ones.
			dataList.addAll(data.getDSO340010_LIST());
			next = data.next;
			status = data.status;
			adapter.notifyDataSetChanged();
		}
	}
}
