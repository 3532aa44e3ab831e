/*
 * Drives a one-screen price-ladder order entry for a single stock code, sym. Each refresh sends
 * DSO301010, and as each reply is reassembled and decoded through mHandler and recivePacket, the
 * chain goes on to DSO602010, then DSO602020 pages, then DSO602040 pages. Together these build
 * mTableView from a price ladder and lay the account's open buy and sell orders onto its rows.
 * Pushed AUTO11 and AUTO12 packets update the header and the ladder's bid and offer volumes. Long
 * and double presses on ladder cells pick, place, correct or cancel orders through DSO501010
 * requests after a confirm dialog. All reply assembly shares mNumByte and mResultByte.
 */
package com.lorvidor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Adapter.TradeQuickOrderAdapter;
import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.AUTO.AUTO12;
import com.lorvidor.Protocol.AUTO.AUTO12_BO_LOOP;
import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.Protocol.DSO.DSO301010_B_LOOP;
import com.lorvidor.Protocol.DSO.DSO301010_RECV;
import com.lorvidor.Protocol.DSO.DSO301010_SEND;
import com.lorvidor.Protocol.DSO.DSO501010_RECV;
import com.lorvidor.Protocol.DSO.DSO501010_SEND;
import com.lorvidor.Protocol.DSO.DSO602010_RECV;
import com.lorvidor.Protocol.DSO.DSO602010_SEND;
import com.lorvidor.Protocol.DSO.DSO602020_LIST;
import com.lorvidor.Protocol.DSO.DSO602020_RECV;
import com.lorvidor.Protocol.DSO.DSO602020_SEND;
import com.lorvidor.Protocol.DSO.DSO602040_LIST;
import com.lorvidor.Protocol.DSO.DSO602040_RECV;
import com.lorvidor.Protocol.DSO.DSO602040_SEND;
import com.lorvidor.Protocol.DSO.SYS7FF3_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Protocol.Socket.SocketManagerAuto;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.EditTextVolume;
import com.lorvidor.Util.LogUtils;
import com.lorvidor.Util.PreferenceUtils;
import com.lorvidor.Util.Utils;
import com.lorvidor.customdata.Account;
import com.ibs.mts.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Must be hosted inside a TabGroupActivity: initView casts getParent() to it, and the alert,
 * picker, action menu and progress overlay are all built on the parent.
 */
public class TradeQuickOrderActivity extends LorviDorActivity implements View.OnClickListener
{
	private static final String TAG = "TradeQuick";
	
	private TabGroupActivity mTabGroupActivity;
	private TextView mTvTitle;
	private TextView mTvAccount;
	private EditTextVolume mTvVolume;
	
	private TextView mTvMarketName;
	private TextView mTvStockCode;
	private TextView mTvStockName;
	private TextView mTvLastPrice;
	private TextView mTvChange;
	private TextView mTvChangeRate;
	private ImageView mImgSearch;
	
	private Button mBtnAction;
	
	private ListView mLvQuickOrder;
	
	private LinearLayout mLlAction;
	
	private Button mBtnManual;
	private Button mBtnStockBalance;
	private Button mBtnBalance;
	private Button mBtnOrderHistory;
	private Button mBtnStockInformation;
	private Button mBtnCancel;
	
	private Button mBtnBuyCancel;
	private Button mBtnBuyMax;
	private Button mBtnCurrent;
	private Button mBtnSellCancel;
	private Button mBtnSellMax;
	
	/**
	 * Filled from mAccount in processDSO301010_RECV, then read by every DSO602010, DSO602020,
	 * DSO602040 and DSO501010 request; until a quote arrives with an account selected they stay
	 * null.
	 */
	private String mAcntNo;
	private String mSubNo;
	private String mBankCd;
	/**
	 * The one stock code this screen shows; onCreate and onResume may replace it, and every
	 * request and subscription uses it.
	 */
	private String sym = "AAA";
	private String mStkType;
	private String mMktType;
	private int mOrderQtty;
	private int mOrderPrice;
	private String mMarginTp;
	private String mPassword;
	private String mDate;
	/**
	 * Read count sent with DSO602020 and DSO602040; set in processDSO301010_RECV.
	 */
	private int mIReadCount;
	/**
	 * Paging keys for DSO602020 and DSO602040: a non-empty next date turns the following request
	 * into a continuation, and refresh nulls all four so each cycle starts from the first page.
	 */
	private String mDso602020NextDate;
	private String mDso602020ListCnt;
	private String mDso602040NextDate;
	private String mDso602040ListCnt;
	
	private DSO301010_RECV mDso301010_RECV;
	private DSO602010_RECV mDso602010_RECV;
	private DSO602020_RECV mDso602020_RECV;
	private DSO602040_RECV mDso602040_RECV;
	private DSO501010_RECV mDso501010_RECV;
	
	/**
	 * Row last pressed; buy(), sell() and correct() take the order price from its Curent text.
	 */
	private ItemTradeQuickOrder mData;
	/**
	 * Order picked by a long press in the sell column; a later double press in that column
	 * corrects it, or leaves correct mode if it is already mOrder.
	 */
	private DSO602040_LIST mCurrentSell;
	/**
	 * Open buy and sell orders from DSO602040, gathered across pages; each wraps one
	 * DSO602040_LIST as its element.
	 */
	private ArrayList<ItemTradeQuickOrder> mBuy;
	private ArrayList<ItemTradeQuickOrder> mSell;
	private DSO602040_LIST mCurrentBuy;
	
	/**
	 * Ladder rows in display order, highest price first; the adapter is built over this list once,
	 * so the list is cleared and refilled in place, never reassigned after initView.
	 */
	private ArrayList<ItemTradeQuickOrder> mTableView;
	
	/**
	 * Row indexes picked by long presses in each column, read by the buy and sell cancel buttons;
	 * refresh clears both column lists.
	 */
	public static ArrayList<Integer> positionColBuy = new ArrayList<Integer>();
	public static ArrayList<Integer> positionColSell = new ArrayList<Integer>();
	public static ArrayList<Integer> positionRow = new ArrayList<Integer>();
	
	/**
	 * Column indexes that onLongClickItem and onDoubleClickItem act on; presses in any other
	 * column are ignored.
	 */
	private static final int COL_BUY = 0;
	private static final int COL_SELL = 4;
	
	private TradeQuickOrderAdapter mAdapter;
	private ArrayList<DSO501010_SEND> mListRequest;
	private ItemListener mListener;
	
	/**
	 * Volume sent with the next DSO501010: taken from the volume field, rounded by setVolume,
	 * capped by mPossibleBuy or mPossibleSell, or copied from the order being corrected.
	 */
	private int mQuantitiy;
	private int mCurrentValue;
	/**
	 * mRefValue is the reference price from the last quote or merged update; setCurrentPosition
	 * falls back to its row. mLowestOffer is the smallest book offer price found among the ladder
	 * rows.
	 */
	private int mRefValue;
	private int mLowestOffer;
	/**
	 * Order currently in correct mode; compared by reference with mCurrentBuy or mCurrentSell to
	 * tell a repeated double press from a new one.
	 */
	private DSO602040_LIST mOrder;
	
	/**
	 * Index of the selected entry in mListAccounts; -1 until getAccount succeeds, so the first
	 * getAccount(0) is not skipped.
	 */
	private int mPosAccount = -1;
	private HashMap<String, Object> mAccount;
	/**
	 * mListAccounts and mListAccountNames are parallel: entry i of one is the account-bank map
	 * whose picker label is entry i of the other.
	 */
	private ArrayList<HashMap<String, Object>> mListAccounts;
	private ArrayList<String> mListAccountNames;
	
	/**
	 * Every issue code from JStatus, filled by getListDataAuto; removeAllAutoQuick reads it
	 * without a null check, so getListDataAuto must run before the first refresh.
	 */
	private  ArrayList<String> mAutoList;
	private HashMap<String, Object> mIssue;
	/**
	 * Issue key whose value selects the market rules used by setVolume and getArray.
	 */
	private static final String ISSUE_SEPERATOR = "SEPERATOR";
	/**
	 * Buyable quantity from DSO602010 and sellable quantity of sym from DSO602020; refresh resets
	 * both to 0.
	 */
	private int mPossibleBuy;
	private int mPossibleSell;
	/**
	 * Chooses whether a DSO602010 reply is followed by DSO602020 or directly by DSO602040;
	 * processDSO301010_RECV sets it true.
	 */
	private boolean mIsSend605;
	
	private Context mContext;
	
	private static final String CHARACTER_COMA = ",";
	/**
	 * Values of the issue's SEPERATOR entry that select the lot and price-step rules.
	 */
	private static final String STOCK_HO_CHI_MINH = "01";
	private static final String STOCK_HA_NOI = "11";
	private static final String STOCK_UP_COM = "31";
	
	/**
	 * Several keys share one string: ACCOUNT_CODE, BANK_CODE and ACCOUNT_NAME are all "CODE", and
	 * ACCOUNT_ACCOUNT and BANK_ACCOUNT are both "ACCOUNT", so values initAccount writes under one
	 * name are read back under another.
	 */
	private static final String ACCOUNT_NUMBER = "NUMBER";
	private static final String ACCOUNT_CODE = "CODE";
	private static final String ACCOUNT_BANK = "BANK";
	private static final String ACCOUNT_ACCOUNT = "ACCOUNT";
	private static final String BANK_ACCOUNT = "ACCOUNT";
	private static final String BANK_NAME = "NAME";
	private static final String BANK_CODE = "CODE";
	private static final String ACCOUNT_NAME = "CODE";
	private static final String ACCOUNT_PASSWORD = "PASSWORD";
	private static final String CHARACTER_EMPTY = "";
	
