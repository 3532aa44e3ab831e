/*
 * Shows one stock's live trading screen: a quote with three bid and offer levels, plus tabs for a
 * chart, ticks, daily and weekly history, foreign trading, yearly highs and lows, and news.
 * Requests go out through sendMessage, which stamps the reload counter on each one. Replies come
 * back in recivePacket, which stores them in fields and then either binds list adapters directly
 * or posts a message to mHandler to repaint. The symbol in sym, the selected tab in mTabSelected
 * and the paging cursors (the mNext and mStatus fields) are shared by the click, scroll, reply and
 * handler paths. onCreate must build the views before the chart, onResume sends the first request,
 * a quote reply subscribes to the AUTO11 and AUTO12 real-time feeds, and onPause drops those
 * subscriptions.
 */
package com.lorvidor.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvidor.Adapter.CurrentPriceHighLowAdapter;
import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Adapter.StockCurrentPriceDailyAdapter;
import com.lorvidor.Adapter.StockCurrentPriceForeignersAdapter;
import com.lorvidor.Adapter.StockCurrentPriceTickAdapter;
import com.lorvidor.Adapter.StockCurrentPriceWeeklyAdapter;
import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.AUTO.AUTO12;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.DSO301010_B_LOOP;
import com.lorvidor.Protocol.DSO.DSO301010_HL_YEAR;
import com.lorvidor.Protocol.DSO.DSO301010_RECV;
import com.lorvidor.Protocol.DSO.DSO301010_SEND;
import com.lorvidor.Protocol.DSO.DSO301020_LIST;
import com.lorvidor.Protocol.DSO.DSO301020_RECV;
import com.lorvidor.Protocol.DSO.DSO301020_SEND;
import com.lorvidor.Protocol.DSO.DSO30200x_LIST;
import com.lorvidor.Protocol.DSO.DSO302030_LIST;
import com.lorvidor.Protocol.DSO.DSO302030_RECV;
import com.lorvidor.Protocol.DSO.DSO302030_SEND;
import com.lorvidor.Protocol.DSO.DSO302031_LIST;
import com.lorvidor.Protocol.DSO.DSO302031_RECV;
import com.lorvidor.Protocol.DSO.DSO302031_SEND;
import com.lorvidor.Protocol.DSO.DSO320010_LIST;
import com.lorvidor.Protocol.DSO.DSO320010_RECV;
import com.lorvidor.Protocol.DSO.DSO320010_SEND;
import com.lorvidor.Protocol.DSO.DSO41000123_DATA_LIST;
import com.lorvidor.Protocol.DSO.DSO410001_RECV;
import com.lorvidor.Protocol.DSO.DSO410001_SEND;
import com.lorvidor.Protocol.DSO.DSO410002_RECV;
import com.lorvidor.Protocol.DSO.DSO410002_SEND;
import com.lorvidor.Protocol.DSO.DSO410003_RECV;
import com.lorvidor.Protocol.DSO.DSO410003_SEND;
import com.lorvidor.Protocol.DSO.TINT;
import com.lorvidor.Util.AutofitTextView;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.stockchart.StockChartView;
import org.stockchart.core.Area;
import org.stockchart.custom_charts.ChartBorkenLine;
import org.stockchart.custom_charts.ChartCandleStickMA;
import org.stockchart.custom_charts.ChartEstrangementRatio;
import org.stockchart.custom_charts.ChartMACD;
import org.stockchart.custom_charts.ChartMovingAverage;
import org.stockchart.custom_charts.ChartOBV;
import org.stockchart.custom_charts.ChartRSI;
import org.stockchart.custom_charts.ChartStochasticFast;
import org.stockchart.custom_charts.ChartStochasticSlow;
import org.stockchart.custom_charts.ChartVolumeMA;

/**
 * Activity hosted inside a TabGroupActivity, whose parent it casts to one. It listens to its own
 * button clicks and to scrolling of the three paged lists.
 */
