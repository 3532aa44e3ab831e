/*
 * Shows a trading account in six tabs: balance, stock balance with profit, order history, margin
 * amounts, rights and margin history. Every tab change goes through refresh, which highlights one
 * button, shows one layout, clears that tab's earlier rows and sends its query; each send method
 * builds a packet from the selected Account and posts the reply to recivePacket on the main
 * thread. recivePacket picks a process method by the service number in the reply's packet name,
 * stores the decoded response in a field, then fills views or appends rows to a list and adapter.
 * The stored responses double as paging state: balance pages chain automatically, while
 * order-history and rights pages are requested from onScroll. Rows in the balance, stock balance
 * and order-history lists open the order screen in the trade tab.
 */
package com.lorvidor.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.AccountViewBalanceAdapter;
import com.lorvidor.Adapter.AccountViewMarginHistoryAdapter;
import com.lorvidor.Adapter.AccountViewOrderHistoryAdapter;
import com.lorvidor.Adapter.AccountViewRightsAdapter;
import com.lorvidor.Adapter.AccountViewStockBalanceAdapter;
import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Protocol.DSO.DSO601010_LIST;
import com.lorvidor.Protocol.DSO.DSO601010_RECV;
import com.lorvidor.Protocol.DSO.DSO601010_SEND;
import com.lorvidor.Protocol.DSO.DSO601030_LIST;
import com.lorvidor.Protocol.DSO.DSO601030_RECV;
import com.lorvidor.Protocol.DSO.DSO601030_SEND;
import com.lorvidor.Protocol.DSO.DSO601040_RECV;
import com.lorvidor.Protocol.DSO.DSO601040_SEND;
import com.lorvidor.Protocol.DSO.DSO601050_LIST;
import com.lorvidor.Protocol.DSO.DSO601050_RECV;
import com.lorvidor.Protocol.DSO.DSO601050_SEND;
import com.lorvidor.Protocol.DSO.DSO610020_RECV;
import com.lorvidor.Protocol.DSO.DSO610020_SEND;
import com.lorvidor.Protocol.DSO.DSO620010_LIST;
import com.lorvidor.Protocol.DSO.DSO620010_RECV;
import com.lorvidor.Protocol.DSO.DSO620010_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.lorvidor.customdata.Account;
import com.lorvidor.customview.MyDatePickerDialog;
import com.ibs.mts.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 계좌조회 Activity
 */
