package com.lorvidor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ibs.mts.R;
import com.lorvidor.activity.AccountBankingViewActivity;
import com.lorvidor.activity.AccountViewActivity;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.TradeOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account screen's tabs and banking, for demo's default account
 * 072C000001-01 (stubs/server/data: cash 200,000,000; 3,000 HPG bought at 24,900, last 26,350;
 * HPG sells of 2,000 yesterday and 1,000 today not yet settled; two HPG rights). The order and
 * cash histories are seen after a trade in TradeOrderTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountViewTest {

	/**
	 * Kept so the balance test can read the tab host and the current tab's screen after the row
	 * click.
	 */
	private MainActivity mMain;

	private AccountViewActivity openAccount() throws Exception {
		mMain = Driver.login("demo", "123456");
		// Tab 3 is the account tab, and its menu item 5 opens AccountViewActivity.
		return Driver.open(mMain, 3, 5, AccountViewActivity.class);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** Waits until the list has rows and returns row i as its adapter draws it. */
	private static View row(Activity screen, int listId, int i) throws InterruptedException {
		ListView list = (ListView) screen.findViewById(listId);
		// getView is called with no convertView, so row i is inflated fresh from the adapter and
		// need not be laid out on screen.
		Driver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
		return list.getAdapter().getView(i, null, list);
	}

	private static void waitForText(Activity screen, int id) throws InterruptedException {
		TextView view = (TextView) screen.findViewById(id);
		// An empty text means the screen has not shown its reply yet.
		Driver.waitFor(() -> view.length() > 0);
	}

	@Test
	public void balanceTabShowsCashAndHoldings() throws Exception {
		AccountViewActivity screen = openAccount();
		View hpg = row(screen, R.id.account_view_balance_list, 0);
		assertEquals("HPG", text(hpg, R.id.account_view_items_tv_code));
		assertEquals("3,000", text(hpg, R.id.account_view_items_tv_quantity));
		assertEquals("1,000", text(hpg, R.id.account_view_items_tv_today_sell));
		assertEquals("2,000", text(hpg, R.id.account_view_items_tv_sell_t_1));
		assertEquals("200,000,000", text(screen, R.id.account_view_balance_tv_deposit));
		// 3,000 × 24,900 = 74,700,000 cost and 3,000 × 26,350 = 79,050,000 value, so the profit is
		// 4,350,000.
		assertEquals("74,700,000", text(screen, R.id.account_view_balance_tv_acquistion_value));
		assertEquals("79,050,000", text(screen, R.id.account_view_balance_tv_estimated_value));
		assertEquals("4,350,000", text(screen, R.id.account_view_balance_tv_evaluate_profit));
		// the unsettled HPG sells, less 0.15 % commission and 0.1 % tax, are due on T+1 and T+2
		assertEquals("52,867,500", text(screen, R.id.account_view_balance_tv_t_1));
		// 52,867,500 is 53,000,000 (2,000 × 26,500) less 0.25 %, and 26,284,125 is 26,350,000
		// (1,000 × 26,350) less 0.25 %.
		assertEquals("26,284,125", text(screen, R.id.account_view_balance_tv_t_2));
		// 200,000,000 cash + 79,050,000 value + 52,867,500 + 26,284,125 due = 358,201,625.
		assertEquals("358,201,625", text(screen, R.id.account_view_balance_tv_nav));

		// a row opens the order screen's sell tab on its stock
		ListView list = (ListView) screen.findViewById(R.id.account_view_balance_list);
		// performItemClick calls the list's item listener as a tap would.
		list.performItemClick(hpg, 0, 0);
		Driver.waitFor(() -> Driver.child(mMain) instanceof TradeOrderActivity);
		TradeOrderActivity order = (TradeOrderActivity) Driver.child(mMain);
		Driver.waitFor(() -> text(order, R.id.trade_order_txt_stock_name).equals("HPG"));
		// Index 2 is the trade tab, so the order screen opened in that tab, not inside the account
		// tab.
		assertEquals(2, ((TabHost) mMain.findViewById(android.R.id.tabhost)).getCurrentTab());
		assertEquals(View.VISIBLE, order.findViewById(R.id.trade_order_linear_sell).getVisibility());
	}

	@Test
	public void stockBalanceTabShowsValueAndProfit() throws Exception {
		AccountViewActivity screen = openAccount();
		// The tab's content fills asynchronously, so the assertions first wait for row 0.
		screen.findViewById(R.id.account_view_btn_stock_balance).performClick();
		View hpg = row(screen, R.id.account_view_stock_balance_list, 0);
		assertEquals("HPG", text(hpg, R.id.account_view_stock_balance_item_tv_code));
		assertEquals("24,900", text(hpg, R.id.account_view_stock_balance_item_tv_buy_price));
		assertEquals("26,350", text(hpg, R.id.account_view_stock_balance_item_tv_cur_price));
		assertEquals("79,050,000", text(hpg, R.id.account_view_stock_balance_item_tv_eval_amount));
		assertEquals("4,350,000", text(hpg, R.id.account_view_stock_balance_item_tv_profit));
		// 4,350,000 / 74,700,000 = 5.823 %, shown with two decimals.
		assertEquals("5.82%", text(hpg, R.id.account_view_stock_balance_item_tv_rate));
		assertEquals("4,350,000 5.82%", text(screen, R.id.account_view_stock_balance_tv_total_evaluated_profit));
	}

	@Test
	public void marginTabShowsDepositAndWithdrawable() throws Exception {
		AccountViewActivity screen = openAccount();
		screen.findViewById(R.id.account_view_btn_margin).performClick();
		// Two fields are waited on separately so that the assertions do not read a half-filled
		// screen.
		waitForText(screen, R.id.account_view_margin_tv_deposit);
		waitForText(screen, R.id.account_view_margin_tv_cmr_val);
		assertEquals("200,000,000", text(screen, R.id.account_view_margin_tv_deposit));
		assertEquals("200,000,000", text(screen, R.id.account_view_margin_tv_withdrawable_amount));
		assertEquals("0", text(screen, R.id.account_view_margin_tv_margin_loan_amount));
	}

	@Test
	public void rightsTabListsTheAccountsRights() throws Exception {
		AccountViewActivity screen = openAccount();
		screen.findViewById(R.id.account_view_btn_rights).performClick();
		View shares = row(screen, R.id.account_view_rights_list, 0);
		View cash = row(screen, R.id.account_view_rights_list, 1);
		assertEquals("HPG", text(shares, R.id.account_view_rights_item_tv_code));
		assertEquals("Stock dividend", text(shares, R.id.account_view_rights_item_tv_kind));
		assertEquals("300", text(shares, R.id.account_view_rights_item_tv_quantity));
		assertEquals("2024/11/20", text(shares, R.id.account_view_rights_item_tv_base_date));
		assertEquals("Cash dividend", text(cash, R.id.account_view_rights_item_tv_kind));
		assertEquals("1,500,000", text(cash, R.id.account_view_rights_item_tv_amount));
	}

	@Test
	public void bankingShowsTheChosenBanksCashAndAssets() throws Exception {
		MainActivity main = Driver.login("demo", "123456");
		// Item 4 of the account tab opens AccountBankingViewActivity.
		AccountBankingViewActivity screen = Driver.open(main, 3, 4, AccountBankingViewActivity.class);
		waitForText(screen, R.id.account_banking_tv_able_cash);
		assertEquals("200,000,000", text(screen, R.id.account_banking_tv_able_cash));

		// the account popup: entry 1 is 072C000001-00 at VCB
		screen.findViewById(R.id.account_banking_tv_account).performClick();
		ListView accounts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist);
		shadowOf(accounts).performItemClick(1);
		// After the switch the cash reads 500,000,000. With 157,900,000 of shares, the 684,094,350
		// total leaves 26,194,350, which is 26,260,000 of sell proceeds less 0.25 %.
		Driver.waitFor(() -> text(screen, R.id.account_banking_tv_able_cash).equals("500,000,000"));
		assertEquals("VCB", text(screen, R.id.account_banking_tv_bank));
		assertEquals("0011001234567", text(screen, R.id.account_banking_tv_bank_account));
		// VNM 1,000 x 65,100 + FPT 500 x 132,400 + SHS 2,000 x 13,300 (last prices)
		assertEquals("157,900,000", text(screen, R.id.account_banking_tv_share_value));
		// and the net proceeds of the unsettled VNM and FPT sells
		assertEquals("684,094,350", text(screen, R.id.account_banking_tv_total_asset));
	}
}
