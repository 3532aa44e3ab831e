/*
 * Shows secured loans for the current account in two tabs: loans that can be entered and the loan
 * history. The tab buttons and the two account popups change either the tab index or the selected
 * entry in the shared Account state, then call refresh(), which switches the visible tab and sends
 * a request for that tab's list. Each reply listener decodes the bytes into a new list and posts a
 * message to mHandler, which binds the list to its ListView. Tapping an enter-loan row opens a
 * child screen with that row's data. Tapping a history row asks to confirm a cancel; the cancel
 * reply arrives in recivePacket, is shown in a dialog, and its OK button refreshes again.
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
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.AccountSecuredEnterLoanAdapter;
import com.lorvidor.Adapter.AccountSecuredLoanHistoryAdapter;
import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.DSO910010_LIST;
import com.lorvidor.Protocol.DSO.DSO910010_RECV;
import com.lorvidor.Protocol.DSO.DSO910010_SEND;
import com.lorvidor.Protocol.DSO.DSO910012_LIST;
import com.lorvidor.Protocol.DSO.DSO910012_RECV;
import com.lorvidor.Protocol.DSO.DSO910012_SEND;
import com.lorvidor.Protocol.DSO.DSO910014_RECV;
import com.lorvidor.Protocol.DSO.DSO910014_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.customdata.Account;
import com.ibs.mts.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * @Title: AccountSecuredLoanViewActivity.java 
 * @Package com.lorvidor.activity
 * @Description: account secured loan view 
 */
public class AccountSecuredLoanViewActivity extends LorviDorActivity implements View.OnClickListener {

	/* Variable */
	private LinearLayout lnLstUserAccount01, lnLstUserAccount02;
	private TextView tvLstUserAccount01, tvLstUserAccount02;
	private Button btnEnterLoan, btnLoanHistory;
	private LinearLayout lnEnterLoan, lnLoanHistory;
	private ListView lvEnterLoan, lvLoanHistory;

	/**
	 * Each decoded reply replaces these lists outright. The row click handlers index into them by
	 * position, so they are meant to be the same lists the current adapters hold.
	 */
	ArrayList<DSO910010_LIST> lstEnterLoan;
	ArrayList<DSO910012_LIST> lstLoanHistory;
	private AccountSecuredEnterLoanAdapter accountSecuredEnterLoanAdapter;
	private AccountSecuredLoanHistoryAdapter accountSecuredLoanHistoryAdapter;

	/**
	 * 0 selects the enter-loan tab and 1 the history tab; loadDefaulView and refresh both branch
	 * on it.
	 */
	private int accountSecuredLstBtnIndex;
	private Context mContext;
	/**
	 * Message codes for mHandler, one per tab, sent after the matching list has been replaced.
	 */
	private static final int SET_ENTER_LOAN_LIST = 0;
	private static final int SET_LOAN_HISTORY_LIST = 1;
	private TextView tvTitle;

	/**
	 * The handler is created in a field initializer, so it uses the looper of the thread that
	 * constructs the activity, which is the main thread. The reply listeners post here so that
	 * adapters and ListViews are only touched on that thread.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SET_ENTER_LOAN_LIST:
				// refresh() sets the adapter to null before each request, so each reply builds a
				// new adapter around the list just assigned. The else branch only runs when the
				// adapter was kept, and it notifies with the list that adapter already holds.
				if (accountSecuredEnterLoanAdapter == null) {
					accountSecuredEnterLoanAdapter = new AccountSecuredEnterLoanAdapter(mContext, lstEnterLoan);
					lvEnterLoan.setAdapter(accountSecuredEnterLoanAdapter);
				} else {
					accountSecuredEnterLoanAdapter.notifyDataSetChanged();
				}
				break;

			case SET_LOAN_HISTORY_LIST:
				if (accountSecuredLoanHistoryAdapter == null) {
					accountSecuredLoanHistoryAdapter = new AccountSecuredLoanHistoryAdapter(mContext, lstLoanHistory);
					lvLoanHistory.setAdapter(accountSecuredLoanHistoryAdapter);
				} else {
					accountSecuredLoanHistoryAdapter.notifyDataSetChanged();
				}
				break;
			}
			// Returning false lets Handler go on to its own handleMessage, which does nothing
			// because Handler is not subclassed here.
			return false;
		}
	});

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_secured_loan_view);
		// Kept so the anonymous listeners and the handler can build adapters and intents with this
		// activity as their context.
		mContext = this;
		initView();
		listener();
		refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so a fresh start requests the current tab's
		// list both there and here. Returning from a child screen fetches the list again.
		refresh();

	}

	private void initView() {

		// Each creation starts on the enter-loan tab.
		accountSecuredLstBtnIndex = 0;

		/* init data */
		lstEnterLoan = new ArrayList<DSO910010_LIST>();
		lstLoanHistory = new ArrayList<DSO910012_LIST>();

