/*
 * Drives a three-tab screen for one stock: placing advance buy orders, placing advance sell
 * orders, and amending pending advance orders, all through binary request packets sent over the
 * socket. Startup runs as a chain. onResume asks for the quote (301010). That reply subscribes to
 * pushed price updates and asks for estimated limits (301003). That reply asks for the account
 * phone (690091), and that reply calls refresh, which loads buying power, sellable holdings or
 * pending orders for the active tab. Replies pass through mHandler into recivePacket, which
 * dispatches on the number in the packet name. The static BTN_CURENT_SELECTED decides which tab's
 * fields each step reads and writes, and the market's SEPERATOR value governs order types, volume
 * and price rounding, and order splitting.
 */
package com.lorvidor.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.AUTO.AUTO12;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.Protocol.DSO.DSO301003_RECV;
import com.lorvidor.Protocol.DSO.DSO301003_SEND;
import com.lorvidor.Protocol.DSO.DSO301010_B_LOOP;
import com.lorvidor.Protocol.DSO.DSO301010_HL_YEAR;
import com.lorvidor.Protocol.DSO.DSO301010_RECV;
import com.lorvidor.Protocol.DSO.DSO301010_SEND;
import com.lorvidor.Protocol.DSO.DSO502010_RECV;
import com.lorvidor.Protocol.DSO.DSO502010_SEND;
import com.lorvidor.Protocol.DSO.DSO602010_RECV;
import com.lorvidor.Protocol.DSO.DSO602010_SEND;
import com.lorvidor.Protocol.DSO.DSO602020_LIST;
import com.lorvidor.Protocol.DSO.DSO602020_RECV;
import com.lorvidor.Protocol.DSO.DSO602020_SEND;
import com.lorvidor.Protocol.DSO.DSO602060_LIST;
import com.lorvidor.Protocol.DSO.DSO602060_RECV;
import com.lorvidor.Protocol.DSO.DSO602060_SEND;
import com.lorvidor.Protocol.DSO.DSO690091_RECV;
import com.lorvidor.Protocol.DSO.DSO690091_SEND;
import com.lorvidor.Protocol.DSO.SYS7FF3_SEND;
import com.lorvidor.Protocol.DSO.TINT;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Protocol.Socket.SocketManagerAuto;
import com.lorvidor.Util.AutofitTextView;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.EditTexts;
import com.lorvidor.Util.Utils;
import com.lorvidor.customdata.Account;
import com.ibs.mts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Registers itself as the click listener for most controls in initView; onClick dispatches on the
 * view id, and a few controls get their own anonymous listeners instead.
 */
public class TradeAdvanceOrderActivity extends LorviDorActivity implements View.OnClickListener {
	private Context mContext;
	private TabGroupActivity tabGroupActivity;
	private Button btnBuy, btnSell, btnAmend, btnaction;
	private LinearLayout linearBuy, linearSell, linearAmend;
	private ImageView btn_image_SearchCode;
	private Button btn_order_buy_max, btn_order_buy_type, btn_order_buy_estimated, btn_order_buy_clear, btn_order_buy_buy;
	private TextView txt_order_buy_quantity_order;
	private EditTexts edit_order_buy_volume, edit_order_buy_price;
	private EditText edit_order_buy_phone;
	private AutofitTextView btn_order_date_buy;

	private Button btn_order_sell_max, btn_order_sell_type, btn_order_sell_estimated, btn_order_sell_clear, btn_order_sell_sell;
	private TextView txt_order_sell_quantity_order;
	private EditTexts edit_order_sell_volume, edit_order_sell_price;
	private EditText edit_order_sell_phone;
	private AutofitTextView btn_order_date_sell;

	private Button btn_order_amend_type, btn_order_amend_amend;
	private TextView txt_order_amend_number_order;
	private EditTexts edit_order_amend_volume, edit_order_amend_price;

	private TextView txt_title_name_code, txt_title_name_detail, txt_title_marketname, txt_title_change, txt_title_change_percent,
			txt_title_last_price;
	private TextView txt_quote_selling_title, txt_quote_selling, txt_quote_floor, txt_quote_floor_title, txt_quote_bid_1, txt_quote_bid_2,
			txt_quote_bid_3;
	private TextView txt_quote_offer_1, txt_quote_offer_2, txt_quote_offer_3;
	private TextView txt_quote_oVol_1, txt_quote_oVol_2, txt_quote_oVol_3;
	private TextView txt_quote_bVol_1, txt_quote_bVol_2, txt_quote_bVol_3, txtAccount;
	/**
	 * Holds the lots of a split order, which are sent one at a time. indexOrder points at the lot
	 * last sent and is -1 before the first send. isOrders stays true while such a run is in
	 * progress, and that steers the 502010 reply toward sending the next lot instead of showing a
	 * single result.
	 */
	private ArrayList<DSO502010_SEND> listOrder = new ArrayList<DSO502010_SEND>();
	private int indexOrder = -1;
	private boolean isOrders = false;

	private String amendAccountSubNo = null;
	/**
	 * Advance order number from the intent, used to preselect an order in the amend list. getInt
	 * defaults to 0, so it starts as "0" when the extra is absent. The 602060 reply resets it to
	 * null when no listed order carries that number.
	 */
	private String amendOrderNo = null;
	/**
	 * Position in mDataDSO602060_LIST of the pending order being amended. sendOrder and
	 * sendCorrectCancel read that entry, so it must stay below the list size whenever either runs.
	 */
	private int indexCorrectNum = 0;
	private static final int	BTN_BUY_SELECTED		= 0;
	private static final int	BTN_SELL_SELECTED		= 1;
	private static final int	BTN_AMEND_SELECTED		= 2;

	/**
	 * The what code for handler messages that carry a raw reply buffer as obj; mHandler ignores
	 * every other code.
	 */
	private static final int RECIVEPACKET			= 5;
	/**
	 * Static, so the chosen tab outlives this instance and is shared by every instance. onCreate
	 * overwrites it from the intent, defaulting to BTN_BUY_SELECTED. A value outside 0 to 2 shows
	 * the buy panel in loadDefaulView but matches no branch anywhere else.
	 */
	private static int				BTN_CURENT_SELECTED		= 0;

