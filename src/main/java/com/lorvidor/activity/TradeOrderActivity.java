/*
 * Runs a stock order screen with three tabs, buy, sell and amend/cancel; the active tab is kept in
 * the static BTN_CURENT_SELECTED. Requests are built as DSO*_SEND objects and sent through the
 * inherited sendMessage. Replies are either decoded in their own listener or passed to
 * recivePacket, which routes them by the digits of the packet name, stores the decoded data in
 * fields and posts a what-code to mHandler to redraw the views. The symbol in sym ties the flow
 * together: loadDataTitle fetches its DSO301010 data, which moves the AUTO11/AUTO12 subscription
 * to sym and triggers SHOW_TITLE. SHOW_TITLE ends in refresh, which reloads the current tab's
 * account data. The market entry's SEPERATOR value decides the allowed order types, price
 * rounding, volume handling, whether amends are allowed and whether large orders are split into
 * DSO501010 chunks, which are sent one after each successful reply.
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
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.AUTO.AUTO12;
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
import com.lorvidor.Protocol.DSO.DSO690094_RECV;
import com.lorvidor.Protocol.DSO.DSO690094_SEND;
import com.lorvidor.Protocol.DSO.SYS7FF3_SEND;
import com.lorvidor.Protocol.DSO.TINT;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Protocol.Socket.SocketManagerAuto;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.EditTexts;
import com.lorvidor.Util.Utils;
import com.lorvidor.customdata.Account;
import com.ibs.mts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

/**
 * Every dialog is built on getParent(), and showDialogAction casts that parent to
 * TabGroupActivity, so the screen expects to run as a child of such a group.
 */
