/*
 * Turns each DSO620010_LIST entry of the account's rights into one account_view_rights_item row
 * for a list view. getView inflates a row once and keeps its six TextViews in a ViewHolder stored
 * as the row's tag. On reuse it takes them back from the tag before copying the item's fields.
 * Quantities and amounts go through Utils.formatStockVolume, and both dates go through
 * Utils.formatyyyyMMddToyyyy_MM_dd.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO620010_LIST;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;

/**
 * Lists the account's rights: code, kind, shares and cash received, and the base and payment
 * dates.
 */
public class AccountViewRightsAdapter extends MTSAdapter<DSO620010_LIST> {

	public AccountViewRightsAdapter(Context context,
			ArrayList<DSO620010_LIST> alData) {
		super(context, alData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = null;
		// A recycled row already carries its holder, so the findViewById lookups run only once per
		// inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.account_view_rights_item, null);
			holder.code = (TextView) view
					.findViewById(R.id.account_view_rights_item_tv_code);
			holder.kind = (TextView) view
					.findViewById(R.id.account_view_rights_item_tv_kind);
			holder.quantity = (TextView) view
					.findViewById(R.id.account_view_rights_item_tv_quantity);
			holder.amount = (TextView) view
					.findViewById(R.id.account_view_rights_item_tv_amount);
			holder.baseDate = (TextView) view
					.findViewById(R.id.account_view_rights_item_tv_base_date);
			holder.incomeDate = (TextView) view
					.findViewById(R.id.account_view_rights_item_tv_income_date);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		DSO620010_LIST data = (DSO620010_LIST) this.getItem(position);
		// A null item skips every setText, so a recycled row keeps the text it showed for its last
		// position.
		if (data != null) {
			holder.code.setText(data.code);
			holder.kind.setText(data.rightkind);
			holder.quantity.setText(Utils.formatStockVolume(data.incomeqty));
			holder.amount.setText(Utils.formatStockVolume((long) data.dividamt));
			holder.baseDate.setText(Utils.formatyyyyMMddToyyyy_MM_dd(data.rightbasedate));
			holder.incomeDate.setText(Utils.formatyyyyMMddToyyyy_MM_dd(data.incomedate));
		}
		return view;
	}

	/**
	 * Lives as the row view's tag, one instance per inflated row.
	 */
	private class ViewHolder {
		private TextView code;
		private TextView kind;
		private TextView quantity;
		private TextView amount;
		private TextView baseDate;
		private TextView incomeDate;
	}

}