		/* Title bar */
		if (tvTitle == null) {
			tvTitle = (TextView) findViewById(R.id.title_bar_tv_title_name);
			tvTitle.setText(getResources().getString(R.string.secured_loan));
		}

		/* Account area */
		if (lnLstUserAccount01 == null) {
			lnLstUserAccount01 = (LinearLayout) findViewById(R.id.ln_lst_account_secured_loan_01);
		}
		if (tvLstUserAccount01 == null) {
			tvLstUserAccount01 = (TextView) findViewById(R.id.tv_lst_account_secured_loan_01);
		}
		if (lnLstUserAccount02 == null) {
			lnLstUserAccount02 = (LinearLayout) findViewById(R.id.ln_lst_account_secured_loan_02);
		}
		if (tvLstUserAccount02 == null) {
			tvLstUserAccount02 = (TextView) findViewById(R.id.tv_lst_account_secured_loan_02);
		}

		/* Tab menu area */
		if (btnEnterLoan == null) {
			btnEnterLoan = (Button) findViewById(R.id.btn_enter_loan_account_secured_loan);
		}
		if (btnLoanHistory == null) {
			btnLoanHistory = (Button) findViewById(R.id.btn_loan_history_account_secured_loan);
		}

		/* Result list area */
		if (lnEnterLoan == null) {
			lnEnterLoan = (LinearLayout) findViewById(R.id.ln_enter_loan_account_secured_loan);
		}
		if (lnLoanHistory == null) {
			lnLoanHistory = (LinearLayout) findViewById(R.id.ln_loan_history_account_secured_loan);
		}
		if (lvEnterLoan == null) {
			lvEnterLoan = (ListView) findViewById(R.id.lv_enter_loan_account_secured_loan);
		}
		if (lvLoanHistory == null) {
			lvLoanHistory = (ListView) findViewById(R.id.lv_loan_history_account_secured_loan);
		}

