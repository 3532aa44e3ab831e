/*
 * Screen for entering buy and sell stop orders on one stock and amending pending ones. onResume
 * starts a chain of requests for the symbol in Constant.searchSym: the quote reply
 * (DSO301010_RECV) fills the header and order book and subscribes to AUTO11/AUTO12 live updates,
 * then estimated limits (DSO301003) are fetched, then DSO690091 data, and only that last reply
 * triggers refresh(). The static BTN_CURENT_SELECTED picks which of the three panels is shown and
 * which input fields every send and reply handler reads. Large buy or sell orders are split into a
 * queue that is sent one packet per successful DSO502011 reply. The amend panel collects pending
 * orders page by page from DSO602062 before the user can pick one.
 */
package com.lorvidor.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.AUTO.AUTO12;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.DSO301003_RECV;
import com.lorvidor.Protocol.DSO.DSO301003_SEND;
import com.lorvidor.Protocol.DSO.DSO301010_B_LOOP;
import com.lorvidor.Protocol.DSO.DSO301010_RECV;
import com.lorvidor.Protocol.DSO.DSO301010_SEND;
import com.lorvidor.Protocol.DSO.DSO502011_RECV;
import com.lorvidor.Protocol.DSO.DSO502011_SEND;
import com.lorvidor.Protocol.DSO.DSO602010_SEND;
import com.lorvidor.Protocol.DSO.DSO602020_SEND;
import com.lorvidor.Protocol.DSO.DSO602062_LIST;
import com.lorvidor.Protocol.DSO.DSO602062_RECV;
import com.lorvidor.Protocol.DSO.DSO602062_SEND;
import com.lorvidor.Protocol.DSO.DSO690091_RECV;
import com.lorvidor.Protocol.DSO.DSO690091_SEND;
import com.lorvidor.Protocol.DSO.TINT;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.EditTexts;
import com.lorvidor.Util.Utils;
import com.lorvidor.customdata.Account;
import com.lorvidor.customdata.CommandTypeOrder;
import com.lorvidor.customview.TextViewAutoFit;
import com.ibs.mts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Click handling is split: most views dispatch by id through onClick, while the eight order book
 * price views get their own listeners in initView, and date picks arrive through mDateSetListener
 * rather than this class's onDateSet.
 */
