/*
 * Fills one list row per DSO910010_LIST record with sell and settlement dates, amounts, loan
 * period, fee rate and bank name. Each newly inflated row caches its text views in a ViewHolder
 * stored as the row's tag, so a recycled row skips the lookups. getView reads records from the
 * items field, which holds the same list reference the caller passed to the constructor.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO910010_LIST;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;

public class AccountSecuredEnterLoanAdapter extends MTSAdapter<DSO910010_LIST> {

	/**
	 * Same list reference handed to the superclass; getView indexes into it directly instead of
	 * calling getItem.
	 */
	private ArrayList<DSO910010_LIST> items;

	public AccountSecuredEnterLoanAdapter(Context context,
			ArrayList<DSO910010_LIST> items) {
		super(context, items);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View vi = convertView;
		// A null convertView means no row can be recycled, so the layout is inflated against
		// parent for its layout params but not attached (false), and every view lookup happens
		// once here.
		if (vi == null) {
			vi = mInflater.inflate(R.layout.account_secured_enter_loan_list_item, parent, false);
			holder = new ViewHolder();
			holder.tvSellDate = (TextView)vi.findViewById(R.id.tv_sell_date_secured_loan);
			holder.tvSettlementDate = (TextView)vi.findViewById(R.id.tv_settlement_date_secured_loan);
			holder.tvSellAmount = (TextView)vi.findViewById(R.id.tv_sell_amount_secured_loan);
			holder.tvLoanPeriod = (TextView)vi.findViewById(R.id.tv_loan_period_secured_loan);
			holder.tvAdjustAmount = (TextView)vi.findViewById(R.id.tv_adjust_amount_secured_loan);
			holder.tvRate = (TextView)vi.findViewById(R.id.tv_rate_secured_loan);
			holder.tvPossibleAmount = (TextView)vi.findViewById(R.id.tv_possible_amount_secured_loan);
			holder.tvBank = (TextView)vi.findViewById(R.id.tv_bank_secured_loan);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// When the list or the entry is null nothing is set, so a recycled row keeps the text it
		// last showed.
		if (items != null && items.get(position) != null) {

			holder.tvSellDate.setText(items.get(position).selldate);
			holder.tvSettlementDate.setText(items.get(position).stldate);
			// The cast to long drops any fractional part before formatting if contractamt is
			// floating point, e.g. 1500.75 is shown as 1500.
			holder.tvSellAmount.setText(Utils.formatStockVolume((long)items.get(position).contractamt));
			holder.tvLoanPeriod.setText(Utils.formatStockVolume(items.get(position).loanperiod));
			holder.tvAdjustAmount.setText(Utils.formatStockVolume((long)items.get(position).adjustamt));
			// feerate goes through Double.valueOf before formatRateWithPercent adds the percent
			// sign.
			holder.tvRate.setText(Utils.formatRateWithPercent(Double.valueOf(items.get(position).feerate)));
			holder.tvPossibleAmount.setText(Utils.formatStockVolume((long)items.get(position).loanpsnlamt));
			holder.tvBank.setText(items.get(position).bankname);
		}
		return vi;
	}

	class ViewHolder {
		public TextView tvSellDate,tvSettlementDate,tvSellAmount,tvLoanPeriod,tvAdjustAmount,tvRate,tvPossibleAmount,tvBank;
	}
	
}
