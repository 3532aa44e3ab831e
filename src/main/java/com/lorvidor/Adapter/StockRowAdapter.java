package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.TINT;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;

/**
 * Base of the stock tab's list adapters: every row is layout stock_row_item with four cells,
 * filled by bind.
 */
abstract public class StockRowAdapter<T> extends MTSAdapter<T> {

	public StockRowAdapter(Context context, ArrayList<T> data) {
		super(context, data);
	}

	/**
	 * Fills the cells of the row at position; holder.row is the whole row.
	 */
	protected abstract void bind(int position, ViewHolder holder);

	protected static class ViewHolder {
		View row;
		TextView[] cells = new TextView[4];
		View btnDelete;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.stock_row_item, parent, false);
			holder = new ViewHolder();
			holder.row = convertView;
			holder.cells[0] = (TextView) convertView.findViewById(R.id.stock_row_item_col1);
			holder.cells[1] = (TextView) convertView.findViewById(R.id.stock_row_item_col2);
			holder.cells[2] = (TextView) convertView.findViewById(R.id.stock_row_item_col3);
			holder.cells[3] = (TextView) convertView.findViewById(R.id.stock_row_item_col4);
			holder.btnDelete = convertView.findViewById(R.id.stock_row_item_btn_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bind(position, holder);
		return convertView;
	}

	/**
	 * Shows a price in the colour of its state index.
	 */
	protected void setPrice(TextView cell, TINT price) {
		cell.setText(Utils.formatStockVolume(price.getValue()));
		cell.setTextColor(mContext.getResources().getColor(Utils.getBidOfferColor(price.getIndex())));
	}
}
