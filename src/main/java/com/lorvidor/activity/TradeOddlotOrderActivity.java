/*
 * Drives a two-tab screen for the symbol in Constant.searchSym: the sell tab places a sell order
 * from a sellable-quantity list, and the amend tab sends a request for an existing open order,
 * while a quote panel stays live. onResume sends the quote request. Its reply subscribes to
 * AUTO11/AUTO12 updates, paints the title and the three-level bid/offer ladder, then refresh sends
 * the list request for the open tab and the selected account. Both list replies arrive in pages
 * that are appended until a reply's next is not 1, and only the final page fills the form. Sending
 * confirms in a dialog and sends one DSO502060_SEND, whose reply message is shown before the tab
 * refreshes.
 */
package com.lorvidor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.AUTO.AUTO12;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.Protocol.DSO.DSO301010_B_LOOP;
import com.lorvidor.Protocol.DSO.DSO301010_RECV;
import com.lorvidor.Protocol.DSO.DSO301010_SEND;
import com.lorvidor.Protocol.DSO.DSO502060_RECV;
import com.lorvidor.Protocol.DSO.DSO502060_SEND;
import com.lorvidor.Protocol.DSO.DSO602023_LIST;
import com.lorvidor.Protocol.DSO.DSO602023_RECV;
import com.lorvidor.Protocol.DSO.DSO602023_SEND;
import com.lorvidor.Protocol.DSO.DSO602061_LIST;
import com.lorvidor.Protocol.DSO.DSO602061_RECV;
import com.lorvidor.Protocol.DSO.DSO602061_SEND;
import com.lorvidor.Protocol.DSO.TINT;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.EditTexts;
import com.lorvidor.Util.Utils;
import com.lorvidor.customdata.Account;
import com.ibs.mts.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Server replies arrive through recivePacket and taps through onClick. The eight quote price views
 * are the exception: initView gives them their own listeners.
 */
public class TradeOddlotOrderActivity extends LorviDorActivity implements View.OnClickListener {

	/**
	 * Tab ids held in BTN_CURENT_SELECTED. loadDefaulView treats any other value like the sell
	 * tab, but refresh and setCommandType ignore it.
	 */
	private static final int BTN_SELL_SELECTED 							= 0;
	private static final int BTN_AMEND_SELECTED 						= 1;
	/**
	 * Static, so the chosen tab is shared by every instance of this activity and outlives it.
	 * onCreate overwrites it from the intent extra and falls back to the sell tab.
	 */
	private static int BTN_CURENT_SELECTED								= BTN_SELL_SELECTED; //Default

	private Button btnSell, btnAmend;

	private LinearLayout linearSell, linearAmend;

	private TextView txt_quote_selling, txt_quote_floor, txt_quote_bVol_1, txt_quote_bid_1,txt_quote_oVol_1, txt_quote_offer_1, 
						txt_quote_bVol_2, txt_quote_bid_2, txt_quote_oVol_2, txt_quote_offer_2,
						txt_quote_bVol_3, txt_quote_bid_3, txt_quote_offer_3, txt_quote_oVol_3;

	private TextView txt_order_sell_quantity_order,txt_order_amend_number_order;
	
	private EditTexts edit_order_sell_price,edit_order_sell_volume;

	private Button btn_order_sell_type,btn_order_sell_max, btn_order_sell_sell, btn_order_sell_clear;

	private TextView txt_title_name_detail,txt_title_marketname,txt_title_name_code,txt_title_last_price,txt_title_change,txt_title_change_percent;
	
	private EditTexts edit_order_amend_price, edit_order_amend_volume;

	private Button btn_order_amend_type, btn_order_amend_cancel, btn_order_amend_clear;

	private TextView txtAccount;

	private ImageView btn_image_SearchCode;

	private Context mContext;

	private Button btnaction;
	/**
	 * Null when the intent has no extras. Otherwise it holds the extra's order number as text, or
	 * "0" when that extra is absent. The order-list reply prefers the order with this number.
	 */
	private String amendOrderNo = null;


	/**
	 * Issue record for the current symbol taken from JStatus.shared().issues. Its SEPERATOR entry
	 * picks the allowed order types, price stepping and amend field locking. getMarketCode leaves
	 * it null when the symbol is not listed.
	 */
	private HashMap<String, Object> market = new HashMap<String, Object>();

	/**
	 * Order-type labels for the type buttons. getListCommandType and setOrderNum both rebuild this
	 * same list in place, and getListCommandType returns this very object.
	 */
	private ArrayList<String> listCommandType = new ArrayList<String>();
	/**
	 * Kept parallel to listAmendNo and mListDSO602061_LIST: entry i of each describes the same
	 * order.
	 */
	private ArrayList<String> listAmendNoTitle = new ArrayList<String> ();
	private ArrayList<String> listAmendNo = new ArrayList<String> ();

	/**
	 * Last reply of each request kind. The quote reply is replaced by merges from AUTO11/AUTO12.
	 * The two list replies also carry the paging state that sendDSO602023 and sendDSO602061 read.
	 */
	private DSO301010_RECV mDSO301010_RECV				= new DSO301010_RECV();
	private DSO502060_RECV mDSO502060_RECV 				= new DSO502060_RECV();
	private DSO602023_RECV mDSO602023_RECV 				= new DSO602023_RECV();
	private DSO602061_RECV mDSO602061_RECV 				= new DSO602061_RECV();
	
	/**
	 * Order a cancel request is built from. Only the order-list reply sets it, to an order for the
	 * current symbol; while it is null the cancel button does nothing.
	 */
	private DSO602061_LIST mDSO602061_LIST				= null;
	