@SuppressLint("NewApi")
public class StockCurrentPriceActivity extends LorviDorActivity implements
		View.OnClickListener, AbsListView.OnScrollListener {

	/**
	 * Tab indices kept in mTabSelected and switched on by refresh(). Bid/offer is 0, which is also
	 * the int default. Each tab button's click handler ignores a click on the tab that is already
	 * selected.
	 */
	private static final int BTN_DAILY_SELECTED = 3;
	private static final int BTN_WEEKLY_SELECTED = 4;
	private static final int BTN_FOREIGNERS_SELECTED = 5;
	private static final int BTN_HIGH_LOW_SELECTED = 6;

	private static final int BTN_BID_OFFER_SELECTED = 0;
	private static final int BTN_CHART_SELECTED = 1;
	private static final int BTN_TICK_SELECTED = 2;
	private static final int BTN_NEWS_SELECTED = 7;

	/**
	 * Symbol used by every request. The default stands only until onCreate reads an intent extra
	 * or onResume picks up Constant.searchSym.
	 */
	private String sym = "AAM";

	private TabGroupActivity tabGroupActivity;

	/**
	 * Opens the action popup built by showDialogAction.
	 */
	private Button btnAction;
	
	/**
	 * Tab buttons. Each gets width widthBtn, and a btn_press background when its tab is selected
	 * or btn_ready otherwise.
	 */
	private AutofitTextView btnBidOffer;
	private AutofitTextView btnTick;
	private AutofitTextView btnDaily;
	private AutofitTextView btnWeekly;
	private AutofitTextView btnForeigners;
	private AutofitTextView btnHighLow;
	private AutofitTextView btnNews;
	private AutofitTextView btnChart;

	/**
	 * Header views, filled from the quote snapshot by the SHOW_BID_OFFER and REFRESH_DATA handler
	 * messages.
	 */
	private TextView stockName;
	private TextView stockNameDetail;
	private TextView marketName;
	private TextView lastPriceStock;
	private TextView priceChange;
	private TextView percentPrice;
	private TextView volume;
	private TextView preVolume;
	private TextView ceiling;
	private TextView floor;

	/**
	 * Rows 1 to 3 show open, high and low in column 1, and the offers of levels 3, 2 and 1 with
	 * their volumes in columns 2 and 3. Offers therefore rise upward from the middle of the grid
	 * toward the first row.
	 */
	private TextView tvLine1Col1;
	private TextView tvLine1Col2;
	private TextView tvLine1Col3;

	private TextView tvLine2Col1;
	private TextView tvLine2Col2;
	private TextView tvLine2Col3;

	private TextView tvLine3Col1;
	private TextView tvLine3Col2;
	private TextView tvLine3Col3;

	/**
	 * Rows 4 to 6 show the bid volume and bid price of levels 1, 2 and 3 in columns 0 and 1.
	 * Column 3 holds the rate, the traded value and the reference price.
	 */
	private TextView tvLine4Col0;
	private TextView tvLine4Col1;
	private TextView tvLine4Col3;

	private TextView tvLine5Col0;
	private TextView tvLine5Col1;
	private TextView tvLine5Col3;

	private TextView tvLine6Col0;
	private TextView tvLine6Col1;
	private TextView tvLine6Col3;

	/**
	 * Accumulated bid and offer volume, followed by the bid and offer order counts. All are shown
	 * as the raw strings from the reply.
	 */
	private TextView tvVolumeCol0;
	private TextView tvVolumeCol2;

	private TextView tvOrdersCol0;
	private TextView tvOrdersCol2;

	/**
	 * During an auction, lnEstimated with the projected open price is shown in place of
	 * lnRow2Col3.
	 */
	private LinearLayout lnRow2Col3;
	private LinearLayout lnEstimated;
	private TextView tvEstimated;

	/**
	 * Action bar that each action button hides after use.
	 */
	private LinearLayout linearAction;
	private Button btnAddStock;
	private Button btnSearchStock;
	private ImageView btnSearch;
	private Button btnBuyStock;
	private Button btnSellStock;
	private Button btnCorrect;
	private Button btnInformationStock;
	private Button btnCancel;

	/**
	 * One pane per tab. mLlDaily serves both the daily and the weekly tab.
	 */
	private LinearLayout mLlBidOffer;
	private LinearLayout mLlTick;
	private LinearLayout mLlDaily;
	private LinearLayout mLlForeigners;
	private LinearLayout mLlHighLow;
	private LinearLayout mLlNews;
	private LinearLayout mLlChart;

	/**
	 * mLvDso3020001 is shared by the daily and weekly adapters; whichever tab's first reply
	 * arrived last has its adapter set on it.
	 */
	private ListView mLvTick;
	private ListView mLvDso3020001;
	private ListView mLvForeigners;
	private GridView mGvHighLow;

	// Chart
	private Button buttonM;
	/**
	 * Moving-average and band flags for the candlestick series. They are flipped by the M and B
	 * buttons and mirrored into chartCandleStickMA. showMA starts true to match buttonM being
	 * marked selected in initView.
	 */
	private Button buttonB;
	private boolean showMA = true;
	private boolean showBB = false;
	private Button buttonToggle;
	private Button buttonPeriod;
	private Button buttonCycle;
	private String[] togglesRes; // 0: volume; 1: OBV; 2: MACD; 3: Stochastic
									// Slow; 4: Stochastic Fast; 5:
									// EstrangementRatio; 6: RSI.
	private String[] periodsRes; // 0: Daily; 1: Weekly; 2: Monthly.
	/**
	 * Cycle choices for the cycle dialog. Picking one stores its index in chartCycle and sets the
	 * button text, but sends no request.
	 */
	private String[] cyclesRes = { "1", "5", "10", "30" };
	private int chartPeriod = 0; // 0: Daily; 1: Weekly; 2: Monthly.
	private int chartToggle = 0; // 0: volume; 1: OBV; 2: MACD; 3: Stochastic
									// Slow; 4: Stochastic Fast; 5:
									// EstrangementRatio; 6: RSI.
	private int chartCycle = 0; // index into cyclesRes.

	/**
	 * Chart view plus one series object per indicator, each added by initChart to its own Area.
	 * responseWithPacket keeps the candlestick area and shows only the indicator area that matches
	 * chartToggle.
	 */
	private StockChartView myStockChartView;
	private ChartCandleStickMA chartCandleStickMA;
	private ChartVolumeMA chartVolumeMA;
	private ChartMACD chartMACD;
	private ChartOBV chartOBV;
	private ChartStochasticSlow chartStochasticSlow;
	private ChartStochasticFast chartStochasticFast;
	private ChartEstrangementRatio chartEstrangementRatio;
	private ChartRSI chartRSI;
	private Area candleStickChartArea;
	private Area volumeChartArea;
	private Area OBVChartArea;
	private Area MACDChartArea;
	private Area stochasticSlowArea;
	private Area stochasticFastArea;
	private Area estrangementRatioChartArea;
	
	private Area RSIArea;
	/**
	 * Bars from the latest DSO4100xx reply. refresh() nulls this before each chart reload, and
	 * LOAD_CHART_DATA draws only when it holds at least one item.
	 */
	private ArrayList<DSO41000123_DATA_LIST> chartData;

	/**
	 * Codes for mHandler messages. SHOW_BID_OFFER is 0, which recivePacket also sends as a bare 0.
	 */
	private static final int SHOW_BID_OFFER = 0;
	private static final int SHOW_CHART = 1;
	private static final int SHOW_STICK = 2;
	private static final int SHOW_DATE = 3;
	private static final int SETUP_CHART_STATE = 4;
	private static final int LOAD_CHART_DATA = 5;
	private static final int REFRESH_DATA = 6;

	/**
	 * Selected tab, one of the BTN_..._SELECTED values. It is set by the tab clicks before
	 * refresh() reads it.
	 */
	private int mTabSelected;

	private static final int SERVICE_ID_DSO302030 = 30;
	private static final int SERVICE_ID_DSO302031 = 31;

	/**
	 * Paging flags for the daily and weekly lists. A reply's nonzero next value is stored here,
	 * and the follow-up send resets the flag to 0. One reply therefore allows at most one further
	 * page request from scrolling.
	 */
	private byte mNextDaily;
	private byte mNextWeekly;

	/**
	 * Server cursor sent back with the follow-up page request. It is stored only together with a
	 * nonzero next flag.
	 */
	private String mStatusDaily;
	private String mStatusWeekly;

	private ArrayList<DSO30200x_LIST> mDso30200x_LISTs;

	private ProgressBar mProgressDialog;

	private StockCurrentPriceDailyAdapter mAdapterDaily;

	private StockCurrentPriceWeeklyAdapter mAdapterWeekly;

	private String mBaseDate;

	private ArrayList<DSO302031_LIST> mDsoWeekly_LISTs;
	private ArrayList<DSO302030_LIST> mDsoDaily_LISTs;

	private StockCurrentPriceTickAdapter mTickAdapter;

	/**
	 * Tick rows, newest first. Real-time AUTO11 ticks are inserted at index 0.
	 */
	private ArrayList<DSO301020_LIST> mDsoTick_LISTs;
	/**
	 * mShortCode is copied from sym in loadTick. mIReadCount is the page size of 10 rows used by
	 * the tick, daily, weekly and foreigners requests.
	 */
	private String mShortCode;
	private int mIReadCount = 10;
	/**
	 * mNextTick holds the reply's next flag and mStatusTick its cursor. A send made while the flag
	 * is nonzero resets it to 0 and carries the cursor with function id 1.
	 */
	private byte mNextTick;
	private int mStatusTick;

	private StockCurrentPriceForeignersAdapter mForeignersAdapter;

	private ArrayList<DSO320010_LIST> mDsoForeigners_LISTs;
	/**
	 * Foreign-trading paging. Only a value of exactly 1 lets scrolling fetch another page, and the
	 * follow-up send sets it to -1 until the next reply arrives.
	 */
	private byte mNextForeigners;
	private String mStatusForeigners;

	/**
	 * Counts refresh() calls. Each request carries it as its request key, which the server hands
	 * back with the reply, so a list reply to a request older than the latest reload is dropped.
	 */
	private int mReload;

	/**
	 * Grid adapter over the yearly high/low entries taken from the last quote.
	 */
	private CurrentPriceHighLowAdapter mHLAdapter;

	/**
	 * Latest quote snapshot, replaced by each DSO301010 reply and by AUTO merges. On the bid/offer
	 * tab, refresh() nulls it, so real-time packets are ignored until the new reply lands.
	 */
	private DSO301010_RECV mDataBidOffer = new DSO301010_RECV();

	/**
	 * Price levels and yearly highs/lows, copied from the snapshot on each repaint. The high/low
	 * tab reads them without a request of its own.
	 */
	private ArrayList<DSO301010_B_LOOP> mDataDSO301010_B_LOOP = new ArrayList<DSO301010_B_LOOP>();

	private ArrayList<DSO301010_HL_YEAR> mDataDSO301010_HL_YEAR = new ArrayList<DSO301010_HL_YEAR>();

	/**
	 * Screen width, and the width onCreate computes for each tab button.
	 */
	private int widthScreen = 0;
	private int widthBtn = 0;
	private Context mContext;

	/**
	 * Lays out the screen, sizes the tab buttons and adopts a symbol passed as the "current price
	 * code" extra. The views are built before the chart because initView registers the chart view
	 * that initChart then adds areas to. No request is sent here; onResume sends the first one.
	 */
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_current_price);

		Point size = new Point();
		WindowManager w = getWindowManager();

		// API 11 and later use Display.getSize. Older versions fall back to the deprecated
		// getWidth.
		if (Build.VERSION.SDK_INT >= 11) {
			w.getDefaultDisplay().getSize(size);
			widthScreen = size.x;
		} else {
			Display d = w.getDefaultDisplay();
			widthScreen = d.getWidth();
		}
		// Sized for four buttons per row. Subtract 10 and 2*3 pixels of margins, divide by 4 with
		// integer division, then take off 3 more. Math.round changes nothing because the quotient
		// is already whole. For a 1080-pixel screen: (1080-16)/4 = 266, minus 3 gives 263. For
		// 720: 704/4 = 176, giving 173.
		widthBtn = (Math.round((widthScreen - 10 - 2 * 3) / 4) - 1 - 2);
		mContext = this;

		// Code
		String code = getIntent().getStringExtra("current price code");
		// An empty or missing extra keeps the current sym. A given code also becomes the shared
		// Constant.searchSym, so onResume finds the two in step.
		if (!TextUtils.isEmpty(code)) {
			sym = code;
			Constant.searchSym = sym;
		}

		initView();
		initChart();
	}

	/**
	 * If sym disagrees with the shared search symbol or with the code shown in the header, the
	 * shared symbol wins unless it is empty; in that case sym is published to it instead. The
	 * bid/offer tab then reloads through refresh(), which increments the reload counter. Other
	 * tabs only request the quote, and the handler reloads the open tab when that reply arrives.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!sym.equals(Constant.searchSym)
				|| !sym.equals(stockName.getText().toString().trim())) {
			if (!Constant.searchSym.equals("")) {
				sym = Constant.searchSym;
			} else {
				Constant.searchSym = sym;
			}
		}
		if (mTabSelected == BTN_BID_OFFER_SELECTED) {
			refresh();
		} else {
			loadPrices(sym, true);
		}
	}

	/**
	 * Looks up each view only while its field is still null, resets every tab width, and puts the
	 * screen in its starting state: bid/offer tab selected, empty lists and today's base date.
	 */
	private void initView() {

		// The parent is also used for the chart-choice dialogs, the action popup and starting the
		// stock information screen.
		tabGroupActivity = (TabGroupActivity) this.getParent();

		// The order of these labels is the index stored in chartToggle and chartPeriod. It must
		// therefore match the switch in responseWithPacket and the one in loadChartDataFromServer.
		togglesRes = new String[] {
				getResources().getString(R.string.volume),
				getResources().getString(R.string.OBV),
				getResources().getString(R.string.MACD),
				getResources().getString(R.string.stochasticSlow),
				getResources().getString(R.string.stochasticFast),
				getResources().getString(R.string.estrangementRatio),
				getResources().getString(R.string.RSI) };
		periodsRes = new String[] {
				getResources().getString(R.string.period_d),
				getResources().getString(R.string.period_w),
				getResources().getString(R.string.period_m) };

		if (btnAction == null) {
			btnAction = (Button) findViewById(R.id.stock_current_price_btn_action);
		}
		if (stockName == null) {
			stockName = (TextView) findViewById(R.id.txt_stock_current_price_stock_name);
		}
		if (stockNameDetail == null) {
			stockNameDetail = (TextView) findViewById(R.id.txt_stock_current_price_stock_name_detail);
		}
		if (marketName == null) {
			marketName = (TextView) findViewById(R.id.txt_stock_current_price_market_name);
		}
		if (lastPriceStock == null) {
			lastPriceStock = (TextView) findViewById(R.id.txt_stock_current_price_last_price);
		}
		if (priceChange == null) {
			priceChange = (TextView) findViewById(R.id.txt_stock_current_price_change);
		}
		if (percentPrice == null) {
			percentPrice = (TextView) findViewById(R.id.txt_stock_current_price_percent_change);
		}
		if (volume == null) {
			volume = (TextView) findViewById(R.id.txt_stock_current_price_volume);
		}
		if (preVolume == null) {
			preVolume = ((TextView) findViewById(R.id.txt_stock_current_price_pre_vol));
		}
		if (ceiling == null) {
			ceiling = ((TextView) findViewById(R.id.txt_stock_current_price_celling));
		}
		if (floor == null) {
			floor = ((TextView) findViewById(R.id.txt_stock_current_price_floor));
		}
		if (tvLine1Col1 == null) {
			tvLine1Col1 = (TextView) findViewById(R.id.stock_current_price_bid_offer_open);
		}
		if (tvLine1Col2 == null) {
			tvLine1Col2 = (TextView) findViewById(R.id.stock_current_price_bid_offer_open1);
		}
		if (tvLine1Col3 == null) {
			tvLine1Col3 = (TextView) findViewById(R.id.stock_current_price_bid_offer_open2);
		}
		if (tvLine2Col1 == null) {
			tvLine2Col1 = (TextView) findViewById(R.id.stock_current_price_bid_offer_high);
		}
		if (tvLine2Col2 == null) {
			tvLine2Col2 = (TextView) findViewById(R.id.stock_current_price_bid_offer_high1);
		}
		if (tvLine2Col3 == null) {
			tvLine2Col3 = (TextView) findViewById(R.id.stock_current_price_bid_offer_high2);
		}
		if (tvLine3Col1 == null) {
			tvLine3Col1 = (TextView) findViewById(R.id.stock_current_price_bid_offer_low);
		}
		if (tvLine3Col2 == null) {
			tvLine3Col2 = (TextView) findViewById(R.id.stock_current_price_bid_offer_low1);
		}
		if (tvLine3Col3 == null) {
			tvLine3Col3 = (TextView) findViewById(R.id.stock_current_price_bid_offer_low2);
		}
		if (tvLine4Col0 == null) {
			tvLine4Col0 = (TextView) findViewById(R.id.stock_current_price_bid_offer_bVol1);
		}
		if (tvLine5Col0 == null) {
			tvLine5Col0 = (TextView) findViewById(R.id.stock_current_price_bid_offer_bVol2);
		}
		if (tvLine6Col0 == null) {
			tvLine6Col0 = (TextView) findViewById(R.id.stock_current_price_bid_offer_bVol3);
		}
		if (tvLine4Col1 == null) {
			tvLine4Col1 = (TextView) findViewById(R.id.stock_current_price_bid_offer_bid1);
		}
		if (tvLine5Col1 == null) {
			tvLine5Col1 = (TextView) findViewById(R.id.stock_current_price_bid_offer_bid2);
		}
		if (tvLine6Col1 == null) {
			tvLine6Col1 = (TextView) findViewById(R.id.stock_current_price_bid_offer_bid3);
		}
		if (tvLine4Col3 == null) {
			tvLine4Col3 = (TextView) findViewById(R.id.stock_current_price_bid_offer_tlgt);
		}
		if (tvLine6Col3 == null) {
			tvLine6Col3 = (TextView) findViewById(R.id.stock_current_price_bid_offer_reference);
		}
		if (tvLine5Col3 == null) {
			tvLine5Col3 = (TextView) findViewById(R.id.stock_current_price_bid_offer_amount);
		}
		if (tvVolumeCol0 == null) {
			tvVolumeCol0 = (TextView) findViewById(R.id.stock_current_price_bid_offer_volumn_1);
		}
		if (tvVolumeCol2 == null) {
			tvVolumeCol2 = (TextView) findViewById(R.id.stock_current_price_bid_offer_volumn_2);
		}
		if (tvOrdersCol0 == null) {
			tvOrdersCol0 = (TextView) findViewById(R.id.stock_current_price_bid_offer_order_1);
		}
		if (tvOrdersCol2 == null) {
			tvOrdersCol2 = (TextView) findViewById(R.id.stock_current_price_bid_offer_order_2);
		}

		if (lnRow2Col3 == null) {
			lnRow2Col3 = (LinearLayout) findViewById(R.id.ln_row2col3);
		}
		if (lnEstimated == null) {
			lnEstimated = (LinearLayout) findViewById(R.id.ln_estimated);
		}
		if (tvEstimated == null) {
			tvEstimated = (TextView) findViewById(R.id.tv_estimated);
		}

		if (linearAction == null) {
			linearAction = (LinearLayout) findViewById(R.id.stock_current_price_linear_action);
		}
		if (btnAddStock == null) {
			btnAddStock = (Button) findViewById(R.id.stock_current_price_btn_add_stock);
		}
		if (btnSearchStock == null) {
			btnSearchStock = (Button) findViewById(R.id.stock_current_price_btn_search_stock);
		}
		if (btnSearch == null) {
			btnSearch = (ImageView) findViewById(R.id.stock_current_price_image_button_search);
		}
		if (btnBuyStock == null) {
			btnBuyStock = (Button) findViewById(R.id.stock_current_price_btn_buy_stock);
		}
		if (btnSellStock == null) {
			btnSellStock = (Button) findViewById(R.id.stock_current_price_btn_sell_stock);
		}
		if (btnCorrect == null) {
			btnCorrect = (Button) findViewById(R.id.stock_current_price_btn_correct);
		}
		if (btnInformationStock == null) {
			btnInformationStock = (Button) findViewById(R.id.stock_current_price_btn_stock_information);
		}
		if (btnCancel == null) {
			btnCancel = (Button) findViewById(R.id.stock_current_price_btn_cancel);
		}

		if (mLlChart == null) {
			mLlChart = (LinearLayout) findViewById(R.id.stock_current_price_ll_chart);
		}

		if (mLlDaily == null) {
			mLlDaily = (LinearLayout) findViewById(R.id.stock_current_price_ll_daily);
		}
		

		if (btnBidOffer == null) {
			btnBidOffer = (AutofitTextView) findViewById(R.id.stock_current_price_btn_bid_offer);
			// Marks the bid/offer tab selected to match the starting tab set later in this method.
			btnBidOffer.setSelected(true);
		}
		btnBidOffer.setWidth(widthBtn);
		
		if (btnChart == null) {
			btnChart = (AutofitTextView) findViewById(R.id.stock_current_price_btn_chart);
		}
		btnChart.setWidth(widthBtn);
		
		if (btnTick == null) {
			btnTick = (AutofitTextView) findViewById(R.id.stock_current_price_btn_tick);
		}
		btnTick.setWidth(widthBtn);
		
		if (btnDaily == null) {
			btnDaily = (AutofitTextView) findViewById(R.id.stock_current_price_btn_daily);
		}
		btnDaily.setWidth(widthBtn);
		
		if (btnWeekly == null) {
			btnWeekly = (AutofitTextView) findViewById(R.id.stock_current_price_btn_weekly);
		}
		btnWeekly.setWidth(widthBtn);
		
		if (btnForeigners == null) {
			btnForeigners = (AutofitTextView) findViewById(R.id.stock_current_price_btn_foreigners);
		}
		btnForeigners.setWidth(widthBtn);
		
		if (btnHighLow == null) {
			btnHighLow = (AutofitTextView) findViewById(R.id.stock_current_price_btn_high_low);
		}
		btnHighLow.setWidth(widthBtn);
		
		if (btnNews == null) {
			btnNews = (AutofitTextView) findViewById(R.id.stock_current_price_btn_news);
		}
		btnNews.setWidth(widthBtn);
		
		if (buttonM == null) {
			buttonM = (Button) findViewById(R.id.button_M_stock_current_price);
			buttonM.setSelected(true);
		}
		if (buttonB == null) {
			buttonB = (Button) findViewById(R.id.button_B_stock_current_price);
		}
		if (buttonToggle == null) {
			buttonToggle = (Button) findViewById(R.id.button_toggle_stock_current_price);
		}
		if (buttonPeriod == null) {
			buttonPeriod = (Button) findViewById(R.id.button_period_stock_current_price);
		}
		if (buttonCycle == null) {
			buttonCycle = (Button) findViewById(R.id.button_cycle_stock_current_price);
		}
		if (myStockChartView == null) {
			myStockChartView = (StockChartView) findViewById(R.id.chart_current_price);
			// Registers the view with the base class so that getStockChartView() returns it when
			// initChart adds areas.
			setStockChartView(myStockChartView);
		}

		if (mLlBidOffer == null) {
			mLlBidOffer = (LinearLayout) findViewById(R.id.stock_current_price_ll_bid_offer);
		}
		if (mLlChart == null) {
			mLlChart = (LinearLayout) findViewById(R.id.stock_current_price_ll_chart);
		}
		if (mLlTick == null) {
			mLlTick = (LinearLayout) findViewById(R.id.stock_current_price_ll_tick);
		}
		if (mLlDaily == null) {
			mLlDaily = (LinearLayout) findViewById(R.id.stock_current_price_ll_daily);
		}
		// Aligns the header columns of the daily/weekly list: the date to the left, the close,
		// change and volume columns to the right.
		LinearLayout lndate = (LinearLayout) findViewById(R.id.market_info_daily_ll_date);
		lndate.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		LinearLayout lnclose = (LinearLayout) findViewById(R.id.market_info_daily_ll_close);
		lnclose.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		LinearLayout lnchange = (LinearLayout) findViewById(R.id.market_info_daily_ll_change);
		lnchange.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		LinearLayout lnvolume = (LinearLayout) findViewById(R.id.market_info_daily_ll_volume);
		lnvolume.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		if (mLlForeigners == null) {
			mLlForeigners = (LinearLayout) findViewById(R.id.stock_current_price_ll_foreigners);
		}
		if (mLlHighLow == null) {
			mLlHighLow = (LinearLayout) findViewById(R.id.stock_current_price_ll_high_low);
		}

		if (mLlNews == null) {
			mLlNews = (LinearLayout) findViewById(R.id.stock_current_price_ll_news);
		}

		if (mLvDso3020001 == null) {
			mLvDso3020001 = (ListView) findViewById(R.id.market_info_list_daily);
		}

		if (mLvTick == null) {
			mLvTick = (ListView) findViewById(R.id.lv_stock_current_price_tick);
		}

		if (mLvForeigners == null) {
			mLvForeigners = (ListView) findViewById(R.id.lst_stock_current_price_foreigners);
		}

		if (mGvHighLow == null) {
			mGvHighLow = (GridView) findViewById(R.id.grid_stock_current_price_high_low);
		}
		// All three paged lists report to onScroll, which tells them apart by view id.
		mLvDso3020001.setOnScrollListener(this);
		mLvTick.setOnScrollListener(this);
		mLvForeigners.setOnScrollListener(this);

		if (mProgressDialog == null) {
			mProgressDialog = (ProgressBar) findViewById(R.id.progressBar1);
		}

		// These lists must exist before any reply arrives, because tick and foreign replies append
		// only to a non-null list.
		mDso30200x_LISTs = new ArrayList<DSO30200x_LIST>();

		mDsoDaily_LISTs = new ArrayList<DSO302030_LIST>();
		mDsoWeekly_LISTs = new ArrayList<DSO302031_LIST>();
		mDsoTick_LISTs = new ArrayList<DSO301020_LIST>();
		mDsoForeigners_LISTs = new ArrayList<DSO320010_LIST>();

		// Shows only the bid/offer pane and gives its button the pressed colour.
		setVisibleLayout(true, false, false, false, false, false, false, false);
		btnBidOffer.setSelected(true);
		mTabSelected = BTN_BID_OFFER_SELECTED;
		mBaseDate = Utils.getDateCurrent(new Date());

		listener();
	}

	/**
	 * Every clickable view routes to onClick, which dispatches on the view id.
	 */
	private void listener() {
		btnSearch.setOnClickListener(this);
		btnAction.setOnClickListener(this);
		btnAddStock.setOnClickListener(this);
		btnSearchStock.setOnClickListener(this);
		btnBuyStock.setOnClickListener(this);
		btnSellStock.setOnClickListener(this);
		btnCorrect.setOnClickListener(this);
		btnInformationStock.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		btnBidOffer.setOnClickListener(this);
		btnChart.setOnClickListener(this);
		btnTick.setOnClickListener(this);
		btnDaily.setOnClickListener(this);
		btnForeigners.setOnClickListener(this);
		btnHighLow.setOnClickListener(this);
		buttonM.setOnClickListener(this);
		buttonB.setOnClickListener(this);
		buttonToggle.setOnClickListener(this);
		buttonPeriod.setOnClickListener(this);
		buttonCycle.setOnClickListener(this);
		btnWeekly.setOnClickListener(this);
		btnNews.setOnClickListener(this);
	}

	/**
	 * Only passes the socket result on to the base class.
	 */
	@Override
	public void onInitSocketSuccessful(boolean isSuccessful) {
		super.onInitSocketSuccessful(isSuccessful);
	}

	/**
	 * Sends a quote request for the given code. Its request key is the current mReload, unchanged,
	 * because only refresh() increments the counter.
	 */
	private void loadPrices(String s, boolean isButtonHomeSelected) {

		DSO301010_SEND req = new DSO301010_SEND();
		req.setStkcode(s);

		sendMessage(req);
	}

	/**
	 * Creates every indicator series and its Area once, in a fixed stacking order with the
	 * candlestick area first. Data is fed in later by responseWithPacket, which clears and refills
	 * the same objects.
	 */
	@Override
	protected void initChart() {

		// Hides the chart view until data exists. The single bar evaluates both operands, which is
		// harmless here because the second operand checks for null itself.
		if ((chartData == null) | (chartData != null && chartData.size() == 0)) {
			if (myStockChartView != null) {
				myStockChartView.setVisibility(View.GONE);
			}
		}

		// restoreChart finds these series by name, including suffixed sub-series names such as
		// "candlestick_mama5". The names given here must stay in step with those lookups.
		chartCandleStickMA = new ChartCandleStickMA(this, "candlestick_ma");
		chartVolumeMA = new ChartVolumeMA(this, "volume_ma");
		chartOBV = new ChartOBV(this, "obv", Color.rgb(255, 102, 25));
		chartMACD = new ChartMACD(this, "macd");
		chartStochasticSlow = new ChartStochasticSlow(this, "stochasticslow");
		chartStochasticFast = new ChartStochasticFast(this, "stochasticfast");
		chartEstrangementRatio = new ChartEstrangementRatio(this,
				"estrangementratio");
		chartRSI = new ChartRSI(this, "rsi");

		// The candlestick area hides its top, bottom and left axes. The indicator areas below it
		// keep their bottom axis.
		candleStickChartArea = getStockChartView().addArea();
		candleStickChartArea.getTopAxis().setVisible(false);
		candleStickChartArea.getBottomAxis().setVisible(false);
		candleStickChartArea.getLeftAxis().setVisible(false);
		candleStickChartArea.getSeries().add(chartCandleStickMA);
		candleStickChartArea.getSeries().add(chartCandleStickMA.ma5);
		candleStickChartArea.getSeries().add(chartCandleStickMA.ma20);
		candleStickChartArea.getSeries().add(chartCandleStickMA.ma60);
		candleStickChartArea.getSeries().add(chartCandleStickMA.upper);
		candleStickChartArea.getSeries().add(chartCandleStickMA.middle);
		candleStickChartArea.getSeries().add(chartCandleStickMA.lower);

		volumeChartArea = getStockChartView().addArea();
		volumeChartArea.getTopAxis().setVisible(false);
		volumeChartArea.getLeftAxis().setVisible(false);
		volumeChartArea.getSeries().add(chartVolumeMA);
		volumeChartArea.getSeries().add(chartVolumeMA.ma5);
		volumeChartArea.getSeries().add(chartVolumeMA.ma20);
		volumeChartArea.getSeries().add(chartVolumeMA.ma60);

		OBVChartArea = getStockChartView().addArea();
		OBVChartArea.getTopAxis().setVisible(false);
		OBVChartArea.getLeftAxis().setVisible(false);
		OBVChartArea.getSeries().add(chartOBV);

		MACDChartArea = getStockChartView().addArea();
		MACDChartArea.getTopAxis().setVisible(false);
		MACDChartArea.getLeftAxis().setVisible(false);
		MACDChartArea.getSeries().add(chartMACD);
		MACDChartArea.getSeries().add(chartMACD.value);
		MACDChartArea.getSeries().add(chartMACD.signal);

		// The stochastic and RSI areas hold only their value and signal lines, not the parent
		// series object, whereas MACD adds all three.
		stochasticSlowArea = getStockChartView().addArea();
		stochasticSlowArea.getTopAxis().setVisible(false);
		stochasticSlowArea.getLeftAxis().setVisible(false);
		stochasticSlowArea.getSeries().add(chartStochasticSlow.value);
		stochasticSlowArea.getSeries().add(chartStochasticSlow.signal);

		stochasticFastArea = getStockChartView().addArea();
		stochasticFastArea.getTopAxis().setVisible(false);
		stochasticFastArea.getLeftAxis().setVisible(false);
		stochasticFastArea.getSeries().add(chartStochasticFast.value);
		stochasticFastArea.getSeries().add(chartStochasticFast.signal);

		estrangementRatioChartArea = getStockChartView().addArea();
		estrangementRatioChartArea.getTopAxis().setVisible(false);
		estrangementRatioChartArea.getLeftAxis().setVisible(false);
		estrangementRatioChartArea.getSeries().add(chartEstrangementRatio);

		RSIArea = getStockChartView().addArea();
		RSIArea.getTopAxis().setVisible(false);
		RSIArea.getLeftAxis().setVisible(false);
		RSIArea.getSeries().add(chartRSI.value);
		RSIArea.getSeries().add(chartRSI.signal);

	}

	/**
	 * Rebinds the series fields to objects the chart view already holds, looked up by the names
	 * given in initChart. The stochastic and RSI objects themselves are not looked up; only their
	 * value and signal fields are reassigned. Those four objects must therefore already exist when
	 * this runs.
	 */
	@Override
	protected void restoreChart() {

		chartCandleStickMA = (ChartCandleStickMA) getStockChartView()
				.findSeriesByName("candlestick_ma");
		chartCandleStickMA.ma5 = (ChartMovingAverage) getStockChartView()
				.findSeriesByName("candlestick_mama5");
		chartCandleStickMA.ma20 = (ChartMovingAverage) getStockChartView()
				.findSeriesByName("candlestick_mama20");
		chartCandleStickMA.ma60 = (ChartMovingAverage) getStockChartView()
				.findSeriesByName("candlestick_mama60");
		chartCandleStickMA.upper = (ChartBorkenLine) getStockChartView()
				.findSeriesByName("candlestick_maupper");
		chartCandleStickMA.middle = (ChartBorkenLine) getStockChartView()
				.findSeriesByName("candlestick_mamiddle");
		chartCandleStickMA.lower = (ChartBorkenLine) getStockChartView()
				.findSeriesByName("candlestick_malower");

		chartVolumeMA = (ChartVolumeMA) getStockChartView().findSeriesByName(
				"volume_ma");
		chartVolumeMA.ma5 = (ChartMovingAverage) getStockChartView()
				.findSeriesByName("volume_mama5");
		chartVolumeMA.ma20 = (ChartMovingAverage) getStockChartView()
				.findSeriesByName("volume_mama20");
		chartVolumeMA.ma60 = (ChartMovingAverage) getStockChartView()
				.findSeriesByName("volume_mama60");

		chartMACD = (ChartMACD) getStockChartView().findSeriesByName("macd");
		chartMACD.value = (ChartBorkenLine) getStockChartView()
				.findSeriesByName("macdvalue");
		chartMACD.signal = (ChartBorkenLine) getStockChartView()
				.findSeriesByName("macdsignal");

		chartStochasticSlow.value = (ChartBorkenLine) getStockChartView()
				.findSeriesByName("stochasticslowvalue");
		chartStochasticSlow.signal = (ChartBorkenLine) getStockChartView()
				.findSeriesByName("stochasticslowsignal");

		chartStochasticFast.value = (ChartBorkenLine) getStockChartView()
				.findSeriesByName("stochasticfastvalue");
		chartStochasticFast.signal = (ChartBorkenLine) getStockChartView()
				.findSeriesByName("stochasticfastsignal");

		chartEstrangementRatio = (ChartEstrangementRatio) getStockChartView()
				.findSeriesByName("estrangementratio");
		
		chartRSI.value = (ChartBorkenLine) getStockChartView()
				.findSeriesByName("rsivalue");
		chartRSI.signal = (ChartBorkenLine) getStockChartView()
				.findSeriesByName("rsisignal");

	}

	// LOAD CHART
	private void loadChartDataFromServer() {
		// Chooses the request by chartPeriod: 0 is daily, 1 weekly and 2 monthly. Any other value
		// falls back to daily.
		switch (chartPeriod) {
		case 0:
			sendDSO410001();
			break;
		case 1:
			sendDSO410002();
			break;
		case 2:
			sendDSO410003();
			break;
		default:
			sendDSO410001();
			break;
		}
	}

	// DRAW CHART FROM LOADED DATA
	private void responseWithPacket() {
		// Redraws the whole chart from chartData, which must hold at least one item;
		// LOAD_CHART_DATA checks this. Every series is emptied first, so a new reply replaces the
		// previous symbol or period rather than adding to it.
		myStockChartView.setVisibility(View.VISIBLE);

		chartCandleStickMA.clearChartData();
		chartCandleStickMA.clearChartPoints();
		chartVolumeMA.clearChartData();
		chartVolumeMA.clearChartPoints();
		chartOBV.clearChartData();
		chartOBV.clearPoints();
		chartMACD.clearChartData();
		chartMACD.clearChartPoints();
		chartStochasticSlow.clearChartData();
		chartStochasticSlow.clearChartPoints();
		chartStochasticFast.clearChartData();
		chartStochasticFast.clearChartPoints();
		chartEstrangementRatio.clearChartData();
		chartEstrangementRatio.clearPoints();
		chartRSI.clearChartData();
		chartRSI.clearChartPoints();

		// Seeds the running extremes from the first item. HH tracks the highest high, minHigh the
		// lowest high, LL the highest low and minLow the lowest low.
		DSO41000123_DATA_LIST item = chartData.get(0);
		double HH = (double) Double.parseDouble(item.high);
		double LL = Double.parseDouble(item.low);
		double minHigh = HH;
		double minLow = LL;

		// Bars are added from the last list element to the first, so the series order is the
		// reverse of the reply order.
		for (int i = chartData.size() - 1; i >= 0; i--) {
			item = chartData.get(i);
			double open = Double.valueOf(item.open);
			double close = Double.valueOf(item.last);
			// High and low are parsed as Integer, so they must be whole-number strings, while
			// open, close and volume may carry decimals. A malformed value throws
			// NumberFormatException out of the handler.
			double high = Integer.valueOf(item.high);
			double low = Integer.valueOf(item.low);
			double volume = Double.valueOf(item.volume);
			String date = item.date;

			HH = (Double.parseDouble(item.high) > HH) ? Double
					.parseDouble(item.high) : HH;
			minHigh = (Double.parseDouble(item.high) < minHigh) ? Double
					.parseDouble(item.high) : minHigh;
			LL = (Double.parseDouble(item.low) > LL) ? Double
					.parseDouble(item.low) : LL;
			minLow = (Double.parseDouble(item.low) < minLow) ? Double
					.parseDouble(item.low) : minLow;

			addItemWithDate(date, open, close, high, low, volume);
		}

		// DRAW CHART FOR CANDLESTICK
		chartCandleStickMA.drawInContext();
		// DRAW CHART FOR SELECTED INDICATOR
		switch (chartToggle) {
		// Exactly one indicator area is shown, chosen by chartToggle. An index outside 0 to 6
		// draws the volume chart, as 0 does.
		case 0:
			volumeChartArea.setVisible(true);
			chartVolumeMA.drawInContext(true);
			OBVChartArea.setVisible(false);
			MACDChartArea.setVisible(false);
			stochasticSlowArea.setVisible(false);
			stochasticFastArea.setVisible(false);
			estrangementRatioChartArea.setVisible(false);
			RSIArea.setVisible(false);
			break;
		case 1:
			volumeChartArea.setVisible(false);
			OBVChartArea.setVisible(true);
			chartOBV.drawItemInContext(true);
			MACDChartArea.setVisible(false);
			stochasticSlowArea.setVisible(false);
			stochasticFastArea.setVisible(false);
			estrangementRatioChartArea.setVisible(false);
			RSIArea.setVisible(false);
			break;
		case 2:
			volumeChartArea.setVisible(false);
			OBVChartArea.setVisible(false);
			MACDChartArea.setVisible(true);
			chartMACD.drawInContext(true);
			stochasticSlowArea.setVisible(false);
			stochasticFastArea.setVisible(false);
			estrangementRatioChartArea.setVisible(false);
			RSIArea.setVisible(false);
			break;
		case 3:
			volumeChartArea.setVisible(false);
			OBVChartArea.setVisible(false);
			MACDChartArea.setVisible(false);
			stochasticSlowArea.setVisible(true);
			chartStochasticSlow.drawInContext(true);
			stochasticFastArea.setVisible(false);
			estrangementRatioChartArea.setVisible(false);
			RSIArea.setVisible(false);
			break;
		case 4:
			volumeChartArea.setVisible(false);
			OBVChartArea.setVisible(false);
			MACDChartArea.setVisible(false);
			stochasticSlowArea.setVisible(false);
			stochasticFastArea.setVisible(true);
			chartStochasticFast.drawInContext(true);
			estrangementRatioChartArea.setVisible(false);
			RSIArea.setVisible(false);
			break;
		case 5:
			volumeChartArea.setVisible(false);
			OBVChartArea.setVisible(false);
			MACDChartArea.setVisible(false);
			stochasticSlowArea.setVisible(false);
			stochasticFastArea.setVisible(false);
			estrangementRatioChartArea.setVisible(true);
			chartEstrangementRatio.drawItemInContext(true);
			RSIArea.setVisible(false);
			break;
		case 6:
			volumeChartArea.setVisible(false);
			OBVChartArea.setVisible(false);
			MACDChartArea.setVisible(false);
			stochasticSlowArea.setVisible(false);
			stochasticFastArea.setVisible(false);
			estrangementRatioChartArea.setVisible(false);
			RSIArea.setVisible(true);
			chartRSI.drawInContext(true);
			break;
		default:
			volumeChartArea.setVisible(true);
			chartVolumeMA.drawInContext(true);
			OBVChartArea.setVisible(false);
			MACDChartArea.setVisible(false);
			stochasticSlowArea.setVisible(false);
			stochasticFastArea.setVisible(false);
			estrangementRatioChartArea.setVisible(false);
			RSIArea.setVisible(false);
			break;
		}
		// Requests a redraw after the series and visibility changes.
		getStockChartView().invalidate();
	}

	/**
	 * Appends one bar to every series, then rebuilds each series except the volume one. Indicator
	 * values are therefore recomputed after each added bar.
	 */
	private void addItemWithDate(String date, double open, double close,
			double high, double low, double volume) {
		chartCandleStickMA.addDayWithDate(date, open, close, high, low, volume);// Add
																				// Candlestick
	
		chartVolumeMA.addDayWithDate(date, open, close, volume);// Add
																		// Volume
																		
		
		chartOBV.addDayWithDate(date, close, volume);// Add OBV
		chartMACD.addDayWithDate(date, close);// Add MACD
		chartStochasticSlow.addDayWithDate(date, close, high, low);// Add
																	// Stochastic
																	// Slow
		chartStochasticFast.addDayWithDate(date, close, high, low);

		chartEstrangementRatio.addDayWithDate(date, close);
		chartRSI.addDayWithDate(date, close);

		chartCandleStickMA.build();
		chartOBV.build();
		chartMACD.build();
		chartStochasticSlow.build();
		chartStochasticFast.build();
		chartEstrangementRatio.build();
		chartRSI.build();
	}

	/**
	 * Shows or hides the chart pane; does nothing before the pane has been found.
	 */
	private void setVisibleLayoutChart(boolean visible) {
		if (mLlChart != null) {

			if (visible) {
				mLlChart.setVisibility(View.VISIBLE);
			} else {
				mLlChart.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Same pattern for the pane shared by the daily and weekly tabs.
	 */
	@SuppressWarnings("unused")
	private void setVisibleLayoutDaily(boolean visible) {
		if (mLlDaily != null) {

			if (visible) {
				mLlDaily.setVisibility(View.VISIBLE);
			} else {
				mLlDaily.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Starts the search screen. When this activity resumes, onResume compares sym with
	 * Constant.searchSym again.
	 */
	private void showSearchStockView() {
		Intent in = new Intent(mContext, SearchStockActivity.class);

		startActivity(in);
	}

	@Override
	public void onClick(View v) {

		// Handles the chart controls, the action buttons and the tab buttons. Each tab case
		// returns early if that tab is already selected, so refresh() and its counter increment
		// run only on a real switch.
		switch (v.getId()) {
		case R.id.button_M_stock_current_price:
			// Flips the MA flag, repaints the M/B button colours through the handler, and redraws
			// only the candlestick series. The indicator area is left as it is.
			showMA = !showMA;

			mHandler.sendEmptyMessage(SETUP_CHART_STATE);

			chartCandleStickMA.showMA = showMA;
			chartCandleStickMA.clearChartPoints();
			chartCandleStickMA.drawInContext();
			getStockChartView().invalidate();
			break;
		case R.id.button_B_stock_current_price:
			// Same steps for the band lines, using the showBB flag.
			showBB = !showBB;

			mHandler.sendEmptyMessage(SETUP_CHART_STATE);

			chartCandleStickMA.showBB = showBB;
			chartCandleStickMA.clearChartPoints();
			chartCandleStickMA.drawInContext();
			getStockChartView().invalidate();
			break;
		case R.id.button_toggle_stock_current_price:
			// A new indicator choice reloads bars from the server rather than redrawing cached
			// data, because drawing happens only in LOAD_CHART_DATA after a reply.
			AlertDialog.Builder adb0 = new AlertDialog.Builder(getParent());
			adb0.setItems(togglesRes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int i) {

					chartToggle = i;
					buttonToggle.setText(togglesRes[chartToggle]);
					loadChartDataFromServer();
				}
			});
			adb0.show();
			break;
		case R.id.button_period_stock_current_price:
			// Changing the period makes loadChartDataFromServer pick a different request type for
			// the reload.
			AlertDialog.Builder adb1 = new AlertDialog.Builder(getParent());
			adb1.setItems(periodsRes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int i) {

					chartPeriod = i;
					buttonPeriod.setText(periodsRes[chartPeriod]);
					loadChartDataFromServer();
				}
			});
			adb1.show();
			break;
		case R.id.button_cycle_stock_current_price:
			// The cycle choice only updates chartCycle and the button label.
			AlertDialog.Builder adb2 = new AlertDialog.Builder(getParent());
			adb2.setTitle("").setItems(cyclesRes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int i) {
							chartCycle = i;
							buttonCycle.setText(cyclesRes[chartCycle]);
						}
					});
			adb2.show();
			break;
		case R.id.stock_current_price_btn_action:
			showDialogAction();
			break;
		case R.id.stock_current_price_image_button_search:
			showSearchStockView();
			// Opening search also closes the action bar if it is showing.
			if (linearAction.getVisibility() == View.VISIBLE) {
				linearAction.setVisibility(View.GONE);
			}
			break;
		case R.id.stock_current_price_btn_add_stock:
			// Add only closes the action bar.
			linearAction.setVisibility(View.GONE);
			break;

		case R.id.stock_current_price_btn_search_stock:
			showSearchStockView();
			if (linearAction.getVisibility() == View.VISIBLE) {
				linearAction.setVisibility(View.GONE);
			}
			break;

		case R.id.stock_current_price_btn_buy_stock:

			// Buy opens the order screen in the trade tab with order tab 0; sell uses 1 and
			// correct uses 2. Each passes sym under the same extra key that onCreate reads. The
			// trade tab is switched first. If MainTradeActivity has no instance, only the switch
			// happens and no order screen opens.
			Intent inBuy = new Intent(mContext, TradeOrderActivity.class);
			inBuy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			inBuy.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 0);
			inBuy.putExtra("current price code", sym);
			MainActivity.switchTab(2);// tab main trade
			TabGroupActivity tabGr = MainTradeActivity.getInstant();
			if (tabGr != null) {

				// initActivities(3) runs on the trade tab group before the order screen is started
				// as its child.
				MainTradeActivity.getInstant().initActivities(3);
				tabGr.startChildActivity(TradeOrderActivity.class
						.getSimpleName(), inBuy);
			}

			linearAction.setVisibility(View.GONE);
			break;

		case R.id.stock_current_price_btn_sell_stock:

			// Same route as buy, with order tab 1.
			Intent inSell = new Intent(mContext, TradeOrderActivity.class);
			inSell.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			inSell.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 1);
			inSell.putExtra("current price code", sym);
			MainActivity.switchTab(2);// tab main trade
			TabGroupActivity tabGr2 = MainTradeActivity.getInstant();
			if (tabGr2 != null) {

				MainTradeActivity.getInstant().initActivities(3);
				tabGr2.startChildActivity(TradeOrderActivity.class
						.getSimpleName(), inSell);
			}

			linearAction.setVisibility(View.GONE);
			break;

		case R.id.stock_current_price_btn_correct:
			// Same route as buy, with order tab 2.
			Intent inCorrect = new Intent(mContext, TradeOrderActivity.class);
			inCorrect.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			inCorrect.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 2);
			inCorrect.putExtra("current price code", sym);
			MainActivity.switchTab(2);// tab main trade
			TabGroupActivity tabGr3 = MainTradeActivity.getInstant();
			if (tabGr3 != null) {

				MainTradeActivity.getInstant().initActivities(3);
				tabGr3.startChildActivity(TradeOrderActivity.class
						.getSimpleName(), inCorrect);
			}

			linearAction.setVisibility(View.GONE);
			break;

		case R.id.stock_current_price_btn_stock_information:
			// The information screen is started as a child of this activity's own tab group, not
			// the trade tab, and takes the code under a different extra key.
			Intent inInfor = new Intent(mContext,
					StockInfomationViewActivity.class);
			inInfor.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			inInfor.putExtra("EX_MARKET_INFO_DETAIL_CODE", sym);

			((TabGroupActivity) getParent()).startChildActivity(
					"StockInfomationViewActivity", inInfor);
			linearAction.setVisibility(View.GONE);
			break;

		case R.id.stock_current_price_btn_cancel:
			// Cancel only closes the action bar.
			linearAction.setVisibility(View.GONE);
			break;

		case R.id.stock_current_price_btn_bid_offer:
			if (mTabSelected == BTN_BID_OFFER_SELECTED) {
				return;
			}
			// mTabSelected is set before refresh(), because refresh() switches on it.
			mTabSelected = BTN_BID_OFFER_SELECTED;
			refresh();
			break;

		case R.id.stock_current_price_btn_chart:
			if (mTabSelected == BTN_CHART_SELECTED) {
				return;
			}
			mTabSelected = BTN_CHART_SELECTED;
			refresh();
			break;

		case R.id.stock_current_price_btn_daily:
			if (mTabSelected == BTN_DAILY_SELECTED) {
				return;
			}

			mTabSelected = BTN_DAILY_SELECTED;

			refresh();
			break;

		case R.id.stock_current_price_btn_weekly:

			if (mTabSelected == BTN_WEEKLY_SELECTED) {
				return;
			}
			mTabSelected = BTN_WEEKLY_SELECTED;
			refresh();
			break;

		case R.id.stock_current_price_btn_tick:
			if (mTabSelected == BTN_TICK_SELECTED) {
				return;
			}

			mTabSelected = BTN_TICK_SELECTED;
			refresh();
			break;

		case R.id.stock_current_price_btn_foreigners:

			if (mTabSelected == BTN_FOREIGNERS_SELECTED) {
				return;
			}
			mTabSelected = BTN_FOREIGNERS_SELECTED;
			refresh();
			break;

		case R.id.stock_current_price_btn_high_low:
			if (mTabSelected == BTN_HIGH_LOW_SELECTED) {
				return;
			}
			mTabSelected = BTN_HIGH_LOW_SELECTED;
			refresh();
			break;

		case R.id.stock_current_price_btn_news:
			if (mTabSelected == BTN_NEWS_SELECTED) {
				return;
			}
			mTabSelected = BTN_NEWS_SELECTED;
			refresh();
			break;

		default:
			break;
		}
	}

	private void loadTick() {

		// Reloads or continues the tick list. If an adapter exists and no further page is pending,
		// the list is emptied and scrolled to the top, and the adapter is dropped so the next
		// reply binds a fresh one.
		if (mTickAdapter != null) {
			if (!isLoadMoreTick()) {
				if (mDsoTick_LISTs != null && mDsoTick_LISTs.size() > 0) {
					mDsoTick_LISTs.clear();
					mTickAdapter.notifyDataSetChanged();
					mLvTick.setSelection(0);
				}
				mTickAdapter = null;
			}
		}

		mShortCode = sym;
		// An empty symbol sends nothing and leaves the paging flag as it was.
		if (TextUtils.isEmpty(mShortCode)) {
			return;
		}

		DSO301020_SEND send = new DSO301020_SEND();
		send.setSCode(mShortCode);
		send.setIReadCount(mIReadCount);

		// A nonzero flag makes this a follow-up page: the status and function id 1 ask the server
		// to continue from the last reply's cursor. Clearing the flag first makes later scroll
		// events wait for that reply.
		if (mNextTick != 0) {
			mNextTick = 0;
			send.setStatus(mStatusTick);
			send.setFunctionId(1);
		}
		sendMessage(send);
	}

	private void loadForeigners() {

		// Same reset scheme for the foreign trading list.
		if (mForeignersAdapter != null) {
			if (!isLoadMoreForeigners()) {
				if (mDsoForeigners_LISTs != null
						&& mDsoForeigners_LISTs.size() > 0) {
					mDsoForeigners_LISTs.clear();
					mForeignersAdapter.notifyDataSetChanged();
					mLvForeigners.setSelection(0);
				}
				mForeignersAdapter = null;
			}
		}

		DSO320010_SEND send = new DSO320010_SEND();
		send.setStkCode(sym);
		// Sent with today's date as a number, so Utils.getDateCurrent must return digits only or
		// Integer.valueOf throws.
		int d = Integer.valueOf(Utils.getDateCurrent(new Date()));
		send.setiDate(d);
		send.setIReadCount(mIReadCount);
		// Only a flag of exactly 1 continues paging. Setting -1 blocks onScroll's check until a
		// reply sets the flag again.
		if (mNextForeigners == 1) {
			mNextForeigners = -1;
			send.setStatus(mStatusForeigners);
			send.setFunctionId(1);
		}

		sendMessage(send);
	}

	/**
	 * Init visibility for layout
	 */
	private void setVisibleLayout(boolean isVisibleBidOffer,
			boolean isVisibleChart, boolean isVisibleTick,
			boolean isVisibleDaily, boolean isVisibleWeekly,
			boolean isVisibleForeigners, boolean isVisibleHighLow,
			boolean isVisibleNews) {

		// The first true flag in this order decides which tab button gets the pressed colour. If
		// none is true, the button colours are left unchanged.
		if (isVisibleBidOffer) {
			btnBidOffer.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			btnChart.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnWeekly.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnForeigners.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnHighLow.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnNews.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
		} else if (isVisibleChart) {
			btnBidOffer.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			btnTick.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnWeekly.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnForeigners.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnHighLow.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnNews.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
		} else if (isVisibleTick) {
			btnBidOffer.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			btnDaily.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnWeekly.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnForeigners.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnHighLow.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnNews.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
		} else if (isVisibleDaily) {
			btnBidOffer.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			btnWeekly.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnForeigners.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnHighLow.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnNews.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
		} else if (isVisibleWeekly) {
			btnBidOffer.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnWeekly.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			btnForeigners.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnHighLow.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnNews.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
		} else if (isVisibleForeigners) {
			btnBidOffer.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnWeekly.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnForeigners.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			btnHighLow.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnNews.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
		} else if (isVisibleHighLow) {
			btnBidOffer.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnWeekly.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnForeigners.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnHighLow.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			btnNews.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
		} else if (isVisibleNews) {
			btnBidOffer.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnWeekly.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnForeigners.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnHighLow.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnNews.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
		}

		// Pane visibility follows each flag separately, so the daily/weekly pane is shown when
		// either of those two flags is set.
		if (mLlBidOffer != null) {
			if (isVisibleBidOffer) {
				mLlBidOffer.setVisibility(View.VISIBLE);
			} else {
				mLlBidOffer.setVisibility(View.GONE);
			}
		}
		if (mLlChart != null) {
			if (isVisibleChart) {
				mLlChart.setVisibility(View.VISIBLE);
			} else {
				mLlChart.setVisibility(View.GONE);
			}
		}
		if (mLlTick != null) {
			if (isVisibleTick) {
				mLlTick.setVisibility(View.VISIBLE);
			} else {
				mLlTick.setVisibility(View.GONE);
			}
		}
		if (mLlDaily != null) {

			if (isVisibleDaily | isVisibleWeekly) {
				mLlDaily.setVisibility(View.VISIBLE);
			} else {
				mLlDaily.setVisibility(View.GONE);
			}
		}

		if (mLlForeigners != null) {
			if (isVisibleForeigners) {
				mLlForeigners.setVisibility(View.VISIBLE);
			} else {
				mLlForeigners.setVisibility(View.GONE);
			}
		}
		if (mLlHighLow != null) {
			if (isVisibleHighLow) {
				mLlHighLow.setVisibility(View.VISIBLE);
			} else {
				mLlHighLow.setVisibility(View.GONE);
			}
		}
		if (mLlNews != null) {
			if (isVisibleNews) {
				mLlNews.setVisibility(View.VISIBLE);
			} else {
				mLlNews.setVisibility(View.GONE);
			}
		}

	}

	private boolean isLoadMoreDaily() {
		// A daily page is pending only when the flag is 1 and a cursor is held; a cursor alone or
		// a flag alone is not enough.
		return mNextDaily == 1 && !TextUtils.isEmpty(mStatusDaily);
	}

	private boolean isLoadMoreWeekly() {
		return mNextWeekly == 1 && !TextUtils.isEmpty(mStatusWeekly);
	}

	private boolean isLoadMoreTick() {
		// Tick and foreign paging depend on the flag alone.
		return mNextTick == 1;
	}

	private boolean isLoadMoreForeigners() {
		return mNextForeigners == 1;
	}

	private boolean isLoadMoreData() {
		// For tabs other than daily and weekly, this reports true.
		if (mTabSelected == BTN_DAILY_SELECTED)
			return isLoadMoreDaily();
		else if (mTabSelected == BTN_WEEKLY_SELECTED) {
			return isLoadMoreWeekly();
		}
		return true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Requests the next page when the last row comes into view. With firstVisibleItem 5,
		// visibleItemCount 5 and totalItemCount 10, 5 + 5 = 10 triggers a fetch; with 4 visible,
		// nothing is sent. Each send clears its paging flag, so repeated scroll callbacks before
		// the reply send nothing more.
		switch (view.getId()) {
		case R.id.market_info_list_daily:
			// An empty list (0 + 0 = 0) also passes this test. Only the foreign list additionally
			// requires rows.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {				
				if (mTabSelected == BTN_DAILY_SELECTED) {
					if (mNextDaily != 0) {
						sendDSO302030();
					}
				} else if (mTabSelected == BTN_WEEKLY_SELECTED) {
					if (mNextWeekly != 0) {
						sendDSO302031();
					}
				}
			}
			break;
		case R.id.lv_stock_current_price_tick:
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				// loadTick sees the pending flag, so it keeps the list and asks for the next page.
				if (mNextTick != 0) {
					loadTick();
				}
			}
			break;
		case R.id.lst_stock_current_price_foreigners:
			if (firstVisibleItem + visibleItemCount == totalItemCount
					&& totalItemCount > 0) {				
				if (mNextForeigners == 1) {
					Log.i("onscroll", "sendDSO320010");
					sendDSO320010();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Quote request for sym, the same packet loadPrices builds.
	 */
	private void sendDSO301010() {
		DSO301010_SEND dso301010_send = new DSO301010_SEND();
		dso301010_send.setStkcode(sym);
		sendMessage(dso301010_send);
	}

	private void sendDSO410001() {
		// Daily bars for sym, from date 0 up to today, at most 100 items, with class "01" and
		// chart type 0.
		DSO410001_SEND dso410001_send = new DSO410001_SEND();
		dso410001_send.setClas("01");
		dso410001_send.setCode(sym);
		dso410001_send.setStartDate(0);
		dso410001_send.setEndDate(Integer.valueOf(Utils.getDateCurrent(new Date())));
		dso410001_send.setIReadCount(100);
		dso410001_send.setChartType(0);

		sendMessage(dso410001_send);
	}

	private void sendDSO410002() {
		// Weekly bars, with the same fields as the daily request.
		DSO410002_SEND dso410002_send = new DSO410002_SEND();
		dso410002_send.setClas("01");
		dso410002_send.setCode(sym);
		dso410002_send.setStartDate(0);
		dso410002_send.setEndDate(Integer.valueOf(Utils.getDateCurrent(new Date())));
		dso410002_send.setIReadCount(100);
		dso410002_send.setChartType(0);

		sendMessage(dso410002_send);
	}

	private void sendDSO410003() {
		// Monthly bars, with the same fields as the daily request.
		DSO410003_SEND dso410003_send = new DSO410003_SEND();
		dso410003_send.setClas("01");
		dso410003_send.setCode(sym);
		dso410003_send.setStartDate(0);
		dso410003_send.setEndDate(Integer.valueOf(Utils.getDateCurrent(new Date())));
		dso410003_send.setIReadCount(100);
		dso410003_send.setChartType(0);

		sendMessage(dso410003_send);
	}

	private void sendDSO301020() {
		// Tick page request without loadTick's list reset or empty-symbol check. refresh() uses it
		// right after resetting the list and flags itself.
		DSO301020_SEND send = new DSO301020_SEND();

		send.setSCode(sym);
		send.setIReadCount(mIReadCount);

		if (mNextTick != 0) {
			mNextTick = 0;
			send.setStatus(mStatusTick);
			send.setFunctionId(1);
		}

		this.sendMessage(send);
	}

	private void sendDSO302030() {
		// Daily page request dated today, with price type 0. A pending flag turns it into a
		// follow-up with the stored cursor and function id 1, and clears the flag.
		DSO302030_SEND send = new DSO302030_SEND();
		send.setStkCode(sym);
		send.setBaseDate(Utils.getDateCurrent(new Date()));
		send.setPriceType(0);
		send.setIreadCount(mIReadCount);

		if (mNextDaily != 0) {
			mNextDaily = 0;
			send.setStatus(mStatusDaily);
			send.setFunctionId(1);
		}

		this.sendMessage(send);
	}

	private void sendDSO302031() {
		// Weekly counterpart of the daily page request, with the same paging rules on its own flag
		// and cursor.
		DSO302031_SEND send = new DSO302031_SEND();
		send.setStkCode(sym);
		send.setBaseDate(Utils.getDateCurrent(new Date()));
		send.setPriceType(0);
		send.setIreadCount(mIReadCount);

		if (mNextWeekly != 0) {
			mNextWeekly = 0;
			send.setStatus(mStatusWeekly);
			send.setFunctionId(1);
		}
		
		this.sendMessage(send);
	}

	private void sendDSO320010() {
		// Foreign page request, the same as the tail of loadForeigners.
		DSO320010_SEND send = new DSO320010_SEND();
		send.setStkCode(sym);
		int d = Integer.valueOf(Utils.getDateCurrent(new Date()));
		send.setiDate(d);
		send.setIReadCount(mIReadCount);

		if (mNextForeigners == 1) {
			mNextForeigners = -1;
			send.setStatus(mStatusForeigners);
			
			send.setFunctionId(1);
		}

		this.sendMessage(send);
	}

	private void refresh() {
		// The counter wraps within 16 bits to fit the unsigned-word request key: after 65535 the
		// next value is 0.
		mReload = (mReload + 1) & 0xFFFF;

		// Switches the screen to mTabSelected. It colours the tab buttons, shows only that tab's
		// pane, resets that tab's paging state and sends its first request.
		switch (mTabSelected) {

		case BTN_BID_OFFER_SELECTED:
			btnBidOffer.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			btnChart.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnWeekly.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnForeigners.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnHighLow.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnNews.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));

			mLlBidOffer.setVisibility(View.VISIBLE);
			mLlChart.setVisibility(View.GONE);
			mLlTick.setVisibility(View.GONE);
			mLlDaily.setVisibility(View.GONE);
			mLlForeigners.setVisibility(View.GONE);
			mLlHighLow.setVisibility(View.GONE);
			mLlNews.setVisibility(View.GONE);

			// Clearing the snapshot makes real-time packets wait for the new quote reply.
			mDataBidOffer = null;
			sendDSO301010();
			break;

		case BTN_CHART_SELECTED:
			btnBidOffer.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			btnTick.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnWeekly.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnForeigners.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnHighLow.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnNews.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));

			mLlBidOffer.setVisibility(View.GONE);
			mLlChart.setVisibility(View.VISIBLE);
			mLlTick.setVisibility(View.GONE);
			mLlDaily.setVisibility(View.GONE);
			mLlForeigners.setVisibility(View.GONE);
			mLlHighLow.setVisibility(View.GONE);
			mLlNews.setVisibility(View.GONE);

			// chartData is cleared just before the check, so entering the chart tab always reloads
			// bars from the server.
			chartData = null;

			if (chartData == null || chartData.size() == 0) {
				loadChartDataFromServer();
			}
			break;

		case BTN_TICK_SELECTED:
			btnBidOffer.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			btnDaily.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnWeekly.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnForeigners.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnHighLow.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnNews.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));

			mLlBidOffer.setVisibility(View.GONE);
			mLlChart.setVisibility(View.GONE);
			mLlTick.setVisibility(View.VISIBLE);
			mLlDaily.setVisibility(View.GONE);
			mLlForeigners.setVisibility(View.GONE);
			mLlHighLow.setVisibility(View.GONE);
			mLlNews.setVisibility(View.GONE);

			// The tick adapter is kept, and the reply appends to the emptied list and notifies it.
			// A status of -1 and a flag of 0 make the first request plain.
			if (mDsoTick_LISTs != null) {
				mDsoTick_LISTs.clear();
			}

			mNextTick = 0;
			mStatusTick = -1;

			sendDSO301020();
			break;

		case BTN_DAILY_SELECTED:
			btnBidOffer.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			btnWeekly.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnForeigners.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnHighLow.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnNews.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));

			mLlBidOffer.setVisibility(View.GONE);
			mLlChart.setVisibility(View.GONE);
			mLlTick.setVisibility(View.GONE);
			mLlDaily.setVisibility(View.VISIBLE);
			mLlForeigners.setVisibility(View.GONE);
			mLlHighLow.setVisibility(View.GONE);
			mLlNews.setVisibility(View.GONE);

			// Dropping the daily adapter makes the first reply create one and set it on the shared
			// list view, replacing any weekly adapter there.
			mNextDaily = 0;
			mStatusDaily = "";

			if (mDsoDaily_LISTs != null) {
				mDsoDaily_LISTs.clear();
			}
			mAdapterDaily = null;

			sendDSO302030();
			break;

		case BTN_WEEKLY_SELECTED:
			btnBidOffer.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnWeekly.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			btnForeigners.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnHighLow.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnNews.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));

			mLlBidOffer.setVisibility(View.GONE);
			mLlChart.setVisibility(View.GONE);
			mLlTick.setVisibility(View.GONE);
			mLlDaily.setVisibility(View.VISIBLE);
			mLlForeigners.setVisibility(View.GONE);
			mLlHighLow.setVisibility(View.GONE);
			mLlNews.setVisibility(View.GONE);

			// Same reset for weekly, so switching between daily and weekly rebinds the shared list
			// view to a fresh adapter.
			mNextWeekly = 0;
			mStatusWeekly = "";

			if (mDsoWeekly_LISTs != null) {
				mDsoWeekly_LISTs.clear();
			}
			mAdapterWeekly = null;
			sendDSO302031();
			break;

		case BTN_FOREIGNERS_SELECTED:
			btnBidOffer.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnWeekly.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnForeigners.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			btnHighLow.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnNews.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));

			mLlBidOffer.setVisibility(View.GONE);
			mLlChart.setVisibility(View.GONE);
			mLlTick.setVisibility(View.GONE);
			mLlDaily.setVisibility(View.GONE);
			mLlForeigners.setVisibility(View.VISIBLE);
			mLlHighLow.setVisibility(View.GONE);
			mLlNews.setVisibility(View.GONE);

			// The foreign adapter is kept and is notified when the reply appends rows.
			mNextForeigners = 0;
			mStatusForeigners = "";

			if (mDsoForeigners_LISTs != null) {
				mDsoForeigners_LISTs.clear();
			}
			Log.i("refersh", "sendDSO320010");
			sendDSO320010();
			break;

		case BTN_HIGH_LOW_SELECTED:
			btnBidOffer.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnWeekly.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnForeigners.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnHighLow.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			btnNews.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));

			mLlBidOffer.setVisibility(View.GONE);
			mLlChart.setVisibility(View.GONE);
			mLlTick.setVisibility(View.GONE);
			mLlDaily.setVisibility(View.GONE);
			mLlForeigners.setVisibility(View.GONE);
			mLlHighLow.setVisibility(View.VISIBLE);
			mLlNews.setVisibility(View.GONE);

			// No request is sent: the grid shows the yearly highs and lows from the last quote
			// snapshot.
			if (mHLAdapter == null) {

				mHLAdapter = new CurrentPriceHighLowAdapter(this,
						mDataDSO301010_HL_YEAR);
				mGvHighLow.setAdapter(mHLAdapter);
			} else {
				mHLAdapter.setData(mDataDSO301010_HL_YEAR);
				mHLAdapter.notifyDataSetChanged();
			}

			break;

		case BTN_NEWS_SELECTED:
			btnBidOffer.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnChart.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnTick.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnDaily.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnWeekly.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnForeigners.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnHighLow.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnNews.setBackgroundColor(getResources().getColor(
					R.color.btn_press));

			mLlBidOffer.setVisibility(View.GONE);
			mLlChart.setVisibility(View.GONE);
			mLlTick.setVisibility(View.GONE);
			mLlDaily.setVisibility(View.GONE);
			mLlForeigners.setVisibility(View.GONE);
			mLlHighLow.setVisibility(View.GONE);
			// The news tab only shows its pane; nothing is loaded.
			mLlNews.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * Runs the repaint work posted by recivePacket and onClick on the looper of the thread that
	 * created the activity.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_BID_OFFER:
				// Copies the snapshot's levels and yearly highs/lows into the fields the high/low
				// tab uses, then fills the header and the level grid. A null snapshot skips all of
				// that.
				if (mDataBidOffer != null) {
					mDataDSO301010_B_LOOP = mDataBidOffer.cPrice;
					mDataDSO301010_HL_YEAR = mDataBidOffer.hlVal;

					marketName.setText(mDataBidOffer.mktnm);
					stockName.setText(mDataBidOffer.sCode);
					lastPriceStock.setText(Integer
							.toString(mDataBidOffer.last.getValue()));
					priceChange.setText(Integer.toString(mDataBidOffer.change
							.getValue()));
					percentPrice.setText(Utils
							.formatPriceRate(mDataBidOffer.rate));

					stockNameDetail.setText(mDataBidOffer.sName);
					volume.setText(mDataBidOffer.volume);
					preVolume.setText(mDataBidOffer.ptvolume);
					ceiling.setText(Integer.toString(mDataBidOffer.ceiling
							.getValue()));
					floor.setText(Integer.toString(mDataBidOffer.floor
							.getValue()));

					// The change index picks the colour for the last-price text and for the change
					// and rate backgrounds.
					int color = Utils.getBidOfferColor(mDataBidOffer.change
							.getIndex());
					lastPriceStock.setTextColor(getResources().getColor(color));
					priceChange.setBackgroundColor(getResources().getColor(
							color));
					percentPrice.setBackgroundColor(getResources().getColor(
							color));

					tvLine1Col1.setText(Integer
							.toString(mDataBidOffer.open.getValue()));
					tvLine2Col1.setText(Integer
							.toString(mDataBidOffer.high.getValue()));
					tvLine3Col1.setText(Integer
							.toString(mDataBidOffer.low.getValue()));

					// Prices at the ceiling or floor take the ceiling/floor color
					if (mDataBidOffer.open.getValue() == mDataBidOffer.ceiling.getValue()) {
						// Ceiling is tested first, so if ceiling and floor were equal the ceiling
						// colour would win.
						tvLine1Col1.setTextColor(getResources().getColor(
								Utils.getBidOfferColor(mDataBidOffer.ceiling.getIndex())));
					} else if (mDataBidOffer.open.getValue() == mDataBidOffer.floor.getValue()) {
						tvLine1Col1.setTextColor(getResources().getColor(
								Utils.getBidOfferColor(mDataBidOffer.floor.getIndex())));
					} else {
						tvLine1Col1.setTextColor(getResources().getColor(
								Utils.getBidOfferColor(mDataBidOffer.open.getIndex())));
					}
					if (mDataBidOffer.high.getValue() == mDataBidOffer.ceiling.getValue()) {
						tvLine2Col1.setTextColor(getResources().getColor(
								Utils.getBidOfferColor(mDataBidOffer.ceiling.getIndex())));
					} else if (mDataBidOffer.high.getValue() == mDataBidOffer.floor.getValue()) {
						tvLine2Col1.setTextColor(getResources().getColor(
								Utils.getBidOfferColor(mDataBidOffer.floor.getIndex())));
					} else {
						tvLine2Col1.setTextColor(getResources().getColor(
								Utils.getBidOfferColor(mDataBidOffer.high.getIndex())));
					}
					if (mDataBidOffer.low.getValue() == mDataBidOffer.ceiling.getValue()) {
						tvLine3Col1.setTextColor(getResources().getColor(
								Utils.getBidOfferColor(mDataBidOffer.ceiling.getIndex())));
					} else if (mDataBidOffer.low.getValue() == mDataBidOffer.floor.getValue()) {
						tvLine3Col1.setTextColor(getResources().getColor(
								Utils.getBidOfferColor(mDataBidOffer.floor.getIndex())));
					} else {
						tvLine3Col1.setTextColor(getResources().getColor(
								Utils.getBidOfferColor(mDataBidOffer.low.getIndex())));
					}

					// The reference price is recovered as last minus change. Last 25000 with
					// change 500 gives 24500; with change -300 it gives 25300.
					int reference = mDataBidOffer.last.getValue()
							- mDataBidOffer.change.getValue();
					tvLine4Col3.setText(Utils.formatPriceRate(mDataBidOffer.rate));
					tvLine5Col3.setText(mDataBidOffer.value);
					tvLine6Col3.setText(Integer.toString(reference));
					tvVolumeCol0.setText(mDataBidOffer.accumbidvol);
					tvVolumeCol2.setText(mDataBidOffer.accumoffervol);
					tvOrdersCol0.setText(mDataBidOffer.accumbidcnt);
					tvOrdersCol2.setText(mDataBidOffer.accumoffercnt);

					// "P": opening auction, "A": closing auction
					String auctionLabel = "";
					boolean isAuction;
					// Any code other than "P" or "A" means no auction and an empty label.
					if (mDataBidOffer.controlcode.equals("P")) {
						auctionLabel = "ATO";
						isAuction = true;
					} else if (!mDataBidOffer.controlcode.equals("A")) {
						isAuction = false;
					} else {
						auctionLabel = "ATC";
						isAuction = true;
					}

					// Level 0 fills the row 3 offer and the row 4 bid, next to each other in the
					// middle. Level 1 fills rows 2 and 5, and level 2 fills rows 1 and 6. A level
					// missing from the reply leaves its cells with their earlier text.
					if (mDataBidOffer.cPrice.size() >= 1) {
						tvLine3Col2.setText(Integer.toString(mDataBidOffer.cPrice
								.get(0).offer.getValue()));
						int offerValue = mDataBidOffer.cPrice.get(0).offer.getValue();
						if (offerValue == mDataBidOffer.ceiling.getValue()) {
							tvLine3Col2.setTextColor(getResources().getColor(
									Utils.getBidOfferColor(mDataBidOffer.ceiling.getIndex())));
						} else if (offerValue == mDataBidOffer.floor.getValue()) {
							tvLine3Col2.setTextColor(getResources().getColor(
									Utils.getBidOfferColor(mDataBidOffer.floor.getIndex())));
						} else {
							tvLine3Col2.setTextColor(getResources().getColor(
									Utils.getBidOfferColor(mDataBidOffer.cPrice.get(0).offer.getIndex())));
						}
						tvLine4Col1.setText(Integer.toString(mDataBidOffer.cPrice
								.get(0).bid.getValue()));
						int bidValue = mDataBidOffer.cPrice.get(0).bid.getValue();
						if (bidValue == mDataBidOffer.ceiling.getValue()) {
							tvLine4Col1.setTextColor(getResources().getColor(
									Utils.getBidOfferColor(mDataBidOffer.ceiling.getIndex())));
						} else if (bidValue == mDataBidOffer.floor.getValue()) {
							tvLine4Col1.setTextColor(getResources().getColor(
									Utils.getBidOfferColor(mDataBidOffer.floor.getIndex())));
						} else {
							tvLine4Col1.setTextColor(getResources().getColor(
									Utils.getBidOfferColor(mDataBidOffer.cPrice.get(0).bid.getIndex())));
						}
						tvLine3Col3.setText(Integer.toString(mDataBidOffer.cPrice.get(0).oVol));
						tvLine4Col0.setText(Integer.toString(mDataBidOffer.cPrice.get(0).bVol));

						// In an auction, a level priced 0 that has volume shows the label instead
						// of the price. For example, control code "P" with offer 0 and offer
						// volume 1200 shows "ATO" in white.
						if (isAuction) {
							TINT offer = mDataBidOffer.cPrice.get(0).offer;
							TINT bid = mDataBidOffer.cPrice.get(0).bid;
							int oVol = mDataBidOffer.cPrice.get(0).oVol;
							int bVol = mDataBidOffer.cPrice.get(0).bVol;
							if (offer.getValue() == 0 && oVol > 0) {
								tvLine3Col2.setText(auctionLabel);
								tvLine3Col2.setTextColor(getResources().getColor(
										R.color.white));
							}
							if (bid.getValue() == 0 && bVol > 0) {
								tvLine4Col1.setText(auctionLabel);
								tvLine4Col1.setTextColor(getResources().getColor(
										R.color.white));
							}
						}

						// The cell whose price equals the last price gets the boxed border, and
						// the other price cells are set transparent. Levels are checked in the
						// order 0, 1, 2, so a later match replaces an earlier box.
						if (mDataBidOffer.cPrice.get(0).offer.getValue() == mDataBidOffer.last.getValue()) {
							tvLine2Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine3Col2.setBackgroundResource(R.drawable.border_line_box);
							tvLine4Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine5Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine6Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
						}
						if (mDataBidOffer.cPrice.get(0).bid.getValue() == mDataBidOffer.last.getValue()) {
							tvLine2Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine3Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine4Col1.setBackgroundResource(R.drawable.border_line_box);
							tvLine5Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine6Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
						}
					}

					if (mDataBidOffer.cPrice.size() >= 2) {
						tvLine2Col2.setText(Integer.toString(mDataBidOffer.cPrice
								.get(1).offer.getValue()));
						int offerValue = mDataBidOffer.cPrice.get(1).offer.getValue();
						if (offerValue == mDataBidOffer.ceiling.getValue()) {
							tvLine2Col2.setTextColor(getResources().getColor(
									Utils.getBidOfferColor(mDataBidOffer.ceiling.getIndex())));
						} else if (offerValue == mDataBidOffer.floor.getValue()) {
							tvLine2Col2.setTextColor(getResources().getColor(
									Utils.getBidOfferColor(mDataBidOffer.floor.getIndex())));
						} else {
							tvLine2Col2.setTextColor(getResources().getColor(
									Utils.getBidOfferColor(mDataBidOffer.cPrice.get(1).offer.getIndex())));
						}
						tvLine5Col1.setText(Integer.toString(mDataBidOffer.cPrice
								.get(1).bid.getValue()));
						int bidValue = mDataBidOffer.cPrice.get(1).bid.getValue();
						if (bidValue == mDataBidOffer.ceiling.getValue()) {
							tvLine5Col1.setTextColor(getResources().getColor(
									Utils.getBidOfferColor(mDataBidOffer.ceiling.getIndex())));
						} else if (bidValue == mDataBidOffer.floor.getValue()) {
							tvLine5Col1.setTextColor(getResources().getColor(
									Utils.getBidOfferColor(mDataBidOffer.floor.getIndex())));
						} else {
							tvLine5Col1.setTextColor(getResources().getColor(
									Utils.getBidOfferColor(mDataBidOffer.cPrice.get(1).bid.getIndex())));
						}
						tvLine2Col3.setText(Integer.toString(mDataBidOffer.cPrice.get(1).oVol));
						tvLine5Col0.setText(Integer.toString(mDataBidOffer.cPrice.get(1).bVol));

						if (mDataBidOffer.cPrice.get(1).offer.getValue() == mDataBidOffer.last.getValue()) {
							tvLine2Col2.setBackgroundResource(R.drawable.border_line_box);
							tvLine3Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine4Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine5Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine6Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
						}
						if (mDataBidOffer.cPrice.get(1).bid.getValue() == mDataBidOffer.last.getValue()) {
							tvLine2Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine3Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine4Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine5Col1.setBackgroundResource(R.drawable.border_line_box);
							tvLine6Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
						}
					}

					if (mDataBidOffer.cPrice.size() >= 3) {
						tvLine1Col2.setText(Integer.toString(mDataBidOffer.cPrice
								.get(2).offer.getValue()));
						int offerValue = mDataBidOffer.cPrice.get(2).offer.getValue();
						if (offerValue == mDataBidOffer.ceiling.getValue()) {
							tvLine1Col2.setTextColor(getResources().getColor(
									Utils.getBidOfferColor(mDataBidOffer.ceiling.getIndex())));
						} else if (offerValue == mDataBidOffer.floor.getValue()) {
							tvLine1Col2.setTextColor(getResources().getColor(
									Utils.getBidOfferColor(mDataBidOffer.floor.getIndex())));
						} else {
							tvLine1Col2.setTextColor(getResources().getColor(
									Utils.getBidOfferColor(mDataBidOffer.cPrice.get(2).offer.getIndex())));
						}
						tvLine6Col1.setText(Integer.toString(mDataBidOffer.cPrice
								.get(2).bid.getValue()));
						int bidValue = mDataBidOffer.cPrice.get(2).bid.getValue();
						if (bidValue == mDataBidOffer.ceiling.getValue()) {
							tvLine6Col1.setTextColor(getResources().getColor(
									Utils.getBidOfferColor(mDataBidOffer.ceiling.getIndex())));
						} else if (bidValue == mDataBidOffer.floor.getValue()) {
							tvLine6Col1.setTextColor(getResources().getColor(
									Utils.getBidOfferColor(mDataBidOffer.floor.getIndex())));
						} else {
							tvLine6Col1.setTextColor(getResources().getColor(
									Utils.getBidOfferColor(mDataBidOffer.cPrice.get(2).bid.getIndex())));
						}
						tvLine1Col3.setText(Integer.toString(mDataBidOffer.cPrice.get(2).oVol));
						tvLine6Col0.setText(Integer.toString(mDataBidOffer.cPrice.get(2).bVol));

						if (mDataBidOffer.cPrice.get(2).offer.getValue() == mDataBidOffer.last.getValue()) {
							tvLine1Col2.setBackgroundResource(R.drawable.border_line_box);
							tvLine2Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine3Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine4Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine5Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine6Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
						}
						if (mDataBidOffer.cPrice.get(2).bid.getValue() == mDataBidOffer.last.getValue()) {
							tvLine2Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine3Col2.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine4Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine5Col1.setBackgroundColor(getResources().getColor(R.color.transparent));
							tvLine6Col1.setBackgroundResource(R.drawable.border_line_box);
						}
					}

					// In an auction, the projected open price, coloured by its own index, is shown
					// in place of lnRow2Col3.
					if (isAuction) {
						lnEstimated.setVisibility(View.VISIBLE);
						lnRow2Col3.setVisibility(View.GONE);
						tvEstimated.setText(Integer.toString(mDataBidOffer.projectopen
								.getValue()));
						tvEstimated.setTextColor(getResources().getColor(
								Utils.getBidOfferColor(mDataBidOffer.projectopen.getIndex())));
					} else {
						lnEstimated.setVisibility(View.GONE);
						lnRow2Col3.setVisibility(View.VISIBLE);
					}
				}
				// When a snapshot arrives while another tab is open, that tab is reloaded here.
				// This is how onResume's loadPrices call reaches the non-quote tabs. AUTO12
				// updates, posted with arg1 set to 1, only repaint.
				if (mTabSelected != BTN_BID_OFFER_SELECTED && msg.arg1 == 0) {
					refresh();
				}
				break;

			case SHOW_CHART:
				break;

			case SHOW_STICK:
				// Binds the tick list to a new adapter, or notifies the existing one.
				if (mTickAdapter == null) {
					mTickAdapter = new StockCurrentPriceTickAdapter(
							getApplicationContext(), mDsoTick_LISTs);
					mLvTick.setAdapter(mTickAdapter);
				} else {
					mTickAdapter.setData(mDsoTick_LISTs);
					mTickAdapter.notifyDataSetChanged();
				}
				break;

			case SHOW_DATE:
				break;

			case SETUP_CHART_STATE:
				// Button backgrounds follow the MA and band flags.
				if (showMA) {
					buttonM.setBackgroundColor(getResources().getColor(
							R.color.btn_press));
				} else {
					buttonM.setBackgroundColor(getResources().getColor(
							R.color.btn_ready));
				}
				if (showBB) {
					buttonB.setBackgroundColor(getResources().getColor(
							R.color.btn_press));
				} else {
					buttonB.setBackgroundColor(getResources().getColor(
							R.color.btn_ready));
				}
				break;

			case LOAD_CHART_DATA:
				// An empty or missing bar list draws nothing and keeps the previous chart.
				if (chartData != null && chartData.size() > 0) {
					responseWithPacket();
				}
				break;

			case REFRESH_DATA:
				// Repaints the header from the snapshot, which must be non-null here, then reloads
				// the open tab.
				mDataDSO301010_B_LOOP = mDataBidOffer.cPrice;
				mDataDSO301010_HL_YEAR = mDataBidOffer.hlVal;

				marketName.setText(mDataBidOffer.mktnm);
				stockName.setText(mDataBidOffer.sCode);
				lastPriceStock.setText(Integer
						.toString(mDataBidOffer.last.getValue()));
				priceChange.setText(Integer.toString(mDataBidOffer.change
						.getValue()));
				percentPrice.setText(Utils
						.formatPriceRate(mDataBidOffer.rate));

				stockNameDetail.setText(mDataBidOffer.sName);
				volume.setText(mDataBidOffer.volume);
				preVolume.setText(mDataBidOffer.ptvolume);
				ceiling.setText(Integer.toString(mDataBidOffer.ceiling
						.getValue()));
				floor.setText(Integer.toString(mDataBidOffer.floor
						.getValue()));

				int refreshColor = Utils.getBidOfferColor(mDataBidOffer.change
						.getIndex());
				lastPriceStock.setTextColor(getResources().getColor(refreshColor));
				priceChange.setBackgroundColor(getResources().getColor(
						refreshColor));
				percentPrice.setBackgroundColor(getResources().getColor(
						refreshColor));

				tvLine1Col1.setText(Integer
						.toString(mDataBidOffer.open.getValue()));
				tvLine2Col1.setText(Integer
						.toString(mDataBidOffer.high.getValue()));
				tvLine3Col1.setText(Integer
						.toString(mDataBidOffer.low.getValue()));

				switch (mTabSelected) {
				case BTN_CHART_SELECTED:
					// The chart always reloads, because chartData is cleared first.
					chartData = null;
					if ((chartData == null) || (chartData.size() == 0)) {
						loadChartDataFromServer();
					}
					break;
				case BTN_BID_OFFER_SELECTED:
					// The bid/offer tab repaints through the same message a quote reply posts.
					mHandler.sendEmptyMessage(SHOW_BID_OFFER);
					break;
				case BTN_TICK_SELECTED:
					// With the flag at 0, loadTick treats this as a reload: it empties the list,
					// drops the adapter and asks for the first page.
					mNextTick = 0;
					mStatusTick = 0;
					loadTick();
					break;
				case BTN_DAILY_SELECTED:
				case BTN_WEEKLY_SELECTED:
					// Daily and weekly only reset their cursors and drop their lists; no request
					// goes out. The next reply recreates the list, because recivePacket allocates
					// one when it is null.
					mNextDaily = 0;
					mNextWeekly = 0;

					mDso30200x_LISTs = null;
					mDsoDaily_LISTs = null;
					mDsoWeekly_LISTs = null;
					mStatusDaily = "";
					mStatusWeekly = "";
					break;
				case BTN_FOREIGNERS_SELECTED:
					// With the flag at 0, loadForeigners empties the list and requests the first
					// page.
					mNextForeigners = 0;
					loadForeigners();
					break;
				case BTN_HIGH_LOW_SELECTED:
					// A fresh adapter is built over the newly copied yearly highs and lows.
					mHLAdapter = new CurrentPriceHighLowAdapter(
							StockCurrentPriceActivity.this, mDataDSO301010_HL_YEAR);

					mGvHighLow.setAdapter(mHLAdapter);
					break;
				case BTN_NEWS_SELECTED:
					break;

				default:
					break;
				}
				break;

			default:
				break;
			}
			// Returning false lets Handler also run its own handleMessage after this callback.
			return false;
		}
	});

	@Override
	protected void sendMessage(JPacket packet) {
		// Every outgoing packet, quotes and charts included, carries mReload as an unsigned 16-bit
		// request key before the base class sends it.
		packet.header.requestKey.setJNSNumberWith(mReload, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		super.sendMessage(packet);
	}

	@Override
	protected void recivePacket(JPacket pk) {
		// Lets the base class see every packet first, then handles the ones this screen asks for.
		// Packets are matched by exact class, so a subclass packet would fall through every
		// branch.
		super.recivePacket(pk);
		// Only tick, foreign, daily and weekly replies are checked against the key. For example,
		// leaving Daily while its request with key 7 is in flight makes refresh() move mReload to
		// 8, and the late daily page is not appended to the new tab's list. Quote and chart
		// replies are always used.
		if ((pk instanceof DSO301020_RECV || pk instanceof DSO320010_RECV || pk instanceof DSO302030_RECV
				|| pk instanceof DSO302031_RECV) && (Integer) pk.header.requestKey.getValue() != mReload) {
			return;
		}
		if (pk.getClass().equals(DSO301010_RECV.class)) {

			// The quote reply posts SHOW_BID_OFFER with arg1 0, so the handler also reloads a
			// non-quote tab. It then subscribes sym to both real-time feeds.
			mDataBidOffer = (DSO301010_RECV) pk;
			mHandler.sendEmptyMessage(0);
			addAutoItem11(sym);
			addAutoItem12(sym);
			registerAuto11();
			registerAuto12();
		} else if (pk.getClass().equals(DSO410001_RECV.class)) {
			// Each period's bar reply replaces chartData and asks the handler to draw.
			chartData = ((DSO410001_RECV) pk).dataList;
			mHandler.sendEmptyMessage(LOAD_CHART_DATA);
		} else if (pk.getClass().equals(DSO410002_RECV.class)) {
			chartData = ((DSO410002_RECV) pk).dataList;
			mHandler.sendEmptyMessage(LOAD_CHART_DATA);
		} else if (pk.getClass().equals(DSO410003_RECV.class)) {
			chartData = ((DSO410003_RECV) pk).dataList;
			mHandler.sendEmptyMessage(LOAD_CHART_DATA);
		} else if (pk.getClass().equals(DSO301020_RECV.class)) {

			DSO301020_RECV dso = (DSO301020_RECV) pk;

			ArrayList<DSO301020_LIST> tick = dso.getDSO301002_LIST();

			// Rows and cursors are taken only from a non-empty page. An empty page leaves
			// mNextTick at the 0 the send set, which ends paging.
			if (mDsoTick_LISTs != null) {
				if (tick != null && tick.size() > 0) {
					mDsoTick_LISTs.addAll(tick);
					mNextTick = dso.getNext();
					mStatusTick = dso.getStatus();
				}
			}

			// The adapter is made on the first reply and only notified afterwards, since it wraps
			// the same list object.
			if (mTickAdapter == null) {
				mTickAdapter = new StockCurrentPriceTickAdapter(
						getApplicationContext(), mDsoTick_LISTs);
				mLvTick.setAdapter(mTickAdapter);
			} else {
				mTickAdapter.notifyDataSetChanged();
			}

		} else if (pk.getClass().equals(DSO320010_RECV.class)) {

			DSO320010_RECV dso = (DSO320010_RECV) pk;

			ArrayList<DSO320010_LIST> foreigners = dso.getDSO320010_LIST();

			// Same rules for foreign rows. After an empty page the flag stays at 0 or -1, and
			// onScroll needs 1.
			if (mDsoForeigners_LISTs != null) {
				if (foreigners != null && foreigners.size() > 0) {
					mDsoForeigners_LISTs.addAll(foreigners);
					mNextForeigners = dso.getNext();
					mStatusForeigners = dso.getStatus();
				}
			}

			if (mForeignersAdapter == null) {
				mForeignersAdapter = new StockCurrentPriceForeignersAdapter(
						getApplicationContext(), mDsoForeigners_LISTs);
				mLvForeigners.setAdapter(mForeignersAdapter);
			} else {
				mForeignersAdapter.notifyDataSetChanged();
			}
		} else if (pk.getClass().equals(DSO302030_RECV.class)) {

			DSO302030_RECV dso = (DSO302030_RECV) pk;

			// Empty daily pages change nothing. The list is recreated if REFRESH_DATA has nulled
			// it. The cursor is stored only when next is nonzero, so a final page leaves
			// mNextDaily at 0.
			ArrayList<DSO302030_LIST> daily = dso.listDSO302030;
			if (daily != null && daily.size() > 0) {

				if (mDsoDaily_LISTs == null) {
					mDsoDaily_LISTs = new ArrayList<DSO302030_LIST>();
				}
				mDsoDaily_LISTs.addAll(daily);
				
				if (mAdapterDaily == null) {
					mAdapterDaily = new StockCurrentPriceDailyAdapter(
							getApplicationContext(), mDsoDaily_LISTs);
					mLvDso3020001.setAdapter(mAdapterDaily);
				} else {
					// The adapter is handed the list again because REFRESH_DATA may have replaced
					// the list object.
					mAdapterDaily.setData(mDsoDaily_LISTs);
					mAdapterDaily.notifyDataSetChanged();
				}

				if (dso.next != 0) {

					mNextDaily = dso.next;
					mStatusDaily = dso.status;
				}

			}
		} else if (pk.getClass().equals(DSO302031_RECV.class)) {
			// Weekly replies follow the same rules, on the weekly list and adapter.
			DSO302031_RECV dso = (DSO302031_RECV) pk;

			ArrayList<DSO302031_LIST> weekly = dso.listDSO302031;
			if (weekly != null && (weekly.size() > 0)) {
				
				if (mDsoWeekly_LISTs == null) {
					mDsoWeekly_LISTs = new ArrayList<DSO302031_LIST>();
				}
				mDsoWeekly_LISTs.addAll(weekly);
				
				if (mAdapterWeekly == null) {

					mAdapterWeekly = new StockCurrentPriceWeeklyAdapter(
							getApplicationContext(), mDsoWeekly_LISTs);
					mLvDso3020001.setAdapter(mAdapterWeekly);
				} else {
					mAdapterWeekly.setData(mDsoWeekly_LISTs);
					mAdapterWeekly.notifyDataSetChanged();
				}

				if (dso.next != 0) {

					mNextWeekly = dso.next;
					mStatusWeekly = dso.status;
				}

			}

		} else if (pk.getClass().equals(AUTO11.class)) {

			// Real-time trade. It is ignored until a quote snapshot exists, and applied only when
			// its code matches the snapshot's code, ignoring case and surrounding spaces.
			if (mDataBidOffer != null) {
                AUTO11 a11 = (AUTO11) pk;
				
                if(a11.ShortCode.trim().equalsIgnoreCase(mDataBidOffer.sCode.trim()))
				switch (mTabSelected) {
                
				case BTN_BID_OFFER_SELECTED:
					// On the quote tab, the trade is merged only when the codes also match
					// exactly. It is then repainted with arg1 0, which causes no reload because
					// the quote tab is the one selected.
					if (mDataBidOffer.sCode.equals(a11.ShortCode)) {
						mDataBidOffer = mDataBidOffer.mergeFromAuto(a11);
						mHandler.sendEmptyMessage(0);
					}
					break;

				case BTN_TICK_SELECTED:
					// On the tick tab, the merged trade becomes the new first row, keeping the
					// list newest first. Other tabs ignore AUTO11.
					DSO301020_LIST tick = new DSO301020_LIST();
					tick.mergeFromAuto(a11);
					mDsoTick_LISTs.add(0, tick);
					if (mTickAdapter == null) {
						mTickAdapter = new StockCurrentPriceTickAdapter(
								getApplicationContext(), mDsoTick_LISTs);
						mLvTick.setAdapter(mTickAdapter);
					} else {
						mTickAdapter.setData(mDsoTick_LISTs);
						mTickAdapter.notifyDataSetChanged();
					}
					break;

				default:
					break;
				}
			}
		} else if (pk.getClass().equals(AUTO12.class))

		{
			if (mDataBidOffer != null) {
				AUTO12 a12 = (AUTO12) pk;
				// AUTO12 is merged whatever tab is selected. The repaint path leaves a
				// non-quote tab as it is.
				if (mDataBidOffer.sCode.equals(a12.ShortCode)) {
					// Unlike AUTO11, the code must match exactly, with no trimming or case
					// folding.
					mDataBidOffer = mDataBidOffer.mergeFromAuto(a12);
					mHandler.sendMessage(mHandler.obtainMessage(SHOW_BID_OFFER, 1, 0));
				}
			}

		}

	}

	@Override
	protected void onPause() {
		// Drops both real-time subscriptions and their items when leaving. On return, onResume's
		// request leads to a new quote reply, which subscribes again.
		super.onPause();
		removeAuto11();
		clearAutoItem11();
		removeAuto12();
		clearAutoItem12();
	}

	private void showDialogAction() {
		// Shows the action list from R.array.action_current_price in a dialog on the parent
		// activity. Positions 1 to 5 do what the search, buy, sell, correct and information
		// buttons do, and position 0 only closes the dialog. The dialog is dismissed after any
		// item. An exception while building it is caught, and then no dialog appears.
		try {
			ArrayList<String> dataList = new ArrayList<String>(Arrays.asList(
					getResources().getStringArray(R.array.action_current_price)));

			final Dialog dialog = new Dialog(getParent());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup);

			ListView listView = (ListView) dialog.findViewById(R.id.dialoglist);
			listView.setAdapter(new PopupAdapter(getApplicationContext(),
					dataList));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					switch (position) {

					case 0:
						break;

					case 1:
						showSearchStockView();
						break;

					// Same routing as the buy button: order tab 0, with sym as the code extra.
					case 2: // Buy
						
						Intent inBuy = new Intent(mContext,
								TradeOrderActivity.class);
						inBuy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						inBuy.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 0);
						inBuy.putExtra("current price code", sym);
						MainActivity.switchTab(2);// tab main trade
						TabGroupActivity tabGr = MainTradeActivity.getInstant();
						if (tabGr != null) {

							MainTradeActivity.getInstant().initActivities(3);
							tabGr.startChildActivity(TradeOrderActivity.class
									.getSimpleName(), inBuy);
						}

						linearAction.setVisibility(View.GONE);
						break;

					// Same routing as the sell button, with order tab 1.
					case 3: // Sell
						
						Intent inSell = new Intent(mContext,
								TradeOrderActivity.class);
						inSell.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						inSell.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 1);
						inSell.putExtra("current price code", sym);
						MainActivity.switchTab(2);// tab main trade
						TabGroupActivity tabGr2 = MainTradeActivity.getInstant();
						if (tabGr2 != null) {

							MainTradeActivity.getInstant().initActivities(3);
							tabGr2.startChildActivity(TradeOrderActivity.class
									.getSimpleName(), inSell);
						}

						linearAction.setVisibility(View.GONE);
						break;

					// Same routing as the correct button, with order tab 2.
					case 4:
						
						Intent inCorrect = new Intent(mContext,
								TradeOrderActivity.class);
						inCorrect.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						inCorrect.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 2);
						inCorrect.putExtra("current price code", sym);
						MainActivity.switchTab(2);// tab main trade
						TabGroupActivity tabGr3 = MainTradeActivity.getInstant();
						if (tabGr3 != null) {

							MainTradeActivity.getInstant().initActivities(3);
							tabGr3.startChildActivity(TradeOrderActivity.class
									.getSimpleName(), inCorrect);
						}

						linearAction.setVisibility(View.GONE);
						break;

					// Opens the information screen in this activity's tab group, like the
					// information button.
					case 5:
						
						Intent inInfor = new Intent(mContext,
								StockInfomationViewActivity.class);
						inInfor.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						inInfor.putExtra("EX_MARKET_INFO_DETAIL_CODE",
								sym);

						((TabGroupActivity) getParent()).startChildActivity(
								"StockInfomationViewActivity", inInfor);
						linearAction.setVisibility(View.GONE);
						break;
						
					default:
						break;
					}
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
		}
	}
}
