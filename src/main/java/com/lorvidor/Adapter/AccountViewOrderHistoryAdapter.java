/*
 * Lists DSO601010_LIST order records: order number, code, side, type, date, quantities, prices and
 * status. Numbers go through a NumberFormat shared by all rows, and the side text is mapped to a
 * localized buy or sell label. isHightLightItem decides each row's background: gray when the
 * order's date equals today, it has unmatched quantity and its type is not "MAK", and transparent
 * otherwise. Views are cached in a tagged ViewHolder, so each bind sets every field and the
 * background again.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lorvidor.Protocol.DSO.DSO601010_LIST;
import com.lorvidor.Util.AutofitTextView;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AccountViewOrderHistoryAdapter extends MTSAdapter<DSO601010_LIST> {
	/**
	 * A single default-locale formatter is shared by every row, e.g. 1234567 becomes "1,234,567"
	 * in an English locale.
	 */
	private NumberFormat numberFormat = NumberFormat.getInstance();
	public AccountViewOrderHistoryAdapter(Context context,
			ArrayList<DSO601010_LIST> alData) {
		super(context, alData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = null;
		// A new row is inflated with a null root and its twelve views are looked up once; recycled
		// rows take the holder from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.account_order_history_item, null);
			holder.orderno = (AutofitTextView) view.findViewById(R.id.account_view_order_history_order_no);
			holder.code = (AutofitTextView) view.findViewById(R.id.account_view_order_history_stkcode);
			holder.sellbuy = (AutofitTextView) view.findViewById(R.id.account_view_order_history_sell_buy);
			holder.ordertype = (AutofitTextView) view.findViewById(R.id.account_view_order_history_order_type);
			holder.cancelquantity = (AutofitTextView) view.findViewById(R.id.account_view_order_history_cancel_quantity);
			holder.date = (AutofitTextView) view.findViewById(R.id.account_view_order_history_date);
			holder.orderquantity = (AutofitTextView) view.findViewById(R.id.account_view_order_history_order_quantity);
			holder.price = (AutofitTextView) view.findViewById(R.id.account_view_order_history_order_price);
			holder.matchquantity = (AutofitTextView) view.findViewById(R.id.account_view_order_history_matched);
			holder.unmatchquantity = (AutofitTextView) view.findViewById(R.id.account_view_order_history_unmatched);
			holder.statusorder = (AutofitTextView) view.findViewById(R.id.account_view_order_history_order_status);
			holder.pricematched = (AutofitTextView) view.findViewById(R.id.account_view_order_history_matched_price);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		DSO601010_LIST dsoOderHistory = (DSO601010_LIST) this.getItem(position);
		if (dsoOderHistory != null) {
			// ordno is given grouping separators like any quantity.
			holder.orderno.setText(numberFormat.format(dsoOderHistory.ordno));
			holder.code.setText(dsoOderHistory.stkcd);
			// Any sellbuytp containing "Buy" or "Mua" gives the buy label, and anything else gives
			// sell. contains is case-sensitive, so "BUY" maps to sell.
			String buy = dsoOderHistory.sellbuytp.contains("Buy")
					|| dsoOderHistory.sellbuytp.contains("Mua") ? mContext
					.getString(R.string.buy) : mContext
					.getString(R.string.sell);
			holder.sellbuy.setText(buy);
			holder.ordertype.setText(dsoOderHistory.ordtp);
			holder.cancelquantity.setText(numberFormat.format(dsoOderHistory.modcanqty));
			// orddt is converted to a Date by formatStrYYYYMMDDToDate and then to text by
			// formatDateToDDMMYYYY.
			holder.date.setText(Utils.formatDateToDDMMYYYY(Utils.formatStrYYYYMMDDToDate(dsoOderHistory.orddt)));
			holder.orderquantity.setText(numberFormat.format(dsoOderHistory.ordqty));
			holder.price.setText(numberFormat.format(dsoOderHistory.ordpri));
			holder.matchquantity.setText(numberFormat.format(dsoOderHistory.mthqty));
			holder.unmatchquantity.setText(numberFormat.format(dsoOderHistory.unmthqty));
			holder.statusorder.setText(dsoOderHistory.ordstat);
			holder.pricematched.setText(numberFormat.format(dsoOderHistory.mthpri));

			// Both branches set a colour because a recycled row may still carry the gray of an
			// earlier highlighted order.
			if(isHightLightItem(dsoOderHistory)) {
				view.setBackgroundColor(Color.GRAY);
			} else {
				view.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		return view;
	}

	/**
	 * Returns true only when the order date and today's date, both turned into text by
	 * Utils.toDDMMYYYY, compare equal as strings and the other conditions below also hold.
	 */
	private boolean isHightLightItem(DSO601010_LIST dsoOderHistory) {
		if (dsoOderHistory == null) return false;
		boolean result = false;
		String orderType = dsoOderHistory.ordtp;
		// A new formatter is made per call, using the default time zone. The parsed date is
		// rewritten by Utils.toDDMMYYYY so both sides of the comparison share that format.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// If parsing fails, this keeps its initial value, which cannot equal the non-empty
		// currentDate required below, so the row is not highlighted.
		String strOrderDt = "";
		try {
			strOrderDt = Utils.toDDMMYYYY(sdf.parse(dsoOderHistory.orddt))
					.toString();
		} catch (ParseException e) {
			// A parse failure is only logged and the method carries on to the checks below.
			e.printStackTrace();
		}

		// Highlight today's non-MAK orders that still have unmatched quantity
		if (dsoOderHistory.unmthqty > 0) {
			// Today's date is formatted by the same toDDMMYYYY call, so a plain string comparison
			// is enough.
			String currentDate = Utils.toDDMMYYYY(new Date());
			if (!TextUtils.isEmpty(currentDate)) {
				if (TextUtils.equals(currentDate, strOrderDt)) {
					// TextUtils.equals tolerates null, so a null ordtp counts as not "MAK" and can
					// be highlighted.
					if (!TextUtils.equals(orderType, "MAK")) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	private class ViewHolder {
		private AutofitTextView orderno;
		private AutofitTextView code;
		private AutofitTextView sellbuy;
		private AutofitTextView ordertype;
		private AutofitTextView cancelquantity;
		private AutofitTextView date;
		private AutofitTextView orderquantity;
		private AutofitTextView price;
		private AutofitTextView matchquantity;
		private AutofitTextView unmatchquantity;
		private AutofitTextView statusorder;
		private AutofitTextView pricematched;

	}

}
