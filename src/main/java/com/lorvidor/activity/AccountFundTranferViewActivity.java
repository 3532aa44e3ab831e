/*
 * Drives a two-tab screen that moves money between the user's own accounts and lists or cancels
 * past transfers. Each send method builds a request, serializes it with build() and passes it to
 * sendMessage, and every reply comes back to recivePacket, which decodes it by its numeric code
 * and updates views on the UI thread. Opening the transfer tab requests balances (920001), and
 * that reply in turn requests the bank account (999003). The list tab requests history (920020)
 * for the chosen date range. The shared Account holder supplies the current account and
 * sub-number, so any code that moves its index must restore it.
 */
package com.lorvidor.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.FundTransferAdapter;
import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Protocol.DSO.DSO920001_RECV;
import com.lorvidor.Protocol.DSO.DSO920001_SEND;
import com.lorvidor.Protocol.DSO.DSO920020_LIST;
import com.lorvidor.Protocol.DSO.DSO920020_RECV;
import com.lorvidor.Protocol.DSO.DSO920020_SEND;
import com.lorvidor.Protocol.DSO.DSO920023_SEND;
import com.lorvidor.Protocol.DSO.DSO920026_RECV;
import com.lorvidor.Protocol.DSO.DSO920026_SEND;
import com.lorvidor.Protocol.DSO.DSO999003_RECV;
import com.lorvidor.Protocol.DSO.DSO999003_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.EditTexts;
import com.lorvidor.Util.Utils;
import com.lorvidor.customdata.Account;
import com.ibs.mts.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AccountFundTranferViewActivity extends LorviDorActivity
		implements View.OnClickListener {

	/* View */

	private Button btnFund, btnList, btnConfirm, btnClear, btnCancelTransfer;

	/**
	 * Only one of these two panels is visible at a time, switched by refresh according to
	 * BTN_SETLECED.
	 */
	private LinearLayout tabTransfer, tabList;

	private TextView txtNameAccount, txtDeposit, txtWithdrawable,
			txtAccountReceive, txtFromDate, txtToDate;

	/**
	 * Holds the formatted amount, which is parsed back to a long when the user confirms and when
	 * the transfer is sent.
	 */
	private EditTexts amountTranfer;

	/**
	 * Holds "account-subno" strings for every account except the one currently selected, as
	 * rebuilt by resetListAccRecv; an index into it is kept in selectAccRecvIndex.
	 */
	private ArrayList<String> listAccRecv;

	/**
	 * Holds the parent activity, which hosts the dialogs and UI-thread posts; when it is null the
	 * update and dialog methods return without doing anything.
	 */
	private TabGroupActivity tabGroupActivity;

	// ---Adapter---//
	private FundTransferAdapter fundTransferAdapter;

	// ---List---//
	private ListView listFundTransfer;

	/**
	 * These two values are the tab codes that BTN_SETLECED takes and that refresh switches on.
	 */
	private final int BTN_FUND_SETLECED = 0;
	private final int BTN_LIST_SETLECED = 1;

	// ---Data receive ---//
	private DSO920001_RECV received920001;
	/**
	 * Holds the last history reply; list clicks and the cancel-request dialog index into its list.
	 */
	private DSO920020_RECV received920020;
	/**
	 * Holds the last bank-account reply; the clear button checks only that it is non-null.
	 */
	private DSO999003_RECV received999003;

	// ---Control ---//
	private String mFromDate, mToDate;
	/**
	 * These are the picker dates behind mFromDate and mToDate, used to seed the date picker when a
	 * field is tapped.
	 */
	private Date mDateOfFromDate, mDateOfToDate;
	/**
	 * A value of -1 means no tab has been chosen yet; onResume then picks the transfer tab.
	 */
	private int BTN_SETLECED = -1;
	private int selectAccIndex = -1;
	/**
	 * Stores the index into listAccRecv of the receiving account; a value of -1 means none is
	 * chosen, and confirm refuses to go on in that case.
	 */
	private int selectAccRecvIndex = -1;
	/**
	 * Set by the two date fields before the picker opens, so mDateSetListener knows which end of
	 * the range to update.
	 */
	private boolean mIsFromDate = false;

	/**
	 * Stores the history row chosen for cancellation, set only for rows whose cancelyn is "N".
	 */
	private int indexCancelRequest = -1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_fund_transfer);
		// Resets the shared account state before the views read the account label in initView.
		Account.resetAccountBank();
		initView();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Resets the shared account state each time the screen leaves the foreground.
		Account.resetAccount();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume the transfer tab is chosen; later resumes keep whichever tab the
		// user last picked.
		if (BTN_SETLECED == -1) {
			BTN_SETLECED = BTN_FUND_SETLECED;
		}
		// Rebuilds the receiving-account list before any request, since the account set may have
		// changed while the screen was paused.
		resetListAccRecv();
		refresh();
	}

	private void refresh() {
		// Shows the chosen panel, highlights its button and sends that tab's request, so switching
		// tabs always reloads from the server.
		switch (BTN_SETLECED) {
		case BTN_FUND_SETLECED:
			tabTransfer.setVisibility(View.VISIBLE);
			tabList.setVisibility(View.GONE);
			btnFund.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			btnList.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));

			sendDSO920001();
			break;
		case BTN_LIST_SETLECED:
			tabTransfer.setVisibility(View.GONE);
			tabList.setVisibility(View.VISIBLE);
			btnFund.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnList.setBackgroundColor(getResources().getColor(
					R.color.btn_press));

			loadListTransferDSO920020();
			break;
		default:
			break;
		}
	}

	private void initView() {
		tabGroupActivity = (TabGroupActivity) getParent();

		tabTransfer = (LinearLayout) findViewById(R.id.account_fund_transfer_tab_transfer);
		tabList = (LinearLayout) findViewById(R.id.account_fund_transfer_tab_list);

		// Each null check makes a view get looked up only once; the account label text is set only
		// on that first lookup.
		if (txtNameAccount == null) {
			txtNameAccount = (TextView) findViewById(R.id.account_subscription_txt_name_account);
			txtNameAccount.setText(Account.getTextAccountMenu());
		}
		if (txtDeposit == null) {
			txtDeposit = (TextView) findViewById(R.id.account_available_count);
		}
		if (txtWithdrawable == null) {
			txtWithdrawable = (TextView) findViewById(R.id.account_withdraw_count);
		}
		if (txtAccountReceive == null) {
			txtAccountReceive = (TextView) findViewById(R.id.account_receive);
		}

		if (amountTranfer == null) {
			amountTranfer = (EditTexts) findViewById(R.id.transfer_amount);
		}

		// The amount field reformats itself as the user types, so its text keeps the formatted
		// form that confirm and fundTransferDSO920026 later parse back.
		amountTranfer
				.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {

					@Override
					public void onTextChange(String charSequence) {
						// Each non-empty change rewrites the field with numberFormat applied to the
						// parsed text.
						String digits = Utils.ConverstoString(amountTranfer.getText()
								.toString());
						// An empty field stays empty rather than being rewritten.
						if (Utils.strIsNullOrEmpty(digits)) {
							return;
						}
						amountTranfer.setText(numberFormat.format(Double
								.parseDouble(digits)));
					}
				});

		if (txtFromDate == null) {
			txtFromDate = (TextView) findViewById(R.id.fund_transfer_list_start_date);
		}
		if (txtToDate == null) {
			txtToDate = (TextView) findViewById(R.id.fund_transfer_list_to_date);
		}

		if (btnFund == null) {
			btnFund = (Button) findViewById(R.id.account_subscription_btn_fund);
			btnFund.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
		}
		if (btnList == null) {
			btnList = (Button) findViewById(R.id.account_subscription_btn_list);
		}

		if (btnConfirm == null) {
			btnConfirm = (Button) findViewById(R.id.account_fund_transfer_confirm);
		}
		if (btnClear == null) {
			btnClear = (Button) findViewById(R.id.account_fund_transfer_cancel);
		}

		if (listFundTransfer == null) {
			listFundTransfer = (ListView) findViewById(R.id.lst_fund_transfer);
		}
		// Taps only mark a row for cancellation; the request is sent later from the cancel-request
		// button's dialog.
		listFundTransfer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// received920020 is set before any adapter exists, because the list gets its
				// adapter only in updateFundTransferList after a history reply.
				if (position < received920020.list.size()) {
					// Only rows with cancelyn equal to "N" can be picked; tapping any other row
					// leaves the current choice and the button state unchanged.
					if (received920020.list.get(position).cancelyn.trim().equals(
							"N")) {
						indexCancelRequest = position;
						fundTransferAdapter.setData(received920020.list,
								indexCancelRequest);
						fundTransferAdapter.notifyDataSetChanged();
						btnCancelTransfer.setEnabled(true);
					}
				}
			}
		});

		if (btnCancelTransfer == null) {
			btnCancelTransfer = (Button) findViewById(R.id.fund_transfer_btn_cancel_request);
		}

		// Default date range: from three days ago until today
		final Calendar c = Calendar.getInstance();
		mDateOfToDate = c.getTime();
		mToDate = Utils.getDateCurrent(mDateOfToDate);

		final String year = Utils.toDDMMYYYY(mDateOfToDate);
		txtToDate.setText(String.valueOf(year));

		// Calendar day arithmetic handles month and year rollover, so the start date is always
		// three calendar days before today.
		c.add(Calendar.DAY_OF_YEAR, -3);
		mDateOfFromDate = c.getTime();
		mFromDate = Utils.getDateCurrent(mDateOfFromDate);
		final String month = Utils.toDDMMYYYY(mDateOfFromDate);
		txtFromDate.setText(String.valueOf(month));
		// The click listeners are attached last, once all views are found and the default dates
		// are in place.
		listener();
	}

	private void recivePacket(byte[] byteResult) {
		// The characters after the first three of the packet name are parsed as the numeric code,
		// and an empty name skips all handling.
		String packetFlag = Utils.getNamePacket(byteResult, null, "");
		Log.i("fund", packetFlag + "\n" + Utils.bytesToHex(byteResult));
		if (!packetFlag.isEmpty()) {
			switch (Integer.parseInt(packetFlag.substring(3))) {
			case 999003:
				received999003 = new DSO999003_RECV();
				received999003.decoding(byteResult);
				// With at least one entry, the first bank account number is shown in the receive
				// field; further entries are ignored.
				if (received999003.count > 0) {
					final String bankAcntNo = received999003.list.get(0).bankacntno;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							txtAccountReceive.setText(bankAcntNo);
						}
					});
				}
				break;
			case 920001:
				received920001 = new DSO920001_RECV();
				received920001.decoding(byteResult);
				// Balances are shown first, and then the bank-account request is chained so it
				// follows each balance reply.
				updateAccountData(received920001);
				sendDSO999003();
				break;
			case 920020:
				received920020 = new DSO920020_RECV();
				received920020.decoding(byteResult);
				// Replaces the history list; indexCancelRequest is not cleared here, but the
				// cancel button stays disabled from the request until a row is tapped.
				updateFundTransferList(received920020);
				break;
			case 920023:
				// The cancel's result message (the 920026 layout): its button reloads the history.
				final DSO920026_RECV received920023 = new DSO920026_RECV();
				received920023.decoding(byteResult);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showDialog("", received920023.msg, "", null, getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										loadListTransferDSO920020();
									}
								});
					}
				});
				break;
			case 920026:
				final DSO920026_RECV received920026  = new DSO920026_RECV();
				received920026.decoding(byteResult);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Shows the transfer result message; pressing its button clears the
						// receiving account and amount and requests the balances again.
						showDialog(
								"",
								received920026.msg,
								"",
								null,
								getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										selectAccIndex = -1;
										txtAccountReceive.setText("");
										amountTranfer.setText("");
										sendDSO920001();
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

	private void sendDSO999003() {
		// Nothing is sent when no account is selected; a build failure is swallowed, which leaves
		// dataSend null so nothing is sent either.
		if (!Account.isEmtyAccount()) {

			DSO999003_SEND dsoSend = new DSO999003_SEND();
			dsoSend.setAccount(Account.getAccountNo());
			dsoSend.setSubno(Account.getSubNo());

			byte[] dataSend = null;

			try {
				dataSend = dsoSend.build();
			} catch (final Exception ex) {
			}

			if (dataSend != null) {
				sendMessage(dataSend, new MessageListener() {

					@Override
					public void onMessage(boolean isOK, String command,
							byte[] byteResult) {
						// The reply is routed to the decoder whatever the isOK flag says.
						recivePacket(byteResult);
					}
				});
			}
		}
	}

	private void sendDSO920001() {
		if (!Account.isEmtyAccount()) {

			DSO920001_SEND dsoSend = new DSO920001_SEND();
			dsoSend.setAccount(Account.getAccountNo());
			dsoSend.setSubno(Account.getSubNo());

			byte[] dataSend = null;

			try {
				dataSend = dsoSend.build();
			} catch (final Exception ex) {
			}

			if (dataSend != null) {
				sendMessage(dataSend, new MessageListener() {

					@Override
					public void onMessage(boolean isOK, String command,
							byte[] byteResult) {
						recivePacket(byteResult);
					}
				});
			}
		}
	}

	/**
	 * The argument is one listAccRecv entry; splitting on "-" gives the receiving account and
	 * sub-number, so "1001-02" yields "1001" and "02".
	 */
	private void fundTransferDSO920026(String strListAccRecv) {
		if (!Account.isEmtyAccount()) {

			DSO920026_SEND dsoSend = new DSO920026_SEND();

			/** Account request */
			dsoSend.setSndaccno(Account.getAccountNo());

			/** Sub Account request */
			dsoSend.setSndsubno(Account.getSubNo());

			dsoSend.setRcvaccno(strListAccRecv.split("-")[0]);
			dsoSend.setRcvsubno(strListAccRecv.split("-")[1]);

			// The formatted amount text is turned back into digits and parsed as a long, so the
			// transfer amount carries no fraction.
			dsoSend.setAmount(Long.parseLong(Utils.ConverstoString(amountTranfer
					.getText().toString())));

			// Builds remarks such as "<withdrawal label>: A-S -> R-T" from the fields already set
			// on the request.
			dsoSend.setRemarks(getResources()
					.getString(R.string.withdrawal)
					+ ": "
					+ dsoSend.getSndaccno()
					+ "-"
					+ dsoSend.getSndsubno()
					+ " -> "
					+ dsoSend.getRcvaccno()
					+ "-"
					+ dsoSend.getRcvsubno());

			byte[] dataSend = null;

			try {
				dataSend = dsoSend.build();
			} catch (final Exception ex) {
			}

			if (dataSend != null) {
				sendMessage(dataSend, new MessageListener() {

					@Override
					public void onMessage(boolean isOK, String command,
							byte[] byteResult) {
						recivePacket(byteResult);
					}
				});
			}
		}
	}

	private void loadListTransferDSO920020() {
		if (!Account.isEmtyAccount()) {
			// Disables the cancel button while the history reloads, so a stale row choice cannot
			// be cancelled until a new row is tapped.
			btnCancelTransfer.setEnabled(false);
			DSO920020_SEND dsoSend = new DSO920020_SEND();

			// Asks for service type "f" over the current date range, with a read count of 10.
			dsoSend.setSvctype("f");

			/** Account request */
			dsoSend.setAccount(Account.getAccountNo());

			/** Sub Account request */
			dsoSend.setSubno(Account.getSubNo());

			dsoSend.setFromtrddate(mFromDate);
			dsoSend.setTotrddate(mToDate);

			dsoSend.setIreadcount(10);

			byte[] dataSend = null;

			try {
				dataSend = dsoSend.build();
			} catch (final Exception ex) {
			}

			if (dataSend != null) {
				sendMessage(dataSend, new MessageListener() {

					@Override
					public void onMessage(boolean isOK, String command,
							byte[] byteResult) {
						recivePacket(byteResult);
					}
				});
			}
		}
	}

	/**
	 * Copies the sequence numbers, amount and receiving account from the chosen history row into
	 * the cancel request; the trade type and remarks are left empty.
	 */
	private void cancelTransferDSO920023(DSO920020_LIST item) {
		if (!Account.isEmtyAccount()) {
			DSO920023_SEND dsoSend = new DSO920023_SEND();
			/** Account request */
			dsoSend.setAccount(Account.getAccountNo());

			/** Sub Account request */
			dsoSend.setSubno(Account.getSubNo());

			dsoSend.setTradetp("");
			dsoSend.setSndseqno(item.sndseqno);

			dsoSend.setAmount(item.amount);

			dsoSend.setRcvaccount(item.rcvaccno);
			dsoSend.setRcvsubno(item.rcvsubno);
			dsoSend.setRcvseqno(item.rcvseqno);

			dsoSend.setTrfseqno(item.trfseqno);

			dsoSend.setRemarks("");

			byte[] dataSend = null;

			try {
				dataSend = dsoSend.build();
			} catch (final Exception ex) {
			}

			if (dataSend != null) {
				sendMessage(dataSend, new MessageListener() {

					@Override
					public void onMessage(boolean isOK, String command,
							byte[] byteResult) {
						recivePacket(byteResult);
					}
				});
			}
		}
	}

	private void updateAccountData(final DSO920001_RECV dataServer) {
		if (tabGroupActivity == null) {
			return;
		}
		// Both balances are cast to long before formatting, so any fractional part is dropped from
		// the display.
		tabGroupActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				txtDeposit
						.setText(Utils.formatStockVolume((long) dataServer.deposit));
				txtWithdrawable.setText(Utils
						.formatStockVolume((long) dataServer.withdrawableamt));
			}
		});
	}

	private void updateFundTransferList(
			final DSO920020_RECV dataServer) {
		if (tabGroupActivity == null) {
			return;
		}

		tabGroupActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Builds a new adapter for each reply rather than updating the old one.
				fundTransferAdapter = new FundTransferAdapter(tabGroupActivity,
						dataServer.list);
				listFundTransfer.setAdapter(fundTransferAdapter);
				fundTransferAdapter.notifyDataSetChanged();
			}
		});
	}

	private void listener() {
		txtNameAccount.setOnClickListener(this);
		txtAccountReceive.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		btnFund.setOnClickListener(this);
		btnList.setOnClickListener(this);
		txtFromDate.setOnClickListener(this);
		txtToDate.setOnClickListener(this);
		btnCancelTransfer.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		AlertDialog.Builder builder;
		switch (view.getId()) {
		case R.id.account_subscription_txt_name_account:
			// Choosing another source account clears the receiving account, since the receiving
			// list is rebuilt from the new choice.
			txtAccountReceive.setText("");
			if (!Account.isEmtyAccount()) {
				try {
					final Dialog dialog = new Dialog(tabGroupActivity);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.popup);
					final ListView listTypeStock = (ListView) dialog
							.findViewById(R.id.dialoglist);
					final PopupAdapter adapter = new PopupAdapter(
							getApplicationContext(),
							Account.getListAccountMenu());
					listTypeStock.setAdapter(adapter);
					listTypeStock
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View itemView, int position, long id) {
									// Picking the account that is already current only closes the
									// popup, with no requests sent.
									if (Account.getIndexAccountMenu() == position) {
										dialog.dismiss();
										return;
									}
									// Switches the shared account, then rebuilds the receiving
									// list so it leaves out the new source, and then reloads the
									// balances.
									Account.setIndexAccount(position);
									txtNameAccount.setText(Account
											.getTextAccountMenu());
									resetListAccRecv();
									sendDSO920001();
									dialog.dismiss();
								}
							});
					dialog.show();
				} catch (final Exception ex) {
				}
			}
			break;
		case R.id.account_subscription_btn_list:
			BTN_SETLECED = BTN_LIST_SETLECED;
			refresh();
			break;
		case R.id.account_receive:
			if (!Account.isEmtyAccount()) {
				try {
					final Dialog dialog = new Dialog(getParent());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.popup);
					final ListView listTypeStock = (ListView) dialog
							.findViewById(R.id.dialoglist);
					final PopupAdapter adapter = new PopupAdapter(
							getApplicationContext(), listAccRecv);
					listTypeStock.setAdapter(adapter);
					listTypeStock
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// The index is stored even if it is out of range; the field
									// text changes only when it points into listAccRecv.
									selectAccRecvIndex = position;
									if (listAccRecv != null
											&& listAccRecv.size() > 0
											&& selectAccRecvIndex < listAccRecv
													.size()) {
										txtAccountReceive.setText(listAccRecv
												.get(selectAccRecvIndex));
									}
									dialog.dismiss();
								}
							});
					dialog.show();
				} catch (final Exception ex) {
				}
			}
			break;
		case R.id.account_subscription_btn_fund:
			BTN_SETLECED = BTN_FUND_SETLECED;
			refresh();
			break;
		case R.id.account_fund_transfer_confirm:
			// Every check must pass, or nothing happens. For example, with withdrawableamt 500000
			// an entered amount of 600000 fails the last check, so no dialog appears.
			if (listAccRecv != null && listAccRecv.size() > 0
					&& selectAccRecvIndex != -1
					&& selectAccRecvIndex < listAccRecv.size()
					&& !amountTranfer.getText().toString().trim().isEmpty()
					&& received920001 != null
					&& Long.parseLong(Utils.ConverstoString(amountTranfer
							.getText().toString())) <= received920001.withdrawableamt) {
				builder = new AlertDialog.Builder(tabGroupActivity);
				builder.setTitle(getResources().getString(
						R.string.fund_transfer));

				String message = getResources().getString(
						R.string.fund_transfer_receiving_account_confirm_title)
						+ ":" + listAccRecv.get(selectAccRecvIndex) + "\n";

				message += getResources().getString(
						R.string.fund_transfer_amount_confirm_title)
						+ ":" + amountTranfer.getText() + "\n";

				message += getResources().getString(
						R.string.fund_transfer_confirm_message);
				builder.setMessage(message);
				builder.setPositiveButton(
						getResources().getString(R.string.confirm),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									final int position) {
								// The receiving account is read when the button is pressed, using
								// the current selectAccRecvIndex.
								fundTransferDSO920026(listAccRecv
										.get(selectAccRecvIndex));
							}
						});
				builder.setNegativeButton(
						getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				final AlertDialog alert = builder.create();
				try {
					alert.show();
				} catch (final Exception ex) {
					ex.printStackTrace();
				}
			}
			break;
		case R.id.account_fund_transfer_cancel:
			// Once the bank-account reply has arrived, this shows the chosen receiving entry
			// again; in every case the amount is cleared.
			if (received999003 != null && selectAccRecvIndex >= 0
					&& selectAccRecvIndex < listAccRecv.size()) {
				selectAccIndex = 0;
				txtAccountReceive.setText(listAccRecv.get(selectAccRecvIndex));
			}
			amountTranfer.setText("");
			break;
		case R.id.fund_transfer_list_start_date:
			// mIsFromDate must be set before the picker opens, because the shared date listener
			// reads it.
			mIsFromDate = true;
			showDatePickerDialog(mDateOfFromDate);
			break;
		case R.id.fund_transfer_list_to_date:
			mIsFromDate = false;
			showDatePickerDialog(mDateOfToDate);
			break;
		case R.id.fund_transfer_btn_cancel_request:
			try {
				builder = new AlertDialog.Builder(tabGroupActivity);
				builder.setTitle("");
				// The positive button, labelled cancel, just closes the dialog, while the negative
				// button, labelled confirm, sends the cancel request.
				builder.setMessage(
						getResources().getString(
								R.string.fund_transfer_cancel_message))
						.setPositiveButton(
								getResources().getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										dialog.cancel();
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										// Cancel the row the user selected in the list
										int index = (indexCancelRequest >= 0
												&& indexCancelRequest < received920020.list.size())
												? indexCancelRequest : 0;
										cancelTransferDSO920023(received920020.list
												.get(index));
									}
								});
				final AlertDialog alert = builder.create();
				alert.show();
			} catch (final Exception ex) {
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Show dialog
	 */
	private void showDialog(String title, String content, String doneTxt,
			DialogInterface.OnClickListener doneCallback, String cancelTxt,
			DialogInterface.OnClickListener cancelCallback) {

		if (tabGroupActivity == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());

		builder.setTitle(title);
		builder.setMessage(content);
		// A button is added only when its label is non-empty. Callers here pass an empty done
		// label, so only the negative button appears, labelled confirm and carrying their
		// callback.
		if (!TextUtils.isEmpty(doneTxt)) {
			builder.setPositiveButton(doneTxt, doneCallback);
		}
		if (!TextUtils.isEmpty(cancelTxt)) {
			builder.setNegativeButton(cancelTxt, cancelCallback);
		}
		builder.show();

		final Dialog dlg = new Dialog(getParent());
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.setTitle(title);
	}

	// Show Datepicker dialog
	private void showDatePickerDialog(Date date) {
		// With no date or no parent activity, no picker is shown.
		if (date == null || tabGroupActivity == null) {
			return;
		}
		final Calendar catendar = Calendar.getInstance();
		catendar.setTime(date);
		// Calendar months are zero-based, which matches what DatePickerDialog expects, so the
		// month needs no adjustment.
		new DatePickerDialog(tabGroupActivity, mDateSetListener,
				catendar.get(Calendar.YEAR), catendar.get(Calendar.MONTH),
				catendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	// Date picker select listener
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(final DatePicker view, final int year,
				final int monthOfYear, final int dayOfMonth) {
			Calendar catendar = Calendar.getInstance();
			catendar.set(year, monthOfYear, dayOfMonth);
			// Two strings are made from the picked date: strDate is kept for requests, and
			// strValue is the day-month-year text shown in the field.
			final String strDate = Utils.getDateCurrent(catendar.getTime());
			String strValue = Utils.toDDMMYYYY(catendar.getTime());
			if (mIsFromDate) { // Kiem tra cai ngay duoc chon la tu ngay hay den
								// ngay
				if (!TextUtils.isEmpty(strDate)) {
					// Picking the date that is already set returns early, with no field update and
					// no reload.
					if (TextUtils.equals(mFromDate, strDate)) {
						return;
					}
					mFromDate = strDate;
					mDateOfFromDate = catendar.getTime();
				}

				if (!TextUtils.isEmpty(strValue) && txtFromDate != null) {
					txtFromDate.setText(String.valueOf(strValue));
				}
			} else {
				if (!TextUtils.isEmpty(strDate)) {
					if (TextUtils.equals(mToDate, strDate)) {
						return;
					}
					mToDate = strDate;
					mDateOfToDate = catendar.getTime();
				}

				if (!TextUtils.isEmpty(strValue) && txtToDate != null) {
					txtToDate.setText(String.valueOf(strValue));
				}
			}
			// Any changed date reloads the history with the new range.
			loadListTransferDSO920020();
		}
	};

	/**
	 * Rebuilds listAccRecv with every account except the current one. It walks the shared Account
	 * index to read each number and then restores it. For example, with three accounts and index 1
	 * current, the list becomes entries for 0 and 2, the index returns to 1, and
	 * selectAccRecvIndex becomes 0.
	 */
	private void resetListAccRecv() {
		if (Account.isEmtyAccount()) {
			return;
		}
		selectAccIndex = Account.getIndexAccountMenu();
		if (listAccRecv == null) {
			listAccRecv = new ArrayList<String>();
		}
		listAccRecv.clear();
		for (int idx = 0; idx < Account.getSizeAccount(); idx++) {
			if (idx != selectAccIndex) {
				Account.setIndexAccount(idx);
				listAccRecv.add(Account.getAccountNo() + "-"
						+ Account.getSubNo());
			}
		}
		// If no other accounts exist, the list stays empty and selectAccRecvIndex keeps its
		// previous value.
		if (listAccRecv.size() > 0) {
			selectAccRecvIndex = 0;
		}
		// Restores the shared index; without this the screen would be left on the last account the
		// loop visited.
		Account.setIndexAccount(selectAccIndex);
	}
}
