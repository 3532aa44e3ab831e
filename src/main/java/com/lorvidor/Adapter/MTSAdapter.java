/*
 * Generic base for list adapters: it holds the item list, a layout inflater and the context for
 * subclasses, and it answers count and item lookups from that list. Two helpers are shared.
 * getColorFromValue maps the sign of a numeric string to red, green or yellow, and
 * startCurrentPriceActivity opens the current price screen for a stock code inside the stock tab
 * group.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.lorvidor.Util.Constant;
import com.lorvidor.Util.PreferenceUtils;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.MainStockActivity;
import com.lorvidor.activity.StockCurrentPriceActivity;
import com.lorvidor.activity.TabGroupActivity;
import com.ibs.mts.R;

import java.util.ArrayList;

abstract public class MTSAdapter<T> extends BaseAdapter{
	protected ArrayList<T> mData;
	protected LayoutInflater mInflater;
	protected Context mContext;

	public MTSAdapter(Context context, ArrayList<T> data){
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mData = data;
	}
	
	public void setData(ArrayList<T> data) {
		mData = data;
	}
	
	/**
	 * The list is created on first use and then appended to; data itself must not be null, since
	 * addAll reads it.
	 */
	public void addData(ArrayList<T> data) {
		if (mData == null) {
			mData = new ArrayList<T>();
		}
		mData.addAll(data);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the widget shows no rows.
		if (mData == null) {
			return 0;
		} else {
			return mData.size();			
		}
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the size returns null instead of throwing.
		if (position < mData.size()) {
			return mData.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns -1 for an empty value or a null context; otherwise the float's sign picks the
	 * colour, so "-0.5" gives red, "2" green and "0" yellow. A non-numeric string makes parseFloat
	 * throw.
	 */
	public int getColorFromValue(Context context, String value) {
		if (TextUtils.isEmpty(value) || context == null) {
			return -1;
		}
		return (Float.parseFloat(value) < 0) ? context.getResources().getColor(
				R.color.red) : ((Float.parseFloat(value) > 0) ? context
				.getResources().getColor(R.color.green) : context
				.getResources().getColor(R.color.yellow));
	}

	/**
	 * Start Màn hình chi tiết bảng giá
	 * 
	 * @param context
	 *            : Context Cha
	 * @param code
	 *            : Mã cổ phiếu cần xem chi tiết bảng giá
	 */
	public void startCurrentPriceActivity(Context context, String code) {
		if (context == null || TextUtils.isEmpty(code)) {
			return;
		}
		Intent intent = new Intent(context, StockCurrentPriceActivity.class);
		// The code is saved to preferences and put in the intent, and Constant.searchSym is
		// cleared, before the screen is pushed as a child of the stock group; if the group is
		// null, only the tab switch happens.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		MainActivity.switchTab(1);
		TabGroupActivity tabActivity = MainStockActivity.getInstant();
		if (tabActivity != null) {
			MainStockActivity.getInstant().initActivities(0);
			if (!TextUtils.isEmpty(code)) {
				PreferenceUtils.writeString(context, "pref current price code", code);
				intent.putExtra("current price code", code);
				Constant.searchSym = "";
			}
			tabActivity.startChildActivity(
					MainStockActivity.class.getSimpleName(), intent);
		}
	}
	
}
