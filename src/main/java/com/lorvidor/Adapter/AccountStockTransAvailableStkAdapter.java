/*
 * Binds DSO920002_LIST records to rows showing stock code, lmtqty and qty. Records come from the
 * superclass getItem, and each inflated row keeps its text views in a ViewHolder set as the view's
 * tag for reuse.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO920002_LIST;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;

public class AccountStockTransAvailableStkAdapter extends
		MTSAdapter<DSO920002_LIST> {

	public AccountStockTransAvailableStkAdapter(Context context,
			ArrayList<DSO920002_LIST> alData) {
		super(context, alData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = null;
		// The layout is inflated with a null root, so its top-level layout params are not resolved
		// against the ListView.
		if (convertView == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.account_stock_trans_avai_stk_item,
					null);
			holder.lmtQty = (TextView) view
					.findViewById(R.id.account_stock_trans_stk_item_ll_tv_lmtqty);
			holder.stkCd = (TextView) view
					.findViewById(R.id.account_stock_trans_stk_item_ll_stkcd);
			holder.stkQty = (TextView) view
					.findViewById(R.id.account_stock_trans_stk_item_ll_cur_volume);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		// getItem's result is cast to the record type; a null result skips binding and the row
		// keeps its old text.
		DSO920002_LIST dsoOderMatch = (DSO920002_LIST) this
				.getItem(position);
		if (dsoOderMatch != null) {
			// lmtqty is shown raw through String.valueOf, while qty below is passed through
			// formatStockVolume first.
			holder.lmtQty.setText(String.valueOf(dsoOderMatch.lmtqty));
			holder.stkCd.setText(dsoOderMatch.stkcd);
			holder.stkQty.setText(String.valueOf(Utils.formatStockVolume(dsoOderMatch.qty)));
		}
		return view;
	}

	private class ViewHolder {
		private TextView lmtQty;
		private TextView stkCd;
		private TextView stkQty;

	}

}
