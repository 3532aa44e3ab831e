/*
 * Fills StockRowAdapter's four-cell row from one DSO301020_LIST trade: time, price, change and
 * traded volume.
 */
package com.lorvidor.Adapter;

import android.content.Context;

import com.lorvidor.Protocol.DSO.DSO301020_LIST;
import com.lorvidor.Util.Utils;

import java.util.ArrayList;

/**
 * Tick rows: time, price, change, volume of the trade.
 */
public class StockCurrentPriceTickAdapter extends StockRowAdapter<DSO301020_LIST> {

	public StockCurrentPriceTickAdapter(Context context, ArrayList<DSO301020_LIST> data) {
		super(context, data);
	}

	@Override
	protected void bind(int position, ViewHolder holder) {
		DSO301020_LIST tick = mData.get(position);
		// The time is shown as received, without formatting. Price and change get their colour
		// from setPrice, and the volume is unwrapped with getValue before formatting.
		holder.cells[0].setText(tick.qTime);
		setPrice(holder.cells[1], tick.qPrice);
		setPrice(holder.cells[2], tick.qChange);
		holder.cells[3].setText(Utils.formatStockVolume(tick.qNowVol.getValue()));
	}
}
