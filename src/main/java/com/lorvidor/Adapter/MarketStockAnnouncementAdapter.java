/*
 * Shows each DSO340010_LIST announcement as one market_stock_announcement_item row. The date
 * passes through Utils.formatyyyyMMddToyyyy_MM_dd, while the stock code and title are copied as
 * they are. Each inflated row keeps its three TextViews in a ViewHolder set as the view's tag,
 * which getView reads back when the list hands in a recycled row.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO340010_LIST;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;

/**
 * Rows of the announcements: date and stock code over the title.
 */
public class MarketStockAnnouncementAdapter extends MTSAdapter<DSO340010_LIST> {

    public MarketStockAnnouncementAdapter(Context context, ArrayList<DSO340010_LIST> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating against parent with attachToRoot false applies the parent's layout params
        // without attaching the row to the list.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.market_stock_announcement_item, parent, false);
            holder = new ViewHolder();
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date_market_stock_announcement_item);
            holder.tvCode = (TextView) convertView.findViewById(R.id.tv_code_market_stock_announcement_item);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title_market_stock_announcement_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DSO340010_LIST item = mData.get(position);
        holder.tvDate.setText(Utils.formatyyyyMMddToyyyy_MM_dd(item.date));
        holder.tvCode.setText(item.stkcode);
        holder.tvTitle.setText(item.title);
        return convertView;
    }

    class ViewHolder {
        public TextView tvDate;
        public TextView tvCode;
        public TextView tvTitle;
    }
}
