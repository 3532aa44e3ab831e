/*
 * Shows a ranked list of stocks by turnover ratio, where tapping a row expands a strip of four
 * action buttons for that stock. getView binds each record's code, price, change, rates, volume,
 * amount and rank, colouring the change cells and arrow by the sign of the change. mStatus holds
 * one expanded flag per row, index-aligned with mData; getView reads it to show or hide the button
 * strip, and the shared click listener toggles it and redraws. The buttons open a current-price
 * screen, a trade order screen preset to buy or sell, or a stock information screen, each carrying
 * the row's stock code.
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

import com.lorvidor.Protocol.DSO.DSO310060_LIST;
import com.lorvidor.Util.Utils;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.MainMarketActivity;
import com.lorvidor.activity.MainTradeActivity;
import com.lorvidor.activity.StockInfomationViewActivity;
import com.lorvidor.activity.TabGroupActivity;
import com.lorvidor.activity.TradeOrderActivity;
import com.ibs.mts.R;

import java.util.ArrayList;

public class TurnoverRatioRankAdapter extends MTSAdapter<DSO310060_LIST> {

    /**
     * Expanded flag per row position; true shows that row's button strip. It is sized only by
     * initialStatus and resetStatusItemClick, so after setData it can be shorter than mData, and
     * getView treats missing positions as collapsed.
     */
    private ArrayList<Boolean> mStatus;

    public TurnoverRatioRankAdapter(Context context, ArrayList<DSO310060_LIST> data) {
        super(context, data);
        initialStatus();
    }

    /**
     * Builds one false flag per record, so 4 records give [false, false, false, false]; a null
     * list gives an empty list.
     */
    private void initialStatus() {
        mStatus = new ArrayList<Boolean>();
        if(mData != null){
            for(int i = 0; i < mData.size(); i++){
                mStatus.add(i, false);
            }
        }
    }

    @Override
    public void setData(ArrayList<DSO310060_LIST> data) {
        this.mData = data;
    }

    @Override
    public View getView(int positon, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;

        // A new row is inflated and wired only when the list view has no recycled row to offer; a
        // recycled row brings back its holder from its tag, with its listeners already attached.
        if (v == null) {
            v = mInflater.inflate(R.layout.turnover_ratio_rank_list_item, parent, false);
            holder = new ViewHolder();
            holder.tvCode = (TextView) v.findViewById(R.id.tv_code_turnover_ratio_rank_list_item);
            holder.tvPrice = (TextView) v.findViewById(R.id.tv_price_turnover_ratio_rank_list_item);
            holder.imgChange = (ImageView) v.findViewById(R.id.imv_change_turnover_ratio_rank_list_item);
            holder.tvChange = (TextView) v.findViewById(R.id.tv_change_turnover_ratio_rank_list_item);
            holder.tvChangeRate = (TextView) v.findViewById(R.id.tv_change_rate_turnover_ratio_rank_list_item);
            holder.tvNo = (TextView) v.findViewById(R.id.tv_no_turnover_ratio_rank_list_item);
            holder.tvVolume = (TextView) v.findViewById(R.id.tv_volume_turnover_ratio_rank_list_item);
            holder.tvAmount = (TextView) v.findViewById(R.id.tv_amount_turnover_ratio_rank_list_item);
            holder.tvTurn = (TextView) v.findViewById(R.id.tv_turn_turnover_ratio_rank_list_item);

            // Liên quan đến button tùy chọn
            holder.llContent = (LinearLayout) v.findViewById(R.id.stock_items_ll_content);
            // Rows start collapsed, with the content visible and the button strip gone, until
            // getView applies the row's flag below.
            holder.llContent.setVisibility(View.VISIBLE);

            holder.llButton = (LinearLayout) v.findViewById(R.id.stock_items_ll_button);
            holder.llButton.setVisibility(View.GONE);

            holder.btnCurrent = (Button) v.findViewById(R.id.stock_items_btn_current);
            holder.btnCurrent.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_curent));

            holder.btnBuy = (Button) v.findViewById(R.id.stock_items_btn_buy);
            holder.btnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_buy));

            holder.btnSell = (Button) v.findViewById(R.id.stock_items_btn_sell);
            holder.btnSell.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_sell));

            holder.btnInfo = (Button) v.findViewById(R.id.stock_items_btn_info);
            holder.btnInfo.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_info));

            // Each view gets its own listener instance; onClick tells them apart by view id and
            // reads the row position from the view's tag.
            holder.llContent.setOnClickListener(new OnItemClickListener());
            holder.btnCurrent.setOnClickListener(new OnItemClickListener());
            holder.btnBuy.setOnClickListener(new OnItemClickListener());
            holder.btnSell.setOnClickListener(new OnItemClickListener());
            holder.btnInfo.setOnClickListener(new OnItemClickListener());

            v.setTag(holder);
        }else{
            holder = (ViewHolder) v.getTag();
        }

        // Position tags are refreshed on every bind because a recycled row may now show a
        // different record; onClick casts these tags back to int.
        holder.llContent.setTag(positon);
        holder.btnCurrent.setTag(positon);
        holder.btnBuy.setTag(positon);
        holder.btnSell.setTag(positon);
        holder.btnInfo.setTag(positon);

        // The strip is shown only when mStatus has an entry at this position and that entry is
        // true; a missing or false entry hides it, which also clears any state a recycled row
        // carried over.
        if(holder.llButton != null){
            if(mStatus == null || mStatus.size() <= positon || !mStatus.get(positon)){
                holder.llButton.setVisibility(View.GONE);
            }else{
                if(mStatus != null && mStatus.size() > positon && mStatus.get(positon)){
                    holder.llButton.setVisibility(View.VISIBLE);
                }else{
                    holder.llButton.setVisibility(View.GONE);
                }
            }
        }

        // Every cell is rewritten on each bind, so recycled rows show only the current record.
        holder.tvCode.setText(mData.get(positon).stkcode);
        holder.tvCode.setTextColor(mContext.getResources().getColor(R.color.white));

        holder.tvPrice.setText(Utils.formatStockVolume(mData.get(positon).last.getValue()));
        holder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.white));

        holder.tvChange.setText(Utils.formatStockVolume(mData.get(positon).change.getValue()));

        holder.tvChangeRate.setText(Utils.formatPriceRate(mData.get(positon).changerate));

        holder.tvNo.setText(String.valueOf(mData.get(positon).seq));
        holder.tvNo.setTextColor(mContext.getResources().getColor(R.color.white));

        holder.tvVolume.setText(Utils.formatStockVolume(mData.get(positon).volume));
        holder.tvVolume.setTextColor(mContext.getResources().getColor(R.color.white));

        holder.tvAmount.setText(Utils.formatStockVolume(mData.get(positon).money));
        holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color.white));

        holder.tvTurn.setText(Utils.formatPriceRate(mData.get(positon).turnoverrate));
        holder.tvTurn.setTextColor(mContext.getResources().getColor(R.color.white));

        // The sign of the change picks the arrow and the colour: -150 gives the red arrow and the
        // down colour, 200 the green arrow and the up colour, and 0 hides the arrow with the
        // neutral colour. Every branch sets the arrow and both change colours, so a recycled row
        // keeps none of its previous record's look.
        int aSign = mData.get(positon).change.getValue();
        if (aSign < 0) {
            holder.imgChange.setVisibility(View.VISIBLE);
            holder.imgChange.setImageResource(R.drawable.red_arrow);

            holder.tvChange.setTextColor(mContext.getResources().getColor(R.color.kPriceDowncColor));
            holder.tvChangeRate.setTextColor(mContext.getResources().getColor(R.color.kPriceDowncColor));
        } else if (aSign > 0) {
            holder.imgChange.setVisibility(View.VISIBLE);
            holder.imgChange.setImageResource(R.drawable.green_arrow);

            holder.tvChange.setTextColor(mContext.getResources().getColor(R.color.kPriceUpColor));
            holder.tvChangeRate.setTextColor(mContext.getResources().getColor(R.color.kPriceUpColor));
        } else {
            holder.imgChange.setVisibility(View.GONE);

            holder.tvChange.setTextColor(mContext.getResources().getColor(R.color.kPriceNocColor));
            holder.tvChangeRate.setTextColor(mContext.getResources().getColor(R.color.kPriceNocColor));
        }
        return  v;
    }

    // Khi sang các item lấy lại trạng thái báo đến
    public void resetStatusItemClick() {
        // Clears every expanded row. If mStatus is shorter than mData, it is rebuilt
        // to mData's size: 3 flags for 5 rows become 5 false flags. A longer one keeps its
        // length with all flags false.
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

    /**
     * Caches the row's child views so that a recycled row is rebound without further findViewById
     * lookups.
     */
    class ViewHolder {
        public TextView tvNo;
        public TextView tvCode;
        public TextView tvPrice;
        public ImageView imgChange;
        public TextView tvChange;
        public TextView tvChangeRate;
        public TextView tvVolume;
        public TextView tvAmount;
        public TextView tvTurn;

        private LinearLayout llContent;
        private LinearLayout llButton;

        private Button btnCurrent;
        private Button btnBuy;
        private Button btnSell;
        private Button btnInfo;
    }
    /**
     * Handles clicks from a row's content area and from its four action buttons, switching on the
     * clicked view's id.
     */
    private class OnItemClickListener extends Activity implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if(v == null){
                return;
            }
            // The tag is the row position set in getView, unboxed from Integer.
            int aPosition = (int) v.getTag();
            int aId = v.getId();
            switch (aId){
                case R.id.stock_items_ll_content:
                    // Ignores positions that have no flag, such as rows added by setData before a
                    // reset.
                    if(mStatus == null || aPosition < 0 || aPosition >= mStatus.size()){
                        return;
                    }
                    // Every other row is cleared first, so at most one strip is open: with row 1
                    // open, tapping row 3 closes row 1 and opens row 3, and tapping row 3 again
                    // closes it too.
                    for(int i = 0; i < mStatus.size(); i++){
                        if(i != aPosition){
                            mStatus.set(i, false);
                        }
                    }

                    boolean b = mStatus.get(aPosition);
                    b = !b;
                    mStatus.set(aPosition, b);
                    // Makes the list view rebind its visible rows, so each strip's visibility
                    // follows the new flags.
                    notifyDataSetChanged();
                    break;

                case R.id.stock_items_btn_current:
                    // Opens the current-price screen only for an in-range position whose record
                    // has a non-empty stock code.
                    if(mData != null && aPosition >= 0 && aPosition < mData.size()){
                        if(mData.get(aPosition) != null && !TextUtils.isEmpty(mData.get(aPosition).stkcode)){
                            startCurrentPriceActivity(mContext, mData.get(aPosition).stkcode);
                        }
                    }else{
                        return;
                    }
                    break;

                case R.id.stock_items_btn_buy:
                    // Buy and sell build the same intent and differ only in the tab extra, 0 here
                    // and 1 for sell; both carry the row's stock code.
                    Intent intenttb = new Intent(mContext, TradeOrderActivity.class);
                    intenttb.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intenttb.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 0);
                    intenttb.putExtra("current price code", mData.get(aPosition).stkcode);
                    // The main tab is switched first; the order screen is then started inside the
                    // trade tab group only when its instance exists, and otherwise nothing is
                    // started.
                    MainActivity.switchTab(2);
                    TabGroupActivity parenttb = MainTradeActivity.getInstant();
                    if(parenttb != null){
                        MainTradeActivity.getInstant().initActivities(3);
                        parenttb.startChildActivity(TradeOrderActivity.class.getSimpleName(), intenttb);
                    }
                    break;

                case R.id.stock_items_btn_sell:
                    Intent intenttb1 = new Intent(mContext, TradeOrderActivity.class);
                    intenttb1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intenttb1.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 1);
                    intenttb1.putExtra("current price code", mData.get(aPosition).stkcode);
                    MainActivity.switchTab(2);
                    TabGroupActivity parentts = MainTradeActivity.getInstant();
                    if(parentts != null){
                        MainTradeActivity.getInstant().initActivities(3);
                        parentts.startChildActivity(TradeOrderActivity.class.getSimpleName(), intenttb1);
                    }
                    break;

                case R.id.stock_items_btn_info:
                    // Opens stock information for the row's code as a child of the market tab
                    // group.
                    Intent intentmi = new Intent(mContext, StockInfomationViewActivity.class);
                    intentmi.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentmi.putExtra("EX_MARKET_INFO_DETAIL_CODE", mData.get(aPosition).stkcode);
                    MainMarketActivity.getInstant().startChildActivity("StockInfomationViewActivity", intentmi);
                    break;

                default:
                    break;
            }
        }

    }
}
