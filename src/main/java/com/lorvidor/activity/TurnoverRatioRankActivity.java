/*
 * Shows a paged ranking list fetched with request DSO310060, filtered by a day-range choice and a
 * market choice picked from two dialogs. onCreate fills the choice arrays, wires the buttons and
 * scroll listener, then requests the first page. Each reply is decoded, appended to dataList and
 * passed to mHandler, which creates or refreshes the adapter. Scrolling to the bottom asks for the
 * next page using the status token from the last reply, while changing either choice discards the
 * list and starts over. The next field controls paging: it is set to zero when a request goes out
 * and set again from each reply.
 */
package com.lorvidor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.lorvidor.Adapter.TurnoverRatioRankAdapter;
import com.lorvidor.Protocol.DSO.DSO310060_LIST;
import com.lorvidor.Protocol.DSO.DSO310060_RECV;
import com.lorvidor.Protocol.DSO.DSO310060_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.ibs.mts.R;

import java.util.ArrayList;

public class TurnoverRatioRankActivity extends LorviDorActivity implements View.OnClickListener{

	private Context mContext;
	private ListView lv;
	private Button btnDayType, btnMarketType;
	private String[] DayTypes, MarketTypes;
	private Dialog mProgress;
	private TurnoverRatioRankAdapter adapter;
	private ArrayList<DSO310060_LIST> dataList;
	/**
	 * status is the paging token copied from a reply and sent back with the next page request; the
	 * two indexes are positions in DayTypes and MarketTypes.
	 */
	private int status, dayTypeIndex, marketTypeIndex;
	/**
	 * onScroll requests another page only while this is 1.
	 */
	private int next = 0;
	private final static int SETUP_LIST_VIEW = 0;
	
