/*
 * Fills each row of an advance mortgage order list from a DSO503004_LIST record. getView inflates
 * the row through the inherited mInflater only when no recycled view is passed, and caches the
 * seven TextViews in a ViewHolder stored as the view's tag. It then derives a buy or sell label
 * from sellbuytp and writes every field from the item at that position.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO503004_LIST;
import com.ibs.mts.R;

import java.util.ArrayList;

public class TradeAdvMortgageOrderAdapter extends MTSAdapter<DSO503004_LIST>{
	/**
	 * The list handed to the superclass; getView reads every row through this reference. mContext
	 * is used only to look up the buy and sell string resources.
	 */
	private ArrayList<DSO503004_LIST> items;
	private Context mContext;
	public TradeAdvMortgageOrderAdapter(Context c,
			ArrayList<DSO503004_LIST> list) {
		super(c, list);
		this.items = list;
		this.mContext = c;
	}
	class ViewHolder {
        public TextView tvNo;
        public TextView tvCode;
        public TextView tvOrderType;
        public TextView tvDate;
        public TextView tvQuantity;
        public TextView tvType;
        public TextView tvPrice;
    }
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.trade_adv_mortgage_order_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvNo = (TextView) convertView
                    .findViewById(R.id.tv_no_adv_trade_mortgage_order_item_list);
            viewHolder.tvCode = (TextView) convertView
                    .findViewById(R.id.tv_code_adv_trade_mortgage_order_item_list);
            viewHolder.tvOrderType = (TextView) convertView
                    .findViewById(R.id.tv_order_type_adv_trade_mortgage_order_item_list);
            viewHolder.tvDate = (TextView) convertView
                    .findViewById(R.id.tv_date_adv_trade_mortgage_order_item_list);
            viewHolder.tvQuantity = (TextView) convertView
                    .findViewById(R.id.tv_quantity_adv_trade_mortgage_order_item_list);
            viewHolder.tvType = (TextView) convertView
                    .findViewById(R.id.tv_type_adv_trade_mortgage_order_item_list);
            viewHolder.tvPrice = (TextView) convertView
                    .findViewById(R.id.tv_price_adv_trade_mortgage_order_item_list);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Label rule: the buy string is shown when sellbuytp contains "Buy" or "Mua"
        // (case-sensitive); otherwise the sell string is shown. For example, "Buy order" gives
        // index 0 and shows buy, while "Sell" gives -1 twice and shows sell. A null sellbuytp
        // throws inside the try, which leaves the index at -1, so it also shows sell.
        int sellType = -1;
        int buyType = -1;
        String type = mContext.getResources().getString(R.string.buy);
        try {
			sellType  = items.get(position).sellbuytp.indexOf("Buy");
		} catch (Exception e) {
		}
        if(sellType == -1){
        	try {
        		buyType  = items.get(position).sellbuytp.indexOf("Mua");
			} catch (Exception e) {
			}
    		//check Mua
    		if(buyType == -1){
    			type = mContext.getResources().getString(R.string.sell);
    		}
    	}
        
        // The item at this position is not null-checked, so a null entry throws here. Numbers are
        // shown through String.valueOf with no formatting.
        viewHolder.tvNo.setText(String.valueOf(items.get(position).advnordno));
        viewHolder.tvCode.setText(items.get(position).stkcode);
        viewHolder.tvOrderType.setText(items.get(position).ordertp);
        viewHolder.tvDate.setText(items.get(position).advnorddate);
        viewHolder.tvQuantity.setText(String.valueOf(items.get(position).orderqtty));
        viewHolder.tvType.setText(type);
        viewHolder.tvPrice.setText(String.valueOf(items.get(position).orderprice));
        return convertView;
	}
}
