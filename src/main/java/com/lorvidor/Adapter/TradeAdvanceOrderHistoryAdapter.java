/*
 * Shows advance order history rows from dataList and paints a row grey when its order number and
 * date also appear in dataListCanCancle. getView reuses recycled rows through a ViewHolder in the
 * view's tag, fills each cell from the item, and maps sellbuytp to a fixed label with getSellBuy.
 * setData and setDataCanCancle only swap the references, so the caller must call
 * notifyDataSetChanged for the list to redraw. Both lists are read again each time a row is bound.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO602060_LIST;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;

/**
 * @description: Adapter for Advance Order History.     
 */
public class TradeAdvanceOrderHistoryAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<DSO602060_LIST> dataList;
	private ArrayList<DSO602060_LIST> dataListCanCancle;
	
	/**
	 * Constructor.
	 * 
	 * @param mContext
	 * @param dataList
	 * @param dataListCanCancle
	 */
	public TradeAdvanceOrderHistoryAdapter(Context mContext, ArrayList<DSO602060_LIST> dataList, ArrayList<DSO602060_LIST> dataListCanCancle){
		super();
		this.mContext = mContext;
		this.dataList = dataList;
		this.dataListCanCancle = dataListCanCancle;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setData(ArrayList<DSO602060_LIST> dataList){
		this.dataList = dataList;
	}
	
	public void setDataCanCancle(ArrayList<DSO602060_LIST> dataListCanCancle){
		this.dataListCanCancle = dataListCanCancle;
	}
	
	/**
	 * View holder.
	 *
	 */
	private class ViewHolder{
		private TextView numberNo;
		private TextView code;
		private TextView type;
		private TextView date;
		private TextView volume;
		private TextView buysell;
		private TextView price;
		private TextView status;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows and getItem is never
		// reached on the null list.
		if(dataList == null){
			return 0;
		}
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if(view == null){
			view = inflater.inflate(R.layout.trade_advance_order_history_items, container, false);
			
			holder = new ViewHolder();
			holder.numberNo = (TextView) view.findViewById(R.id.trade_advance_order_history_item_no);
			holder.code = (TextView) view.findViewById(R.id.trade_advance_order_history_item_code);
			holder.type = (TextView) view.findViewById(R.id.trade_advance_order_history_item_type);
			holder.date = (TextView) view.findViewById(R.id.trade_advance_order_history_item_date);
			holder.volume = (TextView) view.findViewById(R.id.trade_advance_order_history_item_volume);
			holder.buysell = (TextView) view.findViewById(R.id.trade_advance_order_history_item_buysell);
			holder.price = (TextView) view.findViewById(R.id.trade_advance_order_history_item_price);
			holder.status = (TextView) view.findViewById(R.id.trade_advance_order_history_item_status);
			
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		// Each field below is written only when its text is non-empty. Otherwise the view keeps
		// the text it already had, but for the status, which is emptied.
		DSO602060_LIST item = (DSO602060_LIST) getItem(position);
		if(item != null){
			String data = null;
			//No
			data = Integer.toString(item.advordno).trim();
			if(!TextUtils.isEmpty(data)){
				holder.numberNo.setText(data);
			}
			//Code
			data = item.stkcd.trim();
			if(!TextUtils.isEmpty(data)){
				holder.code.setText(data);
			}
			//type
			data = item.ordtp.trim();
			if(!TextUtils.isEmpty(data)){
				holder.type.setText(data);
			}
			//Date
			data = Utils.formatyyyyMMddToyyyy_MM_dd(item.advorddt.trim());
			if(!TextUtils.isEmpty(data)){
				holder.date.setText(data);
			}
			//Volume
			data = Integer.toString(item.ordqty).trim();
			if(!TextUtils.isEmpty(data)){
				holder.volume.setText(data);
			}
			//Buy/Sell
			data = item.sellbuytp.trim();
			data = getSellBuy(data);
			if(!TextUtils.isEmpty(data)){
				holder.buysell.setText(data);
			}
			//Price
			data = Integer.toString(item.ordpri).trim();
			if(!TextUtils.isEmpty(data)){
				holder.price.setText(data);
			}
			//Status
			data = item.status;
			if(!TextUtils.isEmpty(data)){
				holder.status.setText(data);
			}else{
				holder.status.setText("");
			}
			// The background is set in both branches because a recycled row may still carry the
			// grey from an earlier item.
			if(isHilight(item)){
				//Set background.
				view.setBackgroundColor(Color.GRAY);
			}else
				view.setBackgroundColor(Color.TRANSPARENT);
		}
		return view;
	}
	
	/**
	 * Tests the upper-cased type by substring in a fixed order (BUY, SELL, MUA, then the fourth
	 * literal), and the first match wins. So "buy/sell" gives "Buy" and "sell" gives "Sell". With
	 * no match, or on an exception, it returns a single space, which TextUtils.isEmpty treats as
	 * non-empty, so the cell is overwritten with a space.
	 */
	private String getSellBuy(String typedata){
		try{
			if(typedata.toUpperCase().indexOf("BUY") > -1){
				return "Buy";
			}else if(typedata.toUpperCase().indexOf("SELL") > -1){
				return "Sell";
			}else if(typedata.toUpperCase().indexOf("MUA") > -1){
				return "Mua";
			}else if(typedata.toUpperCase().indexOf("B\ufffdN") > -1){
				return "B\ufffdn";
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return " ";
	}
	
	/**
	 * return true when You can cancle order
	 * @param dataCheck
	 * @return
	 */
	public boolean isHilight(DSO602060_LIST dataCheck ){
		//Chekced order can Cancle.
		for (DSO602060_LIST dso602060_LIST : dataListCanCancle) {
			if(dataCheck.advordno == dso602060_LIST.advordno 
					&& dataCheck.advorddt.equals(dso602060_LIST.advorddt)){
				return true;
			}
		}
		return false;
	}
	
}
