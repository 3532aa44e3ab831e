/*
 * Binds a list of stop-order history records to the rows of a list view, one row per record, each
 * with ten auto-fit text cells. The host supplies the list through the constructor or setData, and
 * the list view pulls rows through getCount, getItem and getView. Each row copies a record's
 * fields into its cells after trimming them. A blank text field leaves its cell as inflated, and
 * the buy/sell field is first mapped to a display label.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvidor.Protocol.DSO.DSO602062_LIST;
import com.lorvidor.Util.Utils;
import com.lorvidor.customview.TextViewAutoFit;
import com.ibs.mts.R;

import java.util.ArrayList;

public class TradeStopOrderHistoryAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Backing records, replaced whole by setData; it may be null, which getCount reports as zero
     * rows.
     */
    private ArrayList<DSO602062_LIST> dataList;

    public TradeStopOrderHistoryAdapter(Context ct, ArrayList<DSO602062_LIST> data) {
        this.mContext = ct;
        this.dataList = data;
        this.inflater = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
    }

    /**
     * Only swaps the reference, so the list view keeps showing the old rows until
     * notifyDataSetChanged is called on this adapter.
     */
    public void setData(ArrayList<DSO602062_LIST> list) {
        this.dataList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is not read, so no cell carries text
        // over from another record.
        View itemView = this.inflater.inflate(R.layout.trade_stop_order_history_item, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.numberNo = (TextViewAutoFit) itemView.findViewById(R.id.trade_stop_order_history_item_no);
        holder.type = (TextViewAutoFit) itemView.findViewById(R.id.trade_stop_order_history_item_type);
        holder.code = (TextViewAutoFit) itemView.findViewById(R.id.trade_stop_order_history_item_code);
        holder.volume = (TextViewAutoFit) itemView.findViewById(R.id.trade_stop_order_history_item_volume);
        holder.buysell = (TextViewAutoFit) itemView.findViewById(R.id.trade_stop_order_history_item_buysell);
        holder.price = (TextViewAutoFit) itemView.findViewById(R.id.trade_stop_order_history_item_price);
        holder.fromdate = (TextViewAutoFit) itemView.findViewById(R.id.trade_stop_order_history_item_from_date);
        holder.todate = (TextViewAutoFit) itemView.findViewById(R.id.trade_stop_order_history_item_to_date);
        holder.status = (TextViewAutoFit) itemView.findViewById(R.id.trade_stop_order_history_item_status);
        holder.effect = (TextViewAutoFit) itemView.findViewById(R.id.trade_stop_order_history_item_effect);
        itemView.setTag(holder);
        DSO602062_LIST current = (DSO602062_LIST) getItem(position);
        if (current != null) {
            // Integer.toString never yields an empty string, so the number, quantity and price
            // cells are set for every record; for example, 0 shows as "0".
            String advordno = Integer.toString(current.advordno).trim();
            if (!TextUtils.isEmpty(advordno)) {
                holder.numberNo.setText(advordno);
            }
            String ordtp = current.ordtp.trim();
            if (!TextUtils.isEmpty(ordtp)) {
                holder.type.setText(ordtp);
            }
            String stkcd = current.stkcd.trim();
            if (!TextUtils.isEmpty(stkcd)) {
                holder.code.setText(stkcd);
            }
            String ordqty = Integer.toString(current.ordqty).trim();
            if (!TextUtils.isEmpty(ordqty)) {
                holder.volume.setText(ordqty);
            }
            // getSellBuy returns a single space when no keyword matches, and TextUtils.isEmpty
            // treats " " as non-empty, so the cell is then set to a blank.
            String sellbuytp = getSellBuy(current.sellbuytp.trim());
            if (!TextUtils.isEmpty(sellbuytp)) {
                holder.buysell.setText(sellbuytp);
            }
            String ordpri = Integer.toString(current.ordpri).trim();
            if (!TextUtils.isEmpty(ordpri)) {
                holder.price.setText(ordpri);
            }
            String advorddt = current.advorddt.trim();
            if (!TextUtils.isEmpty(advorddt)) {
                // Only non-blank date strings reach the formatter; a blank one leaves the cell's
                // inflated text in place.
                holder.fromdate.setText(Utils.formatyyyyMMddToyyyy_MM_dd(advorddt));
            }
            String stoportodtm = current.stoportodtm.trim();
            if (!TextUtils.isEmpty(stoportodtm)) {
                holder.todate.setText(Utils.formatyyyyMMddToyyyy_MM_dd(stoportodtm));
            }
            String statusord = current.statusord.trim();
            if (!TextUtils.isEmpty(statusord)) {
                holder.status.setText(statusord);
            }
            String reason = current.reason.trim();
            if (!TextUtils.isEmpty(reason)) {
                holder.effect.setText(reason);
            }
        }
        return itemView;
    }

    /**
     * Maps a direction string to a display label by case-insensitive substring search, tested in
     * the order BUY, SELL, MUA, BÁN, so the first match wins: "buy order" upper-cases to "BUY
     * ORDER" and returns "Buy". With no match, or if an exception is thrown, it returns a single
     * space.
     */
    private String getSellBuy(String dir){
        try {
            if (dir.toUpperCase().indexOf("BUY") > -1) {
                return "Buy";
            } else if (dir.toUpperCase().indexOf("SELL") > -1) {
                return "Sell";
            } else if (dir.toUpperCase().indexOf("MUA") > -1) {
                return "Mua";
            } else if (dir.toUpperCase().indexOf("B\u00c1N") > -1) {
                return "B\u00e1n";
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return " ";
    }

    public int getCount() {
        // A null list counts as no rows, so the list view asks for no rows and no items.
        return this.dataList == null ? 0 : this.dataList.size();
    }

    public Object getItem(int index) {
        return this.dataList.get(index);
    }

    public long getItemId(int index) {
        return 0;
    }

    private class ViewHolder {
        private TextViewAutoFit buysell;
        private TextViewAutoFit code;
        private TextViewAutoFit effect;
        private TextViewAutoFit fromdate;
        private TextViewAutoFit numberNo;
        private TextViewAutoFit price;
        private TextViewAutoFit status;
        private TextViewAutoFit todate;
        private TextViewAutoFit type;
        private TextViewAutoFit volume;

    }
}
