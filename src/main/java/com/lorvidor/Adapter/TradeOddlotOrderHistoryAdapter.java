/*
 * Shows odd-lot order history rows from DSO602061_LIST records held by the MTSAdapter superclass,
 * reading each one through getItem. getView inflates the row when no recycled view is given,
 * caches eight TextViews in a ViewHolder stored as the tag, and fills them from the item. The
 * buy/sell cell goes through getSellBuy, which maps the raw type string to a fixed label.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO602061_LIST;
import com.ibs.mts.R;

import java.util.ArrayList;

public class TradeOddlotOrderHistoryAdapter extends MTSAdapter<DSO602061_LIST>{

	
	public TradeOddlotOrderHistoryAdapter(Context context, ArrayList<DSO602061_LIST> data) {
		super(context ,data);
	}
	
	/**
	 * View holder
	 *
	 */
	private class ViewHolder{
		private TextView numberNo;
		private TextView bank;
		private TextView code;
		private TextView buysell;
		private TextView price;
		private TextView volume;
		private TextView branch;
		private TextView status;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		if(view == null){
			ViewHolder viewHolder = new ViewHolder();
			
			view = mInflater.inflate(R.layout.trade_oddlot_order_history_items, null);
			holder = new ViewHolder();
			
			holder.numberNo = (TextView) view.findViewById(R.id.trade_oddlot_order_history_item_no);
			holder.bank = (TextView) view.findViewById(R.id.trade_oddlot_order_history_item_bank);
			holder.code = (TextView) view.findViewById(R.id.trade_oddlot_order_history_item_code);
			holder.buysell = (TextView)view.findViewById(R.id.trade_oddlot_order_history_item_sellbuy);
			holder.price = (TextView)view.findViewById(R.id.trade_oddlot_order_history_item_price);
			holder.volume = (TextView)view.findViewById(R.id.trade_oddlot_order_history_item_volume);
			holder.branch = (TextView)view.findViewById(R.id.trade_oddlot_order_history_item_branch);
			holder.status = (TextView)view.findViewById(R.id.trade_oddlot_order_history_item_status);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Each field is written when its text is non-empty; bank, code, branch and status are
		// cleared otherwise. A null string field throws at
		// trim().
		DSO602061_LIST list = (DSO602061_LIST) getItem(position);
		if(list != null) {
			String data = "";
			// Number, price and volume come from Integer.toString, which never returns an empty
			// string, so these three cells are always overwritten.
			data = Integer.toString(list.ordno).trim();
			if(!TextUtils.isEmpty(data)) {
				holder.numberNo.setText(data);
			}
			data = list.bankname.trim();
			if(!TextUtils.isEmpty(data)) {
				holder.bank.setText(data);
			} else {
				holder.bank.setText("");
			}
			data = list.stkcd.trim();
			if(!TextUtils.isEmpty(data)) {
				holder.code.setText(data);
			} else {
				holder.code.setText("");
			}
			// The buy/sell cell is never cleared, because getSellBuy returns a single space when
			// nothing matches. That space counts as non-empty and overwrites the cell.
			data = list.sellbuytp.trim();
			data = getSellBuy(data);
			if(!TextUtils.isEmpty(data)) {
				holder.buysell.setText(data);
			}
			data = Integer.toString(list.ordpri);
			if(!TextUtils.isEmpty(data)) {
				holder.price.setText(data);
			}
			data = Integer.toString(list.ordqty).trim();
			if(!TextUtils.isEmpty(data)) {
				holder.volume.setText(data);
			}
			data = list.bnhcd.trim();
			if(!TextUtils.isEmpty(data)) {
				holder.branch.setText(data);
			} else {
				holder.branch.setText("");
			}
			data = list.status.trim();
			if(!TextUtils.isEmpty(data)) {
				holder.status.setText(data);
			} else {
				holder.status.setText("");
			}
		}
		return view;
	}
	
	/**
	 * Upper-cases the input and tests for BUY, SELL, MUA and then the accented fourth literal, and
	 * the first match wins, so "Buy/Sell" gives "Buy". Because the input is upper-cased first, a
	 * lowercase spelling of the fourth literal also matches. No match, or an exception, gives a
	 * single space.
	 */
	private String getSellBuy(String typedata){
		try{
			if(typedata.toUpperCase().indexOf("BUY") > -1){
				return "Buy";
			}else if(typedata.toUpperCase().indexOf("SELL") > -1){
				return "Sell";
			}else if(typedata.toUpperCase().indexOf("MUA") > -1){
				return "Mua";
			}else if(typedata.toUpperCase().indexOf("B\u00c1N") > -1){
				return "B\u00e1n";
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return " ";
	}

	
}
