/*
 * Shows an account's advance-order history by running the 602060 request over the socket in two
 * paged passes and handing the results to a list adapter. The first pass uses status type 1 and
 * fills dataListCan page by page. When its last page arrives, it starts a second pass with status
 * type 0 that fills dataList. Only after that pass ends does the handler give both lists to the
 * adapter on the UI thread. Tapping a highlighted row opens the order screen in the trade tab, and
 * picking another account in the popup clears the lists and runs both passes again.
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
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Adapter.TradeAdvanceOrderHistoryAdapter;
import com.lorvidor.Protocol.DSO.DSO602060_LIST;
import com.lorvidor.Protocol.DSO.DSO602060_RECV;
import com.lorvidor.Protocol.DSO.DSO602060_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.lorvidor.customdata.Account;
import com.ibs.mts.R;

import java.util.ArrayList;

/**
 * Hosted inside a tab group: the account dialog is built on getParent(), and order screens are
 * opened as children of the trade tab group.
 */
public class TradeAdvanceOrderHistoryActivity extends LorviDorActivity implements OnClickListener {
  private Context mContext;
  private ListView lvTradeAdvanceHistory;
  private TradeAdvanceOrderHistoryAdapter adapter;
  private TextView txtAccount;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.trade_advance_order_history);
    if (getIntent().getExtras() != null) {
      try {
        // The caller may pass an account index. A value of -1, which is also the default when the
        // key is missing, falls back to the default account; exceptions from these account calls
        // are only printed, so the screen still loads.
        int checkIndex = getIntent().getExtras().getInt("EX_TRADE_ORDER_INDEX_ACCOUNT", -1);
        if (checkIndex == -1) {
          Account.setDefauld();
        }
        else {
          Account.setIndexAccount(checkIndex);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    mContext = this;
    iniTView();
    // Only the first pass is started here because it chains into loadDSO602060 itself; calling
    // both would fetch and append the history twice.
    loadDSO602060Can(null);
  }

  /**
   * Rows of the status-type-0 pass, the rows that are displayed and clicked. They are appended
   * from socket callbacks and replaced with a new list when the account changes.
   */
  private ArrayList<DSO602060_LIST> dataList = new ArrayList<DSO602060_LIST>();
  /**
   * Rows of the status-type-1 pass. The adapter receives them separately, and its isHilight check
   * on a dataList row decides whether that row can be opened.
   */
  private ArrayList<DSO602060_LIST> dataListCan = new ArrayList<DSO602060_LIST>();
  
  /**
   * Created while the activity is constructed, so handleMessage runs on the UI thread where the
   * ListView may be touched; the socket callbacks only post RECIVEPACKET to it.
   */
  private Handler mHandler = new Handler(new Callback() {
    
    @Override
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case RECIVEPACKET:
          // The adapter is created once and then reused; later loads pass the lists again and
          // refresh it.
          if (adapter == null) {
            adapter = new TradeAdvanceOrderHistoryAdapter(mContext, dataList, dataListCan);
            lvTradeAdvanceHistory.setAdapter(adapter);
          } else {
            adapter.setData(dataList);
            adapter.setDataCanCancle(dataListCan);
            adapter.notifyDataSetChanged();
          }
          
          break;

        default:
          break;
      }
      return false;
    }
  });
  
  private void iniTView() {
    if(txtAccount == null) {
      txtAccount = (TextView)findViewById(R.id.trade_order_advance_history_textview_account);
    }
    txtAccount.setOnClickListener(this);

    if(lvTradeAdvanceHistory == null) {
      lvTradeAdvanceHistory = (ListView)findViewById(R.id.trade_order_advance_history_list);
    }
    // A row opens only if its index lies inside dataList and the adapter reports it as
    // highlighted; any other tap does nothing.
    lvTradeAdvanceHistory.setOnItemClickListener(new OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        if (dataList == null || dataList.size() == 0) return;
        if (position < 0 || position >= dataList.size()) return;
        if (!adapter.isHilight(dataList.get(position))) return;

        DSO602060_LIST obj = dataList.get(position);
        if (obj == null) return;
        Intent intent = new Intent(mContext, TradeAdvanceOrderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 2);
        intent.putExtra("current price code", obj.stkcd);
        // The stock code is also stored in the shared Constant.searchSym, not only in the intent.
        Constant.searchSym = obj.stkcd;
        intent.putExtra("EX_TRADE_ORDER_ORDER_NO", obj.advordno);
        // The index goes under the same key this activity reads in onCreate, so the account chosen
        // here travels with the intent.
        intent.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT", Account.getIndexAccountMenu());
        // The trade tab is switched first. If MainTradeActivity has no instance, the intent is
        // dropped and only the tab changes.
        MainActivity.switchTab(2);
        TabGroupActivity activity = MainTradeActivity.getInstant();
        if (activity != null) {
          activity.startChildActivity(TradeAdvanceOrderActivity.class.getSimpleName(), intent);
        }
      }
    });
    txtAccount.setText(Account.getTextAccountMenu());
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.trade_order_advance_history_textview_account) {
      showDialogAccount();
    }
  }
  
  /**
   * Pass one asks for all stock codes ("%") with status type 1, 19 rows per request. A null
   * argument asks for the first page. Given a reply whose next is 1, it sets function id 1 and
   * copies nextKey and Listcnt to ask for the following page.
   */
  private void loadDSO602060Can(DSO602060_RECV dso602060RECV) {
    if(Account.isEmtyAccount())return;
    DSO602060_SEND dso602060SEND = new DSO602060_SEND();
    dso602060SEND.setAccount(Account.getAccountNo());
    dso602060SEND.setSubno(Account.getSubNo());
    dso602060SEND.setStkcode("%");
    dso602060SEND.setMkttp("0");
    dso602060SEND.setsellbuytype("0");
    dso602060SEND.setStatype(1);
    dso602060SEND.setIreadcount(19);
    if(dso602060RECV!=null&&dso602060RECV.next==1){
      dso602060SEND.setFunctionId(1);
      dso602060SEND.setNextKey(dso602060RECV.nextKey);
      dso602060SEND.setListcnt(dso602060RECV.Listcnt);
    }
    byte[] dataSend = null;
    try {
      dataSend = dso602060SEND.build();
    } catch (Exception e) {
    }
    // A build failure is swallowed and leaves dataSend null, so nothing is sent and the second
    // pass never starts.
    if(dataSend == null)return;
    sendMessage(dataSend, new MessageListener() {
      
      @Override
      public void onMessage(boolean isSuccess, String err, byte[] data) {
        try {
          // A reply of exactly 21 bytes is ignored. Otherwise the packet name must be longer than
          // three characters and its tail after the first three must parse to 602060; a
          // non-numeric tail throws and is caught below.
          if(data.length==21)return;
          String id = Utils.getNamePacket(data, null, "");
          if (id == null||id.length()<=3) return;
          int loadedId = Integer.parseInt(id.substring(3, id.length()));
          if (loadedId == 602060) {

            DSO602060_RECV dso602060RECV = new DSO602060_RECV();
            dso602060RECV.decoding(data);
            // Each page is appended before the next request, so rows keep arrival order. A last
            // page with next 0 starts pass two instead of asking for another page.
            if (dso602060RECV.next != 0) {
              dataListCan.addAll(dso602060RECV.list);
              loadDSO602060Can(dso602060RECV);
            } else {
              dataListCan.addAll(dso602060RECV.list);
              loadDSO602060(null);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Pass two runs the same query with status type 0 and fills dataList. Here any nonzero next
   * continues paging.
   */
  private void loadDSO602060(DSO602060_RECV dso602060RECV) {
    if (Account.isEmtyAccount()) return;
    DSO602060_SEND dso602060SEND = new DSO602060_SEND();
    dso602060SEND.setAccount(Account.getAccountNo());
    dso602060SEND.setSubno(Account.getSubNo());
    dso602060SEND.setStkcode("%");
    dso602060SEND.setMkttp("0");
    dso602060SEND.setsellbuytype("0");
    dso602060SEND.setStatype(0);
    dso602060SEND.setIreadcount(19);
    if (dso602060RECV != null && dso602060RECV.next != 0) {
      dso602060SEND.setFunctionId(1);
      dso602060SEND.setNextKey(dso602060RECV.nextKey);
      dso602060SEND.setListcnt(dso602060RECV.Listcnt);
    }
    byte[] dataSend = null;
    try {
      dataSend = dso602060SEND.build();
    } catch (Exception e) {
    }
    if (dataSend == null) return;
    sendMessage(dataSend, new MessageListener() {

      @Override
      public void onMessage(boolean isSuccess, String err, byte[] data) {
        try {
          if(data.length==21)return;
          String id = Utils.getNamePacket(data, null, "");
          if (id == null||id.length()<=3) return;
          int loadedId = Integer.parseInt(id.substring(3, id.length()));
          if (loadedId == 602060) {

            DSO602060_RECV dso602060RECV = new DSO602060_RECV();
            dso602060RECV.decoding(data);
            if (dso602060RECV.next != 0) {
              dataList.addAll(dso602060RECV.list);
              loadDSO602060(dso602060RECV);
            } else {
              dataList.addAll(dso602060RECV.list);
              
              // The UI hears about the data only after the final page; intermediate pages are
              // never drawn.
              mHandler.sendEmptyMessage(RECIVEPACKET);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  private static final int RECIVEPACKET = 0;
  private void showDialogAccount() {
    // With no account there is nothing to choose, so no dialog opens.
    if(Account.isEmtyAccount())return;
    // Any exception while building or showing the dialog is swallowed, leaving the screen as it
    // was.
    try {
      // custom dialog
      final Dialog dialog = new Dialog(getParent());
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.popup);
      // account list
      ListView list = (ListView) dialog.findViewById(R.id.dialoglist);
      list.setAdapter(new PopupAdapter(getApplicationContext(), Account.getListAccountMenu()));
      list.setOnItemClickListener(new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
          // Tapping the account that is already selected only closes the dialog and keeps the
          // loaded history.
          if (Account.getIndexAccountMenu() == arg2) {
            dialog.dismiss();
            return;
          }
          Account.setIndexAccount(arg2);
          txtAccount.setText(Account.getTextAccountMenu());
          // dataList is emptied and the adapter refreshed before the reload, so the old account's
          // rows are not shown while the new ones load. The reload fills new lists on the socket
          // thread, which the handler hands to the adapter once the last page is in.
          dataList.clear();
          if (adapter != null) {
            adapter.notifyDataSetChanged();
          }
          dataList = new ArrayList<DSO602060_LIST>();
          dataListCan = new ArrayList<DSO602060_LIST>();
          loadDSO602060Can(null);
          dialog.dismiss();
        }
      });
      dialog.show();
    } catch (Exception e) {
    }
  }
}
