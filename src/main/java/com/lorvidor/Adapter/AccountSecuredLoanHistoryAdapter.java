/*
 * Shows one row per DSO910012_LIST record: loan and sell dates, short code, loan, repayment and
 * adjust amounts, sell quantity and status. Rows are reused through a ViewHolder kept in each
 * view's tag, and data is read straight from the list reference passed to the constructor.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO910012_LIST;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;

public class AccountSecuredLoanHistoryAdapter extends MTSAdapter<DSO910012_LIST> {

	/**
	 * Shares the caller's list reference with the superclass; getView reads from it by position.
	 */
	private ArrayList<DSO910012_LIST> items;

	public AccountSecuredLoanHistoryAdapter(Context context,
			ArrayList<DSO910012_LIST> items) {
		super(context, items);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View vi = convertView;
		// Only a fresh row is inflated and searched for its text views; recycled rows reuse the
		// holder from their tag.
		if (vi == null) {
			vi = mInflater.inflate(R.layout.account_secured_loan_history_list_item, parent, false);
			holder = new ViewHolder();
			holder.tvLoan = (TextView)vi.findViewById(R.id.tv_loan_secured_loan_history);
			holder.tvSell = (TextView)vi.findViewById(R.id.tv_sell_secured_loan_history);
			holder.tvCode = (TextView)vi.findViewById(R.id.tv_code_secured_loan_history);
			holder.tvLoanAmount = (TextView)vi.findViewById(R.id.tv_loan_amount_secured_loan_history);
			holder.tvSellQuantity = (TextView)vi.findViewById(R.id.tv_sell_quantity_secured_loan_history);
			holder.tvReplayAmount = (TextView)vi.findViewById(R.id.tv_replay_amount_secured_loan_history);
			holder.tvSellAmount = (TextView)vi.findViewById(R.id.tv_sell_amount_secured_loan_history);
			holder.tvStatus = (TextView)vi.findViewById(R.id.tv_status_secured_loan_history);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// If the list or the entry is null the row is left unchanged, keeping any text from its
		// previous use.
		if (items != null && items.get(position) != null) {
			
			holder.tvLoan.setText(items.get(position).loandate);
			holder.tvSell.setText(items.get(position).selldate);
			holder.tvCode.setText(items.get(position).shortcode);
			// Amounts are cast to long, so a fractional part is truncated before formatStockVolume
			// runs, e.g. 2000.9 becomes 2000.
			holder.tvLoanAmount.setText(Utils.formatStockVolume((long)items.get(position).loanamt));
			holder.tvSellQuantity.setText(Utils.formatStockVolume(items.get(position).sellqtty));
			holder.tvReplayAmount.setText(Utils.formatStockVolume((long)items.get(position).repaymentamt));
			// The sell-amount cell is filled from adjustamt.
			holder.tvSellAmount.setText(Utils.formatStockVolume((long)items.get(position).adjustamt));
			holder.tvStatus.setText(items.get(position).status);
		}
		return vi;
	}

	class ViewHolder {
		public TextView tvLoan,tvSell,tvCode,tvLoanAmount,tvSellQuantity,tvReplayAmount,tvSellAmount,tvStatus;
	}
	
}
