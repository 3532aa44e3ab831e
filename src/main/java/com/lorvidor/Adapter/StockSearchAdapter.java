/*
 * Fills the first two cells of StockRowAdapter's row with the CODE and NAME entries of each
 * search-result map and hides the other two.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Issue rows of the symbol search: CODE and NAME.
 */
public class StockSearchAdapter extends StockRowAdapter<HashMap<String, Object>> {

	public StockSearchAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
		super(context, data);
	}

	@Override
	protected void bind(int position, ViewHolder holder) {
		// String.valueOf turns a missing key's null into the text "null".
		holder.cells[0].setText(String.valueOf(mData.get(position).get("CODE")));
		holder.cells[1].setText(String.valueOf(mData.get(position).get("NAME")));
		holder.cells[2].setVisibility(View.GONE);
		holder.cells[3].setVisibility(View.GONE);
	}
}