	/**
	 * The handler is bound to the thread that builds the activity, so the adapter is touched there
	 * even though replies arrive in a listener callback.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case SETUP_LIST_VIEW:

				// A null adapter means the first page or a reload, so a new adapter is made over
				// the current dataList. Otherwise the existing adapter is given the list and
				// redrawn, and an empty list leaves it unchanged.
				if (adapter == null) {
					adapter = new TurnoverRatioRankAdapter(mContext, dataList);
					lv.setAdapter(adapter);
				}
				else {
					if (dataList != null && dataList.size() > 0) {
						adapter.setData(dataList);
						adapter.resetStatusItemClick();
						adapter.notifyDataSetChanged();
					}
				}
			}
			
			return false;
		}
	});
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.turnover_ratio_rank);
		
		mContext = this;
		
		initView();
		listener();
		loadDataFromServer(true);
	}
	
	private void initView() {
		
		// Reset before any request so that a scroll event during the first load does not trigger
		// paging.
		next = 0;
		
		DayTypes = new String[] {getResources().getString(R.string.today), 
				getResources().getString(R.string.days_2),
				getResources().getString(R.string.days_3),
				getResources().getString(R.string.days_5),
				getResources().getString(R.string.days_10),
				getResources().getString(R.string.days_20)};
		// Index 0 is the first DayTypes entry; marketTypeIndex 3 below is the fourth MarketTypes
		// entry, the one read from R.string.all.
		dayTypeIndex = 0;
		
		MarketTypes = new String[] {getResources().getString(R.string.HOSE),
				getResources().getString(R.string.HNX),
				getResources().getString(R.string.UPCOM),
				getResources().getString(R.string.all)};
		marketTypeIndex = 3;
		
		// Views are looked up only once, so calling initView again keeps the same widgets.
		if (btnDayType == null)
			btnDayType = (Button)findViewById(R.id.btn_day_type_turnover_ratio_rank);
		if (btnMarketType == null)
			btnMarketType = (Button)findViewById(R.id.btn_market_type_turnover_ratio_rank);
		if (lv == null)
			lv = (ListView)findViewById(R.id.lst_turnover_ratio_rank);
	}
	
	private void listener() {
		
		btnDayType.setOnClickListener(this);
		btnMarketType.setOnClickListener(this);
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {	
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Requests the next page only when more rows exist and the last row is visible,
				// e.g. first 5 + visible 5 == total 10. loadDataFromServer sets next to 0 at once,
				// so further scroll events ignore the bottom until the reply arrives.
				if (next == 1) {
					if (totalItemCount > 0) {
						if (firstVisibleItem + visibleItemCount == totalItemCount) {
							resetStatusItemClick();
							loadDataFromServer(false);
						}
					}
				}
			}
		});
	}
	
	private void loadDataFromServer(boolean reload) {
		
		if (reload) {
			if (dataList != null && dataList.size() > 0) {
				// Dropping the adapter makes the reply handler build a new one, and clearing the
				// rows makes the reply replace them rather than extend them.
				adapter = null;
				dataList.clear();
			}
		}
		
		next = 0;
		DSO310060_SEND data = new DSO310060_SEND();
		data.setMarketType(marketTypeIndex);
		data.setDayType(dayTypeIndex);
		// Each request asks for 10 rows. A paging request also carries the saved status and
		// function id 1; a reload sends neither.
		data.setIreadCount(10);
		if (!reload) {
			data.setStatus(status);
			data.setFunctionId(1);
		}
		byte[] sendData = null;
		try {
			sendData = data.build();
		} catch (Exception e) {}
		if (sendData != null) {
			sendMessage(sendData, new MessageListener() {				
				@Override
				public void onMessage(boolean isOK, String code, byte[] listMessage) {
					// A reply that is not OK is dropped, and next stays 0.
					if (isOK) {
						DSO310060_RECV data = new DSO310060_RECV();
						data.decoding(listMessage);
						// An empty or missing list is replaced by the decoded one; otherwise the
						// new page is appended in order.
						if (dataList == null || dataList.size() == 0)
							dataList = data.getDSO310060_LIST();
						else {
							for (DSO310060_LIST item : data.getDSO310060_LIST()) {
								dataList.add(item);
							}
						}
						next = data.next;
						// status is kept only when more pages follow.
						if (next != 0)
							status = data.status;
						mHandler.sendEmptyMessage(SETUP_LIST_VIEW);
					}
				}
			});
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_day_type_turnover_ratio_rank:
			AlertDialog.Builder builderDay = new AlertDialog.Builder(getParent());
			builderDay.setTitle("").setItems(DayTypes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// which is the tapped row, so it indexes the same array shown in the dialog;
					// the button shows the choice and the list reloads from scratch.
					dayTypeIndex = which;
					btnDayType.setText(DayTypes[dayTypeIndex]);
					loadDataFromServer(true);
				}
			});
			builderDay.show();
			break;
		case R.id.btn_market_type_turnover_ratio_rank:
			AlertDialog.Builder builderMarket = new AlertDialog.Builder(getParent());
			builderMarket.setTitle("").setItems(MarketTypes, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					marketTypeIndex = which;
					btnMarketType.setText(MarketTypes[marketTypeIndex]);
					loadDataFromServer(true);
				}
			});
			builderMarket.show();
			break;
		}

	}
	
	/**
	 * Builds the full-screen, non-cancelable progress dialog once and reuses it; both paths run on
	 * the UI thread whichever thread calls.
	 */
	void showProgressDialog() {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mProgress == null) {
					mProgress = new Dialog(TurnoverRatioRankActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
					mProgress.setContentView(R.layout.progressdialog);
					mProgress.setCancelable(false);
					mProgress.show();

				}
				else {
					mProgress.show();
				}
			}
		});
	}
	
	void dismissProgressDialog() {
		// The showing check is made on the calling thread, before the dismiss is posted.
		if (mProgress != null && mProgress.isShowing())
			runOnUiThread(new Runnable() {

				public void run() {
					mProgress.dismiss();
				}

			});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clears any item-click state in the adapter each time the screen returns to the front.
		resetStatusItemClick();
	}
	
	/**
	 * Does nothing before the first adapter exists.
	 */
	private void resetStatusItemClick() {
		if (adapter != null) {
			adapter.resetStatusItemClick();
			adapter.notifyDataSetChanged();
		}
	}
}
