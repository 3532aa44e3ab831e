/*
 * Fills StockRowAdapter's four-cell row from one DSO302031_LIST week: the formatted date, close,
 * change and volume. setPrice colours the close and change from their indexes.
 */
package com.lorvidor.Adapter;

import android.content.Context;

import com.lorvidor.Protocol.DSO.DSO302031_LIST;
import com.lorvidor.Util.Utils;

import java.util.ArrayList;

/**
 * Weekly rows: first date of the week, close, change, volume.
 */
public class StockCurrentPriceWeeklyAdapter extends StockRowAdapter<DSO302031_LIST> {

	public StockCurrentPriceWeeklyAdapter(Context context, ArrayList<DSO302031_LIST> data) {
		super(context, data);
	}

	@Override
	protected void bind(int position, ViewHolder holder) {
		DSO302031_LIST week = mData.get(position);
		// The week's date passes through the same yyyyMMdd formatter used for the daily rows.
		holder.cells[0].setText(Utils.formatyyyyMMddToyyyy_MM_dd(week.date));
		setPrice(holder.cells[1], week.price);
		setPrice(holder.cells[2], week.change);
		holder.cells[3].setText(Utils.formatStockVolume(week.volume));
	}
}
