/*
 * Shows one balance row per DSO601030_LIST record: stock code, balance quantity, and sell/buy
 * volumes for today and T1 to T3. Records come from the superclass getItem, views are cached in a
 * tagged ViewHolder, and each cell is set only when its text is non-empty.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO601030_LIST;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;

public class AccountViewBalanceAdapter extends MTSAdapter<DSO601030_LIST> {

	public AccountViewBalanceAdapter(Context context,
			ArrayList<DSO601030_LIST> alData) {
		super(context, alData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = null;
		// When no row can be recycled, a new one is inflated with a null root and all ten text
		// views are looked up once.
		if (convertView == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.account_view_items, null);
			holder.code = (TextView) view
					.findViewById(R.id.account_view_items_tv_code);
			holder.quantity = (TextView) view
					.findViewById(R.id.account_view_items_tv_quantity);
			holder.sellT3 = (TextView) view
					.findViewById(R.id.account_view_items_tv_sell_t_3);
			holder.buyT3 = (TextView) view
					.findViewById(R.id.account_view_items_tv_buy_t_3);
			holder.sellT2 = (TextView) view
					.findViewById(R.id.account_view_items_tv_sell_t_2);
			holder.buyT2 = (TextView) view
					.findViewById(R.id.account_view_items_tv_buy_t_2);
			holder.sellT1 = (TextView) view
					.findViewById(R.id.account_view_items_tv_sell_t_1);
			holder.buyT1 = (TextView) view
					.findViewById(R.id.account_view_items_tv_buy_t_1);
			holder.todaySell = (TextView) view
					.findViewById(R.id.account_view_items_tv_today_sell);
			holder.todayBuy = (TextView) view
					.findViewById(R.id.account_view_items_tv_today_buy);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		// A null record skips all binding, leaving whatever a recycled row displayed.
		DSO601030_LIST dsoBLBalance = (DSO601030_LIST) this
				.getItem(position);
		if (dsoBLBalance != null) {
			// An empty or null code leaves the cell untouched, so a recycled row can still show
			// the previous stock's code.
			String code = dsoBLBalance.stkcd;
			if(!TextUtils.isEmpty(code)){
				holder.code.setText(code);
			}
			// String.valueOf never returns null, so the isEmpty guard only skips a zero-length
			// formatted result.
			String quantity = String.valueOf(Utils.formatStockVolume(dsoBLBalance.balqty));
			if(!TextUtils.isEmpty(quantity)){
				holder.quantity.setText(quantity);
			}
			// The number of leading p letters picks the column: pppsell/pppbuy fill T3,
			// ppsell/ppbuy fill T2, psell/pbuy fill T1, and tsell/tbuy fill the today cells.
			String sellT3 = String.valueOf(Utils.formatStockVolume(dsoBLBalance.pppsell));
			if(!TextUtils.isEmpty(sellT3)){
				holder.sellT3.setText(sellT3);
			}
			String buyT3 = String.valueOf(Utils.formatStockVolume(dsoBLBalance.pppbuy));
			if(!TextUtils.isEmpty(buyT3)){
				holder.buyT3.setText(buyT3);
			}
			String sellT2 = String.valueOf(Utils.formatStockVolume(dsoBLBalance.ppsell));
			if(!TextUtils.isEmpty(sellT2)){
				holder.sellT2.setText(sellT2);
			}
			String buyT2 = String.valueOf(Utils.formatStockVolume(dsoBLBalance.ppbuy));
			if(!TextUtils.isEmpty(buyT2)){
				holder.buyT2.setText(buyT2);
			}
			String sellT1 = String.valueOf(Utils.formatStockVolume(dsoBLBalance.psell));
			if(!TextUtils.isEmpty(sellT1)){
				holder.sellT1.setText(sellT1);
			}
			String buyT1 = String.valueOf(Utils.formatStockVolume(dsoBLBalance.pbuy));
			if(!TextUtils.isEmpty(buyT1)){
				holder.buyT1.setText(buyT1);
			}
			// Today's columns are fed from tsell and tbuy with the same empty-text guard as the
			// others.
			String todaySell = String.valueOf(Utils.formatStockVolume(dsoBLBalance.tsell));
			if(!TextUtils.isEmpty(todaySell)){
				holder.todaySell.setText(todaySell);
			}
			String todayBuy = String.valueOf(Utils.formatStockVolume(dsoBLBalance.tbuy));
			if(!TextUtils.isEmpty(todayBuy)){
				holder.todayBuy.setText(todayBuy);
			}
		}
		return view;
	}

	private class ViewHolder {
		private TextView code;
		private TextView quantity;
		private TextView sellT3;
		private TextView buyT3;
		private TextView sellT2;
		private TextView buyT2;
		private TextView sellT1;
		private TextView buyT1;
		private TextView todaySell;
		private TextView todayBuy;
	}

}
