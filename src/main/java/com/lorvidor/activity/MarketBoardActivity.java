/*
 * Shows a market board: a header with one index's last value, change and change rate, and below it
 * a paged list of that market's stocks, both kept current by pushed updates. refresh() clears the
 * list and subscriptions and requests the header for listIndex[index]. The DSO380010 reply fills
 * the header, registers AUTO19 for the index and then requests the stock list. Each DSO110010
 * reply appends rows and re-subscribes AUTO11 for every row, and a non-zero next key lets the
 * scroll listener fetch the following page. onPause drops both subscriptions, and onResume
 * rebuilds everything through refresh().
 */
package com.lorvidor.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvidor.Adapter.MarketBoardAdapter;
import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.AUTO.AUTO19;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.DSO110010_LIST;
import com.lorvidor.Protocol.DSO.DSO110010_RECV;
import com.lorvidor.Protocol.DSO.DSO110010_SEND;
import com.lorvidor.Protocol.DSO.DSO380010_RECV;
import com.lorvidor.Protocol.DSO.DSO380010_SEND;
import com.lorvidor.Util.AutofitTextView;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MarketBoardActivity extends LorviDorActivity implements View.OnClickListener{
	/**
	 * Position in the parallel arrays listIndex and listIndexName; -1 until a market is chosen,
	 * and refresh() turns -1 into 0 (HOSE) before any request is built.
	 */
	private int index = -1;
	private int marketTypeIndexSelected;// 0: HOSE; 1: HNX; 2: UPCOM
	private Button btnHOSE,btnHNX, btnUPCOM, btnAutoScroll;
	/**
	 * Both load flags start true, and onClick only switches market while both are true; the second
	 * one copies this value when the class initializes.
	 */
	private static Boolean isTopLoadFinish = true;
	private AutofitTextView tvName,tvLast, tvChange, tvChangeRate;
	private LinearLayout lnChangrRate;
	private ListView lvBottomTable;
	private MarketBoardAdapter adapter;	
	private Context mContext;	
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Also the list the adapter holds; DSO110010 pages are appended here and AUTO11 updates rows
	 * in place, so refresh() must clear it before a new market loads.
	 */
	private ArrayList<DSO110010_LIST> dataList = new ArrayList<DSO110010_LIST>();
	private String[]  listIndex, listIndexName;
	private static Boolean isBotomLoadFinish = isTopLoadFinish;
	/**
	 * Paging state: next becomes 1 when a reply carries a non-zero next key, and status holds that
	 * key until loadBottomBoardInfo() sends it and resets next to 0.
	 */
	private int next = 0;
	private String status = "";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_board);
		mContext = this;	
		initView();
		listener();
	}
	
	@Override	
	protected void recivePacket(JPacket packet) {
		super.recivePacket(packet);
		// Header reply: fills the header, then registers AUTO19 and only then requests the bottom
		// list, so the list never loads before its index header.
		if(packet.getClass().equals(DSO380010_RECV.class)){
			DSO380010_RECV drp = (DSO380010_RECV)packet; 
			Double change = (double)(drp.change);
			int colorIndex = Utils.getPriceTrend(change);
			tvName.setText(listIndexName[index]);
			tvLast.setText(Utils.formatPrice(drp.last.getValue()));
			tvLast.setTextColor(mContext.getResources().getColor(Utils.getStockColor(colorIndex)));
			tvChange.setText(Utils.formatPrice(change));
			tvChangeRate.setText(Utils.formatPriceRate(Double.valueOf(drp.rate)));
			lnChangrRate.setBackgroundColor(mContext.getResources().getColor(Utils.getStockColor(colorIndex)));
			registerAuto19();
			loadBottomBoardInfo();
		}else if(packet.getClass().equals(DSO110010_RECV.class)){// Bang gia cho
			DSO110010_RECV drp = (DSO110010_RECV)packet;
			if (drp.datalist != null) {
				if (dataList == null) {
					dataList = new ArrayList<DSO110010_LIST>();
				}
				if (adapter == null) {
					adapter = new MarketBoardAdapter(mContext, dataList);
					lvBottomTable.setAdapter(adapter);
				} else {
					adapter.setData(dataList);
					adapter.resetStatusItemClick();
					adapter.notifyDataSetChanged();
				}
			}
			if(drp.datalist != null){
				// AUTO11 is removed before the rows are appended, and registerAutoBoard() below
				// subscribes every row again, earlier pages included.
				removeAllAutoBoard();
				if (adapter!=null && dataList!=null) {
					if (adapter!=null && dataList!=null) {
						for (DSO110010_LIST item : drp.datalist) {
							dataList.add(item);
							adapter.setData(dataList);
							adapter.resetStatusItemClick();
							adapter.notifyDataSetChanged();
						}
					}
				} else {
					dataList.add(drp.datalist.get(0));
					drp.datalist.remove(0);
					adapter = new MarketBoardAdapter(mContext, dataList);
					lvBottomTable.setAdapter(adapter);
					for (DSO110010_LIST item : drp.datalist) {
						dataList.add(item);
						adapter.setData(dataList);
						adapter.resetStatusItemClick();
						adapter.notifyDataSetChanged();
					}
				}
				registerAutoBoard();
			}
			// A non-zero next means more rows exist; LoadMoreScrollListener requests them once the
			// last row is visible.
			if (drp.next!=0) {
				status = drp.status;
				next = 1;
			}
		}else if(packet.getClass().equals(AUTO11.class)){
			// Pushed stock update: the first row whose stkcd equals the trimmed ShortCode gets the
			// new last, change, rate and volume; codes not on the board are ignored.
			AUTO11 record = (AUTO11)packet;
			if(record!= null && dataList != null && dataList.size()>0 && adapter != null){
				int position = -1;				
				DSO110010_LIST item = null;
				for(int i = 0; i<dataList.size(); i++){					
					if(dataList.get(i).stkcd.equals(record.ShortCode.trim())){
						item = dataList.get(i);
						position = i;
						break;
					}
				}
				if(position >=0 && item != null){
					item.last = record.Last;
					item.change = record.Change;
					item.rate = Float.toString(record.Rate);
					item.volume = Integer.toString(record.Volume);					
					dataList.set(position, item);
					// The stock code is passed along with the list so the adapter is told which
					// row changed.
					adapter.setData(dataList,item.stkcd);					
					adapter.notifyDataSetChanged();
				}			
			}
		}else if(packet.getClass().equals(AUTO19.class)){
			// Pushed index update: only the value, change and rate views change, using the same
			// colouring as the header reply; the index name is left as it is.
			AUTO19 record = (AUTO19) packet;
			DSO380010_RECV drp = new DSO380010_RECV(); 
			drp.change =  record.Change;
			drp.last = record.Last;
			drp.rate = record.Rate;
			Double change = (double)(drp.change);
			int colorIndex = Utils.getPriceTrend(change);
			tvLast.setText(Utils.formatPrice(drp.last.getValue()));
			tvLast.setTextColor(mContext.getResources().getColor(Utils.getStockColor(colorIndex)));
			tvChange.setText(Utils.formatPrice(change));
			tvChangeRate.setText(Utils.formatPriceRate(drp.rate));
			lnChangrRate.setBackgroundColor(mContext.getResources().getColor(Utils.getStockColor(colorIndex)));
		}
	}
	
	/**
	 * market_code_index and market_title_index are read as parallel arrays: entries 0 to 2 are the
	 * three markets' indexes, and the popup lists the entries from 3 onwards.
	 */
	private void initView(){
		marketTypeIndexSelected = 0;
		listIndex = getResources().getStringArray(R.array.market_code_index);
		listIndexName = getResources().getStringArray(R.array.market_title_index);
		if(btnHOSE == null){
			btnHOSE = (Button)findViewById(R.id.btn_hose_market_board);
		}
		if(btnHNX == null){
			btnHNX = (Button)findViewById(R.id.btn_hnx_market_board);
		}
		if (btnUPCOM == null) {
			btnUPCOM = (Button) findViewById(R.id.btn_upcom_market_board);
		}
		if(btnAutoScroll == null){
			btnAutoScroll = (Button)findViewById(R.id.btn_auto_market_board);
		}
		if(lnChangrRate == null){
			lnChangrRate = (LinearLayout)findViewById(R.id.market_board_linear_change);
		}
		
		if(tvName == null){
			tvName = (AutofitTextView)findViewById(R.id.market_board_tv_name);
		}
		if(tvLast == null){
			tvLast = (AutofitTextView)findViewById(R.id.market_board_tv_last);
		}
		if(tvChange == null){
			tvChange = (AutofitTextView)findViewById(R.id.tv_change_market_board);
		}
		if(tvChangeRate == null){
			tvChangeRate = (AutofitTextView)findViewById(R.id.tv_change_rate_market_board);
		}		
		if(lvBottomTable == null){
			lvBottomTable = (ListView)findViewById(R.id.lst_stock_market_board);
		}
	}
	
	private void listener(){		
		btnHOSE.setOnClickListener(this);
		btnHNX.setOnClickListener(this);
		btnUPCOM.setOnClickListener(this);
		btnAutoScroll.setOnClickListener(this);
		tvName.setOnClickListener(this);
		// Paging is driven by scrolling: reaching the end of the list loads the next page.
		lvBottomTable.setOnScrollListener(new LoadMoreScrollListener());
	}
	
	/**
	 * The previous index is dropped from AUTO19 and the new code queued before the request goes
	 * out, so registerAuto19() in the reply handler picks it up.
	 */
	private void loadTopViewInfo(){
		DSO380010_SEND sendPacket = new DSO380010_SEND();
		String idxCode = listIndex[index]; 
		sendPacket.setICode(idxCode,idxCode.length());
		removeAuto19();
		clearAutoItem19();
		addAutoItem19(idxCode);
		sendMessage(sendPacket);
	}
	
	/**
	 * Market mapping: selection 0 sends type 1, 1 sends 2, 2 sends 4, 3 sends 6, and anything else
	 * falls back to 1; the index code always comes from listIndex[index].
	 */
	private synchronized void loadBottomBoardInfo(){
		DSO110010_SEND RQ = new DSO110010_SEND();
		switch (marketTypeIndexSelected){
			case 0: // HOSE
				RQ.setMkttype(1);
				break;
			case 1: // HNX
				RQ.setMkttype(2);	
				break;
			case 2: // UPCOM
				RQ.setMkttype(4);	
				break;
			case 3:
				RQ.setMkttype(6);	
				break;	
			default:
				RQ.setMkttype(1);
				break;
		}
		RQ.setLngtype(Constant.Language);
		RQ.setIdxcode(listIndex[index]);
		// A pending next key is consumed here, so one scroll to the bottom sends at most one page
		// request until the next reply sets next again.
		if (next==1) {
			next = 0;
			RQ.setNextKey(status);
			RQ.setFunctionId(1);
		}
		sendMessage(RQ);
	}
	
	private void removeAllAutoBoard(){
		//To do remove all key in board to register
		removeAuto11();
	}
	
	/**
	 * Queues an AUTO11 item for every loaded row, then registers them all in one call.
	 */
	private void registerAutoBoard(){
		if(dataList!= null){
			for(DSO110010_LIST ele: dataList){
				addAutoItem11(ele.stkcd);
			}
			registerAuto11();
		}
	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()){
			case R.id.btn_auto_market_board:
				autoScroll();
				break;
			case R.id.btn_hnx_market_board:
				// A market switch resets index to the market's own entry (0, 1 or 2), so a
				// sub-index picked from the popup is dropped.
				if (isBotomLoadFinish && isTopLoadFinish) {
					marketTypeIndexSelected = 1;
					index = 1;
					refresh();
				}
				break;
			case R.id.btn_hose_market_board:
				if (isBotomLoadFinish && isTopLoadFinish) {
					marketTypeIndexSelected = 0;
					index = 0;
					refresh();
				}
				break;
			case R.id.btn_upcom_market_board:
				if (isBotomLoadFinish && isTopLoadFinish) {
					marketTypeIndexSelected = 2;
					index = 2;
					refresh();
				}
				break;
			case R.id.market_board_tv_name:
				// The sub-index popup opens only while HNX is selected; tapping the name label on
				// the other markets does nothing.
				if (marketTypeIndexSelected==1) {
					try {
						ArrayList<String> x = new ArrayList<String>();
						for (int i=3; i<listIndex.length; i++) {
							x.add(listIndexName[i]);
						}
						Dialog dialog = new Dialog(getParent());
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.popup);
						ListView listView = (ListView) dialog.findViewById(R.id.dialoglist);
						PopupAdapter pAdapter = new PopupAdapter(getApplicationContext(), x);
						listView.setAdapter(pAdapter);
						listView.setOnItemClickListener(new PopupItemClickListener(dialog));
						dialog.show();
					} catch (Exception e) {
					}
				}
				break; 
		}
	}
	
	/**
	 * Starting auto-scroll from the last row first jumps back to the top; the button label tells
	 * whether a timer is running.
	 */
	private void autoScroll(){
		if(lvBottomTable.getLastVisiblePosition() == adapter.getCount()-1){
			lvBottomTable.setSelection(0);
		}
		if (btnAutoScroll.getText().toString().equals(getString(R.string.auto))) {
			btnAutoScroll.setText(R.string.hold);
			timer = new Timer();
			timerTask = new AutoScrollTask();
			// After 100 ms, and then every second, one scroll step is posted to the list.
			timer.scheduleAtFixedRate(timerTask, 100, 1000);
		} else {
			btnAutoScroll.setText(R.string.auto);
			timer.cancel();
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        this.refresh();
        
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both push subscriptions and their queued codes are dropped; onResume's refresh() queues
        // and registers them again.
        removeAuto19();
        clearAutoItem19();
        removeAuto11();
        clearAutoItem11();
    }
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) timer.cancel();
    }

    private void resetStatusItemClick(){
    	if(adapter != null){
    		adapter.resetStatusItemClick();
    		adapter.notifyDataSetChanged();
    	}
    }
    
    /**
     * Full reload for the current selection: highlights the selected market button, empties the
     * adapter and dataList, cancels auto-scroll, resets paging and requests the header, which in
     * turn requests the list.
     */
    private void refresh(){
		resetStatusItemClick();
		switch (marketTypeIndexSelected){
			case 0:
				btnHOSE.setBackgroundColor(getResources().getColor(R.color.btn_press));
				btnHNX.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				btnUPCOM.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				break;
			case 1:
				btnHOSE.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				btnHNX.setBackgroundColor(getResources().getColor(R.color.btn_press));
				btnUPCOM.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				break; 
			case 2:
				btnHOSE.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				btnHNX.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				btnUPCOM.setBackgroundColor(getResources().getColor(R.color.btn_press));
				break; 
			default: 
				btnHOSE.setBackgroundColor(getResources().getColor(R.color.btn_press));
				btnHNX.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				btnUPCOM.setBackgroundColor(getResources().getColor(R.color.btn_ready));
				index = 0; // HOSE
				break;
		}
		if (index==-1) {
			index = 0;
		}
		if(adapter == null){
			adapter = new MarketBoardAdapter(mContext, null);
			lvBottomTable.setAdapter(adapter);		
		}else{
			adapter.setData(null);
			adapter.resetStatusItemClick();
			adapter.notifyDataSetChanged();
		}
		if(dataList != null){
			removeAllAutoBoard();
			dataList.clear();
		}
		if (timer != null) timer.cancel();
		btnAutoScroll.setText(R.string.auto);
		status = "";
		next = 0;
		loadTopViewInfo();
	}
    
	/*==============================Auto Scroll==============================*/
	class AutoScrollTask extends TimerTask {
		@Override
		public void run() {
			// The timer runs on its own thread, so the scroll step is posted to the ListView to
			// run on the UI thread.
			lvBottomTable.post(new ScrollStepRunnable());
		}
		
		class ScrollStepRunnable implements Runnable {
			public void run(){					
				// Scrolls one row past the last visible row; once the last row shows, the timer is
				// cancelled.
				if (lvBottomTable.getLastVisiblePosition() < adapter.getCount()-1) {
					lvBottomTable.smoothScrollToPosition(lvBottomTable.getLastVisiblePosition() + 1);
				} else {
					timer.cancel();
				}			
			}
		}
		
	}
	
	
	
	class LoadMoreScrollListener implements AbsListView.OnScrollListener{
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (next==1) {
				// Fires when the visible window reaches the last item of a non-empty list and
				// another page is pending.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
					loadBottomBoardInfo();
				}
			}
		}
	}
	
	class PopupItemClickListener implements AdapterView.OnItemClickListener  {     
        private final Dialog dialog;
        
        PopupItemClickListener(Dialog dialog) {
            this.dialog = dialog;
        }
        
        @Override
        public void onItemClick(AdapterView<?> parent, final View view,
                                int position, long id) {
        	// Popup rows start at listIndex entry 3, so tapping row 0 selects index 3;
        	// marketTypeIndexSelected stays 1, so the list request still sends type 2.
        	index = position + 3;
			refresh();
			dialog.dismiss();
        }
    }
}
