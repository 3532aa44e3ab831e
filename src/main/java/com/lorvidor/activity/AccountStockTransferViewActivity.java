/*
 * Lets the user move stock between two of their own accounts, with one tab to make a transfer and
 * one to view transfer history. onResume picks a tab, and refresh() shows that tab and sends
 * either the 920002 holdings request or the 920035 history request. Each socket reply goes to
 * receivePacket, which decodes it by packet number and fills a list adapter on the parent's UI
 * thread. Tapping a holding fills the stock name, quantity and limit fields; Confirm checks them,
 * asks for confirmation, then sends the 920036 transfer, and its reply dialog calls refresh again.
 * The sending account is the shared static Account index; resetListAccRecv moves that index while
 * building the receiver list, so it must put it back at the end.
 */
package com.lorvidor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.AccountStockTransAvailableStkAdapter;
import com.lorvidor.Adapter.AccountStockTransHistoryAdapter;
import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Protocol.DSO.DSO920002_LIST;
import com.lorvidor.Protocol.DSO.DSO920002_RECV;
import com.lorvidor.Protocol.DSO.DSO920002_SEND;
import com.lorvidor.Protocol.DSO.DSO920035_RECV;
import com.lorvidor.Protocol.DSO.DSO920035_SEND;
import com.lorvidor.Protocol.DSO.DSO920036_RECV;
import com.lorvidor.Protocol.DSO.DSO920036_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.EditTexts;
import com.lorvidor.Util.Utils;
import com.lorvidor.customdata.Account;
import com.lorvidor.customview.MyDatePickerDialog;
import com.ibs.mts.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AccountStockTransferViewActivity extends LorviDorActivity implements View.OnClickListener{
	private TabGroupActivity tabGroupActivity;	
	private LinearLayout tabTransfer,tabList;
	private Button btnTransferTab,btnListTab,btnConfirm,btnRefresh,btnCancelTransfer;
	private TextView txtAccountName,txtStockName,txtStockQty,txtAccountReceive,txtFromDate,txtToDate;
	private ListView listCurrentStockView,listTransSTKHistoryTransfer;
	private AccountStockTransAvailableStkAdapter currentStockAdapter;
	private AccountStockTransHistoryAdapter transSTKHistoryAdapter;
	/**
	 * BTN_SELECTED starts at -1, meaning no tab yet, and onResume turns that into the transfer
	 * tab. The field survives pause, so resuming reopens whichever tab the user last chose.
	 */
	private final int BTN_TRANS_SELECTED = 0;
	private final int BTN_LIST_SELECTED = 1;
	private int BTN_SELECTED = -1;
	/**
	 * Holds "accountNo-subNo" for every account except the sender, rebuilt by resetListAccRecv.
	 * stockTransferDSO920036 depends on the single hyphen to split it back into account and
	 * sub-number.
	 */
	private ArrayList<String> listAccRecv;
	/**
	 * sendAccountIdx is a position in the Account menu, while recvAccountIdx is a position in
	 * listAccRecv, not in the Account list.
	 */
	private int sendAccountIdx = -1;
	private int recvAccountIdx = -1;
	/**
	 * The selected holding's lmtqty, sent unchanged in the transfer request. clearViewItems resets
	 * it to 0 whenever the holdings are reloaded.
	 */
	private int txtStockLimitQty; 
	
	private EditTexts amountTransfer;
	
	private int indexCancelRequest = -1;
	
	private MyDatePickerDialog myDatePickerDialog = new MyDatePickerDialog();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_stock_transfer);
		Account.resetAccountBank();
		initView();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Account.resetAccount();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(BTN_SELECTED == -1){
			BTN_SELECTED = BTN_TRANS_SELECTED;
		} 
		// The receiver list is rebuilt before refresh so it matches the current sending account
		// when the screen comes back.
		resetListAccRecv();
		refresh();
	}
	
	private void refresh() {
		// Only the visible tab's data is requested, so switching tabs always reloads that tab from
		// the server.
		switch (BTN_SELECTED) {
		case BTN_TRANS_SELECTED:
			tabTransfer.setVisibility(View.VISIBLE);
			tabList.setVisibility(View.GONE);
			btnTransferTab.setBackgroundColor(getResources().getColor(R.color.btn_press));
			btnListTab.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			sendDSO920002();
			break;
		case BTN_LIST_SELECTED:
			tabTransfer.setVisibility(View.GONE);			
			tabList.setVisibility(View.VISIBLE);
			btnTransferTab.setBackgroundColor(getResources().getColor(R.color.btn_ready));			
			btnListTab.setBackgroundColor(getResources().getColor(R.color.btn_press));
			transferHistoryDSO920035();
			break;
		default:
			break;
		}
	}

	private void initView() {
		tabGroupActivity = (TabGroupActivity) getParent();
		tabTransfer = (LinearLayout) findViewById(R.id.account_stock_trans_tab_transfer);
		tabList = (LinearLayout) findViewById(R.id.account_stock_trans_history);
		if(null == txtAccountName){
			txtAccountName = (TextView) findViewById(R.id.account_stock_trans_txt_account_name);
			txtAccountName.setText(Account.getTextAccountMenu());
		}
		if(null == btnTransferTab){
			btnTransferTab = (Button) findViewById(R.id.account_stock_trans_btn_transfer);
			btnTransferTab.setBackgroundColor(getResources().getColor(R.color.btn_press));
		}		
		
		if(null == btnListTab){
			btnListTab = (Button) findViewById(R.id.account_stock_btn_list);
		}
		
		if(null == txtStockName){
			txtStockName = (TextView) findViewById(R.id.account_stock_trans_stk_name_val);
		}
		if(null == txtStockQty){
			txtStockQty = (TextView) findViewById(R.id.account_stock_trans_stk_qty_val);
		}		
		
		if(null == txtAccountReceive){
			txtAccountReceive = (TextView) findViewById(R.id.account_stock_trans_rcv_account_val);
		}
		
		if(null == amountTransfer){
			amountTransfer = (EditTexts) findViewById(R.id.account_stock_trans_volume_val);
		}
		
		// Reformats the amount as it is typed. The text from Utils.ConverstoString is parsed as a
		// double and written back through the inherited numberFormat; empty text returns early, so
		// clearing the field leaves it blank.
		amountTransfer.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {
			
			@Override
			public void onTextChange(String text) {
				String raw = Utils.ConverstoString(amountTransfer.getText().toString());
				if (Utils.strIsNullOrEmpty(raw)) {
					return;
				}
				amountTransfer.setText(numberFormat.format(Double.parseDouble(raw)));
			}
		});
		
		if(null == btnConfirm){
			btnConfirm = (Button) findViewById(R.id.account_stock_trans_btn_confirm);
		}
		
		if(null == btnRefresh){
			btnRefresh = (Button) findViewById(R.id.account_stock_trans_btn_refresh);
		}
		
		if(null == btnCancelTransfer){
			btnCancelTransfer = (Button) findViewById(R.id.stock_trans_his_btn_cancel_request);
		}
		
		if(null == listCurrentStockView){
			listCurrentStockView = (ListView) findViewById(R.id.lst_account_stock_available);
		}
		listCurrentStockView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
				// received920002 is set by the 920002 reply, which is also what fills this list.
				// The position check keeps a click from reading past the decoded rows.
				if (position < received920002.list.size()) {
					DSO920002_LIST item = received920002.list.get(position);
					if(null != item){
						txtStockName.setText(item.stkcd);
						txtStockQty.setText(String.valueOf(item.qty));
						txtStockLimitQty = item.lmtqty;
					}
				}
			}
		});
		
		if(null == txtFromDate){
			txtFromDate = (TextView) findViewById(R.id.account_stock_trans_his_from_date);
		}
		
		if(null == txtToDate){
			txtToDate =  (TextView) findViewById(R.id.account_stock_trans_his_to_date); 
		}
		if(null == listTransSTKHistoryTransfer){
			listTransSTKHistoryTransfer = (ListView) findViewById(R.id.lst_stock_trans_his);
		}		
		// The history range defaults to the last three days: the to-date is today and the
		// from-date is today minus 3 days. For example, on the 10th of a month the from field
		// shows the 7th.
		Calendar calendar = Calendar.getInstance();
		txtToDate.setText(Utils.toDDMMYYYY(calendar.getTime()));;
		calendar.add(Calendar.DAY_OF_YEAR, -3);
		txtFromDate.setText(Utils.toDDMMYYYY(calendar.getTime()));;
		listener();
	}
	
	/**
	 * handler server...
	 */
	private void receivePacket(byte[] plainData) {
		// The packet name from Utils.getNamePacket has its first three characters dropped, and the
		// rest is parsed as the message number. An empty name ignores the packet; an unknown
		// number falls through to default.
		String strOutName = Utils.getNamePacket(plainData,null, "");
		if (!strOutName.isEmpty()) {
			switch (Integer.parseInt(strOutName.substring(3))) {
			case 920002:
				// Kept in a field so the holdings row click can read the decoded list later.
				received920002 = new DSO920002_RECV();
				received920002.decoding(plainData);
				updateCurrentBalanceTable(received920002);
				break;
			case 920035:
				received920035 = new DSO920035_RECV();
				received920035.decoding(plainData);
				updateTransHistoryTable(received920035);
				break;
			case 920036:
				final DSO920036_RECV received920036 = new DSO920036_RECV();
				received920036.decoding(plainData);
				// The reply arrives on the socket callback, so the dialog is built on the UI
				// thread. Its confirm button calls refresh so the visible tab reloads after the
				// transfer.
				runOnUiThread(new Runnable() {
					public void run() {
						showDialog("", received920036.msg, "", null,
								getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										refresh();
									}
								});
					}
				});
				break;
			default:
				break;
			}
		}
	}
	private DSO920036_RECV received920036;
	/**
	 * Empties the adapter and drops the reference, so old rows disappear while a new request is
	 * pending.
	 */
	private void clearCurrBalanceStockResult() {
		if(null != currentStockAdapter){
			currentStockAdapter.setData(null);
			currentStockAdapter.notifyDataSetChanged();
			currentStockAdapter = null;
		}
	}
	private DSO920002_RECV received920002;
	/**
	 * Clears the selection and table first, even if no account is chosen. It then asks for the
	 * current account's holdings with a read count of 19. If build throws, pk stays null and
	 * nothing is sent.
	 */
	private void sendDSO920002() {
		clearViewItems();
		clearCurrBalanceStockResult();
		if (!Account.isEmtyAccount()) {
			byte[] pk = null;
			DSO920002_SEND pToSend920002 = new DSO920002_SEND();
			pToSend920002.setAccount(Account.getAccountNo());
			pToSend920002.setSubno(Account.getSubNo());
			pToSend920002.setIreadcount(19);
			try {
				pk = pToSend920002.build();
			} catch (Exception e) {}
			if (pk != null) {
				sendMessage(pk, new MessageListener() {
					public void onMessage(boolean timeout, String mess, byte[] data) {
						receivePacket(data);
					}
				});
			}
		}
	}
	/**
	 * The quantity is set to "0", so Confirm's amount check fails until the user taps a holding
	 * row.
	 */
	private void clearViewItems() {
		txtStockName.setText("");
		txtStockQty.setText("0");
		txtStockLimitQty = 0;
		amountTransfer.setText("");
	}
	private void stockTransferDSO920036(String accountReceive) {
		if(!Account.isEmtyAccount()){
			byte[] pk = null;
			DSO920036_SEND pToSend920036 = new DSO920036_SEND();
			pToSend920036.setAccount(Account.getAccountNo());
			pToSend920036.setSubNo(Account.getSubNo());
			// Splits the "accountNo-subNo" string from listAccRecv; for example "123456-01" gives
			// account "123456" and sub-number "01".
			pToSend920036.setRcvAccount(accountReceive.split("-")[0]);
			pToSend920036.setRcvSubNo(accountReceive.split("-")[1]);
			pToSend920036.setStkCD(txtStockName.getText().toString());
			// The formatting is stripped before parseInt. Confirm has already checked that the
			// amount is above 0 and not above the holding.
			pToSend920036.setQty(Integer.parseInt(Utils.ConverstoString(amountTransfer.getText().toString())));
			pToSend920036.setLmtQty(txtStockLimitQty);
			// The remarks are built from the packet's own getters after the setters run, so they
			// read "sender -> receiver" with the values actually sent.
			pToSend920036.setRemarks(getResources().getString(R.string.withdrawal)+": "+pToSend920036.getSendAcntNo()+"-"+pToSend920036.getSendSubNo()+" -> " 
											+pToSend920036.getRecvAcntNo()+"-"+pToSend920036.getRecvSubNo());
			try {
				pk = pToSend920036.build();
			} catch (Exception e) {
			}
			if (pk != null) {
				sendMessage(pk, new MessageListener() {
					
					@Override
					public void onMessage(boolean timeout, String mess, byte[] data) {
						receivePacket(data);
					}
				});
			}
		}
	}
	private void clearTransStkHistoryResult() {
		if(null != transSTKHistoryAdapter){
			transSTKHistoryAdapter.setData(null);
			transSTKHistoryAdapter.notifyDataSetChanged();
			transSTKHistoryAdapter = null;
		}
	}
	private DSO920035_RECV received920035;
	/**
	 * Disables the cancel button before each history request. It sends "%" for both sub-account
	 * fields and an empty stock code. Both date fields are converted from dd/MM/yyyy text to
	 * yyyyMMdd.
	 */
	private void transferHistoryDSO920035() {
		clearTransStkHistoryResult();
		if (!Account.isEmtyAccount()) {
			btnCancelTransfer.setEnabled(false);
			byte[] pk = null;
			DSO920035_SEND pToSend920035 = new DSO920035_SEND();
			pToSend920035.setAccount(Account.getAccountNo());
			pToSend920035.setSubno("%");
			pToSend920035.setRcvsubno("%");
			pToSend920035.setStkcode("");
			pToSend920035.setFromprocdate(Utils.formatDateToYYYYMMDD(Utils.formatDDMMYYYYToDate(txtFromDate.getText().toString())));
			pToSend920035.setToprocdate(Utils.formatDateToYYYYMMDD(Utils.formatDDMMYYYYToDate(txtToDate.getText().toString())));
			pToSend920035.setIreadcount(19);
			try {
				pk = pToSend920035.build();
			} catch (Exception e) {
			}
			if (pk != null) {
				sendMessage(pk, new MessageListener() {
					public void onMessage(boolean timeout, String mess, byte[] data) {
						receivePacket(data);
					}
				});
			}
		}
	}
	
	/*
	 * UI update data current balance table...
	 */
	private void updateCurrentBalanceTable(final DSO920002_RECV dataServer) {
		// Without a parent tab group the reply is dropped. The adapter is swapped on the parent's
		// UI thread because the reply arrives from the socket listener.
		if (null == tabGroupActivity) {
			return;
		}
		tabGroupActivity.runOnUiThread(new Runnable() {
			public void run() {
				currentStockAdapter = new AccountStockTransAvailableStkAdapter(tabGroupActivity, dataServer.list);
				listCurrentStockView.setAdapter(currentStockAdapter);
			}
			
		});
	}
	
	/*
	 * UI update data transfer history table...
	 */
	private void updateTransHistoryTable(final DSO920035_RECV dataServer) {
		if (null == tabGroupActivity) {
			return;
		}
		tabGroupActivity.runOnUiThread(new Runnable() {
			public void run() {				
				transSTKHistoryAdapter = new AccountStockTransHistoryAdapter(tabGroupActivity,dataServer.list);
				listTransSTKHistoryTransfer.setAdapter(transSTKHistoryAdapter);
			}
			
		});
	}
	
	/**
	 * All nine views share the one onClick, which dispatches on the view id.
	 */
	private void listener() {
		txtAccountName.setOnClickListener(this);
		txtAccountReceive.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		btnRefresh.setOnClickListener(this);
		btnTransferTab.setOnClickListener(this);
		btnListTab.setOnClickListener(this);
		txtFromDate.setOnClickListener(this);
		txtToDate.setOnClickListener(this);
		btnCancelTransfer.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch (id) {
			case R.id.account_stock_btn_list:
				BTN_SELECTED = BTN_LIST_SELECTED;
				refresh();
			break;
			case R.id.account_stock_trans_btn_confirm:
				// An unreadable holding defaults to -1 and an unreadable amount to 0, so both fail
				// the range check below. For example, with a holding of 500 and "1,000" typed,
				// 1000 > 500 and the click does nothing.
				long stockQauntity = Utils.convertStrToLong(Utils.ConverstoString(txtStockQty.getText().toString()), -1);
				long amountStockTransfer =  Utils.convertStrToLong(Utils.ConverstoString(amountTransfer.getText().toString()),0);
				if(txtStockName.getText() == null || Utils.strIsNullOrEmpty(txtStockName.getText().toString())){
					break;
				}
				if(listAccRecv == null || listAccRecv.size() <=0) break;
				// A receiver must have been chosen and still fall inside the current list;
				// resetListAccRecv can shrink or rebuild that list.
				if(recvAccountIdx == -1 || recvAccountIdx >= listAccRecv.size()) break;
				if(amountStockTransfer <= 0 || amountStockTransfer > stockQauntity) break;
				AlertDialog.Builder builder = new AlertDialog.Builder(tabGroupActivity);
				builder.setTitle(getResources().getString(R.string.stock_transfer));
				builder.setMessage(getResources().getString(R.string.fund_transfer_receiving_account_confirm_title)+":"+listAccRecv.get(recvAccountIdx) + "\n" 
						+ getResources().getString(R.string.fund_transfer_amount_confirm_title) + ":" +amountTransfer.getText()+"\n"+getResources().getString(R.string.fund_transfer_confirm_message));
				// The receiver is read from listAccRecv again when the user confirms, using
				// recvAccountIdx at that moment.
				builder.setPositiveButton(getResources().getString(R.string.confirm),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					stockTransferDSO920036(listAccRecv.get(recvAccountIdx));
				}
			});
			builder.setNegativeButton(getResources().getString(R.string.cancel),new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			try {
				AlertDialog alert = builder.create();
				alert.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			case R.id.account_stock_trans_btn_refresh:
				sendDSO920002();
				break;
			case R.id.account_stock_trans_btn_transfer:
				BTN_SELECTED = BTN_TRANS_SELECTED;
				refresh();
				break;
			case R.id.account_stock_trans_his_from_date:
				// The picker opens on the field's current date, or today if the text cannot be
				// parsed. onDateSet reloads the history, which reads both date fields.
				myDatePickerDialog.showDatePickerDialog(Utils.ddMMyyyyToDate(txtFromDate.getText().toString(), new Date()), tabGroupActivity, txtFromDate, new MyDatePickerDialog.MyDateDialogListener() {
					
					@Override
					public void onDateSet(Context context, TextView view, Calendar calendar) {
						transferHistoryDSO920035();
					}
				});
				break;
			case R.id.account_stock_trans_his_to_date:
				myDatePickerDialog.showDatePickerDialog(Utils.ddMMyyyyToDate(txtToDate.getText().toString(), new Date()), tabGroupActivity, txtToDate,new MyDatePickerDialog.MyDateDialogListener() {
					
					@Override
					public void onDateSet(Context context, TextView view, Calendar calendar) {
						transferHistoryDSO920035();
					}
				});
				break;
			// Shows the other accounts. Picking one stores its position in recvAccountIdx, and the
			// text is only updated when that position is inside the list.
			case R.id.account_stock_trans_rcv_account_val:
				if (!Account.isEmtyAccount()) {
					try {
						final Dialog dialog = new Dialog(getParent());
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.popup);
						ListView lv = (ListView) dialog.findViewById(R.id.dialoglist);
						PopupAdapter adapter = new PopupAdapter(getApplicationContext(), listAccRecv);
						lv.setAdapter(adapter);
						lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
								recvAccountIdx = position;
								if(listAccRecv != null && listAccRecv.size() > 0 && recvAccountIdx < listAccRecv.size()){
									txtAccountReceive.setText(listAccRecv.get(recvAccountIdx));	
								}
								
								dialog.dismiss();
							}
						});
						dialog.show();
					} catch (Exception e) {}
				}
				break;
			case R.id.account_stock_trans_txt_account_name:
				// The receiver text is cleared first, so resetListAccRecv finds no match and
				// resets recvAccountIdx to 0 for the new sender.
				txtAccountReceive.setText("");
				if (!Account.isEmtyAccount()) {
					try {
						final Dialog dialog = new Dialog(tabGroupActivity);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.popup);
						ListView lv = (ListView) dialog.findViewById(R.id.dialoglist);
						PopupAdapter adapter = new PopupAdapter(getApplicationContext(), Account
								.getListAccountMenu());
						lv.setAdapter(adapter);
						lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
								// Picking the account that is already selected just closes the
								// popup and sends no request.
								if (Account.getIndexAccountMenu() == position) {
									dialog.dismiss();
									return;
								}
								// Switching sender changes the shared Account index. Then the
								// receiver list is rebuilt, excluding the new sender, and the
								// holdings are reloaded for it.
								Account.setIndexAccount(position);
								txtAccountName.setText(Account.getTextAccountMenu());
								// clear balance current table...
								// clear stock table...
								resetListAccRecv();
								sendDSO920002();
								dialog.dismiss();
							}
						});
						dialog.show();
					} catch (Exception e) {
					}
					
				}
				break;
			default:
				break;
		}
	}
	
	/** show dialog with data.
	 */
	private void showDialog(String title, String msg, String negativeButtonText, final DialogInterface.OnClickListener positiveListener, String positiveButtonText, DialogInterface.OnClickListener negativeListener) {
		// Nothing is shown without a parent tab group. A button is added only when its label is
		// non-empty.
		if(tabGroupActivity == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title);
		builder.setMessage(msg);

		// The 920036 reply passes an empty first label, so only the second label's button appears,
		// bound to the last listener, which calls refresh.
		if (!TextUtils.isEmpty(negativeButtonText)) {
			builder.setPositiveButton(negativeButtonText, positiveListener);
    	}

		if (!TextUtils.isEmpty(positiveButtonText)) {		
			builder.setNegativeButton(positiveButtonText, negativeListener);
		}
		
		builder.show();
		final Dialog dialog = new Dialog(getParent());  
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        dialog.setTitle(title);
	}
	
	/**
	 * Builds the receiver list by moving the shared Account index to each account in turn. For
	 * example, with 3 accounts and the sender at index 1, the list holds accounts 0 and 2.
	 */
	private void resetListAccRecv(){

		if(Account.isEmtyAccount()){
			return;
		}
		sendAccountIdx = Account.getIndexAccountMenu();
		if(listAccRecv == null){
			listAccRecv = new ArrayList<String>();
		} 
		listAccRecv.clear();
		for(int i =0;i<Account.getSizeAccount();i++){
			if(i == sendAccountIdx){
				continue;
			}
			Account.setIndexAccount(i);
			listAccRecv.add(Account.getAccountNo()+"-"+Account.getSubNo());
		}
		
		
		if(listAccRecv.size() > 0){
			// A receiver that is still in the rebuilt list keeps its new position. Otherwise the
			// index falls back to 0 and the text is cleared. An empty list leaves recvAccountIdx
			// unchanged.
			recvAccountIdx = listAccRecv.indexOf(txtAccountReceive.getText().toString());
			if(recvAccountIdx < 0){
				recvAccountIdx = 0;
				txtAccountReceive.setText("");
			}
		}
		// Restoring the sender index matters because getAccountNo and getSubNo in every later
		// request read whatever index was set last.
		Account.setIndexAccount(sendAccountIdx);
	}
}
