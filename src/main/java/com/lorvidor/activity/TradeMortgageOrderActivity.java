/*
 * Shows two lists for the selected account, mortgage loans from a 506002 request and advance
 * mortgage orders from a 503004 request, with two buttons to switch between them.
 * mortgageLoanListBtnIndex is the shared state: loadDefaulView shows the matching panel, and
 * refresh sends only the matching request. Each reply is decoded in the socket callback, replaces
 * its list field, and posts a message so the handler builds the adapter on the UI thread. Tapping
 * a row opens TradeMortgageOrderActionActivity through the tab group with that row's key fields.
 * Changing the account reruns refresh for the visible list.
 */
package com.lorvidor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Adapter.TradeAdvMortgageOrderAdapter;
import com.lorvidor.Adapter.TradeMortgageOrderAdapter;
import com.lorvidor.Protocol.DSO.DSO503004_LIST;
import com.lorvidor.Protocol.DSO.DSO503004_RECV;
import com.lorvidor.Protocol.DSO.DSO503004_SEND;
import com.lorvidor.Protocol.DSO.DSO506002_LIST;
import com.lorvidor.Protocol.DSO.DSO506002_RECV;
import com.lorvidor.Protocol.DSO.DSO506002_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.customdata.Account;
import com.ibs.mts.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class TradeMortgageOrderActivity extends LorviDorActivity implements OnClickListener {
  private TabGroupActivity tabGroupActivity;
  /**
   * Message codes that socket replies post to mHandler, one per list.
   */
  private static final int SET_MORTGAGELOAN_LIST = 1;
  private static final int SET_ADV_MORTGAGELOAN_LIST = 2;
  private static final int SETUP_USER_Account_INFO = 0;
  private Context mContext;
  private TextView tvLstUserAccount;
  private Button btnMortgageLoanList, btnAdvOrderMortgageList;
  private LinearLayout lnMortgageLoanList, lnAdvOrderMortgageList;
  private ListView lvMortgageLoanList, lvAdvOrderMortgageList;
  private TradeMortgageOrderAdapter tradeMortgageOrderAdapter;
  private TradeAdvMortgageOrderAdapter tradeAdvMortgageOrderAdapter;

  /**
   * 0 selects the mortgage-loan panel and request, and 1 selects the advance-order panel. Any
   * other value leaves the panels unchanged, while refresh sends the advance-order request.
   */
  private int mortgageLoanListBtnIndex;

  /**
   * Both lists are replaced outright by each reply rather than filled in place. An adapter built
   * on an old list would not see the new one, which is why refresh drops the adapter before each
   * request.
   */
  public ArrayList<DSO506002_LIST> lstMortgageLoan = new ArrayList<DSO506002_LIST>();
  public ArrayList<DSO503004_LIST> lstAdvMortgageLoan = new ArrayList<DSO503004_LIST>();

  /**
   * Runs on the UI thread. When refresh has nulled the adapter, this builds a new one around the
   * current list field and attaches it to its ListView.
   */
  private Handler mHandler = new Handler(new Callback() {

    @Override
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case SET_MORTGAGELOAN_LIST:
          if (tradeMortgageOrderAdapter == null) {
            tradeMortgageOrderAdapter = new TradeMortgageOrderAdapter(mContext, lstMortgageLoan);
            lvMortgageLoanList.setAdapter(tradeMortgageOrderAdapter);

          } else {
            tradeMortgageOrderAdapter.notifyDataSetChanged();
          }
          break;
        case SET_ADV_MORTGAGELOAN_LIST:
          if (tradeAdvMortgageOrderAdapter == null) {
            tradeAdvMortgageOrderAdapter = new TradeAdvMortgageOrderAdapter(mContext, lstAdvMortgageLoan);
            lvAdvOrderMortgageList.setAdapter(tradeAdvMortgageOrderAdapter);

          } else {
            tradeAdvMortgageOrderAdapter.notifyDataSetChanged();
          }
          break;

        default:
          break;
      }
      return false;
    }
  });

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.trade_mortgage_order);
    mContext = this;
    // The account is reset to the default every time this screen is created; no account index is
    // read from the intent.
    Account.setDefauld();
    initView();
    listener();
  }

  private void initView() {
    // The hosting activity is cast to TabGroupActivity. Rows are opened through it, and the
    // account dialog is built on it.
    tabGroupActivity = (TabGroupActivity) getParent();
    mortgageLoanListBtnIndex = 0;
    if (tvLstUserAccount == null) {
      tvLstUserAccount = (TextView) findViewById(R.id.tv_lst_account_mortgage_order);
    }
    if (btnMortgageLoanList == null) {
      btnMortgageLoanList = (Button) findViewById(R.id.btn_mortgage_loan_list_mortgage_order);
    }
    if (btnAdvOrderMortgageList == null) {
      btnAdvOrderMortgageList = (Button) findViewById(R.id.btn_avd_order_mortgage_order);
    }
    if (lnMortgageLoanList == null) {
      lnMortgageLoanList = (LinearLayout) findViewById(R.id.ln_mortgage_loan_list_mortgage_order);
    }
    if (lvMortgageLoanList == null) {
      lvMortgageLoanList = (ListView) findViewById(R.id.lv_mortgage_loan_list_mortgage_order);
    }
    if (lnAdvOrderMortgageList == null) {
      lnAdvOrderMortgageList = (LinearLayout) findViewById(R.id.ln_avd_order_mortgage_order);
    }
    if (lvAdvOrderMortgageList == null) {
      lvAdvOrderMortgageList = (ListView) findViewById(R.id.lv_adv_mortgage_loan_list_mortgage_order);
    }

    // show the selected account
    tvLstUserAccount.setText(Account.getTextAccountMenu());
    // refresh runs before listener() attaches the click handlers, so the first request goes out as
    // soon as the views are found.
    refresh();
  }

  private void listener() {
    tvLstUserAccount.setOnClickListener(this);
    btnMortgageLoanList.setOnClickListener(this);
    btnAdvOrderMortgageList.setOnClickListener(this);
    lvMortgageLoanList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's stock code, loan type, loan date and mortgage date are passed in that order as
        // one string list under the key "current price code", with tab 0 selected.
        ArrayList<String> objectTrans = new ArrayList<String>();
        objectTrans.add(lstMortgageLoan.get(position).stkcode);
        objectTrans.add(lstMortgageLoan.get(position).loantp);
        objectTrans.add(lstMortgageLoan.get(position).loandate);
        objectTrans.add(lstMortgageLoan.get(position).mrtgdate);

        Intent mortgageLoanActionIntent = new Intent(mContext, TradeMortgageOrderActionActivity.class);
        mortgageLoanActionIntent.putExtra("current price code", objectTrans);
        mortgageLoanActionIntent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 0);
        tabGroupActivity.startChildActivity("TradeMortgageOrderActionActivity", mortgageLoanActionIntent);
      }
    });
    lvAdvOrderMortgageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<String> objectTrans = new ArrayList<String>();

        objectTrans.add(lstAdvMortgageLoan.get(position).stkcode);
        // This "20" matches the loan-order type sent in the 503004 request. The order number is
        // turned into text so the whole payload stays one string list, and tab 2 is selected.
        objectTrans.add("20");
        objectTrans.add(Integer.toString(lstAdvMortgageLoan.get(position).advnordno));

        Intent mortgageLoanActionIntent = new Intent(mContext, TradeMortgageOrderActionActivity.class);
        mortgageLoanActionIntent.putExtra("current price code", objectTrans);
        mortgageLoanActionIntent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 2);
        tabGroupActivity.startChildActivity("TradeMortgageOrderActionActivity", mortgageLoanActionIntent);
      }
    });
  }

  /**
   * Shows one panel and hides the other. The active button gets the btn_press colour and the other
   * gets btn_ready.
   */
  private void loadDefaulView() {
    switch (mortgageLoanListBtnIndex) {
      case 0:
        lnMortgageLoanList.setVisibility(View.VISIBLE);
        btnMortgageLoanList.setBackgroundColor(getResources().getColor(R.color.btn_press));

        btnAdvOrderMortgageList.setBackgroundColor(getResources().getColor(R.color.btn_ready));
        lnAdvOrderMortgageList.setVisibility(View.GONE);
        break;
      case 1:
        lnMortgageLoanList.setVisibility(View.GONE);
        btnMortgageLoanList.setBackgroundColor(getResources().getColor(R.color.btn_ready));

        btnAdvOrderMortgageList.setBackgroundColor(getResources().getColor(R.color.btn_press));
        lnAdvOrderMortgageList.setVisibility(View.VISIBLE);
        break;

      default:
        break;
    }
  }

  /**
   * Sends one 506002 request with account, sub-account and password, asking for 19 rows. Only that
   * single reply is used; no continuation request follows.
   */
  private void requestForMortgageLoanList() {

    if (Account.isEmtyAccount()) return;

      DSO506002_SEND dso506002_SEND = new DSO506002_SEND();
      dso506002_SEND.setAccount(Account.getAccountNo());
      dso506002_SEND.setSubno(Account.getSubNo());
      dso506002_SEND.setPasswd(Account.getPass());
      dso506002_SEND.setIreadcount(19);

      byte[] dataSend = null;
      try {
        dataSend = dso506002_SEND.build();
      } catch (UnsupportedEncodingException e) {
        // If encoding fails, the trace is printed and dataSend stays null, so no request is sent
        // and the list keeps its old contents.
        e.printStackTrace();
      }
      if (dataSend == null) return;
      sendMessage(dataSend, new MessageListener() {

        @Override
        public void onMessage(boolean isSuccess, String err, byte[] data) {
          // Replies of 21 bytes or fewer are skipped. isSuccess and err are not consulted, so only
          // the length decides.
          if (data.length > 21) {
            DSO506002_RECV dso506002_RECV = new DSO506002_RECV();
            dso506002_RECV.decoding(data);

            lstMortgageLoan = dso506002_RECV.getDSO506002_LIST();

            mHandler.sendEmptyMessage(SET_MORTGAGELOAN_LIST);
          }
        }
      });
    }


  /**
   * Asks for advance orders of loan-order type "20" across all stock codes ("%"), with market type
   * and sell/buy type "0", 19 rows.
   */
  private void requestForAdvMortgageLoanList() {
    if (Account.isEmtyAccount()) return;

    DSO503004_SEND dso503004_SEND = new DSO503004_SEND();
    dso503004_SEND.setAccount(Account.getAccountNo());
    dso503004_SEND.setSubno(Account.getSubNo());
    dso503004_SEND.setStkcode("%");
    dso503004_SEND.setMkttp("0");
    dso503004_SEND.setSellbuytp("0");
    dso503004_SEND.setLoanordtp("20");
    dso503004_SEND.setIreadcount(19);
    byte[] dataSend = null;
    try {
      dataSend = dso503004_SEND.build();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    if (dataSend == null) return;
    sendMessage(dataSend, new MessageListener() {

        @Override
        public void onMessage(boolean isSuccess, String err, byte[] data) {
          if (data.length > 21) {
            DSO503004_RECV dso503004_RECV = new DSO503004_RECV();
            dso503004_RECV.decoding(data);
            // The decoded list replaces lstAdvMortgageLoan. Because refresh cleared the old
            // adapter, the handler attaches this list through a new one.
            lstAdvMortgageLoan = dso503004_RECV.list;
            mHandler.sendEmptyMessage(SET_ADV_MORTGAGELOAN_LIST);

          }
        }
      });

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_lst_account_mortgage_order:
        // Without an account there is nothing to pick, so no dialog opens.
        if (Account.isEmtyAccount()) return;

        try {
          final Dialog dialog = new Dialog(getParent());
          dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
          dialog.setContentView(R.layout.popup);
        ListView list = (ListView) dialog.findViewById(R.id.dialoglist);
        list.setAdapter(new PopupAdapter(this.getApplicationContext(),
            Account.getListAccountMenu()));
        list.setOnItemClickListener(new OnItemClickListener() {

          @Override
          public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
              long arg3) {

            // Re-selecting the current account only closes the dialog, with no reload.
            if (Account.getIndexAccountMenu() == arg2) {
              dialog.dismiss();
              return;
            }

            Account.setIndexAccount(arg2);

            tvLstUserAccount.setText(Account.getTextAccountMenu());
            // Only the visible list is reloaded for the new account; the other list is fetched
            // again when its button is pressed.
            refresh();
            dialog.dismiss();
          }
        });
        dialog.show();
      } catch (Exception e) {
      }

        break;
      case R.id.btn_mortgage_loan_list_mortgage_order:
        // Each button press reloads its list, even when that panel is already showing.
        mortgageLoanListBtnIndex = 0;
        refresh();
        break;
      case R.id.btn_avd_order_mortgage_order:
        mortgageLoanListBtnIndex = 1;
        refresh();
        break;

      default:
        break;
    }

  }

  /**
   * The panel switch happens first, so the right one is visible while the request is out. Nulling
   * the adapter makes the reply's handler message build a fresh one on the replaced list; for
   * example, with index 1 the advance-order adapter is dropped and the 503004 request is sent.
   */
  private void refresh() {
    loadDefaulView();
    if (mortgageLoanListBtnIndex == 0) {
      tradeMortgageOrderAdapter = null;
      requestForMortgageLoanList();
    } else {
      tradeAdvMortgageOrderAdapter = null;
      requestForAdvMortgageLoanList();
    }
  }
}
