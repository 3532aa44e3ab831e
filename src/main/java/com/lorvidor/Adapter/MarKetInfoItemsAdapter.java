/*
 * Binds DSO380010_RECV market index records to rows that show a name, the last value, and the
 * change with its rate in parentheses, plus an up or down arrow. getView and notifyDataSetChanged
 * both lock on the current list object, so any other code that locks on the same list cannot run
 * at the same time as a row bind or a refresh. change and rate arrive as strings and are parsed
 * for each row, while last is read through getValue.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvidor.Protocol.DSO.DSO380010_RECV;
import com.lorvidor.Util.AutofitTextView;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class MarKetInfoItemsAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	private ArrayList<DSO380010_RECV> mData;
	private String[] arrIndex = null;
	private Context mContext;
	
	public MarKetInfoItemsAdapter(Context context, ArrayList<DSO380010_RECV> data) {
		mContext = context;
		mData = data;		
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		arrIndex = mContext.getResources().getStringArray(R.array.market_title_index);
	}	
	/**
	 * Only the reference is swapped; the lock in getView and notifyDataSetChanged is taken on
	 * whichever list is current when they are called.
	 */
	public void setData(ArrayList<DSO380010_RECV> data) {
		mData = data;
	}
	
	@Override
	public int getCount() {
		if (mData == null)
			return 0;
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position itself, not the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// The refresh waits while another thread holds the lock on the same list.
		synchronized (mData) {
			super.notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		synchronized (mData) {

			ViewHolder viewHolder = null;
			// Views are inflated and looked up only for fresh rows; recycled rows take their
			// cached holder from the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.market_info_items_new,
						null);
	
				viewHolder.name = (AutofitTextView) convertView.findViewById(R.id.market_info_items_new_txtName);			
				viewHolder.close = (AutofitTextView) convertView.findViewById(R.id.market_info_items_new_txtClose);
				viewHolder.change_percent = (AutofitTextView) convertView.findViewById(R.id.market_info_items_txtChange_new_rate_short);
				viewHolder.imageChange = (ImageView) convertView.findViewById(R.id.market_info_items_new_imgChange);			
				convertView.setTag(viewHolder);			
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// A position past the end of the list returns the view untouched, so a recycled view
			// keeps whatever it last showed.
			if (position >= mData.size()) {
				return convertView;
			}
			
			if (mData != null && mData.size() > 0 && mData.size() > position) {
				// change and rate are strings parsed with Double.valueOf. A non-numeric value
				// throws, the error is printed, and the row shows its name with the values blank.
				try {
					// Utils.getPriceTrend turns the parsed change into a trend value, which
					// Utils.getStockColor maps to the colour resource for the change text.
					int color = Utils.getPriceTrend(Double.valueOf(mData.get(position).change));
					viewHolder.change_percent.setTextColor(mContext.getResources().getColor(Utils.getStockColor(color))); 
					if (Double.valueOf(mData.get(position).change) < 0) {
						viewHolder.imageChange.setVisibility(View.VISIBLE);
						viewHolder.imageChange.setImageResource(R.drawable.red_arrow);
					} else if (Double.valueOf(mData.get(position).change) > 0) {
						viewHolder.imageChange.setVisibility(View.VISIBLE);
						viewHolder.imageChange.setImageResource(R.drawable.green_arrow);
					} else {
						viewHolder.imageChange.setVisibility(View.GONE);
					}					
					final String name = mData.get(position).name;
					viewHolder.name.setText(name);					
					// last is formatted with the default locale's grouping, so 1234567 shows as
					// 1,234,567 in an English locale.
					String c = NumberFormat.getInstance().format(mData.get(position).last.getValue());
					viewHolder.close.setText(c);
					
					String m1, m2, m4;
					// The change text is the formatted change, a space, then the formatted rate in
					// parentheses.
					m1 = Utils.formatPrice(Double.valueOf(mData.get(position).change));
					m2 = "(" + Utils.formatPriceRate(Double.valueOf(mData.get(position).rate)) + ")";
					m4 = m1 + " " + m2;
					viewHolder.change_percent.setText(m4);
				} catch (Exception e) {
					e.printStackTrace();
					viewHolder.name.setText(mData.get(position).name);
					viewHolder.close.setText("");
					viewHolder.change_percent.setText("");
					viewHolder.imageChange.setVisibility(View.GONE);
				}

			}		
			return convertView;
		}
	}
	/**
	 * Caches the four child views of a row so that recycled rows skip findViewById.
	 */
	private class ViewHolder {
		private AutofitTextView name;
		private ImageView imageChange;		
		private AutofitTextView close;
		private AutofitTextView change_percent;
	}
}
