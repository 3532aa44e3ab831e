package com.lorvidor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.MarketStockListAdapter;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.DSO310010_LIST;
import com.lorvidor.Protocol.DSO.DSO310010_RECV;
import com.lorvidor.Protocol.DSO.DSO310010_SEND;
import com.ibs.mts.R;

import java.util.ArrayList;

/**
 * Stocks with the largest price change up or down, 10 rows a page, for the market picked in a
 * dialog. The other market stock lists are this screen with their own request and figure column.
 */
public class MarketStockTopMoverActivity extends LorviDorActivity implements View.OnClickListener {

	private ListView lv;
	private Button btnMarketType;
	private String[] MarketTypes;
	private MarketStockListAdapter adapter;
	private ArrayList<DSO310010_LIST> dataList = new ArrayList<DSO310010_LIST>();
	private int status, marketTypeIndex;
	private int next = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_stock_list);

		initView();
		loadDataFromServer(true);
	}

	/**
	 * The request of this list; each other list sends its own.
	 */
	protected DSO310010_SEND newRequest() {
		return new DSO310010_SEND();
	}

	/**
	 * Title of the list's own figure column.
	 */
	protected int getInfoTitle() {
		return R.string.market_list_value;
	}

	private void initView() {
		MarketTypes = new String[] {getResources().getString(R.string.HOSE),
				getResources().getString(R.string.HNX),
				getResources().getString(R.string.UPCOM),
				getResources().getString(R.string.all)};
		// Index 3 is "all"; the index is sent unchanged.
		marketTypeIndex = 3;

		btnMarketType = (Button) findViewById(R.id.btn_market_type_market_stock_list);
		btnMarketType.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_info_market_stock_list)).setText(getInfoTitle());

		adapter = new MarketStockListAdapter(this, dataList);
		lv = (ListView) findViewById(R.id.lst_market_stock_list);
		lv.setAdapter(adapter);
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// next is 1 only after a reply reports more rows; loading sets it back to 0, so
				// one page is asked for at a time.
				if (next == 1 && totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
					loadDataFromServer(false);
				}
			}
		});
	}

	private void loadDataFromServer(boolean reload) {
		DSO310010_SEND data = newRequest();
		data.setMarketType(marketTypeIndex);
		data.setIreadCount(10);
		// A next page sends the status of the last reply and function id 1.
		if (reload) {
			dataList.clear();
			adapter.notifyDataSetChanged();
		} else {
			data.setStatus(status);
			data.setFunctionId(1);
		}
		next = 0;
		sendMessage(data);
	}

	@Override
	protected void recivePacket(JPacket packet) {
		// The replies of all the market stock lists decode into DSO310010_RECV or a subclass.
		if (packet instanceof DSO310010_RECV) {
			DSO310010_RECV data = (DSO310010_RECV) packet;
			dataList.addAll(data.getDSO310010_LIST());
			next = data.next;
			status = data.status;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_market_type_market_stock_list) {
			// The dialog uses the hosting tab group as its context.
			AlertDialog.Builder builderMarket = new AlertDialog.Builder(getParent());
			builderMarket.setTitle("").setItems(MarketTypes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					marketTypeIndex = which;
					btnMarketType.setText(MarketTypes[marketTypeIndex]);
					loadDataFromServer(true);
				}
			});
			builderMarket.show();
		}
	}
}
