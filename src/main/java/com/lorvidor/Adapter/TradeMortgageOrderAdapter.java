/*
 * Fills each row of a mortgage order list from a DSO506002_LIST record. Five string fields are
 * shown as they are, and three numeric fields go through Utils.formatStockVolume. getView inflates
 * the row layout only when no recycled view is passed, and caches its eight TextViews in a
 * ViewHolder kept as the view's tag.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO506002_LIST;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;

public class TradeMortgageOrderAdapter extends MTSAdapter<DSO506002_LIST>{

	
	/**
	 * The same list passed to the superclass; getView reads rows only through this reference.
	 */
	private ArrayList<DSO506002_LIST> items;
	
	public TradeMortgageOrderAdapter(Context c,
			ArrayList<DSO506002_LIST> list) {
		super(c, list);
		this.items = list;
	}
	class ViewHolder {
		public TextView tvCode;
		public TextView tvLoanDate;
		public TextView tvMrtgrmnqtty;
		public TextView tvLoanBank;
		public TextView tvLoanType;
		public TextView tvMrtgDate;
		public TextView tvMrtgAmout;
		public TextView tvPossiLoan;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.trade_mortgage_order_list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tvCode = (TextView) convertView
					.findViewById(R.id.tv_code_trade_mortgage_order_item_list);
			viewHolder.tvLoanDate = (TextView) convertView
					.findViewById(R.id.tv_loan_date_trade_mortgage_order_item_list);
			viewHolder.tvMrtgrmnqtty = (TextView) convertView
					.findViewById(R.id.tv_mort_quant_trade_mortgage_order_item_list);
			viewHolder.tvLoanBank = (TextView) convertView
					.findViewById(R.id.tv_loan_bank_trade_mortgage_order_item_list);
			viewHolder.tvLoanType = (TextView) convertView
					.findViewById(R.id.tv_loan_type_trade_mortgage_order_item_list);
			viewHolder.tvMrtgDate = (TextView) convertView
					.findViewById(R.id.tv_mrtg_date_trade_mortgage_order_item_list);
			viewHolder.tvMrtgAmout = (TextView) convertView
					.findViewById(R.id.tv_mrtg_amout_trade_mortgage_order_item_list);
			viewHolder.tvPossiLoan = (TextView) convertView
					.findViewById(R.id.tv_possi_loan_trade_mortgage_order_item_list);
	
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// When the list or the item at this position is null, the row is returned untouched, so a
		// recycled view keeps the text of the item it last showed. A position outside the list
		// still throws from get.
		if (items != null && items.get(position) != null) {
			
			viewHolder.tvCode.setText(items.get(position).stkcode);
			viewHolder.tvLoanDate.setText(items.get(position).loandate);
			// Each numeric field is cast to long before it is formatted. The string fields around
			// it are written without trimming or null checks.
			viewHolder.tvMrtgrmnqtty.setText(Utils.formatStockVolume((long) items.get(position).mrtgrmnqtty));
			viewHolder.tvLoanBank.setText(items.get(position).loanbanknm);
			viewHolder.tvLoanType.setText(items.get(position).loannm);
			viewHolder.tvMrtgDate.setText(items.get(position).mrtgdate);
			viewHolder.tvMrtgAmout.setText(Utils.formatStockVolume((long) items.get(position).mrtgrmnamt));
			viewHolder.tvPossiLoan.setText(Utils.formatStockVolume((long) items.get(position).psblloanqtty));
			
		}
		return convertView;
	}
}