public class TradeOrderActivity extends LorviDorActivity implements
		View.OnClickListener {
	/**
	 * What-codes handled by mHandler. Each RECIVE code is posted once the matching reply has been
	 * stored in its field. FAIL_ORDER expects a String in msg.obj. These values are compared only
	 * with msg.what and never with the BTN_* tab values, even where the numbers coincide.
	 */
	private static final int RECIVE602010 = 1;
	private static final int RECIVE602020 = 2;
	private static final int RECIVE602040 = 3;
	private static final int FAIL_ORDER = 4;
	/**
	 * SHOW_TITLE redraws the title and quote views from mDataDSO301010_RECV. It is posted after a
	 * DSO301010 reply and after each merged AUTO11 or AUTO12 packet.
	 */
	private static final int SHOW_TITLE = 0;
	/**
	 * Tab values stored in BTN_CURENT_SELECTED. Every branch in the class compares against these
	 * three, and any other value falls through to the buy layout in loadDefaulView.
	 */
	private static final int BTN_AMEND_SELECTED = 2;
	private static final int BTN_SELL_SELECTED = 1;
	private static final int BTN_BUY_SELECTED = 0;
	/**
	 * Because the field is static, the tab survives across instances: a new screen opens on the
	 * last used tab unless its intent has extras, in which case onCreate reads
	 * EX_TRADE_ORDER_TAB_SELECTED and defaults to buy.
	 */
	private static int BTN_CURENT_SELECTED = 0;

	private Button btnaction;
	private Button btnBuy;
	private Button btnSell;
	private Button btnAmend;
	private LinearLayout linearBuy;
	private LinearLayout linearSell;
	private LinearLayout linearAmend;
	private TextView txtAccount;
	private ImageView btn_image_SearchCode;
	// TITLE LAYOUT
	private TextView txt_title_change;
	private TextView txt_title_change_percent;
	private TextView txt_title_name_detail;
	private TextView txt_title_name_code;
	private TextView txt_title_last_price;
	private TextView txt_title_marketname;
	private TextView txt_title_stk_ssrValue;
	// TOP INFO LAYOUT
	private TextView txt_quote_selling;
	private TextView txt_quote_floor;
	private TextView txt_quote_offer_1;
	private TextView txt_quote_offer_2;
	private TextView txt_quote_offer_3;
	private TextView txt_quote_oVol_1;
	private TextView txt_quote_oVol_2;
	private TextView txt_quote_oVol_3;
	private TextView txt_quote_bid_1;
	private TextView txt_quote_bid_2;
	private TextView txt_quote_bid_3;
	private TextView txt_quote_bVol_1;
	private TextView txt_quote_bVol_2;
	private TextView txt_quote_bVol_3;

	// buy layout
	private Button btn_order_buy_type;
	private EditTexts edit_order_buy_volume;
	private EditTexts edit_order_buy_price;
	private Button btn_order_buy_max;
	private TextView txt_order_buy_quantity_order;
	private TextView txt_order_buy_amount_order;
	private Button btn_order_buy_buy;
	private Button btn_order_buy_clear;
	// sell layout
	private Button btn_order_sell_type;
	private EditTexts edit_order_sell_volume;
	private EditTexts edit_order_sell_price;
	private Button btn_order_sell_max;
	private TextView txt_order_sell_quantity_order;
	private Button btn_order_sell_sell;
	private Button btn_order_sell_clear;
	// amend layout
	private Button btn_order_amend_type;
	private EditTexts edit_order_amend_volume;
	private EditTexts edit_order_amend_price;
	private TextView txt_order_amend_number_order;
	private Button btn_order_amend_amend;
	private Button btn_order_amend_cancel;
	private Button btn_order_amend_clear;

	private Formatter formaterText = new Formatter();
	// split orders
	private ArrayList<DSO501010_SEND> listOrder = new ArrayList<DSO501010_SEND>();
	/**
	 * indexOrder is the position in listOrder of the chunk most recently sent, or -1 before the
	 * first one. isOrders stays true while a split sequence runs and makes recivePacket chain the
	 * next chunk instead of showing a single result.
	 */
	private int indexOrder = -1;
	private boolean isOrders = false;
	/**
	 * Order number to preselect on the amend tab. onCreate sets it to "0" when the intent has
	 * none. RECIVE602040 compares it with each row's ordno and sets it to null when no row
	 * matches.
	 */
	private String amendOrderNo = null;
	/**
	 * Index of the chosen row in mDataDSO602040_LIST. sendOrder, sendCorrect and sendCorrectCancel
	 * read it to take the branch code bnhcd, so it must stay within that list.
	 */
	private int indexCorrectNum = 0;
	// thi truong
	private HashMap<String, Object> market = new HashMap<String, Object>();
	/**
	 * Labels offered by the order-type dialog. When getListCommandType builds the list, index 0 is
	 * always the limit-order label, which setCommandType uses as the default and showDialogType
	 * treats as the only priced type.
	 */
	private ArrayList<String> listCommandType = new ArrayList<String>();
	// amend order
	private ArrayList<String> listAmendNoTitle = new ArrayList<String>();
	/**
	 * Order numbers kept parallel to listAmendNoTitle and mDataDSO602040_LIST. The three lists are
	 * filled in one loop in RECIVE602040, so a single position addresses the same order in each.
	 */
	private ArrayList<String> listAmendNo = new ArrayList<String>();
	// auto
	private ArrayList<String> itemsAuto = new ArrayList<String>();

	// data get tu recive
	private DSO301010_RECV mDataDSO301010_RECV = new DSO301010_RECV();
	/**
	 * Bid and offer levels copied from mDataDSO301010_RECV.cPrice in SHOW_TITLE. Entry i fills row
	 * i+1 of the bid, offer and volume text views.
	 */
	private ArrayList<DSO301010_B_LOOP> mDataDSO301010_B_LOOP = new ArrayList<DSO301010_B_LOOP>();
	/**
	 * Rows from all DSO602020 pages collected so far. refresh empties the list before the first
	 * request, and recivePacket appends each page.
	 */
	private ArrayList<DSO602020_LIST> mDataDSO602020_LIST = new ArrayList<DSO602020_LIST>();
    /**
     * The last DSO602020 page that reported a non-zero next value. loadDSO602020 reads it to
     * request the following page, and refresh sets it to null so paging restarts from the
     * beginning.
     */
    private DSO602020_RECV mDataDSO602020_recv = new DSO602020_RECV();
	/**
	 * The latest DSO602040 page, which recivePacket stores for every page. loadDSO602040 takes its
	 * nextkey and listcnt to continue; refresh sets it to null so the next load starts over.
	 */
	private DSO602040_RECV mDataDSO602040_recv = new DSO602040_RECV();
	private ArrayList<DSO602040_LIST> mDataDSO602040_LIST = new ArrayList<DSO602040_LIST>();
	/**
	 * Latest DSO602010 reply, read by RECIVE602010 and checkPIA. It starts as an empty object and
	 * is replaced only with decoded replies, so checkPIA's null test never blocks a buy.
	 */
	private DSO602010_RECV dataDSO602010_RECV = new DSO602010_RECV();

	// use only for correct
	private Boolean isCorrect = false;
	/**
	 * Current symbol. The initial value is kept only when the intent carries no symbol and
	 * onResume finds no different Constant.searchSym to adopt.
	 */
	private String sym = "AAM";
	/**
	 * Last price from the most recent DSO301010 reply. showDialogType writes it into the price
	 * field when the limit entry is picked.
	 */
	private int price;

	/**
	 * Held for getQuoteColor's resource lookups and for the intents built in showDialogAction.
	 */
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_order);

		mContext = this;

		// Extras decide the starting tab, the symbol, the amend order number and the account. Any
		// exception while reading them is printed, and the values set before it are kept.
		if (getIntent().getExtras() != null) {
			try {
				BTN_CURENT_SELECTED = getIntent().getIntExtra(
						"EX_TRADE_ORDER_TAB_SELECTED", BTN_BUY_SELECTED);
				String tmpSym = getIntent().getStringExtra(
						"current price code");
				// An empty or missing symbol keeps sym. A given symbol is also written to
				// Constant.searchSym, so the comparison in onResume finds no mismatch on first
				// resume.
				if (!TextUtils.isEmpty(tmpSym)) {
					sym = tmpSym;
					Constant.searchSym = sym;
				}
				// for amend order
				amendOrderNo = getIntent().getExtras().getString(
						"EX_TRADE_ORDER_ORDER_NO");
				// After this line amendOrderNo is never null. A missing value becomes "0", which
				// RECIVE602040 matches only if a row's ordno is 0.
				if (TextUtils.isEmpty(amendOrderNo))
					amendOrderNo = "0";
				// gan tai khoan
				int index = getIntent().getExtras().getInt(
						"EX_TRADE_ORDER_INDEX_ACCOUNT", -1);
				// -1 is the default when the extra is absent and selects the default account. Any
				// other value is handed to Account as an index.
				if (index == -1) {
					Account.setDefauld();
				} else {
					Account.setIndexAccount(index);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// gan tai khoan man hinh dau tien
			Account.setDefauld();
		}

		// Views are bound before the listener below is registered, because its callback reads
		// txt_title_name_code.
		initView();

		// A null packet is passed together with a listener. The listener checks the byte at offset
		// 21 of each packet it receives: 17 decodes as AUTO11, 18 as AUTO12, and any other value
		// or an unsuccessful callback is ignored.
		SocketManagerAuto.getInstance(TradeOrderActivity.this).sendMessage(
				null, new MessageListener() {

					@Override
					public void onMessage(boolean isSuccess, String message,
										  byte[] packet) {
						if (isSuccess == true) {

							// An update is merged only when its ShortCode, upper-cased and
							// trimmed, equals the displayed code ignoring case. The redraw goes
							// through mHandler with SHOW_TITLE, so the views are not touched from
							// this callback.
							if (packet[21] == 17) {
								AUTO11 mData = new AUTO11();
								mData.decoding(packet);
								if (txt_title_name_code.getText().toString()
										.equalsIgnoreCase(
												mData.ShortCode.toUpperCase()
														.trim())) {
									if (mDataDSO301010_RECV != null) {
										mDataDSO301010_RECV
												.mergeFromAuto(mData);
										mHandler.sendEmptyMessage(SHOW_TITLE);
									}
								}

							} else if (packet[21] == 18) {
								// The AUTO12 path adds a stricter test: sCode must equal ShortCode
								// exactly, so case and spaces count. It also stores the object
								// returned by mergeFromAuto.
								AUTO12 mData = new AUTO12();
								mData.decoding(packet);
								if (txt_title_name_code.getText().toString()
										.equalsIgnoreCase(
												mData.ShortCode.toUpperCase()
														.trim())) {
									if (mDataDSO301010_RECV != null) {
										if (mDataDSO301010_RECV.sCode
												.equals(mData.ShortCode)) {
											mDataDSO301010_RECV = mDataDSO301010_RECV
													.mergeFromAuto(mData);
											mHandler.sendEmptyMessage(SHOW_TITLE);
										}
									}
								}
							}

						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, including the return from the search screen. The symbol changes
		// when sym differs from Constant.searchSym or from the code shown in the title.
		if (!sym.equals(Constant.searchSym)
				|| !sym.equals(txt_title_name_code.getText().toString().trim())) {
			// An empty search symbol keeps sym and market unchanged.
			if (Constant.searchSym.equals("")) {

			} else {
				if (Constant.searchSym != "") {
					// market is looked up again because getSEPERATOR, getListCommandType and
					// setOrderNum read it; without this they would apply the previous symbol's
					// market rules to the new symbol.
					sym = Constant.searchSym;
					// laays market cua ma no
					market = getMarketCode();
				} else {
					// This branch writes sym back into the search state and reloads market for the
					// symbol already in use.
					Constant.searchSym = sym;
					// laays market cua ma no
					market = getMarketCode();
				}

			}
		}

		// loadDefaulView only sets visibility and colours. loadDataTitle then requests fresh data,
		// and its reply leads through SHOW_TITLE to refresh, so the tab's account data is reloaded
		// on every resume.
		loadDefaulView();
		loadDataTitle();
	}

	/**
	 * Each view is looked up only while its field is null, so a repeated call reuses the bound
	 * views and simply sets their listeners again.
	 */
	private void initView() {
		if (btnaction == null) {
			btnaction = (Button) findViewById(R.id.trade_order_btn_action);
		}
		btnaction.setOnClickListener(this);

		// layout 3 chuc nang
		if (btnBuy == null) {
			btnBuy = (Button) findViewById(R.id.trade_order_button_view_buy);
		}
		btnBuy.setOnClickListener(this);

		if (btnSell == null) {
			btnSell = (Button) findViewById(R.id.trade_order_button_view_sell);
		}
		btnSell.setOnClickListener(this);

		if (btnAmend == null) {
			btnAmend = (Button) findViewById(R.id.trade_order_button_view_amend);
		}
		btnAmend.setOnClickListener(this);

		// 3layout row 2
		if (linearBuy == null) {
			linearBuy = (LinearLayout) findViewById(R.id.trade_order_linear_buy);
		}
		if (linearSell == null) {
			linearSell = (LinearLayout) findViewById(R.id.trade_order_linear_sell);
		}
		if (linearAmend == null) {
			linearAmend = (LinearLayout) findViewById(R.id.trade_order_linear_amend);
		}
		// tai khoan
		if (txtAccount == null) {
			txtAccount = (TextView) findViewById(R.id.trade_order_textview_account);
		}
		txtAccount.setOnClickListener(this);
		// nut tim kiem
		if (btn_image_SearchCode == null) {
			btn_image_SearchCode = (ImageView) findViewById(R.id.trade_order_image_button_search);
		}
		btn_image_SearchCode.setOnClickListener(this);

		if (txt_title_name_code == null) {
			txt_title_name_code = (TextView) findViewById(R.id.trade_order_txt_stock_name);
		}
		if (txt_title_name_detail == null) {
			txt_title_name_detail = (TextView) findViewById(R.id.trade_order_txt_stock_name_detail);
		}
		if (txt_title_marketname == null) {
			txt_title_marketname = (TextView) findViewById(R.id.trade_order_txt_stock_market_name);
		}
		if (txt_title_change == null) {
			txt_title_change = (TextView) findViewById(R.id.trade_order_txt_stock_current_price_change);
		}
		if (txt_title_change_percent == null) {
			txt_title_change_percent = (TextView) findViewById(R.id.trade_order_txt_stock_current_price_change_percent);
		}
		if (txt_title_last_price == null) {
			txt_title_last_price = (TextView) findViewById(R.id.trade_order_txt_stock_last_price);
		}
		if (txt_title_stk_ssrValue == null) {
			txt_title_stk_ssrValue = (TextView) findViewById(R.id.trade_order_txt_stock_ssr);
		}
		// top layout
		if (txt_quote_selling == null) {
			txt_quote_selling = (TextView) findViewById(R.id.trade_order_txt_quote_ceiling);
		}
		txt_quote_selling.setOnClickListener(this);

		if (txt_quote_floor == null) {
			txt_quote_floor = (TextView) findViewById(R.id.trade_order_txt_quote_floor);
		}
		txt_quote_floor.setOnClickListener(this);

		if (txt_quote_offer_1 == null) {
			txt_quote_offer_1 = (TextView) findViewById(R.id.trade_order_txt_quote_offer_1);
		}
		txt_quote_offer_1.setOnClickListener(this);

		if (txt_quote_offer_2 == null) {
			txt_quote_offer_2 = (TextView) findViewById(R.id.trade_order_txt_quote_offer_2);
		}
		txt_quote_offer_2.setOnClickListener(this);

		if (txt_quote_offer_3 == null) {
			txt_quote_offer_3 = (TextView) findViewById(R.id.trade_order_txt_quote_offer_3);
		}
		txt_quote_offer_3.setOnClickListener(this);

		if (txt_quote_oVol_1 == null) {
			txt_quote_oVol_1 = (TextView) findViewById(R.id.trade_order_txt_quote_oVol_1);

		}

		if (txt_quote_oVol_2 == null) {
			txt_quote_oVol_2 = (TextView) findViewById(R.id.trade_order_txt_quote_oVol_2);
		}

		if (txt_quote_oVol_3 == null) {
			txt_quote_oVol_3 = (TextView) findViewById(R.id.trade_order_txt_quote_oVol_3);
		}

		if (txt_quote_bid_1 == null) {
			txt_quote_bid_1 = (TextView) findViewById(R.id.trade_order_txt_quote_bid_1);
		}
		txt_quote_bid_1.setOnClickListener(this);

		if (txt_quote_bid_2 == null) {
			txt_quote_bid_2 = (TextView) findViewById(R.id.trade_order_txt_quote_bid_2);
		}
		txt_quote_bid_2.setOnClickListener(this);

		if (txt_quote_bid_3 == null) {
			txt_quote_bid_3 = (TextView) findViewById(R.id.trade_order_txt_quote_bid_3);
		}
		txt_quote_bid_3.setOnClickListener(this);

		if (txt_quote_bVol_1 == null) {
			txt_quote_bVol_1 = (TextView) findViewById(R.id.trade_order_txt_quote_bVol_1);
		}

		if (txt_quote_bVol_2 == null) {
			txt_quote_bVol_2 = (TextView) findViewById(R.id.trade_order_txt_quote_bVol_2);
		}

		if (txt_quote_bVol_3 == null) {
			txt_quote_bVol_3 = (TextView) findViewById(R.id.trade_order_txt_quote_bVol_3);
		}
		/**************************** LAYOUT buy **************************************************************************************/
		if (btn_order_buy_type == null) {
			btn_order_buy_type = (Button) findViewById(R.id.trade_order_button_buy_type);
		}
		btn_order_buy_type.setOnClickListener(this);
		if (edit_order_buy_volume == null) {
			edit_order_buy_volume = (EditTexts) findViewById(R.id.trade_order_edittext_buy_volume);
		}
		// Every text change parses the field through Utils.ConverstoString and hands the number to
		// setVolume. setVolume rewrites the text for known markets and, on the buy tab, asks
		// DSO602010 again so buyable figures follow the volume.
		edit_order_buy_volume
				.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {

					@Override
					public void onTextChange(String text) {
						setVolume(
								Integer.parseInt(Utils
										.ConverstoString(edit_order_buy_volume
												.getText().toString())),
								edit_order_buy_volume);
					}
				});

		if (btn_order_buy_max == null) {
			btn_order_buy_max = (Button) findViewById(R.id.trade_order_button_buy_max);
		}
		btn_order_buy_max.setOnClickListener(this);

		if (edit_order_buy_price == null) {
			edit_order_buy_price = (EditTexts) findViewById(R.id.trade_order_edittext_buy_price);
		}
		// Price edits go through setPrice, which rounds the value with Utils.QuantumizePrice for
		// the market and, on the buy tab, requests DSO602010 with the new price.
		edit_order_buy_price
				.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {

					@Override
					public void onTextChange(String text) {
						setPrice(
								Integer.parseInt(Utils
										.ConverstoString(edit_order_buy_price
												.getText().toString())),
								edit_order_buy_price);
					}
				});
		if (txt_order_buy_quantity_order == null) {
			txt_order_buy_quantity_order = (TextView) findViewById(R.id.trade_order_txt_buy_quantity_order);
		}
		if (txt_order_buy_amount_order == null) {
			txt_order_buy_amount_order = (TextView) findViewById(R.id.trade_order_txt_buy_amount_order);
		}
		if (btn_order_buy_buy == null) {
			btn_order_buy_buy = (Button) findViewById(R.id.trade_order_button_buy_buy);
		}
		btn_order_buy_buy.setOnClickListener(this);

		if (btn_order_buy_clear == null) {
			btn_order_buy_clear = (Button) findViewById(R.id.trade_order_button_buy_clear);
		}
		btn_order_buy_clear.setOnClickListener(this);

		/**************************** LAYOUT sell **************************************************************************************/
		if (btn_order_sell_type == null) {
			btn_order_sell_type = (Button) findViewById(R.id.trade_order_button_sell_sell_type);
		}
		btn_order_sell_type.setOnClickListener(this);
		if (edit_order_sell_volume == null) {
			edit_order_sell_volume = (EditTexts) findViewById(R.id.trade_order_edittext_sell_sell_volume);
		}
		// Sell volume follows the same path as buy volume. setVolume requests DSO602010 only on
		// the buy tab, so typing here causes no request.
		edit_order_sell_volume
				.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {

					@Override
					public void onTextChange(String text) {
						setVolume(
								Integer.parseInt(Utils
										.ConverstoString(edit_order_sell_volume
												.getText().toString())),
								edit_order_sell_volume);
					}
				});

		if (btn_order_sell_max == null) {
			btn_order_sell_max = (Button) findViewById(R.id.trade_order_button_sell_sell_max);
		}
		btn_order_sell_max.setOnClickListener(this);

		if (edit_order_sell_price == null) {
			edit_order_sell_price = (EditTexts) findViewById(R.id.trade_order_edittext_sell_sell_price);
		}
		// Sell price is rounded through setPrice in the same way as buy price, without a
		// buyable-quantity request.
		edit_order_sell_price
				.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {

					@Override
					public void onTextChange(String text) {
						setPrice(
								Integer.parseInt(Utils
										.ConverstoString(edit_order_sell_price
												.getText().toString())),
								edit_order_sell_price);

					}
				});

		if (txt_order_sell_quantity_order == null) {
			txt_order_sell_quantity_order = (TextView) findViewById(R.id.trade_order_txt_sell_sell_able_quantity);
		}
		if (btn_order_sell_sell == null) {
			btn_order_sell_sell = (Button) findViewById(R.id.trade_order_button_sell_sell);
		}
		btn_order_sell_sell.setOnClickListener(this);

		if (btn_order_sell_clear == null) {
			btn_order_sell_clear = (Button) findViewById(R.id.trade_order_button_sell_clear);
		}
		btn_order_sell_clear.setOnClickListener(this);
		/**************************** LAYOUT amend **************************************************************************************/
		if (btn_order_amend_type == null) {
			btn_order_amend_type = (Button) findViewById(R.id.trade_order_btn_amend_amend_type);
		}
		btn_order_amend_type.setOnClickListener(this);

		if (edit_order_amend_volume == null) {
			edit_order_amend_volume = (EditTexts) findViewById(R.id.trade_order_edittext_amend_amend_volume);
		}
		edit_order_amend_volume.setChange(true);

		if (edit_order_amend_price == null) {
			edit_order_amend_price = (EditTexts) findViewById(R.id.trade_order_edittext_amend_amend_price);
		}
		edit_order_amend_price.setChange(true);

		if (txt_order_amend_number_order == null) {
			txt_order_amend_number_order = (TextView) findViewById(R.id.trade_order_txt_amend_order_no);
		}
		txt_order_amend_number_order.setOnClickListener(this);

		if (btn_order_amend_amend == null) {
			btn_order_amend_amend = (Button) findViewById(R.id.trade_order_button_amend_correct);
		}
		btn_order_amend_amend.setOnClickListener(this);

		if (btn_order_amend_cancel == null) {
			btn_order_amend_cancel = (Button) findViewById(R.id.trade_order_button_amend_cancel);
		}
		btn_order_amend_cancel.setOnClickListener(this);

		if (btn_order_amend_clear == null) {
			btn_order_amend_clear = (Button) findViewById(R.id.trade_order_button_amend_clear);
		}
		btn_order_amend_clear.setOnClickListener(this);
		// event cho top
		for (TextView tv : new TextView[] { txt_quote_selling, txt_quote_floor,
				txt_quote_bid_1, txt_quote_bid_2, txt_quote_bid_3,
				txt_quote_offer_1, txt_quote_offer_2, txt_quote_offer_3 }) {
			// The ceiling, floor, bid and offer views get this listener. It replaces the activity
			// listener set on some of them above, because a view keeps a single click listener. A
			// tap copies the shown value into the current tab's price field, but only when that
			// field is enabled.
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED
							&& edit_order_buy_price.isEnabled()) {
						edit_order_buy_price.setText(tv.getText().toString());
						// On buy, a new price changes the buyable quantity, so DSO602010 is
						// requested. On sell, the order type is reset to its first entry, which
						// also shows the price field again.
						loadDSO602010();
					} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED
							&& edit_order_sell_price.isEnabled()) {
						edit_order_sell_price.setText(tv.getText().toString());
						setCommandType();
					} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED
							&& edit_order_amend_price.isEnabled()) {
						edit_order_amend_price
								.setText(tv.getText().toString());
					}
				}
			});
		}
	}

	/**
	 * Shows the panel for BTN_CURENT_SELECTED and colours the three tab buttons. Sell and amend
	 * first lock their controls, which stay disabled until the DSO602020 or DSO602040 reply
	 * enables them. A value outside 0..2 gets the buy look without changing the static.
	 */
	private void loadDefaulView() {
		if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
			// buy
			linearBuy.setVisibility(View.VISIBLE);
			linearSell.setVisibility(View.GONE);
			linearAmend.setVisibility(View.GONE);
			btnBuy.setBackgroundColor(getResources().getColor(
					R.color.btnBuy_Selected));
			btnSell.setBackgroundColor(getResources().getColor(
					R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnAmend.setBackgroundColor(getResources().getColor(
					R.color.btnBuy_Sell_Amend_Order_Defaul));
		} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			// sell
			linearBuy.setVisibility(View.GONE);
			linearSell.setVisibility(View.VISIBLE);
			linearAmend.setVisibility(View.GONE);
			// Locking here means a tab switch never leaves stale sell inputs enabled before the
			// new sellable data arrives.
			lock();
			btnBuy.setBackgroundColor(getResources().getColor(
					R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnSell.setBackgroundColor(getResources().getColor(
					R.color.btnSell_Selected));
			btnAmend.setBackgroundColor(getResources().getColor(
					R.color.btnBuy_Sell_Amend_Order_Defaul));
		} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			linearBuy.setVisibility(View.GONE);
			linearSell.setVisibility(View.GONE);
			linearAmend.setVisibility(View.VISIBLE);
			lock();
			btnBuy.setBackgroundColor(getResources().getColor(
					R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnSell.setBackgroundColor(getResources().getColor(
					R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnAmend.setBackgroundColor(getResources().getColor(
					R.color.btnAmend_Selected));
		} else {
			// mac dinh
			linearBuy.setVisibility(View.VISIBLE);
			linearSell.setVisibility(View.GONE);
			linearAmend.setVisibility(View.GONE);
			btnBuy.setBackgroundColor(getResources().getColor(
					R.color.btnBuy_Selected));
			btnSell.setBackgroundColor(getResources().getColor(
					R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnAmend.setBackgroundColor(getResources().getColor(
					R.color.btnBuy_Sell_Amend_Order_Defaul));
		}
		// gan tai khoan vao
		txtAccount.setText(Account.getTextAccountMenu());
	}

	/**
	 * Zeroes all three forms and clears the order types before a tab or account change. The sell
	 * and amend inputs are disabled here, and only RECIVE602020, RECIVE602040 or setOrderNum
	 * enable them again; the buy inputs are left enabled.
	 */
	private void setDataViewDefaul() {
		listCommandType.clear();
		// du mua
		btn_order_buy_type.setText("");
		edit_order_buy_price.setText("0");
		edit_order_buy_volume.setText("0");
		txt_order_buy_amount_order.setText("0");
		txt_order_buy_quantity_order.setText("0");

		// ban
		btn_order_sell_type.setText("");
		edit_order_sell_price.setText("0");
		edit_order_sell_volume.setText("0");
		txt_order_sell_quantity_order.setText("0");

		btn_order_sell_clear.setEnabled(false);
		btn_order_sell_max.setEnabled(false);
		btn_order_sell_sell.setEnabled(false);
		btn_order_sell_type.setEnabled(false);
		edit_order_sell_price.setEnabled(false);
		edit_order_sell_volume.setEnabled(false);
		txt_order_sell_quantity_order.setEnabled(false);
		// amend
		btn_order_amend_type.setText("");
		edit_order_amend_price.setText("0");
		edit_order_amend_volume.setText("0");
		txt_order_amend_number_order.setText("");

		btn_order_amend_amend.setEnabled(false);
		btn_order_amend_cancel.setEnabled(false);
		btn_order_amend_clear.setEnabled(false);
		btn_order_amend_type.setEnabled(false);
		edit_order_amend_price.setEnabled(false);
		edit_order_amend_volume.setEnabled(false);
		txt_order_amend_number_order.setEnabled(false);
	}

	@Override
	public void onClick(final View v) {
		// Single dispatcher for the buttons wired in initView. The quote views are missing here
		// because their listener was replaced in initView.
		switch (v.getId()) {
			case R.id.trade_order_image_button_search:
				showSearchStockView();
				break;
			case R.id.trade_order_btn_action:
				showDialogAction();
				break;
			case R.id.trade_order_button_view_sell:
				// Each tab button sets the static tab, resets every form, pre-fills the tab's
				// price with the last price and calls refresh, which loads that tab's account
				// data.
				BTN_CURENT_SELECTED = BTN_SELL_SELECTED;

				setDataViewDefaul();
				// default price
				edit_order_sell_price.setText(numberFormat
						.format(mDataDSO301010_RECV.last.getValue()));

				refresh();
				break;
			case R.id.trade_order_button_view_buy:
				BTN_CURENT_SELECTED = BTN_BUY_SELECTED;

				setDataViewDefaul();
				// default price
				edit_order_buy_price.setText(numberFormat
						.format(mDataDSO301010_RECV.last.getValue()));
				refresh();
				break;
			case R.id.trade_order_button_view_amend:
				BTN_CURENT_SELECTED = BTN_AMEND_SELECTED;
				setDataViewDefaul();
				// default price
				edit_order_amend_price.setText(numberFormat
						.format(mDataDSO301010_RECV.last.getValue()));
				refresh();
				break;
			case R.id.trade_order_textview_account:
				showDialogAccount();
				break;
			// mua
			case R.id.trade_order_button_buy_type:
				showDialogType(btn_order_buy_type, edit_order_buy_price);
				break;
			case R.id.trade_order_button_buy_max:
				// Max copies the buyable quantity shown from the last DSO602010 reply into the
				// volume field through setVolume, so a negative value becomes 0 and the buy data
				// is requested again.
				setVolume(
						Integer.parseInt(Utils
								.ConverstoString(txt_order_buy_quantity_order
										.getText().toString())),
						edit_order_buy_volume);
				break;
			case R.id.trade_order_button_buy_buy:
				// An empty volume or a volume that reads exactly "0" only shows a notice; the
				// confirmation and the order are skipped.
				if (edit_order_buy_volume.getText().toString()
						.equalsIgnoreCase("")
						|| edit_order_buy_volume.getText().toString()
						.equalsIgnoreCase("0")) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							getParent());
					builder.setTitle("");
					builder.setMessage(
							getResources().getString(
									R.string.volume_enter_message))
							.setNegativeButton(
									getResources().getString(R.string.confirm),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
																int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
					break;
				}
				String mMessage = getResources().getString(
						R.string.order_name_confirm_title)
						+ " : ";
				mMessage += txt_title_name_detail.getText() + "\n";
				mMessage += getResources().getString(
						R.string.order_type_confirm_title)
						+ " : ";
				mMessage += btn_order_buy_type.getText().toString() + "\n";
				mMessage += getResources().getString(
						R.string.order_volume_confirm_title)
						+ " : ";
				mMessage += edit_order_buy_volume.getText() + "\n";
				// The price line is added only for type code "01". Other types leave the price out
				// of the summary, while sendOrder still reads the price field.
				if (getCodeCommandType(btn_order_buy_type).equals("01")) {
					mMessage += getResources().getString(
							R.string.order_price_confirm_title)
							+ " : ";
					mMessage += edit_order_buy_price.getText() + "\n";
				}

				mMessage += getResources().getString(
						R.string.order_buy_confirm_message);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getParent());
				builder.setTitle(getResources().getString(
						R.string.order_buy_confirm_title));
				// The confirm label sits on the negative button and the cancel label on the
				// positive one. Confirming a buy goes through checkPIA instead of straight to
				// sendOrder.
				builder.setMessage(mMessage)
						.setPositiveButton(
								getResources().getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int id) {
										dialog.cancel();
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int id) {
										checkPIA(v);
									}
								});
				AlertDialog mAlert = builder.create();
				mAlert.show();
				break;
			case R.id.trade_order_button_buy_clear:
				setCommandType();
				// Clear resets the type, writes the last price through setPrice and zeroes the
				// figures; refresh then sets the price again and requests DSO602010.
				setPrice(mDataDSO301010_RECV.last.getValue(), edit_order_buy_price);
				edit_order_buy_volume.setText("0");
				txt_order_buy_amount_order.setText("0");
				txt_order_buy_quantity_order.setText("0");
				refresh();
				break;
			// ban
			case R.id.trade_order_button_sell_sell:
				if (edit_order_sell_volume.getText().toString()
						.equalsIgnoreCase("")
						|| edit_order_sell_volume.getText().toString()
						.equalsIgnoreCase("0")) {
					AlertDialog.Builder builderSell = new AlertDialog.Builder(
							getParent());
					builderSell.setTitle("");
					builderSell.setMessage(
							getResources().getString(
									R.string.volume_enter_message))
							.setNegativeButton(
									getResources().getString(R.string.confirm),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
																int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builderSell.create();
					alert.show();
					break;
				}
				String mMessageSell = getResources().getString(
						R.string.order_name_confirm_title)
						+ " : ";
				mMessageSell += txt_title_name_detail.getText() + "\n";
				mMessageSell += getResources().getString(
						R.string.order_type_confirm_title)
						+ " : ";
				mMessageSell += btn_order_sell_type.getText().toString() + "\n";
				mMessageSell += getResources().getString(
						R.string.order_volume_confirm_title)
						+ " : ";
				mMessageSell += edit_order_sell_volume.getText() + "\n";
				if (getCodeCommandType(btn_order_sell_type).equals("01")) {
					mMessageSell += getResources().getString(
							R.string.order_price_confirm_title)
							+ " : ";
					mMessageSell += edit_order_sell_price.getText() + "\n";
				}

				mMessageSell += getResources().getString(
						R.string.order_sell_confirm_message);

				AlertDialog.Builder builderSell = new AlertDialog.Builder(
						getParent());
				builderSell.setTitle(getResources().getString(
						R.string.order_sell_confirm_title));
				builderSell.setMessage(mMessageSell)
						.setPositiveButton(
								getResources().getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int id) {
										dialog.cancel();
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int id) {
										sendOrder(v);
									}
								});
				AlertDialog mAlertSell = builderSell.create();
				// Without an account the dialog is built but not shown, so no sell can be
				// confirmed.
				if (!Account.isEmtyAccount()) {
					mAlertSell.show();
				}
				break;
			case R.id.trade_order_button_sell_sell_max:
				setVolume(
						Integer.parseInt(Utils
								.ConverstoString(txt_order_sell_quantity_order
										.getText().toString())),
						edit_order_sell_volume);
				break;
			case R.id.trade_order_button_sell_sell_type:
				showDialogType(btn_order_sell_type, edit_order_sell_price);
				break;
			case R.id.trade_order_button_sell_clear:
				// Clear on sell only zeroes the volume. refresh then reloads the sellable
				// quantities from the first DSO602020 page.
				edit_order_sell_volume.setText("0");
				refresh();
				break;
			// Sua lenh
			case R.id.trade_order_btn_amend_amend_type:
				showDialogType(btn_order_amend_type, edit_order_amend_price);
				break;
			case R.id.trade_order_txt_amend_order_no:
				// The popup lists listAmendNoTitle. The chosen position is valid for listAmendNo
				// and mDataDSO602040_LIST as well, because RECIVE602040 fills all three in one
				// loop.
				if (listAmendNo.size() > 0 && listAmendNoTitle.size() > 0) {
					try {
						final Dialog dialog = new Dialog(getParent());
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.popup);

						ListView listview = (ListView) dialog
								.findViewById(R.id.dialoglist);
						PopupAdapter arrAdapter = new PopupAdapter(
								getApplicationContext(), listAmendNoTitle);
						listview.setAdapter(arrAdapter);
						listview.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
													View view, int position, long id) {
								indexCorrectNum = position;
								setOrderNum(position);
								dialog.dismiss();
							}

						});
						dialog.show();
					} catch (Exception e) {
					}
				}
				break;
			case R.id.trade_order_button_amend_correct:
				if (edit_order_amend_volume.getText().toString()
						.equalsIgnoreCase("")
						|| edit_order_amend_volume.getText().toString()
						.equalsIgnoreCase("0")) {

					AlertDialog.Builder builder_correct = new AlertDialog.Builder(
							getParent());
					builder_correct.setTitle("");
					builder_correct
							.setMessage(
									getResources().getString(
											R.string.volume_enter_message))
							.setNegativeButton(
									getResources().getString(R.string.confirm),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
																int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder_correct.create();
					alert.show();
					break;
				}
				String mMessage_Correct = getResources().getString(
						R.string.order_name_confirm_title)
						+ " : ";
				mMessage_Correct += txt_title_name_detail.getText() + "\n";
				mMessage_Correct += getResources().getString(
						R.string.order_type_confirm_title)
						+ " : ";
				mMessage_Correct += btn_order_amend_type.getText().toString()
						+ "\n";
				mMessage_Correct += getResources().getString(
						R.string.order_volume_confirm_title)
						+ " : ";
				mMessage_Correct += edit_order_amend_volume.getText() + "\n";
				if (getCodeCommandType(btn_order_amend_type).equals("01")) {
					mMessage_Correct += getResources().getString(
							R.string.order_price_confirm_title)
							+ " : ";
					mMessage_Correct += edit_order_amend_price.getText() + "\n";
				}

				mMessage_Correct += getResources().getString(
						R.string.order_correct_confirm_message);

				AlertDialog.Builder builder_correct = new AlertDialog.Builder(
						getParent());
				builder_correct.setTitle(getResources().getString(
						R.string.order_correct_confirm_title));
				builder_correct.setMessage(mMessage_Correct)
						.setPositiveButton(
								getResources().getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int id) {
										dialog.cancel();
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int id) {
										// isCorrect picks the tab flag in sendOrder: the correct
										// button sets it to true for flag 2, and the cancel button
										// below sets it to false for flag 3.
										isCorrect = true;
										sendOrder(v);
									}
								});
				AlertDialog mAlert_Correct = builder_correct.create();
				mAlert_Correct.show();
				break;
			case R.id.trade_order_button_amend_cancel:
				// Cancelling is also refused while the amend volume is empty or "0". The form
				// shows the row's unmthqty, so a row where that value is 0 cannot be cancelled
				// from here.
				if (edit_order_amend_volume.getText().toString()
						.equalsIgnoreCase("")
						|| edit_order_amend_volume.getText().toString()
						.equalsIgnoreCase("0")) {
					AlertDialog.Builder builderAmend = new AlertDialog.Builder(
							getParent());
					builderAmend.setTitle("");
					builderAmend.setMessage(
							getResources().getString(
									R.string.volume_enter_message))
							.setNegativeButton(
									getResources().getString(R.string.confirm),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
																int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builderAmend.create();
					alert.show();
					break;
				}
				String mMessage_Cancel = getResources().getString(
						R.string.order_name_confirm_title)
						+ " : ";
				mMessage_Cancel += txt_title_name_detail.getText() + "\n";
				mMessage_Cancel += getResources().getString(
						R.string.order_type_confirm_title)
						+ " : ";
				mMessage_Cancel += btn_order_amend_type.getText().toString()
						+ "\n";
				mMessage_Cancel += getResources().getString(
						R.string.order_volume_confirm_title)
						+ " : ";
				mMessage_Cancel += edit_order_amend_volume.getText() + "\n";
				if (getCodeCommandType(btn_order_amend_type).equals("01")) {
					mMessage_Cancel += getResources().getString(
							R.string.order_price_confirm_title)
							+ " : ";
					mMessage_Cancel += edit_order_amend_price.getText() + "\n";
				}

				mMessage_Cancel += getResources().getString(
						R.string.order_cancel_confirm_message);

				AlertDialog.Builder builder_cancel = new AlertDialog.Builder(
						getParent());
				builder_cancel.setTitle(getResources().getString(
						R.string.order_cancel_confirm_title));
				builder_cancel.setMessage(mMessage_Cancel)
						.setPositiveButton(
								getResources().getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int id) {
										dialog.cancel();
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int id) {
										isCorrect = false;
										sendOrder(v);
									}
								});
				AlertDialog mAlert_Cancel = builder_cancel.create();
				mAlert_Cancel.show();
				break;
			case R.id.trade_order_button_amend_clear:
				edit_order_amend_volume.setText("0");
				refresh();
				break;
		}
	}

	/**
	 * Reloads the data for the current tab after loadDefaulView has set the layout. Each tab
	 * resets its inputs to the last price and zero volume, then requests its account data:
	 * DSO602010 for buy, DSO602020 pages for sell and DSO602040 pages for amend.
	 */
	private void refresh() {
		loadDefaulView();
		if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
			edit_order_amend_price.setVisibility(View.VISIBLE);
			edit_order_buy_price.setText(numberFormat
					.format(mDataDSO301010_RECV.last.getValue()));
			txt_order_buy_quantity_order.setText("0");
			edit_order_buy_volume.setText("0");
			loadDSO602010();
		} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			setCommandType();
			edit_order_sell_price.setText(numberFormat
					.format(mDataDSO301010_RECV.last.getValue()));
			txt_order_sell_quantity_order.setText("0");
			edit_order_sell_volume.setText("0");
			// The list is emptied and the paging holder set to null, so loadDSO602020 starts at
			// the first page and does not continue paging for a previous account or symbol.
			mDataDSO602020_LIST.clear();
			mDataDSO602020_recv = null;
			if (!Account.isEmtyAccount()) {
				loadDSO602020();
			}

		} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			setCommandType();
			edit_order_amend_price.setText(numberFormat
					.format(mDataDSO301010_RECV.last.getValue()));
			edit_order_amend_price.setText("0");
			edit_order_amend_volume.setText("0");
			mDataDSO602040_LIST.clear();
			mDataDSO602040_recv = null;
			if (!Account.isEmtyAccount()) {
				// isCorrect is reset alongside the reload. The correct and cancel confirmations
				// each set it again before calling sendOrder.
				isCorrect = false;
				loadDSO602040();
			}

		}
	}

	/**
	 * Requests DSO301010 for sym. The reply is handled on the UI thread: it becomes
	 * mDataDSO301010_RECV, price takes its last value, the AUTO subscription moves to sym and
	 * SHOW_TITLE redraws the screen.
	 */
	private void loadDataTitle() {
		DSO301010_SEND send = new DSO301010_SEND();
		send.setStkcode(sym);
		byte[] arrPacket = null;
		try {
			arrPacket = send.build();
		} catch (Exception e) {

		}
		sendMessage(arrPacket, new MessageListener() {
			@Override
			public void onMessage(boolean isSuccess, String message,
								  byte[] packet) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
				String layPacket = Utils.getNamePacket(packet, null, "");
				if (layPacket.equalsIgnoreCase("DSO301010")) {
					DSO301010_RECV mData = new DSO301010_RECV();
					mData.decoding(packet);
					price = mData.last.getValue();
					// reload lai data sau khi
					mDataDSO301010_RECV = mData;
					// removeAuto 11,12
					if (itemsAuto.size() > 0) {
						// Removal runs with itemsAuto still holding the previous symbols, so the
						// old subscription is dropped before the list is replaced. Types 17 and 18
						// match the offset-21 bytes handled in onCreate.
						removeAuto(17);
						removeAuto(18);
					}
					// itemsAuto always ends up holding only the current symbol, so the next reload
					// unsubscribes exactly this one.
					itemsAuto.clear();
					itemsAuto.add(sym);
					sendAuto(17);
					sendAuto(18);
					mHandler.sendEmptyMessage(SHOW_TITLE);
				}
					}
				});
			}
		});
		// DSO690094 is sent straight away without waiting for the reply above; recivePacket writes
		// its ssrValue into the title when it arrives.
		loadDSO690094();
	}

	/**
	 * Asks for buyable data for the displayed symbol with the typed volume and price; the reply is
	 * stored by recivePacket and shown through RECIVE602010. Nothing is sent without an account.
	 */
	private void loadDSO602010() {
		if (!Account.isEmtyAccount()) {
			DSO602010_SEND send = new DSO602010_SEND();
			send.setAcntno(Account.getAccountNo());
			send.setSubno(Account.getSubNo());
			send.setBankcd(Account.getBankcd());
			// The symbol is taken from the last DSO301010 reply, not from sym, so the request
			// follows the data on screen.
			send.setStkcode(mDataDSO301010_RECV.sCode);
			send.setStktype("01");
			send.setMkttype("01");
			// If either value fails to parse, the remaining setters in this block are skipped and
			// that field is left unset on the send object.
			try {
				send.setOrderqtty(Integer.parseInt(Utils
						.ConverstoString(edit_order_buy_volume.getText()
								.toString())));
				send.setOrderprice(Integer.parseInt(Utils
						.ConverstoString(edit_order_buy_price.getText()
								.toString())));
			} catch (Exception e) {

			}

			send.setMargintp("00");
			byte[] arrPacket = null;
			try {
				arrPacket = send.build();
			} catch (Exception e) {

			}
			if (arrPacket != null) {
				sendMessage(arrPacket, new MessageListener() {
					@Override
					public void onMessage(boolean isSuccess, String message,
										  byte[] packet) {
						recivePacket(packet);
					}
				});
			}
		}
	}

	// LOAD load so tieu tai for sell
	private void loadDSO602020() {
		// Loads the account's holdings page by page. Each reply goes to recivePacket, which
		// appends the rows and calls this again while the page reports a next value.
		if (!Account.isEmtyAccount()) {
			DSO602020_SEND send = new DSO602020_SEND();
			send.setAcntno(Account.getAccountNo());
			send.setSubno(Account.getSubNo());
			send.setPassword(Account.getPass());
			// The date is today's date in yyyyMMdd, taken from the device clock.
			SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd");
			send.setDate(date.format(new Date()));
			// ireadcount is 19 on the first page and on every following page.
			send.setIreadcount(19);

			// A stored page with a non-zero next value makes this a continuation request with
			// function id 1, that page's nextdate as the key and its list count.
			if (mDataDSO602020_recv != null
					&& mDataDSO602020_recv.dso_status != null
					&& mDataDSO602020_recv.getNext() != 0) {
				send.setFunctionId(1);
				send.setNextKey(mDataDSO602020_recv.dso_status.nextdate);
				send.setListcnt(mDataDSO602020_recv.dso_status.listcnt);
			}
			byte[] arrPacket = null;
			try {
				arrPacket = send.build();
			} catch (Exception e) {

			}
			if (arrPacket != null) {
				sendMessage(arrPacket, new MessageListener() {
					@Override
					public void onMessage(boolean isSuccess, String message,
										  byte[] packet) {
						recivePacket(packet);
					}
				});
			}
		}
	}

	// LOAD LENH
	private void loadDSO602040() {
		// Loads the orders for the displayed symbol page by page, with today's date and modcantype
		// "C". recivePacket keeps calling this until a page reports next 0, then posts
		// RECIVE602040.
		if (!Account.isEmtyAccount()) {
			DSO602040_SEND send = new DSO602040_SEND();
			send.setAccount(Account.getAccountNo());
			send.setSubno(Account.getSubNo());
			send.setPassword(Account.getPass());
			SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd");
			send.setDate(date.format(new Date()));
			send.setStkcode(mDataDSO301010_RECV.sCode);
			send.setModcantype("C");
			send.setIreadcount(19);
			// Continuation uses nextkey here, where the DSO602020 request uses nextdate; both are
			// taken from the stored previous page.
			if (mDataDSO602040_recv != null
					&& mDataDSO602040_recv.dso_status != null
					&& mDataDSO602040_recv.getNext() != 0) {
				send.setFunctionId(1);
				send.setNextKey(mDataDSO602040_recv.dso_status.nextkey);
				send.setListcnt(mDataDSO602040_recv.dso_status.listcnt);
			}
			byte[] arrPacket = null;
			try {
				arrPacket = send.build();
			} catch (Exception e) {
			}
			if (arrPacket != null) {
				sendMessage(arrPacket, new MessageListener() {
					@Override
					public void onMessage(boolean isSuccess, String message,
										  byte[] packet) {
						recivePacket(packet);
					}
				});
			}
		}
	}

	/**
	 * Requests DSO690094 for sym under the current account. recivePacket turns its ssrValue into
	 * the title text through Utils.formatRateWithPercent.
	 */
	private void loadDSO690094() {
		if (!Account.isEmtyAccount()) {
			DSO690094_SEND send = new DSO690094_SEND();
			send.setAcntno(Account.getAccountNo());
			send.setSubNo(Account.getSubNo());
			send.setStkCode(sym);
			byte[] arrPacket = null;
			try {
				arrPacket = send.build();
			} catch (Exception e) {
			}
			if (arrPacket != null) {
				sendMessage(arrPacket, new MessageListener() {
					@Override
					public void onMessage(boolean isSuccess, String message,
										  byte[] packet) {
						recivePacket(packet);
					}
				});
			}
		}

	}

	/**
	 * ************************* CHECK SU PIA************************************************
	 */
	private void checkPIA(final View v) {
		// Decides whether a confirmed buy is sent, based on piaamt in the last DSO602010 reply.
		if (dataDSO602010_RECV != null) {
			// A positive piaamt shows a formatted notice with deposit, piaamt and piafee. The
			// order goes out only if the user confirms it.
			if (dataDSO602010_RECV.piaamt > 0) {
				String mes = String
						.format(getResources().getString(
								R.string.order_auto_pia_confirm_message),
								dataDSO602010_RECV.deposit,
								dataDSO602010_RECV.piaamt,
								dataDSO602010_RECV.piafee);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getParent());
				builder.setTitle("");
				builder.setMessage(mes)
						.setPositiveButton(
								getResources().getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int id) {
										dialog.cancel();
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int id) {
										sendOrder(v);
									}
								});
				AlertDialog mAlert = builder.create();
				mAlert.show();
				// doan nay lock lenh roi ko cho dat lenh
			} else if (dataDSO602010_RECV.piaamt < 0) {
				// A negative piaamt blocks the send. Confirming the notice only sets the buy
				// volume to buyableqtty, and setVolume then requests DSO602010 again.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getParent());
				builder.setTitle("");
				builder.setMessage(
						getResources()
								.getString(R.string.overflow_amount_message))
						.setNegativeButton(
								getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int id) {
										setVolume(dataDSO602010_RECV.buyableqtty,
												edit_order_buy_volume);
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				// A piaamt of exactly 0 sends the order at once.
				sendOrder(v);
			}
		}
	}

	/**
	 * The market map is fetched once and reused until it is empty. A symbol listed in JStatus
	 * issues must have a numeric "SEPERATOR" entry; one missing from them gives 0, which leaves
	 * volumes and prices as typed.
	 */
	private int getSEPERATOR() {
		if (market == null || market.size() <= 0) {
			market = getMarketCode();
		}
		// getMarketCode returns null when no issue matches sym. The 0 returned here matches none
		// of the separator cases in setVolume and setOrderNum.
		if (market == null) {
			return 0;
		}
		// The separator values this class acts on are 1, 11 and 31.
		int CODE_MKT = Integer.parseInt(market.get("SEPERATOR")
				.toString());
		return CODE_MKT;
	}

	/**
	 * Reads the type, volume and price from the current tab's form and sends DSO501010, split into
	 * chunks when needed. flag is 0 for buy, 1 for sell, 2 for correct and 3 for cancel. The amend
	 * tab also takes the order number from the amend text and the branch from the chosen DSO602040
	 * row.
	 */
	private void sendOrder(final View v) {
		int flag = 0;
		String type = "01";
		int volume = 0;
		int price = 0;
		String amendNo = "0";
		String branch = "";
		if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
			type = getCodeCommandType(btn_order_buy_type);
			volume = Integer.parseInt(Utils
					.ConverstoString(edit_order_buy_volume.getText().toString()));
			price = Integer.parseInt(Utils
					.ConverstoString(edit_order_buy_price.getText().toString()));
		} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			flag = 1;
			type = getCodeCommandType(btn_order_sell_type);
			volume = Integer.parseInt(Utils
					.ConverstoString(edit_order_sell_volume.getText().toString()));
			price = Integer.parseInt(Utils
					.ConverstoString(edit_order_sell_price.getText().toString()));
		} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			type = getCodeCommandType(btn_order_amend_type);
			volume = Integer.parseInt(Utils
					.ConverstoString(edit_order_amend_volume.getText().toString()));
			price = Integer.parseInt(Utils
					.ConverstoString(edit_order_amend_price.getText().toString()));
			// The Boolean is unboxed for this comparison. Both amend confirmations set it before
			// calling here.
			if (isCorrect == false) {
				flag = 3;
			} else {
				flag = 2;
			}
			// lay order no va branch
			amendNo = txt_order_amend_number_order.getText().toString().trim();
			// indexCorrectNum must point into mDataDSO602040_LIST. RECIVE602040 or the
			// order-number popup sets it.
			branch = mDataDSO602040_LIST.get(indexCorrectNum).bnhcd;
		}
		// on market 1, volumes over 500000 are split into several orders
		if (getSEPERATOR() == 1 && volume > 500000) {
			// Reusing listOrder lets recivePacket see only the chunks of the current sequence;
			// indexOrder restarts at -1 so the first send moves it to 0.
			if (listOrder != null) {
				listOrder.clear();
			} else {
				listOrder = new ArrayList<DSO501010_SEND>();
			}
			indexOrder = -1;
			isOrders = true;
			// The do loop adds at least one full chunk, because the volume here is above 500,000.
			// Example: 1,200,000 gives 500,000 and 500,000 inside the loop, then 200,000 after it.
			// Exactly 1,000,000 gives 500,000 in the loop and 500,000 after it.
			do {
				DSO501010_SEND send = getDSO501010(flag, sym, type, 500000,
						price, amendNo, branch);
				listOrder.add(send);
				volume = volume - 500000;
			} while (volume > 500000);

			// The last chunk carries the remainder, which is between 1 and 500,000 after the loop.
			DSO501010_SEND sendCuoi = getDSO501010(flag, sym, type, volume,
					price, amendNo, branch);
			listOrder.add(sendCuoi);
			// Only the first chunk is sent here. recivePacket sends each following chunk after a
			// reply whose msg contains the success text.
			if (listOrder.size() > 0) {
				indexOrder++;
				sendDSO501010(listOrder.get(indexOrder));
			}
		} else {
			// Other markets, or volumes up to 500,000, go out as a single order.
			DSO501010_SEND send = getDSO501010(flag, sym, type, volume, price,
					amendNo, branch);
			sendDSO501010(send);
		}
	}

	// get object
	private DSO501010_SEND getDSO501010(int flag, String sym, String type,
										int vol, int price, String ordno, String branch) {
		// Returns null without an account. sendDSO501010 skips a null object, so nothing is sent
		// and no dialog appears.
		if (!Account.isEmtyAccount()) {

			DSO501010_SEND send = new DSO501010_SEND();
			send.setTabflag(flag);
			send.setAccount(Account.getAccountNo());
			send.setSubno(Account.getSubNo());

			send.setPasswd(Account.getPass());
			send.setSCode(sym);

			send.setOrderTP(type);
			send.setOrderVol(vol);

			send.setOrderPrice(price);

			send.setStktp("1");
			send.setBankcd(Account.getBankcd());
			// Bank field rule: bank code "9999" sends "!!", an empty bank account number sends
			// "9999999999", otherwise the account's own number is used.
			if (Account.getBankcd().equalsIgnoreCase("9999")) {
				send.setBankacntno("!!");
			} else if (Account.getBankacntNo().equalsIgnoreCase("")) {
				send.setBankacntno("9999999999");
			} else {
				send.setBankacntno(Account.getBankacntNo());
			}

			send.setBranch(branch);

			// ordno must parse as an int. Buy and sell pass "0", and amends pass the text from the
			// order-number view.
			send.setOrdno(Integer.parseInt(ordno));

			// phnordtp "0", top quantity 0 and stop price 0 are fixed for every order built here.
			send.setPhnordtp("0");
			send.setTopqty(0);
			send.setStopPrice(0);
			return send;
		}
		return null;
	}

	// send dong loat
	private void sendDSO501010(DSO501010_SEND send) {
		// Replies go to recivePacket, where the isOrders state decides whether another chunk
		// follows or a single result dialog is shown.
		if (send != null) {
			byte[] arrPacket = null;
			try {
				arrPacket = send.build();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (arrPacket != null) {
				sendMessage(arrPacket, new MessageListener() {
					@Override
					public void onMessage(boolean isSuccess, String message,
										  byte[] packet) {
						recivePacket(packet);
					}
				});
			}
		}
	}

	// send tung lenh
	private void sendDSO501010(final int flag) {
		// Builds one order from the buy or sell form, with branch "" and order number 0. For any
		// other tab the type, volume and price setters are not called. Its own listener shows the
		// reply text in a dialog titled by flag, and the confirm button calls refresh.
		if (!Account.isEmtyAccount()) {
			DSO501010_SEND send = new DSO501010_SEND();
			send.setTabflag(flag);
			send.setAccount(Account.getAccountNo());
			send.setSubno(Account.getSubNo());
			send.setPasswd(Account.getPass());
			send.setSCode(mDataDSO301010_RECV.sCode);
			// The form is read from the tab stored in BTN_CURENT_SELECTED, not from flag, so flag
			// affects only the tab flag field and the dialog title.
			if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
				send.setOrderTP(getCodeCommandType(btn_order_buy_type));
				send.setOrderVol(Integer.parseInt(Utils
						.ConverstoString(edit_order_buy_volume.getText()
								.toString())));
				send.setOrderPrice(Integer.parseInt(Utils
						.ConverstoString(edit_order_buy_price.getText()
								.toString())));
			} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {

				send.setOrderTP(getCodeCommandType(btn_order_sell_type));
				send.setOrderVol(Integer.parseInt(Utils
						.ConverstoString(edit_order_sell_volume.getText()
								.toString())));
				send.setOrderPrice(Integer.parseInt(Utils
						.ConverstoString(edit_order_sell_price.getText()
								.toString())));

			}
			send.setStktp("1");
			send.setBankcd(Account.getBankcd());
			if (Account.getBankcd().equalsIgnoreCase("9999")) {
				send.setBankacntno("!!");
			} else if (Account.getBankacntNo().equalsIgnoreCase("")) {
				send.setBankacntno("9999999999");
			} else {
				send.setBankacntno(Account.getBankacntNo());
			}

			send.setBranch("");

			send.setOrdno(0);

			send.setPhnordtp("0");
			send.setTopqty(0);
			send.setStopPrice(0);

			byte[] arrPacket = null;
			try {
				arrPacket = send.build();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (arrPacket != null) {
				sendMessage(arrPacket, new MessageListener() {
					@Override
					public void onMessage(boolean isSuccess, String message,
										  byte[] packet) {
						String layPacket = Utils.getNamePacket(packet, null, "");
						// Only a DSO501010 reply with a non-empty msg raises a dialog. Decoding
						// happens in the callback, and the dialog is posted with runOnUiThread.
						if (layPacket.equalsIgnoreCase("DSO501010")) {
							DSO501010_RECV send = new DSO501010_RECV();
							send.decoding(packet);
							if (!send.msg.equalsIgnoreCase("")) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {

										AlertDialog.Builder builder = new AlertDialog.Builder(
												getParent());
										// The title follows flag: 0 uses the buy title, 1 the sell
										// title and any other value a blank title.
										if (flag == 0) {
											builder.setTitle(getResources()
													.getString(
															R.string.order_buy_confirm_title));
										} else if (flag == 1) {
											builder.setTitle(getResources()
													.getString(
															R.string.order_sell_confirm_title));
										} else {
											builder.setTitle("");
										}

										builder.setMessage(send.msg)
												.setNegativeButton(
														getResources()
																.getString(
																		R.string.confirm),
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface dialog,
																	int id) {
																refresh();
															}
														});
										AlertDialog alert = builder.create();
										alert.show();
									}
								});
							}
						}
					}
				});
			}

		}
	}

	/**
	 * Sends SYS7FF3 with command 3, the given type and string width 4 for every symbol in
	 * itemsAuto. An empty list sends nothing, and no reply listener is attached.
	 */
	private void sendAuto(int typeAuto) {
		SYS7FF3_SEND mData = new SYS7FF3_SEND();
		mData.setCommand((byte) 3);
		mData.setType((byte) typeAuto);
		mData.setStringNumByte(4);
		mData.setItems(itemsAuto);
		if (itemsAuto.size() > 0) {
			byte[] arrByte = null;
			try {
				arrByte = mData.build();
			} catch (Exception e) {

			}
			if (arrByte != null) {
				sendMessage(arrByte, null);
			}
		}
	}

	/**
	 * Sends the same packet with command 4. loadDataTitle and recivePacket call it before
	 * replacing itemsAuto so the old symbols are dropped.
	 */
	private void removeAuto(int typeRemote) {
		SYS7FF3_SEND mData = new SYS7FF3_SEND();
		mData.setCommand((byte) 4);
		mData.setType((byte) typeRemote);
		mData.setStringNumByte(4);
		mData.setItems(itemsAuto);
		if (itemsAuto.size() > 0) {
			byte[] arrByte = null;
			try {
				arrByte = mData.build();
			} catch (Exception e) {
			}
			if (arrByte != null) {
				sendMessage(arrByte, null);
			}
		}
	}

	/**
	 * Sends a single buy order built from the buy form, with tab flag 0.
	 */
	private void sendBuy() {
		sendDSO501010(0);
	}

	/**
	 * Sends a single sell order built from the sell form, with tab flag 1.
	 */
	private void sendSell() {
		sendDSO501010(1);
	}

	/**
	 * ************************* NUT SUA LENH ************************************************
	 */

	private void sendCorrect() {
		// Builds a correct order with tab flag 2 from the amend form. It takes the branch from the
		// selected DSO602040 row and the order number from the amend text, and sets phnordtp to
		// "1". The reply dialog uses the correct title, and its confirm button calls refresh.
		if (!Account.isEmtyAccount()) {
			DSO501010_SEND send = new DSO501010_SEND();
			send.setTabflag(2);
			send.setAccount(Account.getAccountNo());
			send.setSubno(Account.getSubNo());
			send.setPasswd(Account.getPass());
			send.setSCode(sym);
			send.setOrderTP(getCodeCommandType(btn_order_amend_type));
			send.setOrderVol(Integer.parseInt(Utils
					.ConverstoString(edit_order_amend_volume.getText().toString())));
			send.setOrderPrice(Integer.parseInt(Utils
					.ConverstoString(edit_order_amend_price.getText().toString())));
			send.setStktp("1");

			send.setBankcd(Account.getBankcd());
			if (Account.getBankcd().equalsIgnoreCase("9999")) {
				send.setBankacntno("!!");
			} else if (Account.getBankacntNo().equalsIgnoreCase("")) {
				send.setBankacntno("9999999999");
			} else {
				send.setBankacntno(Account.getBankacntNo());
			}

			// Requires indexCorrectNum to be within mDataDSO602040_LIST, as set by RECIVE602040 or
			// the popup.
			send.setBranch(mDataDSO602040_LIST.get(indexCorrectNum).bnhcd);

			// The amend number text must be a plain integer. setOrderNum fills it from
			// listAmendNo, which holds Integer.toString of each row's ordno.
			send.setOrdno(Integer.parseInt(txt_order_amend_number_order
					.getText().toString().trim()));

			send.setPhnordtp("1");
			send.setTopqty(0);
			send.setStopPrice(0);

			byte[] arrPacket = null;
			try {
				arrPacket = send.build();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (arrPacket != null) {
				sendMessage(arrPacket, new MessageListener() {
					@Override
					public void onMessage(boolean isSuccess, String message,
										  byte[] packet) {
						String layPacket = Utils.getNamePacket(packet, null, "");
						if (layPacket.equalsIgnoreCase("DSO501010")) {
							DSO501010_RECV send = new DSO501010_RECV();
							send.decoding(packet);
							if (!send.msg.equalsIgnoreCase("")) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {

										AlertDialog.Builder builder = new AlertDialog.Builder(
												getParent());
										builder.setTitle(getResources()
												.getString(
														R.string.order_correct_confirm_title));
										builder.setMessage(send.msg)
												.setNegativeButton(
														getResources()
																.getString(
																		R.string.confirm),
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface dialog,
																	int id) {
																refresh();
															}
														});
										AlertDialog alert = builder.create();
										alert.show();
									}
								});
							}
						}
					}
				});
			}

		}
	}

	/**
	 * ************************* NUT HUY LENH ************************************************
	 */

	private void sendCorrectCancel() {
		// Same shape as sendCorrect, with tab flag 3 and phnordtp "0". Its reply dialog uses the
		// cancel title.
		if (!Account.isEmtyAccount()) {
			DSO501010_SEND send = new DSO501010_SEND();
			send.setTabflag(3);
			send.setAccount(Account.getAccountNo());
			send.setSubno(Account.getSubNo());
			send.setPasswd(Account.getPass());
			send.setSCode(sym);
			send.setOrderTP(getCodeCommandType(btn_order_amend_type));
			send.setOrderVol(Integer.parseInt(Utils
					.ConverstoString(edit_order_amend_volume.getText().toString())));
			send.setOrderPrice(Integer.parseInt(Utils
					.ConverstoString(edit_order_amend_price.getText().toString())));

			send.setStktp("1");

			send.setBankcd(Account.getBankcd());
			if (Account.getBankcd().equalsIgnoreCase("9999")) {
				send.setBankacntno("!!");
			} else if (Account.getBankacntNo().equalsIgnoreCase("")) {
				send.setBankacntno("9999999999");
			} else {
				send.setBankacntno(Account.getBankacntNo());
			}
			send.setBranch(mDataDSO602040_LIST.get(indexCorrectNum).bnhcd);

			send.setOrdno(Integer.parseInt(txt_order_amend_number_order
					.getText().toString().trim()));

			// phnordtp is "0" here, against "1" in sendCorrect.
			send.setPhnordtp("0");

			byte[] arrPacket = null;
			try {
				arrPacket = send.build();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (arrPacket != null) {
				sendMessage(arrPacket, new MessageListener() {
					@Override
					public void onMessage(boolean isSuccess, String message,
										  byte[] packet) {
						String layPacket = Utils.getNamePacket(packet, null, "");
						if (layPacket.equalsIgnoreCase("DSO501010")) {
							DSO501010_RECV send = new DSO501010_RECV();
							send.decoding(packet);
							if (!send.msg.equalsIgnoreCase("")) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										AlertDialog.Builder builder = new AlertDialog.Builder(
												getParent());
										builder.setTitle(getResources()
												.getString(
														R.string.order_cancel_confirm_title));
										builder.setMessage(send.msg)
												.setNegativeButton(
														getResources()
																.getString(
																		R.string.confirm),
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface dialog,
																	int id) {
																refresh();
															}
														});
										AlertDialog alert = builder.create();
										alert.show();
									}
								});
							}
						}
					}
				});
			}

		}
	}

	/**
	 * ************************* HAM XU LY LOGIC ************************************************
	 */
	private void showDialogAccount() {
		// Popup of Account.getListAccountMenu, shown only when an account exists. Any exception
		// while building it is swallowed and no popup appears.
		if (!Account.isEmtyAccount()) {
			try {
				final Dialog dialog = new Dialog(getParent());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.popup);

				ListView listview = (ListView) dialog
						.findViewById(R.id.dialoglist);
				PopupAdapter arrAdapter = new PopupAdapter(
						getApplicationContext(),
						Account.getListAccountMenu());
				listview.setAdapter(arrAdapter);
				listview.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Picking the current index only closes the popup. Any other index
						// switches the account, resets the forms and refreshes, so all account
						// data is requested again for the new account.
						if (Account.getIndexAccountMenu() == position) {

						} else {
							Account.setIndexAccount(position);
							txtAccount.setText(Account.getTextAccountMenu());
							// load lai sau khi chon tk khac
							// set het data view defaul
							setDataViewDefaul();
							// refresh de load lai tat ca
							refresh();
						}
						dialog.dismiss();
					}
				});
				dialog.show();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Lists listCommandType in a dialog; nothing is shown when the list is empty. The chosen label
	 * is written to the type button that was passed in.
	 */
	private void showDialogType(final Button btn_type, final EditText ed) {
		if (listCommandType.size() > 0) {
			try {
				String[] items = new String[listCommandType.size()];
				items = listCommandType.toArray(items);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getParent());
				builder.setTitle("").setItems(items,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Index 0 is the limit entry from getListCommandType, so only that
								// choice keeps the price field visible and refills it with price.
								// Other choices hide the field, but its text stays and sendOrder
								// still reads it.
								btn_type.setText(listCommandType.size() > 0 ? listCommandType
										.get(which) : "");
								// gioi han price
								if (which != 0) {
									ed.setVisibility(View.INVISIBLE);
								} else {
									ed.setVisibility(View.VISIBLE);
									ed.setText(numberFormat.format(price));
								}
							}
						});
				builder.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The handler is created while the activity is constructed on the main thread, so its callback
	 * runs there. Every view update driven by a reply passes through it.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case SHOW_TITLE:
					// Redraws the title, the ceiling and floor, and the three bid and offer rows
					// from mDataDSO301010_RECV, and colours them. It then resets the current tab's
					// type and price and calls refresh, so every AUTO update also reloads the
					// account data.
					if (mDataDSO301010_RECV != null) {
						mDataDSO301010_B_LOOP = mDataDSO301010_RECV.cPrice;
						txt_title_name_detail
								.setText(mDataDSO301010_RECV.sName);
						txt_title_marketname
								.setText(mDataDSO301010_RECV.mktnm);
						txt_title_name_code.setText(mDataDSO301010_RECV.sCode);
						txt_title_last_price.setText(numberFormat
								.format(mDataDSO301010_RECV.last.getValue()));

						txt_title_change.setText(numberFormat
								.format(mDataDSO301010_RECV.change.getValue()));
						txt_title_change_percent
								.setText(Utils
										.formatPriceRate(mDataDSO301010_RECV.rate));

						txt_quote_selling.setText(numberFormat
								.format(mDataDSO301010_RECV.ceiling.getValue()));
						txt_quote_floor.setText(numberFormat
								.format(mDataDSO301010_RECV.floor.getValue()));
						// The three rows are filled only when the level list is not empty;
						// positions 0 to 2 map to rows 1 to 3.
						if (mDataDSO301010_B_LOOP.size() > 0) {
							txt_quote_bVol_1
									.setText(numberFormat
											.format(mDataDSO301010_B_LOOP.get(0).bVol));
							txt_quote_bVol_2
									.setText(numberFormat
											.format(mDataDSO301010_B_LOOP.get(1).bVol));
							txt_quote_bVol_3
									.setText(numberFormat
											.format(mDataDSO301010_B_LOOP.get(2).bVol));

							/*****************************************************/
							txt_quote_bid_1.setText(numberFormat
									.format(mDataDSO301010_B_LOOP.get(0).bid.getValue()));
							txt_quote_bid_2.setText(numberFormat
									.format(mDataDSO301010_B_LOOP.get(1).bid.getValue()));
							txt_quote_bid_3.setText(numberFormat
									.format(mDataDSO301010_B_LOOP.get(2).bid.getValue()));
							/*****************************************************/
							txt_quote_offer_1
									.setText(numberFormat
											.format(mDataDSO301010_B_LOOP.get(0).offer.getValue()));
							txt_quote_offer_2
									.setText(numberFormat
											.format(mDataDSO301010_B_LOOP.get(1).offer.getValue()));
							txt_quote_offer_3
									.setText(numberFormat
											.format(mDataDSO301010_B_LOOP.get(2).offer.getValue()));
							/*****************************************************/
							txt_quote_oVol_1
									.setText(numberFormat
											.format(mDataDSO301010_B_LOOP.get(0).oVol));
							txt_quote_oVol_2
									.setText(numberFormat
											.format(mDataDSO301010_B_LOOP.get(1).oVol));
							txt_quote_oVol_3
									.setText(numberFormat
											.format(mDataDSO301010_B_LOOP.get(2).oVol));
						}
						// mau chu
						int color = Utils
								.getBidOfferColor(mDataDSO301010_RECV.change
										.getIndex());
						// The last price text and the change backgrounds share the colour that
						// Utils.getBidOfferColor gives for change's index.
						txt_title_last_price.setTextColor(getResources()
								.getColor(color));
						txt_title_change.setBackgroundColor(getResources()
								.getColor(color));
						txt_title_change_percent.setBackgroundColor(getResources()
								.getColor(color));
						/********************
						 * tinh toan fill color
						 * ********************************************************************/
						fillColorQuote();
						// The tab's price field is set to the new last price on every redraw, so a
						// price typed on the buy or sell tab is replaced whenever an update
						// arrives.
						if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
							edit_order_buy_price.setText(numberFormat
									.format(mDataDSO301010_RECV.last.getValue()));

						} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
							edit_order_sell_price.setText(numberFormat
									.format(mDataDSO301010_RECV.last.getValue()));
							txt_order_sell_quantity_order.setText("0");
						} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
							edit_order_amend_price.setText(numberFormat
									.format(mDataDSO301010_RECV.last.getValue()));

						}
						setCommandType();

						refresh();
					}
					break;
				case RECIVE602010:
					try {
						// lock() acts only on the sell and amend tabs, so on the buy tab this just
						// resets the type and shows the buyable quantity and buying power.
						lock();
						setCommandType();
						txt_order_buy_quantity_order
								.setText(numberFormat
										.format(dataDSO602010_RECV.buyableqtty));
						txt_order_buy_amount_order
								.setText(numberFormat
										.format(dataDSO602010_RECV.buyingpower));
						int orderVol = Integer.parseInt(Utils
								.ConverstoString(edit_order_buy_volume
										.getText().toString()));
						int bQtty = dataDSO602010_RECV.buyableqtty;
						int orderPrice = Integer.parseInt(Utils
								.ConverstoString(edit_order_buy_price.getText()
										.toString()));
						// A limit order that asks for more than bQtty, with a non-zero price, gets
						// a notice and the volume clamped. Example: 3,000 typed with 2,000 buyable
						// becomes 2,000, and setVolume then requests DSO602010 again.
						if (orderVol > bQtty
								&& getCodeCommandType(
								btn_order_buy_type)
								.equalsIgnoreCase("01")
								&& orderPrice != 0) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getParent());
							builder.setTitle("");
							builder.setMessage(
									getResources().getString(
											R.string.overflow_amount_message))
									.setNegativeButton(
											getResources().getString(
													R.string.confirm),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int id) {

												}
											});
							AlertDialog alert = builder.create();
							alert.show();
							setVolume(bQtty, edit_order_buy_volume);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case RECIVE602020:
					try {
						// recive dso banh
						txt_order_sell_quantity_order.setText("0");
						// All sell actions start disabled and the quantity shows 0, so a symbol
						// with no matching row stays locked.
						btn_order_sell_max.setEnabled(false);
						btn_order_sell_sell.setEnabled(false);
						btn_order_sell_clear.setEnabled(false);
						// trong day lay trong thang nao
						for (DSO602020_LIST dso602020 : mDataDSO602020_LIST) {
							// Only the first row whose stkcode matches the displayed code,
							// ignoring case, is used. It enables the inputs, prefills the last
							// price and shows its sellable quantity.
							if (dso602020.stkcode
									.equalsIgnoreCase(txt_title_name_code
											.getText().toString())) {

								btn_order_sell_type.setEnabled(true);
								edit_order_sell_volume.setEnabled(true);
								edit_order_sell_price.setEnabled(true);
								edit_order_sell_price
										.setText(numberFormat
												.format(mDataDSO301010_RECV.last.getValue()));
								txt_order_sell_quantity_order
										.setText(numberFormat
												.format(dso602020.sellable));
								// quy trinh lock han ban
								int orderVol = Integer
										.parseInt(Utils
												.ConverstoString(edit_order_sell_volume
														.getText().toString()));
								int bQtty = dso602020.sellable;
								// Max, sell and clear are enabled only when sellable is above 0.
								// The inputs stay enabled even at 0.
								if (bQtty > 0) {
									btn_order_sell_max.setEnabled(true);
									btn_order_sell_sell.setEnabled(true);
									btn_order_sell_clear.setEnabled(true);
								}
								// A typed volume above sellable is clamped. Example: 700 typed
								// with 500 sellable becomes 500.
								if (orderVol > bQtty) {
									setVolume(dso602020.sellable,
											edit_order_sell_volume);
								}
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case RECIVE602040:
					// Rebuilds the order lists from every DSO602040 row, noting where amendOrderNo
					// was found, and then loads one order into the amend form.
					lock();
					listAmendNo.clear();
					listAmendNoTitle.clear();
					indexCorrectNum = 0;
					// flag records whether any row's ordno matched the requested order number.
					boolean flag = false;
					for (DSO602040_LIST order : mDataDSO602040_LIST) {
						// xem tim don trg truye vao
						if (amendOrderNo != null
								&& amendOrderNo.equalsIgnoreCase(Integer
								.toString(order.ordno))) {
							flag = true;
							indexCorrectNum = listAmendNo.size();
						}
						//so hieu-s/b-ma ck- sl-gia
						String temp = Integer.toString(order.ordno)
								+ "-"
								+ order.sellbuytp.substring(order.sellbuytp
								.indexOf("}}") + 2)
								+ "-"
								+ order.stkcd
								+ "-"
								+ Integer.toString(order.ordqty)
								+ "-"
								+ Integer.toString(order.ordpri);
						// Titles read number-side-code-quantity-price, where the side is the text
						// after the first "}}" in sellbuytp. Without "}}", indexOf gives -1 and
						// the substring starts at index 1; for example "ab}}cd" gives "cd".
						listAmendNoTitle.add(temp);
						listAmendNo.add(Integer.toString(order.ordno));
					}
					// A requested number that matches no row is forgotten, so this and later loads
					// start from the first order.
					if (flag == false) {
						// xem co nam trong do k
						amendOrderNo = null;
					}
					// With rows present, the order picker and the amend buttons are enabled and
					// one order is loaded into the form. With none, they stay as lock() left them.
					if (mDataDSO602040_LIST.size() > 0) {
						txt_order_amend_number_order.setEnabled(true);
						btn_order_amend_amend.setEnabled(true);
						btn_order_amend_cancel.setEnabled(true);
						btn_order_amend_clear.setEnabled(true);
						if (amendOrderNo == null) {
							setOrderNum(0);
						} else {
							// amendOrderNo matched in the first loop, so setOrderNum runs at least
							// once here. If several rows share the number, the last one stays in
							// the form, which agrees with indexCorrectNum from the first loop.
							int i = 0;
							for (DSO602040_LIST order : mDataDSO602040_LIST) {
								if (amendOrderNo != null
										&& amendOrderNo.equalsIgnoreCase(Integer
										.toString(order.ordno))) {
									setOrderNum(i);
								}
								i++;
							}
						}
					}
					break;
				case FAIL_ORDER:
					// Shows the String in msg.obj under the buy title, and the confirm button
					// calls refresh.
					String mes = (String) msg.obj;
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getParent());
					builder.setTitle(getResources().getString(
							R.string.order_buy_confirm_title));
					builder.setMessage(mes)
							.setNegativeButton(
									getResources().getString(R.string.confirm),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
															int id) {
											refresh();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
					break;
			}
			return false;
		}
	});

	/**
	 * Colours the bid and offer texts through getQuoteColor. The first bid needs one level; the
	 * second bid needs two; the third bid and all three offers need three.
	 */
	private void fillColorQuote() {
		if (mDataDSO301010_RECV != null) {
			TINT ceil = mDataDSO301010_RECV.ceiling;
			TINT floor = mDataDSO301010_RECV.floor;
			if (mDataDSO301010_B_LOOP != null
					&& mDataDSO301010_B_LOOP.size() > 0) {
				TINT b0 = mDataDSO301010_B_LOOP.get(0).bid;
				int bv0 = mDataDSO301010_B_LOOP.get(0).bVol;
				int colorCode = getQuoteColor(b0, ceil, floor);
				if (colorCode != -1) {
					if (txt_quote_bid_1 != null) {
						txt_quote_bid_1.setTextColor(colorCode);
					}
				}
				// A zero first bid with a positive volume turns that volume text white.
				if (b0.getValue() == 0 && bv0 > 0) {
					txt_quote_bVol_1.setTextColor(mContext.getResources().getColor(R.color.white));
				}
			}
			if (mDataDSO301010_B_LOOP != null
					&& mDataDSO301010_B_LOOP.size() >= 2) {
				int colorCode = getQuoteColor(
						mDataDSO301010_B_LOOP.get(1).bid, ceil, floor);
				if (colorCode != -1) {
					if (txt_quote_bid_2 != null) {
						txt_quote_bid_2.setTextColor(colorCode);
					}
				}
			}
			if (mDataDSO301010_B_LOOP != null
					&& mDataDSO301010_B_LOOP.size() >= 3) {
				int colorCode = getQuoteColor(
						mDataDSO301010_B_LOOP.get(2).bid, ceil, floor);
				if (colorCode != -1) {
					if (txt_quote_bid_3 != null) {
						txt_quote_bid_3.setTextColor(colorCode);
					}
				}
			}
			if (mDataDSO301010_B_LOOP != null
					&& mDataDSO301010_B_LOOP.size() >= 3) {
				int colorCode = getQuoteColor(mDataDSO301010_B_LOOP
						.get(0).offer, ceil, floor);
				if (colorCode != -1) {
					if (txt_quote_offer_1 != null) {
						txt_quote_offer_1.setTextColor(colorCode);
					}
				}
			}
			if (mDataDSO301010_B_LOOP != null
					&& mDataDSO301010_B_LOOP.size() >= 3) {
				int colorCode = getQuoteColor(mDataDSO301010_B_LOOP
						.get(1).offer, ceil, floor);
				if (colorCode != -1) {
					if (txt_quote_offer_2 != null) {
						txt_quote_offer_2.setTextColor(colorCode);
					}
				}
			}
			if (mDataDSO301010_B_LOOP != null
					&& mDataDSO301010_B_LOOP.size() >= 3) {
				int colorCode = getQuoteColor(mDataDSO301010_B_LOOP
						.get(2).offer, ceil, floor);
				if (colorCode != -1) {
					if (txt_quote_offer_3 != null) {
						txt_quote_offer_3.setTextColor(colorCode);
					}
				}
			}
		}
	}

	/**
	 * A value equal to the ceiling takes the ceiling's index, one equal to the floor takes the
	 * floor's, and any other value keeps its own. Example: ceiling 25,000 and bid 25,000 use the
	 * ceiling's index. The index maps through Utils.getBidOfferColor to a colour resource. -1 is
	 * returned when an input or mContext is null, and callers then skip the view.
	 */
	private int getQuoteColor(TINT value, TINT ceil, TINT floor) {
		if (value != null && ceil != null && floor != null && mContext != null) {
			byte index = (value.getValue() == ceil.getValue()) ? ceil.getIndex()
					: (value.getValue() == floor.getValue()) ? floor.getIndex() : value.getIndex();
			return mContext.getResources().getColor(Utils.getBidOfferColor(index));
		}
		return -1;
	}

	/**
	 * Builds listCommandType from the market's SEPERATOR and returns the same list object. Any
	 * exception, including a null market, leaves a single empty string, so callers that read
	 * get(0) still get an element.
	 */
	private ArrayList<String> getListCommandType() {
		try {
			if (market.size() <= 0) {
				market = getMarketCode();
			}
			int CODE_MKT = Integer.parseInt(market.get("SEPERATOR")
					.toString());
			if (listCommandType != null) {
				listCommandType.clear();
			}
			// Separator 1 offers limit, MP, ATO and ATC. Separator 11 offers limit, ATC, MOK, MAK
			// and MTL. Any other value offers only limit.
			if (CODE_MKT == 1) {
				listCommandType
						.add(getResources().getString(R.string.limit_order));
				listCommandType.add("MP");
				listCommandType.add("ATO");
				listCommandType.add("ATC");
			} else if (CODE_MKT == 11) {
				listCommandType
						.add(getResources().getString(R.string.limit_order));
				listCommandType.add("ATC");
				listCommandType.add("MOK");
				listCommandType.add("MAK");
				listCommandType.add("MTL");

			} else {
				listCommandType
						.add(getResources().getString(R.string.limit_order));
			}
		} catch (Exception e) {
			e.printStackTrace();
			listCommandType.clear();
			listCommandType.add("");
		}

		return listCommandType;
	}

	// get code packet
	private String getCodeCommandType(TextView txt) {
		// Maps the button text to the type code sent in DSO501010. The limit label is compared
		// ignoring case, so upper-casing the resource does not change the match.
		if (txt.getText()
				.toString()
				.equalsIgnoreCase(
						getResources().getString(R.string.limit_order)
								.toUpperCase())) {
			return "01";
		}
		if (txt.getText().toString().equalsIgnoreCase("MP")) {
			return "02";
		}
		if (txt.getText().toString().equalsIgnoreCase("ATO")) {
			return "03";
		}
		if (txt.getText().toString().equalsIgnoreCase("ATC")) {
			return "04";
		}
		if (txt.getText().toString().equalsIgnoreCase("MOK")) {
			return "07";
		}
		if (txt.getText().toString().equalsIgnoreCase("MAK")) {
			return "08";
		}
		if (txt.getText().toString().equalsIgnoreCase("MTL")) {
			return "09";
		}
		// Unknown text, such as the empty label set by setDataViewDefaul, gives "0". The
		// confirmation summaries treat it as a non-limit type.
		return "0";
	}

	/**
	 * Resets the current tab's type to the first entry of a freshly built list. For buy and sell
	 * it also shows the price field that showDialogType may have hidden.
	 */
	private void setCommandType() {
		if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
			edit_order_buy_price.setVisibility(View.VISIBLE);
			btn_order_buy_type.setText(getListCommandType().get(0));
		} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			edit_order_sell_price.setVisibility(View.VISIBLE);
			btn_order_sell_type.setText(getListCommandType().get(0));
		} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			btn_order_amend_type.setText(getListCommandType().get(0));
		}
	}

	// get thị trường
	private HashMap<String, Object> getMarketCode() {
		// Scans a copy of the JStatus issues for an entry whose CODE equals sym ignoring case, and
		// returns the first match or null. Every entry must have a CODE value.
		ArrayList<HashMap<String, Object>> arrValues = new ArrayList<HashMap<String, Object>>();
		arrValues.addAll(JStatus.shared().issues);
		for (HashMap<String, Object> hMap : arrValues) {
			if (hMap.get("CODE").toString().equalsIgnoreCase(sym)) {
				return hMap;
			}
		}
		return null;
	}

	/**
	 * When this screen comes back, onResume picks up any change to Constant.searchSym.
	 */
	private void showSearchStockView() {
		Intent i = new Intent(getParent(), SearchStockActivity.class);
		startActivity(i);
	}

	/**
	 * Loads row index of mDataDSO602040_LIST into the amend form. The separator first decides
	 * whether correcting is allowed; the row's ordtp then becomes the only entry of
	 * listCommandType.
	 */
	private void setOrderNum(int index) {
		if (listAmendNo.size() > 0) {
			txt_order_amend_number_order.setText(listAmendNo.get(index));
			DSO602040_LIST order = mDataDSO602040_LIST.get(index);
			// neu co so 1 thi khong cho sua
			try {
				// Separator 1 hides the correct button and locks price and volume. Separators 11
				// and 31 enable them. Any other value leaves them as they were.
				int ord = getSEPERATOR();
				if (ord == 1) {
					btn_order_amend_amend.setVisibility(View.INVISIBLE);
					edit_order_amend_price.setEnabled(false);
					edit_order_amend_volume.setEnabled(false);
				} else if (ord == 11 || ord == 31) {
					btn_order_amend_amend.setEnabled(true);
					btn_order_amend_amend.setVisibility(View.VISIBLE);
					edit_order_amend_price.setEnabled(true);
					edit_order_amend_volume.setEnabled(true);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (listCommandType != null) {
				listCommandType.clear();
			}
			if (order.ordtp.equalsIgnoreCase("01")) {
				listCommandType
						.add(getResources().getString(R.string.limit_order));
			} else if (order.ordtp.equalsIgnoreCase("02")) {
				listCommandType.add("MP");
			} else if (order.ordtp.equalsIgnoreCase("03")) {
				listCommandType.add("ATO");
			} else if (order.ordtp.equalsIgnoreCase("04")) {
				listCommandType.add("ATC");
				// ATC, MOK, MAK and MTL rows also hide the correct button and lock both inputs,
				// whatever the separator.
				btn_order_amend_amend.setVisibility(View.INVISIBLE);
				edit_order_amend_volume.setChange(true);
				edit_order_amend_price.setEnabled(false);
				edit_order_amend_volume.setEnabled(false);
			} else if (order.ordtp.equalsIgnoreCase("07")) {
				listCommandType.add("MOK");
				btn_order_amend_amend.setVisibility(View.INVISIBLE);
				edit_order_amend_volume.setChange(true);
				edit_order_amend_price.setEnabled(false);
				edit_order_amend_volume.setEnabled(false);
			} else if (order.ordtp.equalsIgnoreCase("08")) {
				listCommandType.add("MAK");
				btn_order_amend_amend.setVisibility(View.INVISIBLE);
				edit_order_amend_volume.setChange(true);
				edit_order_amend_price.setEnabled(false);
				edit_order_amend_volume.setEnabled(false);
			} else if (order.ordtp.equalsIgnoreCase("09")) {
				listCommandType.add("MTL");
				btn_order_amend_amend.setVisibility(View.INVISIBLE);
				edit_order_amend_volume.setChange(true);
				edit_order_amend_price.setEnabled(false);
				edit_order_amend_volume.setEnabled(false);
			}
			if (listCommandType.size() > 0) {
				btn_order_amend_type.setText(listCommandType.get(0));
			}
			edit_order_amend_price.setChange(true);
			// The volume shows the row's unmthqty and the price its ordpri; these texts are what
			// sendOrder reads when the order is corrected or cancelled.
			edit_order_amend_volume.setText(numberFormat.format(order.unmthqty));
			edit_order_amend_price.setText(numberFormat.format(order.ordpri));

			// The price stays editable only for a limit order outside separator 1. Example: a
			// limit order on 11 is editable; a limit order on 1, or an ATO on any market, is
			// locked.
			if (!getCodeCommandType(btn_order_amend_type).equals("01")) {
				edit_order_amend_price.setEnabled(false);
			} else if (getSEPERATOR() == 1) {
				// gia lai ko cho sua neu ordtype = 01 va san la 1
				edit_order_amend_price.setEnabled(false);
			} else {
				edit_order_amend_price.setEnabled(true);
			}
		} else {
			// With no orders, the type and number texts are blank.
			btn_order_amend_type.setText("");
			txt_order_amend_number_order.setText("");
		}
	}

	/**
	 * Negative values become 0. The text is rewritten only when the separator is 1, 11 or 31; for
	 * any other market, or with no market entry, the field keeps its text. On the buy tab
	 * DSO602010 is then requested again.
	 */
	private void setVolume(int value, EditText ed) {
		int val = value > 0 ? value : 0;
		switch (getSEPERATOR()) {
			case 1:
				ed.setText(numberFormat.format(val));
				break;
			case 11:
				ed.setText(numberFormat.format(val));
				break;
			case 31:
				ed.setText(numberFormat.format(val));
				break;
		}
		if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
			loadDSO602010();
		}

	}

	private void setPrice(int value, EditText ed) {
		int val = value > 0 ? value : 0;
		// chan gia khi sua lenh
		if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			// On the amend tab, a non-positive price shows a notice and refreshes. The value is
			// still written to the field below, as on the other tabs.
			if (val <= 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getParent());
				builder.setTitle("");
				builder.setMessage(
						getResources()
								.getString(R.string.overflow_amount_message))
						.setNegativeButton(
								getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int id) {

									}
								});
				builder.show();
				refresh();
			} else {
				DSO301010_RECV data = mDataDSO301010_RECV;
				if (data != null) {
					// A price outside floor..ceiling also shows the notice. Example: with floor
					// 9,000 and ceiling 11,000, 12,000 triggers it and 10,000 does not.
					if (val < data.floor.getValue()
							|| val > data.ceiling.getValue()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getParent());
						builder.setTitle("");
						builder.setMessage(
								getResources().getString(
										R.string.overflow_amount_message))
								.setNegativeButton(
										getResources().getString(
												R.string.confirm),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog, int id) {

											}
										});
						builder.show();
						refresh();
					}
				}
			}
		}
		// Every tab rounds the value with Utils.QuantumizePrice for the market's separator and
		// formats it with Utils.formatInteger before writing it.
		ed.setText(Utils.formatInteger(Utils.QuantumizePrice(getSEPERATOR(),
				val)));

		if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
			loadDSO602010();
		}

	}

	/**
	 * Disables the inputs for the current tab: all sell controls, or all amend controls including
	 * the order picker. The buy tab has nothing to lock.
	 */
	private void lock() {
		if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			/****************************************
			 * LOCK SELL ON LINE
			 ***********************************/
			btn_order_sell_type.setEnabled(false);
			edit_order_sell_price.setEnabled(false);
			/*****************************************************/
			btn_order_sell_max.setEnabled(false);
			/*****************************************************/
			edit_order_sell_volume.setEnabled(false);
			/*****************************************************/
			btn_order_sell_sell.setEnabled(false);
			btn_order_sell_clear.setEnabled(false);
		} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			/****************************************
			 * LOCK AMEND ON LINE
			 ***********************************/
			btn_order_amend_type.setEnabled(false);
			edit_order_amend_price.setEnabled(false);
			/*****************************************************/
			edit_order_amend_volume.setEnabled(false);
			/*****************************************************/
			txt_order_amend_number_order.setEnabled(false);
			/*****************************************************/
			btn_order_amend_amend.setEnabled(false);
			btn_order_amend_cancel.setEnabled(false);
			btn_order_amend_clear.setEnabled(false);
		}
	}

	/**
	 * Popup of the action_order strings. Positions 0 to 2 open AccountViewActivity in the account
	 * group, and position 3 opens stock info in this screen's group. Any exception while building
	 * the popup is swallowed.
	 */
	private void showDialogAction() {
		try {
			ArrayList<String> arr = new ArrayList<String>(Arrays.asList(getResources().getStringArray(
					R.array.action_order)));
			final Dialog dialog = new Dialog(getParent());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup);

			ListView listview = (ListView) dialog.findViewById(R.id.dialoglist);
			PopupAdapter arrAdapter = new PopupAdapter(getApplicationContext(),
					arr);
			listview.setAdapter(arrAdapter);
			listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {

					// Positions 0, 1 and 2 pass EX_ACCOUNT_VIEW_TAB_SELECTED values 1, 0 and 2,
					// each with the current account index.
					switch (position) {
						case 0:
							Intent iExecute = new Intent(mContext, AccountViewActivity.class);
							iExecute.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							iExecute.putExtra("EX_ACCOUNT_VIEW_TAB_SELECTED", 1);
							iExecute.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT", Account.getIndexAccountMenu());
							// switchTab(3) runs before the child is started. If the account group
							// has no instance, the tab still switches but no child is started.
							MainActivity.switchTab(3);
							TabGroupActivity parentExecute = MainAccountActivity.getInstant();
							if (parentExecute != null) {
								parentExecute.startChildActivity(AccountViewActivity.class.getSimpleName(), iExecute);
							}
							break;
						case 1:
							Intent iPortfolio = new Intent(mContext, AccountViewActivity.class);
							iPortfolio.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							iPortfolio.putExtra("EX_ACCOUNT_VIEW_TAB_SELECTED", 0);
							iPortfolio.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT", Account.getIndexAccountMenu());
							MainActivity.switchTab(3);
							TabGroupActivity parentPortolio = MainAccountActivity.getInstant();
							if (parentPortolio != null)
								parentPortolio.startChildActivity(AccountViewActivity.class.getSimpleName(),
										iPortfolio);
							break;
						case 2:
							Intent iListOrder = new Intent(mContext, AccountViewActivity.class);
							iListOrder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							iListOrder.putExtra("EX_ACCOUNT_VIEW_TAB_SELECTED", 2);
							iListOrder.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT", Account.getIndexAccountMenu());
							MainActivity.switchTab(3);
							TabGroupActivity parentListOrder = MainAccountActivity.getInstant();
							if (parentListOrder != null)
								parentListOrder.startChildActivity(AccountViewActivity.class.getSimpleName(), iListOrder);
							break;
						case 3:

							// Stock info opens inside this screen's own tab group and carries sym.
							Intent intent = new Intent(mContext,
									StockInfomationViewActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("EX_MARKET_INFO_DETAIL_CODE",
									sym);
							((TabGroupActivity) getParent())
									.startChildActivity(
											"StockInfomationViewActivity", intent);
							break;
					}
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {

		}
	}

	/**
	 * Runs its work on the UI thread. Null packets and packets of exactly 21 bytes are ignored.
	 * The digits after the first three characters of the packet name choose the case; for example
	 * "DSO602020" gives 602020.
	 */
	private void recivePacket(final byte[] arrPacket) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (arrPacket != null && arrPacket.length != 21) {

					String getName = Utils.getNamePacket(arrPacket, null, "");
					if (getName != null && getName.length() > 3) {
						int name = Integer.parseInt(getName.substring(3,
								getName.length()));
						switch (name) {
							case 301010:
								DSO301010_RECV mData = new DSO301010_RECV();
								mData.decoding(arrPacket);
								price = mData.last.getValue();
								// reload lai data sau khi
								mDataDSO301010_RECV = mData;
								// removeAuto 11,12
								if (itemsAuto.size() > 0) {
									// Same handling as in loadDataTitle: the old subscription is
									// removed before itemsAuto is replaced with sym.
									removeAuto(17);
									removeAuto(18);
								}
								itemsAuto.clear();
								itemsAuto.add(sym);
								sendAuto(17);
								sendAuto(18);
								mHandler.sendEmptyMessage(SHOW_TITLE);
								break;
							// A DSO501010 reply with an empty msg shows nothing and, during a
							// split sequence, sends no further chunk.
							case 501010:
								DSO501010_RECV send = new DSO501010_RECV();
								send.decoding(arrPacket);
								if (!send.msg.equalsIgnoreCase("")) {
									// While a split sequence runs, success is detected by
									// searching msg for the current tab's success string. Only the
									// buy and sell tabs chain further chunks.
									if (isOrders) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
													// nut mua
													if (send.msg
															.trim()
															.indexOf(
																	getResources()
																			.getString(
																					R.string.order_buy_success)) != -1) {
														// neu la mua dat
														// lenh thanh cong
														// neu chua di het tat
														// ca cac lenh
														if (listOrder != null
																&& listOrder.size() > 0
																&& listOrder
																.size() > (indexOrder + 1)) {
															// More chunks remain while listOrder.size() >
															// indexOrder + 1. Example: with three chunks, a
															// success on index 1 sends index 2.
															indexOrder++;
															// send lai lan
															// nua
															sendDSO501010(listOrder
																	.get(indexOrder));
														} else {
															// ket thuc xong
															// tat ca lenh
															isOrders = false;
															// Every chunk succeeded, so both counts show
															// indexOrder + 1; three chunks show 3 and 3.
															String mes = getResources()
																	.getString(
																			R.string.total_orders)
																	+ Integer
																	.toString(indexOrder + 1)
																	+ "\n"
																	+ getResources()
																	.getString(
																			R.string.total_orders_success)
																	+ Integer
																	.toString(indexOrder + 1);
															AlertDialog.Builder builder = new AlertDialog.Builder(
																	getParent());
															builder.setTitle(getResources().getString(
																	R.string.order_buy_confirm_title));
															builder.setMessage(
																	mes)
																	.setNegativeButton(
																			getResources()
																					.getString(
																							R.string.confirm),
																			new DialogInterface.OnClickListener() {
																				@Override
																				public void onClick(
																						DialogInterface dialog,
																						int id) {
																					refresh();
																				}
																			});
															AlertDialog alert = builder
																	.create();
															alert.show();
														}

													} else {
														// ket thuc xong tat ca
														// lenh
														isOrders = false;
														// A failed chunk ends the sequence. The total shows
														// indexOrder + 1 and the success count shows
														// indexOrder; three chunks with the second failing
														// show 2 and 1.
														String mes = getResources()
																.getString(
																		R.string.total_orders)
																+ Integer
																.toString(indexOrder + 1)
																+ "\n"
																+ getResources()
																.getString(
																		R.string.total_orders_success)
																+ Integer
																.toString(indexOrder);
														AlertDialog.Builder builder = new AlertDialog.Builder(
																getParent());
														builder.setTitle(getResources()
																.getString(
																		R.string.order_buy_confirm_title));
														builder.setMessage(
																mes)
																.setNegativeButton(
																		getResources()
																				.getString(
																						R.string.confirm),
																		new DialogInterface.OnClickListener() {
																			@Override
																			public void onClick(
																					DialogInterface dialog,
																					int id) {
																				refresh();
																			}
																		});
														AlertDialog alert = builder
																.create();
														alert.show();
													}
												} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {

													// The sell branch repeats the buy chaining with the
													// sell success string and the sell title.
													if (send.msg
															.trim()
															.indexOf(
																	getResources()
																			.getString(
																					R.string.order_sell_success)) != -1) {
														// neu chua di het tat
														// ca cac lenh
														if (listOrder != null
																&& listOrder.size() > 0
																&& listOrder
																.size() > (indexOrder + 1)) {
															// The next chunk is sent only after this reply, so
															// at most one chunk is pending at a time.
															indexOrder++;
															// send lai lan nua
															sendDSO501010(listOrder
																	.get(indexOrder));
														} else {
															// ket thuc xong
															// tat ca lenh
															isOrders = false;
															String mes = getResources()
																	.getString(
																			R.string.total_orders)
																	+ Integer
																	.toString(indexOrder + 1)
																	+ "\n"
																	+ getResources()
																	.getString(
																			R.string.total_orders_success)
																	+ Integer
																	.toString(indexOrder + 1);
															AlertDialog.Builder builder = new AlertDialog.Builder(
																	getParent());
															builder.setTitle(getResources().getString(
																	R.string.order_sell_confirm_title));
															builder.setMessage(
																	mes)
																	.setNegativeButton(
																			getResources()
																					.getString(
																							R.string.confirm),
																			new DialogInterface.OnClickListener() {
																				@Override
																				public void onClick(
																						DialogInterface dialog,
																						int id) {
																					refresh();
																				}
																			});
															AlertDialog alert = builder
																	.create();
															alert.show();
														}

													} else {
														// ket thuc xong tat ca
														// lenh
														isOrders = false;
														// Failure on sell: the total shows indexOrder + 1,
														// the success count indexOrder, and the sequence
														// stops.
														String mes = getResources()
																.getString(
																		R.string.total_orders)
																+ Integer
																.toString(indexOrder + 1)
																+ "\n"
																+ getResources()
																.getString(
																		R.string.total_orders_success)
																+ Integer
																.toString(indexOrder);
														AlertDialog.Builder builder = new AlertDialog.Builder(
																getParent());
														builder.setTitle(getResources()
																.getString(
																		R.string.order_sell_confirm_title));
														builder.setMessage(
																mes)
																.setNegativeButton(
																		getResources()
																				.getString(
																						R.string.confirm),
																		new DialogInterface.OnClickListener() {
																			@Override
																			public void onClick(
																					DialogInterface dialog,
																					int id) {
																				refresh();
																			}
																		});
														AlertDialog alert = builder
																.create();
														alert.show();
													}
												}
											}
										});
									} else {
										// A single order shows its msg under the title of the
										// current tab, and the confirm button calls refresh.
										final DSO501010_RECV result = send;
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												AlertDialog.Builder builder = new AlertDialog.Builder(
														getParent());
												if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {

													builder.setTitle(getResources()
															.getString(
																	R.string.order_buy_confirm_title));
												} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {

													builder.setTitle(getResources()
															.getString(
																	R.string.order_sell_confirm_title));
												} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {

													builder.setTitle(getResources()
															.getString(
																	R.string.order_correct_confirm_title));
												}
												builder.setMessage(result.msg)
														.setNegativeButton(
																getResources()
																		.getString(
																				R.string.confirm),
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int id) {
																		refresh();
																	}
																});
												AlertDialog alert = builder
														.create();
												alert.show();
											}
										});
									}
								}
								break;
							case 690094:
								// The ssr text is written under try, so a failed format only
								// prints the stack trace.
								DSO690094_RECV mDataDSO690094_RECV = new DSO690094_RECV();
								mDataDSO690094_RECV.decoding(arrPacket);
								try {
									txt_title_stk_ssrValue.setText(Utils
											.formatRateWithPercent(mDataDSO690094_RECV.ssrValue));

								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							case 602020:
								// The local name hides the field, which is why the field is
								// written through TradeOrderActivity.this. The field is replaced
								// only for pages that have a next value.
								DSO602020_RECV mDataDSO602020_recv = new DSO602020_RECV();
								mDataDSO602020_recv.decoding(arrPacket);
								// if there is a next page, keep it and load the next page
								if (mDataDSO602020_recv.getNext() != 0) {
									// save dữ liệu vào biến DSO602020_RECV
									TradeOrderActivity.this.mDataDSO602020_recv = mDataDSO602020_recv;
									// chuyen dso list sang arraylist
									mDataDSO602020_LIST
											.addAll(mDataDSO602020_recv
													.getListDSO602020());
									// gọi hàm load dữ liệu tiếp theo
									loadDSO602020();
								} else {
									// Last page: its rows are appended and RECIVE602020 redraws
									// the sell tab from the complete list.
									mDataDSO602020_LIST
											.addAll(mDataDSO602020_recv
													.getListDSO602020());
									mHandler.sendEmptyMessage(RECIVE602020);
								}
								break;
							case 602010:
								// Stored before posting, so RECIVE602010 and a later checkPIA read
								// this reply.
								DSO602010_RECV mDataDSO602010_RECV = new DSO602010_RECV();
								mDataDSO602010_RECV.decoding(arrPacket);
								dataDSO602010_RECV = mDataDSO602010_RECV;
								mHandler.sendEmptyMessage(RECIVE602010);
								break;
							case 602040:
								// Unlike 602020, the field is replaced for every page, including
								// the last.
								DSO602040_RECV mDataDSO602040_recv = new DSO602040_RECV();
								mDataDSO602040_recv.decoding(arrPacket);

								TradeOrderActivity.this.mDataDSO602040_recv = mDataDSO602040_recv;
								// Kiem tra NEXT key
								if (mDataDSO602040_recv.getNext() != 0) {
									// The rows are appended and the next page requested, until a
									// page reports next 0 and RECIVE602040 is posted.
									mDataDSO602040_LIST
											.addAll(mDataDSO602040_recv
													.getListDSO602040());
									loadDSO602040();
								} else {
									// Last page: its rows complete the list that RECIVE602040
									// turns into the order picker.
									mDataDSO602040_LIST
											.addAll(mDataDSO602040_recv
													.getListDSO602040());
									mHandler.sendEmptyMessage(RECIVE602040);
								}
								break;
						}
					}
				}
			}
		});
	}
}
