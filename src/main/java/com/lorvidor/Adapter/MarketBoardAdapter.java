/*
 * Binds a list of board quotes to ListView rows, each showing code, last price, change, rate and
 * volume above a hidden bar of four buttons. Tapping a row's content flips that row's flag in
 * mStatus, clears every other flag and redraws, so at most one row shows its buttons. Each button
 * reads the row index stored in its tag and opens the current-price, buy, sell or info screen for
 * that row's code. setData(data, changedSym) marks one code, and the next getView for that code
 * flashes the row background white and fades it out. mStatus is sized to the list only at
 * construction and by resetStatusItemClick, not by setData.
 */
package com.lorvidor.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO110010_LIST;
import com.lorvidor.Util.AutofitTextView;
import com.lorvidor.Util.Utils;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.MainMarketActivity;
import com.lorvidor.activity.MainTradeActivity;
import com.lorvidor.activity.StockInfomationViewActivity;
import com.lorvidor.activity.TabGroupActivity;
import com.lorvidor.activity.TradeOrderActivity;
import com.ibs.mts.R;

import java.util.ArrayList;

public class MarketBoardAdapter extends MTSAdapter<DSO110010_LIST> {
    // per-row flag: whether the button bar of that row is expanded
    private ArrayList<Boolean> mStatus;
    /**
     * Used for resources and animations, and as the start context of every intent the click
     * listener builds.
     */
    private Context mContext;
    // if changedSym != null -> start animation for the item with that code
    private String changedSym = null;

    /**
     * Builds mStatus at once with one false flag per row, so every bar starts collapsed; a null
     * list leaves mStatus empty.
     */
    public MarketBoardAdapter(Context context,
            ArrayList<DSO110010_LIST> data) {
        super(context, data);
        mContext = context;
        initialStatus();
    }

