/*
 * Shows each DSO910011_LIST sell contract as one enter_secured_loan_list_item row with its sell
 * date, short code, sold amount and the amount that can be lent on it. getView reuses the passed
 * view and its tagged ViewHolder when there is one, so the four TextViews are looked up only at
 * inflation.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO910011_LIST;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;

/**
 * Lists the sell contracts of one sell date with the amount each can lend, one DSO910011_LIST
 * per row.
 */
public class EnterSecuredLoanAdapter extends MTSAdapter<DSO910011_LIST> {

	public EnterSecuredLoanAdapter(Context context, ArrayList<DSO910011_LIST> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View vi = convertView;
		if (vi == null) {
			// Passing the parent with attachToRoot false gives the row its layout params without
			// adding it to the list.
			vi = mInflater.inflate(R.layout.enter_secured_loan_list_item, parent, false);
			holder = new ViewHolder();
			holder.tvSellDate = (TextView) vi.findViewById(R.id.tv_sell_date_enter_secured_loan);
			holder.tvCode = (TextView) vi.findViewById(R.id.tv_code_enter_secured_loan);
			holder.tvSellAmount = (TextView) vi.findViewById(R.id.tv_sell_amount_enter_secured_loan);
			holder.tvPossibleAmount = (TextView) vi.findViewById(R.id.tv_possible_amount_enter_secured_loan);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		DSO910011_LIST item = mData.get(position);
		// The sell date is shown as received, not through the date formatter used for dates in the
		// other adapters.
		holder.tvSellDate.setText(item.selldate);
		holder.tvCode.setText(item.shortcode);
		holder.tvSellAmount.setText(Utils.formatStockVolume((long) item.sellamt));
		holder.tvPossibleAmount.setText(Utils.formatStockVolume((long) item.loanpsnlamt));
		return vi;
	}

	class ViewHolder {
		public TextView tvSellDate, tvCode, tvSellAmount, tvPossibleAmount;
	}
}
