/*
 * Binds daily price records to rows of the market_info_items layout, showing date, close, change
 * and volume and hiding the name and short change-rate columns. The date is reformatted by a Utils
 * helper. The change text gets a color and arrow from its sign and is then rounded, and the volume
 * is parsed and grouped by Utils.formatStockVolume.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO38002x_LIST;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;

public class MarketInfoDailyAdapter extends MTSAdapter<DSO38002x_LIST>{
    
    public MarketInfoDailyAdapter(Context context,
            ArrayList<DSO38002x_LIST> data) {
        super(context, data);
    }
    private class ViewHolder{
        private TextView date ;
        private TextView close;
        private TextView change ;
        private ImageView imageChange ;
        private TextView volume;

    }
    /**
     * Column containers are shown or hidden once, at inflation; each bind resets only text, color
     * and arrow.
     */
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder ;
        
        if ( convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.market_info_items , null);
            
            holder.date = (TextView) convertView.findViewById(R.id.market_info_items_txtDate);
            convertView.findViewById(R.id.market_info_items_ll_txtDate).setVisibility(View.VISIBLE);
            holder.close = (TextView) convertView.findViewById(R.id.market_info_items_txtClose);
            convertView.findViewById(R.id.market_info_items_ll_txtClose).setVisibility(View.VISIBLE);
            holder.change = (TextView) convertView.findViewById(R.id.market_info_items_txtChange);
            convertView.findViewById(R.id.market_info_items_ll_txtChange).setVisibility(View.VISIBLE);
            holder.imageChange = (ImageView) convertView.findViewById(R.id.market_info_items_imgChange);
            holder.volume = (TextView) convertView.findViewById(R.id.market_info_items_txtVolume);
            convertView.findViewById(R.id.market_info_items_ll_txtVolume).setVisibility(View.VISIBLE);
            
            convertView.findViewById(R.id.market_info_items_ll_txtName).setVisibility(View.GONE);
            convertView.findViewById(R.id.market_info_items_ll_txtChange_rate_short).setVisibility(View.GONE);
            
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Fields are cleared first. Empty fields skip their setText and so stay blank.
        DSO38002x_LIST dso = (DSO38002x_LIST) this.getItem(position);
        holder.date.setText("");
        holder.close.setText("");
        holder.change.setText("");
        holder.imageChange.setVisibility(View.GONE);
        holder.volume.setText("");
        // The record comes from MTSAdapter.getItem and is cast; a null record leaves the row
        // blank.
        if (dso!=null) {
            String date = dso.getDate();
            if (!TextUtils.isEmpty(date)) {
                holder.date.setText(Utils.formatyyyyMMddToyyyy_MM_dd(date));
            }
            String close = dso.getLast();
            if (!TextUtils.isEmpty(close)) {
                holder.close.setText(close);
            }
            String change = dso.getChange();
            if (!TextUtils.isEmpty(change)) {
                // The sign picks the look. For example, "-0.5" parses below zero and gets red text
                // and a red arrow, "0.3" gets green, and "0" gets yellow with no arrow. Text that
                // is not a number throws NumberFormatException, which this method does not catch.
                if (Float.parseFloat(change)<0) {
                    holder.change.setTextColor(mContext.getResources().getColor(R.color.red));
                    holder.imageChange.setVisibility(View.VISIBLE);
                    holder.imageChange.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_arrow));
                }else if (Float.parseFloat(change)>0) {
                    holder.change.setTextColor(mContext.getResources().getColor(R.color.green));
                    holder.imageChange.setVisibility(View.VISIBLE);
                    holder.imageChange.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.green_arrow));
                }else {
                    holder.imageChange.setVisibility(View.GONE);
                    holder.change.setTextColor(mContext.getResources().getColor(R.color.yellow));
                }
                // Rounding runs after the color choice, so the color follows the raw value; if
                // roundNumber returns an empty string, the change cell stays blank.
                change = Utils.roundNumber(change);
                if (!TextUtils.isEmpty(change)) {
                    holder.change.setText(change);
                }
            }
            String volume = dso.getVolume();
            if (!TextUtils.isEmpty(volume)) {
                // Long.parseLong takes whole numbers only, so a volume such as "1200.5" throws
                // NumberFormatException here.
                holder.volume.setText(Utils.formatStockVolume(Long.parseLong(volume)));
            }
        }
        
        return convertView;
    }

}