	private static final int SHOW_TITLE = 0;
	/**
	 * Issue-list entry for sym, found by getMarketCode; its SEPERATOR value drives the order
	 * types, volume rounding, price rounding and splitting. getMarketCode can return null, which
	 * getSEPERATOR checks.
	 */
	private HashMap<String, Object> market = new HashMap<String, Object>();
	/**
	 * Labels shown in the order-type chooser. getListCommandType rebuilds it from the market,
	 * while setOrderNum replaces it with the single type of the chosen pending order until the
	 * next setCommandType call rebuilds it.
	 */
	private ArrayList<String> listCommandType = new ArrayList<String>();
	/**
	 * listAmendNo and listAmendNoTitle are built in the same loop and order as
	 * mDataDSO602060_LIST, so one chooser position indexes all three.
	 */
	private ArrayList<String> listAmendNo = new ArrayList<String>();
	private ArrayList<String> listAmendNoTitle = new ArrayList<String>();
	/**
	 * Symbols currently subscribed for pushed updates; after each 301010 reply it holds only sym.
	 */
	private ArrayList<String> itemsAuto = new ArrayList<String>();
	/**
	 * Holds at most one quote, at index 0. Many methods return early when it is empty, and pushed
	 * updates replace that entry in place.
	 */
	private ArrayList<DSO301010_RECV> mDataDSO301010_RECV = new ArrayList<DSO301010_RECV>();
	private ArrayList<DSO301010_B_LOOP> mDataDSO301010_B_LOOP = new ArrayList<DSO301010_B_LOOP>();
	private ArrayList<DSO301010_HL_YEAR> mDataDSO301010_HL_YEAR = new ArrayList<DSO301010_HL_YEAR>();
	private ArrayList<DSO602020_LIST> mDataDSO602020_LIST = new ArrayList<DSO602020_LIST>();
	private ArrayList<DSO602060_LIST> mDataDSO602060_LIST = new ArrayList<DSO602060_LIST>();
	private String phone = "";
	private String price = "";
	/**
	 * Estimated limits from the 301003 reply, shown by the estimated buttons; both stay 0 until
	 * that reply arrives.
	 */
	private int estimatedCeiling = 0;
	private int estimatedFloor = 0;
	/**
	 * Stock code sent in every request and in each order; the intent extra or Constant.searchSym
	 * replaces it.
	 */
	private String sym = "AAM";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_advance_order);
		mContext = this;

		// Intent extras choose the starting tab, the stock code, an amend order number and the
		// account. Any exception while reading them is printed and the defaults stay in place.
		if (getIntent().getExtras() != null)
			try {
				BTN_CURENT_SELECTED = getIntent().getExtras().getInt("EX_TRADE_ORDER_TAB_SELECTED", BTN_BUY_SELECTED);
				String symAdvOder = getIntent().getStringExtra("current price code");
				if (!TextUtils.isEmpty(symAdvOder)) {
					sym = symAdvOder;
					// Constant.searchSym gets the same code so that onResume sees a matching
					// symbol and does not switch away from it.
					Constant.searchSym = sym;
				}
				amendOrderNo = Integer.toString(getIntent().getExtras().getInt("EX_TRADE_ORDER_ORDER_NO", 0));
				int index = getIntent().getExtras().getInt("EX_TRADE_ORDER_INDEX_ACCOUNT", -1);
				// -1 means no account index was passed, so Account falls back to its default
				// account; any other value selects that index.
				if (index == -1)
					Account.setDefauld();
				else
					Account.setIndexAccount(index);
			} catch (Exception e) {
				e.printStackTrace();
			}
		// The views must exist before the push listener below touches them and before onResume
		// sends the first request.
		initView();
		// A null payload registers a listener for pushed packets without sending any request. A
		// push updates the screen only when its ShortCode matches the code on screen, ignoring
		// case, and only once a quote is held.
		SocketManagerAuto.getInstance(this).sendMessage(null, new MessageListener() {
			@Override
			public void onMessage(boolean status, String content, byte[] buf) {
				if (status) {
					// byte 21 carries the auto packet type
					if (buf[21] == 0x11) {
						AUTO11 receive = new AUTO11();
						receive.decoding(buf);
						// A 0x11 push is merged into the held quote and also writes last price,
						// change and rate directly. showTitle then repaints from the merged quote,
						// which also resets the active tab's price field to the last price.
						if (txt_title_name_code.getText().toString().equalsIgnoreCase(receive.ShortCode.toUpperCase().trim()))
							if (mDataDSO301010_RECV.size() > 0) {
								DSO301010_RECV dso301010 = mDataDSO301010_RECV.get(0);
								DSO301010_RECV rs = dso301010.mergeFromAuto(receive);
								mDataDSO301010_RECV.set(0, rs);
								txt_title_last_price.setText(numberFormat.format(receive.Last));
								txt_title_change.setText(numberFormat.format(receive.Change));
								txt_title_change_percent.setText(Utils.formatPriceRate(receive.Rate));
								showTitle();
							}
					} else if (buf[21] == 0x12) {
						AUTO12 receive = new AUTO12();
						receive.decoding(buf);
						if (txt_title_name_code.getText().toString().equalsIgnoreCase(receive.ShortCode.toUpperCase().trim()))
							if (mDataDSO301010_RECV.size() > 0) {
								DSO301010_RECV dso301010 = mDataDSO301010_RECV.get(0);
								// A 0x12 push also needs an exact, case-sensitive match with the
								// held sCode. It updates the screen only through showTitle.
								if (dso301010.sCode.equals(receive.ShortCode)) {
									DSO301010_RECV rs = dso301010.mergeFromAuto(receive);
									mDataDSO301010_RECV.set(0, rs);
									showTitle();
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
		// Switches the symbol when Constant.searchSym differs from sym or from the code on screen,
		// unless searchSym is empty. For example, with sym AAM and searchSym XYZ, sym becomes XYZ
		// and its market entry is looked up again.
		if ((!sym.equals(Constant.searchSym) || !sym.equals(txt_title_name_code.getText().toString().trim()))
				&& !Constant.searchSym.equals("")) {
			if (Constant.searchSym != "") {
				sym = Constant.searchSym;
				market = getMarketCode();
			} else {
				Constant.searchSym = sym;
				market = getMarketCode();
			}
		}
		// Each resume repaints the active tab and re-requests the quote, which restarts the whole
		// request chain from 301010.
		loadDefaulView();
		send_301010();
	}

	/**
	 * Finds each view once and wires its listeners; the null checks let a repeated call reuse
	 * views already found. getParent() is cast to TabGroupActivity, so this screen must run inside
	 * one, and the action dialog starts history screens through it.
	 */
	private void initView() {
		tabGroupActivity = (TabGroupActivity) getParent();
		if (btnBuy == null)
			btnBuy = (Button) findViewById(R.id.trade_order_advance_button_view_buy);
		btnBuy.setOnClickListener(this);

		if (btnSell == null)
			btnSell = (Button) findViewById(R.id.trade_order_advance_button_view_sell);
		btnSell.setOnClickListener(this);

		if (btnAmend == null)
			btnAmend = (Button) findViewById(R.id.trade_order_advance_button_view_amend);
		btnAmend.setOnClickListener(this);
		if (linearBuy == null)
			linearBuy = (LinearLayout) findViewById(R.id.trade_order_advance_linear_buy);
		if (linearSell == null)
			linearSell = (LinearLayout) findViewById(R.id.trade_order_advance_linear_sell);
		if (linearAmend == null)
			linearAmend = (LinearLayout) findViewById(R.id.trade_order_advance_linear_amend);

		if (btnaction == null)
			btnaction = (Button) findViewById(R.id.trade_order_advance_btn_action);
		btnaction.setOnClickListener(this);
		if (txtAccount == null)
			txtAccount = (TextView) findViewById(R.id.trade_order_advance_textview_account);
		txtAccount.setOnClickListener(this);

		if (btn_image_SearchCode == null)
			btn_image_SearchCode = (ImageView) findViewById(R.id.trade_order_advance_image_button_search);
		btn_image_SearchCode.setOnClickListener(this);

		if (txt_title_name_code == null)
			txt_title_name_code = (TextView) findViewById(R.id.trade_order_advance_txt_stock_name);
		if (txt_title_name_detail == null)
			txt_title_name_detail = (TextView) findViewById(R.id.trade_order_advance_txt_stock_name_detail);
		if (txt_title_marketname == null)
			txt_title_marketname = (TextView) findViewById(R.id.trade_order_advance_txt_stock_market_name);
		if (txt_title_change == null)
			txt_title_change = (TextView) findViewById(R.id.trade_order_advance_txt_stock_current_price_change);
		if (txt_title_change_percent == null)
			txt_title_change_percent = (TextView) findViewById(R.id.trade_order_advance_txt_stock_current_price_change_percent);
		if (txt_title_last_price == null)
			txt_title_last_price = (TextView) findViewById(R.id.trade_order_advance_txt_stock_last_price);
		if (txt_quote_selling == null)
			txt_quote_selling = (TextView) findViewById(R.id.trade_order_advance_txt_quote_ceiling);
		if (txt_quote_selling_title == null)
			txt_quote_selling_title = (TextView) findViewById(R.id.trade_order_advance_txt_quote_ceiling_title);
		txt_quote_selling.setOnClickListener(this);
		if (txt_quote_floor == null)
			txt_quote_floor = (TextView) findViewById(R.id.trade_order_advance_txt_quote_floor);
		txt_quote_floor.setOnClickListener(this);
		if (txt_quote_floor_title == null)
			txt_quote_floor_title = (TextView) findViewById(R.id.trade_order_advance_txt_quote_floor_title);

		if (txt_quote_offer_1 == null)
			txt_quote_offer_1 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_offer_1);
		txt_quote_offer_1.setOnClickListener(this);

		if (txt_quote_offer_2 == null)
			txt_quote_offer_2 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_offer_2);
		txt_quote_offer_2.setOnClickListener(this);
		if (txt_quote_offer_3 == null)
			txt_quote_offer_3 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_offer_3);
		txt_quote_offer_3.setOnClickListener(this);

		if (txt_quote_oVol_1 == null)
			txt_quote_oVol_1 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_oVol_1);
		if (txt_quote_oVol_2 == null)
			txt_quote_oVol_2 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_oVol_2);
		if (txt_quote_oVol_3 == null)
			txt_quote_oVol_3 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_oVol_3);

		if (txt_quote_bid_1 == null)
			txt_quote_bid_1 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_bid_1);
		txt_quote_bid_1.setOnClickListener(this);
		if (txt_quote_bid_2 == null)
			txt_quote_bid_2 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_bid_2);
		txt_quote_bid_2.setOnClickListener(this);
		if (txt_quote_bid_3 == null)
			txt_quote_bid_3 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_bid_3);
		txt_quote_bid_3.setOnClickListener(this);
		if (txt_quote_bVol_1 == null)
			txt_quote_bVol_1 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_bVol_1);
		if (txt_quote_bVol_2 == null)
			txt_quote_bVol_2 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_bVol_2);
		if (txt_quote_bVol_3 == null)
			txt_quote_bVol_3 = (TextView) findViewById(R.id.trade_order_advance_txt_quote_bVol_3);
		if (btn_order_buy_type == null)
			btn_order_buy_type = (Button) findViewById(R.id.trade_order_advance_button_buy_type);
		btn_order_buy_type.setOnClickListener(this);

		if (edit_order_buy_volume == null)
			edit_order_buy_volume = (EditTexts) findViewById(R.id.trade_order_advance_edittext_buy_volume);
		// Every change of the buy volume goes back through setVolume, which rounds it for the
		// market. parseInt throws when the converted text is not a whole number.
		edit_order_buy_volume.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {
			@Override
			public void onTextChange(String text) {
				setVolume(Integer.parseInt(Utils.ConverstoString(edit_order_buy_volume.getText().toString())), edit_order_buy_volume);
			}
		});

		if (btn_order_buy_max == null)
			btn_order_buy_max = (Button) findViewById(R.id.trade_order_advance_button_buy_max);
		btn_order_buy_max.setOnClickListener(this);
		if (edit_order_buy_price == null)
			edit_order_buy_price = (EditTexts) findViewById(R.id.trade_order_advance_edittext_buy_price);
		// Every change of the buy price is rewritten by setPrice, which quantizes it according to
		// the market's SEPERATOR.
		edit_order_buy_price.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {
			@Override
			public void onTextChange(String text) {
				setPrice(Integer.parseInt((Utils.ConverstoString(edit_order_buy_price.getText().toString()))), edit_order_buy_price);
			}
		});

		if (btn_order_buy_estimated == null)
			btn_order_buy_estimated = (Button) findViewById(R.id.trade_order_advance_button_buy_estimated_short);
		btn_order_buy_estimated.setOnClickListener(this);

		if (edit_order_buy_phone == null)
			edit_order_buy_phone = (EditText) findViewById(R.id.trade_order_advance_edittext_buy_phone);

		if (txt_order_buy_quantity_order == null)
			txt_order_buy_quantity_order = (TextView) findViewById(R.id.trade_order_advance_txt_buy_quantity_order);

		if (btn_order_buy_buy == null)
			btn_order_buy_buy = (Button) findViewById(R.id.trade_order_advance_button_buy_buy);
		btn_order_buy_buy.setOnClickListener(this);
		if (btn_order_buy_clear == null)
			btn_order_buy_clear = (Button) findViewById(R.id.trade_order_advance_button_buy_clear);
		btn_order_buy_clear.setOnClickListener(this);

		if (btn_order_date_buy == null)
			btn_order_date_buy = (AutofitTextView) findViewById(R.id.trade_order_advance_btn_date_order_buy);
		btn_order_date_buy.setOnClickListener(this);

		if (btn_order_sell_type == null)
			btn_order_sell_type = (Button) findViewById(R.id.trade_order_advance_button_sell_sell_type);
		btn_order_sell_type.setOnClickListener(this);
		if (edit_order_sell_volume == null)
			edit_order_sell_volume = (EditTexts) findViewById(R.id.trade_order_advance_edittext_sell_sell_volume);
		// Same rounding hook for the sell volume, so typed and max-button values both follow the
		// market step.
		edit_order_sell_volume.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {
			@Override
			public void onTextChange(String text) {
				setVolume(Integer.parseInt(Utils.ConverstoString(edit_order_sell_volume.getText().toString())), edit_order_sell_volume);
			}
		});

		if (btn_order_sell_max == null)
			btn_order_sell_max = (Button) findViewById(R.id.trade_order_advance_button_sell_sell_max);
		btn_order_sell_max.setOnClickListener(this);
		if (edit_order_sell_price == null)
			edit_order_sell_price = (EditTexts) findViewById(R.id.trade_order_advance_edittext_sell_sell_price);
		// Same quantizing hook for the sell price as for the buy price.
		edit_order_sell_price.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {
			@Override
			public void onTextChange(String text) {

				setPrice(Integer.parseInt((Utils.ConverstoString(edit_order_sell_price.getText().toString()))), edit_order_sell_price);
			}
		});


		if (btn_order_sell_estimated == null)
			btn_order_sell_estimated = (Button) findViewById(R.id.trade_order_advance_button_sell_estimated_short);
		btn_order_sell_estimated.setOnClickListener(this);

		if (edit_order_sell_phone == null)
			edit_order_sell_phone = (EditText) findViewById(R.id.trade_order_advance_edittext_sell_phone);

		if (txt_order_sell_quantity_order == null)
			txt_order_sell_quantity_order = (TextView) findViewById(R.id.trade_order_advance_txt_sell_sell_able_quantity);

		if (btn_order_sell_sell == null)
			btn_order_sell_sell = (Button) findViewById(R.id.trade_order_advance_button_sell_sell);
		btn_order_sell_sell.setOnClickListener(this);
		if (btn_order_sell_clear == null)
			btn_order_sell_clear = (Button) findViewById(R.id.trade_order_advance_button_sell_clear);
		btn_order_sell_clear.setOnClickListener(this);

		if (btn_order_date_sell == null)
			btn_order_date_sell = (AutofitTextView) findViewById(R.id.trade_order_advance_btn_date_order_sell);
		btn_order_date_sell.setOnClickListener(this);

		if (btn_order_amend_type == null)
			btn_order_amend_type = (Button) findViewById(R.id.trade_order_advance_btn_amend_amend_type);
		btn_order_amend_type.setOnClickListener(this);
		if (edit_order_amend_volume == null)
			edit_order_amend_volume = (EditTexts) findViewById(R.id.trade_order_advance_edittext_amend_amend_volume);

		edit_order_amend_volume.setChange(true);
		if (edit_order_amend_price == null)
			edit_order_amend_price = (EditTexts) findViewById(R.id.trade_order_advance_edittext_amend_amend_price);

		edit_order_amend_price.setChange(true);

		if (txt_order_amend_number_order == null)
			txt_order_amend_number_order = (TextView) findViewById(R.id.trade_order_advance_txt_amend_order_no);
		txt_order_amend_number_order.setOnClickListener(this);

		if (btn_order_amend_amend == null)
			btn_order_amend_amend = (Button) findViewById(R.id.trade_order_advance_button_amend_correct);
		btn_order_amend_amend.setOnClickListener(this);

		// These views were given this activity as listener above. setOnClickListener replaces that
		// listener, so taps on these quote prices run the handler below rather than onClick.
		TextView[] listTextViews = new TextView[] { txt_quote_selling, txt_quote_floor, txt_quote_bid_1, txt_quote_bid_2, txt_quote_bid_3,
				txt_quote_offer_1, txt_quote_offer_2, txt_quote_offer_3, };

		// Tapping a quote price copies it into the price field of the active tab
		for (final TextView tv : listTextViews) {
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// On the buy tab a tapped price is copied in and buying power is queried again
					// at that price. On the sell tab the type is reset and holdings reload into an
					// emptied list, because the 602020 reply appends. A disabled price field, as
					// after lock, ignores the tap.
					if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
						if (edit_order_buy_price.isEnabled()) {
							edit_order_buy_price.setText((tv.getText().toString()));
							loadDSO();
						}
					} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
						if (edit_order_sell_price.isEnabled()) {
							edit_order_sell_price.setText((tv.getText().toString()));
							setCommandType();
							mDataDSO602020_LIST.clear();
							if (Account.isEmtyAccount())
								return;
							loadDSO602020(null);
						}
					} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED)
						if (edit_order_amend_price.isEnabled()) {
							edit_order_amend_price.setText(tv.getText().toString());
						}
				}
			});
		}

	}

	/**
	 * Shows only the active tab's panel and highlights its button. Sell and amend start locked and
	 * stay so until the 602020 or 602060 reply enables what the data allows.
	 */
	private void loadDefaulView() {
		if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {

			linearBuy.setVisibility(View.VISIBLE);
			linearSell.setVisibility(View.GONE);
			linearAmend.setVisibility(View.GONE);
			btnBuy.setBackgroundColor(getResources().getColor(R.color.btnBuy_Selected));
			btnSell.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnAmend.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));

		} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			linearBuy.setVisibility(View.GONE);
			linearSell.setVisibility(View.VISIBLE);
			linearAmend.setVisibility(View.GONE);
			btnBuy.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnSell.setBackgroundColor(getResources().getColor(R.color.btnSell_Selected));
			btnAmend.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));

			lock();
		} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			linearBuy.setVisibility(View.GONE);
			linearSell.setVisibility(View.GONE);
			linearAmend.setVisibility(View.VISIBLE);
			btnBuy.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnSell.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnAmend.setBackgroundColor(getResources().getColor(R.color.btnAmend_Selected));

			lock();
		} else {
			linearBuy.setVisibility(View.VISIBLE);
			linearSell.setVisibility(View.GONE);
			linearAmend.setVisibility(View.GONE);
			btnBuy.setBackgroundColor(getResources().getColor(R.color.btnBuy_Selected));
			btnSell.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnAmend.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));

		}
		txtAccount.setText(Account.getTextAccountMenu());
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.trade_order_advance_btn_action:
			this.showDialogAction();
			break;
		case R.id.trade_order_advance_image_button_search:
			showSearchStockView();
			break;
		case R.id.trade_order_advance_txt_amend_order_no:
			showDialogOrderNo();
			break;
		case R.id.trade_order_advance_btn_amend_amend_type:
			showDialogType(btn_order_amend_type, edit_order_amend_price);
			break;
		case R.id.trade_order_advance_button_sell_sell_max:
			// Copies the shown sellable quantity into the volume through setVolume, so with
			// SEPERATOR 1 a quantity of 1234 becomes 1230.
			setVolume(Integer.parseInt(Utils.ConverstoString(txt_order_sell_quantity_order.getText().toString())), edit_order_sell_volume);
			break;
		case R.id.trade_order_advance_button_buy_max:
			// Same for buy, using the buying power that the 602010 reply wrote into the buy
			// quantity label.
			setVolume(Integer.parseInt(Utils.ConverstoString(txt_order_buy_quantity_order.getText().toString())), edit_order_buy_volume);
			break;
		case R.id.trade_order_advance_button_view_buy:
			// Tab switches set the static selection and run refresh, which repaints and reloads
			// data for the new tab.
			BTN_CURENT_SELECTED = BTN_BUY_SELECTED;
			refresh();
			break;
		case R.id.trade_order_advance_button_view_sell:
			BTN_CURENT_SELECTED = BTN_SELL_SELECTED;
			refresh();
			break;
		case R.id.trade_order_advance_button_view_amend:
			BTN_CURENT_SELECTED = BTN_AMEND_SELECTED;
			refresh();
			break;
		case R.id.trade_order_advance_button_buy_type:
			showDialogType(btn_order_buy_type, edit_order_buy_price);
			break;
		case R.id.trade_order_advance_button_sell_sell_type:
			showDialogType(btn_order_sell_type, edit_order_sell_price);
			break;
		case R.id.trade_order_advance_textview_account:
			showDialogAccount();
			break;
		// Both date buttons open the same picker; mDateSetListener picks the field to write by the
		// active tab.
		case R.id.trade_order_advance_btn_date_order_sell:
			showDatePickerDialog();
			break;
		case R.id.trade_order_advance_btn_date_order_buy:
			showDatePickerDialog();
			break;
		// Needs a held quote, since it reads get(0). It resets the price to the last price, zeroes
		// volume and buying power, then refresh queries buying power again.
		case R.id.trade_order_advance_button_buy_clear:
			setCommandType();
			setPrice(mDataDSO301010_RECV.get(0).last.getValue(), edit_order_buy_price);
			edit_order_buy_volume.setText("0");
			txt_order_buy_quantity_order.setText("0");
			refresh();
			break;
		case R.id.trade_order_advance_button_sell_clear:
			edit_order_sell_volume.setText("0");
			refresh();
			break;
		// Swaps the ceiling and floor labels to the estimated limits from the 301003 reply.
		// Tapping those quote views afterwards copies the estimated value into the price field.
		case R.id.trade_order_advance_button_buy_estimated_short:
			txt_quote_floor_title.setText(getResources().getString(R.string.estimated_floor));
			txt_quote_floor.setText(numberFormat.format(estimatedFloor));
			txt_quote_selling_title.setText(getResources().getString(R.string.estimated_ceiling));
			txt_quote_selling.setText(numberFormat.format(estimatedCeiling));
			break;
		case R.id.trade_order_advance_button_sell_estimated_short:
			// On sell the swap happens only when the button is enabled, which in the code shown is
			// never switched by lock or the 602020 reply.
			if (btn_order_sell_estimated.isEnabled()) {
				txt_quote_floor_title.setText(getResources().getString(R.string.estimated_floor));
				txt_quote_floor.setText(numberFormat.format(estimatedFloor));
				txt_quote_selling_title.setText(getResources().getString(R.string.estimated_ceiling));
				txt_quote_selling.setText(numberFormat.format(estimatedCeiling));
			}
			break;
		case R.id.trade_order_advance_button_buy_buy:
			// An empty or "0" volume only shows a prompt. Otherwise a confirmation lists name,
			// type, volume and, for type code 01 only, price. The positive button is labelled
			// cancel and just closes; the negative one is labelled confirm and calls sendOrder.
			if (!(edit_order_buy_volume.getText().toString().equalsIgnoreCase(""))
					&& !(edit_order_buy_volume.getText().toString().equalsIgnoreCase("0"))) {

				String alert = "";
				alert += getResources().getString(R.string.order_name_confirm_title) + " : ";
				alert += txt_title_name_detail.getText() + "\n";
				alert += getResources().getString(R.string.order_type_confirm_title) + " : ";
				alert += btn_order_buy_type.getText().toString() + "\n";
				alert += getResources().getString(R.string.order_volume_confirm_title) + " : ";
				alert += edit_order_buy_volume.getText() + "\n";
				if (getCodeCommandType(btn_order_buy_type).equals("01")) {
					alert += getResources().getString(R.string.order_price_confirm_title) + " : ";
					alert += edit_order_buy_price.getText() + "\n";
				}
				alert += getResources().getString(R.string.order_buy_confirm_message);
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
				builder.setTitle(getResources().getString(R.string.order_buy_confirm_title));
				builder.setMessage(alert).setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						sendOrder(v);
					}
				});
				builder.create().show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
				builder.setTitle("");
				builder.setMessage(getResources().getString(R.string.volume_enter_message)).setNegativeButton(
						getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				builder.create().show();
			}
			break;
		case R.id.trade_order_advance_button_sell_sell:
			// Same flow as buy, with the sell fields and the sell titles.
			if (!(edit_order_sell_volume.getText().toString().equalsIgnoreCase(""))
					&& !(edit_order_sell_volume.getText().toString().equalsIgnoreCase("0"))) {
				String alert = "";
				alert += getResources().getString(R.string.order_name_confirm_title) + " : ";
				alert += txt_title_name_detail.getText() + "\n";
				alert += getResources().getString(R.string.order_type_confirm_title) + " : ";
				alert += btn_order_sell_type.getText().toString() + "\n";
				alert += getResources().getString(R.string.order_volume_confirm_title) + " : ";
				alert += edit_order_sell_volume.getText() + "\n";
				if (getCodeCommandType(btn_order_sell_type).equals("01")) {
					alert += getResources().getString(R.string.order_price_confirm_title) + " : ";
					alert += edit_order_sell_price.getText() + "\n";
				}
				alert += getResources().getString(R.string.order_sell_confirm_message);
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
				builder.setTitle(getResources().getString(R.string.order_sell_confirm_title));
				builder.setMessage(alert).setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						sendOrder(v);
					}
				});
				builder.create().show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
				builder.setTitle("");
				builder.setMessage(getResources().getString(R.string.volume_enter_message)).setNegativeButton(
						getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				builder.create().show();
			}
			break;
		case R.id.trade_order_advance_button_amend_correct:
			// Same flow for an amend, titled with the cancel-confirm strings. Confirming sends the
			// amend through sendOrder with the pending order at indexCorrectNum.
			if (!(edit_order_amend_volume.getText().toString().equalsIgnoreCase(""))
					&& !(edit_order_amend_volume.getText().toString().equalsIgnoreCase("0"))) {
				String alert = "";
				alert += getResources().getString(R.string.order_name_confirm_title) + " : ";
				alert += txt_title_name_detail.getText() + "\n";
				alert += getResources().getString(R.string.order_type_confirm_title) + " : ";
				alert += btn_order_amend_type.getText().toString() + "\n";
				alert += getResources().getString(R.string.order_volume_confirm_title) + " : ";
				alert += edit_order_amend_volume.getText() + "\n";
				if (getCodeCommandType(btn_order_amend_type).equals("01")) {
					alert += getResources().getString(R.string.order_price_confirm_title) + " : ";
					alert += edit_order_amend_price.getText() + "\n";
				}
				alert += getResources().getString(R.string.order_cancel_confirm_message);
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
				builder.setTitle(getResources().getString(R.string.order_cancel_confirm_title));
				builder.setMessage(alert).setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						sendOrder(v);
					}
				});
				builder.create().show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
				builder.setTitle("");
				builder.setMessage(getResources().getString(R.string.volume_enter_message)).setNegativeButton(
						getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				builder.create().show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Repaints the tab and resets its inputs, then starts that tab's query: buying power for buy,
	 * holdings for sell, pending orders for amend. It is reached from tab switches, clears,
	 * account changes, the 690091 reply and every order-result dialog.
	 */
	private void refresh() {

		loadDefaulView();
		if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
			setCommandType();
			edit_order_buy_volume.setText("0");
			Calendar c = Calendar.getInstance();
			btn_order_date_buy.setText(Utils.toDDMMYYYY(c.getTime()));
			loadDSO();

		} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			// The sell price resets to the last price only when a quote is held, and the buy
			// volumes are zeroed too.
			setCommandType();
			edit_order_sell_price.setChange(true);
			if (mDataDSO301010_RECV.size() > 0)
				edit_order_sell_price.setText(numberFormat.format(mDataDSO301010_RECV.get(0).last.getValue()));
			edit_order_sell_volume.setText("0");
			txt_order_buy_quantity_order.setText("0");
			edit_order_buy_volume.setText("0");
			Calendar c = Calendar.getInstance();
			btn_order_date_sell.setText(Utils.toDDMMYYYY(c.getTime()));

			// Cleared before loading because each 602020 page is appended to it; without an
			// account the list stays empty and the tab stays locked.
			mDataDSO602020_LIST.clear();
			if (Account.isEmtyAccount())
				return;
			loadDSO602020(null);
		} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			setCommandType();
			txt_order_amend_number_order.setText("");
			edit_order_amend_price.setText("0");
			edit_order_amend_volume.setText("0");
			// Same for pending orders, which 602060 pages append.
			mDataDSO602060_LIST.clear();
			if (Account.isEmtyAccount())
				return;

			loadDSO602060(null);
		}
	}

	/**
	 * Asks for buying power (602010) for the held stock at the volume and price typed on the buy
	 * tab. The reply fills the buy quantity label that the buy max button reads. Nothing is sent
	 * without an account or a held quote.
	 */
	private void loadDSO() {
		if (Account.isEmtyAccount())
			return;
		if (mDataDSO301010_RECV.size() <= 0)
			return;
		DSO602010_SEND dSO602010_SEND = new DSO602010_SEND();
		dSO602010_SEND.setAcntno(Account.getAccountNo());
		dSO602010_SEND.setSubno(Account.getSubNo());
		dSO602010_SEND.setBankcd(Account.getBankcd());
		dSO602010_SEND.setStkcode(mDataDSO301010_RECV.get(0).sCode);
		dSO602010_SEND.setStktype("01");
		dSO602010_SEND.setMkttype("01");
		// A parse failure leaves the quantity or price unset on the request rather than stopping
		// the query.
		try {
			dSO602010_SEND.setOrderqtty(Integer.parseInt(Utils.ConverstoString(edit_order_buy_volume.getText().toString())));
			dSO602010_SEND.setOrderprice(Integer.parseInt(Utils.ConverstoString(edit_order_buy_price.getText().toString())));
		} catch (Exception e) {
		}
		dSO602010_SEND.setMargintp("00");
		byte[] bytes = null;
		try {
			bytes = dSO602010_SEND.build();
		} catch (Exception e) {
		}
		if (bytes != null)
			sendMessage(bytes, new MessageListener() {
				@Override
				public void onMessage(boolean status, String content, byte[] buf) {
					mHandler.sendMessage(mHandler.obtainMessage(RECIVEPACKET, buf));

				}
			});
	}

	/**
	 * Requests the account's holdings (602020) for today's yyyyMMdd date, 19 rows per page. Given
	 * a previous reply whose getNext() is 1, it passes that reply's next date key, count and
	 * function id 1 to fetch the following page; with null it asks for the first page.
	 */
	private void loadDSO602020(DSO602020_RECV recv) {
		if (Account.isEmtyAccount())
			return;
		DSO602020_SEND dSO602020_SEND = new DSO602020_SEND();
		dSO602020_SEND.setAcntno(Account.getAccountNo());
		dSO602020_SEND.setSubno(Account.getSubNo());
		dSO602020_SEND.setPassword(Account.getPass());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		String dateNow = dateFormat.format(new Date());
		dSO602020_SEND.setDate(dateNow);
		dSO602020_SEND.setIreadcount(19);
		if (recv != null) {
			if (recv.getNext() == 1) {
				dSO602020_SEND.setNextKey(recv.dso_status.nextdate);
				dSO602020_SEND.setListcnt(recv.dso_status.listcnt);
				dSO602020_SEND.setFunctionId(1);
			}
		}
		byte[] bytes = null;
		try {
			bytes = dSO602020_SEND.build();
		} catch (Exception e) {
		}
		if (bytes != null)
			sendMessage(bytes, new MessageListener() {
				@Override
				public void onMessage(boolean status, String content, byte[] buf) {
					mHandler.sendMessage(mHandler.obtainMessage(RECIVEPACKET, buf));
				}
			});
	}

	/**
	 * Requests pending advance orders (602060) for the held stock with sell/buy type "C", 19 rows
	 * per page. It pages like loadDSO602020, using the previous reply's Listcnt and nextKey, and
	 * needs an account and a held quote.
	 */
	private void loadDSO602060(DSO602060_RECV recv) {
		if (Account.isEmtyAccount())
			return;
		if (mDataDSO301010_RECV.size() <= 0)
			return;
		DSO602060_SEND dSO602060_SEND = new DSO602060_SEND();
		dSO602060_SEND.setAccount(Account.getAccountNo());
		dSO602060_SEND.setSubno(Account.getSubNo());
		dSO602060_SEND.setStkcode(mDataDSO301010_RECV.get(0).sCode);
		dSO602060_SEND.setMkttp("0");
		dSO602060_SEND.setsellbuytype("C");
		dSO602060_SEND.setStatype(1);
		dSO602060_SEND.setIreadcount(19);
		if (recv != null) {
			if (recv.next == 1) {
				dSO602060_SEND.setListcnt(recv.Listcnt);
				dSO602060_SEND.setNextKey(recv.nextKey);
				dSO602060_SEND.setFunctionId(1);
			}
		}
		byte[] bytes = null;
		try {
			bytes = dSO602060_SEND.build();
		} catch (Exception e) {
		}
		if (bytes != null)
			sendMessage(bytes, new MessageListener() {
				@Override
				public void onMessage(boolean status, String content, byte[] buf) {
					mHandler.sendMessage(mHandler.obtainMessage(RECIVEPACKET, buf));
				}
			});
	}

	/**
	 * Gathers type code, volume, price, phone and date from the active tab, and for amend also the
	 * pending order's number and date. It then sends one 502010 order or a run of lots. tabFlag is
	 * 0 for buy, 1 for sell and 3 for amend.
	 */
	private void sendOrder(View v) {
		String code = "01";
		int amount = 0;
		int price = 0;
		String phone = "0";
		String advOrderDate = null;
		int advOerNo = 0;
		int tabFlag = 0;
		if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
			code = getCodeCommandType(btn_order_buy_type);
			amount = Integer.parseInt(Utils.ConverstoString(edit_order_buy_volume.getText().toString()));
			price = Integer.parseInt(Utils.ConverstoString(edit_order_buy_price.getText().toString()));
			phone = edit_order_buy_phone.getText().toString();
			advOrderDate = Utils.dd_MM_yyyyToyyyyMMdd(btn_order_date_buy.getText().toString());
			tabFlag = 0;
		} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			code = getCodeCommandType(btn_order_sell_type);
			amount = Integer.parseInt(Utils.ConverstoString(edit_order_sell_volume.getText().toString()));
			price = Integer.parseInt(Utils.ConverstoString(edit_order_sell_price.getText().toString()));
			phone = edit_order_sell_phone.getText().toString();
			advOrderDate = Utils.dd_MM_yyyyToyyyyMMdd(btn_order_date_sell.getText().toString());
			tabFlag = 1;
		} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			code = getCodeCommandType(btn_order_amend_type);
			amount = Integer.parseInt(Utils.ConverstoString(edit_order_amend_volume.getText().toString()));
			price = Integer.parseInt(Utils.ConverstoString(edit_order_amend_price.getText().toString()));
			tabFlag = 3;
			// The amend branch reads the entry at indexCorrectNum, so a pending order must be
			// loaded and chosen first.
			advOerNo = mDataDSO602060_LIST.get(indexCorrectNum).advordno;
			advOrderDate = mDataDSO602060_LIST.get(indexCorrectNum).advorddt;
			String bnhCode = mDataDSO602060_LIST.get(indexCorrectNum).bnhcd;

			// The amend button sends phone "0" instead of a typed number.
			if (v.getId() == R.id.trade_order_advance_button_amend_correct) {
				phone = "0";
			}
		}
		// Large orders are split into lots of 19990
		if ((getSEPERATOR() == 1) && amount >= 20000) {
			// Splits only when SEPERATOR is 1 and the volume is at least 20000. Lots of 19990 are
			// cut while the remainder is at least 20000, and then the remainder becomes the last
			// lot. For example, 45000 gives 19990, 19990 and 5020, while 20000 gives 19990 and 10.
			int limit = 19990;
			if (listOrder != null)
				listOrder.clear();
			else
				listOrder = new ArrayList<DSO502010_SEND>();
			// Resetting to -1 makes the increment below point at lot 0; the 502010 replies advance
			// it lot by lot.
			indexOrder = -1;
			isOrders = true;
			do {
				DSO502010_SEND dSO502010_SEND = getDSO502010(tabFlag, sym, code, limit, price, phone, advOerNo, advOrderDate);
				listOrder.add(dSO502010_SEND);
				amount = amount - limit;
			} while (amount >= (limit + 10));
			DSO502010_SEND dSO502010_SEND = getDSO502010(tabFlag, sym, code, amount, price, phone, advOerNo, advOrderDate);
			listOrder.add(dSO502010_SEND);
			// Only the first lot is sent here. Each 502010 reply in recivePacket sends the next
			// one while isOrders holds.
			if (listOrder.size() > 0) {
				indexOrder++;
				sendDSO502010(listOrder.get(indexOrder));
			}
		} else {
			DSO502010_SEND dSO502010_SEND = getDSO502010(tabFlag, sym, code, amount, price, phone, advOerNo, advOrderDate);
			sendDSO502010(dSO502010_SEND);
		}
	}

	/**
	 * Builds a 502010 order from the given values plus the account fields. Loan and mortgage
	 * fields are fixed zero-filled codes. It returns null without an account, and sendDSO502010
	 * skips a null.
	 */
	private DSO502010_SEND getDSO502010(int tabFlag, String sym, String code, int amount, int price, String phone, int advOerNo,
			String advOrderDate) {
		if (Account.isEmtyAccount())
			return null;
		DSO502010_SEND dSO502010_SEND = new DSO502010_SEND();
		dSO502010_SEND.setTabflag(tabFlag);
		dSO502010_SEND.setAccount(Account.getAccountNo());
		dSO502010_SEND.setSubno(Account.getSubNo());
		dSO502010_SEND.setPasswd(Account.getPass());
		dSO502010_SEND.setStkcode(sym);
		dSO502010_SEND.setOrdertp(code);
		dSO502010_SEND.setOrderqtty(amount);
		dSO502010_SEND.setOrderprice(price);
		dSO502010_SEND.setStktp("01");
		dSO502010_SEND.setPhone(phone);
		dSO502010_SEND.setBankcd(Account.getBankcd());
		// Bank code "9999" sends "!!" as the bank account. Otherwise an empty account number is
		// replaced by "9999999999".
		if (Account.getBankcd().equalsIgnoreCase("9999")) {
			dSO502010_SEND.setBankacntno("!!");
		} else {

			if (Account.getBankacntNo().equalsIgnoreCase(""))
				dSO502010_SEND.setBankacntno("9999999999");
			else
				dSO502010_SEND.setBankacntno(Account.getBankacntNo());
		}
		dSO502010_SEND.setLoantp("00");
		dSO502010_SEND.setLoandt("00000000");
		dSO502010_SEND.setMrtgdt("00000000");
		dSO502010_SEND.setAdvnorddate(advOrderDate);
		dSO502010_SEND.setAdvnordno(advOerNo);
		dSO502010_SEND.setPhnordtp("0");
		return dSO502010_SEND;
	}

	/**
	 * Builds and sends one order. Its reply goes straight to recivePacket on the socket callback's
	 * thread, not through mHandler, so the 502010 branch there does its UI work through
	 * runOnUiThread. A build failure is printed and nothing is sent.
	 */
	private void sendDSO502010(DSO502010_SEND sEND) {
		if (null != sEND) {
			byte[] byteData = null;
			try {
				byteData = sEND.build();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (null != byteData) {
				sendMessage(byteData, new MessageListener() {
					@Override
					public void onMessage(boolean status, String content, byte[] buf) {

						recivePacket(buf);
					}
				});

			}
		}
	}

	/**
	 * Builds a 502010 order directly from the active tab's fields rather than from sendOrder's
	 * values, with order number 0 and no splitting. Its listener forwards only replies named
	 * DSO502010, through mHandler. On the amend tab no phone or date is set.
	 */
	private void sendDSO502010(int tabFlag) {
		if (Account.isEmtyAccount())
			return;
		DSO502010_SEND dSO500210_SEND = new DSO502010_SEND();
		dSO500210_SEND.setTabflag(tabFlag);
		dSO500210_SEND.setAccount(Account.getAccountNo());
		dSO500210_SEND.setSubno(Account.getSubNo());
		dSO500210_SEND.setPasswd(Account.getPass());
		dSO500210_SEND.setStkcode(sym);

		if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
			dSO500210_SEND.setOrdertp(getCodeCommandType(btn_order_buy_type));
			dSO500210_SEND.setOrderqtty(Integer.parseInt(Utils.ConverstoString(edit_order_buy_volume.getText().toString())));
			dSO500210_SEND.setOrderprice(Integer.parseInt(Utils.ConverstoString(edit_order_buy_price.getText().toString())));
		} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			dSO500210_SEND.setOrdertp(getCodeCommandType(btn_order_sell_type));
			dSO500210_SEND.setOrderqtty(Integer.parseInt(Utils.ConverstoString(edit_order_sell_volume.getText().toString())));
			dSO500210_SEND.setOrderprice(Integer.parseInt(Utils.ConverstoString(edit_order_sell_price.getText().toString())));
		} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {

			dSO500210_SEND.setOrdertp(getCodeCommandType(btn_order_amend_type));
			dSO500210_SEND.setOrderqtty(Integer.parseInt(Utils.ConverstoString(edit_order_amend_volume.getText().toString())));
			dSO500210_SEND.setOrderprice(Integer.parseInt(Utils.ConverstoString(edit_order_amend_price.getText().toString())));
		}
		dSO500210_SEND.setStktp("01");

		if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED)
			dSO500210_SEND.setPhone(edit_order_buy_phone.getText().toString());
		else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED)
			dSO500210_SEND.setPhone(edit_order_sell_phone.getText().toString());
		dSO500210_SEND.setBankcd(Account.getBankcd());
		if (Account.getBankcd().equalsIgnoreCase("9999")) {
			dSO500210_SEND.setBankacntno("!!");
		} else {

			if (Account.getBankacntNo().equalsIgnoreCase(""))
				dSO500210_SEND.setBankacntno("9999999999");
			else
				dSO500210_SEND.setBankacntno(Account.getBankacntNo());
		}
		dSO500210_SEND.setLoantp("00");
		dSO500210_SEND.setLoandt("00000000");
		dSO500210_SEND.setMrtgdt("00000000");
		if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED)
			dSO500210_SEND.setAdvnorddate(Utils.dd_MM_yyyyToyyyyMMdd(btn_order_date_buy.getText().toString()));
		else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED)
			dSO500210_SEND.setAdvnorddate(Utils.dd_MM_yyyyToyyyyMMdd(btn_order_date_sell.getText().toString()));

		dSO500210_SEND.setAdvnordno(0);
		dSO500210_SEND.setPhnordtp("0");
		byte[] bytes = null;
		try {
			bytes = dSO500210_SEND.build();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bytes != null)
			sendMessage(bytes, new MessageListener() {
				@Override
				public void onMessage(boolean status, String content, byte[] buf) {

					if (Utils.getNamePacket(buf, null, "").equalsIgnoreCase("DSO502010")) {
						mHandler.sendMessage(mHandler.obtainMessage(RECIVEPACKET, buf));
					}
				}
			});
	}

	/**
	 * Sends a 502010 request with tabFlag 3, an empty order type and phone, the amend volume and
	 * price, and the number and date of the pending order at indexCorrectNum. Only replies named
	 * DSO502010 are forwarded to the handler.
	 */
	private void sendCorrectCancel() {
		if (Account.isEmtyAccount())
			return;
		DSO502010_SEND dSO500210_SEND = new DSO502010_SEND();
		dSO500210_SEND.setTabflag(3);
		dSO500210_SEND.setAccount(Account.getAccountNo());
		dSO500210_SEND.setSubno(Account.getSubNo());
		dSO500210_SEND.setPasswd(Account.getPass());
		dSO500210_SEND.setStkcode(sym);
		dSO500210_SEND.setOrdertp("");
		dSO500210_SEND.setOrderqtty(Integer.parseInt(Utils.ConverstoString(edit_order_amend_volume.getText().toString())));
		dSO500210_SEND.setOrderprice(Integer.parseInt(Utils.ConverstoString(edit_order_amend_price.getText().toString())));
		dSO500210_SEND.setStktp("01");
		dSO500210_SEND.setPhone("");
		dSO500210_SEND.setBankcd(Account.getBankcd());
		if (Account.getBankcd().equalsIgnoreCase("9999")) {
			dSO500210_SEND.setBankacntno("!!");
		} else {

			if (Account.getBankacntNo().equalsIgnoreCase(""))
				dSO500210_SEND.setBankacntno("9999999999");
			else
				dSO500210_SEND.setBankacntno(Account.getBankacntNo());
		}
		dSO500210_SEND.setLoantp("00");
		dSO500210_SEND.setLoandt("00000000");
		dSO500210_SEND.setMrtgdt("00000000");
		dSO500210_SEND.setAdvnorddate(mDataDSO602060_LIST.get(indexCorrectNum).advorddt);
		dSO500210_SEND.setAdvnordno(mDataDSO602060_LIST.get(indexCorrectNum).advordno);
		dSO500210_SEND.setPhnordtp("0");
		byte[] bytes = null;
		try {
			bytes = dSO500210_SEND.build();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bytes != null) {
			sendMessage(bytes, new MessageListener() {
				@Override
				public void onMessage(boolean status, String content, byte[] buf) {
					if (Utils.getNamePacket(buf, null, "").equalsIgnoreCase("DSO502010")) {
						mHandler.sendMessage(mHandler.obtainMessage(RECIVEPACKET, buf));
					}
				}
			});
		}
	}

	/**
	 * tabFlag 0 and 1 match the buy and sell values used by sendOrder.
	 */
	private void sendBuy() {
		sendDSO502010(0);
	}

	private void sendSell() {
		sendDSO502010(1);
	}

	/**
	 * Repaints the header and the three-level quote from the held quote. It reads B_LOOP entries 0
	 * to 2, so the quote must carry at least three levels. Header colours follow the change index.
	 * At the end it writes the last price into the active tab's price field and resets the type,
	 * so each pushed update replaces a typed price.
	 */
	private void showTitle() {
		if (mDataDSO301010_RECV.size() > 0) {
			mDataDSO301010_B_LOOP = mDataDSO301010_RECV.get(0).cPrice;
			mDataDSO301010_HL_YEAR = mDataDSO301010_RECV.get(0).hlVal;
			txt_title_name_detail.setText(mDataDSO301010_RECV.get(0).sName);
			txt_title_marketname.setText(mDataDSO301010_RECV.get(0).mktnm);
			txt_title_name_code.setText(mDataDSO301010_RECV.get(0).sCode);
			txt_title_last_price.setText(Utils.formatStockVolume(mDataDSO301010_RECV.get(0).last.getValue()));
			txt_title_change.setText(Utils.formatStockVolume(mDataDSO301010_RECV.get(0).change.getValue()));
			txt_title_change_percent.setText(Utils.formatPriceRate(mDataDSO301010_RECV.get(0).rate));
			txt_quote_selling.setText(Utils.formatStockVolume(mDataDSO301010_RECV.get(0).ceiling.getValue()));
			txt_quote_floor.setText(Utils.formatStockVolume(mDataDSO301010_RECV.get(0).floor.getValue()));
			txt_quote_bVol_1.setText(Utils.formatStockVolume(mDataDSO301010_B_LOOP.get(0).bVol));
			txt_quote_bVol_2.setText(Utils.formatStockVolume(mDataDSO301010_B_LOOP.get(1).bVol));
			txt_quote_bVol_3.setText(Utils.formatStockVolume(mDataDSO301010_B_LOOP.get(2).bVol));

			txt_quote_bid_1.setText(Utils.formatStockVolume(mDataDSO301010_B_LOOP.get(0).bid.getValue()));
			txt_quote_bid_2.setText(Utils.formatStockVolume(mDataDSO301010_B_LOOP.get(1).bid.getValue()));
			txt_quote_bid_3.setText(Utils.formatStockVolume(mDataDSO301010_B_LOOP.get(2).bid.getValue()));

			txt_quote_offer_1.setText(Utils.formatStockVolume(mDataDSO301010_B_LOOP.get(0).offer.getValue()));
			txt_quote_offer_2.setText(Utils.formatStockVolume(mDataDSO301010_B_LOOP.get(1).offer.getValue()));
			txt_quote_offer_3.setText(Utils.formatStockVolume(mDataDSO301010_B_LOOP.get(2).offer.getValue()));

			txt_quote_oVol_1.setText(Utils.formatStockVolume(mDataDSO301010_B_LOOP.get(0).oVol));
			txt_quote_oVol_2.setText(Utils.formatStockVolume(mDataDSO301010_B_LOOP.get(1).oVol));
			txt_quote_oVol_3.setText(Utils.formatStockVolume(mDataDSO301010_B_LOOP.get(2).oVol));

			int color = Utils.getBidOfferColor(mDataDSO301010_RECV.get(0).change.getIndex());
			txt_title_last_price.setTextColor(getResources().getColor(color));
			txt_title_change.setBackgroundColor(getResources().getColor(color));
			txt_title_change_percent.setBackgroundColor(getResources().getColor(color));

			fillColorQuote();
			if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
				edit_order_buy_price.setText(numberFormat.format(mDataDSO301010_RECV.get(0).last.getValue()));
			} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
				edit_order_sell_price.setText(numberFormat.format(mDataDSO301010_RECV.get(0).last.getValue()));
				txt_order_sell_quantity_order.setText("0");
			} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
				edit_order_amend_price.setText(numberFormat.format(mDataDSO301010_RECV.get(0).last.getValue()));
			}
			setCommandType();
		}
	}

	/**
	 * Colours each bid and offer price using getQuoteColor and keeps the old colour when that
	 * returns -1. Bids are checked level by level as the list grows, while all three offers wait
	 * for three levels. A first bid of 0 with positive volume turns its volume text white.
	 */
	private void fillColorQuote() {
		if (null == mDataDSO301010_RECV || mDataDSO301010_RECV.size() <= 0) {
			return;
		}
		DSO301010_RECV data = mDataDSO301010_RECV.get(0);
		TINT ceiling = data.ceiling;
		TINT floor = data.floor;

		int color = -1;

		if (null != mDataDSO301010_B_LOOP && mDataDSO301010_B_LOOP.size() > 0) {
			TINT dataBidPrice = mDataDSO301010_B_LOOP.get(0).bid;
			int dataBidVolume = mDataDSO301010_B_LOOP.get(0).bVol;
			color = getQuoteColor(dataBidPrice, ceiling, floor);
			if (color != -1 && null != txt_quote_bid_1) {
				txt_quote_bid_1.setTextColor(color);
			}
			if (dataBidPrice.getValue() == 0 && dataBidVolume > 0) {
				txt_quote_bVol_1.setTextColor(mContext.getResources().getColor(R.color.white));
			}
		}
		if (null != mDataDSO301010_B_LOOP && mDataDSO301010_B_LOOP.size() >= 2) {
			TINT dataBidPrice = mDataDSO301010_B_LOOP.get(1).bid;
			color = getQuoteColor(dataBidPrice, ceiling, floor);
			if (color != -1 && null != txt_quote_bid_2) {
				txt_quote_bid_2.setTextColor(color);
			}
		}
		if (null != mDataDSO301010_B_LOOP && mDataDSO301010_B_LOOP.size() >= 3) {
			TINT dataBidPrice = mDataDSO301010_B_LOOP.get(2).bid;
			color = getQuoteColor(dataBidPrice, ceiling, floor);
			if (color != -1 && null != txt_quote_bid_3) {
				txt_quote_bid_3.setTextColor(color);
			}
		}
		if (null != mDataDSO301010_B_LOOP && mDataDSO301010_B_LOOP.size() >= 3) {
			TINT dataBidPrice = mDataDSO301010_B_LOOP.get(0).offer;
			color = getQuoteColor(dataBidPrice, ceiling, floor);
			if (color != -1 && null != txt_quote_offer_1) {
				txt_quote_offer_1.setTextColor(color);
			}
		}
		if (null != mDataDSO301010_B_LOOP && mDataDSO301010_B_LOOP.size() >= 3) {
			TINT dataBidPrice = mDataDSO301010_B_LOOP.get(1).offer;
			color = getQuoteColor(dataBidPrice, ceiling, floor);
			if (color != -1 && null != txt_quote_offer_2) {
				txt_quote_offer_2.setTextColor(color);
			}
		}
		if (null != mDataDSO301010_B_LOOP && mDataDSO301010_B_LOOP.size() >= 3) {
			TINT dataBidPrice = mDataDSO301010_B_LOOP.get(2).offer;
			color = getQuoteColor(dataBidPrice, ceiling, floor);
			if (color != -1 && null != txt_quote_offer_3) {
				txt_quote_offer_3.setTextColor(color);
			}
		}

	}

	/**
	 * Takes the colour index from the ceiling when the price equals the ceiling, from the floor
	 * when it equals the floor, and otherwise from the price itself. For example, with ceiling
	 * 27000 and floor 23000, a price of 27000 takes the ceiling's index. It returns -1 when any
	 * input or the context is missing.
	 */
	private int getQuoteColor(TINT price, TINT ceiling, TINT floor) {
		if (price == null || ceiling == null || floor == null || mContext == null) {
			return -1;
		}
		byte index = price.getValue() == ceiling.getValue() ? ceiling.getIndex() : price.getValue() == floor.getValue() ? floor.getIndex() : price.getIndex();
		return mContext.getResources().getColor(Utils.getBidOfferColor(index));
	}

	/**
	 * Rebuilds the labels from SEPERATOR. 1 gives limit, MP, ATO and ATC; 11 gives limit, ATC,
	 * MOK, MAK and MTL; any other value gives limit only. On any exception, such as a missing
	 * market entry, the list holds one empty label, so get(0) in setCommandType still returns a
	 * value.
	 */
	private ArrayList<String> getListCommandType() {
		try {
			if (market.size() <= 0)
				market = getMarketCode();
			int SEPERATOR = Integer.parseInt(market.get("SEPERATOR").toString());
			listCommandType.clear();
			if (SEPERATOR == 1) {
				listCommandType.add(getResources().getString(R.string.limit_order));
				listCommandType.add("MP");
				listCommandType.add("ATO");
				listCommandType.add("ATC");
			} else if (SEPERATOR == 11) {
				listCommandType.add(getResources().getString(R.string.limit_order));
				listCommandType.add("ATC");
				listCommandType.add("MOK");
				listCommandType.add("MAK");
				listCommandType.add("MTL");
			} else {
				listCommandType.add(getResources().getString(R.string.limit_order));
			}
		} catch (Exception e) {
			e.printStackTrace();
			listCommandType.clear();
			listCommandType.add("");
		}

		return listCommandType;
	}

	/**
	 * Maps a type label to its two-digit order code. Comparison ignores case, so the limit label
	 * matches in either case. Unknown text, including the empty fallback label, gives "0", which
	 * the caller sends as the order type.
	 */
	private String getCodeCommandType(TextView item) {
		if (item.getText().toString().equalsIgnoreCase(getResources().getString(R.string.limit_order).toUpperCase())) {
			return "01";
		} else if (item.getText().toString().equalsIgnoreCase("MP")) {
			return "02";
		} else if (item.getText().toString().equalsIgnoreCase("ATO")) {
			return "03";
		} else if (item.getText().toString().equalsIgnoreCase("ATC")) {
			return "04";
		} else if (item.getText().toString().equalsIgnoreCase("MOK")) {
			return "07";
		} else if (item.getText().toString().equalsIgnoreCase("MAK")) {
			return "08";
		} else if (item.getText().toString().equalsIgnoreCase("MTL")) {
			return "09";
		}
		return "0";
	}

	/**
	 * Searches a copy of the shared issue list for the entry whose CODE equals sym, ignoring case,
	 * and returns the first match. It returns null when none matches, so callers must check.
	 */
	private HashMap<String, Object> getMarketCode() {
		ArrayList<HashMap<String, Object>> markets = new ArrayList<HashMap<String, Object>>();
		markets.addAll(JStatus.shared().issues);
		for (HashMap<String, Object> object : markets) {
			if ((object.get("CODE").toString()).equalsIgnoreCase(sym))
				return object;
		}
		return null;
	}

	/**
	 * Opens the search screen from the parent context; when this screen resumes, onResume picks up
	 * a changed Constant.searchSym.
	 */
	private void showSearchStockView() {
		Intent intent = new Intent(getParent(), SearchStockActivity.class);
		startActivity(intent);
	}

	/**
	 * Requests the quote for sym, and its reply starts the chain in recivePacket. A build error is
	 * swallowed and then nothing is sent.
	 */
	private void send_301010() {
		DSO301010_SEND send = new DSO301010_SEND();
		send.setStkcode(sym);
		byte[] bytes = null;
		try {
			bytes = send.build();
		} catch (Exception e) {
		}
		if (bytes != null)
			sendMessage(bytes, new MessageListener() {
				@Override
				public void onMessage(boolean status, String content, byte[] buf) {
					mHandler.sendMessage(mHandler.obtainMessage(RECIVEPACKET, buf));
				}
			});
	}

	/**
	 * Requests the estimated ceiling and floor for sym; only the 301010 reply calls it.
	 */
	private void send_301003() {
		DSO301003_SEND send = new DSO301003_SEND();
		send.setStkcode(sym);
		byte[] bytes = null;
		try {
			bytes = send.build();
		} catch (Exception e) {
		}
		if (bytes != null)
			sendMessage(bytes, new MessageListener() {
				@Override
				public void onMessage(boolean status, String content, byte[] buf) {
					mHandler.sendMessage(mHandler.obtainMessage(RECIVEPACKET, buf));
				}
			});
	}

	/**
	 * Requests the account's mobile number. The 301003 reply triggers it, and its own reply ends
	 * by calling refresh. Nothing is sent without an account.
	 */
	private void send_690091() {
		if (Account.isEmtyAccount())
			return;
		DSO690091_SEND send = new DSO690091_SEND();
		send.setAcntno(Account.getAccountNo());
		byte[] bytes = null;
		try {
			bytes = send.build();
		} catch (Exception e) {
		}
		if (bytes != null)
			sendMessage(bytes, new MessageListener() {
				@Override
				public void onMessage(boolean status, String content, byte[] buf) {
					mHandler.sendMessage(mHandler.obtainMessage(RECIVEPACKET, buf));
				}
			});
	}

	private void recivePacket(byte[] packet) {
		// A header-only packet carries no data
		if (packet.length == 21)
			return;
		// The name must exist, must not contain "Auto" and must be longer than three characters.
		// The digits after the first three characters choose the case, so "DSO602020" dispatches
		// to 602020. A non-numeric tail makes parseInt throw.
		String namePAK = Utils.getNamePacket(packet, null, "");
		if (namePAK != null) {
			if (namePAK.indexOf("Auto") != -1)
				return;
			else if (namePAK.length() <= 3)
				return;
		} else
			return;
		int pakNo = Integer.parseInt(namePAK.substring(3, namePAK.length()));
		switch (pakNo) {
		case 301010:
			// Replaces the held quote, moves push subscriptions from the previous symbol to sym,
			// repaints, and asks for the estimates. Types 17 and 18 equal 0x11 and 0x12, the push
			// types handled in onCreate.
			try {
				DSO301010_RECV recv = new DSO301010_RECV();
				recv.decoding(packet);
				price = Integer.toString(recv.last.getValue());
				mDataDSO301010_RECV.clear();
				mDataDSO301010_RECV.add(recv);
				if (itemsAuto.size() > 0) {
					// Unsubscribing uses the old itemsAuto contents, so the removal must happen
					// before the list is cleared and refilled.
					removeAuto(17);
					removeAuto(18);
				}
				itemsAuto.clear();
				itemsAuto.add(sym);
				sendAuto(17);
				sendAuto(18);

				showTitle();
				send_301003();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		case 301003:
			try {
				DSO301003_RECV recv = new DSO301003_RECV();
				recv.decoding(packet);
				estimatedCeiling = recv.estmceiling.getValue();
				estimatedFloor = recv.estmfloor.getValue();
				send_690091();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		// Shows buying power in the buy quantity label after resetting the order type.
		case 602010:
			try {
				DSO602010_RECV recv = new DSO602010_RECV();
				recv.decoding(packet);
				setCommandType();
				txt_order_buy_quantity_order.setText(numberFormat.format(recv.buyableqtty));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		// Fills both phone fields with the account's mobile number and then runs refresh, which
		// loads the active tab's data.
		case 690091:
			try {
				DSO690091_RECV recv = new DSO690091_RECV();
				recv.decoding(packet);
				phone = recv.mobile;
				edit_order_sell_phone.setEnabled(true);
				edit_order_buy_phone.setText(phone);
				edit_order_sell_phone.setText(phone);
				refresh();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Pages accumulate in mDataDSO602020_LIST while getNext() is non-zero. On the last page
		// the sell buttons are disabled first. Then the row whose code matches the code on screen
		// sets the sellable label, enables the sell inputs when sellable is above zero, and trims
		// a larger typed volume: 500 typed with 300 sellable becomes 300. With no matching row,
		// sellable shows 0 and the buttons stay off.
		case 602020:
			try {
				DSO602020_RECV recv = new DSO602020_RECV();
				recv.decoding(packet);
				if (recv.getNext() != 0) {

					mDataDSO602020_LIST.addAll(recv.getListDSO602020());
					loadDSO602020(recv);
				} else {
					try {
						mDataDSO602020_LIST.addAll(recv.getListDSO602020());

						txt_order_sell_quantity_order.setText("0");
						btn_order_sell_max.setEnabled(false);
						btn_order_sell_sell.setEnabled(false);
						btn_order_sell_clear.setEnabled(false);
						for (final DSO602020_LIST item : mDataDSO602020_LIST) {
							if (item.stkcode.equalsIgnoreCase(txt_title_name_code.getText().toString())) {
								btn_order_sell_type.setEnabled(true);
								txt_order_sell_quantity_order.setText(numberFormat.format(item.sellable));
								int container = Integer.parseInt(Utils.ConverstoString(edit_order_sell_volume.getText().toString()));
								if (item.sellable > 0) {
									btn_order_sell_max.setEnabled(true);
									btn_order_sell_sell.setEnabled(true);
									btn_order_sell_clear.setEnabled(true);
									edit_order_sell_price.setEnabled(true);
									edit_order_sell_volume.setEnabled(true);
									edit_order_sell_phone.setEnabled(true);
								}
								if (container > item.sellable) {
									setVolume(item.sellable, edit_order_sell_volume);
								}
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 602060:
			{
				DSO602060_RECV recv = new DSO602060_RECV();
				recv.decoding(packet);
				if (recv.next != 0) {

					mDataDSO602060_LIST.addAll(recv.list);
					loadDSO602060(recv);
				} else {
					mDataDSO602060_LIST.addAll(recv.list);

					btn_order_amend_type.setEnabled(false);
					edit_order_amend_volume.setEnabled(false);
					edit_order_amend_price.setEnabled(false);
					txt_order_amend_number_order.setEnabled(false);
					btn_order_amend_amend.setEnabled(false);
					int i = 0;
					boolean isAvaible = false;

					listAmendNo.clear();
					listAmendNoTitle.clear();
					indexCorrectNum = 0;
					String unit = "";

					for (final DSO602060_LIST item : mDataDSO602060_LIST) {
						if (amendOrderNo != null)
							if (amendOrderNo.equalsIgnoreCase(Integer.toString(item.advordno))) {
								isAvaible = true;
							}
						// With no "}}" present, indexOf gives -1 and substring(1) drops only the
						// first character.
						int index = item.sellbuytp.indexOf("}}");
						unit = item.sellbuytp.substring(index + 2) + "-";
						String order = Integer.toString(item.advordno) + "-" + unit + item.stkcd + "-" + Integer.toString(item.ordqty) + "-"
								+ Integer.toString(item.ordpri);
						listAmendNoTitle.add(order);
						listAmendNo.add(Integer.toString(item.advordno));
					}

					// An order number not found in the list is dropped, so the first order is
					// chosen instead.
					if (isAvaible == false) {
						amendOrderNo = null;
						amendAccountSubNo = null;
					}
					// With any orders present, the chooser and the amend button are enabled. The
					// preset number selects its own position when found; otherwise position 0 is
					// used. The type, volume and price fields stay disabled here.
					if (mDataDSO602060_LIST.size() > 0) {
						txt_order_amend_number_order.setEnabled(true);
						btn_order_amend_amend.setEnabled(true);
						// i is still 0 at this point, so the first pending order is loaded.
						if (amendOrderNo == null)
							setOrderNum(i);
						else
							for (final DSO602060_LIST item : mDataDSO602060_LIST) {
								if (amendOrderNo != null)
									if (amendOrderNo.equalsIgnoreCase(Integer.toString(item.advordno))) {
										setOrderNum(i);
										indexCorrectNum = i;
									}
								i++;
							}
					}
				}
			}
			break;
		case 502010:

			// An empty message is ignored. This reply can arrive straight from the socket
			// callback, so the dialogs are posted through runOnUiThread.
			final DSO502010_RECV packetrecive = new DSO502010_RECV();
			packetrecive.decoding(packet);
			if (packetrecive.msg.equalsIgnoreCase(""))
				break;
			// During a split run, a reply whose message contains "0350" sends the next lot. After
			// the last lot, or on any other reply, isOrders is cleared and a summary is shown. On
			// success both counts are indexOrder + 1; when the run stops early the success count
			// is indexOrder, so a stop on the second of three lots shows 2 and 1.
			if (isOrders)
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
							if (packetrecive.msg.trim().indexOf("0350") != -1) {
								if (listOrder != null && listOrder.size() > 0 && listOrder.size() > (indexOrder + 1)) {
									indexOrder++;
									sendDSO502010(listOrder.get(indexOrder));
								} else {
									isOrders = false;
									String alert = getResources().getString(R.string.total_orders) + Integer.toString(indexOrder + 1) + "\n"
											+ getResources().getString(R.string.total_orders_success) + Integer.toString(indexOrder + 1);
									AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
									builder.setTitle(getResources().getString(R.string.order_buy_confirm_title));
									builder
											.setMessage(alert)
											.setNegativeButton(getResources().getString(R.string.confirm),
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int id) {
															refresh();
														}
													});
									builder.create().show();
								}
							} else {
								isOrders = false;
								String alert = getResources().getString(R.string.total_orders) + Integer.toString(indexOrder + 1) + "\n"
										+ getResources().getString(R.string.total_orders_success) + Integer.toString(indexOrder);
								AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
								builder.setTitle(getResources().getString(R.string.order_buy_confirm_title));
								builder.setMessage(alert).setNegativeButton(getResources().getString(R.string.confirm),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												refresh();
											}
										});
								builder.create().show();
							}
						} else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED || BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
							if (packetrecive.msg.trim().indexOf("0350") != -1) {
								if (listOrder != null && listOrder.size() > 0 && listOrder.size() > (indexOrder + 1)) {
									indexOrder++;
									sendDSO502010(listOrder.get(indexOrder));
								} else {
									isOrders = false;
									String alert = getResources().getString(R.string.total_orders) + Integer.toString(indexOrder + 1) + "\n"
											+ getResources().getString(R.string.total_orders_success) + Integer.toString(indexOrder + 1);
									AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
									builder.setTitle(getResources().getString(R.string.order_sell_confirm_title));
									builder
											.setMessage(alert)
											.setNegativeButton(getResources().getString(R.string.confirm),
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int id) {
															refresh();
														}
													});
									builder.create().show();
								}
							} else {
								isOrders = false;
								String alert = getResources().getString(R.string.total_orders) + Integer.toString(indexOrder + 1) + "\n"
										+ getResources().getString(R.string.total_orders_success) + Integer.toString(indexOrder);
								AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
								builder.setTitle(getResources().getString(R.string.order_sell_confirm_title));
								builder.setMessage(alert).setNegativeButton(getResources().getString(R.string.confirm),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												refresh();
											}
										});
								builder.create().show();
							}

						}
					}
				});
			else
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
						builder.setTitle(getResources().getString(R.string.order_correct_confirm_title));
						builder.setMessage(packetrecive.msg).setNegativeButton(getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										refresh();
									}
								});
						builder.create().show();
					}
				});
			break;
		}

	}

	/**
	 * Lists the accounts. Picking the current one only closes the list; picking another switches
	 * the account, shows its number and refreshes. Exceptions while building the dialog are
	 * swallowed.
	 */
	private void showDialogAccount() {
		if (Account.isEmtyAccount())
			return;
		try {
			final Dialog dialog = new Dialog(getParent());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup);
			ListView list = (ListView) dialog.findViewById(R.id.dialoglist);
			list.setAdapter(new PopupAdapter(getApplicationContext(), Account.getListAccountMenu()));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (Account.getIndexAccountMenu() == position) {
						dialog.dismiss();
						return;
					}
					Account.setIndexAccount(position);
					txtAccount.setText(Account.getAccountNo());
					refresh();
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the current type labels. Position 0, the first label, shows the price field and resets
	 * it to the last price, which needs a held quote. Any other position hides the price field.
	 * Nothing is shown when the list is empty.
	 */
	private void showDialogType(final Button btn_type, final EditText ed) {
		if (listCommandType.size() > 0)
			try {
				{
					String items[] = new String[listCommandType.size()];
					items = listCommandType.toArray(items);
					AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
					builder.setTitle("").setItems(items, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int position) {

							btn_type.setText(listCommandType.size() > 0 ? listCommandType.get(position) : "");

							if (position != 0) {
								ed.setVisibility(View.INVISIBLE);
							} else {
								ed.setVisibility(View.VISIBLE);
								ed.setText(numberFormat.format(mDataDSO301010_RECV.get(0).last.getValue()));
							}
						}
					});
					builder.show();
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
	}

	/**
	 * Lists listAmendNoTitle. A pick loads that order into the amend fields and becomes the order
	 * that sendOrder and sendCorrectCancel read.
	 */
	private void showDialogOrderNo() {
		if (listAmendNo.size() > 0)
			try {
				final Dialog dialog = new Dialog(getParent());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.popup);
				final ListView list = (ListView) dialog.findViewById(R.id.dialoglist);
				list.setAdapter(new PopupAdapter(getApplicationContext(), listAmendNoTitle));
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						setOrderNum(position);
						indexCorrectNum = position;
						dialog.dismiss();
					}
				});
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Loads the pending order at position into the amend fields; position must be valid for both
	 * listAmendNo and mDataDSO602060_LIST. listCommandType is cut down to the one type that
	 * matches ordtp, so the amend chooser offers only that type. An unknown or null ordtp leaves
	 * the list empty and the button blank.
	 */
	private void setOrderNum(int position) {
		if (listAmendNo.size() > 0) {
			txt_order_amend_number_order.setText(listAmendNo.get(position));
			DSO602060_LIST item = mDataDSO602060_LIST.get(position);
			edit_order_amend_volume.setText(numberFormat.format(item.ordqty));
			edit_order_amend_price.setText(numberFormat.format(item.ordpri));
			if (listCommandType != null) {
				listCommandType.clear();
			}
			String kieu = item.ordtp;
			if (kieu!=null) {
				// Both "LimitOrder" and "LO" map to the limit label.
				if (kieu.equalsIgnoreCase(("LimitOrder").toUpperCase()))
					listCommandType.add(getResources().getString(R.string.limit_order));
				else if (kieu.equalsIgnoreCase(("LO").toUpperCase()))
					listCommandType.add(getResources().getString(R.string.limit_order));
				else if (kieu.equalsIgnoreCase(("MP")))
					listCommandType.add(("MP"));
				else if (kieu.equalsIgnoreCase(("ATO")))
					listCommandType.add(("ATO"));
				else if (kieu.equalsIgnoreCase(("ATC")))
					listCommandType.add(("ATC"));
				else if (kieu.equalsIgnoreCase(("MOK")))
					listCommandType.add(("MOK"));
				else if (kieu.equalsIgnoreCase(("MAK")))
					listCommandType.add(("MAK"));
				else if (kieu.equalsIgnoreCase(("MTL")))
					listCommandType.add(("MTL"));
			}
			if (listCommandType.size() > 0) {
				btn_order_amend_type.setText(listCommandType.get(0));
			} else
				btn_order_amend_type.setText("");
		} else {
			btn_order_amend_type.setText("");
			txt_order_amend_number_order.setText("");
		}
	}

	/**
	 * Sets the active tab's type button to the first label of a freshly built list. For buy and
	 * sell it also shows the price field, which a market-type choice may have hidden. Amend also
	 * gets the first market label until setOrderNum sets the order's own type.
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

	/**
	 * Sends a SYS7FF3 request with command byte 0x03, the given type and the symbols in itemsAuto,
	 * using a string byte count of 4. No reply listener is passed, and an empty list sends
	 * nothing.
	 */
	private void sendAuto(int type) {
		SYS7FF3_SEND serMessage = new SYS7FF3_SEND();
		serMessage.setCommand((byte) 0x03);
		serMessage.setType((byte) type);
		serMessage.setStringNumByte(4);
		serMessage.setItems(itemsAuto);
		if (itemsAuto.size() > 0) {
			byte[] content = null;
			try {
				content = serMessage.build();
			} catch (Exception e) {
			}

			if (content != null) {
				sendMessage(content, null);
			}
		}
	}

	/**
	 * Same request with command byte 0x04; the 301010 handler calls it before itemsAuto changes.
	 */
	private void removeAuto(int type) {
		SYS7FF3_SEND serMessage = new SYS7FF3_SEND();
		serMessage.setCommand((byte) 0x04);
		serMessage.setType((byte) type);
		serMessage.setStringNumByte(4);
		serMessage.setItems(itemsAuto);
		if (itemsAuto.size() > 0) {
			byte[] content = null;
			try {
				content = serMessage.build();
			} catch (Exception e) {
			}

			if (content != null) {
				sendMessage(content, null);
			}
		}
	}

	/**
	 * Built during field initialization, so it binds to the looper of the thread that creates the
	 * activity. Each RECIVEPACKET message is decoded there by recivePacket. Returning false lets
	 * the Handler's own handleMessage run as well.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == RECIVEPACKET) {
				recivePacket((byte[]) msg.obj);
			}
			return false;
		}
	});

	/**
	 * Looks up the market entry lazily when the map is empty and returns its SEPERATOR as an int;
	 * parseInt throws when that value is not numeric.
	 */
	private int getSEPERATOR() {
		if (market == null || market.size() <= 0)
			market = getMarketCode();
		// A symbol missing from the issue list has no market: 0 leaves volumes and prices as typed.
		if (market == null)
			return 0;
		int SEPERATOR = Integer.parseInt(market.get("SEPERATOR").toString());
		return SEPERATOR;
	}

	/**
	 * Negative volumes become 0. SEPERATOR 1 rounds down to a multiple of 10, so 1234 becomes
	 * 1230. 11 and 31 write the volume unchanged. 0 and any other value leave the field as typed.
	 */
	private void setVolume(int vol, EditText volumeEdittext) {
		if (vol <= 0)
			vol = 0;
		switch (getSEPERATOR()) {
		case 0:
			break;
		case 1:
			int l = vol % 10;
			volumeEdittext.setText(numberFormat.format(vol - l));
			break;
		case 11:
			volumeEdittext.setText(numberFormat.format(vol));
			break;
		case 31:
			volumeEdittext.setText(numberFormat.format(vol));
			break;
		}
	}

	/**
	 * Non-positive prices become 0. On the amend tab, a zero price or one outside the quote's
	 * floor-to-ceiling range shows an alert and runs refresh, and the field is written afterwards
	 * anyway. The value written is Utils.QuantumizePrice for the market's SEPERATOR, formatted as
	 * an integer.
	 */
	private void setPrice(int price, EditText priceEdittext) {
		if (price <= 0)
			price = 0;
		if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			if (price <= 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
				builder.setTitle("");
				builder.setMessage(getResources().getString(R.string.overflow_amount_message)).setNegativeButton(
						getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
							}
						});
				builder.create().show();
				this.refresh();
			} else {
				if (mDataDSO301010_RECV.size() > 0) {
					DSO301010_RECV data = mDataDSO301010_RECV.get(0);

					if ((price < data.floor.getValue()) || (price > data.ceiling.getValue())) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
						builder.setTitle("");
						builder.setMessage(getResources().getString(R.string.overflow_amount_message)).setNegativeButton(
								getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
									}
								});
						builder.create().show();
						this.refresh();
					}
				}
			}
		}
		priceEdittext.setText(Utils.formatInteger(Utils.QuantumizePrice(getSEPERATOR(), price)));
	}

	/**
	 * Disables every input on the sell or amend tab; the 602020 or 602060 reply then enables what
	 * its data allows. The buy tab is never locked.
	 */
	private void lock() {
		if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
			btn_order_sell_type.setEnabled(false);
			edit_order_sell_price.setEnabled(false);
			btn_order_sell_max.setEnabled(false);
			edit_order_sell_volume.setEnabled(false);
			btn_order_sell_sell.setEnabled(false);
			edit_order_sell_phone.setEnabled(false);
			btn_order_sell_clear.setEnabled(false);
		} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			btn_order_amend_type.setEnabled(false);
			edit_order_amend_price.setEnabled(false);
			edit_order_amend_volume.setEnabled(false);
			txt_order_amend_number_order.setEnabled(false);
			btn_order_amend_amend.setEnabled(false);
		}
	}

	/**
	 * Shows the action list from resources. Position 0 does nothing. Positions 1 and 2 switch to
	 * main tab 3 and open the account view on its tab 1 or 0 with the current account. Position 3
	 * opens order history in this tab group. Position 4 opens stock information for the held
	 * quote, so it needs one. Exceptions while building the dialog are swallowed.
	 */
	private void showDialogAction() {

		try {
			ArrayList<String> items = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.action_advance_order)));
			final Dialog dialog = new Dialog(getParent());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup);
			ListView list = (ListView) dialog.findViewById(R.id.dialoglist);
			list.setAdapter(new PopupAdapter(getApplicationContext(), items));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent;
					switch (position) {
					case 0:
						break;
					case 1:
						intent = new Intent(mContext, AccountViewActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("EX_ACCOUNT_VIEW_TAB_SELECTED", 1);
						intent.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT", Account.getIndexAccountMenu());
						MainActivity.switchTab(3);
						TabGroupActivity tg = MainAccountActivity.getInstant();
						if (tg != null) {
							tg.startChildActivity(AccountViewActivity.class.getSimpleName(), intent);
						}
						break;
					case 2:
						intent = new Intent(mContext, AccountViewActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("EX_ACCOUNT_VIEW_TAB_SELECTED", 0);
						intent.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT", Account.getIndexAccountMenu());
						MainActivity.switchTab(3);
						TabGroupActivity tg2 = MainAccountActivity.getInstant();
						if (tg2 != null) {
							tg2.startChildActivity(AccountViewActivity.class.getSimpleName(), intent);
						}
						break;
					case 3:
						intent = new Intent(mContext, TradeAdvanceOrderHistoryActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT", Account.getIndexAccountMenu());
						tabGroupActivity.startChildActivity("TradeAdvanceOrderHistoryActivity", intent);
						break;
					case 4:
						intent = new Intent(mContext, StockInfomationViewActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("EX_MARKET_INFO_DETAIL_CODE", mDataDSO301010_RECV.get(0).sCode);
						MainTradeActivity.getInstant().startChildActivity("StockInfomationViewActivity", intent);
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
	 * Opens the picker on today's date in the parent's context; the chosen date goes to
	 * mDateSetListener.
	 */
	private void showDatePickerDialog() {
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog datePicker = new DatePickerDialog(getParent(), mDateSetListener, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		datePicker.show();
	}

	/**
	 * Writes the picked date into the buy or sell date field according to the active tab, using
	 * Utils.toDDMMYYYY. sendOrder later reads it back through Utils.dd_MM_yyyyToyyyyMMdd, so the
	 * two formats must agree. A pick made on the amend tab is dropped.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, monthOfYear, dayOfMonth);
			switch (BTN_CURENT_SELECTED) {
			case BTN_BUY_SELECTED:
				btn_order_date_buy.setText(Utils.toDDMMYYYY(calendar.getTime()));
				break;
			case BTN_SELL_SELECTED:
				btn_order_date_sell.setText(Utils.toDDMMYYYY(calendar.getTime()));
				break;
			default:
				break;
			}
		}
	};

}
