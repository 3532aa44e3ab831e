/*
 * Lists DSO601050_LIST margin records as rows of trade date, transaction name and adjusted amount.
 * Records come from the superclass getItem, each row caches its views in a tagged ViewHolder, and
 * amounts are grouped by one NumberFormat shared by all rows.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorvidor.Protocol.DSO.DSO601050_LIST;
import com.lorvidor.Util.AutofitTextView;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class AccountViewMarginHistoryAdapter extends
		MTSAdapter<DSO601050_LIST> {
    /**
     * Built once for the default locale and reused for every row, e.g. 1234567 becomes "1,234,567"
     * in an English locale.
     */
    private NumberFormat numberFormat = NumberFormat.getInstance();

	public AccountViewMarginHistoryAdapter(Context context,
			ArrayList<DSO601050_LIST> alData) {
		super(context, alData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = null;
		if (convertView == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.account_margin_history_item,
					null);
			// The casts require these ids to be AutofitTextView in the layout; any other view type
			// throws ClassCastException.
			holder.loanDate = (AutofitTextView) view
					.findViewById(R.id.account_view_margin_history_date);
			holder.loanDesc = (AutofitTextView) view
					.findViewById(R.id.account_view_margin_history_name);
			holder.loanAmount = (AutofitTextView) view
					.findViewById(R.id.account_view_margin_history_lndamt);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		DSO601050_LIST dsoMarginHistory = (DSO601050_LIST) this
				.getItem(position);
		if (dsoMarginHistory != null) {
		    // trddt is converted to a Date by formatStrYYYYMMDDToDate and then to text by
		    // formatDateToDDMMYYYY.
		    holder.loanDate.setText(Utils.formatDateToDDMMYYYY(Utils.formatStrYYYYMMDDToDate(dsoMarginHistory.trddt)));
			holder.loanDesc.setText(dsoMarginHistory.transactionnm);
			// adjustamt gets locale grouping separators from the shared formatter.
			holder.loanAmount.setText(numberFormat.format(dsoMarginHistory.adjustamt));
		}
		return view;
	}
	private class ViewHolder {
		private AutofitTextView loanDate;
		private AutofitTextView loanDesc;
		private AutofitTextView loanAmount;
	}

}
