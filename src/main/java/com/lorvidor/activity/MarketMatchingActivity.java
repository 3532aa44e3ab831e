/*
 * Shows a live list of matched trades, built only from pushed AUTO11 updates. On resume, the codes
 * under "CODE" in every shared issue map are queued and registered for AUTO11, and onPause
 * unregisters them. Each update is parsed by its HH:mm:ss time and inserted so that the newest
 * trades stay at the top. The adapter is created on the first update and refreshed after each
 * later one.
 */
package com.lorvidor.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.lorvidor.Adapter.MarketMatchingAdapter;
import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.Protocol.DSO.DSO401005_DATA_LIST;
import com.ibs.mts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MarketMatchingActivity extends LorviDorActivity {
	private ListView lvMatchingList;
	private MarketMatchingAdapter adapter;
	private ArrayList<DSO401005_DATA_LIST> dataList;
	private Context mContext;
	
	private SimpleDateFormat dateFormat;
	private String pattern = "HH:mm:ss";
	private ArrayList<String> rootDataList;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_matching);
		mContext = this;
		initView();
	}
	
	private void initView(){
		dateFormat = new SimpleDateFormat(pattern);
		dataList = new ArrayList<DSO401005_DATA_LIST>();
		
		if(lvMatchingList == null){
			lvMatchingList = (ListView)findViewById(R.id.lst_stock_market_matching);
		}
	}
	
	private void getDataList(){
		if(rootDataList == null){
			rootDataList = new ArrayList<String>();
		}else{
			rootDataList.clear();
		}
		
		if(JStatus.shared().issues != null){
			for (HashMap<String, Object> item: JStatus.shared().issues) {
				rootDataList.add((String)item.get("CODE"));
			}
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        refesh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeAuto11();
        clearAutoItem11();
    }
	
	public void refesh(){
		getDataList();
		for(String stkcd: rootDataList){
			addAutoItem11(stkcd);
		}
		registerAuto11();
	}
	
	@Override	
	protected void recivePacket(JPacket pk){
		super.recivePacket(pk);
		if(pk.getClass().equals(AUTO11.class)){
			AUTO11 record = (AUTO11)pk;
			try {
				Date matchingTime = dateFormat.parse(record.Time);
				int position = 0;
				for (DSO401005_DATA_LIST item: dataList) {
					// The new record goes before the first row whose time is not later than its
					// own. With rows at 10:00:05 and 10:00:01, a 10:00:03 record is inserted at
					// position 1.
					if(matchingTime.compareTo(dateFormat.parse(item.matchingTime)) != -1){
						DSO401005_DATA_LIST dataItem = new DSO401005_DATA_LIST().mergeFromAuto(record);
						dataList.add(position, dataItem);
						break;
					}
					position++;
				}
				// No row was earlier or equal, so the record is the oldest and is appended; after
				// an insert above, the list has grown, so position no longer equals its size.
				if(position == dataList.size()){
					DSO401005_DATA_LIST dataItem = new DSO401005_DATA_LIST().mergeFromAuto(record);
					dataList.add(dataItem);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
			// This runs even when parsing failed and no row was added.
			if(adapter == null){
				adapter = new MarketMatchingAdapter(mContext, dataList);
				lvMatchingList.setAdapter(adapter);		
			}else{
				if(dataList != null && dataList.size()>0){
					adapter.setData(dataList);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
