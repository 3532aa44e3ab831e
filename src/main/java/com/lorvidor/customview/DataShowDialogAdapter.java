/*
 * Abstract list adapter that keeps a typed list of items, which can be passed in, replaced or
 * appended to. Count and item lookup read that list and treat a null list as empty. getView
 * returns the recycled view unchanged, or null when there is no list, so subclasses must build
 * real rows themselves.
 */
package com.lorvidor.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class DataShowDialogAdapter<T> extends BaseAdapter {

	protected ArrayList<T> mData;
	protected ArrayList<String> mDataShow;

	protected LayoutInflater mInflater;
	protected Context mContext;

	public DataShowDialogAdapter(Context context) {

		mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mData = new ArrayList<T>();
	}

	/**
	 * Keeps the caller's list reference as is; a null list is allowed and counts as zero items.
	 */
	public DataShowDialogAdapter(Context context, ArrayList<T> data) {

		mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mData = data;
	}

	public void setData(ArrayList<T> result) {

		this.mData = result;
	}

	public void addData(T childable) {
		if (mData == null) {
			mData = new ArrayList<T>();
		}
		mData.add(childable);
	}

	class ViewHolder {
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a position at or past the end, or when there is no list.
		if (mData != null && (position < mData.size())) {
			return mData.get(position);
		}
		return null;
	}

	public ArrayList<T> getData() {
		return mData;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		if (mData == null) {
			return null;
		} else {
			return arg1;
		}
	}
}
