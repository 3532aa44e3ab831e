/*
 * Lays out each DSO330030_LIST rights or stock-increase entry as one market_stock_rights_item row:
 * code, issue name, current price, record date, ratio, issue price, subscription period and
 * listing date. Rows are inflated once and reused through a ViewHolder kept as the view's tag.
 * Each getView rewrites all eight cells, so a recycled row shows only the new item.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO330030_LIST;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;

/**
 * Rows of the rights and stock-increase schedules: code, issue and current price, record date,
 * ratio and issue price, subscription period and listing date.
 */
public class MarketStockRightsAdapter extends MTSAdapter<DSO330030_LIST> {

    public MarketStockRightsAdapter(Context context, ArrayList<DSO330030_LIST> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.market_stock_rights_item, parent, false);
            holder = new ViewHolder();
            holder.tvCode = (TextView) convertView.findViewById(R.id.tv_code_market_stock_rights_item);
            holder.tvIssue = (TextView) convertView.findViewById(R.id.tv_issue_market_stock_rights_item);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price_market_stock_rights_item);
            holder.tvBaseDate = (TextView) convertView.findViewById(R.id.tv_base_date_market_stock_rights_item);
            holder.tvRate = (TextView) convertView.findViewById(R.id.tv_rate_market_stock_rights_item);
            holder.tvIssuePrice = (TextView) convertView.findViewById(R.id.tv_issue_price_market_stock_rights_item);
            holder.tvPeriod = (TextView) convertView.findViewById(R.id.tv_period_market_stock_rights_item);
            holder.tvListDate = (TextView) convertView.findViewById(R.id.tv_list_date_market_stock_rights_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DSO330030_LIST item = mData.get(position);
        holder.tvCode.setText(item.sCode);
        holder.tvIssue.setText(item.isName);
        holder.tvPrice.setText(Utils.formatStockVolume(item.cPrice.getValue()));
        // The current price is coloured by Utils.getBidOfferColor from the change field's index,
        // not from cPrice's own index. The issue price is left in the layout's colour.
        holder.tvPrice.setTextColor(mContext.getResources().getColor(Utils.getBidOfferColor(item.change.getIndex())));
        holder.tvBaseDate.setText(Utils.formatyyyyMMddToyyyy_MM_dd(item.bDate));
        // The ratio uses formatRateWithPercent, unlike the formatPriceRate used for change rates
        // in the market list.
        holder.tvRate.setText(Utils.formatRateWithPercent(item.aRate));
        holder.tvIssuePrice.setText(Utils.formatStockVolume(item.iPrice.getValue()));
        // Stock increases have no subscription period.
        holder.tvPeriod.setText(TextUtils.isEmpty(item.fDate) ? ""
                : Utils.formatyyyyMMddToyyyy_MM_dd(item.fDate) + " ~ " + Utils.formatyyyyMMddToyyyy_MM_dd(item.tDate));
        holder.tvListDate.setText(Utils.formatyyyyMMddToyyyy_MM_dd(item.lDate));
        return convertView;
    }

    class ViewHolder {
        public TextView tvCode;
        public TextView tvIssue;
        public TextView tvPrice;
        public TextView tvBaseDate;
        public TextView tvRate;
        public TextView tvIssuePrice;
        public TextView tvPeriod;
        public TextView tvListDate;
    }
}