public class AccountViewActivity extends LorviDorActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	/**
	 * Created lazily by showProgressDialog and reused on later calls; dismissProgressDialog hides
	 * it only while it is showing, and processDSO601030_RECV is the caller that dismisses it.
	 */
	private Dialog								mProgress;

	/**
	 * Set to the activity itself in onCreate; the popup handlers in onClick read their option
	 * strings through it and return early while it is null.
	 */
	private Context								mContext;
	/** 선택된 탭 */
	private int									mTabSelected			= -1;
	/**
	 * Tab indices held in mTabSelected. Because they are final fields with constant initializers
	 * they are constant variables, which is what lets refresh and onScroll use them as case
	 * labels. Any other value, such as the initial -1, reaches the default case of refresh and
	 * becomes the balance tab.
	 */
	private final int							mTabBalanceSelected 	= 0;
	private final int							mTabStockBalanceSelected= 1;
	private final int							mTabOrderHistorySelected= 2;
	private final int							mTabMarginSelected 		= 3;
	private final int							mTabRightSelected 		= 4;
	private final int							mTabMarginHisSelected	= 5;

	private ListView							mLvBalance;
	private ListView							mLvStockBalance;
	private ListView							mLvOrderHistory;
	private ListView							mLvRights;
	private ListView 							mLvMarginHistory;

	/**
	 * Balance and stock balance both collect rows of the same response type in separate lists. The
	 * row click handlers index these lists by list position, so they have to hold the same rows,
	 * in the same order, as the adapters display.
	 */
	private ArrayList<DSO601030_LIST>			mDso601030BalanceList;         //잔고
	private ArrayList<DSO601030_LIST>			mDso601030StockBalanceList;    //예탁종목/실시간손익
	private ArrayList<DSO601010_LIST>			mDso601010OrderHistoryList;    //주문체결
	private ArrayList<DSO620010_LIST>			mDso620010RightList;		//권리
	/**
	 * Unlike the other four lists this one is not created in initView; processDSO601050_RECV
	 * creates it on the first response, and clearMarginHistoryResult checks it for null before
	 * clearing.
	 */
	private ArrayList<DSO601050_LIST>			mDso601050MarginHistoryList;

	/** 타이틀 */
	private TextView							mTvTitle;
	//계좌메뉴팝업
	private TextView							mTvAccount;
	private Button 								mBtnBalance;
	private Button								mBtnStockBalance;
	private Button 								mBtnOrderHistory;
	private Button 								mBtnMargin;
	private Button								mBtnRights;
	private Button								mBtnMarginHistory;

	private LinearLayout						mLlBalance;
	private LinearLayout						mLlStockBalance;
	private LinearLayout						mLlOrderHistory;
	private LinearLayout						mLlMargin;
	private LinearLayout						mLlRights;
	private LinearLayout 						mLlMarginHistory;
	//잔고
	private TextView        					mTvDepositT1;           //T+1예수금

	private TextView        					mTvDepositT2;           //T+2예수금
	private TextView        					mTvDepositT3;   		//T+3예수금

	private TextView        					mTvDeposit; 	        //예수금

	private TextView        					mTvAcquistionValue; 	//매수금액

	private TextView        					mTvEstimatedDeposit;    //추정예수금

	private TextView        					mTvEstimatedValue;  	//추정평가

	private TextView        					mTvEvaluateProfit;  	//평가손익

	private TextView        					mTvEarningRate; 		//수익률

	private TextView        					mTvNetAssetValue;   	//순자산

	private TextView        					mTvSellAmtTotal;        //매도정산금총합계
	//예탁자산/실현손익
	private TextView        					mTvTotalEvaluatedProfit;				//총평가손익
	private TextView        					mTvEstimatedDepositStock;    //추정예수금
	//주문체결
	private TextView        					mTvOrderHistoryType1;   //매도매수타입

	private TextView        					mTvOrderHistoryType2;   //체결미체결 타입

	private TextView        					mTvOrderHistoryType3;   //넘버링순타입

	private TextView        					mTvOrderHistoryFromDate;        //From DATE
	private TextView        					mTvOrderHistoryToDate;          //To DATE

	private TextView        					mTvOrderHistoryCount;

	/**
	 * Set to 3 in initView and sent unchanged with every order-history query; no handler here
	 * changes it.
	 */
	private int									mMarketType;

	/**
	 * Order-history range as strings from Utils.getDateCurrent, which travel in the packet, while
	 * the matching Date fields below seed the date picker. The date listener and
	 * resetLayoutHistory always rewrite a string and its Date together.
	 */
	private String								mFromDate; 				//From date
	private String								mToDate;                //To date

	private Date								mDateOfFromDate;
	private Date								mDateOfToDate;

	/** 넘겨야 되는 정보들 */
	private int									mType1;                  //0 : 전체, 1 : 매도, 2 : 매수
	private int									mType2;                  //0 : 전체, 1 : 체결, 2 : 미체결
	private int									mType3;                  //0 : 내림차순, 1 : 오름차순
	/**
	 * Page size for balance queries, set to 19 in initView; the other queries pass 19 directly to
	 * setIreadcount.
	 */
	private int									mIReadCount;
	/**
	 * Last decoded order-history page. Non-null with next == 1 means another page may be
	 * requested; sendPacketDSO601010_SEND nulls it once the continuation keys are copied, so
	 * further scroll callbacks send nothing until the next page arrives and recivePacket stores it
	 * again.
	 */
	private DSO601010_RECV						mDso601010_RECV;
	/**
	 * Last balance page. refresh nulls it before the first request so that request carries no
	 * continuation key, and processDSO601030_RECV reads its next flag to decide whether to chain
	 * another request.
	 */
	private DSO601030_RECV						mDso601030_RECV;
	private DSO610020_RECV						mDso610020_RECV;         //계좌별 사용이율 정보

	/**
	 * Each adapter is set to null when its tab is reset, so the next response builds a fresh
	 * adapter over the accumulated list and attaches it to its list view again.
	 */
	private AccountViewBalanceAdapter			mBalanceAdapter;
	private AccountViewStockBalanceAdapter		mStockBalanceAdapter;
	private AccountViewOrderHistoryAdapter		mOrderHistoryAdapter;

	//증회금
	private TextView							mTvDepositMargin;

	private TextView							mTvSubtitutaionAmountMgrt;

	private TextView							mTvVirtualDeposit;

	private TextView							mTvUsedVirtualDeposit;

	private TextView							mTvExpiredLoanAmount;

	private TextView							mTvLoanAmount;

	private TextView							mTvMarginShortageAmount;

	private TextView							mTvBlockAmountFromNormal;

	private TextView							mTvWithdrawableAmount;

	private TextView							mTvPiaLoanAmount;

	private TextView							mTvActualCash;

	private TextView							mTvCMRRate;

	private TextView							mTvUsedMarginLoanInt;

	private DSO601040_RECV						mDso601040_RECV;         //중개금 서브화면 정보

	/**
	 * MARGIN_TYPE_01 is both the popup id that showDialog checks for the margin-history type
	 * picker and the value 4 stored in marginType01. The TYPE_ constants are popup ids for the
	 * three order-history filters, and TYPE_1_TYPE is also reused as the value 1 for in/out cash.
	 */
	private final static int					MARGIN_TYPE_01			= 4;
	private final static int					TYPE_1_TYPE				= 1;
	private final static int					TYPE_2_TYPE				= 2;
	private final static int					TYPE_3_TYPE				= 3;
	private int									marginType01;            //1이면 입출금, 4이면 증거금

	//Right Subscription
	private DSO620010_RECV						mDso620010_RECV;

	private AccountViewRightsAdapter			mRightsAdapter;

	//증거금/체결내역
	private DSO601050_RECV						mDso601050_RECV;
	private AccountViewMarginHistoryAdapter		mMarginHistoryAdapter;

	private TextView							mTvMarginHistoryFromDate;
	private TextView							mTvMarginHistoryToDate;
	private TextView							mTvMarginHistoryType01;
	private TextView 							mTvMarginHistoryCount;

	/**
	 * Parent activity cast in initView; popups and the order-history date picker use it as owner,
	 * and showDialog and showDatePickerDialog return without doing anything while it is null.
	 */
	private TabGroupActivity					mTabGroupActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.account_view);

		mContext = this;

		// The tab to open comes from the launching intent; without the extra the field keeps -1,
		// which refresh turns into the balance tab.
		mTabSelected = getIntent().getIntExtra("EX_ACCOUNT_VIEW_TAB_SELECTED",
								mTabSelected);

		// Account state is reset before initView, which reads the account label text from Account
		// as its last step.
		Account.resetAccount();

		initView();
		
		// initView has to run first, because refresh touches the tab buttons, layouts and list
		// fields that initView looks up and assigns.
		refresh();
	}//end onCreate

	/**
	 * UI 초기화
	 */
	private void initView() {
		// getParent is cast without a type check, so this screen expects to be hosted inside a
		// TabGroupActivity; any other parent makes the cast throw ClassCastException.
		mTabGroupActivity = (TabGroupActivity) getParent();

		/** 타이틀 */
		mTvTitle = (TextView) findViewById(R.id.title_bar_tv_title_name);
		mTvTitle.setText(getString(R.string.account));

		mLlBalance = (LinearLayout) findViewById(R.id.account_view_ll_balance);
		mLlStockBalance = (LinearLayout) findViewById(R.id.account_view_ll_stock_balance);
		mLlOrderHistory = (LinearLayout) findViewById(R.id.account_view_ll_order_history);
		mLlMargin = (LinearLayout) findViewById(R.id.account_view_ll_margin);
		mLlMarginHistory = (LinearLayout) findViewById(R.id.account_view_ll_margin_his);
		mLlRights = (LinearLayout) findViewById(R.id.account_view_ll_rights);

		mBtnBalance = (Button) findViewById(R.id.account_view_btn_balance);
		mBtnStockBalance = (Button) findViewById(R.id.account_view_btn_stock_balance);
		mBtnOrderHistory = (Button) findViewById(R.id.account_view_btn_order_history);
		mBtnMargin = (Button) findViewById(R.id.account_view_btn_margin);
		mBtnMarginHistory = (Button) findViewById(R.id.account_view_btn_mrg_trd_his);
		mBtnRights = (Button) findViewById(R.id.account_view_btn_rights);

		mTvAccount = (TextView) findViewById(R.id.account_view_tv_account);

		mBtnBalance.setOnClickListener(this);
		mBtnStockBalance.setOnClickListener(this);
		mBtnOrderHistory.setOnClickListener(this);
		mBtnMargin.setOnClickListener(this);
		mBtnMarginHistory.setOnClickListener(this);
		mBtnRights.setOnClickListener(this);

		mTvAccount.setOnClickListener(this);

		//잔고 - UI
		mTvDepositT1 = (TextView) findViewById(R.id.account_view_balance_tv_t_1);//T+1예수금

		mTvDepositT2 = (TextView) findViewById(R.id.account_view_balance_tv_t_2);//T+2예수금

		mTvDepositT3 = (TextView) findViewById(R.id.account_view_balance_tv_t_3);//T+3예수금

		mTvDeposit = (TextView) findViewById(R.id.account_view_balance_tv_deposit);//예수금

		mTvAcquistionValue = (TextView) findViewById(R.id.account_view_balance_tv_acquistion_value);//매수금액

		mTvEstimatedDeposit = (TextView) findViewById(R.id.account_view_balance_tv_estimated_deposit);//추정예수금

		mTvEstimatedValue = (TextView) findViewById(R.id.account_view_balance_tv_estimated_value);//추정평가

		mTvEvaluateProfit = (TextView) findViewById(R.id.account_view_balance_tv_evaluate_profit);//평가손익

		mTvEarningRate = (TextView) findViewById(R.id.account_view_balance_tv_earning_rate);//수익률

		mTvNetAssetValue = (TextView) findViewById(R.id.account_view_balance_tv_nav);//순자산

		mTvSellAmtTotal = (TextView) findViewById(R.id.account_view_balance_tv_sellamt);//매도정산금총합계

		mLvBalance = (ListView) findViewById(R.id.account_view_balance_list);
		// Row clicks go to per-list anonymous listeners that pass only the position on, not to the
		// activity's own onItemClick.
		mLvBalance.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					android.widget.AdapterView<?> parent, View view,
					int position, long id) {
				onItemLvBalanceClick(position);
			}
		});

		// The activity is scroll listener for all five lists; onScroll chooses what to load from
		// mTabSelected, not from which list scrolled.
		mLvBalance.setOnScrollListener(this);

		//예탁자산/실현손익 - UI
		mTvTotalEvaluatedProfit = (TextView) findViewById(R.id.account_view_stock_balance_tv_total_evaluated_profit);//총평가손익

		mTvEstimatedDepositStock = (TextView) findViewById(R.id.account_view_stock_balance_tv_estimated_deposit);//추정예수금
		mLvStockBalance = (ListView) findViewById(R.id.account_view_stock_balance_list);
		mLvStockBalance.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					android.widget.AdapterView<?> parent, View view,
					int position, long id) {
				onItemLvStockBalanceClick(position);
			}
		});

		mLvStockBalance.setOnScrollListener(this);

		//주문체결
		mTvOrderHistoryType1 = (TextView) findViewById(R.id.account_view_order_history_tv_type_1);
		mTvOrderHistoryType2 = (TextView) findViewById(R.id.account_view_order_history_tv_type_2);
		mTvOrderHistoryType3 = (TextView) findViewById(R.id.account_view_order_history_tv_type_3);

		mTvOrderHistoryFromDate = (TextView) findViewById(R.id.account_view_order_history_tv_from_date);
		mTvOrderHistoryToDate = (TextView) findViewById(R.id.account_view_order_history_tv_to_date);
		mTvOrderHistoryCount = (TextView) findViewById(R.id.account_view_order_history_tv_count);

		mLvOrderHistory = (ListView) findViewById(R.id.account_view_order_history_list);
		mLvOrderHistory.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					android.widget.AdapterView<?> parent, View view,
					int position, long id) {
				onItemLvOtherHistoryClick(position);
			}
		});

		mLvOrderHistory.setOnScrollListener(this);

		//증거금/체결내역
		mTvMarginHistoryType01 = (TextView) findViewById(R.id.account_view_margin_history_tv_type_01);
		mTvMarginHistoryFromDate = (TextView)findViewById(R.id.account_view_margin_history_tv_from_date);
		mTvMarginHistoryToDate = (TextView)findViewById(R.id.account_view_margin_history_tv_to_date);
		mTvMarginHistoryCount = (TextView)findViewById(R.id.account_view_margin_history_tv_count);

		mLvMarginHistory = (ListView) findViewById(R.id.account_view_margin_history_list);
		mLvMarginHistory.setOnScrollListener(this);

		// The filter labels and date labels act as buttons; onClick dispatches on their view ids.
		mTvMarginHistoryType01.setOnClickListener(this);
		mTvOrderHistoryType1.setOnClickListener(this);
		mTvOrderHistoryType2.setOnClickListener(this);
		mTvOrderHistoryType3.setOnClickListener(this);

		mTvOrderHistoryFromDate.setOnClickListener(this);
		mTvOrderHistoryToDate.setOnClickListener(this);

		mTvMarginHistoryFromDate.setOnClickListener(this);
		mTvMarginHistoryToDate.setOnClickListener(this);

		//날자초기화
		Calendar calendar = Calendar.getInstance();
		mDateOfToDate = calendar.getTime();
		mToDate = Utils.getDateCurrent(mDateOfToDate);
		mTvOrderHistoryToDate.setText(Utils.toDDMMYYYY(mDateOfToDate));

		mDateOfFromDate = calendar.getTime();
		mFromDate = Utils.getDateCurrent(mDateOfFromDate);
		mTvOrderHistoryFromDate.setText(Utils.toDDMMYYYY(mDateOfFromDate));

		mTvMarginHistoryFromDate.setText(Utils.toDDMMYYYY(mDateOfToDate));
		mTvMarginHistoryToDate.setText(Utils.toDDMMYYYY(mDateOfToDate));

		//주문조회,잔고,예탁종목/실시간손익
		mMarketType = 3;

		//증회금
		mTvDepositMargin = (TextView) findViewById(R.id.account_view_margin_tv_deposit);
		mTvSubtitutaionAmountMgrt = (TextView) findViewById(R.id.account_view_margin_tv_subtitutaion_amount_mgrt);
		mTvVirtualDeposit = (TextView) findViewById(R.id.account_view_margin_tv_virtual_deposit);
		mTvUsedVirtualDeposit = (TextView) findViewById(R.id.account_view_margin_tv_used_virtual_deposit);
		mTvExpiredLoanAmount = (TextView) findViewById(R.id.account_view_margin_tv_expired_loan_amount);
		mTvLoanAmount = (TextView) findViewById(R.id.account_view_margin_tv_margin_loan_amount);
		mTvMarginShortageAmount = (TextView) findViewById(R.id.account_view_margin_tv_margin_shortage_amount);
		mTvBlockAmountFromNormal = (TextView) findViewById(R.id.account_view_margin_tv_block_amount_from_normal);
		mTvWithdrawableAmount = (TextView) findViewById(R.id.account_view_margin_tv_withdrawable_amount);
		mTvPiaLoanAmount = (TextView) findViewById(R.id.account_view_margin_tv_pia_loan_amount);
		mTvActualCash = (TextView) findViewById(R.id.account_view_margin_tv_actual_cash);
		mTvCMRRate = (TextView) findViewById(R.id.account_view_margin_tv_cmr_val);
		mTvUsedMarginLoanInt = (TextView) findViewById(R.id.account_view_margin_tv_loan_int);

		//권리 리스트 뷰
		mLvRights = (ListView) findViewById(R.id.account_view_rights_list);
		mLvRights.setOnScrollListener(this);

		mDso601030BalanceList = new ArrayList<DSO601030_LIST>();
		mDso601030StockBalanceList = new ArrayList<DSO601030_LIST>();
		mDso601010OrderHistoryList = new ArrayList<DSO601010_LIST>();
		mDso620010RightList = new ArrayList<DSO620010_LIST>();

		mIReadCount = 19;

		mTvAccount.setText(Account.getTextAccountMenu());
	}//end initView

	/**
	 * 화면 새로 고침
	 */
	private void refresh() {
		// Each case highlights its tab button, shows only its layout, clears that tab's earlier
		// results and sends a fresh first-page request, so choosing the tab that is already
		// selected reloads it.
		switch (mTabSelected) {
			case mTabBalanceSelected:
				{
					mBtnBalance.setBackgroundColor(
									getResources().getColor(R.color.btn_press));
					mBtnStockBalance.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));
					mBtnOrderHistory.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));
					mBtnMargin.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));
					mBtnMarginHistory.setBackgroundColor(getResources().getColor(R.color.btn_ready));
					mBtnRights.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));

					mLlBalance.setVisibility(View.VISIBLE);
					mLlStockBalance.setVisibility(View.GONE);
					mLlOrderHistory.setVisibility(View.GONE);
					mLlMargin.setVisibility(View.GONE);
					mLlMarginHistory.setVisibility(View.GONE);
					mLlRights.setVisibility(View.GONE);

					// Nulling the last response before sending makes sendPacketDSO601030_SEND
					// build a first-page request with no nextKey and no function id.
					mDso601030_RECV = null;

					if (mDso601030BalanceList != null) {
						mDso601030BalanceList.clear();
					}

					// setData(null) and notify empty the visible list before the adapter is
					// discarded; processDSO601030_RECV then builds a new adapter when the first
					// page arrives.
					if (mBalanceAdapter != null) {
						mBalanceAdapter.setData(null);
						mBalanceAdapter.notifyDataSetChanged();
						mBalanceAdapter = null;
					}

					//잔고 정보 조회
					sendPacketDSO601030_SEND();
				}
				break;
			case mTabStockBalanceSelected:
				{
					mBtnBalance.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));
					mBtnStockBalance.setBackgroundColor(
									getResources().getColor(R.color.btn_press));
					mBtnOrderHistory.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));
					mBtnMargin.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));
					mBtnMarginHistory.setBackgroundColor(getResources().getColor(R.color.btn_ready));
					mBtnRights.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));

					mLlBalance.setVisibility(View.GONE);
					mLlStockBalance.setVisibility(View.VISIBLE);
					mLlOrderHistory.setVisibility(View.GONE);
					mLlMargin.setVisibility(View.GONE);
					mLlMarginHistory.setVisibility(View.GONE);
					mLlRights.setVisibility(View.GONE);

					// The stock balance tab sends the same query as the balance tab;
					// processDSO601030_RECV tells the two apart only by mTabSelected at the moment
					// the reply arrives.
					mDso601030_RECV = null;

					if (mDso601030StockBalanceList != null) {
						mDso601030StockBalanceList.clear();
					}

					if (mStockBalanceAdapter != null) {
						mStockBalanceAdapter.setData(null);
						mStockBalanceAdapter.notifyDataSetChanged();
						mStockBalanceAdapter = null;
					}

					// Also returns the order-history filters and dates to their defaults and
					// clears the order-history rows.
					resetLayoutHistory();

					//실현손익
					sendPacketDSO601030_SEND();
				}
				break;
			case mTabOrderHistorySelected:
				{
					mBtnBalance.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));
					mBtnStockBalance.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));
					mBtnOrderHistory.setBackgroundColor(
									getResources().getColor(R.color.btn_press));
					mBtnMargin.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));
					mBtnMarginHistory.setBackgroundColor(getResources().getColor(R.color.btn_ready));
					mBtnRights.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));

					mLlBalance.setVisibility(View.GONE);
					mLlStockBalance.setVisibility(View.GONE);
					mLlOrderHistory.setVisibility(View.VISIBLE);
					mLlMargin.setVisibility(View.GONE);
					mLlMarginHistory.setVisibility(View.GONE);
					mLlRights.setVisibility(View.GONE);

					// Filters and dates go back to all, all, descending and today to today before
					// the query, so this tab always opens on a single-day range.
					resetLayoutHistory();

					//주문체결 정보 조회
					sendPacketDSO601010_SEND();
				}
				break;
			case mTabMarginSelected:
				{
					mBtnBalance.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));
					mBtnStockBalance.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));
					mBtnOrderHistory.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));
					mBtnMargin.setBackgroundColor(
									getResources().getColor(R.color.btn_press));
					mBtnMarginHistory.setBackgroundColor(getResources().getColor(R.color.btn_ready));
					mBtnRights.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));

					mLlBalance.setVisibility(View.GONE);
					mLlStockBalance.setVisibility(View.GONE);
					mLlOrderHistory.setVisibility(View.GONE);
					mLlMargin.setVisibility(View.VISIBLE);
					mLlMarginHistory.setVisibility(View.GONE);
					mLlRights.setVisibility(View.GONE);

					// Two independent queries are sent; their replies fill separate views, so the
					// order in which they arrive does not change the result.
					mDso601040_RECV = null;

					sendPacketDSO601040_SEND();

					mDso610020_RECV = null;

					sendPacketDSO610020_SEND();
				}
				break;
			case mTabRightSelected:
				{
					mBtnBalance.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));
					mBtnStockBalance.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));
					mBtnOrderHistory.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));
					mBtnMargin.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));
					mBtnMarginHistory.setBackgroundColor(
									getResources().getColor(R.color.btn_ready));
					mBtnRights.setBackgroundColor(
									getResources().getColor(R.color.btn_press));

					mLlBalance.setVisibility(View.GONE);
					mLlStockBalance.setVisibility(View.GONE);
					mLlOrderHistory.setVisibility(View.GONE);
					mLlMargin.setVisibility(View.GONE);
					mLlMarginHistory.setVisibility(View.GONE);
					mLlRights.setVisibility(View.VISIBLE);

					// Rights paging continues from mDso620010_RECV, so it is nulled below to make
					// the next request a first page with no continuation key.
					if (mRightsAdapter != null) {
						mRightsAdapter.setData(null);
						mRightsAdapter.notifyDataSetChanged();
						mRightsAdapter = null;
					}

					mDso620010_RECV = null;

					if (mDso620010RightList != null) {
						mDso620010RightList.clear();
					}

					sendPacketDSO620010_SEND();
				}
				break;
			case mTabMarginHisSelected:
				{
					mBtnBalance.setBackgroundColor(getResources().getColor(R.color.btn_ready));
					mBtnStockBalance.setBackgroundColor(getResources().getColor(R.color.btn_ready));
					mBtnOrderHistory.setBackgroundColor(getResources().getColor(R.color.btn_ready));
					mBtnMargin.setBackgroundColor(getResources().getColor(R.color.btn_ready));
					mBtnMarginHistory.setBackgroundColor(getResources().getColor(R.color.btn_press));
					mBtnRights.setBackgroundColor(getResources().getColor(R.color.btn_ready));

					mLlBalance.setVisibility(View.GONE);
					mLlStockBalance.setVisibility(View.GONE);
					mLlOrderHistory.setVisibility(View.GONE);
					mLlMargin.setVisibility(View.GONE);
					mLlMarginHistory.setVisibility(View.VISIBLE);
					mLlRights.setVisibility(View.GONE);

					mDso601050_RECV = null;

					// Only the type resets to in/out cash, value 1; the margin-history dates keep
					// whatever their labels already show.
					if (mTvMarginHistoryType01 != null) {
						mTvMarginHistoryType01.setText(getString(R.string.report_in_out_cash));
						marginType01 = TYPE_1_TYPE;
					}

					sendPacketDSO601050_SEND();

				}
				break;
			default:
				// Any unknown index, including the initial -1, becomes balance; the recursive call
				// then takes the balance case, so it recurses exactly once.
				mTabSelected = mTabBalanceSelected;
				refresh();
				break;
		}//end switch
	}//end refresh

	/**
	 * 계좌이용률(서브)
	 */
	private void sendPacketDSO601030_SEND() {
		// Nothing is sent while no account is selected; the same guard opens each send method
		// here.
		if(!Account.isEmtyAccount()) {
			// 서버에 전문을 보낸다!!
			DSO601030_SEND packet					= new DSO601030_SEND();
			packet.setRequestKey(30);
			packet.setAccount(Account.getAccountNo());                                      //계좌번호
			packet.setSubno(Account.getSubNo());                                            //계좌번호 2자리 숫자
			packet.setBankcd(Account.getBankcd());
			packet.setStkcode("%");
			packet.setIreadcount(mIReadCount);

			// 조회바로 다시 가져오기 Declare
			if (mDso601030_RECV != null && mDso601030_RECV.next == 1) {
				packet.setNextKey(mDso601030_RECV.nextKey);
				packet.setFunctionId(1);
			}

			byte[]buffer = null;

			try {
				// A build exception leaves buffer null, and then nothing is sent and no reply
				// callback runs.
				buffer = packet.build();

			} catch (Exception e) {

			}

			if(buffer != null) {
				// The listener may run off the main thread, so decoding and view updates are
				// posted with runOnUiThread. The reply is routed by its own bytes in recivePacket,
				// not by which request sent it, and success and msg are not read.
				sendMessage(buffer, new MessageListener() {
					@Override
					public void onMessage(boolean success, String msg,
							final byte[]response) {

						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								recivePacket(response);
							}
						});
					}
				});
			}
		}
	}//end sendPacketDSO601030_SEND

	/**
	 * 주문조회
	 */
	private void sendPacketDSO601010_SEND() {
		if(!Account.isEmtyAccount()) {
			// 서버에 전문을 보낸다!!
			DSO601010_SEND packet					= new DSO601010_SEND();
			packet.setRequestKey(60 + 1);
			packet.setAccount(Account.getAccountNo());                                      //계좌번호
			packet.setSubno(Account.getSubNo());                                            //계좌번호 2자리 숫자
			packet.setPasswd(Account.getPass());                                            //비밀번호

			// Dates and filter codes are read when the packet is built, so callers must update
			// mFromDate, mToDate and mType1 to mType3 before calling.
			packet.setFromdate(mFromDate);  //조회시작일
			packet.setTodate(mToDate);      //조회종료일

			packet.setSellbuytype(mType1);         //0:전체, 1:매도, 2:매수
			packet.setStkcode("");

			packet.setMthtype(mType2);
			packet.setSrttype(mType3);
			packet.setMarkettype(mMarketType);
			packet.setMediaType(0);

			packet.setIreadcount(19);

			// 조회바로 다시 가져오기 Declare
			if (mDso601010_RECV != null && mDso601010_RECV.next == 1) {
				packet.setFunctionId(1);
				packet.setNextDate(mDso601010_RECV.nextdate);
				packet.setNextKey(mDso601010_RECV.nextkey);
				packet.setListCnt(mDso601010_RECV.listcnt);

				mDso601010_RECV = null;
			}

			byte[]buffer = null;

			try {
				buffer = packet.build();

			} catch (Exception e) {

			}

			if(buffer != null) {
				// Same reply handling as the balance send: posted to the main thread and routed by
				// recivePacket.
				sendMessage(buffer, new MessageListener() {
					@Override
					public void onMessage(boolean success, String msg,
							final byte[]response) {

						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								recivePacket(response);
							}
						});
					}
				});
			}
		}
	}//end sendPacketDSO601010_SEND

	/**
	 * 증거금 정판관수금
	 */
	private void sendPacketDSO601040_SEND() {
		if(!Account.isEmtyAccount()) {
			// 서버에 전문을 보낸다!!
			DSO601040_SEND packet					= new DSO601040_SEND();

			// Carries only account, sub number and bank details, with no paging, so each visit to
			// the margin tab gets one reply to fill its amounts.
			packet.setAccount(Account.getAccountNo());              //계좌
			packet.setSubno(Account.getSubNo());                        //계좌 2자리

			packet.setBankcd(Account.getBankcd());
			packet.setBankacntno(Account.getBankacntNo());

			byte[]buffer = null;

			try {
				buffer = packet.build();

			} catch (Exception e) {

			}

			if(buffer != null) {
				sendMessage(buffer, new MessageListener() {
					@Override
					public void onMessage(boolean success, String msg,
							final byte[]response) {

						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								recivePacket(response);
							}
						});
					}
				});
			}
		}
	}//end sendPacketDSO601040_SEND

	private void clearMarginHistoryResult() {
		// Empties the visible list before dropping the adapter, forgets the last response and
		// clears the stored rows, so the next margin-history reply builds its list from nothing.
		if(mMarginHistoryAdapter != null) {
			mMarginHistoryAdapter.setData(null);
			mMarginHistoryAdapter.notifyDataSetChanged();
			mMarginHistoryAdapter = null;
		}

		mDso601050_RECV = null;

		if(mDso601050MarginHistoryList != null) {
			mDso601050MarginHistoryList.clear();
		}
	}

	/**
	 * 증거금/체결내역
	 */
	private void sendPacketDSO601050_SEND() {
		// Clearing runs before the account check, so the list empties even when no request
		// follows.
		clearMarginHistoryResult();

		if(!Account.isEmtyAccount()) {
			// 서버에 전문을 보낸다!!
			DSO601050_SEND packet					= new DSO601050_SEND();

			packet.setAccount(Account.getAccountNo());
			packet.setSubno(Account.getSubNo());

			// The range comes from the label texts, not from fields:
			// Utils.convertToOriginalDateStr turns the shown text back into a date string, with
			// new Date() as its second argument, and Integer.valueOf then needs that string to be
			// all digits or it throws NumberFormatException.
			packet.setFromsdate(Integer.valueOf(Utils.convertToOriginalDateStr(
					mTvMarginHistoryFromDate.getText().toString(), new Date())));//Integer
			packet.setTosdate(Integer.valueOf(Utils.convertToOriginalDateStr(
					mTvMarginHistoryToDate.getText().toString(), new Date())));//Integer

			packet.setType(marginType01);       // 1:입출금, 4:증거금

			// This method sets no continuation key and onScroll has no margin-history case, so
			// each range is fetched as one request of at most 19 rows.
			packet.setIreadcount(19);

			byte[]buffer = null;

			try {
				buffer = packet.build();

			} catch (Exception e) {

			}

			if(buffer != null) {
				sendMessage(buffer, new MessageListener() {
					@Override
					public void onMessage(boolean success, String msg,
							final byte[]response) {

						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								recivePacket(response);
							}
						});
					}
				});
			}
		}
	}//end sendPacketDSO601050_SEND

	/**
	 *  계좌별 사용이율 정보전문
	 */
	private void sendPacketDSO610020_SEND() {
		// Sent together with the 601040 query when the margin tab opens; it carries only the
		// account and sub number.
		if(!Account.isEmtyAccount()) {
			// 서버에 전문을 보낸다!!
			DSO610020_SEND packet				= new DSO610020_SEND();
			packet.setAcntno(Account.getAccountNo());
			packet.setSubNo(Account.getSubNo());

			byte[]buffer = null;

			try {
				buffer = packet.build();

			} catch (Exception e) {

			}

			if(buffer != null) {
				sendMessage(buffer, new MessageListener() {
					@Override
					public void onMessage(boolean success, String msg,
							final byte[]response) {

						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								recivePacket(response);
							}
						});
					}
				});
			}
		}
	}//end sendPacketDSO610020_SEND

	/**
	 * 권리
	 */
	private void sendPacketDSO620010_SEND() {
		if(!Account.isEmtyAccount()) {
			// 서버에 전문을 보낸다!!
			DSO620010_SEND packet					= new DSO620010_SEND();
			packet.setAccount(Account.getAccountNo());
			packet.setSubno(Account.getSubNo());

			// 권리 리스트 조회바로 다시 가져오기 Declare
			if (mDso620010_RECV != null && mDso620010_RECV.next == 1) {
				packet.setFunctionId(1);
				packet.setNextKey(mDso620010_RECV.nextkey);
				packet.setListCnt(mDso620010_RECV.listcnt);

				mDso620010_RECV = null;
			}

			byte[]buffer = null;

			try {
				buffer = packet.build();

			} catch (Exception e) {

			}

			if(buffer != null) {
				sendMessage(buffer, new MessageListener() {
					@Override
					public void onMessage(boolean success, String msg,
							final byte[]response) {

						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								recivePacket(response);
							}
						});
					}
				});
			}
		}
	}//end sendPacketDSO620010_SEND

	/**
	 * Balance Data Processing
	 */

	private void processDSO601030_RECV() {
		// Runs before the null check, so the progress dialog closes even if processing stops at
		// the next line.
		dismissProgressDialog();

		if(mDso601030_RECV == null) {
			return;
		}

		//잔고수량
		if(mTabSelected == mTabBalanceSelected) {
			String tempString;

			// Amounts are truncated to long before formatting, and each empty-string check keeps
			// the previous text when formatting yields nothing.
			tempString = String.valueOf(
							Utils.formatStockVolume((long) mDso601030_RECV.t1deposit));
			if(mTvDepositT1 != null && !TextUtils.isEmpty(tempString)) {
				mTvDepositT1.setText(tempString);
			}

			tempString = String.valueOf(
							Utils.formatStockVolume((long) mDso601030_RECV.t2deposit));
			if(mTvDepositT2 != null && !TextUtils.isEmpty(tempString)) {
				mTvDepositT2.setText(tempString);
			}

			tempString = String.valueOf(
							Utils.formatStockVolume((long) mDso601030_RECV.t3deposit));
			if(mTvDepositT3 != null && !TextUtils.isEmpty(tempString)) {
				mTvDepositT3.setText(tempString);
			}

			tempString = String.valueOf(
							Utils.formatStockVolume((long) mDso601030_RECV.deposit));
			if(mTvDeposit != null && !TextUtils.isEmpty(tempString)) {
				mTvDeposit.setText(tempString);
			}

			tempString = String.valueOf(
							Utils.formatStockVolume((long) mDso601030_RECV.totbuyamt));
			if(mTvAcquistionValue != null && !TextUtils.isEmpty(tempString)) {
				mTvAcquistionValue.setText(tempString);
			}

			tempString = String.valueOf(
							Utils.formatStockVolume((long) mDso601030_RECV.estmdeposit));
			if(mTvEstimatedDeposit != null && !TextUtils.isEmpty(tempString)) {
				mTvEstimatedDeposit.setText(tempString);
			}

			tempString = String.valueOf(
							Utils.formatStockVolume((long) mDso601030_RECV.totevalamt));
			if(mTvEstimatedValue != null && !TextUtils.isEmpty(tempString)) {
				mTvEstimatedValue.setText(tempString);
			}

			tempString = String.valueOf(
							Utils.formatStockVolume((long) mDso601030_RECV.totprofitloss));
			if(mTvEvaluateProfit != null && !TextUtils.isEmpty(tempString)) {
				mTvEvaluateProfit.setText(tempString);
			}

			// The rate keeps its fraction through Utils.roundNumber and gets a percent sign. Its
			// colour comes from Utils.colorWithMeasure comparing the rate with 0.0, which returns
			// a color resource id, and is set even when the rate text is empty.
			tempString = Utils.roundNumber(String.valueOf(
							mDso601030_RECV.totprofitlossrt));
			if(mTvEarningRate != null) {
				if(!TextUtils.isEmpty(tempString)) {
					mTvEarningRate.setText(tempString + "%");
				}
				int colorIdx = Utils.colorWithMeasure(
						0.0, mDso601030_RECV.totprofitlossrt);

				mTvEarningRate.setTextColor(getResources().getColor(colorIdx));
			}

			tempString = String.valueOf(
							Utils.formatStockVolume((long) mDso601030_RECV.netassets));
			if(mTvNetAssetValue != null && !TextUtils.isEmpty(tempString)) {
				mTvNetAssetValue.setText(tempString);
			}
			//매도정산금총합계 = T+1 + T+2 + T+3 예수금
			final long sellAmtTotal = (long) (mDso601030_RECV.t1deposit + mDso601030_RECV.t2deposit + mDso601030_RECV.t3deposit);
			tempString = String.valueOf(
							Utils.formatStockVolume(sellAmtTotal));
			if(mTvSellAmtTotal != null && !TextUtils.isEmpty(tempString)) {
				mTvSellAmtTotal.setText(tempString);
			}

			// Rows accumulate across pages; refresh clears this list before the first page is
			// requested.
			if(mDso601030BalanceList == null) {
				mDso601030BalanceList = new ArrayList<DSO601030_LIST>();
			}

			mDso601030BalanceList.addAll(mDso601030_RECV.list);  //데이터 세팅

			// The first page creates the adapter over the accumulated list and attaches it to the
			// list view; later pages go to addData on the existing adapter followed by a notify.
			if(mBalanceAdapter == null) {
				mBalanceAdapter = new AccountViewBalanceAdapter(
									AccountViewActivity.this.getParent(),
									mDso601030BalanceList);

				mLvBalance.setAdapter(mBalanceAdapter);  //Lisetview에 Apdapter등록 (화면세팅)
			} else {
				mBalanceAdapter.addData(mDso601030_RECV.list); //adapter에 데이터 추가
				mBalanceAdapter.notifyDataSetChanged();        //adapter에 데이터 추가 시 invalidate() 정도의 syncing을 위한 method
			}

			//다음 데이터가 있으면 이어서 조회
			if (mDso601030_RECV != null && mDso601030_RECV.next == 1) {
				// Each page with next == 1 at once requests the following one, so all pages load
				// without scrolling; the chain stops on the first page whose next is not 1.
				sendPacketDSO601030_SEND();
			}
		} else if(mTabSelected == mTabStockBalanceSelected) {
			String tempString;

			tempString = String.valueOf(
							Utils.formatStockVolume((long) mDso601030_RECV.totprofitloss));
			// Kept in its own variable because tempString is reused for the rounded rate below.
			final String totprofitloss			= tempString;

			tempString = Utils.roundNumber(String.valueOf(
							mDso601030_RECV.totprofitlossrt));

			//총평가손익 대입
			if(mTvTotalEvaluatedProfit != null
				&& !TextUtils.isEmpty(totprofitloss)) {

				// Here the colour follows the profit amount compared with 0.0, not the rate as on
				// the balance tab.
				int colorIdx = Utils.colorWithMeasure(
						0.0, mDso601030_RECV.totprofitloss);

				// With a formatted amount A and a rounded rate of 2.5 the label reads A 2.5%; with
				// an empty rate it shows A alone.
				if(!TextUtils.isEmpty(tempString)) {
					tempString = totprofitloss + " " + tempString + "%";
				} else {
					tempString = totprofitloss;
				}

				mTvTotalEvaluatedProfit.setText(tempString);
				mTvTotalEvaluatedProfit.setTextColor(getResources().getColor(
												colorIdx));
			}//endif
			//추정예수금대입
			tempString = String.valueOf(
							Utils.formatStockVolume((long) mDso601030_RECV.estmdeposit));
			if(mTvEstimatedDepositStock != null
				&& !TextUtils.isEmpty(tempString)) {
				mTvEstimatedDepositStock.setText(tempString);
			}//endif

			//리스트에 데이터 넣고 어댑터 교체함.
			if(mDso601030StockBalanceList == null) {
				mDso601030StockBalanceList = new ArrayList<DSO601030_LIST>();
			}//endif

			mDso601030StockBalanceList.addAll(mDso601030_RECV.list);  //데이터 세팅

			if(mStockBalanceAdapter == null) {
				mStockBalanceAdapter = new AccountViewStockBalanceAdapter(
									AccountViewActivity.this.getParent(),
									mDso601030StockBalanceList);
				mLvStockBalance.setAdapter(mStockBalanceAdapter);  //Lisetview에 Apdapter등록 (화면세팅)
			} else {
				mStockBalanceAdapter.addData(mDso601030_RECV.list); //adapter에 데이터 추가
				mStockBalanceAdapter.notifyDataSetChanged();        //adapter에 데이터 추가 시 invalidate() 정도의 syncing을 위한 method
			}//end if

			//다음 데이터가 있으면 이어서 조회
			if (mDso601030_RECV.next == 1) {
				sendPacketDSO601030_SEND();
			}

		}//endif
	}//end processDSO601030_RECV

	/**
	 * 주문체결 처리
	 */
	private void processDSO601010_RECV() {
		if(mDso601010_RECV == null) {
			return;
		}
		//리스트에 데이타 넣고 어댑터 교체
		if(mDso601010OrderHistoryList == null) {
			mDso601010OrderHistoryList = new ArrayList<DSO601010_LIST>();
		}

		// Each page's rows are appended; every path that restarts the query, such as a tab reset,
		// filter change or date change, clears this list first.
		mDso601010OrderHistoryList.addAll(mDso601010_RECV.list);  //데이터 세팅

		if(mOrderHistoryAdapter == null) {
			mOrderHistoryAdapter = new AccountViewOrderHistoryAdapter(
									AccountViewActivity.this.getParent(),
									mDso601010OrderHistoryList);
			mLvOrderHistory.setAdapter(mOrderHistoryAdapter);  //Lisetview에 Apdapter등록 (화면세팅)
		} else {
			// Later pages hand the whole accumulated list back to the adapter through setData
			// instead of appending only the new rows.
			mOrderHistoryAdapter.setData(mDso601010OrderHistoryList); //adapter에 데이터 추가
			mOrderHistoryAdapter.notifyDataSetChanged();        //adapter에 데이터 추가 시 invalidate() 정도의 syncing을 위한 method
		}//end if

		// The count is the adapter's row total after this page, so it grows as scrolling loads
		// more pages.
		mTvOrderHistoryCount.setText(
			getResources().getString(R.string.count) + " : "
			+ numberFormat.format(mOrderHistoryAdapter.getCount()));
	}//end processDSO601010_RECV

	/**
	 * 증거금/체결내역 처리
	 */
	private void processDSO601050_RECV() {

		if(mDso601050_RECV == null) {
			return;
		}
		//리스트에 데이터 넣고 어댑터 교체
		if(mDso601050MarginHistoryList == null) {
			mDso601050MarginHistoryList = new ArrayList<DSO601050_LIST>();

		}

		// Rows are appended, but every margin-history send clears the list first, so each query's
		// rows start from an empty list.
		mDso601050MarginHistoryList.addAll(mDso601050_RECV.list);

		if(mMarginHistoryAdapter == null) {
			mMarginHistoryAdapter = new AccountViewMarginHistoryAdapter(
										AccountViewActivity.this.getParent(),
										mDso601050MarginHistoryList);
			mLvMarginHistory.setAdapter(mMarginHistoryAdapter);
		} else {
			mMarginHistoryAdapter.setData(mDso601050MarginHistoryList);
			mMarginHistoryAdapter.notifyDataSetChanged();
		}

		// This label is updated only here; clearing the results leaves the previous count showing
		// until a reply arrives.
		mTvMarginHistoryCount.setText(
							getResources().getString(R.string.count) + " : "
							+ numberFormat.format(
								mMarginHistoryAdapter.getCount()));
	}

	/**
	 * 권리처리
	 */
	private void processDSO620010_RECV() {
		if(mDso620010_RECV == null) {
			return;
		}
		//리스트에 데이터 넣고 어댑터 교체
		if(mDso620010RightList == null) {
			mDso620010RightList = new ArrayList<DSO620010_LIST>();
		}

		// Rows from each rights page are appended; refresh clears the list on entering the tab,
		// and onScroll requests later pages.
		mDso620010RightList.addAll(mDso620010_RECV.list);

		if(mRightsAdapter == null) {
			// The rights adapter gets the activity as its context, where the other adapters are
			// given the parent activity.
			mRightsAdapter = new AccountViewRightsAdapter(
									mContext, mDso620010RightList);
			mLvRights.setAdapter(mRightsAdapter);
		} else {
			mRightsAdapter.setData(mDso620010RightList);
			mRightsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 증거금/정판관수금
	 */
	private void processDSO601040_RECV() {

		if(mDso601040_RECV == null) {
			return;
		}

		String tempString;

		// Each amount is truncated to long and formatted; a view keeps its old text when the
		// formatted string is empty or the view was not found.
		tempString = String.valueOf(
						Utils.formatStockVolume((long) mDso601040_RECV.deposit));
		if(!TextUtils.isEmpty(tempString) && mTvDepositMargin != null) {
			mTvDepositMargin.setText(tempString);
		}

		tempString = String.valueOf(
						Utils.formatStockVolume((long) mDso601040_RECV.normsbstamt));
		if(!TextUtils.isEmpty(tempString) && mTvSubtitutaionAmountMgrt != null) {
			mTvSubtitutaionAmountMgrt.setText(tempString);
		}

		tempString = String.valueOf(
						Utils.formatStockVolume(
							(long) mDso601040_RECV.virtualdpo));
		if(!TextUtils.isEmpty(tempString) && mTvVirtualDeposit != null) {
			mTvVirtualDeposit.setText(tempString);
		}

		tempString = String.valueOf(
						Utils.formatStockVolume(
							(long) mDso601040_RECV.usedvirtualdpo));
		if(!TextUtils.isEmpty(tempString) && mTvUsedVirtualDeposit != null) {
			mTvUsedVirtualDeposit.setText(tempString);
		}

		tempString = String.valueOf(
						Utils.formatStockVolume(
							(long) mDso601040_RECV.exploanamt));
		if(!TextUtils.isEmpty(tempString) && mTvExpiredLoanAmount != null) {
			mTvExpiredLoanAmount.setText(tempString);
		}

		tempString = String.valueOf(
						Utils.formatStockVolume(
							(long) mDso601040_RECV.mgnloanamt));
		if(!TextUtils.isEmpty(tempString) && mTvLoanAmount != null) {
			mTvLoanAmount.setText(tempString);
		}

		tempString = String.valueOf(
						Utils.formatStockVolume(
							(long) mDso601040_RECV.mgnshrtamt));
		if(!TextUtils.isEmpty(tempString)
			&& mTvMarginShortageAmount != null) {
			mTvMarginShortageAmount.setText(tempString);
		}

		tempString = String.valueOf(
						Utils.formatStockVolume(
							(long) mDso601040_RECV.blkamtfrnormord));
		if(!TextUtils.isEmpty(tempString)
			&& mTvBlockAmountFromNormal != null) {
			mTvBlockAmountFromNormal.setText(tempString);
		}

		tempString = String.valueOf(
						Utils.formatStockVolume(
							(long) mDso601040_RECV.withdrawableamt));
		if(!TextUtils.isEmpty(tempString) && mTvWithdrawableAmount != null) {
			mTvWithdrawableAmount.setText(tempString);
		}

		tempString = String.valueOf(
						Utils.formatStockVolume(
							(long) mDso601040_RECV.pialoanamt));
		if(!TextUtils.isEmpty(tempString) && mTvPiaLoanAmount != null) {
			mTvPiaLoanAmount.setText(tempString);
		}

		tempString = String.valueOf(
						Utils.formatStockVolume(
							(long) mDso601040_RECV.actualcash));
		if(!TextUtils.isEmpty(tempString) && mTvActualCash != null) {
			mTvActualCash.setText(tempString);
		}
	}//end processDSO601040_RECV

	/**
	 * 계좌별이용률
	 */
	private void processDSO610020_RECV() {
		if(mDso610020_RECV == null) {
			return;
		}
		String tempString;

		// CMR is cast to long before Utils.formatRateWithPercent, so any fraction is dropped
		// first: if CMR holds 12.7 the formatter receives 12.
		tempString = String.valueOf(
						Utils.formatRateWithPercent(
							(long) mDso610020_RECV.CMR));
		if(!TextUtils.isEmpty(tempString) && mTvCMRRate != null) {
			mTvCMRRate.setText(tempString);
		}

		tempString = String.valueOf(
						Utils.formatStockVolume(
							(long) mDso610020_RECV.usedloanint));
		if(!TextUtils.isEmpty(tempString) && mTvUsedMarginLoanInt != null) {
			mTvUsedMarginLoanInt.setText(tempString);
		}
	} //end processDSO610020_RECV

	/**
	 * 데이터 수신 처리
	 *
	 *
	 * @param response
	 */
	private void recivePacket(byte[]response) {
		// Called only from the runOnUiThread posts in the send methods, so it shares the main
		// thread with the click and scroll handlers that read the same fields.
		String strPacketName = Utils.getNamePacket(response, null, "");

		// Names of three characters or fewer hold no service number and are ignored.
		if(strPacketName.isEmpty() || strPacketName.length() <= 3) {
			return;
		}

		//0번째 부터 3자리의 값을 제외하고 number 변수에 숫자를 넣음
		int serviceNumber	= Integer.parseInt(strPacketName.substring(3));

		// The service number is the packet name after its first three characters; a name whose
		// remaining characters are 601030 runs the balance case. A non-numeric remainder makes
		// parseInt throw NumberFormatException.
		switch(serviceNumber) {
			case 601030:         //잔고
				// Each reply replaces the stored response before processing, which is how the
				// next-page flags reach the send methods and onScroll.
				mDso601030_RECV = new DSO601030_RECV();
				mDso601030_RECV.decoding(response);

				processDSO601030_RECV();
				break;
			case 601010:         //주문체결
				mDso601010_RECV = new DSO601010_RECV();
				mDso601010_RECV.decoding(response);
				processDSO601010_RECV();
				break;
			case 601040:         //증거금/정판관수금
				mDso601040_RECV = new DSO601040_RECV();
				mDso601040_RECV.decoding(response);
				processDSO601040_RECV();
				break;
			case 601050:	 	//증거금/체결내역
				mDso601050_RECV = new DSO601050_RECV();
				mDso601050_RECV.decoding(response);

				processDSO601050_RECV();
				break;
			case 610020:			//계좌별이용률
				mDso610020_RECV = new DSO610020_RECV();
				mDso610020_RECV.decoding(response);
				processDSO610020_RECV();
				break;
			case 620010:			//권리
				mDso620010_RECV = new DSO620010_RECV();
				mDso620010_RECV.decoding(response);
				processDSO620010_RECV();
				break;
			// Unrecognised service numbers are ignored.
			default:
				break;
		}//end switch
	}//end recivePacket

	/** 탭 버튼 및 조회조건 클릭 처리
	 *
	 */
	public void onClick(View v) {
		if (v == null) {
			return;
		}

		// Tab buttons set mTabSelected and call refresh; filter and date labels open popups or
		// pickers whose callbacks requery when the value changes.
		switch (v.getId()) {
			case R.id.account_view_btn_balance:
				mTabSelected = mTabBalanceSelected;
				refresh();

				break;
			case R.id.account_view_btn_stock_balance:
				mTabSelected = mTabStockBalanceSelected;
				refresh();

				break;
			case R.id.account_view_btn_order_history:
				mTabSelected = mTabOrderHistorySelected;
				refresh();

				break;
			case R.id.account_view_btn_rights:
				mTabSelected = mTabRightSelected;
				refresh();

				break;
			case R.id.account_view_btn_margin:
				mTabSelected = mTabMarginSelected;
				refresh();

				break;
			case R.id.account_view_btn_mrg_trd_his:
				mTabSelected = mTabMarginHisSelected;
				refresh();

				break;
			case R.id.account_view_tv_account:
				showDialogAccount();

				break;
			case R.id.account_view_margin_history_tv_type_01:
				if(mContext == null) {
					return;
				}

				ArrayList<String> marginTypes		= new ArrayList<String>();
				marginTypes.add(mContext.getString(R.string.report_in_out_cash));
				marginTypes.add(mContext.getString(R.string.report_margin));
				// Items are in/out cash then margin; showDialog maps position 0 to value 1 and
				// position 1 to value 4.
				showDialog(marginTypes, MARGIN_TYPE_01);

				break;
			case R.id.account_view_margin_history_tv_from_date:
				// The picker starts from the date parsed out of the label, with new Date() as the
				// second argument. On a pick the callback only resends, and
				// sendPacketDSO601050_SEND reads the range back from the label texts.
				myDatePickerDialog.showDatePickerDialog(Utils.ddMMyyyyToDate(
						mTvMarginHistoryFromDate.getText().toString(), new Date()),
						mTabGroupActivity,
						mTvMarginHistoryFromDate,
						new MyDatePickerDialog.MyDateDialogListener() {
							@Override
							public void onDateSet(Context context, TextView tvDate, Calendar calendar) {
								sendPacketDSO601050_SEND();
							}
					});
				break;
			case R.id.account_view_margin_history_tv_to_date:
				myDatePickerDialog.showDatePickerDialog(Utils.ddMMyyyyToDate(
								mTvMarginHistoryToDate.getText().toString(), new Date()),
								mTabGroupActivity,
								mTvMarginHistoryToDate,
								new MyDatePickerDialog.MyDateDialogListener() {
									@Override
									public void onDateSet(Context context, TextView tvDate, Calendar calendar) {
										sendPacketDSO601050_SEND();
									}
								});
				break;
			case R.id.account_view_order_history_tv_type_1:
				if(mContext == null) {
					return;
				}

				final ArrayList<String> sellBuy 	= new ArrayList<String>();
				sellBuy.add(mContext.getString(R.string.all));
				sellBuy.add(mContext.getString(R.string.sell));
				sellBuy.add(mContext.getString(R.string.buy));

				// Item positions double as the codes sent: 0 all, 1 sell, 2 buy.
				showDialog(sellBuy, TYPE_1_TYPE);

				break;
			case R.id.account_view_order_history_tv_type_2:
				if(mContext == null) {
					return;
				}

				final ArrayList<String> matchedUnmatched	= new ArrayList<String>();
				matchedUnmatched.add(mContext.getString(R.string.all));
				matchedUnmatched.add(mContext.getString(R.string.matched));
				matchedUnmatched.add(mContext.getString(R.string.unmatched));

				showDialog(matchedUnmatched, TYPE_2_TYPE);

				break;
			case R.id.account_view_order_history_tv_type_3:
				if(mContext == null) {
					return;
				}

				final ArrayList<String> ascendingDescending	= new ArrayList<String>();
				ascendingDescending.add(mContext.getString(R.string.descending_order));
				ascendingDescending.add(mContext.getString(R.string.ascending_order));

				// Descending is listed first so that position 0 agrees with the default mType3 of
				// 0 set by resetLayoutHistory.
				showDialog(ascendingDescending, TYPE_3_TYPE);

				break;
			case R.id.account_view_order_history_tv_from_date:
				// Both order-history date labels share one date listener, so this flag has to be
				// set before the picker opens to tell the listener which end of the range to
				// change.
				mIsFromDate = true;
				showDatePickerDialog(mDateOfFromDate);

				break;
			case R.id.account_view_order_history_tv_to_date:
				mIsFromDate = false;
				showDatePickerDialog(mDateOfToDate);

				break;
		}//end switch
	}//end onclick

	/**
	 * 계좌번호조회 Dailog
	 */
	private void showDialogAccount() {
		// With no account there is nothing to switch between, so no popup opens.
		if(Account.isEmtyAccount()) {
			return;
		}

		// Any exception while building or showing the popup is caught here, and the popup is then
		// not shown.
		try {
			final Dialog dialog = new Dialog(this.getParent());

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup);

			ListView dialoglist = (ListView) dialog.findViewById(R.id.dialoglist);
			dialoglist.setAdapter(
					new PopupAdapter(getApplicationContext(), 
							Account.getListAccountMenu()));//인덱스별 팝업 계좌정보 추가
					
			dialoglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(final AdapterView<?> parent,
						final View view, final int position, final long id) {

					//팝업 계좌정보 선택시..
					//계좌정보 변화가 있을 시 수행
					if(Account.getIndexAccountMenu() == position) {
						// Picking the account already selected closes the popup without reloading
						// anything.
						dialog.dismiss();
						return;
					}

					//서버계좌 인덱스 전달
					Account.setIndexAccount(position);

					//초기화
					mTvAccount.setText(Account.getTextAccountMenu());

					// refresh reloads only the current tab for the new account, and its case
					// clears that tab's old rows before the new query.
					refresh();

					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception ex) {

		}
	} //end showDialogAccount

	/**
	 * 거래내역 Type 선택 Popup
	 *
	 * @param values
	 * @param type
	 */
	private void showDialog(final ArrayList<String> values, final int type) {
		// Nothing opens for a null or empty option list, or when there is no tab group to own the
		// dialog.
		if(values == null || values.size() == 0 || mTabGroupActivity == null) {
			return;
		}

		final Dialog dialog = new Dialog(mTabGroupActivity);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup);

		ListView dialoglist = (ListView) dialog.findViewById(R.id.dialoglist);
		dialoglist.setAdapter(new PopupAdapter(getApplicationContext(), values));

		dialoglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent,
									final View view,
									final int position,
									final long id) {

				// The margin-history type is handled on its own and returns early, so it leaves
				// order-history state alone. Position 0 selects value 1 and position 1 value 4,
				// and the request is sent even when the same type is picked again.
				if(type == MARGIN_TYPE_01) {
					     if(position == 0) {
							marginType01 = TYPE_1_TYPE;
						} else if(position == 1) {
							marginType01 = MARGIN_TYPE_01;
						}

						mTvMarginHistoryType01.setText(values.get(position));

						sendPacketDSO601050_SEND();

						dialog.dismiss();

						return;
				}

				if(type == TYPE_1_TYPE) {
					// Picking the option already in force closes the popup without a query.
					if(mType1 == position) {
						dialog.dismiss();
						return;
					}

					// The list position is stored as is and sent as the filter code.
					mType1 = position;//매도매수 타입

					if(mTvOrderHistoryType1 != null && values.size() > position) {
						mTvOrderHistoryType1.setText(values.get(position));
					}
				} else if(type == TYPE_2_TYPE) {
					if(mType2 == position) {
						dialog.dismiss();
						return;
					}

					mType2 = position;//체결 미체결 타입

					if(mTvOrderHistoryType2 != null && values != null
						&& values.size() > position) {

						mTvOrderHistoryType2.setText(values.get(position));
					}
				} else if(type == TYPE_3_TYPE) {
					if(mType3 == position) {
						dialog.dismiss();

						return;
					}

					mType3 = position;      //넘벌링순타입

					//화면 처리
					if(mTvOrderHistoryType3 != null && values != null
						&& values.size() > position) {
								mTvOrderHistoryType3.setText(values.get(position));
					}//end if()
				}

				//화면 및 패캣 전달값 초기화
				if(mOrderHistoryAdapter != null) {
					mOrderHistoryAdapter.setData(null);
					mOrderHistoryAdapter.notifyDataSetChanged();
					mOrderHistoryAdapter = null;
				}

				mDso601010_RECV = null;

				if(mDso601010OrderHistoryList != null) {
					mDso601010OrderHistoryList.clear();
				}//end if

				//정보 재조회
				sendPacketDSO601010_SEND();

				dialog.dismiss();
			}
		});

		dialog.show();
	}//end showDialog

	/**
	 * Selects which end of the order-history range the shared date listener updates; onClick sets
	 * it just before opening the picker.
	 */
	private boolean mIsFromDate = false;
	/**
	 * Handles the margin-history dates; the order-history dates use the plain DatePickerDialog
	 * built in showDatePickerDialog.
	 */
	private MyDatePickerDialog myDatePickerDialog = new MyDatePickerDialog();
	/** From To DatePicker 날자 설정 하는 부분 Callback listener (DatePickerDialog.OnDateSetListener) */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Only the date comes from the picker; the time of day stays as of now in the stored
			// Date, while the date strings carry only the day.
			final Calendar calendar		= Calendar.getInstance();
			calendar.set(year, monthOfYear, dayOfMonth);
			final String 			dateCurrent			= Utils.getDateCurrent(calendar.getTime());
			final String			dateFrom			= Utils.toDDMMYYYY(calendar.getTime());

			if(mIsFromDate) {
				if(!TextUtils.isEmpty(dateCurrent)) {
					// An unchanged date returns before touching the list, so confirming the same
					// day again sends nothing.
					if(TextUtils.equals(mFromDate, dateCurrent)) {
						return;
					}

					mFromDate		= dateCurrent;
					mDateOfFromDate	= calendar.getTime();
				}

				if(!TextUtils.isEmpty(dateFrom)) {
					if(mTvOrderHistoryFromDate != null) {
						mTvOrderHistoryFromDate.setText(dateFrom);
					}
				}
			} else {
				if(!TextUtils.isEmpty(dateCurrent)) {
					if(TextUtils.equals(mToDate, dateCurrent)) {
						return;
					}

					mToDate			= dateCurrent;
					mDateOfToDate	= calendar.getTime();
				}

				if(!TextUtils.isEmpty(dateFrom)) {
					if(mTvOrderHistoryToDate != null) {
						mTvOrderHistoryToDate.setText(dateFrom);
					}
				}
			}

			//화면 및 패캣 전달값 초기화
			if(mOrderHistoryAdapter != null) {
				mOrderHistoryAdapter.setData(null);
				mOrderHistoryAdapter.notifyDataSetChanged();
				mOrderHistoryAdapter = null;
			}//end if

			mDso601010_RECV = null;

			if(mDso601010OrderHistoryList != null) {
				mDso601010OrderHistoryList.clear();
			}//end if

			//정보 재조회
			sendPacketDSO601010_SEND();
		}//end onDateSet
	};

	/** datepicker type
	 *
	 * @param date
	 */
	private void showDatePickerDialog(Date date) {
		// Opens at the stored Date for the chosen end; Calendar.MONTH is zero-based, which is the
		// form DatePickerDialog expects for its month.
		if(date == null || mTabGroupActivity == null) {
			return;
		}

		final Calendar calendar	= Calendar.getInstance();
		calendar.setTime(date);

		DatePickerDialog datepickerDialog = new DatePickerDialog(
									mTabGroupActivity,
									mDateSetListener,
									calendar.get(Calendar.YEAR),
									calendar.get(Calendar.MONTH),
									calendar.get(Calendar.DAY_OF_MONTH));

		datepickerDialog.show();
	}//end showDatePickerDialog

	/**
	 * 잔고 리스트 클릭시 수행
	 *
	 * @param position
	 */
	private void onItemLvBalanceClick(int position) {
		// The position has to index the accumulated balance list; an empty list or an out-of-range
		// position does nothing.
		if(mDso601030BalanceList == null
			|| mDso601030BalanceList.size() == 0
			|| position < 0
			|| position >= mDso601030BalanceList.size() ) {

			return;
		}

		final DSO601030_LIST			data	= mDso601030BalanceList.get(position);

		if(data == null) {
			return;
		}

		// Opens the order screen on the row's stock code; startTradeOrder ignores an empty code.
		startTradeOrder(data.stkcd);
	}//end onItemLvBalanceClick

	/**
	 * 예탁종목 실시간 손익 Click 시 수행
	 *
	 * @param position
	 */
	private void onItemLvStockBalanceClick(int position) {
		// Same checks as the balance list, against the stock balance rows.
		if(mDso601030StockBalanceList == null
			|| mDso601030StockBalanceList.size() == 0
			|| position < 0
			|| position >= mDso601030StockBalanceList.size() ) {

			return;
		}

		final DSO601030_LIST			data	= mDso601030StockBalanceList.get(position);

		if(data == null) {
			return;
		}

		startTradeOrder(data.stkcd);
	}//end onItemLvStockBalanceClick

	/**
	 * 주문체결 리스트 클릭시 수행
	 *
	 * @param position
	 */
	private void onItemLvOtherHistoryClick(int position) {
		if(mDso601010OrderHistoryList == null
			|| mDso601010OrderHistoryList.size() == 0
			|| position < 0
			|| position >= mDso601010OrderHistoryList.size() ) {

			return;
		}

		final DSO601010_LIST			data	= mDso601010OrderHistoryList.get(position);

		if(data == null) {
			return;
		}

		final String ordno				= Integer.toString(data.ordno);
		final String ordtp				= data.ordtp;
		Date dateTemp					=  null;
		// orddt is parsed as yyyyMMdd and reformatted with Utils.toDDMMYYYY so it can be compared
		// with today in the same format; on a parse failure strOrderDate stays empty and the date
		// check below fails.
		final SimpleDateFormat sdFormat	= new SimpleDateFormat("yyyyMMdd");

		String strOrderDate				= "";

		try {
			dateTemp					=  sdFormat.parse(data.orddt);
			final Date date				= dateTemp;
			strOrderDate				= Utils.toDDMMYYYY(date).toString();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Only orders with unmatched quantity left go further; a fully matched row does nothing.
		if(data.unmthqty <= 0) {
			return;
		}

		final String strToday			= Utils.toDDMMYYYY(new Date());

		if(TextUtils.isEmpty(strToday)) {
			return;
		}

		// Cancel 이 불가능한 경우
		if(!TextUtils.equals(strToday, strOrderDate)
			|| TextUtils.equals(ordtp, "MAK")) {

			// An order placed on another day, or of type MAK, returns here, so only today's
			// non-MAK orders with open quantity reach the order screen.
			return;
		}

		Intent intent = new Intent(mContext, TradeOrderActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Opens tab 2 of the order screen with the order number, order type and account index,
		// where stock rows open tab 1 with only the code.
		intent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 2);
		if (!TextUtils.isEmpty(data.stkcd)) {
			intent.putExtra("current price code", data.stkcd);
			// Constant.searchSym is updated before the tab switch, so it changes even when no
			// trade tab group is found below.
			Constant.searchSym = data.stkcd;
		}

		intent.putExtra("EX_TRADE_ORDER_ORDER_NO", ordno);
		intent.putExtra("EX_TRADE_ORDER_ORDER_TP", ordtp);
		intent.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT",
				Account.getIndexAccountMenu());

		// The main tab switches before the instance lookup; if getInstant returns null the tab has
		// already changed but no order screen is started.
		MainActivity.switchTab(2);

		final TabGroupActivity		tabGroupActivity	= MainTradeActivity.getInstant();

		if(tabGroupActivity != null) {
			tabGroupActivity.startChildActivity(TradeOrderActivity.class.getSimpleName(),
							intent);

		}
	}//end onItemLvOtherHistoryClick

	/**
	 * 잔고 및 예탁종목에 대한 클릭 이벤트 발생 시
	 *
	 * @param strStkcd
	 */
	private void startTradeOrder(final String strStkcd) {
		// An empty code or a missing context returns before the tab switch.
		if(TextUtils.isEmpty(strStkcd) || mContext == null) {
			return;
		}

		Intent intent = new Intent(mContext, TradeOrderActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Tab 1 of the order screen is opened for a stock row.
		intent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 1);

		// 탭 전환
		MainActivity.switchTab(2);

		final TabGroupActivity		tabGroupActivity	= MainTradeActivity.getInstant();

		// The code, Constant.searchSym and account index are set only when the trade tab group
		// exists; otherwise only the tab switch has happened.
		if(tabGroupActivity != null) {
			intent.putExtra("current price code", strStkcd);
			Constant.searchSym = strStkcd;
			intent.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT",
					Account.getIndexAccountMenu());

			tabGroupActivity.startChildActivity(TradeOrderActivity.class.getSimpleName(),
							intent);

		}
	}//end startTradeOrder

	/**
	 * OnScrollListener callback function
	 *
	 * @param view
	 * @param firstVisibleItem
	 * @param visibleItemCount
	 * @param totalItemCount
	 */
	@Override
	public void onScroll(AbsListView view,
						final int firstVisibleItem,
			            final int visibleItemCount,
			            final int totalItemCount) {
		if(view == null) {
			return;
		}

		// This is true only when the last row is on screen and the list is not empty. Only the
		// order history and rights tabs page on scroll. The balance tabs fetch their further
		// pages by chaining in processDSO601030_RECV.
		if(firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {

			//Order History,
			switch (mTabSelected) {
				case mTabOrderHistorySelected:
					// A stored page with next == 1 means the following page has not been asked for
					// yet; the send nulls it, so repeated callbacks at the bottom send one
					// request.
					if(mDso601010_RECV != null && mDso601010_RECV.next == 1) {
						sendPacketDSO601010_SEND();
					}
					break;
				case mTabRightSelected:
					if(mDso620010_RECV != null && mDso620010_RECV.next == 1) {
						sendPacketDSO620010_SEND();
					}
					break;
			}//end switch
		}//end if
	}

	/**
	 * Paging needs only the positions passed to onScroll, so scroll state changes are ignored.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/** 조회기간 셋팅 함수
	 *
	 */
	private void resetLayoutHistory() {
		//날자초기화
		final Calendar calendar = Calendar.getInstance();
		// Both ends become today, the three filters become all, all and descending with codes 0,
		// and the count label shows 0.
		mDateOfToDate = calendar.getTime();
		mToDate = Utils.getDateCurrent(mDateOfToDate);

		if(mTvOrderHistoryToDate != null) {
			mTvOrderHistoryToDate.setText(Utils.toDDMMYYYY(mDateOfToDate));
		}//end if

		mDateOfFromDate = calendar.getTime();
		mFromDate = Utils.getDateCurrent(mDateOfFromDate);

		if(mTvOrderHistoryFromDate != null) {
			mTvOrderHistoryFromDate.setText(Utils.toDDMMYYYY(mDateOfFromDate));
		}//end if

		if(mTvOrderHistoryType1 != null) {
			mTvOrderHistoryType1.setText(getString(R.string.all));

			mType1 = 0;     //거래구분
		}//end if

		if(mTvOrderHistoryType2 != null) {
			mTvOrderHistoryType2.setText(getString(R.string.all));

			mType2 = 0;      //체결미체결
		}//end if

		if(mTvOrderHistoryType3 != null) {
			mTvOrderHistoryType3.setText(getString(R.string.descending_order));

			mType3 = 0;      //넘벌링순
		}//end if

		if(mTvOrderHistoryCount != null) {
			mTvOrderHistoryCount.setText(getString(R.string.count) + " : 0");
		}//end if

		//화면 및 패캣 전달값 초기화
		if(mOrderHistoryAdapter != null) {
			// Results and paging state are cleared so the next order-history send starts from the
			// first page.
			mOrderHistoryAdapter.setData(null);
			mOrderHistoryAdapter.notifyDataSetChanged();
			mOrderHistoryAdapter = null;
		}//end if

		mDso601010_RECV = null;

		if(mDso601010OrderHistoryList != null) {
			mDso601010OrderHistoryList.clear();
		}//end if
	}//end resetLayoutHistory

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}//end onItemClick

	void showProgressDialog() {
		// Posted to the main thread so it can be called from any thread; the dialog is built once,
		// not cancelable, and shown again on later calls.
		runOnUiThread(new Runnable() {
			public void run() {
				if (mProgress == null) {
					mProgress = new Dialog(AccountViewActivity.this,
							android.R.style.Theme_Translucent_NoTitleBar);
					mProgress.setContentView(R.layout.progressdialog);
					mProgress.setCancelable(false);
					mProgress.show();
				}else {
					mProgress.show();
				}
			}
		});
	}

	void dismissProgressDialog() {
		// The showing check runs on the calling thread and only the dismiss is posted; with no
		// dialog created yet nothing happens.
		if(mProgress != null && mProgress.isShowing()) {
			runOnUiThread(new Runnable() {
				public void run() {
					mProgress.dismiss();
				}
			});
		}
	}
}//end AccountViewActivity
