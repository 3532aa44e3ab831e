/*
 * Menu screen of thirteen rows, each opening a different market-stock screen. initView looks up
 * every row from market_stock_view_controller, registers this activity as their shared click
 * listener and keeps the parent TabGroupActivity. onClick switches on the tapped row's id and
 * starts the matching activity as a child of that group, tagged with the target class's simple
 * name, so the new screen appears inside the same tab.
 */
package com.lorvidor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ibs.mts.R;

public class MarKetStockViewActivity extends LorviDorActivity implements View.OnClickListener {

    /**
     * One field per tappable row; each is kept only to register the click listener, and all clicks
     * are handled in onClick.
     */
    private RelativeLayout mRlTopMover, mRlMostActive, mRlConsecutiveUpperLimit, mRlNewHighLow;
    private RelativeLayout mRlSuddenRiseFallInTradeVolume, mRlNewListedStock, mRlRightsInformation, mRlScheduleStockIncrease;
    private RelativeLayout mRlMarketPriceVsRiseFall, mRlTurnoverRatioRank, mRlForeignerBuySellStock;
    private RelativeLayout mRlAdvertisementAnnouncement, mRlPutThroughDealNotice;
    private TabGroupActivity tabGroupActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_stock_view_controller);
        initView();
    }

    /**
     * Each id must exist in market_stock_view_controller, otherwise findViewById returns null and
     * the following setOnClickListener call throws a NullPointerException.
     */
    private void initView() {
        mRlTopMover = (RelativeLayout) findViewById(R.id.market_stock_rl_top_mover);
        mRlMostActive = (RelativeLayout) findViewById(R.id.market_stock_rl_most_active);
        mRlConsecutiveUpperLimit = (RelativeLayout) findViewById(R.id.market_stock_rl_consecutive_upper_limit);
        mRlNewHighLow = (RelativeLayout) findViewById(R.id.market_stock_rl_new_high_low);
        mRlSuddenRiseFallInTradeVolume = (RelativeLayout) findViewById(R.id.market_stock_rl_sudden_rise_fall_in_trade_volume);
        mRlNewListedStock = (RelativeLayout) findViewById(R.id.market_stock_rl_new_listed_stocks);
        mRlRightsInformation = (RelativeLayout) findViewById(R.id.market_stock_rl_rights_information);
        mRlScheduleStockIncrease = (RelativeLayout) findViewById(R.id.market_stock_rl_schedule_stock_increase);
        mRlAdvertisementAnnouncement = (RelativeLayout) findViewById(R.id.market_stock_rl_advertisement_announcement);
        // Three ids lack the market_stock_ prefix; onClick uses the same constants, so renaming an
        // id means changing both the lookup and its case.
        mRlTurnoverRatioRank = (RelativeLayout) findViewById(R.id.rl_turnover_ratio_rank);
        mRlMarketPriceVsRiseFall = (RelativeLayout) findViewById(R.id.rl_market_price_vs_rise_fall);
        mRlForeignerBuySellStock = (RelativeLayout) findViewById(R.id.rl_foreigner_buy_sell_stock);
        mRlPutThroughDealNotice = (RelativeLayout) findViewById(R.id.market_stock_rl_put_through_deal_notice);
        mRlTopMover.setOnClickListener(this);
        mRlMostActive.setOnClickListener(this);
        mRlConsecutiveUpperLimit.setOnClickListener(this);
        mRlNewHighLow.setOnClickListener(this);
        mRlSuddenRiseFallInTradeVolume.setOnClickListener(this);
        mRlNewListedStock.setOnClickListener(this);
        mRlRightsInformation.setOnClickListener(this);
        mRlScheduleStockIncrease.setOnClickListener(this);
        mRlAdvertisementAnnouncement.setOnClickListener(this);
        mRlTurnoverRatioRank.setOnClickListener(this);
        mRlMarketPriceVsRiseFall.setOnClickListener(this);
        mRlForeignerBuySellStock.setOnClickListener(this);
        mRlPutThroughDealNotice.setOnClickListener(this);
        // Assumes the activity runs embedded in a TabGroupActivity; the reference is used only
        // inside onClick, so taking it after the listeners are set is enough.
        tabGroupActivity = (TabGroupActivity) getParent();
    }

    @Override
    public void onClick(View v) {
        // The view id decides the target; every case builds an explicit Intent for one activity
        // class and hands it to the tab group.
        switch (v.getId()) {
            case R.id.market_stock_rl_top_mover:
                // Intent(Context, Class) uses the context only to resolve the target component, so
                // the application context serves as well as the activity would.
                Intent topMover = new Intent(MarKetStockViewActivity.this.getApplicationContext(),
                        MarketStockTopMoverActivity.class);
                // The simple class name is the tag passed to startChildActivity; each row passes
                // its own class's name, in the same style MarKetInfoActivity uses for
                // "MarketInfoDetailsActivity".
                tabGroupActivity.startChildActivity(MarketStockTopMoverActivity.class.getSimpleName(), topMover);
                break;
            case R.id.market_stock_rl_most_active:
                Intent mostActive = new Intent(MarKetStockViewActivity.this.getApplicationContext(),
                        MarketStockMostActiveActivity.class);
                tabGroupActivity.startChildActivity(MarketStockMostActiveActivity.class.getSimpleName(), mostActive);
                break;

            case R.id.market_stock_rl_consecutive_upper_limit:
                Intent consecutiveUpperLimit = new Intent(MarKetStockViewActivity.this.getApplicationContext(),
                        MarketStockConsecutiveUpperLimitActivity.class);
                tabGroupActivity.startChildActivity(MarketStockConsecutiveUpperLimitActivity.class.getSimpleName(),
                        consecutiveUpperLimit);
                break;
            case R.id.market_stock_rl_new_high_low:
                Intent newHighLow = new Intent(MarKetStockViewActivity.this.getApplicationContext(),
                        MarketStockNewHighLowActivity.class);
                tabGroupActivity.startChildActivity(MarketStockNewHighLowActivity.class.getSimpleName(), newHighLow);
                break;
            case R.id.market_stock_rl_sudden_rise_fall_in_trade_volume:
                Intent suddenRiseFall = new Intent(MarKetStockViewActivity.this.getApplicationContext(),
                        MarketStockSuddenRiseFallActivity.class);
                tabGroupActivity.startChildActivity(MarketStockSuddenRiseFallActivity.class.getSimpleName(), suddenRiseFall);
                break;
            case R.id.market_stock_rl_new_listed_stocks:
                Intent newListedStock = new Intent(MarKetStockViewActivity.this.getApplicationContext(),
                        MarketStockNewListedStockActivity.class);
                tabGroupActivity.startChildActivity(MarketStockNewListedStockActivity.class.getSimpleName(), newListedStock);
                break;
            case R.id.market_stock_rl_rights_information:
                Intent rightsInformation = new Intent(MarKetStockViewActivity.this.getApplicationContext(),
                        MarketStockRightsInformationActivity.class);
                tabGroupActivity.startChildActivity(MarketStockRightsInformationActivity.class.getSimpleName(), rightsInformation);
                break;
            case R.id.market_stock_rl_schedule_stock_increase:
                Intent scheduleStockIncrease = new Intent(MarKetStockViewActivity.this.getApplicationContext(),
                        MarketStockScheduleStockIncreaseActivity.class);
                tabGroupActivity.startChildActivity(MarketStockScheduleStockIncreaseActivity.class.getSimpleName(), scheduleStockIncrease);
                break;
            case R.id.market_stock_rl_advertisement_announcement:
                Intent advertisementAnnouncement = new Intent(MarKetStockViewActivity.this.getApplicationContext(),
                        MarketStockAdvertisementAnnouncementActivity.class);
                tabGroupActivity.startChildActivity(MarketStockAdvertisementAnnouncementActivity.class.getSimpleName(),
                        advertisementAnnouncement);
                break;
            case R.id.rl_turnover_ratio_rank:
                Intent turnoverRatioRank = new Intent(MarKetStockViewActivity.this.getApplicationContext(),
                        TurnoverRatioRankActivity.class);
                tabGroupActivity.startChildActivity(TurnoverRatioRankActivity.class.getSimpleName(), turnoverRatioRank);
                break;

            case R.id.rl_market_price_vs_rise_fall:
                Intent marketPriceVsRiseFall = new Intent(MarKetStockViewActivity.this.getApplicationContext(),
                        MarketPriceVsRiseFallActivity.class);
                tabGroupActivity.startChildActivity(MarketPriceVsRiseFallActivity.class.getSimpleName(), marketPriceVsRiseFall);
                break;
            case R.id.rl_foreigner_buy_sell_stock:
                Intent foreignerBuySellStock = new Intent(MarKetStockViewActivity.this.getApplicationContext(),
                        ForeignerBuySellStockActivity.class);
                tabGroupActivity.startChildActivity(ForeignerBuySellStockActivity.class.getSimpleName(), foreignerBuySellStock);
                break;
            case R.id.market_stock_rl_put_through_deal_notice:
                // The unqualified getApplicationContext call resolves to the same application
                // context as the qualified calls in the other cases.
                Intent putThroughDealNotice = new Intent(getApplicationContext(), MarketStockPutThroughDealNoticeActivity.class);
                tabGroupActivity.startChildActivity(MarketStockPutThroughDealNoticeActivity.class.getSimpleName(), putThroughDealNotice);
                break;
            // Only the thirteen rows above register this listener, so clicks from any other id are
            // ignored.
            default:
                break;
        }

    }

}
