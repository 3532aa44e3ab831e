/*
 * Fills StockRowAdapter's four-cell row from one DSO320010_LIST day of foreign trading: the
 * formatted date, foreign buy volume, foreign sell volume and the change in foreign holding.
 */
package com.lorvidor.Adapter;

import android.content.Context;

import com.lorvidor.Protocol.DSO.DSO320010_LIST;
import com.lorvidor.Util.Utils;

import java.util.ArrayList;

/**
 * Foreign investors per day: date, buy volume, sell volume, net change of their holding.
 */
public class StockCurrentPriceForeignersAdapter extends StockRowAdapter<DSO320010_LIST> {

	public StockCurrentPriceForeignersAdapter(Context context, ArrayList<DSO320010_LIST> data) {
		super(context, data);
	}

	@Override
	protected void bind(int position, ViewHolder holder) {
		DSO320010_LIST day = mData.get(position);
		holder.cells[0].setText(Utils.formatyyyyMMddToyyyy_MM_dd(day.date));
		holder.cells[1].setText(Utils.formatStockVolume(day.forbuy));
		holder.cells[2].setText(Utils.formatStockVolume(day.forsell));
		// The holding change is plain text with no colour, unlike the setPrice cells of the price
		// adapters.
		holder.cells[3].setText(Utils.formatStockVolume(day.chgholdvol));
	}
}
