/*
 * Shows the selected account's cash, holdings, profit and asset figures at its bank. onCreate
 * resets the shared Account selection, asks for the bank list, then calls refresh, which shows the
 * account and bank and requests the figures. Replies reach recivePacket on the UI thread: the bank
 * list fills mBankNames and relabels the bank, and DSO601031 fills the figure fields. Picking
 * another entry in the account popup moves Account's index and runs refresh again, so the static
 * Account selection is the state every step reads.
 */
package com.lorvidor.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.DSO601031_RECV;
import com.lorvidor.Protocol.DSO.DSO601031_SEND;
import com.lorvidor.Protocol.DSO.DSO999001_LIST;
import com.lorvidor.Protocol.DSO.DSO999001_RECV;
import com.lorvidor.Protocol.DSO.DSO999001_SEND;
import com.lorvidor.Util.Utils;
import com.lorvidor.customdata.Account;
import com.ibs.mts.R;

import java.util.HashMap;

/**
 * Banking: the selected account's cash and assets at the chosen bank (DSO601031), with the bank
 * named from the bank list (DSO999001).
 */
public class AccountBankingViewActivity extends LorviDorActivity implements View.OnClickListener {

	private TextView							mTvAccount;
	private TextView							mTvBank;
	private TextView							mTvBankAccount;
	private TextView							mTvAbleCash;
	private TextView							mTvUnableCash;
	private TextView							mTvShareValue;
	private TextView							mTvTotalBuy;
	private TextView							mTvProfit;
	private TextView							mTvTotalAsset;
	private TextView							mTvDebt;
	private TextView							mTvNetAsset;

	/** Bank names by bank code, from the bank list. */
	private final HashMap<String, String>		mBankNames				= new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_banking_view);

		// Runs before initView and refresh, both of which read Account.
		Account.resetAccount();

		initView();

		// Queued before refresh's request on the one sender thread. If the names arrive after
		// showBank has run, recivePacket relabels the bank.
		sendMessage(new DSO999001_SEND());

		refresh();
	}

	private void initView() {
		((TextView) findViewById(R.id.title_bar_tv_title_name)).setText(getString(R.string.menu_banking));

		mTvAccount = (TextView) findViewById(R.id.account_banking_tv_account);
		mTvBank = (TextView) findViewById(R.id.account_banking_tv_bank);
		mTvBankAccount = (TextView) findViewById(R.id.account_banking_tv_bank_account);
		mTvAbleCash = (TextView) findViewById(R.id.account_banking_tv_able_cash);
		mTvUnableCash = (TextView) findViewById(R.id.account_banking_tv_unable_cash);
		mTvShareValue = (TextView) findViewById(R.id.account_banking_tv_share_value);
		mTvTotalBuy = (TextView) findViewById(R.id.account_banking_tv_total_buy);
		mTvProfit = (TextView) findViewById(R.id.account_banking_tv_profit);
		mTvTotalAsset = (TextView) findViewById(R.id.account_banking_tv_total_asset);
		mTvDebt = (TextView) findViewById(R.id.account_banking_tv_debt);
		mTvNetAsset = (TextView) findViewById(R.id.account_banking_tv_net_asset);

		mTvAccount.setOnClickListener(this);
	}

	/**
	 * Shows the selected account and its bank, then asks for its figures at that bank.
	 */
	private void refresh() {
		// With no account, nothing is shown or requested, and the fields keep their layout text.
		if (Account.isEmtyAccount()) {
			return;
		}

		mTvAccount.setText(Account.getTextAccountMenu());
		showBank();

		// Carries the current account number, sub-account and that account's bank code and bank
		// account, so a popup change sends the new pair.
		DSO601031_SEND packet = new DSO601031_SEND();
		packet.setAccount(Account.getAccountNo());
		packet.setSubNo(Account.getSubNo());
		packet.setBankCode(Account.getBankcd());
		packet.setBankAccount(Account.getBankacntNo());
		sendMessage(packet);
	}

	/** The bank list's name for the account's bank code; the account's own short name otherwise. */
	private void showBank() {
		// Until the bank list reply arrives, mBankNames is empty and the account's own bank name
		// is shown.
		String name = mBankNames.get(Account.getBankcd());
		mTvBank.setText(name != null ? name : Account.getBankName());
		mTvBankAccount.setText(Account.getBankacntNo());
	}

	@Override
	protected void recivePacket(JPacket packet) {
		if (packet instanceof DSO999001_RECV) {
			for (DSO999001_LIST bank : ((DSO999001_RECV) packet).list) {
				// A bank code listed twice keeps the later name.
				mBankNames.put(bank.bankcd, bank.bnknm);
			}
			// showBank reads Account, so it is skipped when no account is selected.
			if (!Account.isEmtyAccount()) {
				showBank();
			}
		} else if (packet instanceof DSO601031_RECV) {
			DSO601031_RECV data = (DSO601031_RECV) packet;
			mTvAbleCash.setText(Utils.formatStockVolume(data.ablecash.longValue()));
			mTvUnableCash.setText(Utils.formatStockVolume(data.unablecash.longValue()));
			mTvShareValue.setText(Utils.formatStockVolume(data.valuofshare.longValue()));
			mTvTotalBuy.setText(Utils.formatStockVolume(data.totalbuy.longValue()));
			// The amount and the rate share one field, but its colour comes from the amount alone.
			mTvProfit.setText(Utils.formatStockVolume(data.totprofitlosamnt.longValue()) + " "
					+ Utils.formatPriceRate(data.totprofitlossrt));
			mTvProfit.setTextColor(getResources().getColor(Utils.colorWithChange(data.totprofitlosamnt)));
			mTvTotalAsset.setText(Utils.formatStockVolume(data.totalasset.longValue()));
			mTvDebt.setText(Utils.formatStockVolume(data.totaldebt.longValue()));
			mTvNetAsset.setText(Utils.formatStockVolume(data.netasset.longValue()));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.account_banking_tv_account) {
			showDialogAccount();
		}
	}

	/**
	 * Account and bank popup: picking another entry reloads the figures.
	 */
	private void showDialogAccount() {
		if (Account.isEmtyAccount()) {
			return;
		}

		// The popup is built on the parent activity, the tab group hosting this screen.
		final Dialog dialog = new Dialog(getParent());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup);

		ListView dialoglist = (ListView) dialog.findViewById(R.id.dialoglist);
		dialoglist.setAdapter(new PopupAdapter(getApplicationContext(), Account.getListAccountMenu()));
		dialoglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Choosing the entry that is already selected only closes the popup and sends
				// nothing.
				if (Account.getIndexAccountMenu() != position) {
					Account.setIndexAccount(position);
					refresh();
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
