/*
 * Shows fund transfer records from DSO920020_LIST in three two-line text columns and highlights
 * one selected row. The selection index arrives through setData together with the list, and -1,
 * the initial value, means no row is highlighted. Each column joins two record fields with a
 * newline, and the amount is formatted with the default locale's NumberFormat.
 */
package com.lorvidor.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO920020_LIST;
import com.ibs.mts.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class FundTransferAdapter extends BaseAdapter {

	ArrayList<DSO920020_LIST> data = null;
	Context context;
	
	/**
	 * index Cell được chọn
	 */
	private int indexSelected = -1;

	public FundTransferAdapter(Context context, ArrayList<DSO920020_LIST> data) {
		this.context = context;
		this.data = data;
		indexSelected = -1;
	}
	
	/**
	 * Both the list and the selected index are replaced; the rows redraw only once
	 * notifyDataSetChanged is called.
	 */
	public void setData(ArrayList<DSO920020_LIST> data, int indexSelected) {
		this.data = data;
		this.indexSelected = indexSelected;
	}

	@Override
	public int getCount() {
		// data is read directly here, so it must be non-null before the list asks for rows.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position itself, not the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflation goes through the context cast to Activity, so the adapter must be built
			// with an Activity context.
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.account_fund_transfer_item, null);
			viewHolder = new ViewHolder();

			viewHolder.mCountText = (TextView) convertView
					.findViewById(R.id.tv_fund_transfer_count);
			viewHolder.mTradeDateText = (TextView) convertView
					.findViewById(R.id.tv_fund_transfer_trade_date);
			viewHolder.mAnountText = (TextView) convertView
					.findViewById(R.id.tv_fund_transfer_amount);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mCountText.setText(data.get(position).trdseqno + "\n" + data.get(position).cancelyn);
		viewHolder.mTradeDateText.setText(data.get(position).trddate + "\n" + data.get(position).rcvaccno + "-" + data.get(position).rcvsubno);
		viewHolder.mAnountText.setText(NumberFormat.getInstance().format(data.get(position).amount) + "\n" + data.get(position).rcvaccname);
		
		// With no selection, every row gets the transparent background, so a recycled view does not
		// keep its last colour.
		if (indexSelected > -1) {
			// For example, with indexSelected 2, row 2 gets the selected colour and every other
			// row is transparent.
			if (position == indexSelected) {
				convertView.setBackgroundColor(context.getResources().getColor(R.color.cell_selected));
			}
			else {
				convertView.setBackgroundColor(context.getResources().getColor(R.color.transparent)); // nền trong suốt
			}
		}
		else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}
		return convertView;
	}

	static class ViewHolder {
		TextView mCountText;
		TextView mTradeDateText;
		TextView mAnountText;
	}

}
