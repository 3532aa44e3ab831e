/*
 * Tests cash and share transfers, secured loans on sale proceeds and subscriptions, each through
 * its account-tab screen. Each flow submits, confirms and cancels, and checks balances and history
 * lists after every step. The last test bypasses the screens and sends the offers packet over a
 * socket. Every wait goes through Driver.waitFor with a predicate over the adapter or the view
 * text. The dialog helpers call reset before each action, so a dialog left by an earlier step can
 * never end the wait for the next one. mMain holds the logged-in main activity, which Driver.child
 * uses to find the screens each flow opens.
 */
package com.lorvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ibs.mts.R;
import com.lorvidor.Protocol.DSO.DSO930010_RECV;
import com.lorvidor.Protocol.DSO.DSO930010_SEND;
import com.lorvidor.Util.Constant;
import com.lorvidor.activity.AccountFundTranferViewActivity;
import com.lorvidor.activity.AccountSecuredLoanViewActivity;
import com.lorvidor.activity.AccountStockTransferViewActivity;
import com.lorvidor.activity.AccountSubscriptionDetailsActivity;
import com.lorvidor.activity.AccountSubscriptionViewActivity;
import com.lorvidor.activity.EnterSecuredLoanViewActivity;
import com.lorvidor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * Transfers between demo's accounts, secured loans and subscriptions, from demo's
 * default account 072C000001-01 (stubs/server/data: cash 200,000,000, 3,000 HPG; transfer_sales.tsv,
 * transfer_subscriptions.tsv).
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

	/**
	 * Set by open, or directly by a test that logs in as another user. Later Driver.child lookups
	 * read it.
	 */
	private MainActivity mMain;

	/**
	 * Logs in as demo on every call, so each test gets one call. pos picks the screen within the
	 * account tab.
	 */
	private <T extends Activity> T open(int pos, Class<T> type) throws Exception {
		mMain = Driver.login("demo", "123456");
		return Driver.open(mMain, 3, pos, type);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Compares the exact text, so the expected value must include the formatting, such as
	 * thousands separators.
	 */
	private static void waitForText(Activity screen, int id, String expected) throws InterruptedException {
		View root = screen.getWindow().getDecorView();
		Driver.waitFor(() -> text(root, id).equals(expected));
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** Waits until the list has more than i rows and returns row i as its adapter draws it. */
	private static View row(Activity screen, int listId, int i) throws InterruptedException {
		ListView list = (ListView) screen.findViewById(listId);
		Driver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
		return list.getAdapter().getView(i, null, list);
	}

	/** The text of view id in row i as the list's adapter draws it, or "" while there is no row i. */
	private static String cell(Activity screen, int listId, int i, int id) {
		ListView list = (ListView) screen.findViewById(listId);
		if (list.getAdapter() == null || list.getAdapter().getCount() <= i)
			return "";
		return text(list.getAdapter().getView(i, null, list), id);
	}

	/**
	 * Waits for row i first, so the shadow click has a row to act on.
	 */
	private static void pickRow(Activity screen, int listId, int i) throws InterruptedException {
		row(screen, listId, i);
		shadowOf((ListView) screen.findViewById(listId)).performItemClick(i);
	}

	/** Runs action and waits for the alert dialog it shows. */
	private static AlertDialog dialogAfter(Runnable action) throws InterruptedException {
		ShadowAlertDialog.reset();
		action.run();
		Driver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Clicks the screen's button and returns the dialog that the click raises.
	 */
	private static AlertDialog tap(Activity screen, int button) throws InterruptedException {
		return dialogAfter(() -> screen.findViewById(button).performClick());
	}

	/** Presses the dialog's button and waits for the alert dialog that follows. */
	private static AlertDialog press(AlertDialog dialog, int button) throws InterruptedException {
		return dialogAfter(() -> dialog.getButton(button).performClick());
	}

	/**
	 * Reads the dialog's message text through its Robolectric shadow.
	 */
	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/**
	 * Transfers 1,000,000 from -01 to -00, so 200,000,000 becomes 199,000,000. It then cancels the
	 * transfer and expects the balance back at 200,000,000.
	 */
	@Test
	public void cashTransferShowsInBalanceAndHistoryUntilCancelled() throws Exception {
		AccountFundTranferViewActivity screen = open(1, AccountFundTranferViewActivity.class);
		waitForText(screen, R.id.account_available_count, "200,000,000");
		assertEquals("072C000001-01/9999:Cash/Nguyen Van An", text(screen.getWindow().getDecorView(), R.id.account_subscription_txt_name_account));
		waitForText(screen, R.id.account_receive, "072C000001-00");

		// without an amount the screen offers no transfer
		ShadowAlertDialog.reset();
		// Because of the reset above, a null latest dialog means this click with an empty amount
		// raised no dialog.
		screen.findViewById(R.id.account_fund_transfer_confirm).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		type(screen, R.id.transfer_amount, "1000000");
		AlertDialog confirm = tap(screen, R.id.account_fund_transfer_confirm);
		assertTrue(message(confirm).contains("072C000001-00"));
		// On this confirm dialog the positive button sends the transfer. The result dialog is then
		// closed with its negative button.
		AlertDialog result = press(confirm, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Transferred 1,000,000 to 072C000001-00", message(result));
		result.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitForText(screen, R.id.account_available_count, "199,000,000");

		screen.findViewById(R.id.account_subscription_btn_list).performClick();
		View transfer = row(screen, R.id.lst_fund_transfer, 0);
		// The count cell holds the transfer number over a flag. The flag reads N here and Y once
		// the transfer is cancelled.
		assertEquals("1\nN", text(transfer, R.id.tv_fund_transfer_count));
		assertTrue(text(transfer, R.id.tv_fund_transfer_trade_date).endsWith("\n072C000001-00"));
		assertEquals("1,000,000\nNguyen Van An", text(transfer, R.id.tv_fund_transfer_amount));

		pickRow(screen, R.id.lst_fund_transfer, 0);
		// On the cancel-request dialog the negative button sends the cancellation, unlike the
		// transfer confirm above.
		AlertDialog cancelled = press(tap(screen, R.id.fund_transfer_btn_cancel_request), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Transfer 1 cancelled", message(cancelled));
		cancelled.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Driver.waitFor(() -> cell(screen, R.id.lst_fund_transfer, 0, R.id.tv_fund_transfer_count).equals("1\nY"));
		// Switching back to the fund panel reloads the balance, which the cancel has restored to
		// the full 200,000,000.
		screen.findViewById(R.id.account_subscription_btn_fund).performClick();
		waitForText(screen, R.id.account_available_count, "200,000,000");
	}

	@Test
	public void clearWithNoOtherAccountEmptiesTheAmount() throws Exception {
		// Logs in as trader2, not through open, because open always logs in as demo.
		mMain = Driver.login("trader2", "654321");
		AccountFundTranferViewActivity screen = Driver.open(mMain, 3, 1, AccountFundTranferViewActivity.class);
		// the receiving-account reply has come, listing no other account
		Driver.waitFor(() -> ReflectionHelpers.getField(screen, "received999003") != null);
		// The amount is typed only after the receiving-account reply has arrived, so the cancel
		// button acts on a filled screen.
		type(screen, R.id.transfer_amount, "1000");
		screen.findViewById(R.id.account_fund_transfer_cancel).performClick();
		assertEquals("", text(screen.getWindow().getDecorView(), R.id.transfer_amount));
	}

	@Test
	public void stockTransferMovesSharesAndShowsInHistory() throws Exception {
		// Moves 1,000 of the 3,000 HPG to -00. A volume above the holding is refused first.
		AccountStockTransferViewActivity screen = open(0, AccountStockTransferViewActivity.class);
		View hpg = row(screen, R.id.lst_account_stock_available, 0);
		assertEquals("HPG", text(hpg, R.id.account_stock_trans_stk_item_ll_stkcd));
		assertEquals("3,000", text(hpg, R.id.account_stock_trans_stk_item_ll_cur_volume));
		pickRow(screen, R.id.lst_account_stock_available, 0);

		// more than held: the screen offers no transfer
		type(screen, R.id.account_stock_trans_volume_val, "5000");
		// The reset makes the null check below mean that this click, with 5,000 of 3,000 held,
		// raised no dialog.
		ShadowAlertDialog.reset();
		screen.findViewById(R.id.account_stock_trans_btn_confirm).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		type(screen, R.id.account_stock_trans_volume_val, "1000");
		AlertDialog result = press(tap(screen, R.id.account_stock_trans_btn_confirm), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Transferred 1,000 HPG to 072C000001-00", message(result));
		result.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// 3,000 - 1,000 leaves 2,000 once the available list reloads.
		Driver.waitFor(() -> cell(screen, R.id.lst_account_stock_available, 0,
				R.id.account_stock_trans_stk_item_ll_cur_volume).equals("2,000"));

		screen.findViewById(R.id.account_stock_btn_list).performClick();
		View transfer = row(screen, R.id.lst_stock_trans_his, 0);
		assertEquals("HPG", text(transfer, R.id.account_stock_trans_his_item_ll_stkcd));
		assertEquals("1,000", text(transfer, R.id.account_stock_trans_his_item_ll_cur_volume));
		assertEquals("072C000001-00", text(transfer, R.id.account_stock_trans_his_item_ll_rcvacnt));
	}

	@Test
	public void securedLoanAdvancesOnSaleProceedsUntilCancelled() throws Exception {
		AccountSecuredLoanViewActivity screen = open(2, AccountSecuredLoanViewActivity.class);
		// the account popup lists 072C000001-00 and -01: -00's VNM and FPT sales settling together, then -01's
		pickAccount(screen, 0, "26,260,000");
		// Back on -01 the first sale is HPG: 2,000 x 26,500 = 53,000,000.
		pickAccount(screen, 1, "53,000,000");
		assertEquals("072C000001-01", text(screen.getWindow().getDecorView(), R.id.tv_lst_account_secured_loan_01));
		// yesterday's HPG sell of 2,000 x 26,500 settling tomorrow: proceeds less commission, tax
		// and one day's fee
		View sale = row(screen, R.id.lv_enter_loan_account_secured_loan, 0);
		assertEquals("53,000,000", text(sale, R.id.tv_sell_amount_secured_loan));
		// 53,000,000 less 148,360 in deductions gives the 52,851,640 that may be borrowed.
		assertEquals("52,851,640", text(sale, R.id.tv_possible_amount_secured_loan));
		pickRow(screen, R.id.lv_enter_loan_account_secured_loan, 0);
		// Tapping the sale opens the loan-entry screen as a new child of the main activity.
		Driver.waitFor(() -> Driver.child(mMain) instanceof EnterSecuredLoanViewActivity);
		Activity enter = Driver.child(mMain);
		Driver.waitFor(() -> cell(enter, R.id.lv_enter_secured_loan, 0, R.id.tv_code_enter_secured_loan).equals("HPG"));

		// A zero amount gets the amount_enter_message dialog instead of a confirmation.
		type(enter, R.id.et_loan_amt_enter_secured_loan, "0");
		assertEquals(enter.getString(R.string.amount_enter_message), message(tap(enter, R.id.btn_confirm_enter_secured_loan)));

		type(enter, R.id.et_loan_amt_enter_secured_loan, "10000000");
		// Here the negative button of the confirm dialog sends the loan.
		AlertDialog result = press(tap(enter, R.id.btn_confirm_enter_secured_loan), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Loan of 10,000,000 paid into 072C000001-01", message(result));
		// The result's positive button leaves the entry screen, and the wait below sees the loan
		// screen on top again.
		result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Driver.waitFor(() -> Driver.child(mMain) == screen);
		// the loan screen's last reload is not taken for the list's own
		Driver.quiet();
		// The sale's amount stays at 53,000,000 after the loan.
		assertEquals("53,000,000", cell(screen, R.id.lv_enter_loan_account_secured_loan, 0, R.id.tv_sell_amount_secured_loan));
		screen.findViewById(R.id.btn_loan_history_account_secured_loan).performClick();
		View loan = row(screen, R.id.lv_loan_history_account_secured_loan, 0);
		assertEquals("HPG", text(loan, R.id.tv_code_secured_loan_history));
		assertEquals("10,000,000", text(loan, R.id.tv_loan_amount_secured_loan_history));
		assertEquals("Lent", text(loan, R.id.tv_status_secured_loan_history));

		// Tapping a history row raises the cancel dialog directly, with no separate button.
		AlertDialog cancel = dialogAfter(() -> shadowOf((ListView) screen.findViewById(R.id.lv_loan_history_account_secured_loan)).performItemClick(0));
		AlertDialog cancelled = press(cancel, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Loan 1 of 10,000,000 cancelled", message(cancelled));
		cancelled.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ListView history = (ListView) screen.findViewById(R.id.lv_loan_history_account_secured_loan);
		// The cancelled loan disappears from the history, leaving it empty.
		Driver.waitFor(() -> history.getAdapter().getCount() == 0);

		// the bank popup's first entry is -00's: both labels follow the pick
		Driver.quiet();
		// Picking row 0 of the bank popup also changes the account label to -00.
		screen.findViewById(R.id.ln_lst_account_secured_loan_02).performClick();
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist)).performItemClick(0);
		assertEquals("072C000001-00", text(screen.getWindow().getDecorView(), R.id.tv_lst_account_secured_loan_01));
	}

	/** Picks row i of the secured-loan screen's account popup and waits for the first sale's amount. */
	private static void pickAccount(Activity screen, int i, String amount) throws Exception {
		Driver.quiet();
		screen.findViewById(R.id.ln_lst_account_secured_loan_01).performClick();
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist)).performItemClick(i);
		Driver.waitFor(() -> cell(screen, R.id.lv_enter_loan_account_secured_loan, 0, R.id.tv_sell_amount_secured_loan).equals(amount));
	}

	/**
	 * Registers 100 HPG rights at 10,000 each, which reserves 1,000,000 of cash. It then cancels
	 * and expects the full amount back.
	 */
	@Test
	public void subscriptionReservesCashUntilCancelled() throws Exception {
		AccountSubscriptionViewActivity screen = open(3, AccountSubscriptionViewActivity.class);
		View hpg = row(screen, R.id.account_subscription_list_paid, 0);
		assertEquals("HPG", text(hpg, R.id.account_subscription_items_txt_stock_code));
		assertEquals("600", text(hpg, R.id.account_subscription_items_txt_available_quantity));
		pickRow(screen, R.id.account_subscription_list_paid, 0);
		Driver.waitFor(() -> Driver.child(mMain) instanceof AccountSubscriptionDetailsActivity);
		Activity details = Driver.child(mMain);
		waitForText(details, R.id.account_subscription_details_txt_avail_amt, "200,000,000");
		assertEquals("10,000", text(details.getWindow().getDecorView(), R.id.account_subscription_details_txt_subn__price));

		// A zero quantity gets the quantity_enter_message dialog instead of a confirmation.
		type(details, R.id.account_subscription_details_edt_ask_qty, "0");
		assertEquals(details.getString(R.string.quantity_enter_message),
				message(tap(details, R.id.account_subscription_details_btn_register)));

		type(details, R.id.account_subscription_details_edt_ask_qty, "100");
		AlertDialog result = press(tap(details, R.id.account_subscription_details_btn_register), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Subscription of 100 HPG registered", message(result));
		result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// 200,000,000 - 100 x 10,000 = 199,000,000 available.
		waitForText(details, R.id.account_subscription_details_txt_avail_amt, "199,000,000");
		View root = details.getWindow().getDecorView();
		assertEquals("100", text(root, R.id.account_subscription_details_txt_approve_qty));
		assertEquals("Registered", text(root, R.id.account_subscription_details_txt_right_status));
		// 600 available - 100 registered = 500.
		assertEquals("500", text(root, R.id.account_subscription_details_txt_avail_qty));

		AlertDialog cancelled = press(tap(details, R.id.account_subscription_details_btn_cancel), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Subscription of HPG cancelled", message(cancelled));
		cancelled.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The cancel releases the reserved 1,000,000, and the status returns to Open.
		waitForText(details, R.id.account_subscription_details_txt_avail_amt, "200,000,000");
		assertEquals("Open", text(root, R.id.account_subscription_details_txt_right_status));
	}

	@Test
	public void bondOfferOpensItsDetails() throws Exception {
		AccountSubscriptionViewActivity screen = open(3, AccountSubscriptionViewActivity.class);
		// Waits for the paid list's first load before switching to the bond panel.
		row(screen, R.id.account_subscription_list_paid, 0);
		screen.findViewById(R.id.account_subscription_btn_bond).performClick();
		pickRow(screen, R.id.account_subscription_list_bond, 0);
		Driver.waitFor(() -> Driver.child(mMain) instanceof AccountSubscriptionDetailsActivity);
		waitForText(Driver.child(mMain), R.id.account_subscription_details_txt_subn__price, "100,000");
	}

	/** The offers list pages by ireadcount; the status of one page asks for the next. */
	@Test
	public void offersPageWithTheStatusOfThePreviousReply() throws Exception {
		// Calls Driver.start instead of logging in, because this test sends its packets over a raw
		// socket and opens no screen.
		Driver.start();
		DSO930010_RECV first = offers(null);
		assertEquals("VNM", first.list.get(0).stk_code);
		// getNext is 1 after the first page, meaning more rows follow. It is 0 after the second
		// page, which is the last.
		assertEquals(1, first.getNext());
		DSO930010_RECV second = offers(first);
		assertEquals("FPT", second.list.get(0).stk_code);
		assertEquals(0, second.getNext());
	}

	/** One row of 072C000001-00's paid-in offers, after the page of previous if given. */
	private static DSO930010_RECV offers(DSO930010_RECV previous) throws Exception {
		DSO930010_SEND send = new DSO930010_SEND();
		send.setType("1");
		send.setAct_no("072C000001");
		send.setSub_no("00");
		// One row per page, so the two offers come back as two pages.
		send.setIreadcount(1);
		if (previous != null) {
			// Passing the previous reply's status asks for the page after it. With no status, the
			// first page comes back.
			send.setStatusPacket(previous.dso_status);
		}
		// try-with-resources closes the socket after each request, so each page uses its own
		// connection.
		try (Socket socket = new Socket(Constant.SOCKET_IP, Constant.SOCKET_NEW_PORT)) {
			socket.getOutputStream().write(send.build());
			DataInputStream in = new DataInputStream(socket.getInputStream());
			// The reply begins with a 4-byte big-endian length that counts the header itself.
			// readInt consumes those 4 bytes.
			byte[] reply = new byte[in.readInt()];
			// Puts the length back into the first 4 bytes, so decoding sees the whole packet
			// header included. DataInputStream and ByteBuffer both use big-endian order, so the
			// bytes match what was read.
			ByteBuffer.wrap(reply).putInt(reply.length);
			// Fills the rest of the packet after the 4-byte header. readFully blocks until all of
			// it has arrived.
			in.readFully(reply, 4, reply.length - 4);
			DSO930010_RECV recv = new DSO930010_RECV();
			recv.decoding(reply);
			// Confirms that ireadcount 1 limited the page to a single row.
			assertEquals(1, recv.list.size());
			return recv;
		}
	}
}
