/*
 * Lists DSO930010_LIST records with stock code and name, subscription start and end dates, price
 * and available quantity. Unlike the MTSAdapter-based adapters, it extends BaseAdapter directly,
 * gets its own LayoutInflater from the context and keeps the record list itself. setData replaces
 * that list and addData appends to it, and getCount and getView both read the current list, so a
 * change shows up only after the list view redraws.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO930010_LIST;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;

public class AccountSubscriptionAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Rows are read from this reference; setData swaps it, while addData changes the list it
	 * already points to.
	 */
	private ArrayList<DSO930010_LIST> mData;
	private LayoutInflater mLayoutInflater;

	public AccountSubscriptionAdapter(Context context,
			ArrayList<DSO930010_LIST> lstData) {
		mContext = context;
		mData = lstData;

		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Only swaps the reference and does not notify the list view, so a redraw depends on the
	 * caller.
	 */
	public void setData(ArrayList<DSO930010_LIST> data) {
		mData = data;
	}

	/**
	 * Appends into the list currently held, which is the caller's own list object when that was
	 * passed in, so the caller's list grows as well.
	 */
	public void addData(ArrayList<DSO930010_LIST> data) {
		mData.addAll(data);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is not asked for any position.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number itself, not a record; getView reads mData directly instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflates a row with a null root only when none can be recycled, caching the six text
		// views in the tag.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.account_subscription_items, null);

			viewHolder = new ViewHolder();
			viewHolder.txtStockCode = (TextView) convertView
					.findViewById(R.id.account_subscription_items_txt_stock_code);
			viewHolder.txtStockName = (TextView) convertView
					.findViewById(R.id.account_subscription_items_txt_stock_name);
			viewHolder.txtStartDate = (TextView) convertView
					.findViewById(R.id.account_subscription_items_txt_start_date);
			viewHolder.txtEndDate = (TextView) convertView
					.findViewById(R.id.account_subscription_items_txt_end_date);
			viewHolder.txtPrice = (TextView) convertView
					.findViewById(R.id.account_subscription_items_txt_price);
			viewHolder.txtAvailQty = (TextView) convertView
					.findViewById(R.id.account_subscription_items_txt_available_quantity);

			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();

		// position stays below mData.size() because getCount bounds it, so get(position) is in
		// range.
		viewHolder.txtStockCode.setText(mData.get(position).stk_code);
		viewHolder.txtStockName.setText(mData.get(position).stk_name);
		// The subpn_sdate and subpn_edate values are reformatted by formatyyyyMMddToyyyy_MM_dd.
		viewHolder.txtStartDate.setText(Utils
				.formatyyyyMMddToyyyy_MM_dd(mData.get(position).subpn_sdate));
		viewHolder.txtEndDate.setText(Utils
				.formatyyyyMMddToyyyy_MM_dd(mData.get(position).subpn_edate));
		// right_price and subpn_avail_qty are shown through String.valueOf with no grouping or
		// number formatting.
		viewHolder.txtPrice.setText(String.valueOf(mData.get(position).right_price));
		viewHolder.txtAvailQty.setText(String.valueOf(mData.get(position).subpn_avail_qty));

		return convertView;
	}

	private class ViewHolder {
		private TextView txtStockCode;
		private TextView txtStockName;
		private TextView txtStartDate;
		private TextView txtEndDate;
		private TextView txtPrice;
		private TextView txtAvailQty;
	}
}
