/*
 * Binds DSO320020_LIST rows to a list of stock lines that show code, price, change and foreign buy
 * and sell volumes, each with a hidden row of four action buttons. A parallel list of Boolean
 * flags, one per position, decides which row shows its buttons. getView reads the flags, and the
 * shared click listener writes them, keeping at most one flag true before it calls
 * notifyDataSetChanged. Each clickable view carries its list position as its tag, refreshed on
 * every bind, so the listener knows which row was tapped. The button handlers switch the main tab
 * and open the current price, order or stock information screen for the row's stock code.
 */
package com.lorvidor.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO320020_LIST;
import com.lorvidor.Util.Utils;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.MainMarketActivity;
import com.lorvidor.activity.MainTradeActivity;
import com.lorvidor.activity.StockInfomationViewActivity;
import com.lorvidor.activity.TabGroupActivity;
import com.lorvidor.activity.TradeOrderActivity;
import com.ibs.mts.R;

import java.util.ArrayList;

public class ForeignerBuySellStockAdapter extends
		MTSAdapter<DSO320020_LIST> {
	/**
	 * Trạng thái hiển thị hàng nút của từng item
	*/
	private ArrayList<Boolean> mStatus;

	/**
	 * The flags are built right after the base constructor stores the data, so they start as one
	 * false flag per item; a null list gives an empty flag list.
	 */
	public ForeignerBuySellStockAdapter(Context context,	ArrayList<DSO320020_LIST> mData) {
		super(context, mData);
		initialStatus();
	}

	private void initialStatus() {
		mStatus = new ArrayList<Boolean>();
		if (mData != null) {
			for (int i = 0; i < mData.size(); i++) {
				mStatus.add(i, false);
			}
		}
	}

	/**
	 * Only the list reference is replaced; the flags keep their old size and values until
	 * resetStatusItemClick is called.
	 */
	@Override
	public void setData(ArrayList<DSO320020_LIST> mData) {
		this.mData = mData;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated once and its child views are cached in a ViewHolder stored as the
		// row's tag; recycled rows reuse that holder, so the setup below runs only for fresh
		// views.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.foreigner_buy_sell_stock_list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tvCode = (TextView) convertView.findViewById(R.id.tv_code_foreigner_buy_sell_stock_list_item);
			viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price_foreigner_buy_sell_stock_list_item);
			viewHolder.imgChange = (ImageView) convertView.findViewById(R.id.imv_change_foreigner_buy_sell_stock_list_item);
			viewHolder.tvChange = (TextView) convertView.findViewById(R.id.tv_change_foreigner_buy_sell_stock_list_item);
			
			viewHolder.tvchgholdvol = (TextView) convertView.findViewById(R.id.tv_chgholdvol_foreigner_buy_sell_stock_list_item);
			viewHolder.tvForBuy = (TextView) convertView.findViewById(R.id.tv_for__buy_foreigner_buy_sell_stock_list_item);
			viewHolder.tvChgVolume = (TextView) convertView.findViewById(R.id.tv_chg_volume_foreigner_buy_sell_stock_list_item);
			viewHolder.tvBuyable = (TextView) convertView.findViewById(R.id.tv_buyable_foreigner_buy_sell_stock_list_item);
			viewHolder.tvForSell = (TextView) convertView.findViewById(R.id.tv_for__sell_foreigner_buy_sell_stock_list_item);
			
			
			viewHolder.llContent = (LinearLayout) convertView.findViewById(R.id.stock_items_ll_content);
			// Fresh rows start with the content shown and the buttons hidden; the flag check
			// further down settles the buttons for whichever position is bound.
			viewHolder.llContent.setVisibility(View.VISIBLE);
			viewHolder.llButton = (LinearLayout) convertView.findViewById(R.id.stock_items_ll_button);
			viewHolder.llButton.setVisibility(View.GONE);
			// onClick button trong llButton
			viewHolder.btnCurrent = (Button) convertView.findViewById(R.id.stock_items_btn_current);
			viewHolder.btnCurrent.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_curent));
			viewHolder.btnBuy = (Button) convertView.findViewById(R.id.stock_items_btn_buy);
			viewHolder.btnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_buy));
			viewHolder.btnSell = (Button) convertView.findViewById(R.id.stock_items_btn_sell);
			viewHolder.btnSell.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_sell));
			viewHolder.btnInfo = (Button) convertView.findViewById(R.id.stock_items_btn_info);
			viewHolder.btnInfo.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_info));
			// Each clickable view gets its own listener instance, but all of them share the
			// adapter's flags and data, and onClick branches on the view id.
			viewHolder.llContent.setOnClickListener(new OnItemClickListener());
			viewHolder.btnCurrent.setOnClickListener(new OnItemClickListener());
			viewHolder.btnBuy.setOnClickListener(new OnItemClickListener());
			viewHolder.btnSell.setOnClickListener(new OnItemClickListener());
			viewHolder.btnInfo.setOnClickListener(new OnItemClickListener());
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Positions are tagged again on every bind because a recycled view may have shown another
		// row; the listener reads this tag to find its item.
		viewHolder.llContent.setTag(position);
		viewHolder.btnCurrent.setTag(position);
		viewHolder.btnBuy.setTag(position);
		viewHolder.btnSell.setTag(position);
		viewHolder.btnInfo.setTag(position);
		
		
		// The buttons show only when this position's flag is true.
		if(viewHolder.llButton != null){
			// A position beyond the end of the flag list counts as false, so its buttons stay
			// hidden.
			if(viewHolder.llButton.getVisibility() != View.VISIBLE){
				if(mStatus != null && mStatus.size() > position && mStatus.get(position)){
					viewHolder.llButton.setVisibility(View.VISIBLE);
				}else{
					viewHolder.llButton.setVisibility(View.GONE);		
				}
			}else{
				viewHolder.llButton.setVisibility(mStatus != null && mStatus.size() > position && mStatus.get(position) ? View.VISIBLE : View.GONE);	
			}
		}
		// The price, the change and the foreign volume fields all go through
		// Utils.formatStockVolume; last and change are read through getValue, while the other
		// fields are passed in directly.
		viewHolder.tvCode.setText(mData.get(position).stkcode);
		viewHolder.tvPrice.setText(Utils.formatStockVolume(mData.get(position).last.getValue()));	
		viewHolder.tvChange.setText(Utils.formatStockVolume(mData.get(position).change.getValue()));	
		viewHolder.tvchgholdvol.setText(Utils.formatStockVolume(mData.get(position).chgholdvol));	
		viewHolder.tvForBuy.setText(Utils.formatStockVolume(mData.get(position).forbuy));	
		viewHolder.tvChgVolume.setText(Utils.formatStockVolume(mData.get(position).volume));	
		viewHolder.tvBuyable.setText(Utils.formatStockVolume(mData.get(position).buyablevol));	
		viewHolder.tvForSell.setText(Utils.formatStockVolume(mData.get(position).forsell));	
		
		// The sign of change picks the arrow and the colour: -50 shows the red arrow and the down
		// colour, 120 the green arrow and the up colour, and 0 hides the arrow and uses the
		// no-change colour. Visibility is set in every branch because the view may be recycled.
		int neg = mData.get(position).change.getValue();
		if (neg < 0) {
			viewHolder.imgChange.setVisibility(View.VISIBLE);
			viewHolder.imgChange.setImageResource(R.drawable.red_arrow);
			viewHolder.tvChange.setTextColor(mContext.getResources().getColor(R.color.kPriceDowncColor));
		} else if (neg > 0) {
			viewHolder.imgChange.setVisibility(View.VISIBLE);
			viewHolder.imgChange.setImageResource(R.drawable.green_arrow);
			viewHolder.tvChange.setTextColor(mContext.getResources().getColor(R.color.kPriceUpColor));
		} else {
			viewHolder.imgChange.setVisibility(View.GONE);
			viewHolder.tvChange.setTextColor(mContext.getResources().getColor(R.color.kPriceNocColor));
		}
		return convertView;
	}

	/**
	 * One handler serves the row content and all four buttons, telling them apart by view id.
	 */
	private class OnItemClickListener extends Activity implements
			View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == null) {
				return;
			}
			// The tag is the position set in getView; the cast relies on every view handled here
			// having been tagged there.
			int position = (Integer) v.getTag();
			switch (v.getId()) {
			case R.id.stock_items_ll_content:

				// A tap clears every other flag and flips its own, so tapping an open row closes
				// it. For example, flags [true, false, false] and a tap on position 2 give [false,
				// false, true].
				if (mStatus != null && position >= 0 && position < mStatus.size()) {
					// xét lại toàn bộ khi click vào item
					for (int i = 0; i < mStatus.size(); i++) {
						if (i != position) {
							mStatus.set(i, false);
						}
					}
					boolean checkShow = !mStatus.get(position);
					mStatus.set(position, checkShow);
					notifyDataSetChanged();
				}
				break;
			case R.id.stock_items_btn_current:
			    // Only a valid position with a non-empty stock code opens the current price
			    // screen, through the base class helper.
			    if (mData != null && position >= 0 && position < mData.size()) {
                    if (mData.get(position) != null) {
                        if (!TextUtils.isEmpty(mData.get(position).stkcode)) {
                            startCurrentPriceActivity(mContext, mData.get(position).stkcode);
                        }
                    }
                }
				break;
			case R.id.stock_items_btn_buy:
				// Buy and sell build the same intent and differ only in the tab index extra, 0 for
				// buy and 1 for sell.
				Intent intent = new Intent(mContext, TradeOrderActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 0);
				intent.putExtra("current price code", mData.get(position).stkcode);
				// The main tab is switched before the trade tab group is fetched; if that group is
				// null, nothing is started, although the tab has already changed.
				MainActivity.switchTab(2);
				TabGroupActivity tabActivity = MainTradeActivity.getInstant();
				if (tabActivity != null) {
					// initActivities(3) runs on the group before the order screen is pushed as its
					// child, keyed by the class's simple name.
					MainTradeActivity.getInstant().initActivities(3);
					tabActivity.startChildActivity(TradeOrderActivity.class
							.getSimpleName(), intent);
				}
				break;

			case R.id.stock_items_btn_sell:
				Intent intentSL = new Intent(mContext, TradeOrderActivity.class);
				intentSL.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentSL.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 1);
				intentSL.putExtra("current price code", mData.get(position).stkcode);
				MainActivity.switchTab(2);
				TabGroupActivity tabActivityLIST = MainTradeActivity.getInstant();
				if (tabActivityLIST != null) {
					MainTradeActivity.getInstant().initActivities(3);
					tabActivityLIST.startChildActivity(TradeOrderActivity.class
							.getSimpleName(), intentSL);
				}
				break;
			case R.id.stock_items_btn_info:
				// Info pushes the stock information screen into the market tab group without
				// calling MainActivity.switchTab.
				Intent intentInfo = new Intent(mContext, StockInfomationViewActivity.class);
				intentInfo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentInfo.putExtra("EX_MARKET_INFO_DETAIL_CODE", mData.get(position).stkcode);
				MainMarketActivity.getInstant().startChildActivity("StockInfomationViewActivity", intentInfo);
				break;
			}

		}

	}

	/**
	 * Caches a row's child views so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		private LinearLayout llContent;
		private LinearLayout llButton;
		public TextView tvCode, tvPrice,tvChange,tvchgholdvol,tvForBuy,tvChgVolume,tvBuyable,tvForSell;
		public ImageView imgChange;
		private Button btnCurrent, btnBuy, btnSell, btnInfo;
	}

	/**
	 * Set lại status item click
	 */
	public void resetStatusItemClick() {
		// An mStatus shorter than the data is rebuilt to the data size, all false. In
		// every other case the existing flags are cleared without resizing. For example, sizes 3
		// and 5 give 5 false flags, and an empty mStatus is grown the same way.
		if (mStatus == null || mData == null) {
			return;
		}
		if (mStatus.size() < mData.size()) {
			mStatus.clear();
			for (int i = 0; i < mData.size(); i++) {
				mStatus.add(i, false);
			}
		} else {
			for (int i = 0; i < mStatus.size(); i++) {
				mStatus.set(i, false);
			}
		}
	}
}