    /**
     * Fills a new list with one false per element of mData; getView treats rows past its end as
     * collapsed.
     */
    private void initialStatus() {
        mStatus = new ArrayList<Boolean>();

        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                mStatus.add(i, false);
            }
        }
    }

    /**
     * Swaps the list and cancels any pending flash but does not resize mStatus. If the new list is
     * longer, its extra rows can't be expanded until resetStatusItemClick rebuilds the flags.
     * Neither overload calls notifyDataSetChanged.
     */
    public void setData(ArrayList<DSO110010_LIST> data) {
        mData = data;
        changedSym = null;
    }

    /**
     * Same as setData(data), but arms a one-shot flash for the row whose stkcd equals changedSym;
     * passing null arms nothing.
     */
    public void setData(ArrayList<DSO110010_LIST> data, String changedSym) {
        mData = data;
        this.changedSym = changedSym;
    }

    /**
     * Inflates a row and attaches its listeners only when no recycled view is given. Every per-row
     * value, including the position tags, is rewritten on each call because a recycled view may
     * have shown another row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.market_board_list_item, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.imgFillBackground = (ImageView) convertView.findViewById(R.id.img_fill_market_board_item);
            viewHolder.tvCode = (TextView) convertView.findViewById(R.id.tv_code_market_board_item);
            viewHolder.tvLast = (TextView) convertView.findViewById(R.id.tv_last_market_board_item);
            viewHolder.tvChange = (TextView) convertView.findViewById(R.id.tv_change_market_board_item);
            viewHolder.imgChange = (ImageView) convertView.findViewById(R.id.imv_change_board_item);
            viewHolder.tvRate = (TextView) convertView.findViewById(R.id.tv_change_rate_market_board_item);
            viewHolder.imgRate = (ImageView) convertView.findViewById(R.id.imv_change_rate_board_item);
            viewHolder.Volume = (AutofitTextView) convertView.findViewById(R.id.tv_volume_market_board_item);

            viewHolder.llContent = (LinearLayout) convertView.findViewById(R.id.stock_items_ll_content);
            viewHolder.llContent.setVisibility(View.VISIBLE);

            viewHolder.llButton = (LinearLayout) convertView.findViewById(R.id.stock_items_ll_button);
            // Bars start hidden; the flag check further down decides each bind.
            viewHolder.llButton.setVisibility(View.GONE);
            viewHolder.btnCurrent = (Button) convertView.findViewById(R.id.stock_items_btn_current);
            viewHolder.btnCurrent.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_curent));
            viewHolder.btnBuy = (Button) convertView.findViewById(R.id.stock_items_btn_buy);
            viewHolder.btnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_buy));
            viewHolder.btnSell = (Button) convertView.findViewById(R.id.stock_items_btn_sell);
            viewHolder.btnSell.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_sell));
            viewHolder.btnInfo = (Button) convertView.findViewById(R.id.stock_items_btn_info);
            viewHolder.btnInfo.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_info));

            // Each view gets its own listener instance, but all of them read the position from the
            // clicked view's tag, so one class serves all five views.
            viewHolder.llContent.setOnClickListener(new OnItemClickListener());
            viewHolder.btnCurrent.setOnClickListener(new OnItemClickListener());
            viewHolder.btnBuy.setOnClickListener(new OnItemClickListener());
            viewHolder.btnSell.setOnClickListener(new OnItemClickListener());
            viewHolder.btnInfo.setOnClickListener(new OnItemClickListener());

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Tags are refreshed on every bind so that a click on a recycled view reports the row it
        // shows now, not the row it was inflated for.
        viewHolder.llContent.setTag(position);
        viewHolder.btnCurrent.setTag(position);
        viewHolder.btnBuy.setTag(position);
        viewHolder.btnSell.setTag(position);
        viewHolder.btnInfo.setTag(position);

        // A row shows its bar only when its flag is set.
        if (viewHolder.llButton != null) {
            if (viewHolder.llButton.getVisibility() != View.VISIBLE) {
                if (mStatus != null && mStatus.size() > position && mStatus.get(position).booleanValue()) {
                    viewHolder.llButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.llButton.setVisibility(View.GONE);
                }
            } else {
                viewHolder.llButton.setVisibility(mStatus != null && mStatus.size() > position && mStatus.get(position).booleanValue() ? View.VISIBLE : View.GONE);
            }
        }

        // start animation
        if (changedSym != null && mData.get(position).stkcd.equals(changedSym)) {
            // Cleared before the animation starts so the flash plays once: later binds of the same
            // row, for example while scrolling, take the else branch and get a transparent
            // background.
            changedSym = null;
            Animation animFade = AnimationUtils.loadAnimation(mContext, R.anim.board_item_fadeout);
            animFade.setAnimationListener(new MyAnimationListener(
                    viewHolder.imgFillBackground));

            // White is set first and the fade runs on this view; MyAnimationListener sets it back
            // to transparent when the fade ends, so no white fill is left behind.
            viewHolder.imgFillBackground.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolder.imgFillBackground.startAnimation(animFade);
        } else {
            // Also clears a white fill that a recycled view may still carry.
            viewHolder.imgFillBackground.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }

        viewHolder.tvCode.setText(mData.get(position).stkcd);
        // The change is shown as a plain integer; its index, not the number, picks the text colors
        // and the arrow image below.
        int iChanges = mData.get(position).change.getValue();

        viewHolder.tvLast.setText(Utils.formatStockVolume(mData.get(position).last.getValue()));
        viewHolder.tvChange.setText(String.valueOf(iChanges));
        viewHolder.tvRate.setText(Utils.formatPriceRate((Double
                .valueOf(mData.get(position).rate))));
        viewHolder.Volume.setText(Utils.formatStockVolume(Long
                .valueOf(mData.get(position).volume)));

        viewHolder.tvChange.setTextColor(mContext.getResources().getColor(
                Utils.getBidOfferColor(mData.get(position).change.getIndex())));
        viewHolder.tvRate.setTextColor(mContext.getResources().getColor(
                Utils.getBidOfferColor(mData.get(position).change.getIndex())));

        // A result of -1 means there is no indicator for this index, and the arrow is hidden so
        // that a recycled row does not keep an old one.
        int imgChangeResouce = Utils.getStockIndicatorImage(mData.get(position).change.getIndex());
        if (imgChangeResouce != -1) {
            viewHolder.imgChange.setVisibility(View.VISIBLE);
            viewHolder.imgChange.setBackgroundResource(imgChangeResouce);
        } else {
            viewHolder.imgChange.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        public ImageView imgFillBackground;
        public TextView tvCode;
        public TextView tvLast;
        public TextView tvChange;
        public ImageView imgChange;
        public TextView tvRate;
        public ImageView imgRate;
        public AutofitTextView Volume;
        private LinearLayout llContent;
        private LinearLayout llButton;
        private Button btnCurrent;
        private Button btnBuy;
        private Button btnSell;
        private Button btnInfo;
    }

    /**
     * Serves the row content and the four buttons. It switches on the id of the clicked view and
     * uses the adapter's mStatus, mData and notifyDataSetChanged.
     */
    private class OnItemClickListener extends Activity
            implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            // Every view this listener is attached to gets an Integer position tag in getView
            // before it can be clicked.
            int pos = (Integer) v.getTag();
            switch (v.getId()) {
                case R.id.stock_items_ll_content:
                    // Works like an accordion. With row 2 open, tapping row 5 sets row 2 to false
                    // and flips row 5 to true; tapping row 5 again flips it back, and no row is
                    // open. Positions outside mStatus are ignored, such as rows added by setData
                    // after mStatus was built.
                    if (mStatus != null && (pos >= 0 && pos < mStatus.size())) {
                        for (int position = 0; position < mStatus.size(); ++position) {
                            if (position == pos) {
                                continue;
                            }
                            mStatus.set(position, false);
                        }
                        mStatus.set(pos, !mStatus.get(pos));
                        // Redraws so that getView applies the new flags to every visible row.
                        notifyDataSetChanged();
                    }
                    break;

                case R.id.stock_items_btn_current:
                    // A missing list or row, or an empty code, opens nothing.
                    if (mData == null || pos < 0
                            || pos >= mData.size()
                            || mData.get(pos) == null) {
                        break;
                    }
                    if (!TextUtils.isEmpty(mData.get(pos).stkcd)) {
                        startCurrentPriceActivity(mContext, mData.get(pos).stkcd);
                    }
                    break;

                case R.id.stock_items_btn_buy: {
                    // Buy and sell build the same intent and differ only in
                    // EX_TRADE_ORDER_TAB_SELECTED, which is 0 here and 1 for sell; the row's code
                    // goes under "current price code".
                    Intent buyIntent = new Intent(mContext,
                            TradeOrderActivity.class);
                    buyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    buyIntent.putExtra("EX_TRADE_ORDER_TAB_SELECTED",
                            0);
                    buyIntent.putExtra("current price code",
                            mData.get(pos).stkcd);
                    // The main tab is switched before the trade tab group is fetched. When
                    // MainTradeActivity.getInstant() returns null, only the tab switch happens and
                    // the intent is dropped.
                    MainActivity.switchTab(2);
                    TabGroupActivity parentActivities = MainTradeActivity
                            .getInstant();
                    if (parentActivities != null) {
                        MainTradeActivity.getInstant().initActivities(3);
                        parentActivities
                                .startChildActivity(
                                        TradeOrderActivity.class
                                                .getSimpleName(),
                                        buyIntent);
                    }
                    break;
                }
                case R.id.stock_items_btn_sell: {
                    Intent sellIntent = new Intent(mContext,
                            TradeOrderActivity.class);
                    sellIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    sellIntent.putExtra("EX_TRADE_ORDER_TAB_SELECTED",
                            1);
                    sellIntent.putExtra("current price code",
                            mData.get(pos).stkcd);

                    MainActivity.switchTab(2);
                    TabGroupActivity parentActivities = MainTradeActivity
                            .getInstant();
                    if (parentActivities != null) {
                        MainTradeActivity.getInstant().initActivities(3);
                        parentActivities.startChildActivity(
                                TradeOrderActivity.class.getSimpleName(),
                                sellIntent);
                    }
                    break;
                }
                case R.id.stock_items_btn_info: {
                    // Opens the info screen for the row's code inside the market tab group, under
                    // the key StockInfomationViewActivity, without switching the main tab.
                    Intent intentMarketIntent = new Intent(mContext,
                            StockInfomationViewActivity.class);
                    intentMarketIntent
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentMarketIntent.putExtra(
                            "EX_MARKET_INFO_DETAIL_CODE",
                            mData.get(pos).stkcd);

                    MainMarketActivity.getInstant().startChildActivity(
                            "StockInfomationViewActivity", intentMarketIntent);
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Ties a fade to one row's background view, so that the white fill set in getView turns
     * transparent when the fade ends.
     */
    class MyAnimationListener implements Animation.AnimationListener {
        private ImageView imgFillBackground;

        public MyAnimationListener(ImageView imgFillBackground) {
            this.imgFillBackground = imgFillBackground;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            imgFillBackground.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.transparent));
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Rebuilds one false flag per row of the current list, which closes every bar and fits mStatus
     * to a list replaced by setData. It does not redraw, so the caller must call
     * notifyDataSetChanged for visible rows to collapse. It does nothing when either list is null.
     */
    public void resetStatusItemClick() {
        if (mStatus != null && mData != null) {
            mStatus.clear();
            for (int i = 0; i < mData.size(); i++) {
                mStatus.add(i, false);
            }
        }
    }

}
