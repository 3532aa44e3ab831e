/*
 * Renders each DSO601030_LIST holding as one account_view_stock_balance_item row: code, balance
 * quantity, buy and current price, evaluated amount, total profit or loss and its rate. Rows are
 * inflated once and reused through a ViewHolder kept in the view's tag. getView then copies the
 * item's fields through the Utils formatters and colours the profit and rate with
 * Utils.colorWithChange.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO601030_LIST;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;

/**
 * Lists deposited stocks with their real-time valuation: quantity, average and current price,
 * market value and the evaluated profit with its rate, coloured by sign.
 */
public class AccountViewStockBalanceAdapter extends MTSAdapter<DSO601030_LIST> {

	public AccountViewStockBalanceAdapter(Context context,
			ArrayList<DSO601030_LIST> alData) {
		super(context, alData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = null;
		// Only a new row pays for inflation and the seven findViewById lookups; reused rows read
		// the holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.account_view_stock_balance_item, null);
			holder.code = (TextView) view
					.findViewById(R.id.account_view_stock_balance_item_tv_code);
			holder.quantity = (TextView) view
					.findViewById(R.id.account_view_stock_balance_item_tv_quantity);
			holder.buyPrice = (TextView) view
					.findViewById(R.id.account_view_stock_balance_item_tv_buy_price);
			holder.curPrice = (TextView) view
					.findViewById(R.id.account_view_stock_balance_item_tv_cur_price);
			holder.evalAmount = (TextView) view
					.findViewById(R.id.account_view_stock_balance_item_tv_eval_amount);
			holder.profit = (TextView) view
					.findViewById(R.id.account_view_stock_balance_item_tv_profit);
			holder.rate = (TextView) view
					.findViewById(R.id.account_view_stock_balance_item_tv_rate);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		DSO601030_LIST data = (DSO601030_LIST) this.getItem(position);
		// With a null item nothing below runs, so a reused row keeps both its old text and its old
		// profit colour.
		if (data != null) {
			holder.code.setText(data.stkcd);
			holder.quantity.setText(Utils.formatStockVolume(data.balqty));
			holder.buyPrice.setText(Utils.formatStockVolume(data.buypri));
			holder.curPrice.setText(Utils.formatStockVolume(data.curpri));
			holder.evalAmount.setText(Utils.formatStockVolume((long) data.evalamt));
			holder.profit.setText(Utils.formatStockVolume((long) data.totprofitloss));
			holder.rate.setText(Utils.formatPriceRate(data.totprofitlossrt));

			// One colour, chosen by Utils.colorWithChange from totprofitloss, is set on both
			// profit and rate so the two cells match. It is set again on every bind with data,
			// which matters because rows are reused across positions.
			int color = mContext.getResources().getColor(
					Utils.colorWithChange(data.totprofitloss));
			holder.profit.setTextColor(color);
			holder.rate.setTextColor(color);
		}
		return view;
	}

	private class ViewHolder {
		private TextView code;
		private TextView quantity;
		private TextView buyPrice;
		private TextView curPrice;
		private TextView evalAmount;
		private TextView profit;
		private TextView rate;
	}

}
