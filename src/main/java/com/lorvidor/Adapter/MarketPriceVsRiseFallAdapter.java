/*
 * Binds each DSO380030_LIST entry to one market_price_vs_rise_fall_item row: the market name
 * followed by its counts of stocks at ceiling, up, steady, down and at floor. A new row is
 * inflated and its six TextViews are stored in a ViewHolder tagged on the view. A recycled row,
 * handed back by the list as convertView, gets its holder from that tag, and getView returns the
 * same view it filled.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO380030_LIST;
import com.ibs.mts.R;

import java.util.ArrayList;

/**
 * One row per market: its stock counts at ceiling, up, steady, down and at floor.
 */
public class MarketPriceVsRiseFallAdapter extends MTSAdapter<DSO380030_LIST> {

    public MarketPriceVsRiseFallAdapter(Context context, ArrayList<DSO380030_LIST> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.market_price_vs_rise_fall_item, parent, false);
            holder = new ViewHolder();
            holder.tvMarket = (TextView) convertView.findViewById(R.id.tv_market_market_price_vs_rise_fall_item);
            holder.tvCeiling = (TextView) convertView.findViewById(R.id.tv_ceiling_market_price_vs_rise_fall_item);
            holder.tvUp = (TextView) convertView.findViewById(R.id.tv_up_market_price_vs_rise_fall_item);
            holder.tvSteady = (TextView) convertView.findViewById(R.id.tv_steady_market_price_vs_rise_fall_item);
            holder.tvDown = (TextView) convertView.findViewById(R.id.tv_down_market_price_vs_rise_fall_item);
            holder.tvFloor = (TextView) convertView.findViewById(R.id.tv_floor_market_price_vs_rise_fall_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The item is read from mData with no null check, so a null entry makes the first field
        // access throw NullPointerException.
        DSO380030_LIST item = mData.get(position);
        holder.tvMarket.setText(item.market);
        // The counts go through String.valueOf rather than the Utils formatters, so they appear
        // exactly as String.valueOf renders them.
        holder.tvCeiling.setText(String.valueOf(item.ceiling));
        holder.tvUp.setText(String.valueOf(item.up));
        holder.tvSteady.setText(String.valueOf(item.steady));
        holder.tvDown.setText(String.valueOf(item.down));
        holder.tvFloor.setText(String.valueOf(item.floor));
        return convertView;
    }

    class ViewHolder {
        public TextView tvMarket;
        public TextView tvCeiling;
        public TextView tvUp;
        public TextView tvSteady;
        public TextView tvDown;
        public TextView tvFloor;
    }
}
