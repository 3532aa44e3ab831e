/*
 * Fills one market_stock_list_item row per DSO310010_LIST entry: sequence number, stock code, last
 * price, change with an arrow, change rate, volume and the list's own info text. getView inflates
 * a row once and keeps its views in a tagged ViewHolder. On every call it rewrites text, colours
 * and the arrow, so nothing from a row's previous position carries over. The change's index drives
 * both the colour and the arrow.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO310010_LIST;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;

/**
 * Rows of the market stock lists: rank, code, price, change and rate coloured by the change state,
 * volume and the list's own figure.
 */
public class MarketStockListAdapter extends MTSAdapter<DSO310010_LIST> {

    public MarketStockListAdapter(Context context, ArrayList<DSO310010_LIST> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.market_stock_list_item, parent, false);
            holder = new ViewHolder();
            holder.tvNo = (TextView) convertView.findViewById(R.id.tv_no_market_stock_list_item);
            holder.tvCode = (TextView) convertView.findViewById(R.id.tv_code_market_stock_list_item);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price_market_stock_list_item);
            holder.imgChange = (ImageView) convertView.findViewById(R.id.imv_change_market_stock_list_item);
            holder.tvChange = (TextView) convertView.findViewById(R.id.tv_change_market_stock_list_item);
            holder.tvRate = (TextView) convertView.findViewById(R.id.tv_rate_market_stock_list_item);
            holder.tvVolume = (TextView) convertView.findViewById(R.id.tv_volume_market_stock_list_item);
            holder.tvInfo = (TextView) convertView.findViewById(R.id.tv_info_market_stock_list_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DSO310010_LIST item = mData.get(position);
        holder.tvNo.setText(String.valueOf(item.seq));
        holder.tvCode.setText(item.stkcode);
        // getValue unwraps the number carried by last and change before formatting.
        holder.tvPrice.setText(Utils.formatStockVolume(item.last.getValue()));
        holder.tvChange.setText(Utils.formatStockVolume(item.change.getValue()));
        holder.tvRate.setText(Utils.formatPriceRate(item.changerate));
        holder.tvVolume.setText(Utils.formatStockVolume(item.volume));
        holder.tvInfo.setText(item.info);

        // The colour comes from the change index, not from the price's own index. It is applied to
        // price, change and rate together so the three cells match.
        int color = mContext.getResources().getColor(Utils.getBidOfferColor(item.change.getIndex()));
        holder.tvPrice.setTextColor(color);
        holder.tvChange.setTextColor(color);
        holder.tvRate.setTextColor(color);
        // No arrow for an unchanged price.
        int image = Utils.getStockIndicatorImage(item.change.getIndex());
        // A -1 image hides the arrow with INVISIBLE, which keeps its layout space. The else branch
        // must set VISIBLE again because a reused row may have been hidden for an earlier
        // position.
        if (image == -1) {
            holder.imgChange.setVisibility(View.INVISIBLE);
        } else {
            holder.imgChange.setVisibility(View.VISIBLE);
            holder.imgChange.setImageResource(image);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tvNo;
        public TextView tvCode;
        public TextView tvPrice;
        public ImageView imgChange;
        public TextView tvChange;
        public TextView tvRate;
        public TextView tvVolume;
        public TextView tvInfo;
    }
}
