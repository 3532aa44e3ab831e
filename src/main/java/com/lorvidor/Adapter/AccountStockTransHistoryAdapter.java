/*
 * Shows DSO920035_LIST records as rows of sequence number, processing date, receiving account,
 * stock code and quantity. Records come from the superclass getItem, and each inflated row stores
 * its text views in a ViewHolder tag so recycled rows skip the lookups.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO920035_LIST;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;

public class AccountStockTransHistoryAdapter extends MTSAdapter<DSO920035_LIST> {

	public AccountStockTransHistoryAdapter(Context context,
			ArrayList<DSO920035_LIST> alData) {
		super(context, alData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = null;
		// A new row is inflated with a null root and its five views are found once; otherwise the
		// tagged holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.account_stock_trans_his_item,
					null);
			holder.seqNo = (TextView) view
					.findViewById(R.id.account_stock_trans_his_item_ll_tv_seqno);
			holder.trdDt = (TextView) view
					.findViewById(R.id.account_stock_trans_his_item_ll_trddt);
			holder.receiveAcnt = (TextView) view
					.findViewById(R.id.account_stock_trans_his_item_ll_rcvacnt);
			holder.stkCd = (TextView) view
					.findViewById(R.id.account_stock_trans_his_item_ll_stkcd);
			holder.stkQty = (TextView) view
					.findViewById(R.id.account_stock_trans_his_item_ll_cur_volume);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		// A null record leaves the recycled row's previous text in place.
		DSO920035_LIST dsoOderMatch = (DSO920035_LIST) this
				.getItem(position);
		if (dsoOderMatch != null) {
			// seqno is printed unformatted via String.valueOf.
			holder.seqNo.setText(String.valueOf(dsoOderMatch.seqno));
			// procdt is turned into a Date by formatStrYYYYMMDDToDate, and that Date is turned
			// back into text by formatDateToDDMMYYYY.
			holder.trdDt.setText(Utils.formatDateToDDMMYYYY(Utils.formatStrYYYYMMDDToDate(dsoOderMatch.procdt)));
			holder.receiveAcnt.setText(dsoOderMatch.rcvacntno);
			holder.stkCd.setText(dsoOderMatch.stkcd);
			// qty is formatted by formatStockVolume and then passed through String.valueOf.
			holder.stkQty.setText(String.valueOf(Utils.formatStockVolume(dsoOderMatch.qty)));
		}
		return view;
	}

	private class ViewHolder {
		private TextView seqNo;
		private TextView trdDt;
		private TextView receiveAcnt;
		private TextView stkCd;
		private TextView stkQty;

	}

}