	/**
	 * Rows gathered across list pages. refresh clears the list for the open tab before its first
	 * request, so pages from an earlier load are not mixed in.
	 */
	private ArrayList<DSO602023_LIST> mListDSO602023_LIST		= new ArrayList<DSO602023_LIST>();
	private ArrayList<DSO602061_LIST> mListDSO602061_LIST		= new ArrayList<DSO602061_LIST>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_oddlot_order);
		mContext = this;
		// Extras carry the tab, the symbol, the order number and the account index. A failure in
		// any step is printed, and the steps after it in the block are skipped, but the view
		// binding below still runs.
		if (getIntent().getExtras() != null) {
			try {
				BTN_CURENT_SELECTED = getIntent().getIntExtra("EX_TRADE_ORDER_TAB_SELECTED", BTN_SELL_SELECTED);
				String currentPriceCode = getIntent().getStringExtra("current price code");
				// An empty or missing code keeps the symbol searched earlier.
				if (!TextUtils.isEmpty(currentPriceCode)) {
					Constant.searchSym = currentPriceCode;
				}
				amendOrderNo = Integer.toString(getIntent().getExtras().getInt("EX_TRADE_ORDER_ORDER_NO", 0));
				if (TextUtils.isEmpty(amendOrderNo)) {
					amendOrderNo = "0";
				}
				// -1, which is also the result when the extra is missing, selects the default
				// account.
				int index = getIntent().getExtras().getInt("EX_TRADE_ORDER_INDEX_ACCOUNT", -1);
				if (index == -1) {
					Account.setDefauld();
				}else{
					Account.setIndexAccount(index);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
        }else{
        	// Without extras the default account is used and amendOrderNo stays null.
        	Account.setDefauld();
        }
		// Views are bound once the account is set. The first requests only go out from onResume.
		initView();
	}

	@Override
	protected void recivePacket(JPacket Packet) {
		// The base class sees every packet first. Dispatch below uses the exact class, so a
		// subclass of one of these packets matches no branch.
		super.recivePacket(Packet);
		// Live updates apply only to the quote on screen. AUTO11 compares the trimmed code
		// ignoring case, while AUTO12 needs an exact match. updateTitle is used so a price the
		// user typed is not overwritten.
		if (Packet.getClass().equals(AUTO11.class)) {
			AUTO11 mAUTO11 = (AUTO11) Packet;
			if (mDSO301010_RECV != null) {
				if (mDSO301010_RECV.sCode.trim().equalsIgnoreCase(mAUTO11.ShortCode)) {
					mDSO301010_RECV = mDSO301010_RECV.mergeFromAuto(mAUTO11);
					updateTitle();
				}
			}
		}else if (Packet.getClass().equals(AUTO12.class)) {
			AUTO12 mAUTO12 = (AUTO12) Packet;
			if (mDSO301010_RECV != null) {
				if (mDSO301010_RECV.sCode.equals(mAUTO12.ShortCode)) {
					mDSO301010_RECV = mDSO301010_RECV.mergeFromAuto(mAUTO12);
					updateTitle();
				}
			}
		}else if (Packet.getClass().equals(DSO301010_RECV.class)) {
			// A fresh quote subscribes to live updates for its code. showTitle then seeds the
			// price field, and refresh sends the list request for the open tab.
			mDSO301010_RECV = (DSO301010_RECV) Packet;
			addAutoItem11(mDSO301010_RECV.sCode);
			addAutoItem12(mDSO301010_RECV.sCode);
			registerAuto11();
			registerAuto12();
			showTitle();
			refresh();
		}else if (Packet.getClass().equals(DSO602023_RECV.class)) {
			mDSO602023_RECV = (DSO602023_RECV) Packet;
			// next == 1 means more rows follow, so the page is appended and the next page is
			// requested with this reply's key. For example, replies with next 1, 1, 0 give three
			// appends and a single form update after the third.
			if (mDSO602023_RECV != null && mDSO602023_RECV.next == 1) {
				mListDSO602023_LIST.addAll(mDSO602023_RECV.list);
				sendDSO602023();
			}else if (mDSO602023_RECV != null) {
				mListDSO602023_LIST.addAll(mDSO602023_RECV.list);
				// The final page blanks and locks the volume field and zeroes the quantity. Both
				// are then filled with the sellable quantity of a row whose trimmed stock code
				// equals Constant.searchSym. If several rows match, the last one wins.
				edit_order_sell_volume.setText(" ");
				edit_order_sell_volume.setChange(true);
				edit_order_sell_volume.setEnabled(false);
				txt_order_sell_quantity_order.setText("0");
				if (mListDSO602023_LIST.size() > 0) {
					btn_order_sell_type.setText(getListCommandType().get(0));
					for (DSO602023_LIST mDSO602023_LIST : mListDSO602023_LIST) {
						if (mDSO602023_LIST.stkcd != null && mDSO602023_LIST.stkcd.length() > 0) {
							Log.i("stkcd", mDSO602023_LIST.stkcd);
							Log.i("sellableqty", Integer.toString(mDSO602023_LIST.sellableqty));
							if (mDSO602023_LIST.stkcd.trim().equals(Constant.searchSym)) {
								edit_order_sell_volume.setText(numberFormat.format(mDSO602023_LIST.sellableqty));
								txt_order_sell_quantity_order.setText(numberFormat.format(mDSO602023_LIST.sellableqty));
							}
						}
					}

				}
			}
		}else if (Packet.getClass().equals(DSO602061_RECV.class)) {
			mDSO602061_RECV = (DSO602061_RECV) Packet;
			// Same paging as the sellable list: pages with next == 1 are appended and the next
			// page is requested; only the final page rebuilds the titles and the form.
			if (mDSO602061_RECV != null && mDSO602061_RECV.next == 1) {
				mListDSO602061_LIST.addAll(mDSO602061_RECV.list);
				sendDSO602061();
			}else if (mDSO602061_RECV != null) {
				mListDSO602061_LIST.addAll(mDSO602061_RECV.list);
				// The order-number picker lists the orders in this order, so setOrderNum's position
				// names the same order in both lists. A title reads number-side-code-volume-price.
				listAmendNo.clear();
				listAmendNoTitle.clear();
				for (DSO602061_LIST order : mListDSO602061_LIST) {
					// The side part is the text after the first "}}" in sellbuytp. Without "}}",
					// indexOf gives -1 and only the first character is dropped.
					listAmendNoTitle.add(order.ordno + "-" + order.sellbuytp.substring(order.sellbuytp.indexOf("}}") + 2) + "-"
							+ order.stkcd + "-" + order.ordqty + "-" + order.ordpri);
					listAmendNo.add(Integer.toString(order.ordno));
				}
				edit_order_amend_volume.setText(" ");
				edit_order_amend_volume.setChange(true);
				edit_order_amend_volume.setEnabled(false);
				txt_order_amend_number_order.setText(" ");
				// The amend controls that setDataViewDefaul disabled come back only when the
				// account has at least one open order.
				if (mListDSO602061_LIST.size() > 0) {
					btn_order_amend_cancel.setEnabled(true);
					btn_order_amend_clear.setEnabled(true);
					btn_order_amend_type.setEnabled(true);
					txt_order_amend_number_order.setEnabled(true);
					btn_order_sell_type.setText(getListCommandType().get(0));
					// Orders are scanned in list order. An order for the current symbol whose
					// number equals amendOrderNo is selected and ends the method. Otherwise the
					// last order for the symbol stays selected, or null if none matches. For
					// example, orders 5 and 9 for the symbol select 5 when amendOrderNo is "5" and
					// 9 when it is "0".
					mDSO602061_LIST = null;
					for (DSO602061_LIST mDSO602061_LIST : mListDSO602061_LIST) {
						if (mDSO602061_LIST.stkcd.trim().equals(Constant.searchSym)) {
							this.mDSO602061_LIST = mDSO602061_LIST;
							// A null amendOrderNo counts as empty and matches no order. Otherwise
							// it parses as a number because onCreate built it from an int.
							if ( !TextUtils.isEmpty(amendOrderNo)&& mDSO602061_LIST.ordno == Integer.parseInt(amendOrderNo)) {
								edit_order_amend_volume.setText(numberFormat.format(mDSO602061_LIST.ordqty));
								edit_order_amend_price.setText(numberFormat.format(mDSO602061_LIST.ordpri));
								txt_order_amend_number_order.setText(Integer.toString(mDSO602061_LIST.ordno));
								return;
							}else{
								edit_order_amend_volume.setText(numberFormat.format(mDSO602061_LIST.ordqty));
								edit_order_amend_price.setText(numberFormat.format(mDSO602061_LIST.ordpri));
								txt_order_amend_number_order.setText(Integer.toString(mDSO602061_LIST.ordno));
							}
						}
					}
				}
			}
		}else if (Packet.getClass().equals(DSO502060_RECV.class)) {
			// The send reply's message is shown as received. Confirming refreshes the open tab,
			// which requests its list again from the first page. Any failure while building the
			// dialog is swallowed.
			mDSO502060_RECV = (DSO502060_RECV) Packet;
			try {
				// Dialogs throughout this screen are built on getParent(), the activity hosting
				// this one, rather than on this activity.
				AlertDialog.Builder mBuilder = new AlertDialog.Builder(getParent());
				mBuilder.setTitle(getResources().getString(R.string.order_sell_confirm_title));

				mBuilder.setMessage(mDSO502060_RECV.msg)
						.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								refresh();
							}
						});

				AlertDialog mAlert = mBuilder.create();
				mAlert.show();
			} catch (Exception e) { }
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Falls back to the symbol "AAA" when none has been chosen, so the quote request always
		// carries a code.
		if (TextUtils.isEmpty(Constant.searchSym)) {
			Constant.searchSym = "AAA";
		}
		// The market is looked up before the view loads so the order types follow the current
		// symbol. The quote reply drives everything after loadDataTitle.
		market = getMarketCode();
		loadDefaulView();
		loadDataTitle();
	}

	/**
	 * Re-shows the open tab and restarts its list request from the first page. It runs after a
	 * fresh quote, a tab or account change, a clear, and a send reply.
	 */
	private void refresh(){
		loadDefaulView();
		switch (BTN_CURENT_SELECTED) {
		case BTN_SELL_SELECTED:{
			edit_order_amend_price.setVisibility(View.VISIBLE);
			// The sell price starts at the last traded price. The volume starts at 0 until the
			// sellable-quantity reply fills it.
			edit_order_sell_price.setText(numberFormat.format(mDSO301010_RECV.last.getValue()));
			edit_order_sell_volume.setText("0");
			if (mListDSO602023_LIST != null)mListDSO602023_LIST.clear();
			sendDSO602023();
			}break;
		case BTN_AMEND_SELECTED:{
			// The amend type button shows the market's first order type until an order is picked.
			setCommandType();
			edit_order_amend_price.setText(numberFormat.format(mDSO301010_RECV.last.getValue()));
			edit_order_amend_price.setText("0");
			edit_order_amend_volume.setText("0");
			mDSO602061_LIST = null;
			// Order pages accumulate across responses, so the list is emptied before the first
			// request.
			mListDSO602061_LIST.clear();
			sendDSO602061();
			}break;
		default:break;
		}
	}

	private void initView(){
		// Each lookup is guarded by a null check, so a second call reuses views already bound. An
		// exception stops the remaining bindings and is only printed.
		try {
			if (btnaction == null) btnaction = (Button) findViewById(R.id.trade_oddlot_order_btn_action);
			btnaction.setOnClickListener(this);
			if (btnSell == null) btnSell = (Button) findViewById(R.id.trade_oddlot_order_button_view_sell);
			btnSell.setOnClickListener(this);
			if (btnAmend == null) btnAmend = (Button) findViewById(R.id.trade_oddlot_order_button_view_amend);
			btnAmend.setOnClickListener(this);

			if (linearSell == null) linearSell = (LinearLayout) findViewById(R.id.trade_oddlot_order_linear_sell);
			if (linearAmend == null) linearAmend = (LinearLayout) findViewById(R.id.trade_oddlot_order_linear_amend);

			if (txtAccount == null) txtAccount = (TextView) findViewById(R.id.trade_oddlot_order_textview_account);
			txtAccount.setOnClickListener(this);

			if (btn_image_SearchCode == null) btn_image_SearchCode = (ImageView) findViewById(R.id.trade_oddlot_order_image_button_search);
			btn_image_SearchCode.setOnClickListener(this);

			if (txt_title_name_code == null) txt_title_name_code = (TextView) findViewById(R.id.trade_oddlot_order_txt_stock_name);
			if (txt_title_name_detail == null) txt_title_name_detail = (TextView) findViewById(R.id.trade_oddlot_order_txt_stock_name_detail);
			if (txt_title_marketname == null) txt_title_marketname = (TextView) findViewById(R.id.trade_oddlot_order_txt_stock_market_name);
			if (txt_title_change == null) txt_title_change = (TextView) findViewById(R.id.trade_oddlot_order_txt_stock_current_price_change);
			if (txt_title_change_percent == null) txt_title_change_percent = (TextView) findViewById(R.id.trade_oddlot_order_txt_stock_current_price_change_percent);
			if (txt_title_last_price == null) txt_title_last_price = (TextView) findViewById(R.id.trade_oddlot_order_txt_stock_last_price);

			//set quote
			if (txt_quote_selling == null) txt_quote_selling = (TextView) findViewById(R.id.trade_oddlot_order_txt_quote_ceiling);
			txt_quote_selling.setOnClickListener(this);
			if (txt_quote_floor == null) txt_quote_floor = (TextView) findViewById(R.id.trade_oddlot_order_txt_quote_floor);
			txt_quote_floor.setOnClickListener(this);

			if (txt_quote_offer_1 == null) txt_quote_offer_1 = (TextView) findViewById(R.id.trade_oddlot_order_txt_quote_offer_1);
			txt_quote_offer_1.setOnClickListener(this);
			if (txt_quote_offer_2 == null) txt_quote_offer_2 = (TextView) findViewById(R.id.trade_oddlot_order_txt_quote_offer_2);
			txt_quote_offer_2.setOnClickListener(this);
			if (txt_quote_offer_3 == null) txt_quote_offer_3 = (TextView) findViewById(R.id.trade_oddlot_order_txt_quote_offer_3);
			txt_quote_offer_3.setOnClickListener(this);

			if (txt_quote_oVol_1 == null) txt_quote_oVol_1 = (TextView) findViewById(R.id.trade_oddlot_order_txt_quote_oVol_1);
			if (txt_quote_oVol_2 == null) txt_quote_oVol_2 = (TextView) findViewById(R.id.trade_oddlot_order_txt_quote_oVol_2);
			if (txt_quote_oVol_3 == null) txt_quote_oVol_3 = (TextView) findViewById(R.id.trade_oddlot_order_txt_quote_oVol_3);

			if (txt_quote_bid_1 == null) txt_quote_bid_1 = (TextView) findViewById(R.id.trade_oddlot_order_txt_quote_bid_1);
			txt_quote_bid_1.setOnClickListener(this);
			if (txt_quote_bid_2 == null) txt_quote_bid_2 = (TextView) findViewById(R.id.trade_oddlot_order_txt_quote_bid_2);
			txt_quote_bid_2.setOnClickListener(this);
			if (txt_quote_bid_3 == null) txt_quote_bid_3 = (TextView) findViewById(R.id.trade_oddlot_order_txt_quote_bid_3);
			txt_quote_bid_3.setOnClickListener(this);

			if (txt_quote_bVol_1 == null) txt_quote_bVol_1 = (TextView) findViewById(R.id.trade_oddlot_order_txt_quote_bVol_1);
			if (txt_quote_bVol_2 == null) txt_quote_bVol_2 = (TextView) findViewById(R.id.trade_oddlot_order_txt_quote_bVol_2);
			if (txt_quote_bVol_3 == null) txt_quote_bVol_3 = (TextView) findViewById(R.id.trade_oddlot_order_txt_quote_bVol_3);

			//set view sell
			if (btn_order_sell_type == null) btn_order_sell_type = (Button) findViewById(R.id.trade_oddlot_order_button_sell_type);
			btn_order_sell_type.setOnClickListener(this);
			if (edit_order_sell_volume == null) edit_order_sell_volume = (EditTexts) findViewById(R.id.trade_oddlot_order_edittext_sell_volume);
			if (btn_order_sell_max == null) btn_order_sell_max = (Button) findViewById(R.id.trade_oddlot_order_button_sell_max);
			btn_order_sell_max.setOnClickListener(this);
			if (edit_order_sell_price == null) edit_order_sell_price = (EditTexts) findViewById(R.id.trade_oddlot_order_edittext_sell_price);
			// Every change to the sell price text is passed through setPrice for clamping and
			// stepping. Text that does not parse throws, the exception is printed, and the field
			// is left as typed.
			edit_order_sell_price.setOnEditTextChangeTextListener(new  EditTexts.EditTextChangeTextListener() {

				@Override
				public void onTextChange(String text) {
					try {
						setPrice(Integer.parseInt(Utils.ConverstoString(edit_order_sell_price.getText().toString())), edit_order_sell_price);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			if (txt_order_sell_quantity_order == null) txt_order_sell_quantity_order = (TextView) findViewById(R.id.trade_oddlot_order_txt_sell_quantity_order);
			if (btn_order_sell_sell == null) btn_order_sell_sell = (Button) findViewById(R.id.trade_oddlot_order_button_sell_sell);
			btn_order_sell_sell.setOnClickListener(this);
			if (btn_order_sell_clear == null) btn_order_sell_clear = (Button) findViewById(R.id.trade_oddlot_order_button_sell_clear);
			btn_order_sell_clear.setOnClickListener(this);

			//set view amend
			if (btn_order_amend_type == null) btn_order_amend_type = (Button) findViewById(R.id.trade_oddlot_order_btn_amend_amend_type);
			btn_order_amend_type.setOnClickListener(this);
			if (edit_order_amend_volume == null) edit_order_amend_volume = (EditTexts) findViewById(R.id.trade_oddlot_order_edittext_amend_amend_volume);
			edit_order_amend_volume.setChange(true);
			if (edit_order_amend_price == null) edit_order_amend_price = (EditTexts) findViewById(R.id.trade_oddlot_order_edittext_amend_amend_price);
			edit_order_amend_price.setChange(true);
			if (txt_order_amend_number_order == null) txt_order_amend_number_order = (TextView) findViewById(R.id.trade_oddlot_order_txt_amend_order_no);
			txt_order_amend_number_order.setOnClickListener(this);
			if (btn_order_amend_cancel == null) btn_order_amend_cancel = (Button) findViewById(R.id.trade_oddlot_order_button_amend_cancel);
			btn_order_amend_cancel.setOnClickListener(this);
			if (btn_order_amend_clear == null) btn_order_amend_clear = (Button) findViewById(R.id.trade_oddlot_order_button_amend_clear);
			btn_order_amend_clear.setOnClickListener(this);

			// These listeners replace the activity listener set above on the same eight views, so
			// taps on quote prices never reach onClick. In the sell tab, a tapped price is copied
			// into the sell price when that field is enabled; the amend tab ignores the tap.
			for(TextView tv:new TextView[]{txt_quote_selling,txt_quote_floor,txt_quote_bid_1,txt_quote_bid_2,txt_quote_bid_3,txt_quote_offer_1,txt_quote_offer_2,txt_quote_offer_3}) {
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (BTN_CURENT_SELECTED) {
							case BTN_SELL_SELECTED:{
								if (edit_order_sell_price.isEnabled()) edit_order_sell_price.setText(tv.getText().toString());
							}break;
							case BTN_AMEND_SELECTED:{
								
							}break;
							default:break;
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadDefaulView(){
		// Any value other than the two tab ids shows the sell panel. The account label is
		// rewritten on every call because the account can change between calls.
		switch (BTN_CURENT_SELECTED) {
		case BTN_SELL_SELECTED:{
			linearSell.setVisibility(View.VISIBLE);
			linearAmend.setVisibility(View.GONE);
			btnSell.setBackgroundColor(getResources().getColor(R.color.btnSell_Selected));
			btnAmend.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
			}break;
		case BTN_AMEND_SELECTED:{
			linearSell.setVisibility(View.GONE);
			linearAmend.setVisibility(View.VISIBLE);
			btnSell.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnAmend.setBackgroundColor(getResources().getColor(R.color.btnAmend_Selected));
			}break;
		default:{
			linearSell.setVisibility(View.VISIBLE);
			linearAmend.setVisibility(View.GONE);
			btnSell.setBackgroundColor(getResources().getColor(R.color.btnSell_Selected));
			btnAmend.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
			}break;
		}
		txtAccount.setText(Account.getTextAccountMenu());
	}

	private void setDataViewDefaul(){
		// Clears both forms and disables every amend control. The number, type and buttons come
		// back with an order-list reply that holds at least one order; the amend price and volume
		// come back only when an order is picked.
		listCommandType.clear();
		btn_order_sell_type.setText("");
		edit_order_sell_price.setText("0");
		edit_order_sell_volume.setText("0");
		txt_order_sell_quantity_order.setText("0");

		btn_order_amend_type.setText("");
		edit_order_amend_price.setText("0");
		edit_order_amend_volume.setText("0");
		txt_order_amend_number_order.setText("");

		btn_order_amend_cancel.setEnabled(false);
		btn_order_amend_clear.setEnabled(false);
		btn_order_amend_type.setEnabled(false);
		edit_order_amend_price.setEnabled(false);
		edit_order_amend_volume.setEnabled(false);
		txt_order_amend_number_order.setEnabled(false);
	}

	private void showTitle(){
		// Paints the full quote like updateTitle. It then also writes the last price into the open
		// tab's price field and resets the order type, which suits only a freshly loaded quote.
		if (mDSO301010_RECV != null) {
			ArrayList<DSO301010_B_LOOP> cPrice = mDSO301010_RECV.cPrice;
			txt_title_name_detail.setText(mDSO301010_RECV.sName);
			txt_title_marketname.setText(mDSO301010_RECV.mktnm);
			txt_title_name_code.setText(mDSO301010_RECV.sCode);
			txt_title_last_price.setText(numberFormat.format(mDSO301010_RECV.last.getValue()));

			txt_title_change.setText(numberFormat.format(mDSO301010_RECV.change.getValue()));
			txt_title_change_percent.setText(Utils.formatPriceRate(mDSO301010_RECV.rate));
			//set up bid offer quote
			txt_quote_selling.setText(numberFormat.format(mDSO301010_RECV.ceiling.getValue()));
			txt_quote_floor.setText(numberFormat.format(mDSO301010_RECV.floor.getValue()));

			// The level texts are written only when the quote has at least three levels. With
			// fewer levels, the earlier texts stay on screen.
			if (cPrice != null&&cPrice.size()>=3) {
				txt_quote_bVol_1.setText(numberFormat.format(cPrice.get(0).bVol));
				txt_quote_bVol_2.setText(numberFormat.format(cPrice.get(1).bVol));
				txt_quote_bVol_3.setText(numberFormat.format(cPrice.get(2).bVol));

				txt_quote_bid_1.setText(numberFormat.format(cPrice.get(0).bid.getValue()));
				txt_quote_bid_2.setText(numberFormat.format(cPrice.get(1).bid.getValue()));
				txt_quote_bid_3.setText(numberFormat.format(cPrice.get(2).bid.getValue()));

				txt_quote_offer_1.setText(numberFormat.format(cPrice.get(0).offer.getValue()));
				txt_quote_offer_2.setText(numberFormat.format(cPrice.get(1).offer.getValue()));
				txt_quote_offer_3.setText(numberFormat.format(cPrice.get(2).offer.getValue()));

				txt_quote_oVol_1.setText(numberFormat.format(cPrice.get(0).oVol));
				txt_quote_oVol_2.setText(numberFormat.format(cPrice.get(1).oVol));
				txt_quote_oVol_3.setText(numberFormat.format(cPrice.get(2).oVol));
			}
			//set up color
			int color = Utils.getBidOfferColor(mDSO301010_RECV.change.getIndex());
			txt_title_last_price.setTextColor(getResources().getColor(color));
			txt_title_change.setBackgroundColor(getResources().getColor(color));
			txt_title_change_percent.setBackgroundColor(getResources().getColor(color));

			fillColorQuote();
			switch (BTN_CURENT_SELECTED) {
			case BTN_SELL_SELECTED:{
				edit_order_sell_price.setText(numberFormat.format(mDSO301010_RECV.last.getValue()));
				}break;
			case BTN_AMEND_SELECTED:{
				edit_order_amend_price.setText(numberFormat.format(mDSO301010_RECV.last.getValue()));
				}break;
			default:break;
			}
			setCommandType();
		}
	}

	private void fillColorQuote(){
		// Colours each bid and offer price through getQuoteColor. The first bid needs one level
		// and the second bid needs two; the third bid and every offer need three. A view keeps its
		// colour when getQuoteColor returns -1.
		if (mDSO301010_RECV != null) {
			ArrayList<DSO301010_B_LOOP> cPrice = mDSO301010_RECV.cPrice;
			TINT ceiling = mDSO301010_RECV.ceiling;
			TINT floor = mDSO301010_RECV.floor;
			if(cPrice != null && cPrice.size() >0 ){
				TINT bid = cPrice.get(0).bid;
				int bVol = cPrice.get(0).bVol;
				int color;
				color = getQuoteColor(bid,ceiling,floor);
				if(color !=-1 && txt_quote_bid_1!= null ){
					txt_quote_bid_1.setTextColor(color);
				}
				// A first bid of 0 that still has positive volume turns that volume text white.
				if(bid.getValue() == 0 && bVol > 0){
					txt_quote_bVol_1.setTextColor(mContext.getResources().getColor(R.color.white));
				}
			}
			if(cPrice != null && cPrice.size() >= 2 ){
				int color = getQuoteColor(cPrice.get(1).bid,ceiling,floor);
				if(color !=-1 && txt_quote_bid_2!= null ){
					txt_quote_bid_2.setTextColor(color);
				}
			}
			if(cPrice != null && cPrice.size() >= 3 ){
				int color = getQuoteColor(cPrice.get(2).bid,ceiling,floor);
				if(color !=-1 && txt_quote_bid_3!= null ){
					txt_quote_bid_3.setTextColor(color);
				}
			}
			//offer
			if(cPrice != null && cPrice.size() >= 3 ){
				int color = getQuoteColor(cPrice.get(0).offer,ceiling,floor);
				if(color !=-1 && txt_quote_offer_1!= null ){
					txt_quote_offer_1.setTextColor(color);
				}
			}
			if(cPrice != null && cPrice.size() >= 3 ){
				int color = getQuoteColor(cPrice.get(1).offer,ceiling,floor);
				if(color !=-1 && txt_quote_offer_2!= null ){
					txt_quote_offer_2.setTextColor(color);
				}
			}
			if(cPrice != null && cPrice.size() >= 3 ){
				int color = getQuoteColor(cPrice.get(2).offer,ceiling,floor);
				if(color !=-1 && txt_quote_offer_3!= null ){
					txt_quote_offer_3.setTextColor(color);
				}
			}
		}
	}

	private int getQuoteColor(TINT recived , TINT ceiling, TINT floor){
		// A price equal to the ceiling takes the ceiling's index, one equal to the floor takes the
		// floor's index, and any other price uses its own index. For example, a bid of 12,000 with
		// a ceiling of 12,000 is coloured by ceiling.getIndex(). When ceiling equals floor, the
		// ceiling wins. Returns -1 if any argument or the context is null.
		if(recived != null && ceiling != null && floor != null && mContext != null){
			byte index;
			if(recived.getValue() == ceiling.getValue() ){
				index = ceiling.getIndex();
			}else if (recived.getValue() == floor.getValue()){
				index = floor.getIndex();
			}else{
				index = recived.getIndex();
			}
			return mContext.getResources().getColor(Utils.getBidOfferColor(index));
		}
		return -1 ;
	}

	private void updateTitle(){
		// Repaints quote texts and colours after a live update without touching the order form, so
		// prices and types the user set are kept.
		if (mDSO301010_RECV != null) {
			ArrayList<DSO301010_B_LOOP> cPrice = mDSO301010_RECV.cPrice;
			txt_title_name_detail.setText(mDSO301010_RECV.sName);
			txt_title_marketname.setText(mDSO301010_RECV.mktnm);
			txt_title_name_code.setText(mDSO301010_RECV.sCode);
			txt_title_last_price.setText(numberFormat.format(mDSO301010_RECV.last.getValue()));

			txt_title_change.setText(numberFormat.format(mDSO301010_RECV.change.getValue()));
			txt_title_change_percent.setText(Utils.formatPriceRate(mDSO301010_RECV.rate));
			//set up bid offer quote
			txt_quote_selling.setText(numberFormat.format(mDSO301010_RECV.ceiling.getValue()));
			txt_quote_floor.setText(numberFormat.format(mDSO301010_RECV.floor.getValue()));

			if (cPrice != null&&cPrice.size()>=3) {
				txt_quote_bVol_1.setText(numberFormat.format(cPrice.get(0).bVol));
				txt_quote_bVol_2.setText(numberFormat.format(cPrice.get(1).bVol));
				txt_quote_bVol_3.setText(numberFormat.format(cPrice.get(2).bVol));

				txt_quote_bid_1.setText(numberFormat.format(cPrice.get(0).bid.getValue()));
				txt_quote_bid_2.setText(numberFormat.format(cPrice.get(1).bid.getValue()));
				txt_quote_bid_3.setText(numberFormat.format(cPrice.get(2).bid.getValue()));

				txt_quote_offer_1.setText(numberFormat.format(cPrice.get(0).offer.getValue()));
				txt_quote_offer_2.setText(numberFormat.format(cPrice.get(1).offer.getValue()));
				txt_quote_offer_3.setText(numberFormat.format(cPrice.get(2).offer.getValue()));

				txt_quote_oVol_1.setText(numberFormat.format(cPrice.get(0).oVol));
				txt_quote_oVol_2.setText(numberFormat.format(cPrice.get(1).oVol));
				txt_quote_oVol_3.setText(numberFormat.format(cPrice.get(2).oVol));
			}
			//set up color
			int color = Utils.getBidOfferColor(mDSO301010_RECV.change.getIndex());
			txt_title_last_price.setTextColor(getResources().getColor(color));
			txt_title_change.setBackgroundColor(getResources().getColor(color));
			txt_title_change_percent.setBackgroundColor(getResources().getColor(color));

			fillColorQuote();
		}
	}

	private void showDialogAccount(){
    	// Does nothing when there are no accounts. Picking the current account only closes the
    	// list. Picking another account resets both forms and reloads the open tab's list for that
    	// account. Errors while building the dialog are swallowed.
    	if (!Account.isEmtyAccount()) {
    		try {
    			final Dialog dialog = new Dialog(getParent());
        		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            	dialog.setContentView(R.layout.popup);
            	ListView lv = (ListView) dialog.findViewById(R.id.dialoglist);
    			lv.setAdapter(new PopupAdapter(getApplicationContext(), Account.getListAccountMenu()));
    			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    				@Override
    				public void onItemClick(AdapterView<?> parent, View view,
    						int position, long id) {
						if (Account.getIndexAccountMenu() == position) {
							dialog.dismiss();
							return;
						}
						Account.setIndexAccount(position);
						txtAccount.setText(Account.getTextAccountMenu());
						setDataViewDefaul();
						refresh();
    					dialog.dismiss();
    				}
    			});
    			dialog.show();
			} catch (Exception e) { }
		}
    }

	private void showDialogAction(){
		try {
			// Positions follow the action_addlot_order array. Entries 0 and 1 switch to main tab 3
			// and open AccountViewActivity on sub-tab 1 or 0 in that tab's group. Entry 2 opens
			// TradeOddlotOrderHistoryActivity and entry 3 opens StockInfomationViewActivity for
			// the current symbol, both in this activity's group. The account index is passed along
			// so the next screen keeps the chosen account.
			ArrayList<String> listAction = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.action_addlot_order)));
			final Dialog dialog = new Dialog(getParent());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup);
			ListView lv = (ListView) dialog.findViewById(R.id.dialoglist);
			lv.setAdapter(new PopupAdapter(getApplicationContext(), listAction));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					switch (position) {
					case 0:{
						Intent mIntent = new Intent(mContext, AccountViewActivity.class);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mIntent.putExtra("EX_ACCOUNT_VIEW_TAB_SELECTED", 1);
						mIntent.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT", Account.getIndexAccountMenu());
						MainActivity.switchTab(3);
						// When MainAccountActivity has no instance, entries 0 and 1 only switch
						// the tab.
						TabGroupActivity mTabGroupActivity = MainAccountActivity.getInstant();
						if (mTabGroupActivity != null) mTabGroupActivity.startChildActivity(AccountViewActivity.class.getSimpleName(), mIntent);
						}break;
					case 1:{
						Intent mIntent = new Intent(mContext, AccountViewActivity.class);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mIntent.putExtra("EX_ACCOUNT_VIEW_TAB_SELECTED", 0);
						mIntent.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT", Account.getIndexAccountMenu());
						MainActivity.switchTab(3);
						TabGroupActivity mTabGroupActivity = MainAccountActivity.getInstant();
						if (mTabGroupActivity != null) mTabGroupActivity.startChildActivity(AccountViewActivity.class.getSimpleName(), mIntent);
						}break;
					case 2:{
						Intent mIntent = new Intent(mContext, TradeOddlotOrderHistoryActivity.class);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mIntent.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT", Account.getIndexAccountMenu());
						// Entries 2 and 3 push onto the group that hosts this activity, which is
						// expected to be a TabGroupActivity.
						TabGroupActivity mTabGroupActivity = (TabGroupActivity) getParent();
						mTabGroupActivity.startChildActivity("TradeAdvanceOrderHistoryActivity", mIntent);
						}break;
					case 3:{
						Intent mIntent = new Intent(mContext, StockInfomationViewActivity.class);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mIntent.putExtra("EX_MARKET_INFO_DETAIL_CODE", Constant.searchSym);
						TabGroupActivity mTabGroupActivity = (TabGroupActivity) getParent();
						mTabGroupActivity.startChildActivity("StockInfomationViewActivity", mIntent);
						}break;
					default:break;
					}
					dialog.dismiss();
				}
			});

			dialog.show();
		} catch (Exception e) {
		}
	}

	private String getCodeCommandType(TextView command){
		// Maps a type label to the code sent to the server. The limit label gives "01", MP "02",
		// ATO "03", ATC "04", MOK "07", MAK "08" and MTL "09". Any other text, including an empty
		// label, gives "0". Matching ignores case, so uppercasing the limit label changes nothing.
		if (command.getText().toString().equalsIgnoreCase(getResources().getString(R.string.limit_order).toUpperCase())) {// limit order
			return "01";
		}else if (command.getText().toString().equalsIgnoreCase("MP")) {
			return "02";
		}else if (command.getText().toString().equalsIgnoreCase("ATO")) {
			return "03";
		}else if (command.getText().toString().equalsIgnoreCase("ATC")) {
			return "04";
		}else if (command.getText().toString().equalsIgnoreCase("MOK")) {
			return "07";
		}else if (command.getText().toString().equalsIgnoreCase("MAK")) {
			return "08";
		}else if (command.getText().toString().equalsIgnoreCase("MTL")) {
			return "09";
		}
		return "0";
	}

	private void setCommandType() {
		// Puts the first allowed order type on the open tab's type button: the limit label
		// whenever the market lookup works, and an empty label otherwise. The sell tab also
		// re-enables its price field here.
		switch (BTN_CURENT_SELECTED) {
		case BTN_SELL_SELECTED:{
			edit_order_sell_price.setVisibility(View.VISIBLE);
			btn_order_sell_type.setText(getListCommandType().get(0));
			edit_order_sell_price.setEnabled(true);
			}break;
		case BTN_AMEND_SELECTED:{
			btn_order_amend_type.setText(getListCommandType().get(0));
			}break;
		default:break;
		}
	}

	private ArrayList<String> getListCommandType() {
		// SEPERATOR 1 allows limit, MP, ATO and ATC. SEPERATOR 11 allows limit, ATC, MOK, MAK and
		// MTL. Any other value allows limit only. Any failure, such as a null market or a
		// SEPERATOR that is missing or not numeric, leaves a single empty label, so a caller
		// reading get(0) always finds an entry.
		try {
			if (market.size()<=0) market = getMarketCode();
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
			}else {
				listCommandType.add(getResources().getString(R.string.limit_order));
			}
		} catch (Exception e) {
			e.printStackTrace();
			listCommandType.clear();
			listCommandType.add("");
		}
		return listCommandType;
	}

	private void showDialogOrderNo(){
		// Shows the order titles and passes the chosen position to setOrderNum. Does nothing when
		// there are no orders.
		if (listAmendNo.size()>0) {
			try {
				final Dialog dialog = new Dialog(getParent());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.popup);
				ListView lv = (ListView) dialog.findViewById(R.id.dialoglist);
				lv.setAdapter(new PopupAdapter(getApplicationContext(), listAmendNoTitle));
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						setOrderNum(position);
						dialog.dismiss();
					}
				});
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private HashMap<String, Object> getMarketCode() {
		// Scans a copy of the shared issue list for the first record whose CODE equals
		// Constant.searchSym, ignoring case. Returns null when no record matches. A record without
		// CODE throws.
		ArrayList<HashMap<String,Object>> listIssueCode = new ArrayList<HashMap<String,Object>>();
		listIssueCode.addAll(JStatus.shared().issues);
		for (HashMap<String, Object> hashMap : listIssueCode) {
			if (hashMap.get("CODE").toString().equalsIgnoreCase(Constant.searchSym)) {
				return hashMap;
			}
		}
		return null;
	}

	private void showSearchStockView(){
		// Opens SearchStockActivity, with the hosting activity as the intent's context.
		Intent intent = new Intent(getParent(), SearchStockActivity.class);
		startActivity(intent);
	}

	private void setOrderNum(int position){
		// Fills the amend form from the order at position, which indexes listAmendNo and
		// mListDSO602061_LIST alike. Editability is set in three passes. First SEPERATOR: 1 locks
		// both fields, 11 unlocks both, 31 unlocks only the price, and other values keep the
		// current state. Next the order's check code, and last the price is unlocked only for a
		// limit order. For example, check "03" shows ATO, getCodeCommandType gives "03", and the
		// price becomes 0 and locked.
		if (listAmendNo.size()>0) {
			txt_order_amend_number_order.setText(listAmendNo.get(position));
			DSO602061_LIST mDSO602061_LIST = mListDSO602061_LIST.get(position);
			try {
				int seperator = getSEPERATOR();
				if(seperator ==1){
					edit_order_amend_price.setEnabled(false);
					edit_order_amend_volume.setEnabled(false);
				}else if(seperator ==11){
					edit_order_amend_price.setEnabled(true);
					edit_order_amend_volume.setEnabled(true);
				}else if(seperator ==31){
					edit_order_amend_volume.setEnabled(false);
					edit_order_amend_price.setEnabled(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The type list is replaced by the picked order's single type, so the amend type
			// always mirrors the order. An unknown check code leaves the list empty, and the
			// button keeps its previous label.
			if (listCommandType != null) listCommandType.clear();
			if (mDSO602061_LIST.check.equalsIgnoreCase("01")) {// limit order
				listCommandType.add(getResources().getString(R.string.limit_order));
			}else if (mDSO602061_LIST.check.equalsIgnoreCase("02")) {
				listCommandType.add("MP");
			}else if (mDSO602061_LIST.check.equalsIgnoreCase("03")) {
				listCommandType.add("ATO");
			}else if (mDSO602061_LIST.check.equalsIgnoreCase("04")) {
				listCommandType.add("ATC");
				edit_order_amend_volume.setChange(true);
				edit_order_amend_price.setEnabled(false);
				edit_order_amend_volume.setEnabled(false);
			}else if (mDSO602061_LIST.check.equalsIgnoreCase("07")) {
				listCommandType.add("MOK");
				edit_order_amend_volume.setChange(true);
				edit_order_amend_price.setEnabled(false);
				edit_order_amend_volume.setEnabled(false);
			}else if (mDSO602061_LIST.check.equalsIgnoreCase("08")) {
				listCommandType.add("MAK");
				edit_order_amend_volume.setChange(true);
				edit_order_amend_price.setEnabled(false);
				edit_order_amend_volume.setEnabled(false);
			}else if (mDSO602061_LIST.check.equalsIgnoreCase("09")) {
				listCommandType.add("MTL");
				edit_order_amend_volume.setChange(true);
				edit_order_amend_price.setEnabled(false);
				edit_order_amend_volume.setEnabled(false);
			}
			if (listCommandType.size() > 0) btn_order_amend_type.setText(listCommandType.get(0));
			edit_order_amend_volume.setText(numberFormat.format(mDSO602061_LIST.ordqty));
			edit_order_amend_price.setText(numberFormat.format(mDSO602061_LIST.ordpri));
			if (getCodeCommandType(btn_order_amend_type).equals("01")) {
				edit_order_amend_price.setEnabled(true);
			}else{
				edit_order_amend_price.setText("0");
				edit_order_amend_price.setEnabled(false);
			}
		}else{
			btn_order_amend_type.setText("");
			txt_order_amend_number_order.setText("");
		}
	}

	/**
	 * Throws when the market's SEPERATOR value is missing or not numeric. A symbol missing from
	 * the issue list has no market and gives 0, which leaves prices as typed.
	 */
	private int getSEPERATOR(){
		// The market cached in onResume is reused. A fresh lookup by Constant.searchSym happens
		// only when the cache is null or empty.
		if (market == null || market.size()<=0) market = getMarketCode();
		if (market == null) return 0;
		return Integer.parseInt(market.get("SEPERATOR").toString());
	}

	private void setPrice(int price,EditText editPrice){
		// Clamps negatives to 0, then writes the price back into the field, stepped by
		// Utils.QuantumizePrice for the market's SEPERATOR. In the amend tab, a price of 0 or one
		// outside floor..ceiling also shows the overflow message and refreshes the tab, and the
		// stepped price is still written afterwards. For example, a typed -300 becomes 0 before
		// stepping.
		price = (price > 0) ? price : 0;
		if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			if(price <= 0){
				AlertDialog.Builder mBuilder = new AlertDialog.Builder(getParent());
				mBuilder.setTitle("");

				mBuilder.setMessage(getResources().getString(R.string.overflow_amount_message))
						.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) { }
						});
				mBuilder.create().show();
				refresh();
			}else if (mDSO301010_RECV != null && (price < mDSO301010_RECV.floor.getValue() || price > mDSO301010_RECV.ceiling.getValue())) {
				AlertDialog.Builder mBuilder = new AlertDialog.Builder(getParent());
				mBuilder.setTitle("");
				mBuilder.setMessage(getResources().getString(R.string.overflow_amount_message)).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
				mBuilder.create().show();
				refresh();
			}
		}
		editPrice.setText(Utils.formatInteger(Utils.QuantumizePrice(getSEPERATOR(), price)));
	}

	private void sendDSO502060_Sell(){
		// Builds a new sell order with tabflag 0 and order number 0 from the sell form. It needs
		// an account and a stored sellable-quantity reply, and that reply is null while a later
		// page is pending. Quantity and price are parsed from the field texts after
		// Utils.ConverstoString; a parse failure ends the method silently, and nothing is sent.
		try {
			if (!Account.isEmtyAccount() && mDSO602023_RECV != null) {
				DSO502060_SEND mDSO502060 = new DSO502060_SEND();
				mDSO502060.setTabflag(0);
				mDSO502060.setAccount(Account.getAccountNo());
				mDSO502060.setSubno(Account.getSubNo());
				mDSO502060.setPasswd(Account.getPass());
				mDSO502060.setStkcd(Constant.searchSym);
				mDSO502060.setOrdtp(getCodeCommandType(btn_order_sell_type));
				mDSO502060.setOrdqty(Integer.parseInt(Utils.ConverstoString(edit_order_sell_volume.getText().toString())));
				mDSO502060.setOrdpri(Integer.parseInt(Utils.ConverstoString(edit_order_sell_price.getText().toString())));
				mDSO502060.setOrdno(0);
				mDSO502060.setStktp("0");
				mDSO502060.setBnkcd(Account.getBankcd());
				mDSO502060.setBnhcd(Account.getBankName());
				// The bank account field depends on the bank code and the stored account number.
				// Code "9999" sends "!!", an empty stored number sends "9999999999", and any other
				// case sends the stored number.
				if (Account.getBankcd().equalsIgnoreCase("9999")) {
					mDSO502060.setBnkaccount("!!");
				}else if (Account.getBankacntNo().equalsIgnoreCase("")) {
					mDSO502060.setBnkaccount("9999999999");
				}else {
					mDSO502060.setBnkaccount(Account.getBankacntNo());
				}
				mDSO502060.setPhnordtp("0");
				sendMessage(mDSO502060);
			}
		} catch (Exception e) {
		}
	}

	private void sendDSO502060_Cancel(){
		// Unlike the sell request, tabflag is 1. Quantity, price, order number and branch come
		// from the selected order rather than from the form fields. Nothing is sent without a
		// selected order or an account.
		try {
			if (!Account.isEmtyAccount() && mDSO602061_LIST != null) {
				DSO502060_SEND mDSO502060 = new DSO502060_SEND();
				mDSO502060.setTabflag(1);
				mDSO502060.setAccount(Account.getAccountNo());
				mDSO502060.setSubno(Account.getSubNo());
				mDSO502060.setPasswd(Account.getPass());
				mDSO502060.setStkcd(Constant.searchSym);
				mDSO502060.setOrdtp(getCodeCommandType(btn_order_amend_type));
				mDSO502060.setOrdqty(mDSO602061_LIST.ordqty);
				mDSO502060.setOrdpri(mDSO602061_LIST.ordpri);
				mDSO502060.setOrdno(mDSO602061_LIST.ordno);
				mDSO502060.setStktp("0");
				mDSO502060.setBnkcd(Account.getBankcd());
				mDSO502060.setBnhcd(mDSO602061_LIST.bnhcd);
				if (Account.getBankcd().equalsIgnoreCase("9999")) {
					mDSO502060.setBnkaccount("!!");
				}else if (Account.getBankacntNo().equalsIgnoreCase("")) {
					mDSO502060.setBnkaccount("9999999999");
				}else {
					mDSO502060.setBnkaccount(Account.getBankacntNo());
				}
				mDSO502060.setPhnordtp("0");
				sendMessage(mDSO502060);
			}
		} catch (Exception e) {
		}
	}

	private void loadDataTitle(){
		// Requests the quote for Constant.searchSym. Its reply, handled in recivePacket, starts
		// the list requests.
		DSO301010_SEND mDSO302000_SEND = new DSO301010_SEND();
		mDSO302000_SEND.setStkcode(Constant.searchSym);
		sendMessage(mDSO302000_SEND);
	}

	private void sendDSO602023(){
		// Asks for 19 rows per page. After a reply with next == 1, it sends that reply's next key
		// and list count with function id 1. It then nulls the stored reply so a later request
		// starts again from the first page. Without an account, nothing is sent and the list stays
		// empty.
		try {
			if (Account.isEmtyAccount()) {
				return;
			}
			DSO602023_SEND mDSO602023_SEND = new DSO602023_SEND();
			mDSO602023_SEND.setAccount(Account.getAccountNo());
			mDSO602023_SEND.setSubno(Account.getSubNo());
			mDSO602023_SEND.setIreadCount(19);
			if (mDSO602023_RECV != null && mDSO602023_RECV.next == 1) {
				mDSO602023_SEND.setNextKey(mDSO602023_RECV.nextkey);
				mDSO602023_SEND.setListcnt(mDSO602023_RECV.listcnt);
				mDSO602023_SEND.setFunctionId(1);
				mDSO602023_RECV = null;
			}
			sendMessage(mDSO602023_SEND);
		} catch (Exception e) {
		}
	}

	private void sendDSO602061(){
		// Same paging as sendDSO602023, applied to the order list. Nulling the reply here restarts
		// paging for the next refresh.
		try {
			if (Account.isEmtyAccount()) {
				return;
			}
			DSO602061_SEND mDSO602061_SEND = new DSO602061_SEND();
			mDSO602061_SEND.setAccount(Account.getAccountNo());
			mDSO602061_SEND.setSubno(Account.getSubNo());
			mDSO602061_SEND.setIreadCount(19);
			if (mDSO602061_RECV != null && mDSO602061_RECV.next == 1) {
				mDSO602061_SEND.setNextKey(mDSO602061_RECV.nextkey);
				mDSO602061_SEND.setListcnt(mDSO602061_RECV.listcnt);
				mDSO602061_SEND.setFunctionId(1);
				mDSO602061_RECV = null;
			}
			sendMessage(mDSO602061_SEND);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.trade_oddlot_order_btn_action:{
			showDialogAction();
			}break;
		case R.id.trade_oddlot_order_textview_account:{
			showDialogAccount();
			}break;
		case R.id.trade_oddlot_order_image_button_search:{
			showSearchStockView();
			}break;
		case R.id.trade_oddlot_order_button_view_sell:{
			// Switching tabs resets both forms and seeds the new tab's price with the last price.
			// refresh then shows the panel and requests that tab's list.
			BTN_CURENT_SELECTED = BTN_SELL_SELECTED;
			setDataViewDefaul();
			edit_order_sell_price.setText(numberFormat.format(mDSO301010_RECV.last.getValue()));
			
			refresh();
			}break;
		case R.id.trade_oddlot_order_button_view_amend:{
			BTN_CURENT_SELECTED = BTN_AMEND_SELECTED;
			setDataViewDefaul();
			edit_order_amend_price.setText(numberFormat.format(mDSO301010_RECV.last.getValue()));
			
			refresh();
			}break;
		case R.id.trade_oddlot_order_button_sell_clear:{
			refresh();
			}break;
		case R.id.trade_oddlot_order_button_sell_sell:{
			// An empty or "0" volume is refused before any confirmation. Any other text passes
			// this check, including the " " the sellable-quantity reply sets when no row matches.
			if (edit_order_sell_volume.getText().toString().equalsIgnoreCase("")||edit_order_sell_volume.getText().toString().equalsIgnoreCase("0")) {
				AlertDialog.Builder mBuilder = new AlertDialog.Builder(getParent());
				mBuilder.setTitle("");

				mBuilder.setMessage(getResources().getString(R.string.volume_enter_message))
						.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

				AlertDialog mAlert = mBuilder.create();
				mAlert.show();
				return;
			}
			String message="";
			//confirm message name
			message = getResources().getString(R.string.order_name_confirm_title)+" : ";
			message = message + txt_title_name_detail.getText()+"\n";
			//confirm message type
			message = message +getResources().getString(R.string.order_type_confirm_title)+" : ";
			message = message + btn_order_sell_type.getText().toString()+"\n";
			//confirm message volume
			message = message + getResources().getString(R.string.order_volume_confirm_title)+" : ";
			message = message + edit_order_sell_volume.getText()+"\n";
			//confirm message type price
			if (getCodeCommandType(btn_order_sell_type).equals("01")) {
				message = message + getResources().getString(R.string.order_price_confirm_title)+" : ";
				message = message + edit_order_sell_price.getText()+"\n";
			}
			message = message + getResources().getString(R.string.order_sell_confirm_message);
			AlertDialog.Builder mBuilder = new AlertDialog.Builder(getParent());
			mBuilder.setTitle(getResources().getString(R.string.order_sell_confirm_title));

			mBuilder.setMessage(message)
					.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					})
					.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							sendDSO502060_Sell();
						}
					});

			AlertDialog mAlert = mBuilder.create();
			mAlert.show();
			}break;
		case R.id.trade_oddlot_order_button_amend_cancel:{
			// Nothing happens until an order-list reply has selected an order.
			if (mDSO602061_LIST == null) return;
			// Only the volume text is checked here, but the request itself uses the selected
			// order's own quantity and price.
			if (edit_order_amend_volume.getText().toString().equalsIgnoreCase("")||edit_order_amend_volume.getText().toString().equalsIgnoreCase("0")) {
				AlertDialog.Builder mBuilder = new AlertDialog.Builder(getParent());
				mBuilder.setTitle("");
				mBuilder.setMessage(getResources().getString(R.string.volume_enter_message)).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) { dialog.cancel(); }
				});
				AlertDialog mAlert = mBuilder.create();
				mAlert.show();
				return;
			}
			String message="";
			//confirm message name
			message = getResources().getString(R.string.order_name_confirm_title)+" : ";
			message = message + txt_title_name_detail.getText()+"\n";
			//confirm message type
			message = message +getResources().getString(R.string.order_type_confirm_title)+" : ";
			message = message + btn_order_amend_type.getText().toString()+"\n";
			//confirm message volume
			message = message + getResources().getString(R.string.order_volume_confirm_title)+" : ";
			message = message + edit_order_amend_volume.getText()+"\n";
			//confirm message type price
			if (getCodeCommandType(btn_order_amend_type).equals("01")) {
				message = message + getResources().getString(R.string.order_price_confirm_title)+" : ";
				message = message + edit_order_amend_price.getText()+"\n";
			}
			message = message + getResources().getString(R.string.order_cancel_confirm_message);
			AlertDialog.Builder mBuilder = new AlertDialog.Builder(getParent());
			mBuilder.setTitle(getResources().getString(R.string.order_cancel_confirm_title));

			mBuilder.setMessage(message)
					.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					})
					.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Sends the request built from mDSO602061_LIST. Its reply message
							// appears through recivePacket, which then refreshes the tab.
							sendDSO502060_Cancel();
						}
					});

			AlertDialog mAlert = mBuilder.create();
			mAlert.show();
			}break;
		case R.id.trade_oddlot_order_txt_amend_order_no:{
			// Same picker as showDialogOrderNo: both lists must be non-empty, and dialog errors
			// are swallowed.
			if (listAmendNo.size()>0&&listAmendNoTitle.size()>0) {
				try {
					final Dialog dialog = new Dialog(getParent());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.popup);
					ListView lv = (ListView) dialog.findViewById(R.id.dialoglist);
					lv.setAdapter(new PopupAdapter(getApplicationContext(), listAmendNoTitle));
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    				@Override
	    				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    						setOrderNum(position);
    						dialog.dismiss();
	    				}
	    			});
					dialog.show();
				} catch (Exception e) {	}
			}
			}break;
		case R.id.trade_oddlot_order_button_amend_clear:{
			// Clearing zeroes the volume and re-requests the order list. The reply refills the
			// form from the order it selects.
			edit_order_amend_volume.setText("0");
			refresh();
			}break;
		default:break;
		}
	}
}