	/**
	 * Last fully assembled reply; mHandler decodes it and then sets it back to null.
	 */
	private byte[] mResultByte;
	/**
	 * Message codes for mHandler; each names the reply it expects, but recivePacket dispatches on
	 * the packet's own name either way.
	 */
	private final static int MSG_DECODE_BYTE_DSO602010 = 1;
	private final static int MSG_DECODE_BYTE_DSO501010 = 2;
	private final static int MSG_DECODE_BYTE_DSO602020 = 3;
	private final static int MSG_DECODE_BYTE_DSO602040 = 4;
	private final static int MSG_DECODE_BYTE_DSO301010 = 5;
	private Dialog mProgress; 
	private int mCountDSO501010RECV = 0;
	/**
	 * Total length of the reply being assembled, read from its first four bytes; -1 means none in
	 * progress. Every request's listener shares it and only mHandler resets it, after decoding.
	 */
	private int mNumByte = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.quick_order);
		// Stock code from the intent, otherwise the saved one
		String strCurrentPriceCode = getIntent().getStringExtra("current price code");
		if (!TextUtils.isEmpty(strCurrentPriceCode)) {
			sym = strCurrentPriceCode;
			// Setting Constant.searchSym to sym keeps onResume from treating it as a new search.
			Constant.searchSym = sym;
		} else {
			sym = PreferenceUtils.getString(getApplicationContext(),
					"pref current price code", "");
			if (TextUtils.isEmpty(sym)) {
				sym = "AAA";
			}
		}
		// Views first, since initAccount, the socket listener and refresh write to them; mAutoList
		// and mIssue are then ready before onResume runs the first refresh.
		initView();
		getListDataAuto();

		initAccount();
		initIssue();

		// sendMessage gets no payload, only a listener, which here handles pushed AUTO11 and
		// AUTO12 packets for as long as the socket manager keeps it.
		if(SocketManagerAuto.getInstance(this)!=null)
		{
			SocketManagerAuto.getInstance(this).sendMessage(null, new MessageListener() {				
				@Override
				public void onMessage(final boolean isSuccess, String error, final byte[] dataReceved) {
					// The reader thread delivers here; the merge touches views, so it runs on the UI thread.
					// As on the reader thread, a packet that does not decode is only logged.
					runOnUiThread(new Runnable() { public void run() { try {
					if(isSuccess)
					{
						// AUTO11: price update, otherwise AUTO12: bid/offer volumes
						if(dataReceved[21]==0x11)
						{
							AUTO11 auto = new AUTO11();
							auto.decoding(dataReceved);
							auto.logging();
							
							// Before the first DSO301010 reply mDso301010_RECV is null, so
							// dso.sCode throws and the catch only prints it; an update for another
							// code is dropped.
							DSO301010_RECV dso = mDso301010_RECV;
							if(dso.sCode.equals(auto.ShortCode))
							{
								// The merged object replaces the stored quote, so later merges and
								// the confirm dialogs read the latest values.
								dso = dso.mergeFromAuto(auto);
								mDso301010_RECV = dso;
								
								// AUTO11 touches only the header; ladder rows and the scroll
								// position are left as they are.
								refershDSO301010AfterRecAuto(dso);
							}
						}
						else
						{
							AUTO12 auto = new AUTO12();
							auto.decoding(dataReceved);
							
							DSO301010_RECV dso = mDso301010_RECV;
							if(dso.sCode.equals(auto.ShortCode))
							{
								dso = dso.mergeFromAuto(auto);
								mDso301010_RECV = dso;
								
								if(mTableView != null && mTableView.size() > 0)
								{
									for (Iterator<ItemTradeQuickOrder> iterator = mTableView
											.iterator(); iterator.hasNext();) {
										ItemTradeQuickOrder item = iterator.next();
										String volAmount = "";
										String offerAmount = "";
										// Row prices come from String.valueOf in refershDSO301010,
										// so they parse without comma stripping.
										String currentPrice = item.getCurent();
										
										// An update without levels leaves every row's bid and
										// offer as they were.
										if(auto.list != null && auto.list.size() > 0)
										{
											for (AUTO12_BO_LOOP loop : auto.list) 
											{
												// Within one row the last matching level of each
												// side wins; a side with no level at the row's
												// price is cleared.
												if (loop.Bid != null && !TextUtils.isEmpty(currentPrice)) {
													if (loop.Bid.getValue() == Integer
															.parseInt(currentPrice)) {
														volAmount = "" + loop.BidVol;
													}
												}
												
												if (loop.Offer != null && !TextUtils.isEmpty(currentPrice)) {
													if (loop.Offer.getValue() == Integer
															.parseInt(currentPrice)) {
														offerAmount = "" + loop.OfferVol;
													}
												}
											}
											
											item.setBid(volAmount);
											item.setOffer(offerAmount);
										}
									}
									
									// Re-lays own orders and, through setListData, notifies the
									// adapter, which also redraws the new bid and offer volumes.
									updateOrder();
								}
							}
						}
					}
					} catch (Exception e) { e.printStackTrace(); } }});
				}
			});
		}
	}
	
	/**
	 * Resets every per-stock and per-account state and restarts the request chain with DSO301010;
	 * onResume, an account switch and the order-reply dialog call it. With no issue record for sym
	 * it returns at once and sends nothing.
	 */
	private void refresh() {
		if(mIssue == null)
			return;
		
		if(positionColBuy != null && positionColBuy.size() > 0)
		{
			positionColBuy.clear();
		}
		if(positionColSell != null && positionColSell.size() > 0)
		{
			positionColSell.clear();
		}
		
		// Unsubscribe from AUTO11 & AUTO12 updates
		removeAllAutoQuick();
		// Unsubscribing comes before the quote request; processDSO301010_RECV subscribes sym again
		// once the quote arrives.
		mCurrentValue = 0;
		
		mPossibleBuy = 0;
		
		if(mTvVolume!=null)
		{
			mTvVolume.updatePosibleBuy(mPossibleBuy);
		}
		// mPossibleSell is zeroed so it stays 0 when sym is not found among the holdings.
		mPossibleSell = 0;
		if(mBuy != null && mBuy.size() > 0)
		{
			mBuy.clear();
		}
		if(mSell != null && mSell.size() > 0)
		{
			mSell.clear();
		}
		
		if(mCurrentBuy != null)
		{
			mCurrentBuy = null;
		}
		if(mCurrentSell != null)
		{
			mCurrentSell = null;
		}
		// Nulled so the next DSO602020 and DSO602040 requests start from the first page and
		// processDSO602040_RECV clears mBuy and mSell.
		mDso602020NextDate = null;
		mDso602020ListCnt = null;
		mDso602040NextDate = null;
		mDso602040ListCnt = null;
		
		if(mTableView != null && mTableView.size() > 0)
		{
			// Cleared rather than replaced, because the adapter holds this list.
			mTableView.clear();
		}
		
		sendPacketDSO301010_SEND();
	}

	public void initView()
	{
		// The overlay shown here is dismissed by the reply chain once replies arrive.
		showProgressDialog();
		
		// getParent() must be a TabGroupActivity, or this cast throws.
		mTabGroupActivity = (TabGroupActivity) getParent();
		
		if(mTvTitle == null) {
			mTvTitle = (TextView) findViewById(R.id.title_bar_tv_title_name);
		}
		mTvTitle.setText(this.getString(R.string.quick_order));
		
		mTvAccount = (TextView) findViewById(R.id.quick_order_tv_account);
		mTvVolume = (EditTextVolume) findViewById(R.id.quick_order_tv_vol);
		
		mTvVolume.setOnEditTextChangeTextListener(new EditTextVolume.EditTextChangeTextListener() {
			
			@Override
			public void onTextChange(String str) {
				// Empty text keeps the previous mQuantitiy. A typed volume keeps the market's lot.
				if(!TextUtils.isEmpty(str))
				{
					mQuantitiy = Integer.parseInt(str);
					setVolume(str);
				}
				
			}
		});
		
		mTvVolume.updatePosibleBuy(mPossibleBuy);
		mTvVolume.setText("0");
		
		mTvMarketName = (TextView) findViewById(R.id.quick_order_tv_market_name);
		mTvStockCode =  (TextView) findViewById(R.id.quick_order_tv_stock_code);
		mTvStockName =  (TextView) findViewById(R.id.quick_order_tv_stock_name);
		mTvLastPrice =  (TextView) findViewById(R.id.quick_order_tv_last_price);
		mTvChange =  (TextView) findViewById(R.id.quick_order_tv_change);
		mTvChangeRate =  (TextView) findViewById(R.id.quick_order_tv_change_rate);
		mImgSearch =  (ImageView) findViewById(R.id.quick_order_img_search);
		mBtnAction =  (Button) findViewById(R.id.title_bar_btn_action);
		mBtnAction.setVisibility(View.VISIBLE);
		
		mLvQuickOrder = (ListView) findViewById(R.id.quick_order_list);
		
		mLlAction = (LinearLayout) findViewById(R.id.quick_order_linear_action);
		mBtnManual = (Button) findViewById(R.id.quick_order_btn_manual);
		mBtnStockBalance = (Button) findViewById(R.id.quick_order_btn_stock_balance);
		mBtnBalance = (Button) findViewById(R.id.quick_order_btn_balance);
		mBtnOrderHistory = (Button) findViewById(R.id.quick_order_btn_order_history);
		mBtnStockInformation = (Button) findViewById(R.id.quick_order_btn_stock_information);
		mBtnCancel = (Button) findViewById(R.id.quick_order_btn_cancel);
		
		mBtnBuyCancel = (Button) findViewById(R.id.quick_order_btn_buy_cancel);
		mBtnBuyMax = (Button) findViewById(R.id.quick_order_btn_buy_max);
		mBtnCurrent = (Button) findViewById(R.id.quick_order_btn_current);
		mBtnSellMax = (Button) findViewById(R.id.quick_order_btn_sell_max);
		mBtnSellCancel = (Button) findViewById(R.id.quick_order_btn_sell_cancel);
		
		mBtnBuyCancel.setOnClickListener(this);
		mBtnBuyMax.setOnClickListener(this);
		mBtnCurrent.setOnClickListener(this);
		mBtnSellCancel.setOnClickListener(this);
		mBtnSellMax.setOnClickListener(this);
		
		mTvAccount.setOnClickListener(this);
		mImgSearch.setOnClickListener(this);
		mBtnAction.setOnClickListener(this);
		mBtnManual.setOnClickListener(this);
		mBtnStockBalance.setOnClickListener(this);
		mBtnBalance.setOnClickListener(this);
		mBtnOrderHistory.setOnClickListener(this);
		mBtnStockInformation.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		mQuantitiy = 0;
		mBuy = new ArrayList<TradeQuickOrderActivity.ItemTradeQuickOrder>();
		mSell = new ArrayList<TradeQuickOrderActivity.ItemTradeQuickOrder>();
		mTableView = new ArrayList<TradeQuickOrderActivity.ItemTradeQuickOrder>();
		
		mListRequest = new ArrayList<DSO501010_SEND>();
		
		// Cell presses reach onLongClickItem and onDoubleClickItem through this listener, which
		// setListData hands to the adapter.
		mListener = new ItemListener() {
			
			@Override
			public void onItemLongClick(int indexCol, int indexRow) {
				onLongClickItem(indexCol, indexRow);
				
			}

			@Override
			public void onItemDoubleClick(int indexCol, int indexRow) {
				onDoubleClickItem(indexCol, indexRow);
				
			}
		};
	}
	
	/**
	 * Requests the quote and price book for sym, assembles the possibly chunked reply and hands it
	 * to mHandler; refresh starts the chain here.
	 */
	private void sendPacketDSO301010_SEND() {
		Log.i(TAG, "sym: " + sym);
		

		DSO301010_SEND req = new DSO301010_SEND();
		req.setRequestKey(354);
		req.setStkcode(sym);
		// If build throws, bytesSend stays null and nothing is sent.
		byte[] bytesSend = null;
		try {
			LogUtils.logError(TAG, "begin build DSO301010_SEND: ");
			bytesSend = req.build();
			
			/* for debugging */
			LogUtils.logError(TAG, ">>> ========= DSO301010_SEND:  (byte array): ");
			LogUtils.logInfo(TAG, "Size of: DSO301010_SEND: \n" + bytesSend.length);
			LogUtils.logInfo(TAG, "\n" + Utils.bytesToHex(bytesSend));
			
		} catch (Exception e) {
			LogUtils.logError(TAG, "error build byte array: " + e.getMessage());
			
		}
		
		// One buffer per request, captured by the listener, so chunks of this reply accumulate
		// across callbacks.
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		if (bytesSend != null) {
			sendMessage(bytesSend, new MessageListener() {

				@Override
				public void onMessage(final boolean isSuccess,
						String error, final byte[] byteArrMessage) {
					
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (isSuccess) {

								// Chunks of 21 bytes or fewer are ignored; recivePacket likewise
								// skips a packet of exactly 21 bytes.
								if(byteArrMessage.length>21)
								{
									LogUtils.logError(TAG, "byte DSO301010_RECV: " + byteArrMessage.length);
									
									// The first chunk carries the total packet length
									if(mNumByte==-1)
									{
										// ByteBuffer reads big-endian, so leading bytes 00 00 05
										// DC give a total of 1500; only the first chunk after
										// mHandler's reset sets it.
										mNumByte = ByteBuffer.wrap((ByteUtils.subbytes(byteArrMessage, 0, 4))).getInt();
									}
									
									System.out.println("<<<outputStream.toByteArray() = " + outputStream.toByteArray().length);
									System.out.println("<<<mNumByte " + mNumByte);
									
									// Complete once buffered plus incoming bytes reach the total:
									// with 1500, a 1024-byte chunk is buffered, and a following
									// 476-byte chunk (1024 + 476 = 1500) completes it.
									if(outputStream.toByteArray().length + byteArrMessage.length >= mNumByte) {
										try {
											outputStream.write(byteArrMessage);
										} catch (IOException e) {
											e.printStackTrace();
										}
										mResultByte = outputStream.toByteArray();
										// The bytes ByteUtils.subbytes returns for offsets 4 and 6
										// are read as one char; equal to this fixed value, the
										// reply goes down the order-reply message, otherwise this
										// request's own, and recivePacket then dispatches on the
										// packet name in both cases.
										final char c = ByteBuffer.wrap(ByteUtils.subbytes(mResultByte, 4, 6)).getChar();
										
										if (c == '\u01f5') {
											
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO501010);
											
										} else {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO301010);
											dismissProgressDialog();
										}
										
										dismissProgressDialog();

									} else {
										try {
											outputStream.write(byteArrMessage);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
								

							} else {
								LogUtils.logInfo(TAG, "\nerror");
								dismissProgressDialog();
							}
						}
					});
					
				}
			});
		}
	}
	
	/**
	 * Sends two remove requests, types 17 and 18, each listing every code in mAutoList; a build
	 * error sends nothing and a failed reply is only printed. Neither reply is awaited before
	 * refresh sends DSO301010.
	 */
	private void removeAllAutoQuick()
	{
		//Must remove all AUTO11 & AUTO12
		SYS7FF3_SEND req = new SYS7FF3_SEND();
		req.setCommand((byte) 4);// 4 - REMOVE
		req.setType((byte) 17);
		req.setStringNumByte(12);
		req.setItems(mAutoList);
		
		byte[] bytesSend = null;
		
		// An empty mAutoList sends nothing for this type.
		if(mAutoList.size() > 0)
		{
			try {
				bytesSend = req.build();
			} catch (Exception e) {
			}
			if (bytesSend != null) {
				System.out.println(">>> ========= SYS7FF3_SEND remove all AUTO11 (byte array): ");
				System.out.println(">>> " +Utils.bytesToHex(bytesSend));
				sendMessage(bytesSend, new MessageListener() {
		
					@Override
					public void onMessage(final boolean isSuccess,
							String error, final byte[] byteArrMessage) {
						if(!isSuccess)
						{
							System.out.println(">>> ========= SYS7FF3_RECV remove all AUTO11 Fail: "+error);
						}					
					}
				});
			}
		}
		
		// A fresh request for the second type, reusing the same code list.
		req = new SYS7FF3_SEND();
		req.setCommand((byte) 4);// 4 - REMOVE
		req.setType((byte) 18);
		req.setStringNumByte(12);
		req.setItems(mAutoList);
		
		bytesSend = null;
		
		if(mAutoList.size() > 0)
		{
			try {
				bytesSend = req.build();
			} catch (Exception e) {
			}
			if (bytesSend != null) {
				System.out.println(">>> ========= SYS7FF3_SEND remove all AUTO12 (byte array): ");
				System.out.println(">>> " +Utils.bytesToHex(bytesSend));
				sendMessage(bytesSend, new MessageListener() {
		
					@Override
					public void onMessage(final boolean isSuccess,
							String error, final byte[] byteArrMessage) {
						if(!isSuccess)
						{
							System.out.println(">>> ========= SYS7FF3_RECV remove all AUTO12 Fail: "+error);
						}					
					}
				});
			}
		}
	}
	
	/**
	 * Subscribes sym alone under types 17 and 18, one request each; processDSO301010_RECV calls it
	 * after every quote. Each request is sent only when mAutoList holds at least one code; the
	 * request itself carries sym only.
	 */
	private void registerAllAutoQuick()
	{
		SYS7FF3_SEND req = new SYS7FF3_SEND();
		req.setCommand((byte) 3);
		req.setType((byte) 17);
		req.setStringNumByte(12);
		
		ArrayList<String> mListCodeAutoQuick = new ArrayList<String>();
		mListCodeAutoQuick.add(sym);
		
		req.setItems(mListCodeAutoQuick);
		
		byte[] bytesSend = null;
		
		if(mAutoList!=null && mAutoList.size() > 0)
		{
			try {
				bytesSend = req.build();
			} catch (Exception e) {
			}
			if (bytesSend != null) {
				System.out.println(">>> ========= SYS7FF3_SEND register all AUTO 11 (byte array): ");
				System.out.println(">>> " +Utils.bytesToHex(bytesSend));
				sendMessage(bytesSend, new MessageListener() {
		
					@Override
					public void onMessage(final boolean isSuccess,
							String error, final byte[] byteArrMessage) {
						if(!isSuccess)
						{
							System.out.println(">>> ========= SYS7FF3_RECV register all AUTO11 Fail: "+error);
						}					
					}
				});
			}
		}
		
		req = new SYS7FF3_SEND();
		req.setCommand((byte) 3);
		req.setType((byte) 18);
		req.setStringNumByte(12);
		req.setItems(mListCodeAutoQuick);
		
		bytesSend = null;
		
		if(mAutoList!=null && mAutoList.size() > 0)
		{
			try {
				bytesSend = req.build();
			} catch (Exception e) {
			}
			if (bytesSend != null) {
				System.out.println(">>> ========= SYS7FF3_SEND register all AUTO 12 (byte array): ");
				System.out.println(">>> " +Utils.bytesToHex(bytesSend));
				sendMessage(bytesSend, new MessageListener() {
		
					@Override
					public void onMessage(final boolean isSuccess,
							String error, final byte[] byteArrMessage) {
						if(!isSuccess)
						{
							System.out.println(">>> ========= SYS7FF3_RECV register all AUTO12 Fail: "+error);
						}					
					}
				});
			}
		}
	}
	
	/**
	 * Asks for the buyable quantity of sym at mOrderPrice for the selected account; the fields
	 * come from processDSO301010_RECV, which must run first. The reply is assembled as in
	 * sendPacketDSO301010_SEND and decoded through mHandler.
	 */
	private void sendPacketDSO602010_SEND() {
		Log.i(TAG, "mAcntNo: " + mAcntNo + "\n" +
				"mSubNo: " + mSubNo +  "\n" + 
				"mBankCd: " + mBankCd +  "\n" + 
				"sym: " + sym +  "\n" + 
				"mStkType: " + mStkType +  "\n" + 
				"mMktType: " + mMktType +  "\n" + 
				"mOrderQtty: " + mOrderQtty +  "\n" + 
				"mOrderPrice: " + mOrderPrice +  "\n" + 
				"mMarginTp: " + mMarginTp);

		DSO602010_SEND req = new DSO602010_SEND();
		req.setAcntno(mAcntNo);
		req.setSubno(mSubNo);
		req.setBankcd(mBankCd);
		req.setStkcode(sym);
		req.setStktype(mStkType);
		req.setMkttype(mMktType);
		req.setOrderqtty(mOrderQtty);
		req.setOrderprice(mOrderPrice);
		req.setMargintp(mMarginTp);

		byte[] bytesSend = null;
		try {
			LogUtils.logError(TAG, "begin build DSO602010_SEND: ");
			bytesSend = req.build();
			
			/* for debugging */
			LogUtils.logError(TAG, ">>> ========= DSO602010_SEND:  (byte array): ");
			LogUtils.logInfo(TAG, "Size of: DSO602010_SEND: \n" + bytesSend.length);
			LogUtils.logInfo(TAG, "\n" + Utils.bytesToHex(bytesSend));
			
		} catch (Exception e) {
			LogUtils.logError(TAG, "error build byte array: " + e.getMessage());
			
		}
		
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		
		if (bytesSend != null) {
			sendMessage(bytesSend, new MessageListener() {

				@Override
				public void onMessage(final boolean isSuccess,
						String error, final byte[] byteArrMessage) {
					
					
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (isSuccess) {

								if(byteArrMessage.length > 21)
								{
									LogUtils.logError(TAG, "byte DSO602010_RECV: " + byteArrMessage.length);
									
									if(mNumByte==-1)
									{
										mNumByte = ByteBuffer.wrap((ByteUtils.subbytes(byteArrMessage, 0, 4))).getInt();
									
									}
																	
									if(outputStream.toByteArray().length + byteArrMessage.length >= mNumByte) {
										try {
											outputStream.write(byteArrMessage);
										} catch (IOException e) {
											e.printStackTrace();
										}
										mResultByte = outputStream.toByteArray();

										final char c = ByteBuffer
												.wrap(
														ByteUtils.subbytes(
																mResultByte,4,
																6))
												.getChar();
										
										if (c == '\u01f5') {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO501010);
											dismissProgressDialog();
										} else {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO602010);
											dismissProgressDialog();
										}

									} else {
										try {
											outputStream.write(byteArrMessage);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
									

								}
								

							} else {
								LogUtils.logInfo(TAG, "\nerror");
								dismissProgressDialog();
							}
						}
					});
				}
			});
		}

	}
	
	/**
	 * Requests one page of the account's holdings; processDSO602020_RECV scans it for sym and
	 * calls back here for the next page.
	 */
	private void sendPacketDSO602020_SEND() {
		Log.i(TAG, "mAcntNo: " + mAcntNo +  "\n" + 
				"mSubNo: " + mSubNo +  "\n" + 
				"mDate: " + mDate +  "\n" +
				"mIReadCount: " + mIReadCount +  "\n" +
				"mDso602020NextDate: " + mDso602020NextDate +  "\n" +
				"mDso602020ListCnt: " + mDso602020ListCnt
				);
		
		DSO602020_SEND req = new DSO602020_SEND();
		// Here the account number is upper-cased and the password gets a leading slash; DSO602040
		// sends both as stored.
		req.setAcntno(mAcntNo.toUpperCase());
		req.setSubno(mSubNo);
		req.setPassword("/"+mPassword);
		req.setDate(mDate);
		req.setIreadcount(mIReadCount);
		// A non-empty next date makes this a continuation carrying that date and function id 1;
		// the first page sends neither.
		if (!TextUtils.isEmpty(mDso602020NextDate)) {
			req.setNextDate(mDso602020NextDate);
			req.setFunctionId(1);
		}

		byte[] bytesSend = null;
		
		try {
			LogUtils.logError(TAG, "begin build DSO602020_SEND: ");
			bytesSend = req.build();
			
			/* for debugging */
			LogUtils.logError(TAG, ">>> ========= DSO602020_SEND:  (byte array): ");
			LogUtils.logInfo(TAG, "Size of: DSO602020_SEND: \n" + bytesSend.length);
			LogUtils.logInfo(TAG, "\n" + Utils.bytesToHex(bytesSend));
			
		} catch (Exception e) {
			LogUtils.logError(TAG, "error build byte array: " + e.getMessage());
			
		}
		
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		
		if (bytesSend != null) {
			sendMessage(bytesSend, new MessageListener() {

				@Override
				public void onMessage(final boolean isSuccess,
						String error, final byte[] byteArrMessage) {
					
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (isSuccess) {
								if(byteArrMessage.length > 21)
								{
									LogUtils.logError(TAG, "byte DSO602020_RECV: " + byteArrMessage.length);
									
									if(mNumByte==-1)
									{
										mNumByte = ByteBuffer.wrap((ByteUtils.subbytes(byteArrMessage, 0, 4))).getInt();
									}
																	
									if(outputStream.toByteArray().length + byteArrMessage.length >= mNumByte) {
										try {
											outputStream.write(byteArrMessage);
										} catch (IOException e) {
											e.printStackTrace();
										}
										mResultByte = outputStream.toByteArray();

										final char c = ByteBuffer
												.wrap(
														ByteUtils.subbytes(
																mResultByte,4,
																6))
												.getChar();
										
										if (c == '\u01f5') {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO501010);
										} else {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO602020);
											dismissProgressDialog();
										}

									} else {
										try {
											outputStream.write(byteArrMessage);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}


							} else {
								LogUtils.logInfo(TAG, "\nerror");
								dismissProgressDialog();
							}
						}
					});
				}
			});
		}

	}
	
	/**
	 * Requests one page of the account's orders for sym on mDate; processDSO602040_RECV collects
	 * the pages and calls back here until the last one.
	 */
	private void sendPacketDSO602040_SEND() {
		Log.i(TAG, "mAcntNo: " + mAcntNo +  "\n" + 
				"mSubNo: " + mSubNo +  "\n" + 
				"mDate: " + mDate +  "\n" +
				"sym: " + sym +  "\n" +
				"mIReadCount: " + mIReadCount +  "\n" +
				"mDso602040NextDate: " + mDso602040NextDate +  "\n" +
				"mDso602040ListCnt: " + mDso602040ListCnt
				);

		DSO602040_SEND req = new DSO602040_SEND();
		req.setAccount(mAcntNo);
		req.setSubno(mSubNo);
		req.setPassword(mPassword);
		req.setDate(mDate);
		req.setStkcode(sym);
		req.setIreadcount(mIReadCount);
		if (!TextUtils.isEmpty(mDso602040NextDate)) {
			req.setNextKey(mDso602040NextDate);
			// On a continuation the list count is parsed; processDSO602040_RECV stored it with
			// String.valueOf of an int, so it parses.
			req.setListcnt(Integer.parseInt(mDso602040ListCnt));
			req.setFunctionId(1);
		}

		byte[] bytesSend = null;
		
		try {
			LogUtils.logError(TAG, "begin build DSO602040_SEND: ");
			bytesSend = req.build();
			
			/* for debugging */
			LogUtils.logError(TAG, ">>> ========= DSO602040_SEND:  (byte array): ");
			LogUtils.logInfo(TAG, "Size of: DSO602040_SEND: \n" + bytesSend.length);
			LogUtils.logInfo(TAG, "\n" + Utils.bytesToHex(bytesSend));
			
		} catch (Exception e) {
			LogUtils.logError(TAG, "error build byte array: " + e.getMessage());
		}
		
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		if (bytesSend != null) {
			sendMessage(bytesSend, new MessageListener() {

				@Override
				public void onMessage(final boolean isSuccess,
						String error, final byte[] byteArrMessage) {
					
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (isSuccess) {
								if(byteArrMessage.length > 21)
								{
									LogUtils.logError(TAG, "byte DSO602040_RECV: " + byteArrMessage.length);
									
									if(mNumByte==-1)
									{
										mNumByte = ByteBuffer.wrap((ByteUtils.subbytes(byteArrMessage, 0, 4))).getInt();
									}
																	
									if(outputStream.toByteArray().length + byteArrMessage.length >= mNumByte) {
										try {
											outputStream.write(byteArrMessage);
										} catch (IOException e) {
											e.printStackTrace();
										}
										mResultByte = outputStream.toByteArray();

										final char c = ByteBuffer
												.wrap(
														ByteUtils.subbytes(
																mResultByte,4,
																6))
												.getChar();
										
										// Neither branch dismisses the overlay; the DSO602040 case
										// in mHandler does so on every page.
										if (c == '\u01f5') {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO501010);
										} else {
											mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO602040);
										}

									} else {
										try {
											outputStream.write(byteArrMessage);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
								

							} else {
								LogUtils.logInfo(TAG, "\nerror");
								dismissProgressDialog();
							}
						}
					});
				}
			});
		}

	}
	
	/**
	 * Builds an order request from the selected account, sym and the given type, volume, price,
	 * order number and branch; returns null when no account number is set. ordPrice and ordNo go
	 * through Integer.parseInt, so callers pass digit strings with commas removed, defaulting to
	 * "0".
	 */
	private DSO501010_SEND getPacketDSO501010_SEND(final int orderTP, final int ordVol, final String ordPrice, final String ordNo, final String branch, final int oldKey) {
		if (TextUtils.isEmpty(mAcntNo)) {
			return null;
		}

		final DSO501010_SEND order = new DSO501010_SEND();
		order.setTabflag(orderTP);
		order.setAccount(mAcntNo.toUpperCase());
		order.setSubno(mSubNo);
		order.setPasswd(mPassword);
		order.setSCode(sym);
		order.setOrderTP("01");
		order.setOrderVol(ordVol);
		order.setOrderPrice(Integer.parseInt(ordPrice));
		order.setStktp("1");
		order.setBankcd(mBankCd);
		// getBankAcntNo reads the bank account stored in mAccount, not one derived from the
		// argument, apart from the "9999" case.
		order.setBankacntno(getBankAcntNo(mAcntNo));
		order.setBranch(branch);
		order.setOrdno(Integer.parseInt(ordNo));
		order.setPhnordtp("0");
		order.setTopqty(0);
		order.setStopPrice(0);
		return order;
	}
	
	/**
	 * Builds and sends one order request; buy() passes 0, sell() 1, and correct() and both cancel
	 * paths 3 as orderTP, which becomes the tab flag.
	 */
	private void sendPacketDSO501010_SEND(final int orderTP, final int ordVol, final String ordPrice, final String ordNo, final String branch, final int oldKey) {
		if (TextUtils.isEmpty(mAcntNo)) {
			return;
		}
		Log.i(TAG, "sym: " + sym);
		final DSO501010_SEND order = getPacketDSO501010_SEND(orderTP, ordVol, ordPrice, ordNo, branch, oldKey);
		if(order == null)
			return;
		sendPacketDSO501010_SEND(order);
	}
	
	/**
	 * Sends a built order and assembles its reply as the other requests do; a complete reply
	 * always goes to the order-reply message, whatever its marker.
	 */
	private void sendPacketDSO501010_SEND(final DSO501010_SEND order) {
		if (order == null)
			return;
		byte[] bytesSend = null;
		
		try {
			LogUtils.logError(TAG, "begin build DSO501010_SEND: ");
			bytesSend = order.build();
			
			/* for debugging */
			LogUtils.logError(TAG, ">>> ========= DSO501010_SEND:  (byte array): ");
			LogUtils.logInfo(TAG, "Size of: DSO501010_SEND: \n" + bytesSend.length);
			LogUtils.logInfo(TAG, "\n" + Utils.bytesToHex(bytesSend));
			
		} catch (Exception e) {
			LogUtils.logError(TAG, "error build byte array: " + e.getMessage());
			
		}

		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		if (bytesSend != null) {
			sendMessage(bytesSend, new MessageListener() {

				@Override
				public void onMessage(final boolean isSuccess,
						String error, final byte[] byteArrMessage) {
					
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (isSuccess) {

								if(byteArrMessage.length>21)
								{
									LogUtils.logError(TAG, "byte DSO501010_RECV: " + byteArrMessage.length);
									
									if(mNumByte==-1)
									{
										mNumByte = ByteBuffer.wrap((ByteUtils.subbytes(byteArrMessage, 0, 4))).getInt();
									}
	
									if(outputStream.toByteArray().length + byteArrMessage.length >= mNumByte) {
										try {
											outputStream.write(byteArrMessage);
										} catch (IOException e) {
											e.printStackTrace();
										}
										mResultByte = outputStream.toByteArray();

										mHandler.sendEmptyMessage(MSG_DECODE_BYTE_DSO501010);
										
										dismissProgressDialog();

									} else {
										try {
											outputStream.write(byteArrMessage);
											dismissProgressDialog();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
								

							} else {
								LogUtils.logInfo(TAG, "\nerror");
								dismissProgressDialog();
							}
						}
					});
					
				}
			});
		}
	}
	
	/**
	 * Returns "!!" for the account "9999"; otherwise the selected entry's "ACCOUNT" value, which
	 * initAccount copied from the bank map, replaced by "9999999999" when empty. An empty account,
	 * or no stored value, gives "".
	 */
	private String getBankAcntNo(String account) {
		if (!TextUtils.isEmpty(account)) {
			if (TextUtils.equals(account, "9999")) {
				return "!!";
			} else {
				if(mAccount!=null && mAccount.get(BANK_ACCOUNT) != null)
				{
					String bankNo = mAccount.get(BANK_ACCOUNT).toString();
					if(TextUtils.isEmpty(bankNo))
					{
						bankNo = "9999999999";
					}
					return bankNo;
				}
			}
		}
		return "";
	}

	/**
	 * Updates the change, last price and rate views from a merged quote; unlike refershDSO301010
	 * it neither rebuilds the ladder nor rescrolls. When data.change is null everything is
	 * skipped, including mCurrentValue and mRefValue.
	 */
	private void refershDSO301010AfterRecAuto(DSO301010_RECV data)
	{
		if (data == null)
			return;
		
		if (data.change != null) {
			int refValue = data.change.getValue();
			// A colour of -1 leaves each view's colour unchanged while its text is still updated.
			int bgrColor = Utils.getBidOfferColor(data.change.getIndex());

			String sChange = String.valueOf(refValue);

			if (mTvChange != null && !TextUtils.isEmpty(sChange)) {
				mTvChange.setText(sChange);
				if (bgrColor != -1)
					mTvChange.setBackgroundColor(getApplicationContext()
							.getResources().getColor(bgrColor));
			}

			
			if (data.last != null) {
				String sLast = String.valueOf(Utils.formatStockVolume(data.last
						.getValue()));
				if (mTvLastPrice != null && !TextUtils.isEmpty(sLast)) {
					mTvLastPrice.setText(sLast);
					if (bgrColor != -1)
						mTvLastPrice.setTextColor(getApplicationContext()
								.getResources().getColor(bgrColor));
				}
				mCurrentValue = data.last.getValue();
			}

			
			mRefValue = data.refprice;

			String sRate = Utils.roundNumber((String.valueOf(data.rate)));
			if (mTvChangeRate != null && !TextUtils.isEmpty(sRate)) {
				mTvChangeRate.setText(sRate + "%");
				if (bgrColor != -1)
					mTvChangeRate.setBackgroundColor(getApplicationContext()
							.getResources().getColor(bgrColor));
			}
		}
	}
	
	/**
	 * Fills the header from mDso301010_RECV, builds ladder rows for the prices getArray returns
	 * with the book's bid and offer volumes, then binds the list and scrolls. It appends to
	 * mTableView, so refresh must have cleared it.
	 */
	private void refershDSO301010()
	{
		String sMktnm = mDso301010_RECV.mktnm;
		if(mTvMarketName != null && !TextUtils.isEmpty(sMktnm))
		{
			mTvMarketName.setText(sMktnm);
		}
		String sCode = mDso301010_RECV.sCode;
		if(mTvStockCode != null && !TextUtils.isEmpty(sCode))
		{
			mTvStockCode.setText(sCode);
		}
		String sName = mDso301010_RECV.sName;
		if(mTvStockName != null && !TextUtils.isEmpty(sName))
		{
			mTvStockName.setText(sName);
		}
		
		// refValue holds the price change, not the reference price; with no change it stays 0 and
		// bgrColor stays -1.
		int refValue =0,bgrColor = -1;
		
		if(mDso301010_RECV.change != null)
		{
			refValue = mDso301010_RECV.change.getValue();
			bgrColor = Utils.getBidOfferColor(mDso301010_RECV.change.getIndex());
			
			String sChange = String.valueOf(refValue);
			
			if (mTvChange != null && !TextUtils.isEmpty(sChange)) {
				mTvChange.setText(sChange);
				if (bgrColor != -1)
					mTvChange.setBackgroundColor(getApplicationContext().getResources().getColor(bgrColor));
			}
		}
		int valueLast = 0;
		if(mDso301010_RECV.last != null)
		{
			valueLast = mDso301010_RECV.last.getValue();
			
			String sLast = String.valueOf(Utils.formatStockVolume(valueLast));
			Log.i(TAG, "last price: " + sLast);
			if (mTvLastPrice != null && !TextUtils.isEmpty(sLast)) {
				mTvLastPrice.setText(sLast);
				if (bgrColor != -1)
					mTvLastPrice.setTextColor(getApplicationContext().getResources().getColor(bgrColor));
			}
			mCurrentValue = mDso301010_RECV.last.getValue();
		}
		
		mRefValue = mDso301010_RECV.refprice;
		
		String sRate = Utils.roundNumber((String.valueOf(mDso301010_RECV.rate)));
		if (mTvChangeRate != null && !TextUtils.isEmpty(sRate)) {
			mTvChangeRate.setText(sRate + "%");
			if (bgrColor != -1)
				mTvChangeRate.setBackgroundColor(getApplicationContext().getResources().getColor(bgrColor));
		}
		
		// measure is the last price minus the change: last 21000 and change 500 give 20500, the
		// price getArray steps from and the one row colours are measured against.
		double measure = valueLast - refValue;
		
		// A missing ceiling or floor counts as 0.
		int cei = 0,flo = 0;
		if(mDso301010_RECV.ceiling != null)
		{
			cei = mDso301010_RECV.ceiling.getValue();
		}
		if(mDso301010_RECV.floor != null)
		{
			flo = mDso301010_RECV.floor.getValue();
		}
		ArrayList<Integer> listPri = getArray(measure,cei,flo);
		// Lowest offer price in the table, starting from the ceiling
		int lowestOffer = cei;
		if(listPri != null)
		{
			for (Iterator<Integer> iterator = listPri.iterator(); iterator.hasNext();) 
			{
				Integer iPri = iterator.next();
				
				String sPri = "";
				if(iPri != -1)
					sPri = String.valueOf(iPri);
				
				int Color = Utils.colorWithMeasure(measure,iPri);
				
				// Ceiling and floor rows take the colours Utils.getBidOfferColor gives for 1 and 4
				// instead of the measure colour; if ceiling equals floor, the floor colour wins.
				if(iPri == cei)
				{
					Color = Utils.getBidOfferColor(1);
				}
				
				if(iPri == flo)
				{
					Color = Utils.getBidOfferColor(4);
				}
				
				int numBid = -1,numOffer = -1;
				
				// Every book level is checked for each price; two levels at one price leave the
				// later one's volume. lowestOffer falls only to offers that match a ladder row:
				// offers at 21500 and 21600 under a 22000 ceiling leave 21500.
				for (DSO301010_B_LOOP cPrice : mDso301010_RECV.cPrice) 
				{
					if(cPrice.bid!=null&&cPrice.bid.getValue() == iPri)
					{
						numBid = cPrice.bVol;
					}
					if(cPrice.offer!= null&&cPrice.offer.getValue() == iPri)
					{
						numOffer = cPrice.oVol;
						if(lowestOffer>cPrice.offer.getValue()){
							lowestOffer = cPrice.offer.getValue();
						}
					}
				}
				
				ItemTradeQuickOrder Element = new ItemTradeQuickOrder();
				if(!TextUtils.isEmpty(sPri))
					Element.setCurent(sPri);
				Element.setColor(Color);
				// A price with no bid or offer level leaves that field null on the row.
				if(numBid != -1)
					Element.setBid(""+numBid);
				if(numOffer != -1)
					Element.setOffer(""+numOffer);

				if (mTableView != null) {

					mTableView.add(Element);
				}
			} 
			
		}
		// setCurrentPosition scrolls to this price; with no matching offer it is the ceiling.
		mLowestOffer = lowestOffer;
		
		Log.i(TAG, "mTableView: " + mTableView.size());
		
		setListData();
		
		setCurrentPosition();
	}
	
	/**
	 * After a quote is decoded: draws the ladder, subscribes sym, loads order parameters from the
	 * selected account and requests DSO602010. With no selected account it stops after
	 * subscribing, so no balances or orders load.
	 */
	private void processDSO301010_RECV() {
		if (mDso301010_RECV == null) {
			return;
		}
		
		refershDSO301010();
		
		registerAllAutoQuick();

		String account = "";
		HashMap<String, Object> currentAccount = mAccount;

		if (currentAccount != null) {
			if (currentAccount != null && currentAccount.get(ACCOUNT_NUMBER) != null) {
				account = currentAccount.get(ACCOUNT_NUMBER).toString();
				if(!TextUtils.isEmpty(account))
				{
					int count = account.length();
					
					// A number longer than ten characters gives mAcntNo its first ten; twelve or
					// more also give mSubNo characters 10 and 11. For "123456789012" that is
					// "1234567890" and "12"; shorter numbers leave the earlier values.
					if (count > 10) {
						mAcntNo = account.substring(0, 10);
					}
					
					if (count >= 12) {
						mSubNo = account.substring(10, 12);
					}
				}
				
			}

			// ACCOUNT_CODE is the bank code initAccount wrote into the entry.
			if (mAccount != null&& mAccount.get(ACCOUNT_CODE) != null) {
				account = mAccount.get(ACCOUNT_CODE).toString();
				if(!TextUtils.isEmpty(account))
				{
					mBankCd = account;
				}
			}
			
			mStkType = "01";
			mMktType = "01";
			mOrderQtty = 0;
			if(mDso301010_RECV.last != null)
			{
				// The last price goes only into the DSO602010 request; with no last price the
				// earlier one is kept.
				mOrderPrice = mDso301010_RECV.last.getValue();
			}
			
			mMarginTp = "00";

			account = CHARACTER_EMPTY;
			if (mAccount != null && mAccount.get(ACCOUNT_PASSWORD) != null) {
				account = mAccount.get(ACCOUNT_PASSWORD).toString();
			}
			
			// An empty password keeps the one from a previous account.
			if(!TextUtils.isEmpty(account))
			{
				mPassword = account;
			}
			
			// mDate and mIReadCount feed the DSO602020 and DSO602040 requests.
			mDate = Utils.getDateCurrent(new Date());
			mIReadCount = 19;
			mIsSend605 = true;
			
			sendPacketDSO602010_SEND();
		}
	}
	
	/**
	 * Stores the buyable quantity, clamps the volume field to it and continues the chain with
	 * DSO602020, or DSO602040 when mIsSend605 is false.
	 */
	private void processDSO602010_RECV() {
		if (mDso602010_RECV == null)
			return;
		
		int buyable = mDso602010_RECV.buyableqtty;
		
		mPossibleBuy = buyable;
		
		System.out.println(">>>FUCKYOU = " + mPossibleBuy);

		if(mTvVolume != null)
		{
			String sVolume = mTvVolume.getText().toString();
			
			if(!TextUtils.isEmpty(sVolume))
				sVolume = sVolume.replace(CHARACTER_COMA, CHARACTER_EMPTY);
			
			// Limit the volume to the buyable quantity
			if(!TextUtils.isEmpty(sVolume) && (mPossibleBuy < Integer.parseInt(sVolume)))
			{
				sVolume = String.valueOf(mPossibleBuy);
			}
			setVolume(sVolume);
		}
		
		if(mIsSend605)
		{
			sendPacketDSO602020_SEND();
		}
		else
		{
			sendPacketDSO602040_SEND();
		}
		
	}
	
	/**
	 * Scans one holdings page for sym and takes its sellable quantity; the first matching entry
	 * wins. If sym is never found, mPossibleSell keeps the 0 refresh set.
	 */
	private void processDSO602020_RECV() {
		if (mDso602020_RECV == null)
			return;
		// Stored before scanning so a further request continues after this page.
		mDso602020NextDate = mDso602020_RECV.getNextDate();
		mDso602020ListCnt = String.valueOf(mDso602020_RECV.getListCnt());
		
		boolean flag = false;
		
		ArrayList<DSO602020_LIST> lists = mDso602020_RECV
				.getListDSO602020();

		if(mIssue!=null&&mIssue.get("CODE")!=null)
		{
			Log.i(TAG, "issue code: " + mIssue.get("CODE").toString());
		}
		Log.i(TAG, "stock code: " + sym);
		
		for (DSO602020_LIST mList : lists) 
		{
			if(!TextUtils.isEmpty(mList.stkcode)&&TextUtils.equals(mList.stkcode,sym))
			{
				mPossibleSell = mList.sellable;
				flag = true;
				break;
			}
		}
		
		// Request the next page until the stock is found
		if ((!flag && !TextUtils.isEmpty(mDso602020NextDate)) && mDso602020_RECV.getNext() == 1) {
			sendPacketDSO602020_SEND();
		} else {
			sendPacketDSO602040_SEND();
		}
		
	}
	
	
	/**
	 * Adds one page of orders to mBuy and mSell and, on the last page, lays them onto the ladder
	 * with updateOrder. The lists are cleared only on the first page, seen as mDso602040NextDate
	 * still empty before this page's key is stored.
	 */
	private void processDSO602040_RECV() {
		if (mDso602040_RECV == null)
			return;
		
		if (mBuy != null && TextUtils.isEmpty(mDso602040NextDate)) {
			mBuy.clear();
		}
		if (mSell != null && TextUtils.isEmpty(mDso602040NextDate)) {
			mSell.clear();
		}

		ArrayList<DSO602040_LIST> lists = mDso602040_RECV.getListDSO602040();
		if (lists != null && lists.size() > 0) {
			for (DSO602040_LIST mList : lists) {
				ItemTradeQuickOrder mItem = new ItemTradeQuickOrder();
				String orderType = mList.sellbuytp;
				mItem.setElement(mList);
				// A type containing "Buy" or "Mua" is a buy; any other non-empty type is a sell,
				// and an empty or missing type drops the order.
				if (orderType != null && orderType.length() > 0) {
					if (orderType.contains("Buy") || orderType.contains("Mua")) {
						mBuy.add(mItem);
					}
					else
					{
						mSell.add(mItem);
					}
				} 
			}
		}
		mDso602040NextDate = mDso602040_RECV.getNextDate();
		mDso602040ListCnt = String.valueOf(mDso602040_RECV.getListCnt());
		// Another page is requested only when the reply gave a next key and its next flag is 1;
		// otherwise this page was the last.
		if (!TextUtils.isEmpty(mDso602040NextDate)
				&& mDso602040_RECV.getNext() == 1) {
			sendPacketDSO602040_SEND();
		} else {
			updateOrder();
		}
		
	}
	
	/**
	 * Shows the order reply's message, and its button reruns refresh so balances, orders and the
	 * ladder reload; an empty message shows nothing and reloads nothing.
	 */
	private void processDSO501010_RECV() {
		if(mDso501010_RECV==null)
			return;
		
		if(!TextUtils.isEmpty(mDso501010_RECV.msg))
		{
			showDialog("",mDso501010_RECV.msg,"",null,getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					refresh();
					
				}
			});
			
		}
	}
	
	/**
	 * Shows an alert on the parent: btnSubmit and onclickListener go on the positive button,
	 * btnCancel and onclickListenerCancel on the negative, and an empty label leaves that button
	 * out. Callers here pass the confirm label and action in the negative slot. Nothing shows
	 * without a tab group parent.
	 */
	private void showDialog(String title,String message,String btnSubmit,DialogInterface.OnClickListener onclickListener,String btnCancel,DialogInterface.OnClickListener onclickListenerCancel)
	{
		if(mTabGroupActivity == null)
			return;
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title);
		
		builder.setMessage(message);
		
		if(!TextUtils.isEmpty(btnSubmit))
			builder.setPositiveButton(btnSubmit, onclickListener);
		
		
		if(!TextUtils.isEmpty(btnCancel))
			builder.setNegativeButton(btnCancel, onclickListenerCancel);
		
		builder.show();
		
		final Dialog dialog = new Dialog(getParent());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setTitle(title);
	}

	/**
	 * Flattens each account's bank list into one picker entry per bank, producing the parallel
	 * label and account-bank lists, then selects entry 0.
	 */
	private void initAccount()
	{
		ArrayList<HashMap<String, Object>> accounts = JStatus.shared().accounts;
		
		if(accounts != null && accounts.size() > 0)
		{
			if(mListAccountNames == null || mListAccountNames.size() == 0)
			{
				mListAccountNames = new ArrayList<String>();
			}
			if(mListAccounts == null)
			{
				mListAccounts = new ArrayList<HashMap<String,Object>>();
			}
			for (HashMap<String, Object> account : accounts) 
			{
				ArrayList<HashMap<String, Object>> bank = (ArrayList<HashMap<String, Object>>) account
						.get(ACCOUNT_BANK);
				if(bank != null && bank.size() > 0)
				{
					String currentBankId = "";
					for (HashMap<String, Object> itemBank : bank) 
					{
						if(itemBank.get(BANK_CODE) != null)
						{
							String bankCode = itemBank.get(BANK_CODE).toString();
							
							// One entry per bank, skipping consecutive duplicates
							if(!TextUtils.isEmpty(bankCode) && !TextUtils.equals(currentBankId, bankCode))
							{
								currentBankId = bankCode;
								
								String bankName = "";
								if(itemBank.get(BANK_NAME) != null)
								{
									bankName = itemBank.get(BANK_NAME).toString();
								}
								
								String accountNumber = "";
								String subnumber = "";
								if(account.get(ACCOUNT_NUMBER) != null)
								{
									String number = account.get(ACCOUNT_NUMBER).toString();
									if(!TextUtils.isEmpty(number))
									{
										int count = number.length();
										
										if(count >= 10)
										{
											accountNumber = number.substring(0, 10);
										}
										else
										{
											accountNumber = "";
										}
										
										if(count >= 12)
										{
											subnumber = number.substring(10, 12);
										}
										else
										{
											subnumber = "";
										}
									}
								}
								// Label format: number "123456789012", bank code "07" and name "X"
								// give "1234567890-12/07:X"; a number shorter than ten characters
								// gives "-/07:X".
								String accountNubSub = accountNumber+"-"+subnumber+"/"+currentBankId+":"+bankName;
								if(mListAccountNames != null)
								{
									mListAccountNames.add(accountNubSub);
								}
								if(mListAccounts != null)
								{
									// Each bank gets its own copy of the account map, so one
									// bank's CODE, NAME and ACCOUNT entries do not overwrite
									// another's.
									HashMap<String, Object> accountBank = new HashMap<String, Object>(account);
									accountBank.put(ACCOUNT_CODE, itemBank.get(BANK_CODE));
									accountBank.put(BANK_NAME, itemBank.get(BANK_NAME));
									accountBank.put(ACCOUNT_ACCOUNT, itemBank.get(BANK_ACCOUNT));
									mListAccounts.add(accountBank);
								}
							}
						}
					}
				}
			}
		}
		
		// Runs even with no accounts; getAccount then finds nothing to select.
		getAccount(0);
		
	}
	
	/**
	 * Selects the entry at position for both the label and mAccount; a negative or already
	 * selected position is ignored, and an index past the lists changes nothing.
	 */
	private void getAccount(int position)
	{
		if(position < 0 || mPosAccount == position)
		{
			return;
		}
		if(mListAccountNames != null && mListAccountNames.size() > position && position >= 0)
		{
			if(mTvAccount != null)
			{
				mTvAccount.setText(mListAccountNames.get(position));
			}
		}
		if(mListAccounts != null && mListAccounts.size() > position && position >= 0)
		{
			mAccount = mListAccounts.get(position);
			mPosAccount = position;
		}
	}
	
	/**
	 * Finds the issue record for sym, falling back to the shared selected issue, and records its
	 * code as selected; with no issue list mIssue keeps its earlier value.
	 */
	private void initIssue()
	{
		if(JStatus.shared().issues != null)
		{
			mIssue = JStatus.shared().issuesFromCode(sym);
			if(mIssue == null)
			{
				mIssue = JStatus.shared().issuesFromCode(JStatus.shared().selectedIssues);
			}
			if(mIssue!=null&&mIssue.get("CODE")!=null)
			{
				JStatus.shared().selectedIssues = mIssue.get("CODE").toString();
			}
		}
	}
	
	/**
	 * Rounds volume down to the lot of sym's market and writes it to the field and mQuantitiy.
	 * Under "01" 20000 or more becomes 19990 and others drop to a multiple of 10 (1234 gives
	 * 1230); "11" and "31" drop to a multiple of 100 (1234 gives 1200). Another market value, or
	 * no issue, changes nothing; volume must be plain digits.
	 */
	private void setVolume(String volume)
	{
		if(mTvVolume != null && !TextUtils.isEmpty(volume))
		{
			int volumei = Integer.parseInt(volume);
			String new_volume = "";
			// Round the volume down to the market's lot size
			if(mIssue != null && mIssue.get(ISSUE_SEPERATOR) != null)
			{
				String seperator = mIssue.get(ISSUE_SEPERATOR).toString();
				
				if(!TextUtils.isEmpty(seperator))
				{
					if(seperator.equals(STOCK_HO_CHI_MINH))
					{
						if(volumei>=20000)
						{
							new_volume = "19990";
						}
						else
						{
							new_volume = String.valueOf(volumei - (volumei % 10));
						}
					}
					else if(seperator.equals(STOCK_HA_NOI))
					{
						new_volume = String.valueOf(volumei - (volumei % 100));
					}
					else if(seperator.equals(STOCK_UP_COM))
					{
						new_volume = String.valueOf(volumei - (volumei % 100));
					}
				}
			}
			if(!TextUtils.isEmpty(new_volume))
			{
				mQuantitiy = Integer.parseInt(new_volume);
				
				mTvVolume.updatePosibleBuy(mPossibleBuy);
				mTvVolume.setText(new_volume);
			}
		}
	}
	
	/**
	 * Collects every issue's CODE into mAutoList, the list removeAllAutoQuick unsubscribes; with
	 * no issues it stays empty.
	 */
	private void getListDataAuto()
	{
		mAutoList = new ArrayList<String>();

		if(JStatus.shared().issues!=null)
		{
			for (HashMap<String,Object> issue : JStatus.shared().issues) 
			{
				mAutoList.add((String) issue.get("CODE"));
			}
		}
	}
	
	/**
	 * Account picker: tapping the selected entry only closes it; any other entry switches the
	 * account and reloads everything through refresh.
	 */
	private void showDialogText(ArrayList<String> list) {
		if(list==null || list.size()==0)
			return;
		
			if(mTabGroupActivity == null)
				return;
			final Dialog dialog = new Dialog(mTabGroupActivity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup);
	
			ListView listview = (ListView) dialog.findViewById(R.id.dialoglist);
			PopupAdapter adapter = new PopupAdapter(
					getApplicationContext(), list);
			listview.setAdapter(adapter);
	
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int index,
						long arg3) {
					Log.i(TAG, "item: " + index);
					if (mPosAccount == index) {
						dialog.dismiss();
						return;
					}
					
					
					getAccount(index);
					refresh();
					
					dialog.dismiss();
	
				}
	
			});
			
			dialog.show();
		}
	
	/**
	 * Routes taps; the stock balance, order balance and history buttons only show a toast, and
	 * each cancel button acts only when some row was long-pressed in its column.
	 */
	@Override
	public void onClick(View v) {
		if(v == null)
			return;
		int id = v.getId();
		switch (id) 
		{
		case R.id.quick_order_tv_account:
			if(mListAccountNames!=null)
			{
				showDialogText(mListAccountNames);
			}
			break;
		case R.id.quick_order_img_search:
			// onResume picks up any change to Constant.searchSym after this screen returns.
			Intent SearchStockpage = new Intent(getParent(), SearchStockActivity.class);
			startActivity(SearchStockpage);
			break;
		case R.id.title_bar_btn_action:
			showDialogAction();
			break;
		case R.id.quick_order_btn_manual:
			showLinearAction(false);
			Intent intent = new Intent(getApplicationContext(), TradeQuickOrderManualActivity.class);
			mTabGroupActivity.startChildActivity("TradeQuickOrderManualActivity", intent);
			break;
		case R.id.quick_order_btn_stock_balance:
			Toast.makeText(getApplicationContext(), "Stock Balance Clicked", Toast.LENGTH_SHORT).show();
			break;
		case R.id.quick_order_btn_balance:
			Toast.makeText(getApplicationContext(), "Order Balance Clicked", Toast.LENGTH_SHORT).show();
			break;
		case R.id.quick_order_btn_order_history:
			Toast.makeText(getApplicationContext(), "Order History Click", Toast.LENGTH_SHORT).show();
			break;
		case R.id.quick_order_btn_stock_information:
			showLinearAction(false);
			Intent intentStockInfomation = new Intent(getApplicationContext(), StockInfomationViewActivity.class);
			intentStockInfomation.putExtra("current price code",sym);
			mTabGroupActivity.startChildActivity("StockInfomationViewActivity", intentStockInfomation);
			break;
		case R.id.quick_order_btn_cancel:
			showLinearAction(false);
			break;
		case R.id.quick_order_btn_buy_cancel:
			if(positionColBuy != null && positionColBuy.size() > 0)
			{
				onBuyCancelClick();
			}
			break;
		case R.id.quick_order_btn_buy_max:
			onBuyMaxClick();
			break;
		case R.id.quick_order_btn_current:
			onCurrentClick();
			break;
		case R.id.quick_order_btn_sell_max:
			onSellMaxClick();
			break;
		case R.id.quick_order_btn_sell_cancel:
			if(positionColSell != null && positionColSell.size() > 0)
			{
				onSellCancelClick();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A different non-empty Constant.searchSym replaces sym, and its market, before the reload.
		if (!sym.equals(Constant.searchSym) && !TextUtils.isEmpty(Constant.searchSym)) {
			if (!Constant.searchSym.equals("")) {
				sym = Constant.searchSym;
				initIssue();
			} else {
				Constant.searchSym = sym;
			}
		}
		
		// Runs on every resume, including the first after onCreate, so each return to this screen
		// reloads the quote, balances and orders.
		refresh();
	}
	
	private void showLinearAction(boolean isShow)
	{
		if (mLlAction != null)
		{
			if(isShow)
			{
				mLlAction.setVisibility(View.VISIBLE);
			}
			else
			{
				mLlAction.setVisibility(View.GONE);
			}
		}
	}
	
	// Steps up from the reference price past the ceiling, then lists each price step down to the floor
	private ArrayList<Integer> getArray(double measure,double cei, double flo)
	{
		// Worked case under "11": measure 20000, ceiling 22000, floor 18000. The first loop steps
		// 20100, 20200 up to 22000 and stops at 22100; the second steps back 22000, 21900 down to
		// 18000 into the list and stops at 17900, giving 41 prices, highest first.
		int tmp = (int) measure;
		String value = "";
		
		if(mIssue!=null && mIssue.get(ISSUE_SEPERATOR)!=null)
		{
			value = mIssue.get(ISSUE_SEPERATOR).toString();
		}
		
		int seperator = 0;
		
		ArrayList<Integer> list = new ArrayList<Integer>();
		
		// The first loop only advances tmp: the list is still empty, so its add branch never runs,
		// and it ends one step past the ceiling.
		do 
		{
			
			seperator = 0;
			
			if(!TextUtils.isEmpty(value))
			{
				// Under "01" the step depends on the current price: 100 below 50000, 500 from
				// 50000 to 99999, 1000 from 100000; 49900 steps to 50000 by 100, then to 50500 by
				// 500.
				if(value.equals(STOCK_HO_CHI_MINH))
				{
					if(tmp >= 50000)
					{
						if(tmp>=50000 && tmp < 100000)
						{
							seperator = 500;
						}
						else
						{
							seperator = 1000;
						}
					}
					else
					{
						seperator = 100;
					}
				}
				else if(value.equals(STOCK_HA_NOI))
				{
					seperator = 100;
				}
				else if(value.equals(STOCK_UP_COM))
				{
					seperator = 100;
				}
			}
			
			// With no market value the step is 0 and both loops exit at once, so the list is empty
			// and the ladder gets no rows.
			if(seperator>0)
			{
				tmp += seperator;
				if(tmp<=cei)
				{
					if(list.size() > 0)
					{
						list.clear();
						list.add(tmp);
					}
				}
				else
				{
					break;
				}
			}
			
			
		} while (seperator>0);
		
		do 
		{
			seperator = 0;
			
			if(!TextUtils.isEmpty(value))
			{
				if(value.equals(STOCK_HO_CHI_MINH))
				{
					if(tmp >= 50000)
					{
						if(tmp>=50000 && tmp < 100000)
						{
							seperator = 500;
						}
						else
						{
							seperator = 1000;
						}
					}
					else
					{
						seperator = 100;
					}
				}
				else if(value.equals(STOCK_HA_NOI))
				{
					seperator = 100;
				}
				else if(value.equals(STOCK_UP_COM))
				{
					seperator = 100;
				}
			}
			
			if(seperator>0)
			{
				// The step is chosen from the price before subtracting, so under "01" the descent
				// goes 50500, 50000, 49500 by 500 before steps of 100 begin.
				tmp -= seperator;
				if(tmp>=flo)
				{
					list.add(tmp);
				}
				else
				{
					break;
				}
			}
		} while (seperator>0);
		
		return list;
	}
	
	/**
	 * Lays the own orders in mBuy and mSell onto rows whose price equals the order price, summing
	 * unmatched volumes per row and keeping the orders behind each sum, then notifies the adapter.
	 * An empty ladder is left alone.
	 */
	private void updateOrder()
	{
		if(mTableView==null || mTableView.size()==0)
		{
			return;
		}
		
		String buy = "";
		String sell = "";
		
		// Orders are laid afresh: rows drop the volumes an earlier call laid on them.
		for(ItemTradeQuickOrder itemTable  : mTableView)
		{
			itemTable.setBuy(null);
			itemTable.setSell(null);
		}
		
		//Update buy
		if(mBuy!=null && mBuy.size()>0)
		{
			for(ItemTradeQuickOrder element  : mBuy)
			{
					DSO602040_LIST volElement = element.getElement();
					if(volElement==null)
					{
						continue;
					}
					
					String elementPrice = Integer.toString(volElement.ordpri);
					String elementVol = Integer.toString(volElement.unmthqty);
					for(ItemTradeQuickOrder itemTable  : mTableView)
					{
						String sCurrent = itemTable.getCurent().replace(TradeQuickOrderActivity.CHARACTER_COMA, TradeQuickOrderActivity.CHARACTER_EMPTY);
						// Prices compare as strings after commas are removed, so an order at 21500
						// matches the row "21,500" or "21500". Two buy orders at 21500 with 100
						// and 200 unmatched give that row Buy "300" and BuyElements holding both.
						if(!TextUtils.isEmpty(elementPrice) && !TextUtils.isEmpty(sCurrent) && elementPrice.compareToIgnoreCase(sCurrent) == 0)
						{
							// The row keeps the last matched order as its element, and buy and
							// sell share it. The sell side reads this element; the buy side reads
							// the last order in its buy list.
							itemTable.setElement(volElement);
							
							buy = itemTable.getBuy();
							ArrayList<DSO602040_LIST> listBuy = itemTable.getBuyElements();
							
							// An empty Buy marks the row's first order in this pass; a fresh list
							// replaces any BuyElements left from an earlier call, since Buy was
							// cleared above.
							if(TextUtils.isEmpty(buy))
							{
								listBuy = new ArrayList<DSO602040_LIST>();
								
								if(itemTable.getElement() != null)
								{
									listBuy.add(itemTable.getElement());
								}
								
									
								itemTable.setBuy(elementVol);
								itemTable.setBuyElements(listBuy);
							}
							else
							{
								if(listBuy!=null && itemTable.getElement()!=null)
								{
									listBuy.add(itemTable.getElement());
								}
							
								if(!TextUtils.isEmpty(elementVol))
									itemTable.setBuy(String.valueOf(Integer.parseInt(buy) + Integer.parseInt(elementVol)));
							}
								
							
						}
							
					}
			}
		}
		
		//Update sell
		if(mSell!=null && mSell.size()>0)
		{
			for(ItemTradeQuickOrder element  : mSell)
			{
					DSO602040_LIST volElement = element.getElement();
					if(volElement==null)
					{
						continue;
					}
					
					String elementPrice = Integer.toString(volElement.ordpri);
					String elementVol = Integer.toString(volElement.unmthqty);
					
					for(ItemTradeQuickOrder itemTable  : mTableView)
					{
						String sCurrent = itemTable.getCurent().replace(TradeQuickOrderActivity.CHARACTER_COMA, TradeQuickOrderActivity.CHARACTER_EMPTY);
						if(!TextUtils.isEmpty(elementPrice) && !TextUtils.isEmpty(sCurrent) && elementPrice.compareToIgnoreCase(sCurrent) == 0)
						{
							// The sell loop runs after the buy loop, so a row with any sell order
							// ends with its last sell order as element.
							itemTable.setElement(volElement);
							
							sell = itemTable.getSell();
							ArrayList<DSO602040_LIST> listSell = itemTable.getSellElements();
							
							if(TextUtils.isEmpty(sell))
							{
								listSell = new ArrayList<DSO602040_LIST>();
								
								if(itemTable.getElement() != null)
								{
									listSell.add(itemTable.getElement());
								}
								
								itemTable.setSell(elementVol);
								itemTable.setSellElements(listSell);
							}
							else
							{
								if(listSell!=null && itemTable.getElement()!=null)
								{
									listSell.add(itemTable.getElement());
								}
								
								if(!TextUtils.isEmpty(elementVol))
									itemTable.setSell(String.valueOf(Integer.parseInt(sell) + Integer.parseInt(elementVol)));
							}
								
							
						}
							
					}
			}
		}
		
		setListData();
	}
	
	/**
	 * Callbacks for presses on a ladder cell, given column and row index; initView's
	 * implementation forwards them to onLongClickItem and onDoubleClickItem.
	 */
	public static interface ItemListener
	{
		public void onItemLongClick(int indexCol, int indexRow);
		public void onItemDoubleClick(int indexCol, int indexRow); 
	}
	
	/**
	 * Builds the adapter over mTableView on first use and binds it to the list; later calls only
	 * notify it of changes.
	 */
	private void setListData() {
		if(mAdapter==null)
		{
			mAdapter = new TradeQuickOrderAdapter(getApplicationContext(), mTableView);
			mAdapter.setListener(mListener);
			
			if(mLvQuickOrder!=null)
				mLvQuickOrder.setAdapter(mAdapter);
			
		}
		else
		{
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Sends a buy at the pressed row's price, commas removed, for mQuantitiy; with no pressed row
	 * the price is "0".
	 */
	private void buy() {
		String str = "";
		
		if(mData!=null&& !TextUtils.isEmpty(mData.getCurent()))
		{
			str = mData.getCurent().replace(TradeQuickOrderActivity.CHARACTER_COMA, TradeQuickOrderActivity.CHARACTER_EMPTY);
		}
		sendPacketDSO501010_SEND(0, mQuantitiy, !TextUtils.isEmpty(str)? str : "0", "0", "", 0);
	}
	
	/**
	 * Same as buy() with tab flag 1.
	 */
	private void sell() {
		String str = "";
		
		if(mData!=null&& !TextUtils.isEmpty(mData.getCurent()))
		{
			str = mData.getCurent().replace(TradeQuickOrderActivity.CHARACTER_COMA, TradeQuickOrderActivity.CHARACTER_EMPTY);
		}
		
		sendPacketDSO501010_SEND(1, mQuantitiy, !TextUtils.isEmpty(str)? str : "0", "0", "", 0);
	}
	
	/**
	 * Sends a correction of mOrder at the pressed row's price for mQuantitiy, with mOrder's number
	 * and branch; with no mOrder the order number is "0" and the branch empty.
	 */
	private void correct() {
		String str = "";
		
		
		if(mData!=null&& !TextUtils.isEmpty(mData.getCurent()))
		{
			str = mData.getCurent().replace(TradeQuickOrderActivity.CHARACTER_COMA, TradeQuickOrderActivity.CHARACTER_EMPTY);
		}
		
		String ordNo = "0";
		String branch = "";
		if(mOrder!=null)
		{
			if(!TextUtils.isEmpty(Integer.toString(mOrder.ordno)))
				ordNo = Integer.toString(mOrder.ordno);
			if(mOrder.bnhcd!=null)
			{
				branch = mOrder.bnhcd;
			}
		}
		
		sendPacketDSO501010_SEND(3, mQuantitiy, !TextUtils.isEmpty(str)? str : "0", ordNo, branch, 1);
	}
	
	/**
	 * Picks an own order on the pressed row: in the buy column the row's last buy order becomes
	 * mCurrentBuy, in the sell column its element becomes mCurrentSell, and the row joins that
	 * column's cancel list. Rows without own orders in that column are ignored, as is any other
	 * column.
	 */
	private void onLongClickItem(int indexCol, int indexRow) {
		Log.i(TAG, "onLongClickItem: "+indexCol+" - "+indexRow);
		
		// An out-of-range row keeps the previously pressed mData.
		if(mTableView!=null && mTableView.size()>indexRow && indexRow>=0)
		{
			mData = mTableView.get(indexRow);
		}	
		
		if(mData==null)
			return;
		
		switch (indexCol)
		{
		case COL_BUY:
			
			if(!TextUtils.isEmpty(mData.getBuy()))
			{
				mData.setBuyCorrect(true);
				
				DSO602040_LIST order = getLastBuyElement(mData);
				if(order!=null)
				{
					mCurrentBuy = order;
					// positionColBuy holds each row at most once.
					if(!positionColBuy.contains(indexRow))
						positionColBuy.add(indexRow);
					positionRow.add(indexRow);
					mAdapter.notifyDataSetChanged();
				}
			}
			
			break;
		case COL_SELL:
			
			if(!TextUtils.isEmpty(mData.getSell()))
			{
				mData.setSellCorrect(true);
				
				DSO602040_LIST order = mData.getElement();
				if(order!=null)
				{
					mCurrentSell = order;
					positionColSell.add(indexRow);
					positionRow.add(indexRow);
					mAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Last order added to the row's buy list in updateOrder, or null if it has none.
	 */
	private DSO602040_LIST getLastBuyElement(ItemTradeQuickOrder item)
	{
		ArrayList<DSO602040_LIST> list = item.getBuyElements();
		if(list == null || list.size() == 0)
			return null;
		return list.get(list.size() - 1);
	}

	/**
	 * Places a new order or works the order a long press picked. With no pick in that column it
	 * confirms a buy or sell of the field's volume at the row's price; with a pick it asks to
	 * correct it, and a repeat while that pick is mOrder leaves correct mode.
	 */
	private void onDoubleClickItem(int indexCol, int indexRow) {
		Log.i(TAG, "onDoubleClickItem: "+indexCol+" - "+indexRow);
		
		if(mTableView!=null && mTableView.size()>indexRow && indexRow>=0)
		{
			mData = mTableView.get(indexRow);
			Log.i(TAG, "onDoubleClickItem: "+mData.getCurent());
		}	
		
		if(mData==null)
			return;
		
		switch (indexCol)
		{
		case COL_BUY:
			
			int buyVol = 0;
			
			if(mCurrentBuy != null)
			{
				// Same order again: leave correct mode
				if(mOrder==mCurrentBuy)
				{
					Log.i(TAG, "onLongClickItem: sad");
					
					if(mData!=null)
					{
						if(mData.getBuyElements()!=null && mData.getBuyElements().size()>0)
						{
							for(DSO602040_LIST order : mData.getBuyElements())
							{
								
								if(!TextUtils.isEmpty(Integer.toString(order.ordqty)))
								{
									
									// Leaving correct mode shows the total ordered quantity of the
									// row's buy orders, e.g. 100 and 200 give "300"; unlike
									// updateOrder this sums ordqty, not the unmatched quantity.
									buyVol += order.ordqty;
								}
							}
						}
					}
					mData.setBuyCorrect(false);
					mData.setBuy(String.valueOf(buyVol));
					
					mOrder = null;
					mCurrentBuy = null;
					
				}
				// Correct the selected order
				else
				{
					// mQuantitiy takes the picked order's quantity, which correct() then sends.
					mOrder = mCurrentBuy;
					if(!TextUtils.isEmpty(Integer.toString(mOrder.ordqty)))
					{
						mQuantitiy = mOrder.ordqty;
					}
					
					String strMessage = "";
					// The message lists name, order type, the volume field's text and the price;
					// it stays empty when no quote has been decoded.
					if(mDso301010_RECV != null && mDso301010_RECV.mktnm != null && mData != null && mData.getCurent() != null)
					{
						strMessage = this.getString(R.string.order_name_confirm_title) + " : " +mDso301010_RECV.sName + "\n" +
								 this.getString(R.string.order_type_confirm_title) + " : " +this.getString(R.string.limit_order) + "\n" +
								 this.getString(R.string.order_volume_confirm_title) + " : " +mTvVolume.getText().toString() + "\n" + 
								 this.getString(R.string.order_price_confirm_title) + " : " +mData.getCurent().replace(TradeQuickOrderActivity.CHARACTER_COMA, TradeQuickOrderActivity.CHARACTER_EMPTY)+ "\n" + 
								 this.getString(R.string.order_buy_confirm_message);
					}
					// By showDialog's argument order, correct() runs from the negative button
					// labelled R.string.confirm; the positive button, labelled cancel, only
					// closes.
					showDialog(this.getString(R.string.order_correct_confirm_title), strMessage, this.getString(R.string.cancel), null, this.getString(R.string.confirm), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							correct();
							
						}
					});
					
				}
				
			}
			else
			{
				if(mTvVolume!=null)
				{
					String sVol = mTvVolume.getText().toString();
			
					if(!TextUtils.isEmpty(sVol))
						mQuantitiy = Integer.parseInt(sVol.replace(TradeQuickOrderActivity.CHARACTER_COMA, TradeQuickOrderActivity.CHARACTER_EMPTY));
				}
				
				// Example: field "1,500" and mPossibleBuy 1000 give mQuantitiy 1000 and a confirm
				// dialog whose text still shows the field's "1,500". A buyable of 0 ends at the
				// next check with no dialog.
				if(mQuantitiy <=0)
				{
					return;
				}
				
				if(mPossibleBuy < mQuantitiy)
				{
					mQuantitiy = mPossibleBuy;
				}
				if(mQuantitiy <=0)
				{
					return;
				}
				
				
				
				String strMessage = "";
				if(mDso301010_RECV != null && mDso301010_RECV.mktnm != null && mData != null && mData.getCurent() != null)
				{
					strMessage = this.getString(R.string.order_name_confirm_title) + " : " +mDso301010_RECV.sName + "\n" +
							 this.getString(R.string.order_type_confirm_title) + " : " +this.getString(R.string.limit_order) + "\n" +
							 this.getString(R.string.order_volume_confirm_title) + " : " +mTvVolume.getText().toString() + "\n" + 
							 this.getString(R.string.order_price_confirm_title) + " : " +mData.getCurent().replace(TradeQuickOrderActivity.CHARACTER_COMA, TradeQuickOrderActivity.CHARACTER_EMPTY)+ "\n" + 
							 this.getString(R.string.order_buy_confirm_message);
				}
				
				showDialog(this.getString(R.string.order_buy_confirm_title), strMessage, this.getString(R.string.cancel), null, this.getString(R.string.confirm), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						buy();
						
					}
				});
			}
			
			break;
		case COL_SELL:
			
			// buyVol is reused here for the sell total.
			buyVol = 0;
			
			if(mCurrentSell != null)
			{
				// Same order again: leave correct mode
				if(mOrder==mCurrentSell)
				{
					
					if(mData!=null)
					{
						if(mData.getSellElements()!=null && mData.getSellElements().size()>0)
						{
							for(DSO602040_LIST order : mData.getSellElements())
							{
								if(!TextUtils.isEmpty(Integer.toString(order.ordqty)))
								{
									buyVol += order.ordqty;
								}
							}
						}
					}
					mData.setSellCorrect(false);
					mData.setSell(String.valueOf(buyVol));
					
					mOrder = null;
					mCurrentSell = null;
				}
				// Correct the selected order
				else
				{
					mOrder = mCurrentSell;
					if(!TextUtils.isEmpty(Integer.toString(mOrder.ordqty)))
					{
						mQuantitiy = mOrder.ordqty;
					}
					
					String strMessage = "";
					if(mDso301010_RECV != null && mDso301010_RECV.mktnm != null && mData != null && mData.getCurent() != null)
					{
						strMessage = this.getString(R.string.order_name_confirm_title) + " : " +mDso301010_RECV.sName + "\n" +
								 this.getString(R.string.order_type_confirm_title) + " : " +this.getString(R.string.limit_order) + "\n" +
								 this.getString(R.string.order_volume_confirm_title) + " : " +mTvVolume.getText().toString() + "\n" + 
								 this.getString(R.string.order_price_confirm_title) + " : " +mData.getCurent().replace(TradeQuickOrderActivity.CHARACTER_COMA, TradeQuickOrderActivity.CHARACTER_EMPTY)+ "\n" + 
								 this.getString(R.string.order_sell_confirm_message);
					}
					
					showDialog(this.getString(R.string.order_correct_confirm_title), strMessage, this.getString(R.string.cancel), null, this.getString(R.string.confirm), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							correct();
							
						}
					});
				}
			}
			else
			{
				if(mTvVolume!=null)
				{
					String sVol = mTvVolume.getText().toString();
			
					if(!TextUtils.isEmpty(sVol))
						mQuantitiy = Integer.parseInt(sVol.replace(TradeQuickOrderActivity.CHARACTER_COMA, TradeQuickOrderActivity.CHARACTER_EMPTY));
				}
				
				if(mQuantitiy <=0)
				{
					return;
				}
				
				// A zero sellable, including a stock not found in holdings, shows an error instead
				// of a confirm dialog.
				if(mPossibleSell <=0)
				{
					showDialog("",getString(R.string.sell_quantity_error_message),"",null,getString(R.string.confirm), null);	
					return;
				}
				
				if(mPossibleSell < mQuantitiy)
				{
					mQuantitiy = mPossibleSell;
				}
				
				String strMessage = "";
				if(mDso301010_RECV != null && mDso301010_RECV.mktnm != null && mData != null && mData.getCurent() != null)
				{
					strMessage = this.getString(R.string.order_name_confirm_title) + " : " +mDso301010_RECV.sName + "\n" +
							 this.getString(R.string.order_type_confirm_title) + " : " +this.getString(R.string.limit_order) + "\n" +
							 this.getString(R.string.order_volume_confirm_title) + " : " +this.mTvVolume.getText().toString() + "\n" + 
							 this.getString(R.string.order_price_confirm_title) + " : " +mData.getCurent().replace(TradeQuickOrderActivity.CHARACTER_COMA, TradeQuickOrderActivity.CHARACTER_EMPTY)+ "\n" + 
							 this.getString(R.string.order_sell_confirm_message);
				}
				showDialog(this.getString(R.string.order_sell_confirm_title), strMessage, this.getString(R.string.cancel), null, this.getString(R.string.confirm), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sell();
						
					}
				});
			}
			
			break;
		}
	}
	
	/**
	 * After a confirm, sends one request with tab flag 3 per row in positionColBuy, for that row's
	 * last buy order with its quantity, price, number and branch. Nothing is sent when mBuy is
	 * empty or no account is selected.
	 */
	private void onBuyCancelClick() {
		if(mBuy!=null&&mBuy.size()>0)
		{
			showDialog(this.getString(R.string.order_cancel_confirm_title), this.getString(R.string.order_cancel_confirm_message), this.getString(R.string.cancel), null, this.getString(R.string.confirm), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					 if(mAccount==null)
					 {
						 return;
					 }
					 
					 if(positionColBuy != null && positionColBuy.size() > 0)
					 {
						 for (Integer i : positionColBuy) 
						 {
							int index = i;   
							// Indexes are those stored at long-press time; refresh clears them
							// whenever mTableView is rebuilt.
							ItemTradeQuickOrder data = mTableView.get(index);
							
							DSO602040_LIST order = getLastBuyElement(data);
							if(order!=null)
							{
								int ordVol = 0;
								String ordPrice = "";
								String ordNo = "0";
								String branch = "";
								
								if(!TextUtils.isEmpty(Integer.toString(order.ordqty)))
								{
									ordVol = order.ordqty;
								}
								if(!TextUtils.isEmpty(Integer.toString(order.ordpri)))
								{
									ordPrice = Integer.toString(order.ordpri);
								}
								if(!TextUtils.isEmpty(Integer.toString(order.ordno)))
								{
									ordNo = Integer.toString(order.ordno);
								}
								if(order.bnhcd != null)
								{
									branch = order.bnhcd;
								}
								sendPacketDSO501010_SEND(3, ordVol, 
										ordPrice, 
										ordNo
										, branch
									, 2);
							}
						 }
					 }
				}
			});	
		}
	}

	/**
	 * Fills the volume field with the buyable quantity, rounded down to the lot by setVolume.
	 */
	private void onBuyMaxClick() {
		if(mTvVolume != null)
		{
			String sPossibleBuy = String.valueOf(mPossibleBuy);
			setVolume(sPossibleBuy);
		}
	}
	
	/**
	 * Scrolls back to the lowest offer row, or to the reference price row.
	 */
	private void onCurrentClick() {
		setCurrentPosition();
	}
	
	/**
	 * Fills the volume field with the sellable quantity, rounded down to the lot by setVolume.
	 */
	private void onSellMaxClick() {
		if(mTvVolume != null)
		{
			String sPossibleSell = String.valueOf(mPossibleSell);
			setVolume(sPossibleSell);
		}
	}
	
	/**
	 * Like onBuyCancelClick, but each selected row's order is its element, the last order
	 * updateOrder matched on that row.
	 */
	private void onSellCancelClick() {
		if(mSell!=null&&mSell.size()>0)
		{
			showDialog(this.getString(R.string.order_cancel_confirm_title), this.getString(R.string.order_cancel_confirm_message), this.getString(R.string.cancel), null, this.getString(R.string.confirm), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(mAccount==null)
					 {
						 return;
					 }
					 if(positionColSell != null && positionColSell.size() > 0)
					 {
						 for (Integer i : positionColSell) 
						 {
							int index = i;   
							ItemTradeQuickOrder data = mTableView.get(index);
							
							DSO602040_LIST order = data.getElement();
							if(order!=null)
							{
								int ordVol = 0;
								String ordPrice = "";
								String ordNo = "0";
								String branch = "";
								
								if(!TextUtils.isEmpty(Integer.toString(order.ordqty)))
								{
									ordVol = order.ordqty;
								}
								if(!TextUtils.isEmpty(Integer.toString(order.ordpri)))
								{
									ordPrice = Integer.toString(order.ordpri);
								}
								if(!TextUtils.isEmpty(Integer.toString(order.ordno)))
								{
									ordNo = Integer.toString(order.ordno);
								}
								if(order.bnhcd != null)
								{
									branch = order.bnhcd;
								}
								
								sendPacketDSO501010_SEND(3, ordVol, 
										ordPrice, 
										ordNo
										, branch,
									 2);
							}
						 }
					 }				
				}
			});	
		}
	}
	
	/**
	 * One ladder row: Curent is the price as text, Bid and Offer the book volumes at it, Buy and
	 * Sell the summed own-order volumes with the orders behind them, and the correct flags mark
	 * rows picked by a long press.
	 */
	public class ItemTradeQuickOrder
	{
		String Curent;
		String Bid;
		String Offer;
		int Color;
		
		/**
		 * Last own order updateOrder matched on this row, across both sides; the sell cancel and
		 * sell long press read it.
		 */
		DSO602040_LIST mElement;
		
		String Buy;
		String Sell;
		
		ArrayList<DSO602040_LIST> BuyElements;
		ArrayList<DSO602040_LIST> SellElements;
		
		boolean BuyCorrect;
		boolean SellCorrect;
		
		public String getBuy() {
			return Buy;
		}

		public void setBuy(String buy) {
			Buy = buy;
		}

		public String getSell() {
			return Sell;
		}

		public void setSell(String sell) {
			Sell = sell;
		}

		public ArrayList<DSO602040_LIST> getBuyElements() {
			return BuyElements;
		}

		public void setBuyElements(ArrayList<DSO602040_LIST> buyElements) {
			BuyElements = buyElements;
		}

		public ArrayList<DSO602040_LIST> getSellElements() {
			return SellElements;
		}

		public void setSellElements(ArrayList<DSO602040_LIST> sellElements) {
			SellElements = sellElements;
		}

		public boolean isBuyCorrect() {
			return BuyCorrect;
		}

		public void setBuyCorrect(boolean buyCorrect) {
			BuyCorrect = buyCorrect;
		}

		public boolean isSellCorrect() {
			return SellCorrect;
		}

		public void setSellCorrect(boolean sellCorrect) {
			SellCorrect = sellCorrect;
		}

		public String getCurent() {
			return Curent;
		}

		public void setCurent(String curent) {
			Curent = curent;
		}

		public String getBid() {
			return Bid;
		}

		public void setBid(String bid) {
			Bid = bid;
		}

		public String getOffer() {
			return Offer;
		}

		public void setOffer(String offer) {
			Offer = offer;
		}

		public int getColor() {
			return Color;
		}

		public void setColor(int color) {
			Color = color;
		}

		public DSO602040_LIST getElement() {
			return mElement;
		}

		public void setElement(DSO602040_LIST mElement) {
			this.mElement = mElement;
		}
	
	}
	
	// Scrolls to the lowest offer row, or else to the reference price row, keeping three rows above
	private void setCurrentPosition()
	{
		// Every row is scanned, so if several match, the last decides the scroll. A match at row
		// 10 gives setSelection(7), and rows 0 to 3 give 0; row prices must be digits once commas
		// are removed.
		if(mTableView==null || mTableView.size()==0)
		{
			return;
		}
		
		boolean flag = true;
		int i;
		
		for(i = 0; i < mTableView.size(); i++)
		{
			String mCurent = mTableView.get(i).getCurent();
			if(!TextUtils.isEmpty(mCurent))
			{
				mCurent = mCurent.replace(CHARACTER_COMA, "");
				if(mLowestOffer == Integer.parseInt(mCurent))
				{
					int position = i - 3;
					if(position<0)
					{
						position = 0;
					}
					if(mLvQuickOrder!=null)
						mLvQuickOrder.setSelection(position);
					
					flag = false;
				}
			}
		}
		
		// Only when no row matched mLowestOffer.
		if(flag)
		{
			for(i = 0; i < mTableView.size(); i++)
			{
					String mCurent = mTableView.get(i).getCurent();
					if(!TextUtils.isEmpty(mCurent))
					{
						mCurent = mCurent.replace(CHARACTER_COMA, "");
						if(mRefValue == Integer.parseInt(mCurent))
						{
							int position = i - 3;
							if(position<0)
							{
								position = 0;
							}
							if(mLvQuickOrder!=null)
								mLvQuickOrder.setSelection(position);
						}
					}
			}
		}
	}
	
	/**
	 * Decodes an assembled reply by the number in the name Utils.getNamePacket returns, from its
	 * fourth character on, stores it in the matching field and runs its process step; an unknown
	 * number is dropped.
	 */
	private void recivePacket(byte[] result) {
		if (result == null || result.length == 21)
			return;
		String packetNumber = Utils.getNamePacket(result, null, null);
		if (packetNumber.length() > 3) {
			int packetCode = Integer.parseInt(packetNumber.substring(3));
			switch (packetCode) {
			case 301010:
				DSO301010_RECV dso301010 = new DSO301010_RECV();
				dso301010.decoding(result);
				
				mDso301010_RECV = dso301010;
				
				processDSO301010_RECV();
				break;
			case 602010:
				DSO602010_RECV dso602010 = new DSO602010_RECV();
				dso602010.decoding(result);
				
				mDso602010_RECV = dso602010;
				
				processDSO602010_RECV();
				break;
			case 602020:
				DSO602020_RECV dso602020 = new DSO602020_RECV();
				dso602020.decoding(result);

				mDso602020_RECV = dso602020;

				processDSO602020_RECV();
				break;
			case 602040:
				DSO602040_RECV dso602040 = new DSO602040_RECV();

				dso602040.decoding(result);
				
				mDso602040_RECV = dso602040;

				processDSO602040_RECV();
				break;
			case 501010:
				DSO501010_RECV dso501010 = new DSO501010_RECV();
				
				dso501010.decoding(result);
				
				mDso501010_RECV = dso501010;
				
				processDSO501010_RECV();
				break;
			}
		}
	}
	
	/**
	 * Shows one reusable, non-cancelable overlay owned by the parent activity, creating it on
	 * first use; the work is posted to the UI thread.
	 */
	void showProgressDialog(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mProgress == null){	
					mProgress = new Dialog(getParent(), android.R.style.Theme_Translucent_NoTitleBar);
					mProgress.setContentView(R.layout.progressdialog);
					mProgress.setCancelable(false);
					mProgress.show();
				}else{
					mProgress.show();
				}
			}
		});
	}
	
	/**
	 * The isShowing check runs on the caller's thread; only the dismiss itself is posted to the UI
	 * thread.
	 */
	void dismissProgressDialog(){
		if (mProgress != null && mProgress.isShowing()){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mProgress.dismiss();
				}
			});
		}
	}
	
	/**
	 * Created in a field initializer with no Looper, so it handles messages on the thread that
	 * builds the activity, the main thread. Each case drops queued duplicates of its code, decodes
	 * mResultByte once, then resets mNumByte and mResultByte so the next reply's first chunk sets
	 * a fresh total. A message arriving after mResultByte was cleared does nothing.
	 */
	public Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if(mResultByte == null)
				return false;
			switch (msg.what) {
			case MSG_DECODE_BYTE_DSO602010:
				
				mHandler.removeMessages(MSG_DECODE_BYTE_DSO602010);
				recivePacket(mResultByte);
				mNumByte = -1;
				mResultByte = null;
				
				break;
			case MSG_DECODE_BYTE_DSO501010:				
				
				mHandler.removeMessages(MSG_DECODE_BYTE_DSO501010);
				recivePacket(mResultByte);
				mNumByte = -1;
				mResultByte = null;

				break;
			case MSG_DECODE_BYTE_DSO602020:
				
				mHandler.removeMessages(MSG_DECODE_BYTE_DSO602020);
				recivePacket(mResultByte);
				mNumByte = -1;
				mResultByte = null;
				break;
			case MSG_DECODE_BYTE_DSO602040:
				dismissProgressDialog();
				
				mHandler.removeMessages(MSG_DECODE_BYTE_DSO602040);
				recivePacket(mResultByte);
				mNumByte = -1;
				mResultByte = null;
				
				break;
			case MSG_DECODE_BYTE_DSO301010:
				
				mHandler.removeMessages(MSG_DECODE_BYTE_DSO301010);
				recivePacket(mResultByte);
				mNumByte = -1;
				mResultByte = null;
				
				break;
			}
			return false;
		}
	});
	
	/**
	 * Action menu from R.array.action_quick_order: entry 0 opens the manual order screen, entries
	 * 1 to 3 switch to tab 3 and open AccountViewActivity on its tab 1, 0 or 2, and entry 4 opens
	 * stock information for sym. Any exception while building it is swallowed, and the menu then
	 * does not appear.
	 */
	private void showDialogAction() {

		try {
			ArrayList<String> aali = new ArrayList<String>(
					Arrays.asList(getResources().getStringArray(
							R.array.action_quick_order)));
			final Dialog dialog = new Dialog(getParent());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup);

			ListView listview = (ListView) dialog.findViewById(R.id.dialoglist);
			PopupAdapter adapter = new PopupAdapter(
					getApplicationContext(), aali);
			listview.setAdapter(adapter);

			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int index, long arg3) {

					switch (index) {
					case 0:
						Intent intent = new Intent(
								getApplicationContext(),
								TradeQuickOrderManualActivity.class);
						mTabGroupActivity.startChildActivity(
								"TradeQuickOrderManualActivity", intent);
						break;
					case 1:
						intent = new Intent(getParent(),
								AccountViewActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra(
								"EX_ACCOUNT_VIEW_TAB_SELECTED", 1);
						intent.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT",
								Account.getIndexAccountMenu());
						// The intent goes onto the account tab group's own stack, when that group
						// exists, not onto this one.
						MainActivity.switchTab(3);
						String className = AccountViewActivity.class
								.getSimpleName();
						TabGroupActivity mTabGroupAccountActivity = MainAccountActivity
								.getInstant();
						if (mTabGroupAccountActivity != null) {
							mTabGroupAccountActivity.startChildActivity(
									className, intent);
						}
						break;
					case 2:
						intent = new Intent(getParent(),
								AccountViewActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("EX_ACCOUNT_VIEW_TAB_SELECTED", 0);
						intent.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT",
								Account.getIndexAccountMenu());
						MainActivity.switchTab(3);
						className = AccountViewActivity.class.getSimpleName();
						mTabGroupAccountActivity = MainAccountActivity
								.getInstant();
						if (mTabGroupAccountActivity != null) {
							mTabGroupAccountActivity.startChildActivity(
									className, intent);
						}
						break;
					case 3:
						intent = new Intent(getParent(),
								AccountViewActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("EX_ACCOUNT_VIEW_TAB_SELECTED", 2);
						intent.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT",
								Account.getIndexAccountMenu());
						MainActivity.switchTab(3);
						className = AccountViewActivity.class.getSimpleName();
						mTabGroupAccountActivity = MainAccountActivity
								.getInstant();
						if (mTabGroupAccountActivity != null) {
							mTabGroupAccountActivity.startChildActivity(
									className, intent);
						}
						break;
					case 4:
						Intent newActivity = new Intent(
								getParent(),
								StockInfomationViewActivity.class);
						newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						newActivity.putExtra(
								"EX_MARKET_INFO_DETAIL_CODE", sym);

						((TabGroupActivity) getParent())
						.startChildActivity(
								"StockInfomationViewActivity",
								newActivity);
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