		// With no account, the labels keep their layout text and no list request is sent later.
		if (!Account.isEmtyAccount()) {
			showSelectedAccount();
		}
	}

	/**
	 * Both labels show the selected account menu entry, after a pick in either popup too.
	 */
	private void showSelectedAccount() {
		// A menu entry has the form "first/second"; the first label shows the part before the
		// slash and the second label the part after it, so "A/1" gives "A" and "1".
		String[] strArray = Account.getTextAccountMenu().split("/");
		if (strArray != null && strArray.length > 0) {
			tvLstUserAccount01.setText(strArray[0]);
			tvLstUserAccount02.setText(strArray[1]);
		}
	}

	/**
	 * Set listener 
	 */
	private void listener() {
		lnLstUserAccount01.setOnClickListener(this);
		lnLstUserAccount02.setOnClickListener(this);
		btnEnterLoan.setOnClickListener(this);
		btnLoanHistory.setOnClickListener(this);
		
		/* row item listener */
		lvEnterLoan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				/* go to enter sercured loan */
				Intent intent = new Intent(mContext, EnterSecuredLoanViewActivity.class);
				// These extra keys must match the ones EnterSecuredLoanViewActivity reads. arg2 is
				// the tapped row position, used as an index into lstEnterLoan. The child screen is
				// started through the parent TabGroupActivity, so it opens inside the tab.
				intent.putExtra("Bank code", lstEnterLoan.get(arg2).bankcode);
				intent.putExtra("Sell date", lstEnterLoan.get(arg2).selldate);
				intent.putExtra("Settle date", lstEnterLoan.get(arg2).stldate);
				intent.putExtra("Order type", lstEnterLoan.get(arg2).ordertype);
				intent.putExtra("Fee rate", lstEnterLoan.get(arg2).feerate);
				intent.putExtra("Ableamount", lstEnterLoan.get(arg2).loanpsnlamt);
				intent.putExtra("loancntrno", lstEnterLoan.get(arg2).loancntrno);
				((TabGroupActivity) getParent()).startChildActivity("EnterSecuredLoanViewActivity", intent);
			}
		});
		
		
		/* row item listener */
		lvLoanHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
				try {
					// The prompt names the chosen row's seqno, then the confirmation text on a new
					// line.
					String strMsg = getResources().getString(R.string.secured_loan_confirm_cancle_no) + " "
							+ lstLoanHistory.get(arg2).seqno + "\n"
							+ getResources().getString(R.string.secured_loan_confirm_cancle_message);

					/* show warning */
					AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
					// The builder uses getParent() as its context because this activity runs as a
					// child inside a tab group.
					builder.setTitle(getResources().getString(R.string.secured_loan_confirm_cancle_title));
					// The "no" label sits on the positive button and only cancels the dialog. The
					// "yes" label sits on the negative button and sends the cancel request. arg2
					// is final so this inner listener can capture the row position.
					builder.setMessage(strMsg).setPositiveButton(getResources().getString(R.string.no),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							}).setNegativeButton(getResources().getString(R.string.yes),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									requestDSO910014(arg2);
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				} catch (Exception ex) {

				}
			}
		});
	}

	/**
	 * load defaul view
	 */
	private void loadDefaulView() {
		// Only switches the selected tab button and which result area is visible; it sends no
		// request.
		switch (accountSecuredLstBtnIndex) {
		case 0:
			btnEnterLoan.setSelected(true);
			lnEnterLoan.setVisibility(View.VISIBLE);
			btnLoanHistory.setSelected(false);
			lnLoanHistory.setVisibility(View.GONE);
			break;
		case 1:
			btnEnterLoan.setSelected(false);
			lnEnterLoan.setVisibility(View.GONE);
			btnLoanHistory.setSelected(true);
			lnLoanHistory.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * request for enter loan
	 */
	private void requestForEnterLoan() {
		if (!Account.isEmtyAccount()) {
			// Built from the shared Account fields. If build() throws
			// UnsupportedEncodingException, buf stays null and nothing is sent.
			DSO910010_SEND dso910010 = new DSO910010_SEND();
			dso910010.setAccount(Account.getAccountNo());
			dso910010.setSubno(Account.getSubNo());
			dso910010.setPasswd(Account.getPass());
			dso910010.setBnkcd(Account.getBankcd());
			dso910010.setIreadcount(19);
			byte[] buf = null;
			try {
				buf = dso910010.build();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			if (buf != null) {

				sendMessage(buf, new MessageListener() {

					@Override
					public void onMessage(boolean isError, String reason, byte[] buffer) {
						// Replies of 21 bytes or fewer are dropped, which leaves the list and view
						// as they were. isError and reason are not read.
						if (buffer.length > 21) {
							DSO910010_RECV dso910010_recv = new DSO910010_RECV();
							dso910010_recv.decoding(buffer);
							// The list is assigned before the message is posted, so the handler
							// binds the new list.
							lstEnterLoan = dso910010_recv.list;
							mHandler.sendEmptyMessage(SET_ENTER_LOAN_LIST);
						}
					}
				});
			}
		}
	}

	/**
	 * request for loan history
	 */
	private void requestForLoanHistory() {
		// Same flow as requestForEnterLoan, with the 910012 packet types and the history list and
		// message code.
		if (!Account.isEmtyAccount()) {
			DSO910012_SEND dso910012 = new DSO910012_SEND();
			dso910012.setAccount(Account.getAccountNo());
			dso910012.setSubno(Account.getSubNo());
			dso910012.setPasswd(Account.getPass());
			dso910012.setBnkcd(Account.getBankcd());
			dso910012.setIreadcount(19);
			byte[] buf = null;
			try {
				buf = dso910012.build();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			if (buf != null) {

				sendMessage(buf, new MessageListener() {

					@Override
					public void onMessage(boolean isError, String reason, byte[] buffer) {
						if (buffer.length > 21) {
							DSO910012_RECV dso910012_recv = new DSO910012_RECV();
							dso910012_recv.decoding(buffer);
							lstLoanHistory = dso910012_recv.list;
							mHandler.sendEmptyMessage(SET_LOAN_HISTORY_LIST);
						}
					}
				});
			}
		}
	}

	/**
	 * Request DSO910014
	 * @param pos
	 */
	private void requestDSO910014(int pos) {
		try {
			if (!Account.isEmtyAccount()) {
				// pos comes from the tapped history row. Any exception thrown while reading that
				// row or sending is caught and ignored, and then no request goes out. This send
				// passes no listener, so the reply is delivered through recivePacket.
				if (lstLoanHistory != null) {
					DSO910014_SEND dso910014_send = new DSO910014_SEND();
					dso910014_send.setProcType("4");
					dso910014_send.setAccount(Account.getAccountNo());
					dso910014_send.setSubno(Account.getSubNo());
					dso910014_send.setMthdt(lstLoanHistory.get(pos).selldate);
					dso910014_send.setExprdt(lstLoanHistory.get(pos).exprdt);
					dso910014_send.setStkcd(lstLoanHistory.get(pos).shortcode);
					dso910014_send.setLoanbnkcd(lstLoanHistory.get(pos).bankcode);
					dso910014_send.setSeqno(lstLoanHistory.get(pos).seqno);
					sendMessage(dso910014_send);
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Refresh view
	 */
	private void refresh() {
		// The tab views are switched first; then the adapter for the visible tab is dropped so its
		// reply creates a new one, as handled in mHandler.
		loadDefaulView();
		if (accountSecuredLstBtnIndex == 0) {
			accountSecuredEnterLoanAdapter = null;
			requestForEnterLoan();

		} else {
			accountSecuredLoanHistoryAdapter = null;
			requestForLoanHistory();

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_enter_loan_account_secured_loan:
			// Tab buttons only set the index; refresh() then redraws the tabs and fetches that
			// tab's list.
			accountSecuredLstBtnIndex = 0;
			refresh();
			break;

		case R.id.btn_loan_history_account_secured_loan:
			accountSecuredLstBtnIndex = 1;
			refresh();
			break;

		case R.id.ln_lst_account_secured_loan_01:
			if (!Account.isEmtyAccount()) {

				try {
					// The dialog is built on the parent activity, as the other dialogs here are.
					final Dialog dialog = new Dialog(AccountSecuredLoanViewActivity.this.getParent());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.popup);

					ListView dialogList = (ListView) dialog.findViewById(R.id.dialoglist);
					final ArrayList<String> listAccountMenu = new ArrayList<String>();
					// The account menu entry each row was taken from
					final ArrayList<Integer> listMenuIndex = new ArrayList<Integer>();
					String oldAccount = "";
					// A part is skipped only when it equals the previous part that was added, so
					// only adjacent repeats collapse. For example, entries "A/1", "A/2", "B/1"
					// give rows A and B here, and rows 1, 2 and 1 in the second popup.
					for (String accountNo : Account.getListAccountMenu()) {
						String[] accountStr = accountNo.split("/");
						if (accountStr != null) {
							if (accountStr[0] != null && accountStr[0].length() > 0 && !accountStr[0].equals(oldAccount)) {
								listAccountMenu.add(accountStr[0]);
								// indexOf returns the first entry in the menu list that is equal
								// to this string. That position is what the row click later stores
								// in Account.
								listMenuIndex.add(Account.getListAccountMenu().indexOf(accountNo));

								oldAccount = accountStr[0];
							}
						}
					}

					PopupAdapter adapter = new PopupAdapter(getApplicationContext(), listAccountMenu);
					dialogList.setAdapter(adapter);
					dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
							// Picking the entry that is already selected only closes the popup,
							// with no new request.
							if (Account.getIndexAccountMenu() == listMenuIndex.get(position)) {
								dialog.dismiss();
								return;
							}
							// The new index is stored before the labels and list are redrawn,
							// because showSelectedAccount and refresh both read Account.
							Account.setIndexAccount(listMenuIndex.get(position));
							showSelectedAccount();
							refresh();
							dialog.dismiss();
						}
					});
					dialog.show();
				} catch (Exception e) {

				}
			}
			break;

		// Same as the first popup, but it lists and compares the part after the slash.
		case R.id.ln_lst_account_secured_loan_02:
			if (!Account.isEmtyAccount()) {

				try {
					final Dialog dialog = new Dialog(AccountSecuredLoanViewActivity.this.getParent());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.popup);

					ListView dialogList = (ListView) dialog.findViewById(R.id.dialoglist);
					final ArrayList<String> listAccountMenu = new ArrayList<String>();
					// The account menu entry each row was taken from
					final ArrayList<Integer> listMenuIndex = new ArrayList<Integer>();
					String oldAccount = "";
					for (String accountNo : Account.getListAccountMenu()) {
						String[] accountStr = accountNo.split("/");
						if (accountStr != null) {
							if (accountStr[1] != null && accountStr[1].length() > 0 && !accountStr[1].equals(oldAccount)) {
								listAccountMenu.add(accountStr[1]);
								listMenuIndex.add(Account.getListAccountMenu().indexOf(accountNo));

								oldAccount = accountStr[1];
							}
						}
					}

					PopupAdapter adapter = new PopupAdapter(getApplicationContext(), listAccountMenu);
					dialogList.setAdapter(adapter);
					dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
							if (Account.getIndexAccountMenu() == listMenuIndex.get(position)) {
								dialog.dismiss();
								return;
							}
							Account.setIndexAccount(listMenuIndex.get(position));
							showSelectedAccount();
							refresh();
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

	@Override
	protected void recivePacket(JPacket recivePacket) {
		super.recivePacket(recivePacket);
		// Matches the exact class only. Other packets get only the handling in super.recivePacket.
		if (recivePacket.getClass().equals(DSO910014_RECV.class)) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
				builder.setTitle(getResources().getString(R.string.secured_loan_confirm_cancle_title));
				// The dialog shows the reply's msg text. OK refreshes the current tab so the list
				// is fetched again after the cancel.
				builder.setMessage(((DSO910014_RECV) recivePacket).msg).setNegativeButton(
						getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								refresh();								
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			} catch (Exception ex) {

			}

		}
	}
}
