/*
 * Shows the selected account's subscription records in two switchable lists inside a tab group:
 * paid (request type "1") and bond (type "4"). Each refresh clears the visible list, bumps a
 * generation counter and calls loadData. loadData sends a DSO930010 request and, on the UI thread,
 * appends the decoded rows to the visible adapter and to mData. While the reply reports a next
 * page, it requests again with the returned status packet. Tapping a row opens a details child
 * activity built from mData, and tapping the account name opens an account picker.
 */
package com.lorvidor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.AccountSubscriptionAdapter;
import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Protocol.DSO.DSO930010_LIST;
import com.lorvidor.Protocol.DSO.DSO930010_RECV;
import com.lorvidor.Protocol.DSO.DSO930010_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.customdata.Account;
import com.ibs.mts.R;

import java.util.ArrayList;

public class AccountSubscriptionViewActivity extends LorviDorActivity implements OnClickListener {
	private AccountSubscriptionAdapter mAdapterPaid;
	private AccountSubscriptionAdapter mAdapterBond;
	private TextView txtNameAccount;
	private Button btnPaid;
	private Button btnBond;
	private ListView listPaid;
	private ListView listBond;
	private DSO930010_RECV received930010;
	/**
	 * Rows of the list currently shown, in arrival order. Both row click handlers index it by list
	 * position, so it has to be cleared whenever the shown list's adapter is dropped, as refresh
	 * does.
	 */
	private ArrayList<DSO930010_LIST> mData = new ArrayList<DSO930010_LIST>();
	private Intent intentAccount;
	private Context mContext;
	private final int SHOW_DATA_PAID = 0;
	private final int SHOW_DATA_BOND = 1;
	private TabGroupActivity tabGroupActivity;
	/**
	 * Stays -1 until onCreate sets it to SHOW_DATA_PAID. refresh picks which list to show from it,
	 * and loadData picks the request type from it.
	 */
	private int btnSelected = -1;
	/**
	 * Bumped by refresh() so replies to requests sent before the last reload are ignored.
	 */
	private int mRequestGeneration = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_subscription);
		initView();
		// Matches the paid button highlighted in initView, so the refresh in onResume loads the
		// paid list first.
		btnSelected = 0;
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the selected list from scratch on every resume.
		refresh();
		
	}

	/**
	 * init view
	 */
	private void initView() {

		mContext = this;
		tabGroupActivity = (TabGroupActivity) getParent();

		// The null checks make the view lookups and listener setup run only once per instance.
		if (txtNameAccount == null) {
			txtNameAccount = (TextView) findViewById(R.id.account_subscription_txt_name_account);
			txtNameAccount.setText(Account.getTextAccountMenu());
		}

		if (btnPaid == null) {
			btnPaid = (Button) findViewById(R.id.account_subscription_btn_paid);
			btnPaid.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
		}

		if (btnBond == null)
			btnBond = (Button) findViewById(R.id.account_subscription_btn_bond);

		if (listPaid == null) {
			listPaid = (ListView) findViewById(R.id.account_subscription_list_paid);
			listPaid.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					intentAccount = new Intent(mContext,
							AccountSubscriptionDetailsActivity.class);
					// position indexes mData, which holds the same rows as the paid adapter in the
					// same order.
					intentAccount.putExtra("code", mData.get(position).stk_code);
					intentAccount.putExtra("name", mData.get(position).stk_name);
					intentAccount.putExtra("kind", "1");
					intentAccount.putExtra("datebase", mData.get(position).base_date);
					intentAccount.putExtra("seq_no",
							String.valueOf(mData.get(position).seq_no));
					tabGroupActivity.startChildActivity(
							"AccountSubscriptionDetailsActivity",
							intentAccount);
				}
			});
		}

		if (listBond == null) {
			listBond = (ListView) findViewById(R.id.account_subscription_list_bond);
			listBond.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					intentAccount = new Intent(mContext,
							AccountSubscriptionDetailsActivity.class);
					intentAccount.putExtra("code", mData.get(position).stk_code);
					intentAccount.putExtra("name", mData.get(position).stk_name);
					// Kind "4" matches the bond request type set in loadData.
					intentAccount.putExtra("kind", "4");
					intentAccount.putExtra("datebase",
							mData.get(position).base_date);
					intentAccount.putExtra("seq_no",
							String.valueOf(mData.get(position).seq_no));
					tabGroupActivity.startChildActivity(
							"AccountSubscriptionDetailsActivity",
							intentAccount);
				}
			});
		}
		listener();
	}

	/**
	 * Registers the click listeners.
	 */
	private void listener() {
		btnPaid.setOnClickListener(this);
		btnBond.setOnClickListener(this);
		txtNameAccount.setOnClickListener(this);
	}

	private void loadData() {
		if (Account.isEmtyAccount())
			return;
		DSO930010_SEND send = new DSO930010_SEND();
		if (btnSelected == SHOW_DATA_PAID) {
			send.setType("1");
		} else {
			send.setType("4");
		}
		send.setAct_no(Account.getAccountNo());
		send.setSub_no(Account.getSubNo());
		send.setIreadcount(19);
		// A follow-up page: the previous reply said more rows exist, so its status packet is sent
		// back to continue where it stopped.
		if (received930010 != null && received930010.getNext() == 1) {
			send.setStatusPacket(received930010.dso_status);
		}
		// If build throws, arrSend stays null and no request is sent.
		byte[] arrSend = null;
		try {
			arrSend = send.build();
		} catch (Exception e) {
		}
		// Captured so the reply can tell whether refresh ran after this request. Example: refresh
		// makes the counter 3 and this request captures 3. A tab switch then makes it 4, so the
		// late reply carrying 3 is dropped instead of mixing into the new list.
		final int generation = mRequestGeneration;
		if (arrSend != null) {
			sendMessage(arrSend, new MessageListener() {

				@Override
				public void onMessage(boolean isConnect, String errMessage,
						final byte[] byteArrMessage) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (generation != mRequestGeneration) {
								return;
							}
							received930010 = new DSO930010_RECV();
							received930010.decoding(byteArrMessage);
							if (btnSelected == SHOW_DATA_PAID) {
								// The first page after a refresh creates the adapter; later pages
								// append to it.
								if (mAdapterPaid == null) {
									mAdapterPaid = new AccountSubscriptionAdapter(
											mContext, received930010.list);
									listPaid.setAdapter(mAdapterPaid);
								} else {
									mAdapterPaid.addData(received930010.list);
									mAdapterPaid.notifyDataSetChanged();
								}
							} else {
								if (mAdapterBond == null) {
									mAdapterBond = new AccountSubscriptionAdapter(
											mContext, received930010.list);
									listBond.setAdapter(mAdapterBond);
								} else {
									mAdapterBond.addData(received930010.list);
									mAdapterBond.notifyDataSetChanged();
								}
							}

							if (mData == null) {
								mData = new ArrayList<DSO930010_LIST>();
							}

							mData.addAll(received930010.list);
							// Chains page requests one at a time until a reply reports no next
							// page. Each call reads received930010 for the status packet.
							if (received930010.getNext() == 1) {
								loadData();
							}

						}
					});
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_subscription_txt_name_account:
			// The picker dialog is only shown, not waited on. The code then falls into the paid
			// case, so the paid tab is selected and reloaded before any account is chosen.
			if (!Account.isEmtyAccount()) {
				try {
					final Dialog dialog = new Dialog(getParent());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.popup);
					ListView listAccount = (ListView) dialog
							.findViewById(R.id.dialoglist);
					listAccount.setAdapter(new PopupAdapter(
							getApplicationContext(), Account
									.getListAccountMenu()));
					listAccount.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int index, long id) {
							// Picking the account already shown just closes the dialog without a
							// reload.
							if (Account.getIndexAccountMenu() == index) {
								dialog.dismiss();
								return;
							}
							Account.setIndexAccount(index);
							txtNameAccount.setText(Account.getTextAccountMenu());
							// Reloads the currently selected tab for the newly chosen account.
							refresh();
							dialog.dismiss();
						}
					});
					dialog.show();
				} catch (Exception e) {
				}
			}
			// falls through: the paid tab gets selected as well
		case R.id.account_subscription_btn_paid:
			btnPaid.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			btnBond.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnSelected = SHOW_DATA_PAID;
			refresh();
			break;
		case R.id.account_subscription_btn_bond:
			btnBond.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			btnPaid.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnSelected = SHOW_DATA_BOND;
			refresh();
			break;
		default:
			break;
		}
	}

	private void refresh() {
		// Invalidates replies to any request still in flight.
		mRequestGeneration++;
		switch (btnSelected) {
		case SHOW_DATA_PAID:
			listPaid.setVisibility(View.VISIBLE);
			listBond.setVisibility(View.GONE);
			if (mAdapterPaid != null) {
				// The old adapter is emptied and discarded, so the next reply builds a fresh one
				// instead of appending to stale rows.
				mAdapterPaid.setData(null);
				mAdapterPaid.notifyDataSetChanged();
				mAdapterPaid = null;
			}
			// Clearing the last reply makes the next loadData send a first-page request without a
			// status packet.
			received930010 = null;
			if (mData != null) {
				mData.clear();
			}
			loadData();
			break;
		case SHOW_DATA_BOND:
			listPaid.setVisibility(View.GONE);
			listBond.setVisibility(View.VISIBLE);
			if (mAdapterBond != null) {
				mAdapterBond.setData(null);
				mAdapterBond.notifyDataSetChanged();
				mAdapterBond = null;
			}
			received930010 = null;
			if (mData != null) {
				mData.clear();
			}
			loadData();
			break;
		// With no tab chosen, nothing is cleared. loadData then sends the bond type, since any
		// value other than SHOW_DATA_PAID selects it.
		default:
			loadData();
			break;
		}
	}

}
