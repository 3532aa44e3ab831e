package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.lorvidor.Protocol.DSO.DSO100012_LIST;
import com.lorvidor.Util.Utils;
import com.lorvidor.activity.StockGroupDetailsActivity;
import com.ibs.mts.R;

import java.util.ArrayList;

/**
 * Rows of my stock group: code, last, change, volume. In edit mode each row has a delete button.
 */
public class StockMyGroupDetailsAdapter extends StockRowAdapter<DSO100012_LIST> {
	private final boolean mEditMode;
	/**
	 * Code whose row flashes once at its next bind, after a live update.
	 */
	private String mChangedCode;

	public StockMyGroupDetailsAdapter(Context context, ArrayList<DSO100012_LIST> data, boolean editMode) {
		super(context, data);
		mEditMode = editMode;
	}

	public void setData(ArrayList<DSO100012_LIST> data, String changedCode) {
		mData = data;
		mChangedCode = changedCode;
	}

	@Override
	protected void bind(final int position, ViewHolder holder) {
		DSO100012_LIST row = mData.get(position);
		holder.cells[0].setText(row.sname.trim());
		setPrice(holder.cells[1], row.last);
		setPrice(holder.cells[2], row.change);
		holder.cells[3].setText(Utils.formatStockVolume(row.volume));
		holder.btnDelete.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
		holder.btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StockGroupDetailsActivity.instance.deleteStock(position);
			}
		});
		if (row.sname.trim().equals(mChangedCode)) {
			mChangedCode = null;
			holder.row.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.board_item_fadeout));
		}
	}
}
