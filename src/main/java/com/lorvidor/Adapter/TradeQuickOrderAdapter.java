/*
 * Drives a five-column quick order ladder (buy, bid, current, offer, sell), one row per
 * ItemTradeQuickOrder. getView clears and refills every cell, and colours the buy and sell cells
 * when their position appears in static lists on TradeQuickOrderActivity. Touches on those two
 * cells store a column and row in mCurrentCol and mCurrentRow, then feed one shared
 * GestureDetector. Its long-press and double-tap callbacks pass that pair to the ItemListener set
 * by setListener, so the fields must be written before the event reaches the detector.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Util.LogUtils;
import com.lorvidor.activity.TradeQuickOrderActivity;
import com.lorvidor.activity.TradeQuickOrderActivity.ItemListener;
import com.lorvidor.activity.TradeQuickOrderActivity.ItemTradeQuickOrder;
import com.ibs.mts.R;

import java.util.ArrayList;

public class TradeQuickOrderAdapter extends MTSAdapter<ItemTradeQuickOrder> {
	
	/**
	 * One detector serves the buy and sell cells of every row. The cell a gesture belongs to is
	 * known only from mCurrentRow and mCurrentCol, which hold the last touch.
	 */
	private GestureDetector mGesture;
	private ItemListener mListener;
	/**
	 * Both stay -1 until the first touch. The column is only ever set to 0 for buy or 4 for sell.
	 */
	private int mCurrentRow = -1;
	private int mCurrentCol = -1;
	
	private class ViewHolder{
		private TextView buy;
		private TextView bid;
		private TextView current;
		private TextView offer;
		private TextView sell;
	}
	
	public TradeQuickOrderAdapter(Context context, ArrayList<ItemTradeQuickOrder> data) {
		super(context, data);
		mGesture = new GestureDetector(context, mOnGesture);
	}

	public void setListener(ItemListener listener) {
		mListener = listener;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder;
		if(view == null) {
			viewHolder = new ViewHolder();
			
			view = mInflater.inflate(R.layout.quick_order_item, null);
			viewHolder.buy = (TextView) view.findViewById(R.id.quick_order_item_tv_buy);
			viewHolder.bid = (TextView) view.findViewById(R.id.quick_order_item_tv_bid);
			viewHolder.current = (TextView) view.findViewById(R.id.quick_order_item_tv_current);
			viewHolder.offer = (TextView) view.findViewById(R.id.quick_order_item_tv_offer);
			viewHolder.sell = (TextView) view.findViewById(R.id.quick_order_item_tv_sell);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// All five cells are cleared first because rows are recycled, so a cell whose value is
		// empty stays blank.
		viewHolder.buy.setText("");
		viewHolder.bid.setText("");
		viewHolder.current.setText("");
		viewHolder.offer.setText("");
		viewHolder.sell.setText("");
		
		// The tag is what the touch listeners read as the row, so it is refreshed on every bind. A
		// new listener is also attached each time, replacing the previous one.
		viewHolder.sell.setTag(position);
		viewHolder.buy.setTag(position);
		
		viewHolder.sell.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Sell column
				mCurrentCol = 4;
				// The row and column are stored before the event reaches the detector, because the
				// gesture callbacks read these fields.
				mCurrentRow = (Integer) v.getTag();
				return (mGesture != null ? mGesture.onTouchEvent(event) : false);
			}
		});
		viewHolder.buy.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Buy column
				mCurrentCol = 0;
				mCurrentRow = (Integer) v.getTag();
				return (mGesture != null ? mGesture.onTouchEvent(event) : false);
			}
		});
		
		// Row 0 hides the quick_order_item_tv_line_first view and every other row shows it. Both
		// branches are needed because rows are recycled.
		if(position == 0) {
			((TextView)view.findViewById(R.id.quick_order_item_tv_line_first)).setVisibility(View.GONE);
		} else {
			((TextView)view.findViewById(R.id.quick_order_item_tv_line_first)).setVisibility(View.VISIBLE);
		}
		
		ItemTradeQuickOrder data = (ItemTradeQuickOrder) getItem(position);
		if(data != null) {
			String value = data.getBuy();
			if(!TextUtils.isEmpty(value)) {
				viewHolder.buy.setText(value);
				viewHolder.buy.setBackgroundColor(Color.TRANSPARENT);
				// The buy cell gets color_buy_sell_quick_order only when this position occurs both
				// in positionRow and in positionColBuy; otherwise it stays transparent. For
				// example, with positionRow = [2, 5] and positionColBuy = [5], only row 5 is
				// coloured.
				if(viewHolder.buy.getText().length() > 0 &&
						TradeQuickOrderActivity.positionRow.size() > 0
						&& TradeQuickOrderActivity.positionColBuy.size() > 0 )
				{
					for(int i=0;i<TradeQuickOrderActivity.positionRow.size();i++)
					{
						if(position == TradeQuickOrderActivity.positionRow.get(i))
						{
							for(int j=0;j<TradeQuickOrderActivity.positionColBuy.size();j++)
							{
								if(position == TradeQuickOrderActivity.positionColBuy.get(j))
									viewHolder.buy.setBackgroundColor(mContext.getResources().getColor(R.color.color_buy_sell_quick_order));
							}
						}
					}
				}
				else
					viewHolder.buy.setBackgroundColor(Color.TRANSPARENT);
			} else {
				viewHolder.buy.setBackgroundColor(Color.TRANSPARENT);
			}
			value = data.getBid();
			if(!TextUtils.isEmpty(value)) {
				// Bid and offer get a boxed drawable when they have a value and a transparent
				// background when they are empty.
				viewHolder.bid.setText(value);
				viewHolder.bid.setBackgroundResource(R.drawable.border_line_box_blue);
			} else {
				viewHolder.bid.setBackgroundColor(Color.TRANSPARENT);
			}
			value = data.getCurent();
			if(!TextUtils.isEmpty(value)) {
				viewHolder.current.setText(value);
				// A colour of -1 leaves the text colour unchanged; any other value is used as a
				// colour resource id. An empty current value also skips this, so a recycled row
				// keeps the text colour of its previous item.
				if(data.getColor() != -1)
					viewHolder.current.setTextColor(mContext.getResources().getColor(data.getColor()));
			}
			value = data.getOffer();
			if(!TextUtils.isEmpty(value)) {
				viewHolder.offer.setText(value);
				viewHolder.offer.setBackgroundResource(R.drawable.border_line_box);
			} else {
				viewHolder.offer.setBackgroundColor(Color.TRANSPARENT);
			}
			value = data.getSell();
			if(!TextUtils.isEmpty(value)) {
				viewHolder.sell.setText(value);
				viewHolder.sell.setBackgroundColor(Color.TRANSPARENT);
				// Same rule as the buy cell, checked against positionColSell instead.
				if(viewHolder.sell.getText().length() > 0 &&
						TradeQuickOrderActivity.positionRow.size() > 0
						&& TradeQuickOrderActivity.positionColSell.size() > 0 )
				{
					for(int i=0;i<TradeQuickOrderActivity.positionRow.size();i++)
					{
						if(position == TradeQuickOrderActivity.positionRow.get(i))
						{
							for(int j=0;j<TradeQuickOrderActivity.positionColSell.size();j++)
							{
								if(position == TradeQuickOrderActivity.positionColSell.get(j))
									viewHolder.sell.setBackgroundColor(mContext.getResources().getColor(R.color.color_buy_sell_quick_order));
							}
						}
					}
				}
				else
					viewHolder.sell.setBackgroundColor(Color.TRANSPARENT);
			}else {
				viewHolder.sell.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		return view;
	}
	
	/**
	 * Gesture event.
	 */
	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		// Logs the gesture and, if a listener is set, passes it the last touched column and row.
		// The callbacks that return a value here all return false.
		@Override
		public void onLongPress(MotionEvent e) {
			LogUtils.logDebug(TradeQuickOrderAdapter.class.getSimpleName(),"onLongPress");
			if(mListener != null) {
				mListener.onItemLongClick(mCurrentCol, mCurrentRow);
			}
		}
		
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			LogUtils.logDebug(TradeQuickOrderAdapter.class.getSimpleName(),"onDoubleTap");
			if(mListener != null) {
				mListener.onItemDoubleClick(mCurrentCol, mCurrentRow);
			}
			return false;
		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}
		
	};
}
