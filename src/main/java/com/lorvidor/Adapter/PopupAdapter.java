package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ibs.mts.R;

import java.util.ArrayList;

/**
 * One text row per string, for the pick-lists shown in R.layout.popup. Callers handle clicks by
 * position.
 */
public class PopupAdapter extends MTSAdapter<String> {

	public PopupAdapter(Context context, ArrayList<String> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.popup_item, parent, false);
		}
		((TextView) convertView).setText(mData.get(position));
		return convertView;
	}
}