public class TradeStopOrderActivity extends LorviDorActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
	// Button data
	private final static int BTN_BUY_SELECTED = 0;
	private final static int BTN_SELL_SELECTED = 1;
	private final static int BTN_AMEND_SELECTED = 2;
	/**
	 * Static, so the selected panel is shared by every instance of this screen and outlives a
	 * single instance; onCreate overwrites it only when the launching intent carries extras.
	 * Values 0, 1 and 2 are the only ones the switch statements act on.
	 */
	private static int BTN_CURENT_SELECTED = BTN_BUY_SELECTED;
	private LinearLayout linearBuy;
	private LinearLayout linearSell;
	private LinearLayout linearAmend;
	private Button btnBuy;
	private Button btnSell;
	private Button btnAmend;
	private ImageView btn_image_SearchCode;
	
	private Context mContext;
	private TextViewAutoFit txtAccount;
	private Button btnaction;
	private TabGroupActivity tabGroupActivity;

    //position order
    private ArrayList<DSO502011_SEND> listOrder = new ArrayList<DSO502011_SEND>();
    /**
     * Queue state for split orders: listOrder holds the packets built by sendOrder and indexOrder
     * points at the one last sent, starting at -1 so the first increment sends element 0. The
     * DSO502011_RECV handler advances indexOrder while replies report success.
     */
    private int indexOrder = -1;

    /**
     * True only while a split order queue is being sent; it makes the DSO502011_RECV handler treat
     * a reply as one step of the queue instead of a single order result.
     */
    private boolean isOrders = false;

    /**
     * Order number and date handed in through the intent to preselect an order in the amend panel;
     * both are cleared after the amend list loads if no listed order carries that number.
     */
    private String amendOrderNo = null;
    private String amendOrderDate = null;
    private String amendAccountSubNo = null;

	/**************layout simple ********************/
	private TextViewAutoFit txt_title_name_code;
	private TextViewAutoFit txt_title_name_detail;
	private TextViewAutoFit txt_title_marketname;
	private TextViewAutoFit txt_title_change;
	private TextViewAutoFit txt_title_change_percent;
	private TextViewAutoFit txt_title_last_price;
	private TextViewAutoFit txt_quote_selling;
	private TextViewAutoFit txt_quote_floor;
	private TextViewAutoFit txt_quote_bid_1;
	private TextViewAutoFit txt_quote_oVol_1;
	private TextViewAutoFit txt_quote_bVol_1;
	private TextViewAutoFit txt_quote_offer_1;
	private TextViewAutoFit txt_quote_bid_2;
	private TextViewAutoFit txt_quote_oVol_2;
	private TextViewAutoFit txt_quote_bVol_2;
	private TextViewAutoFit txt_quote_offer_2;
	private TextViewAutoFit txt_quote_bid_3;
	private TextViewAutoFit txt_quote_oVol_3;
	private TextViewAutoFit txt_quote_bVol_3;
	private TextViewAutoFit txt_quote_offer_3;
	private TextViewAutoFit txt_quote_selling_title;
	private TextViewAutoFit txt_quote_floor_title;
	/************************************************/
	private EditTexts edit_order_buy_volume;
	private EditTexts edit_order_buy_price;
	private EditTexts edit_order_sell_volume;
	private EditTexts edit_order_sell_price;
	private EditTexts edit_order_amend_volume;
	private EditTexts edit_order_amend_price;
	private EditTexts edit_order_buy_step_price;
	private EditTexts edit_order_sell_step_price;
	private Button btn_order_buy_max;
	private Button btn_order_sell_max;
	private Button btn_order_buy_buy;
	private Button btn_order_sell_sell;
	private Button btn_order_buy_clear;
	private Button btn_order_sell_clear;
	private Button btn_order_buy_estimated;
	private Button btn_order_sell_estimated;
	private Button btn_order_amend_amend;

	/* *************** */
	private TextViewAutoFit btn_order_buy_type;
	private TextViewAutoFit btn_order_sell_type;
	private TextViewAutoFit btn_order_amend_type;
	private TextViewAutoFit btn_stop_order_from_date;
	private TextViewAutoFit btn_stop_order_to_date;
	private TextViewAutoFit btn_stop_order_sell_from_date;
	private TextViewAutoFit btn_stop_order_sell_to_date;

    private CommandTypeOrder commandtype;
    /************* Data **********************/
    private int indexCorrectNum = 0;
    /**
     * listAmendNo and listAmendNoTitle are rebuilt together from mDSO602062_LIST in the same
     * order, so one position indexes all three lists; indexCorrectNum is that position for the
     * order chosen for amendment.
     */
    private ArrayList<String> listAmendNo = new ArrayList<String>();
    private ArrayList<String> listAmendNoTitle = new ArrayList<String>();
    private TextViewAutoFit txt_order_amend_number_order;
    /**
     * Latest quote for the current symbol. It starts as an empty packet rather than null, and
     * AUTO11/AUTO12 updates are merged into it in place.
     */
    private DSO301010_RECV mDSO301010_RECV = new DSO301010_RECV();
    /**
     * Accumulates the pending order rows across every page of DSO602062 replies; refresh and
     * loadDefaulView clear it before a new load so pages from an earlier load do not mix in.
     */
    private ArrayList<DSO602062_LIST> mDSO602062_LIST = new ArrayList<DSO602062_LIST>();
    private DSO602062_RECV mDSO602062_RECV = new DSO602062_RECV();
    private DSO301003_RECV mDSO301003_RECV = new DSO301003_RECV();
    private DSO690091_RECV mDSO690091_RECV = new DSO690091_RECV();
    private DSO502011_RECV mDSO502011_RECV = new DSO502011_RECV();
    /**
     * Estimated ceiling and floor from the last DSO301003 reply; the estimated buttons copy them
     * into the ceiling and floor views.
     */
    private int estimatedCeiling = 0;
    private int estimatedFloor = 0;

    /**
     * Reads launch extras before initView. A try block wraps all extra reads, so a failure
     * part-way leaves the later values (order number, order date, account index) unread and only
     * prints the stack trace.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_stop_order);

		mContext = this;

		if (getIntent().getExtras() != null) {
			try {
				// Missing extra defaults to the buy panel.
				BTN_CURENT_SELECTED = getIntent().getExtras().getInt("EX_TRADE_ORDER_TAB_SELECTED", BTN_BUY_SELECTED);
				String code = getIntent().getStringExtra("current price code");
				if (!TextUtils.isEmpty(code)) {
					// A non-empty code extra replaces the global search symbol that every request
					// on this screen reads.
					Constant.searchSym = code;
				}

                // getInt defaults to 0, so whenever extras exist amendOrderNo becomes a string
                // such as "0" and never stays null here; the amend list handler later nulls it if
                // no pending order has that number.
                amendOrderNo = Integer.toString(getIntent().getExtras().getInt("EX_TRADE_ORDER_ORDER_NO",0));
                amendOrderDate = getIntent().getExtras().getString("BEGINORDERDATE");
				
				// Index -1 (extra missing) selects the default account; any other value selects
				// that account index.
				int index = getIntent().getExtras().getInt("EX_TRADE_ORDER_INDEX_ACCOUNT", -1);
				if (index == -1) {
					Account.setDefauld();
				} else {
					Account.setIndexAccount(index);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Network requests are not sent here; onResume sends the first one after the views exist.
		initView();
	}
	
	/**
	 * Dispatches every incoming packet by exact class after the base class has seen it. The quote,
	 * estimate and DSO690091 replies form a fixed chain started by send_301010, so each handler
	 * sends the next request; changing the order would leave refresh running before the quote or
	 * phone data it reads has arrived.
	 */
	@Override
	protected void recivePacket(JPacket p) {
		super.recivePacket(p);
		if (p.getClass().equals(AUTO11.class)) {
			AUTO11 mAUTO11 = (AUTO11) p;
			// Live updates are merged only when their short code matches the stored quote's code
			// ignoring case, so packets for another symbol are dropped. updateTitle then redraws
			// without touching the user's entered price.
			if (mDSO301010_RECV != null && mAUTO11 != null && mDSO301010_RECV.sCode.equalsIgnoreCase(mAUTO11.ShortCode)) {
				mDSO301010_RECV.mergeFromAuto(mAUTO11);
				updateTitle();
			}
		} else if (p.getClass().equals(AUTO12.class)) {
			AUTO12 mAUTO12 = (AUTO12) p;
			if (mDSO301010_RECV != null && mAUTO12 != null && mDSO301010_RECV.sCode.equalsIgnoreCase(mAUTO12.ShortCode)) {
                mDSO301010_RECV.mergeFromAuto(mAUTO12);
                updateTitle();
			}
		} else if (p.getClass().equals(DSO301010_RECV.class)) {
			// The new quote replaces the old one, then live update items are added and registered
			// for the current symbol; this pairs with onPause, which removes and clears them, so
			// every resume re-subscribes once the quote arrives.
			mDSO301010_RECV = (DSO301010_RECV) p;
			addAutoItem11(Constant.searchSym);
            addAutoItem12(Constant.searchSym);
            registerAuto11();
            registerAuto12();
			showTitle();
            send_301003();
		} else if (p.getClass().equals(DSO301003_RECV.class)) {
            mDSO301003_RECV = (DSO301003_RECV) p;
            // These are plain ints kept apart from the reply so the estimated buttons can show
            // them later without reading the packet again.
            estimatedCeiling = mDSO301003_RECV.estmceiling.getValue();
            estimatedFloor = mDSO301003_RECV.estmfloor.getValue();
            // send_690091 returns without sending when no account is selected, in which case the
            // chain ends here and refresh is not triggered from this path.
            send_690091();
		} else if (p.getClass().equals(DSO690091_RECV.class)) {
            // Stored mainly for its mobile field, which order packets use as the phone number;
            // refresh is the final step of the load chain and resets the active panel's inputs.
            mDSO690091_RECV = (DSO690091_RECV) p;
            refresh();
		} else if (p.getClass().equals(DSO602062_RECV.class)) {
            mDSO602062_RECV = (DSO602062_RECV) p;
            // A nonzero next means more pages exist: the page is appended and loadDSO602062
            // requests the following one using the stored reply's key. Only the final page (next
            // == 0) builds the selectable list.
            if (mDSO602062_RECV.next != 0) {
                mDSO602062_LIST.addAll(mDSO602062_RECV.list);
                loadDSO602062();
            } else {
                mDSO602062_LIST.addAll(mDSO602062_RECV.list);
                // All amend inputs are disabled first; only the order picker and amend button are
                // re-enabled below, and only when at least one pending order exists, so the type,
                // volume and price fields stay disabled after loading.
                btn_order_amend_type.setEnabled(false);
                edit_order_amend_volume.setEnabled(false);
                edit_order_amend_price.setEnabled(false);
                txt_order_amend_number_order.setEnabled(false);
                btn_order_amend_amend.setEnabled(false);
                Boolean amendContain = false;
                listAmendNo.clear();
                listAmendNoTitle.clear();
                indexCorrectNum = 0;
                for (DSO602062_LIST list : mDSO602062_LIST) {
                    // Marks whether the intent's order number is among the pending orders; the
                    // comparison ignores the date, which is checked later during selection.
                    if (amendOrderNo != null && amendOrderNo.equalsIgnoreCase(Integer.toString(list.advordno))) {
                        amendContain = true;
                    }

                    // Title text is number-sellbuytp-date-qty-price, where sellbuytp keeps only
                    // the part after the first "}}". If "}}" is absent, indexOf gives -1, so the
                    // substring starts at index 1 and drops only the first character.
                    String orderDetail = Integer.toString(list.advordno) + "-" +
                            list.sellbuytp.substring(list.sellbuytp.indexOf("}}") + 2) +"-"+
                            Utils.formatyyyyMMddToyyyy_MM_dd(list.advorddt) +"-"+
                            Integer.toString(list.ordqty) +"-"+
                            Integer.toString(list.ordpri);
                    listAmendNoTitle.add(orderDetail);
                    listAmendNo.add(Integer.toString(list.advordno));
                }

                // Discards the preselected order when it is not pending, so selection falls back
                // to the first entry.
                if (!amendContain) {
                    amendOrderNo = null;
                    amendAccountSubNo = null;
                }

                // With an empty list the picker and amend button remain disabled, which is what
                // keeps sendCorrectCancel from indexing an empty list.
                if (mDSO602062_LIST.size() > 0) {
                    txt_order_amend_number_order.setEnabled(true);
                    btn_order_amend_amend.setEnabled(true);

                    if (amendOrderNo == null ) {
                        setOrderNum(0);
                    } else {
                        // Selects the entry whose number and date both match the intent values. If
                        // several match, the last one wins; if the number matches but no date
                        // does, nothing is selected here and indexCorrectNum stays 0 with the
                        // fields left as they were.
                        int i = 0;
                        for (DSO602062_LIST list : mDSO602062_LIST) {
                            if (amendOrderNo != null && amendOrderNo.equalsIgnoreCase(Integer.toString(list.advordno))) {
                                if (amendOrderDate != null && amendOrderDate.equals(list.advorddt)) {
                                    setOrderNum(i);
                                    indexCorrectNum = i;
                                }
                            }
                            i++;
                        }
                    }
                }
            }
		} else if (p.getClass().equals(DSO502011_RECV.class)) {
            mDSO502011_RECV = (DSO502011_RECV) p;
            // A reply with an empty message produces no dialog and leaves isOrders unchanged.
            if (!mDSO502011_RECV.msg.equalsIgnoreCase("")) {
                // Queue mode: for the buy and sell panels, a success reply sends the next queued
                // packet, and a failure reply drops the rest of the queue silently. The returns
                // keep the generic single-order dialog below from also showing.
                if (isOrders) {
                    switch (BTN_CURENT_SELECTED) {
                        case BTN_BUY_SELECTED:
                            {
                                // Success is detected by finding the localized success text
                                // anywhere in the trimmed message, so any other message, including
                                // one that only partly matches, counts as failure.
                                if (mDSO502011_RECV.msg.trim().indexOf(getResources().getString(R.string.stop_order_buy_success)) != -1) {
                                    //orders success
                                    if (listOrder != null && listOrder.size() > 0 && listOrder.size() > indexOrder + 1) {
                                        indexOrder++;
                                        sendDSO502011(listOrder.get(indexOrder));
                                    } else {
                                        isOrders = false;
                                        // Both the total and the success count are indexOrder + 1,
                                        // since the summary is only reached after every queued
                                        // packet was answered with success.
                                        String message = getResources().getString(R.string.total_orders) + Integer.toString(indexOrder+1)+"\n"+
                                                getResources().getString(R.string.total_orders_success) + Integer.toString(indexOrder+1);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getParent());

                                        builder.setTitle(getResources().getString(R.string.order_buy_confirm_title));
                                        builder.setMessage(message)
                                                .setNegativeButton(getResources().getString(R.string.confirm), new
                                                        DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                //message done
                                                            }
                                                        });

                                        builder.create().show();
                                    }
                                } else {
                                    // Clearing listOrder drops the packets not yet sent;
                                    // indexOrder is reset only when the next split order starts.
                                    isOrders = false;
                                    listOrder.clear();
                                }
                                return;
                            }
                        case BTN_SELL_SELECTED:
                            {
                                if (mDSO502011_RECV.msg.trim().indexOf(getResources().getString(R.string.stop_order_sell_success)) != -1) {
                                    //orders success
                                    if (listOrder != null && listOrder.size() > 0 && listOrder.size() > indexOrder + 1) {
                                        indexOrder++;
                                        sendDSO502011(listOrder.get(indexOrder));
                                    } else {
                                        isOrders = false;
                                        String message = getResources().getString(R.string.total_orders) + Integer.toString(indexOrder + 1) + "\n" +
                                                getResources().getString(R.string.total_orders_success) + Integer.toString(indexOrder + 1);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getParent());

                                        builder.setTitle(getResources().getString(R.string.order_sell_confirm_title));
                                        builder.setMessage(message)
                                                .setNegativeButton(getResources().getString(R.string.confirm), new
                                                        DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                //message done
                                                            }
                                                        });

                                        builder.create().show();
                                    }
                                } else {
                                    isOrders = false;
                                    listOrder.clear();
                                }

                                return;
                            }
                        // Reached when queue mode is active while the amend panel is selected: the
                        // queue stops and a summary dialog is shown; neither title condition holds
                        // for the amend panel, so that dialog gets no title.
                        default:
                            isOrders = false;
                            String message = getResources().getString(R.string.total_orders) + Integer.toString(indexOrder + 1) + "\n" +
                                    getResources().getString(R.string.total_orders_success) + Integer.toString(indexOrder + 1);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                            if (BTN_CURENT_SELECTED == 0)
                                builder.setTitle(getResources().getString(R.string.order_buy_confirm_title));
                            if (BTN_CURENT_SELECTED == 1)
                                builder.setTitle(getResources().getString(R.string.order_sell_confirm_title));

                            builder.setMessage(message)
                                    .setNegativeButton(getResources().getString(R.string.confirm), new
                                            DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // close dialog
                                                }
                                            });

                            builder.create().show();
                            return;
                    }
                }

                // Single-order path: the server message is shown as is, with a title chosen by the
                // current panel.
                isOrders = false;
                AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                switch (BTN_CURENT_SELECTED) {
                    case 0:
                        {
                            builder.setTitle(getResources().getString(R.string.order_buy_confirm_title));
                            break;
                        }
                    case 1:
                        {
                            builder.setTitle(getResources().getString(R.string.order_sell_confirm_title));
                            break;
                        }
                    case 2:
                        {
                            builder.setTitle(getResources().getString(R.string.order_correct_confirm_title));
                            break;
                        }
                }

                // For the amend panel, dismissing the result dialog runs refresh, which reloads
                // the pending order list so the amended values show.
                builder.setMessage(mDSO502011_RECV.msg).setNegativeButton(getResources()
                        .getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // close dialog
                                if (BTN_CURENT_SELECTED == 2) {
                                    refresh();
                                }
                            }
                        });
                builder.create().show();
            }
		}
	}

	/**
	 * Live update subscriptions are removed while the screen is not visible; they are restored
	 * only when a new quote reply arrives after onResume.
	 */
	@Override
	protected void onPause() {
        super.onPause();
        removeAuto11();
        clearAutoItem11();
        removeAuto12();
        clearAutoItem12();
	}

	/**
	 * Order matters: resetCommandType must create commandtype before loadDefaulView and later
	 * handlers call setCommandType, and send_301010 starts the data chain that ends in refresh.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Falls back to the fixed symbol "AAA" when no symbol has been chosen, so the quote
		// request always has a code.
		if (Constant.searchSym == null || TextUtils.isEmpty(Constant.searchSym)) {
			Constant.searchSym = "AAA";
		}
		resetCommandType();
		loadDefaulView();
		send_301010();
	}

	/**
	 * Looks up each view only if its field is still null and attaches listeners. Volume fields
	 * reformat on every text change; buy and sell price and step fields reformat through setPrice
	 * on text change and when they lose focus.
	 */
	private void initView() {
		tabGroupActivity = (TabGroupActivity) getParent();
		// tabGroupActivity is the parent cast to TabGroupActivity; dialogs here use getParent() as
		// their context, so this screen relies on being hosted inside that tab group.
		if (btnBuy == null)
			btnBuy = (Button) findViewById(R.id.trade_stop_order_button_view_buy);
		btnBuy.setOnClickListener(this);

		if (btnSell == null)
			btnSell = (Button) findViewById(R.id.trade_stop_order_button_view_sell);
		btnSell.setOnClickListener(this);

		if (btnAmend == null)
			btnAmend = (Button) findViewById(R.id.trade_stop_order_button_view_amend);
		btnAmend.setOnClickListener(this);

		if (linearBuy == null)
			linearBuy = (LinearLayout) findViewById(R.id.trade_stop_order_linear_buy);
		if (linearSell == null)
			linearSell = (LinearLayout) findViewById(R.id.trade_stop_order_linear_sell);
		if (linearAmend == null)
			linearAmend = (LinearLayout) findViewById(R.id.trade_stop_order_linear_amend);
		if (btnaction == null) {
			btnaction = (Button) findViewById(R.id.trade_stop_order_btn_action);
		}
		btnaction.setOnClickListener(this);
		if (txtAccount == null)
			txtAccount = (TextViewAutoFit) findViewById(R.id.trade_stop_order_textview_account);
		txtAccount.setOnClickListener(this);
		/*************----- title --***************/
		if (btn_image_SearchCode == null) {
			btn_image_SearchCode = (ImageView) findViewById(R.id.trade_stop_order_image_button_search);
		}
		btn_image_SearchCode.setOnClickListener(this);
		if (txt_title_name_code == null) {
			txt_title_name_code = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_stock_name);
		}
		if (txt_title_name_detail == null) {
			txt_title_name_detail = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_stock_name_detail);
		}
		if (txt_title_marketname == null) {
			txt_title_marketname = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_stock_market_name);
		}
		if (txt_title_change == null) {
			txt_title_change = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_stock_current_price_change);
		}
		if (txt_title_change_percent == null) {
			txt_title_change_percent = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_stock_current_price_change_percent);
		}
		if (txt_title_last_price == null) {
			txt_title_last_price = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_stock_last_price);
		}
		if (txt_quote_selling == null) {
			txt_quote_selling = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_quote_ceiling);
		}
		if (txt_quote_selling_title == null) {
			txt_quote_selling_title = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_quote_ceiling_title);
		}
		txt_quote_selling.setOnClickListener(this);
		if (txt_quote_floor == null) {
			txt_quote_floor = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_quote_floor);
		}
		txt_quote_floor.setOnClickListener(this);
		if (txt_quote_floor_title == null) {
			txt_quote_floor_title = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_quote_floor_title);
		}
		if (txt_quote_offer_1 == null) {
			txt_quote_offer_1 = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_quote_offer_1);
		}
		txt_quote_offer_1.setOnClickListener(this);
		if (txt_quote_offer_2 == null) {
			txt_quote_offer_2 = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_quote_offer_2);
		}
		txt_quote_offer_2.setOnClickListener(this);
		if (txt_quote_offer_3 == null) {
			txt_quote_offer_3 = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_quote_offer_3);
		}
		txt_quote_offer_3.setOnClickListener(this);
		if (txt_quote_oVol_1 == null) {
			txt_quote_oVol_1 = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_quote_oVol_1);
		}
		if (txt_quote_oVol_2 == null) {
			txt_quote_oVol_2 = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_quote_oVol_2);
		}
		if (txt_quote_oVol_3 == null) {
			txt_quote_oVol_3 = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_quote_oVol_3);
		}
		if (txt_quote_bid_1 == null) {
			txt_quote_bid_1 = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_quote_bid_1);
		}
		txt_quote_bid_1.setOnClickListener(this);
		if (txt_quote_bid_2 == null) {
			txt_quote_bid_2 = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_quote_bid_2);
		}
		txt_quote_bid_2.setOnClickListener(this);
		if (txt_quote_bid_3 == null) {
			txt_quote_bid_3 = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_quote_bid_3);
		}
		txt_quote_bid_3.setOnClickListener(this);
		if (txt_quote_bVol_1 == null) {
			txt_quote_bVol_1 = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_quote_bVol_1);
		}
		if (txt_quote_bVol_2 == null) {
			txt_quote_bVol_2 = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_quote_bVol_2);
		}
		if (txt_quote_bVol_3 == null) {
			txt_quote_bVol_3 = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_quote_bVol_3);
		}
		/*****************************************/
		if (btn_order_buy_type == null) {
			btn_order_buy_type = (TextViewAutoFit) findViewById(R.id.trade_stop_order_button_buy_type);
		}
		btn_order_buy_type.setOnClickListener(this);
		if (edit_order_buy_volume == null) {
			edit_order_buy_volume = (EditTexts) findViewById(R.id.trade_stop_order_edittext_buy_volume);
		}
		// Utils.ConverstoString prepares the text for Integer.parseInt; any text that still does
		// not parse throws from this listener, since nothing catches it here.
		edit_order_buy_volume.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {

			@Override
			public void onTextChange(String str) {
					setVolume(Integer.parseInt(Utils.ConverstoString(edit_order_buy_volume.getText().toString())),edit_order_buy_volume);
			}
		});
		
		if (btn_order_buy_max == null) {
			btn_order_buy_max = (Button) findViewById(R.id.trade_stop_order_button_buy_max);
		}
		btn_order_buy_max.setOnClickListener(this);
		if (edit_order_buy_price == null) {
			edit_order_buy_price = (EditTexts) findViewById(R.id.trade_stop_order_edittext_buy_price);
		}
		edit_order_buy_price.setOnEditTextChangeTextListener(new
				EditTexts.EditTextChangeTextListener() {
					@Override
					public void onTextChange(String str) {
						setPrice(Integer.parseInt(Utils.ConverstoString(edit_order_buy_price.getText().toString())),edit_order_buy_price);
					}
				});
		// Reformatting again on focus loss applies setPrice to the final typed value even when no
		// change event followed the last edit.
		edit_order_buy_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if (!b) {
					setPrice(Integer.parseInt(Utils.ConverstoString(edit_order_buy_price.getText().toString())), edit_order_buy_price);
				}
			}
		});
		// The step price field goes through setPrice too, so it is formatted and quantized in the
		// same way as a price.
		if (edit_order_buy_step_price == null) {
			edit_order_buy_step_price = (EditTexts) findViewById(R.id.trade_stop_order_edittext_step_price);
		}
		edit_order_buy_step_price.setOnEditTextChangeTextListener(new
				EditTexts.EditTextChangeTextListener() {
					@Override
					public void onTextChange(String str) {
						setPrice(Integer.parseInt(Utils.ConverstoString(edit_order_buy_step_price.getText().toString())),edit_order_buy_step_price);
					}
				});
		edit_order_buy_step_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if (!b) {
					setPrice(Integer.parseInt(Utils.ConverstoString(edit_order_buy_step_price.getText().toString())), edit_order_buy_step_price);
				}
			}
		});
		if (btn_order_buy_estimated == null) {
			btn_order_buy_estimated = (Button) findViewById(R.id.trade_stop_order_button_buy_estimated_short);
		}
		btn_order_buy_estimated.setOnClickListener(this);
		if (btn_stop_order_from_date == null) {
			btn_stop_order_from_date = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_from_date);
		}
		btn_stop_order_from_date.setOnClickListener(this);
		if (btn_stop_order_to_date == null) {
			btn_stop_order_to_date = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_to_date);
		}
		btn_stop_order_to_date.setOnClickListener(this);
		if (btn_order_buy_buy == null) {
			btn_order_buy_buy = (Button) findViewById(R.id.trade_stop_order_button_buy_buy);
		}
		btn_order_buy_buy.setOnClickListener(this);
		if (btn_order_buy_clear == null) {
			btn_order_buy_clear = (Button) findViewById(R.id.trade_stop_order_button_buy_clear);
		}
		btn_order_buy_clear.setOnClickListener(this);
		/*****************************************/
		if (btn_order_sell_type == null) {
			btn_order_sell_type = (TextViewAutoFit) findViewById(R.id.trade_stop_order_button_sell_sell_type);
		}
		btn_order_sell_type.setOnClickListener(this);
		if (edit_order_sell_volume == null) {
			edit_order_sell_volume = (EditTexts) findViewById(R.id.trade_stop_order_edittext_sell_sell_volume);
		}
		edit_order_sell_volume.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {

			@Override
			public void onTextChange(String str) {
					setVolume(Integer.parseInt(Utils.ConverstoString(edit_order_sell_volume.getText().toString())),edit_order_sell_volume);
			}
		});
		if (btn_order_sell_max == null) {
			btn_order_sell_max = (Button) findViewById(R.id.trade_stop_order_button_sell_sell_max);
		}
		btn_order_sell_max.setOnClickListener(this);
		if (edit_order_sell_price == null) {
			edit_order_sell_price = (EditTexts) findViewById(R.id.trade_stop_order_edittext_sell_sell_price);
		}
		edit_order_sell_price.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {

			@Override
			public void onTextChange(String str) {
					setPrice(Integer.parseInt(Utils.ConverstoString(edit_order_sell_price.getText().toString())),edit_order_sell_price);
			}
		});
		edit_order_sell_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if (!b) {
					setPrice(Integer.parseInt(Utils.ConverstoString(edit_order_sell_price.getText().toString())), edit_order_sell_price);
				}
			}
		});
		if (edit_order_sell_step_price == null) {
			edit_order_sell_step_price = (EditTexts) findViewById(R.id.trade_stop_order_edittext_sell_step_price);
		}
		edit_order_sell_step_price.setOnEditTextChangeTextListener(new
				EditTexts.EditTextChangeTextListener() {
					@Override
					public void onTextChange(String str) {
						setPrice(Integer.parseInt(Utils.ConverstoString(edit_order_sell_step_price.getText().toString())),edit_order_sell_step_price);
					}
				});
		edit_order_sell_step_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if (!b) {
					setPrice(Integer.parseInt(Utils.ConverstoString(edit_order_sell_step_price.getText().toString())), edit_order_sell_step_price);
				}
			}
		});
		if (btn_order_sell_estimated == null) {
			btn_order_sell_estimated = (Button) findViewById(R.id.trade_stop_order_button_sell_estimated_short);
		}
		btn_order_sell_estimated.setOnClickListener(this);
		if (btn_stop_order_sell_from_date == null) {
			btn_stop_order_sell_from_date = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_sell_from_date);
		}
		btn_stop_order_sell_from_date.setOnClickListener(this);
		if (btn_stop_order_sell_to_date == null) {
			btn_stop_order_sell_to_date = (TextViewAutoFit) findViewById(R.id.trade_stop_order_txt_sell_to_date);
		}
		btn_stop_order_sell_to_date.setOnClickListener(this);
		if (btn_order_sell_sell == null) {
			btn_order_sell_sell = (Button) findViewById(R.id.trade_stop_order_button_sell_sell);
		}
		btn_order_sell_sell.setOnClickListener(this);
		if (btn_order_sell_clear == null) {
			btn_order_sell_clear = (Button) findViewById(R.id.trade_stop_order_button_sell_clear);
		}
		btn_order_sell_clear.setOnClickListener(this);
		/************************************************/
		if (btn_order_amend_type == null) {
			btn_order_amend_type = (TextViewAutoFit) findViewById(R.id.trade_stop_order_btn_amend_amend_type);
		}
		btn_order_amend_type.setOnClickListener(this);
		if (edit_order_amend_volume == null) {
			edit_order_amend_volume = (EditTexts) findViewById(R.id.trade_stop_order_edittext_amend_amend_volume);
		}
		// The amend volume and price fields get no change or focus listeners, so their text is not
		// reformatted while typing; setOrderNum and showTitle fill them directly.
		edit_order_amend_volume.setChange(true);
		
		if (edit_order_amend_price == null) {
			edit_order_amend_price = (EditTexts) findViewById(R.id.trade_stop_order_edittext_amend_amend_price);
		}
		edit_order_amend_price.setChange(true);
		
		if (txt_order_amend_number_order == null) {
			txt_order_amend_number_order = (TextViewAutoFit)findViewById(R.id.trade_stop_order_txt_amend_order_no);
		}
		txt_order_amend_number_order.setOnClickListener(this);
		if (btn_order_amend_amend == null) {
			btn_order_amend_amend = (Button) findViewById(R.id.trade_stop_order_button_amend_correct);
		}
		btn_order_amend_amend.setOnClickListener(this);
		
		for (final TextViewAutoFit tv : new TextViewAutoFit[]{
				txt_quote_selling,
				txt_quote_floor,
				txt_quote_bid_1,
				txt_quote_bid_2,
				txt_quote_bid_3,
				txt_quote_offer_1,
				txt_quote_offer_2,
				txt_quote_offer_3,
				}) {
			// These listeners replace the setOnClickListener(this) calls made earlier for the same
			// views, since a View keeps only one click listener, so onClick never receives these
			// ids.
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A tapped order book price is copied into the active panel's price field only
					// when that field is enabled. Buy then sends a DSO602010 request and sell a
					// DSO602020 request; recivePacket here has no branch for their reply types, so
					// only super.recivePacket sees those replies.
					if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED
							&& edit_order_buy_price.isEnabled()) {
						edit_order_buy_price.setText(tv.getText().toString());
						loadDSO();
					} else 	if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED
							&& edit_order_sell_price.isEnabled()) {
						edit_order_sell_price.setText(tv.getText().toString());
						loadDSO602020();
					} else 	if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED
							&& edit_order_amend_price.isEnabled()) {
						edit_order_amend_price.setText(tv.getText().toString());

					}
				}
			});
		}
	}

	/**
	 * Shows exactly one of the three panels and highlights its tab button; a value outside 0 to 2
	 * falls back to the buy layout.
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
		} else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
			linearBuy.setVisibility(View.GONE);
			linearSell.setVisibility(View.GONE);
			linearAmend.setVisibility(View.VISIBLE);

			btnBuy.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnSell.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnAmend.setBackgroundColor(getResources().getColor(R.color.btnAmend_Selected));
			// Switching to the amend panel discards previously loaded pending orders and the
			// picked order text, so a stale selection is not shown before reloading.
			if (mDSO602062_LIST != null) {
				mDSO602062_LIST.clear();
			}
			txt_order_amend_number_order.setText("");
		} else {
			linearBuy.setVisibility(View.VISIBLE);
			linearSell.setVisibility(View.GONE);
			linearAmend.setVisibility(View.GONE);
			btnBuy.setBackgroundColor(getResources().getColor(R.color.btnBuy_Selected));
			btnSell.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
			btnAmend.setBackgroundColor(getResources().getColor(R.color.btnBuy_Sell_Amend_Order_Defaul));
		}

		// The account label is only written when an account exists; otherwise it keeps its
		// previous text.
		if (!Account.isEmtyAccount()) {
			txtAccount.setText(Account.getTextAccountMenu());
		}
	}

	/**
	 * Tab buttons set the shared panel index and call refresh, which redraws the layout and resets
	 * that panel's inputs. The buy, sell and amend actions validate the volume, then ask for
	 * confirmation before sending.
	 */
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.trade_stop_order_button_view_buy:
			BTN_CURENT_SELECTED = BTN_BUY_SELECTED;
			refresh();
			break;
		case R.id.trade_stop_order_button_view_sell:
			BTN_CURENT_SELECTED = BTN_SELL_SELECTED;
			refresh();
			break;
		case R.id.trade_stop_order_button_view_amend:
			BTN_CURENT_SELECTED = BTN_AMEND_SELECTED;
			refresh();
			break;
		case R.id.trade_stop_order_textview_account:
			showDialogAccount();
			break;
		case R.id.trade_stop_order_btn_action:
			showDialogAction();
			break;
		case R.id.trade_stop_order_button_buy_type:
			showDialogType(btn_order_buy_type, edit_order_buy_price);
			break;
		case R.id.trade_stop_order_button_sell_sell_type:
			showDialogType(btn_order_sell_type, edit_order_sell_price);
			break;
		case R.id.trade_stop_order_btn_amend_amend_type:
			showDialogType(btn_order_amend_type, edit_order_amend_price);
			break;
		case R.id.trade_stop_order_image_button_search:
			showSearchStockView();
			break;
		case R.id.trade_stop_order_txt_amend_order_no:
			showDialogOrderNo();
			break;
		case R.id.trade_stop_order_button_amend_correct:
        {
            // Volume check is a plain string compare, so only empty text or exactly "0" is
            // rejected; any other text passes to the confirmation dialog.
            if (edit_order_amend_volume.getText().toString().equalsIgnoreCase("") ||
                    edit_order_amend_volume.getText().toString().equalsIgnoreCase("0")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                builder.setTitle("");
                builder.setMessage(getResources().getString(R.string.volume_enter_message))
                        .setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                builder.create().show();
            } else {
                String message = getResources().getString(R.string.order_name_confirm_title) + " : ";
                message += txt_title_name_detail.getText() + "\n";

                message += getResources().getString(R.string.order_type_confirm_title) + " : ";
                message += btn_order_amend_type.getText().toString() + "\n";

                message += getResources().getString(R.string.order_volume_confirm_title) + " : ";
                message += edit_order_amend_volume.getText() + "\n";

                // Price appears in the confirmation only when the chosen type's code is "01", the
                // only code resetCommandType registers as the limit order.
                if (commandtype.getCodeCommandType(btn_order_amend_type).equals("01")) {
                    message += getResources().getString(R.string.order_price_confirm_title) + " : ";
                    message += edit_order_amend_price.getText() + "\n";
                }

                message += getResources().getString(R.string.order_correct_confirm_message);
                AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                builder.setTitle(getResources().getString(R.string.order_cancel_confirm_title));
                // Button roles are inverted relative to their labels: the positive button shows
                // the cancel text and only closes the dialog, while the negative button shows the
                // confirm text and sends the amendment.
                builder.setMessage(message)
                        .setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.confirm), new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        sendCorrectCancel();
                                    }
                                });
                builder.create().show();
            }
            break;
        }
		case R.id.trade_stop_order_txt_from_date:
			showDatePickerDialog(btn_stop_order_from_date);
			break;
		case R.id.trade_stop_order_txt_to_date:
			showDatePickerDialog(btn_stop_order_to_date);
			break;
		case R.id.trade_stop_order_button_buy_buy:
        {
            if (edit_order_buy_volume.getText().toString().equalsIgnoreCase("") ||
                    edit_order_buy_volume.getText().toString().equalsIgnoreCase("0")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                builder.setTitle("");
                builder.setMessage(getResources().getString(R.string.volume_enter_message))
                        .setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                builder.create().show();
            } else {
                String message = getResources().getString(R.string.order_name_confirm_title) + " : ";
                message += txt_title_name_detail.getText() + "\n";

                message += getResources().getString(R.string.order_type_confirm_title) + " : ";
                message += btn_order_buy_type.getText().toString() + "\n";

                message += getResources().getString(R.string.order_volume_confirm_title) + " : ";
                message += edit_order_buy_volume.getText() + "\n";

                if (commandtype.getCodeCommandType(btn_order_buy_type).equals("01")) {
                    message += getResources().getString(R.string.order_price_confirm_title) + " : ";
                    message += edit_order_buy_price.getText() + "\n";
                }

                message += getResources().getString(R.string.order_buy_confirm_message);
                AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                builder.setTitle(getResources().getString(R.string.order_buy_confirm_title));
                builder.setMessage(message)
                        .setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.confirm), new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        sendOrder(v);
                                    }
                                });
                builder.create().show();
            }
            break;
        }
		// Resets buy inputs to the last price and zero volume; refresh at the end then sets volume
		// to 0, price to the last price and both dates to tomorrow again, overwriting the "0"
		// written to the to-date.
		case R.id.trade_stop_order_button_buy_clear:
			setCommandType();
			setPrice(mDSO301010_RECV.last.getValue(), edit_order_buy_price);
			edit_order_buy_volume.setText("0");
            btn_stop_order_to_date.setText("0");
			refresh();
			break;
		// Recomputes nothing: it parses the current volume and writes it back through setVolume,
		// which only reformats it.
		case R.id.trade_stop_order_button_buy_max:
			setVolume(Integer.parseInt(Utils.ConverstoString(edit_order_buy_volume.getText().toString())),edit_order_buy_volume);
			break;
		case R.id.trade_stop_order_txt_sell_from_date:
			showDatePickerDialog(btn_stop_order_sell_from_date);
			break;
		case R.id.trade_stop_order_txt_sell_to_date:
			showDatePickerDialog(btn_stop_order_sell_to_date);
			break;
		case R.id.trade_stop_order_button_sell_sell:
        {
            if (edit_order_sell_volume.getText().toString().equalsIgnoreCase("") ||
                    edit_order_sell_volume.getText().toString().equalsIgnoreCase("0")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                builder.setTitle("");
                builder.setMessage(getResources().getString(R.string.volume_enter_message))
                        .setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                builder.create().show();
            } else {
                String message = getResources().getString(R.string.order_name_confirm_title) + " : ";
                message += txt_title_name_detail.getText() + "\n";

                message += getResources().getString(R.string.order_type_confirm_title) + " : ";
                message += btn_order_sell_type.getText().toString() + "\n";

                message += getResources().getString(R.string.order_volume_confirm_title) + " : ";
                message += edit_order_sell_volume.getText() + "\n";

                if (commandtype.getCodeCommandType(btn_order_sell_type).equals("01")) {
                    message += getResources().getString(R.string.order_price_confirm_title) + " : ";
                    message += edit_order_sell_price.getText() + "\n";
                }

                message += getResources().getString(R.string.order_sell_confirm_message);
                AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                builder.setTitle(getResources().getString(R.string.order_sell_confirm_title));
                builder.setMessage(message)
                        .setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.confirm), new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        sendOrder(v);
                                    }
                                });
                builder.create().show();
            }
            break;
        }
		case R.id.trade_stop_order_button_sell_clear:
			edit_order_sell_volume.setText("0");
			refresh();
			break;
		case R.id.trade_stop_order_button_sell_sell_max:
			setVolume(Integer.parseInt(Utils.ConverstoString(edit_order_sell_volume.getText().toString())),edit_order_sell_volume);
			break;
		// Replaces the ceiling and floor labels and values with the estimated ones; the next
		// updateTitle call, on any live update, restores the normal labels and values.
		case R.id.trade_stop_order_button_buy_estimated_short:
			txt_quote_floor_title.setText(getResources().getString(R.string.estimated_floor));
			txt_quote_floor.setText(numberFormat.format(estimatedFloor));
			txt_quote_selling_title.setText(getResources().getString(R.string.estimated_ceiling));
			txt_quote_selling.setText(numberFormat.format(estimatedCeiling));
			break;
		case R.id.trade_stop_order_button_sell_estimated_short:
        {
            // Unlike the buy version, the sell estimate is shown only when its button is enabled.
            if (btn_order_sell_estimated.isEnabled()) {
                txt_quote_floor_title.setText(getResources().getString(R.string.estimated_floor));
                txt_quote_floor.setText(numberFormat.format(estimatedFloor));
                txt_quote_selling_title.setText(getResources().getString(R.string.estimated_ceiling));
                txt_quote_selling.setText(numberFormat.format(estimatedCeiling));
            }
            break;
        }
		default:
			break;
		}
	}
	
	/**
	 * refresh data screen
	 */
	private void refresh() {
		loadDefaulView();
		// Each branch rebuilds the view state for the selected panel. Buy and sell reset the type
		// list to the single limit entry, zero the volume, prefill the last price and set both
		// stop dates to tomorrow.
		switch (BTN_CURENT_SELECTED) {
		case BTN_BUY_SELECTED:
			resetCommandType();
			setCommandType();
			edit_order_buy_volume.setText("0");
			edit_order_buy_price.setChange(true);
			if (mDSO301010_RECV != null) {
				edit_order_buy_price.setText(numberFormat.format(mDSO301010_RECV.last.getValue()));	
			}
            // Date.setDate normalizes overflow: if today is the last day of a 30-day month,
            // getDate()+1 is 31 and the date rolls to the 1st of the next month.
            Date date = new Date();
            date.setDate(date.getDate()+1);
            btn_stop_order_from_date.setText(Utils.toDDMMYYYY(date));
            btn_stop_order_to_date.setText(Utils.toDDMMYYYY(date));
			break;
		case BTN_SELL_SELECTED:
			resetCommandType();
			setCommandType();
			edit_order_sell_price.setChange(true);
			if (mDSO301010_RECV != null) {
				edit_order_sell_price.setText(numberFormat.format(mDSO301010_RECV.last.getValue()));	
			}
			edit_order_sell_volume.setText("0");
            Date date1 = new Date();
            date1.setDate(date1.getDate()+1);
            btn_stop_order_sell_from_date.setText(Utils.toDDMMYYYY(date1));
            btn_stop_order_sell_to_date.setText(Utils.toDDMMYYYY(date1));
			break;
		// The amend branch does not call resetCommandType, so setOrderNum later rebuilds the type
		// list from the chosen order instead.
		case BTN_AMEND_SELECTED:
			setCommandType();
			txt_order_amend_number_order.setText("");
			edit_order_amend_price.setText("0");
			edit_order_amend_volume.setText("0");
			// Nulling the stored reply makes loadDSO602062 send a first-page request without a
			// next key.
			mDSO602062_RECV = null;
			if (mDSO602062_LIST != null) {
				mDSO602062_LIST.clear();
			}
			// With no account, the list stays empty and no request is sent.
			if (Account.isEmtyAccount()) {
				return;
			}
			loadDSO602062();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends a DSO602010 request for the buy panel built from the account, the quote's code and the
	 * entered volume and price. A parse failure is swallowed after the quantity has been set, so a
	 * bad price leaves the price unset but the request is still sent.
	 */
	private void loadDSO() {
		if (Account.isEmtyAccount() || mDSO301010_RECV == null) {
			return;
		}
		
		DSO602010_SEND sender = new DSO602010_SEND();
		sender.setAcntno(Account.getAccountNo());
		sender.setSubno(Account.getSubNo());
		sender.setBankcd(Account.getBankcd());
		sender.setStkcode(mDSO301010_RECV.sCode);
		sender.setStktype("01");
		sender.setMkttype("01");
		try {
			sender.setOrderqtty(Integer.parseInt(Utils.ConverstoString(edit_order_buy_volume.getText().toString())));
			sender.setOrderprice(Integer.parseInt(Utils.ConverstoString(edit_order_buy_price.getText().toString())));
		} catch (Exception ex) {

		}
		sender.setMargintp("00");
		sendMessage(sender);
	} 
	
	/**
	 * Sends a DSO602020 request for the account with today's date as yyyyMMdd and a read count of
	 * 19; it reads none of the sell panel's fields.
	 */
	private void loadDSO602020() {
		if (Account.isEmtyAccount() ) {
			return;
		}
		
		DSO602020_SEND send = new DSO602020_SEND();
		send.setAcntno(Account.getAccountNo());
        send.setSubno(Account.getSubNo());
        send.setPassword(Account.getPass());
        String datestr = new SimpleDateFormat("yyyyMMdd").format(new Date());
        send.setDate(datestr);
        send.setIreadcount(19);
		sendMessage(send);
	}
	
	/**
	 * Requests one page of pending orders for the account and the quote's stock code, with a read
	 * count of 19.
	 */
	private void loadDSO602062() {
		if (Account.isEmtyAccount()) {
			return;
		}
        DSO602062_SEND send = new DSO602062_SEND();
        send.setAccount(Account.getAccountNo());
        send.setSubNo(Account.getSubNo());
        send.setStkCode(mDSO301010_RECV.sCode);
        send.setMkttype("0");
        send.setSellBuyType("0");
        send.setType("1");
        send.setIreadcount(19);
        // Paging fields are copied from the previous reply only when its next flag equals 1;
        // otherwise the request is a first-page one.
        if(mDSO602062_RECV != null && mDSO602062_RECV.next == 1){
            // request the next page
            send.setFunctionId(1);
            send.setNextKey(mDSO602062_RECV.nextKey);
            send.setListcnt(mDSO602062_RECV.listcnt);
        }
        sendMessage(send);
	}
	
    /**
     * Builds and sends a DSO502011 packet from the active panel's fields with the given tab flag.
     * Stop dates are filled for buy and sell only; the amend case falls into default and sends no
     * dates or order number. Integer.parseInt here is not guarded, so unparsable text throws to
     * the caller.
     */
    private void sendDSO502011(int tabFlag) {
        if (Account.isEmtyAccount()) {
            return;
        }

        DSO502011_SEND send = new DSO502011_SEND();
        send.setTabFlag(tabFlag);
        send.setAccount(Account.getAccountNo());
        send.setSubno(Account.getSubNo());
        send.setPass(Account.getPass());
        send.setStkCode(Constant.searchSym);
        switch (BTN_CURENT_SELECTED) {
            case BTN_BUY_SELECTED:
                send.setOrdTP(commandtype.getCodeCommandType(btn_order_buy_type));//order type
                send.setOrdQty(Integer.parseInt(Utils.ConverstoString(edit_order_buy_volume.getText().toString())));
                send.setOrdPri(Integer.parseInt(Utils.ConverstoString(edit_order_buy_price.getText().toString())));
                break;
            case BTN_SELL_SELECTED:
                send.setOrdTP(commandtype.getCodeCommandType(btn_order_sell_type));//order type
                send.setOrdQty(Integer.parseInt(Utils.ConverstoString(edit_order_sell_volume.getText().toString())));
                send.setOrdPri(Integer.parseInt(Utils.ConverstoString(edit_order_sell_price.getText().toString())));
                break;
            case BTN_AMEND_SELECTED:
                send.setOrdTP(commandtype.getCodeCommandType(btn_order_amend_type));
                send.setOrdQty(Integer.parseInt(Utils.ConverstoString(edit_order_amend_volume.getText().toString())));
                send.setOrdPri(Integer.parseInt(Utils.ConverstoString(edit_order_amend_price.getText().toString())));
            default:
                break;
        }
        // Stock type here is "01", while getDSO502011 sets "1" for the same field.
        send.setStkTp("01");
        send.setPhoneNum(mDSO690091_RECV.mobile);
        send.setBnkCD(Account.getBankcd());
        // Bank account selection: a bank code of "9999" sends "!!", an empty account number sends
        // "9999999999", and otherwise the account's own number is sent; sendCorrectCancel and
        // getDSO502011 repeat this rule.
        if (Account.getBankcd().equalsIgnoreCase("9999")) {
            send.setBnkAccount("!!");
        } else if (Account.getBankacntNo().equalsIgnoreCase("")){
            send.setBnkAccount("9999999999");
        }
        else {
            send.setBnkAccount(Account.getBankacntNo());
        }

        send.setLoantp("00");
        send.setLoanDt("00000000");
        send.setMrtgdt("00000000");
        // Only buy and sell take their dates from the date views; any other panel leaves the date
        // and order number fields unset.
        switch (BTN_CURENT_SELECTED) {
            case BTN_BUY_SELECTED:
                send.setAdvorddt(Utils.dd_MM_yyyyToyyyyMMdd(btn_stop_order_from_date.getText().toString()));
                send.setAdvordno(0);
                send.setPhnordtp("0");
                send.setTodate(Utils.dd_MM_yyyyToyyyyMMdd(btn_stop_order_to_date.getText().toString()));
                break;
            case BTN_SELL_SELECTED:
                send.setAdvorddt(Utils.dd_MM_yyyyToyyyyMMdd(btn_stop_order_sell_from_date.getText().toString()));
                send.setAdvordno(0);
                send.setPhnordtp("0");
                send.setTodate(Utils.dd_MM_yyyyToyyyyMMdd(btn_stop_order_sell_to_date.getText().toString()));
                break;
        }

        sendMessage(send);
    }
    /**
     * Sends the amendment for the selected pending order with tab flag 3. Order date, order number
     * and end date come from mDSO602062_LIST at indexCorrectNum, so the list must be non-empty
     * with that index in range, which holds when the amend button was enabled by the list handler.
     */
    private void sendCorrectCancel() {
        if (Account.isEmtyAccount()) {
            return;
        }

        DSO502011_SEND send = new DSO502011_SEND();
        send.setTabFlag(3);
        send.setAccount(Account.getAccountNo());
        send.setSubno(Account.getSubNo());
        send.setPass(Account.getPass());
        send.setStkCode(Constant.searchSym);
        // Takes the type code from commandtype's current selection, which setOrderNum fills with
        // the chosen order's own type; the phone number is sent empty, unlike the buy and sell
        // packets.
        send.setOrdTP(commandtype.getValue());
        send.setOrdQty(Integer.parseInt(Utils.ConverstoString(edit_order_amend_volume.getText().toString())));
        send.setOrdPri(Integer.parseInt(Utils.ConverstoString(edit_order_amend_price.getText().toString())));
        send.setStkTp("01");
        send.setPhoneNum("");
        send.setBnkCD(Account.getBankcd());
        if (Account.getBankcd().equalsIgnoreCase("9999")) {
            send.setBnkAccount("!!");
        } else if (Account.getBankacntNo().equalsIgnoreCase("")){
            send.setBnkAccount("9999999999");
        }
        else {
            send.setBnkAccount(Account.getBankacntNo());
        }
        send.setLoantp("00");
        send.setLoanDt("00000000");
        send.setMrtgdt("00000000");
        // End date is the order's stored stoportodtm, passed unchanged, not reparsed from a date
        // view.
        send.setAdvorddt(mDSO602062_LIST.get(indexCorrectNum).advorddt);
        send.setAdvordno(mDSO602062_LIST.get(indexCorrectNum).advordno);
        send.setPhnordtp("0");
        send.setTodate(mDSO602062_LIST.get(indexCorrectNum).stoportodtm);
        sendMessage(send);
    }
	/**
	 * sendBuy and sendSell pass tab flags 0 and 1 to sendDSO502011, the same values sendOrder uses
	 * as type for buy and sell.
	 */
	private void sendBuy() {
        sendDSO502011(0);
	}
	
	private void sendSell() {
        sendDSO502011(1);
	}
	

	/**
	 * Lets the user switch account from a popup list. Picking the current index only closes the
	 * popup; a new pick updates the account, requests its DSO690091 data, shows the account number
	 * and refreshes the panel.
	 */
	private void showDialogAccount() {
		if (Account.isEmtyAccount()) {
			return;
		}
		try {
			final Dialog dialog = new Dialog(getParent());

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup);

			ListView list = (ListView) dialog.findViewById(R.id.dialoglist);
			list.setAdapter(new PopupAdapter(getApplicationContext(),
					Account.getListAccountMenu()));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// The list position is compared directly with the account menu index, so the
					// popup's order must match Account's menu order.
					if (Account.getIndexAccountMenu() == position) {
						dialog.dismiss();
						return;
					}
					// The label is set to the bare account number here, while loadDefaulView later
					// writes the full menu text.
					Account.setIndexAccount(position);
					send_690091();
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
	 * Shows the order type list and writes the picked name into btn_type. Position 0 enables the
	 * price field and fills it with the last price; any other position disables the field.
	 */
	private void showDialogType(final TextViewAutoFit btn_type, final EditText ed) {
		if (commandtype == null) {
			return;
		}
		
		try {
			final Dialog dialog = new Dialog(getParent());

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup);

			ListView list = (ListView) dialog.findViewById(R.id.dialoglist);

			list.setAdapter(new PopupAdapter(getApplicationContext(),
                    commandtype.getListCommandOrderType()));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					commandtype.setIndex(position);
					btn_type.setText(commandtype.getName());
                    // Uses the position only, so this assumes the first list entry is the one that
                    // needs a price.
                    if (position != 0){
                        ed.setEnabled(false);
                    } else {
                        ed.setEnabled(true);
                        ed.setText(numberFormat.format(mDSO301010_RECV.last.getValue()));
                    }
					dialog.dismiss();
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Opens the picker only when pending orders are loaded; each row's position is passed to
	 * setOrderNum, which indexes the parallel lists with it.
	 */
	private void showDialogOrderNo() {
		if (listAmendNo.size() > 0) {
			try {
				final Dialog dialog = new Dialog(getParent());

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.popup);

				ListView list = (ListView) dialog.findViewById(R.id.dialoglist);
				list.setAdapter(new PopupAdapter(getApplicationContext(), listAmendNoTitle));
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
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

    /**
     * Colors the bid and offer texts by comparing each price with ceiling and floor. Bid 1 needs
     * at least one level and bid 2 at least two, but bid 3 and all three offers are colored only
     * when three or more levels exist.
     */
    private void fillColorQuote() {
        if (mDSO301010_RECV == null) {
            return;
        }
        final TINT ceiling = mDSO301010_RECV.ceiling;
        final TINT floor = mDSO301010_RECV.floor;
        final ArrayList<DSO301010_B_LOOP> cprice = mDSO301010_RECV.cPrice;
        int color;
        if (cprice != null && cprice.size() > 0) {
            final TINT bid1 = cprice.get(0).bid;
            final int bvol1 = cprice.get(0).bVol;

            color = getQuoteColor(bid1, ceiling, floor);
            if (color != -1 && txt_quote_bid_1 != null) {
                txt_quote_bid_1.setTextColor(color);
            }
            // A zero first bid with a positive volume paints that volume white.
            if (bid1.getValue() == 0 && bvol1 > 0) {
                // white out
                txt_quote_bVol_1.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }
        if (cprice != null && cprice.size() >= 2) {
            color = getQuoteColor(cprice.get(1).bid, ceiling, floor);
            if (color != -1 && txt_quote_bid_2 != null) {
                txt_quote_bid_2.setTextColor(color);
            }
        }

        if (cprice != null && cprice.size() >= 3) {
            color = getQuoteColor(cprice.get(2).bid, ceiling, floor);
            if (color != -1 && txt_quote_bid_3 != null) {
                txt_quote_bid_3.setTextColor(color);
            }
        }

        if (cprice != null && cprice.size() >= 3) {
            color = getQuoteColor(cprice.get(0).offer, ceiling, floor);
            if (color != -1 && txt_quote_offer_1 != null) {
                txt_quote_offer_1.setTextColor(color);
            }
        }

        if (cprice != null && cprice.size() >= 3) {
            color = getQuoteColor(cprice.get(1).offer, ceiling, floor);
            if (color != -1 && txt_quote_offer_2 != null) {
                txt_quote_offer_2.setTextColor(color);
            }
        }

        if (cprice != null && cprice.size() >= 3) {
            color = getQuoteColor(cprice.get(2).offer, ceiling, floor);
            if (color != -1 && txt_quote_offer_3 != null) {
                txt_quote_offer_3.setTextColor(color);
            }
        }

    }

    /**
     * Returns a resolved color, or -1 when any input or the context is missing.
     */
    private int getQuoteColor(final TINT px, final TINT ceiling, final TINT floor) {
        if (px == null || ceiling == null || floor == null || mContext == null) {
            return -1;
        }
        // A price equal to the ceiling takes the ceiling's color index and one equal to the floor
        // takes the floor's; any other price keeps its own index. Example: ceiling 11000, floor
        // 9000, price 11000 uses the ceiling's index.
        byte colorIndex = px.getValue() == ceiling.getValue() ? ceiling.getIndex() :
                (px.getValue() == floor.getValue() ? floor.getIndex() : px.getIndex());
        return mContext.getResources().getColor(Utils.getBidOfferColor(colorIndex));

    }

	/**
	 * Opens the stock search screen; the chosen symbol is picked up through Constant.searchSym
	 * when this screen resumes and send_301010 runs again.
	 */
	private void showSearchStockView() {
		final Intent intent = new Intent(getParent(), SearchStockActivity.class);
		startActivity(intent);
	}
	/**
	 * Starts the load chain for the current symbol; the reply arrives in recivePacket as
	 * DSO301010_RECV.
	 */
	private void send_301010() {
		DSO301010_SEND sender = new DSO301010_SEND();
		sender.setStkcode(Constant.searchSym);
		sendMessage(sender);
	}

    /**
     * Requests estimated limits; its reply triggers send_690091.
     */
    private void send_301003() {
        DSO301003_SEND sender = new DSO301003_SEND();
        sender.setStkcode(Constant.searchSym);
        sendMessage(sender);
    }

    /**
     * Requests DSO690091 data for the selected account; skipped entirely when no account exists.
     */
    private void send_690091() {
        if (Account.isEmtyAccount()) {
            return;
        }

        DSO690091_SEND sender = new DSO690091_SEND();
        sender.setAcntno(Account.getAccountNo());
        sendMessage(sender);
    }
    /**
     * Full redraw after a new quote. Unlike updateTitle it also resets the active panel's price to
     * the last price and reselects the first order type, so it is meant for a new quote, not live
     * ticks.
     */
    private void showTitle() {
		if (mDSO301010_RECV != null) {
			final ArrayList<DSO301010_B_LOOP> cprice = mDSO301010_RECV.cPrice;

			txt_title_name_detail.setText(mDSO301010_RECV.sName);
			txt_title_marketname.setText(mDSO301010_RECV.mktnm);
			txt_title_name_code.setText(mDSO301010_RECV.sCode);
			txt_title_last_price.setText(Utils.formatStockVolume(mDSO301010_RECV.last.getValue()));
			txt_title_change.setText(Utils.formatStockVolume(mDSO301010_RECV.change.getValue()));
			txt_title_change_percent.setText(Utils.formatPriceRate(mDSO301010_RECV.rate));
			txt_quote_selling.setText(Utils.formatStockVolume(mDSO301010_RECV.ceiling.getValue()));
			txt_quote_floor.setText(Utils.formatStockVolume(mDSO301010_RECV.floor.getValue()));

			// Order book rows are filled only when three levels exist; with fewer, the previous
			// values stay on screen.
			if (cprice != null && cprice.size() >= 3) {
				txt_quote_bVol_1.setText(Utils.formatStockVolume(cprice.get(0).bVol));
				txt_quote_bVol_2.setText(Utils.formatStockVolume(cprice.get(1).bVol));
				txt_quote_bVol_3.setText(Utils.formatStockVolume(cprice.get(2).bVol));
				txt_quote_bid_1.setText(Utils.formatStockVolume(cprice.get(0).bid.getValue()));
				txt_quote_bid_2.setText(Utils.formatStockVolume(cprice.get(1).bid.getValue()));
				txt_quote_bid_3.setText(Utils.formatStockVolume(cprice.get(2).bid.getValue()));
				txt_quote_offer_1.setText(Utils.formatStockVolume(cprice.get(0).offer.getValue()));
				txt_quote_offer_2.setText(Utils.formatStockVolume(cprice.get(1).offer.getValue()));
				txt_quote_offer_3.setText(Utils.formatStockVolume(cprice.get(2).offer.getValue()));
				txt_quote_oVol_1.setText(Utils.formatStockVolume(cprice.get(0).oVol));
				txt_quote_oVol_2.setText(Utils.formatStockVolume(cprice.get(1).oVol));
				txt_quote_oVol_3.setText(Utils.formatStockVolume(cprice.get(2).oVol));
			}

			// The change value's color index drives the last price text color and the change
			// background colors.
			int color = getResources().getColor(Utils.getBidOfferColor(mDSO301010_RECV.change.getIndex()));
			txt_title_last_price.setTextColor(color);
			txt_title_change.setBackgroundColor(color);
			txt_title_change_percent.setBackgroundColor(color);

            fillColorQuote();

            // The amend case falls through to default after setting its price.
            switch (BTN_CURENT_SELECTED) {
                case BTN_BUY_SELECTED:
                    edit_order_buy_price.setText(numberFormat.format(mDSO301010_RECV.last.getValue()));
                    break;
                case BTN_SELL_SELECTED:
                    edit_order_sell_price.setText(numberFormat.format(mDSO301010_RECV.last.getValue()));
                    break;
                case BTN_AMEND_SELECTED:
                    edit_order_amend_price.setText(numberFormat.format(mDSO301010_RECV.last.getValue()));
                default:
                    break;
            }
            setCommandType();
        }
    }

	
	/**
	 * Redraw for live updates: same header and book fields as showTitle, but the entered price is
	 * left alone and the ceiling and floor labels return to their normal text, undoing the
	 * estimated buttons.
	 */
	private void updateTitle() {
		if (mDSO301010_RECV != null) {
            final ArrayList<DSO301010_B_LOOP> cprice = mDSO301010_RECV.cPrice;

			txt_title_name_detail.setText(mDSO301010_RECV.sName);
			txt_title_marketname.setText(mDSO301010_RECV.mktnm);
			txt_title_name_code.setText(mDSO301010_RECV.sCode);
			txt_title_last_price.setText(Utils.formatStockVolume(mDSO301010_RECV.last.getValue()));
			txt_title_change.setText(Utils.formatStockVolume(mDSO301010_RECV.change.getValue()));
			txt_title_change_percent.setText(Utils.formatPriceRate(mDSO301010_RECV.rate));
			txt_quote_selling.setText(Utils.formatStockVolume(mDSO301010_RECV.ceiling.getValue()));
			txt_quote_floor.setText(Utils.formatStockVolume(mDSO301010_RECV.floor.getValue()));

			if (cprice != null && cprice.size() >= 3) {
				txt_quote_bVol_1.setText(Utils.formatStockVolume(cprice.get(0).bVol));
				txt_quote_bVol_2.setText(Utils.formatStockVolume(cprice.get(1).bVol));
				txt_quote_bVol_3.setText(Utils.formatStockVolume(cprice.get(2).bVol));
				txt_quote_bid_1.setText(Utils.formatStockVolume(cprice.get(0).bid.getValue()));
				txt_quote_bid_2.setText(Utils.formatStockVolume(cprice.get(1).bid.getValue()));
				txt_quote_bid_3.setText(Utils.formatStockVolume(cprice.get(2).bid.getValue()));
				txt_quote_offer_1.setText(Utils.formatStockVolume(cprice.get(0).offer.getValue()));
				txt_quote_offer_2.setText(Utils.formatStockVolume(cprice.get(1).offer.getValue()));
				txt_quote_offer_3.setText(Utils.formatStockVolume(cprice.get(2).offer.getValue()));
				txt_quote_oVol_1.setText(Utils.formatStockVolume(cprice.get(0).oVol));
				txt_quote_oVol_2.setText(Utils.formatStockVolume(cprice.get(1).oVol));
				txt_quote_oVol_3.setText(Utils.formatStockVolume(cprice.get(2).oVol));
			}

			int color = getResources().getColor(Utils.getBidOfferColor(mDSO301010_RECV.change.getIndex()));
			txt_title_last_price.setTextColor(color);
			txt_title_change.setBackgroundColor(color);
			txt_title_change_percent.setBackgroundColor(color);

			fillColorQuote();
			txt_quote_floor_title.setText(getResources().getString(R.string.floor));
			txt_quote_selling_title.setText(getResources().getString(R.string.ceiling));
		
		}
	}
	
	/**
	 * Selects index 0 in commandtype and shows its name on the active panel's type view;
	 * commandtype must already exist, which onResume ensures by calling resetCommandType first.
	 */
	private void setCommandType() {
		commandtype.setIndex(0);
		switch (BTN_CURENT_SELECTED) {
            case BTN_BUY_SELECTED:
                edit_order_buy_price.setVisibility(View.VISIBLE);
                btn_order_buy_type.setText(commandtype.getName());
                break;
            case BTN_SELL_SELECTED:
                edit_order_sell_price.setVisibility(View.VISIBLE);
                btn_order_sell_type.setText(commandtype.getName());
                break;
            // Amend shows the name only; its price field's visibility is not changed.
            case BTN_AMEND_SELECTED:
                btn_order_amend_type.setText(commandtype.getName());
            default:
                break;
        }
	}

	/**
	 * Rebuilds the order type list with only the limit order, code "01".
	 */
	private void resetCommandType() {
		// Replaces commandtype with a new object, so any list built by setOrderNum is discarded.
		commandtype = new CommandTypeOrder(mContext);
		commandtype.addCommandTypeOrder(getResources().getString(R.string.limit_order),"01");
		commandtype.setCode(Constant.searchSym);
	}
	
	/**
	 * Target view for the next date pick; set by showDatePickerDialog before the dialog is shown
	 * and read by mDateSetListener.
	 */
	TextViewAutoFit mtv;
	private void showDatePickerDialog(final TextViewAutoFit tv) {
		mtv = tv;
		final Calendar cal = Calendar.getInstance();
		// The picker opens on tomorrow by adding 1 to the day of month, matching the default stop
		// dates set in refresh.
		final DatePickerDialog d = new DatePickerDialog(getParent(), mDateSetListener, cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)+1);
		d.show();
	}
	
	/**
	 * Writes the picked date into mtv in the same format refresh uses, which sendDSO502011 and
	 * getDSO502011 convert back to yyyyMMdd.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			final Calendar c = Calendar.getInstance();
			// monthOfYear from the picker is zero-based like Calendar's month, so it is passed
			// through unchanged.
			c.set(year, monthOfYear, dayOfMonth);

			mtv.setText(Utils.toDDMMYYYY(c.getTime()));
		}
	};

    /**
     * Shows the pending order at position in the amend panel and rebuilds commandtype so it holds
     * only that order's type. position must be a valid index into both mDSO602062_LIST and
     * listAmendNo.
     */
    private void setOrderNum(int position) {
        if (listAmendNo.size() > 0) {
            indexCorrectNum = position;
            // Display text is the order number, a dash, and the order date reformatted by
            // Utils.formatyyyyMMddToyyyy_MM_dd.
            txt_order_amend_number_order.setText(listAmendNo.get(position)+"-"+Utils.formatyyyyMMddToyyyy_MM_dd(mDSO602062_LIST.get(indexCorrectNum).advorddt));

            DSO602062_LIST data = mDSO602062_LIST.get(position);
            edit_order_amend_volume.setText(numberFormat.format(data.ordqty));
            edit_order_amend_price.setText(numberFormat.format(data.ordpri));

			if (commandtype == null) {
				commandtype = new CommandTypeOrder(mContext, Constant.searchSym);
			}
			// After clear, one entry is added per matching type: LO maps to "01", MP to "02", ATO
			// to "03", ATC to "04", MOK to "07", MAK to "08" and MTL to "09". A null or unlisted
			// ordtp adds nothing.
			commandtype.clear();
            if (data.ordtp != null) {
                if (data.ordtp.equalsIgnoreCase("LO".toUpperCase())) {
                    commandtype.addCommandTypeOrder(getResources().getString(R.string.limit_order), "01");
                } else if (data.ordtp.equalsIgnoreCase("MP")) {
                    commandtype.addCommandTypeOrder("MP", "02");
                } else if (data.ordtp.equalsIgnoreCase("ATO")) {
                    commandtype.addCommandTypeOrder("ATO", "03");
                } else if (data.ordtp.equalsIgnoreCase("ATC")) {
                    commandtype.addCommandTypeOrder("ATC", "04");
                } else if (data.ordtp.equalsIgnoreCase("MOK")) {
                    commandtype.addCommandTypeOrder("MOK", "07");
                } else if (data.ordtp.equalsIgnoreCase("MAK")) {
                    commandtype.addCommandTypeOrder("MAK", "08");
                } else if (data.ordtp.equalsIgnoreCase("MTL")) {
                    commandtype.addCommandTypeOrder("MTL", "09");
                }
            }
            // commandtype was assigned above if null, so this branch always shows the name of the
            // single entry.
            if (commandtype != null) {
                commandtype.setIndex(0);
                btn_order_amend_type.setText(commandtype.getName());
            } else {
                btn_order_amend_type.setText("");
            }
        }
        else {
            // No pending orders: clears the type and order number texts.
            btn_order_amend_type.setText("");
            txt_order_amend_number_order.setText("");
        }
    }

    /**
     * Clamps negative volumes to 0, then rewrites the text formatted for separators 1, 11 and 31;
     * for any other separator the field text is left unchanged.
     */
    private void setVolume(int volume, EditText data) {
        if (volume < 0) {
            volume = 0;
        }
        int seperator = commandtype.getSEPERATOR();
        // The separator comes from commandtype; after resetCommandType it reflects the current
        // symbol.
        switch (seperator) {
            case 1: {
                int remain = volume % 10;
                data.setText(numberFormat.format(volume));
                break;
            }
            case 11:
                data.setText(numberFormat.format(volume));
                break;
            case 31:
                data.setText(numberFormat.format(volume));
                break;
        }
    }

    /**
     * Clamps the price at 0 and writes it back quantized by Utils.QuantumizePrice for the current
     * separator. In the amend panel, a price of 0 or one outside floor..ceiling also shows a
     * warning and reloads the panel.
     */
    private void setPrice(int price, EditText data) {
        if (price < 0) {
            price = 0;
        }
        // Example: floor 9000 and ceiling 11000, price 12000 in the amend panel shows the warning
        // and runs refresh, and the quantized 12000 is still written to data afterwards.
        if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
            if (price <= 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                builder.setTitle("");
                builder.setMessage(getResources().getString(R.string.overflow_amount_message))
                        .setNegativeButton(getResources().getString(R.string.confirm), new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                builder.create().show();

                // refresh here clears the amend fields and requests the pending list again.
                refresh();
            } else if (mDSO301010_RECV != null && (price < mDSO301010_RECV.floor.getValue() || price > mDSO301010_RECV.ceiling.getValue())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                builder.setTitle("");
                builder.setMessage(getResources().getString(R.string.overflow_amount_message))
                        .setNegativeButton(getResources().getString(R.string.confirm), new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // do nothing
                                    }
                                });
                builder.create().show();

                refresh();
            }
        }
        // Runs for every panel and every price, including after the warnings above.
        data.setText(Utils
                .formatInteger(Utils.QuantumizePrice(commandtype.getSEPERATOR(),
                        price)));
    }
	
	/**
	 * Shows the action menu from the action_stop_order array and starts the screen for the picked
	 * row; position 0 or any other unlisted position only closes the popup.
	 */
	private void showDialogAction() {
		try{
		ArrayList<String> listAction = new ArrayList<String>(Arrays
				.asList(getResources().getStringArray(R.array.action_stop_order)));
		
		final Dialog dialog = new Dialog(getParent());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup);
		
		ListView list = (ListView) dialog.findViewById(R.id.dialoglist);
		list.setAdapter(new PopupAdapter(getApplicationContext(), listAction));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows 1 and 2 both open AccountViewActivity in main tab 3 with inner tab 1 and 0
				// respectively; each passes the current account index so that screen opens on the
				// same account.
				switch (position) {
				case 1:
					// account view, second tab
					Intent inPs = new Intent(mContext, AccountViewActivity.class);
					inPs.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    inPs.putExtra("EX_ACCOUNT_VIEW_TAB_SELECTED", 1);
					inPs.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT", Account.getIndexAccountMenu());
					// The child activity is started only if MainAccountActivity has an instance
					// after switching tabs; otherwise the tab switch happens without opening the
					// view.
					MainActivity.switchTab(3);
					TabGroupActivity tabAccountActivity1 = MainAccountActivity.getInstant();
					if (tabAccountActivity1 != null) {
						tabAccountActivity1
								.startChildActivity(AccountViewActivity.class.getSimpleName(), inPs);
					}
					
					
					break;
				case 2:
					// account view, first tab
					Intent inf = new Intent(mContext, AccountViewActivity.class);
					inf.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    inf.putExtra("EX_ACCOUNT_VIEW_TAB_SELECTED", 0);
					inf.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT", Account.getIndexAccountMenu());
					MainActivity.switchTab(3);
					TabGroupActivity tabAccountActivity2 = MainAccountActivity.getInstant();
					if (tabAccountActivity2 != null) {
						tabAccountActivity2
								.startChildActivity(AccountViewActivity.class.getSimpleName(), inf);
					}
					break;
				case 3:
					// stop order history
					Intent intent = new Intent(mContext, TradeStopOrderHistoryActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT", Account.getIndexAccountMenu());
					// History opens inside this screen's own tab group, passing the current
					// account index.
					tabGroupActivity.startChildActivity(
							"TradeStopOrderHistoryActivity",
							intent);
					break;
				case 4:
					Intent it = new Intent(mContext, StockInfomationViewActivity.class);
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// Uses the loaded quote's code, so it reflects the last quote reply rather
					// than Constant.searchSym if the two differ.
					it.putExtra("EX_MARKET_INFO_DETAIL_CODE", mDSO301010_RECV.sCode);
					MainTradeActivity.getInstant().startChildActivity("StockInfomationViewActivity", it);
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

    /**
     * Reads the active panel's fields and sends one packet, or a queue of packets for large
     * volumes. Any exception, such as a parse failure, is caught and nothing is sent.
     */
    private void sendOrder(View view) {
        try {
            int quantity = 0;
            String orderType;
            String brokerCode;
            int price;
            int step;
            int type;
            String orderNumber;
            // Type 0, 1 and 3 are the tab flags placed into each packet for buy, sell and amend.
            if (BTN_CURENT_SELECTED == BTN_BUY_SELECTED) {
                orderType = commandtype.getCodeCommandType(btn_order_buy_type);
                quantity = Integer.parseInt(Utils.ConverstoString(edit_order_buy_volume.getText().toString()));
                price = Integer.parseInt(Utils.ConverstoString(edit_order_buy_price.getText().toString()));
                step = Integer.parseInt(Utils.ConverstoString(edit_order_buy_step_price.getText().toString()));
                orderNumber = "0";
                brokerCode = "";
                type = 0;
            } else if (BTN_CURENT_SELECTED == BTN_SELL_SELECTED) {
                orderType = commandtype.getCodeCommandType(btn_order_sell_type);
                quantity = Integer.parseInt(Utils.ConverstoString(edit_order_sell_volume.getText().toString()));
                price = Integer.parseInt(Utils.ConverstoString(edit_order_sell_price.getText().toString()));
                step = Integer.parseInt(Utils.ConverstoString(edit_order_sell_step_price.getText().toString()));
                orderNumber = "0";
                brokerCode = "";
                type = 1;
            } else if (BTN_CURENT_SELECTED == BTN_AMEND_SELECTED) {
                orderType = commandtype.getCodeCommandType(btn_order_amend_type);
                quantity = Integer.parseInt(Utils.ConverstoString(edit_order_amend_volume.getText().toString()));
                price = Integer.parseInt(Utils.ConverstoString(edit_order_amend_price.getText().toString()));
                // For amend, orderNumber is the picker's display text and brokerCode comes from
                // the selected list entry.
                orderNumber = txt_order_amend_number_order.getText().toString().trim();
                brokerCode = mDSO602062_LIST.get(indexCorrectNum).bnhcd;
                step = 0;
                type = 3;
            } else {
                // Fallback values for a panel index outside 0 to 2; quantity stays 0.
                orderType = "01";
                orderNumber = "0";
                brokerCode = "";
                price = 0;
                step = 0;
                type = 0;
            }
            // large orders are split into parts of 19990 and sent one by one
            if (commandtype.getSEPERATOR() == 1 && quantity >= 20000) {
                if (listOrder != null) {
                    listOrder.clear();
                } else {
                    listOrder = new ArrayList<DSO502011_SEND>();
                }
                // indexOrder starts at -1 so the first send below moves it to 0; isOrders switches
                // the reply handler into queue mode.
                indexOrder = -1;
                isOrders = true;
                // Example: quantity 45000 adds 19990 (leaving 25010), then 19990 (leaving 5020),
                // and the loop stops; the remainder 5020 is added after it, giving three packets.
                // A quantity of exactly 20000 gives 19990 and 10.
                do {
                    listOrder.add(getDSO502011(type, Constant.searchSym, orderType, 19990, price, step, orderNumber, brokerCode));
                    quantity -= 19990;
                } while (quantity >= 20000);
                // The remainder is always queued, so every split produces at least two packets,
                // each under 20000.
                listOrder.add(getDSO502011(type, Constant.searchSym, orderType, quantity, price, step, orderNumber, brokerCode));
                // Only the first packet is sent here; the rest go out one by one as success
                // replies arrive.
                if (listOrder.size() > 0) {
                    indexOrder++;
                    sendDSO502011(listOrder.get(indexOrder));
                }
            } else {
                // Volumes under 20000, or any separator other than 1, go out as a single packet,
                // and the reply is handled as a single result.
                sendDSO502011(getDSO502011(type, Constant.searchSym, orderType, quantity, price, step, orderNumber, brokerCode));
            }
        } catch (Exception e) {

        }
    }

    /**************** order data **********/

    private DSO502011_SEND getDSO502011(int type, String code, String orderType, int quantity, int price, int step, String orderNumber, String brokerCode) {
        // Builds one order packet, or returns null when no account exists or any step throws. Buy
        // and sell packets get their stop dates from the date views; for amend no date is set.
        // Stock type here is "1".
        try {
            if (Account.isEmtyAccount()) {
                return null;
            }
            DSO502011_SEND data = new DSO502011_SEND();
            data.setTabFlag(type);
            data.setAccount(Account.getAccountNo());
            data.setSubno(Account.getSubNo());
            data.setPass(Account.getPass());
            data.setStkCode(code);
            data.setOrdTP(orderType);
            data.setOrdQty(quantity);
            data.setOrdPri(price);
            // The phone number comes from the last DSO690091 reply; before that reply arrives it
            // is whatever the empty packet holds.
            data.setStkTp("1");
            data.setPhoneNum(mDSO690091_RECV.mobile);
            data.setBnkCD(Account.getBankcd());
            if (Account.getBankcd().equalsIgnoreCase("9999")) {
                data.setBnkAccount("!!");
            } else if (Account.getBankacntNo().equalsIgnoreCase("")){
                data.setBnkAccount("9999999999");
            }
            else {
                data.setBnkAccount(Account.getBankacntNo());
            }
            data.setLoantp("00");
            data.setLoanDt("00000000");
            data.setMrtgdt("00000000");
            // The panel index read here is the global one at build time, so every packet in a
            // split queue gets the same dates.
            switch (BTN_CURENT_SELECTED) {
                case BTN_BUY_SELECTED:
                    data.setAdvorddt(Utils.dd_MM_yyyyToyyyyMMdd(btn_stop_order_from_date.getText().toString()));
                    data.setAdvordno(0);
                    data.setPhnordtp("0");
                    data.setTodate(Utils.dd_MM_yyyyToyyyyMMdd(btn_stop_order_to_date.getText().toString()));
                    break;
                case BTN_SELL_SELECTED:
                    data.setAdvorddt(Utils.dd_MM_yyyyToyyyyMMdd(btn_stop_order_sell_from_date.getText().toString()));
                    data.setAdvordno(0);
                    data.setPhnordtp("0");
                    data.setTodate(Utils.dd_MM_yyyyToyyyyMMdd(btn_stop_order_sell_to_date.getText().toString()));
                    break;
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null packet from getDSO502011 is skipped without sending, so no reply arrives for it.
     */
    private void sendDSO502011(DSO502011_SEND orders) {
        if (orders != null) {
            sendMessage(orders);
        }

    }

	/**
	 * Required by the implemented interface but does nothing; the pickers this screen opens use
	 * mDateSetListener instead.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

	}


}
