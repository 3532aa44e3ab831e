/*
 * Turns each DSO340020_LIST put-through deal into one market_stock_put_through_item row with time,
 * short code, price, volume and board. New rows are inflated with their five TextViews cached in a
 * ViewHolder on the view's tag. Recycled rows reuse that holder, so getView looks up views only
 * once per inflated row.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO340020_LIST;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;

/**
 * Rows of the put-through deals: time, code, price, volume and board.
 */
public class MarketStockPutThroughAdapter extends MTSAdapter<DSO340020_LIST> {

    public MarketStockPutThroughAdapter(Context context, ArrayList<DSO340020_LIST> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.market_stock_put_through_item, parent, false);
            holder = new ViewHolder();
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_market_stock_put_through_item);
            holder.tvCode = (TextView) convertView.findViewById(R.id.tv_code_market_stock_put_through_item);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price_market_stock_put_through_item);
            holder.tvVolume = (TextView) convertView.findViewById(R.id.tv_volume_market_stock_put_through_item);
            holder.tvBoard = (TextView) convertView.findViewById(R.id.tv_board_market_stock_put_through_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // No null check: a null entry throws at the first field access.
        DSO340020_LIST item = mData.get(position);
        // Time and board are copied as received, and only price and volume pass through
        // Utils.formatStockVolume. No cell is coloured here, so every cell keeps the layout's
        // colour.
        holder.tvTime.setText(item.time);
        holder.tvCode.setText(item.shortcode);
        holder.tvPrice.setText(Utils.formatStockVolume(item.price));
        holder.tvVolume.setText(Utils.formatStockVolume(item.volume));
        holder.tvBoard.setText(item.board);
        return convertView;
    }

    class ViewHolder {
        public TextView tvTime;
        public TextView tvCode;
        public TextView tvPrice;
        public TextView tvVolume;
        public TextView tvBoard;
    }
}
