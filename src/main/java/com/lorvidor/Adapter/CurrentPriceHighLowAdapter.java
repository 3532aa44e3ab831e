/*
 * Fills the four cells of StockRowAdapter's shared row from one DSO301010_HL_YEAR: the yearly
 * high, its date, the low and its date.
 */
package com.lorvidor.Adapter;

import android.content.Context;

import com.lorvidor.Protocol.DSO.DSO301010_HL_YEAR;
import com.lorvidor.Util.Utils;

import java.util.ArrayList;

/**
 * Yearly high and low of the quote: high, its date, low, its date.
 */
public class CurrentPriceHighLowAdapter extends StockRowAdapter<DSO301010_HL_YEAR> {

	public CurrentPriceHighLowAdapter(Context context, ArrayList<DSO301010_HL_YEAR> data) {
		super(context, data);
	}

	@Override
	protected void bind(int position, ViewHolder holder) {
		// Both prices use plain setText rather than setPrice, so these cells keep the row layout's
		// text colour.
		DSO301010_HL_YEAR year = mData.get(position);
		holder.cells[0].setText(Utils.formatStockVolume(year.high));
		holder.cells[1].setText(Utils.formatyyyyMMddToyyyy_MM_dd(year.highday));
		holder.cells[2].setText(Utils.formatStockVolume(year.low));
		holder.cells[3].setText(Utils.formatyyyyMMddToyyyy_MM_dd(year.lowday));
	}
}
