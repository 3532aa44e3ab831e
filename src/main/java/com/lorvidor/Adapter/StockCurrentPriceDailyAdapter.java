/*
 * Fills StockRowAdapter's four-cell row from one DSO302030_LIST day: the formatted date, close,
 * change and volume.
 */
package com.lorvidor.Adapter;

import android.content.Context;

import com.lorvidor.Protocol.DSO.DSO302030_LIST;
import com.lorvidor.Util.Utils;

import java.util.ArrayList;

/**
 * Daily rows: date, close, change, volume.
 */
public class StockCurrentPriceDailyAdapter extends StockRowAdapter<DSO302030_LIST> {

	public StockCurrentPriceDailyAdapter(Context context, ArrayList<DSO302030_LIST> data) {
		super(context, data);
	}

	@Override
	protected void bind(int position, ViewHolder holder) {
		DSO302030_LIST day = mData.get(position);
		holder.cells[0].setText(Utils.formatyyyyMMddToyyyy_MM_dd(day.date));
		// Close and change go through setPrice, which also colours each cell from its own index;
		// date and volume keep the layout colour.
		setPrice(holder.cells[1], day.price);
		setPrice(holder.cells[2], day.change);
		holder.cells[3].setText(Utils.formatStockVolume(day.volume));
	}
}
