/*
 * Drives the mortgage-order screen end to end through its two list panels: the loan list and the
 * order list. A sell placed on the first loan is checked in both lists, then cancelled, and both
 * lists are checked again. reload, tapRow and send are the only ways the test moves between
 * screens, and each one blocks until the change it caused is visible. cell reads a row's text
 * straight from the adapter.
 */
package com.lorvidor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ibs.mts.R;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.TradeMortgageOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Mortgage loans and mortgage orders against the stand-in (trade tab, "Mortgage order"). The demo
 * user's default account 072C000001-01 has two loans: HPG 2,000 shares and FPT 1,500 shares.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeMortgageTest {

	@Test
	public void sellOnALoanShowsInBothListsUntilCancelled() throws Exception {
		MainActivity main = Driver.login("demo", "123456");
		Activity screen = Driver.open(main, 2, 5, TradeMortgageOrderActivity.class);
		// Passing null accepts any adapter, because the loan panel has never loaded at this point.
		ListView loans = reload(screen, R.id.btn_mortgage_loan_list_mortgage_order, R.id.lv_mortgage_loan_list_mortgage_order, null);
		assertEquals(2, loans.getAdapter().getCount());
		assertEquals("HPG", cell(loans, 0, R.id.tv_code_trade_mortgage_order_item_list));
		assertEquals("2,000", cell(loans, 0, R.id.tv_possi_loan_trade_mortgage_order_item_list));

		// The new action screen opens for the HPG loan, because the row it taps is row 0.
		Activity sell = tapRow(main, loans);
		type(sell, R.id.edt_quantity_mortgage_action, "500");
		type(sell, R.id.edt_price_mortgage_action, "26000");
		assertEquals("Mortgage sell order No. 1 placed successfully", send(sell));

		loans = reload(screen, R.id.btn_mortgage_loan_list_mortgage_order, R.id.lv_mortgage_loan_list_mortgage_order, loans);
		// The sell of 500 is taken from the first loan: 2,000 - 500 = 1,500 still possible.
		assertEquals("1,500", cell(loans, 0, R.id.tv_possi_loan_trade_mortgage_order_item_list));
		ListView orders = reload(screen, R.id.btn_avd_order_mortgage_order, R.id.lv_adv_mortgage_loan_list_mortgage_order, null);
		assertEquals(1, orders.getAdapter().getCount());
		assertEquals("HPG 500 26000 Sell", cell(orders, 0, R.id.tv_code_adv_trade_mortgage_order_item_list) + " "
				+ cell(orders, 0, R.id.tv_quantity_adv_trade_mortgage_order_item_list) + " "
				+ cell(orders, 0, R.id.tv_price_adv_trade_mortgage_order_item_list) + " "
				+ cell(orders, 0, R.id.tv_type_adv_trade_mortgage_order_item_list));

		Activity cancel = tapRow(main, orders);
		assertEquals("Mortgage order No. 1 cancelled successfully", send(cancel));
		orders = reload(screen, R.id.btn_avd_order_mortgage_order, R.id.lv_adv_mortgage_loan_list_mortgage_order, orders);
		assertEquals(0, orders.getAdapter().getCount());
		loans = reload(screen, R.id.btn_mortgage_loan_list_mortgage_order, R.id.lv_mortgage_loan_list_mortgage_order, loans);
		// Cancelling the order gives the 500 back to the loan: 1,500 + 500 = 2,000.
		assertEquals("2,000", cell(loans, 0, R.id.tv_possi_loan_trade_mortgage_order_item_list));
	}

	/** Taps a panel button and waits for the list to get a new adapter than the one it had. */
	private static ListView reload(Activity screen, int button, int listId, ListView before) throws Exception {
		// The old adapter is captured before the click so the wait can tell the new load from the
		// previous one.
		ListAdapter old = before == null ? null : before.getAdapter();
		screen.findViewById(button).performClick();
		ListView list = (ListView) screen.findViewById(listId);
		// The adapter is compared by identity, so only a reload that installs a new adapter ends
		// the wait.
		Driver.waitFor(() -> list.getAdapter() != null && list.getAdapter() != old);
		return list;
	}

	/** Taps the list's first row and returns the action screen it opens. */
	private static Activity tapRow(MainActivity main, ListView list) throws Exception {
		// The current child is recorded first; the wait then ends only when a different activity
		// has opened.
		Activity shown = Driver.child(main);
		shadowOf(list).performItemClick(0);
		Driver.waitFor(() -> Driver.child(main) != shown);
		return Driver.child(main);
	}

	/** Taps the action screen's button, returns the server's answer and goes back to the lists. */
	private static String send(Activity action) throws Exception {
		TextView result = (TextView) action.findViewById(R.id.tv_result_mortgage_action);
		action.findViewById(R.id.btn_send_mortgage_action).performClick();
		// Blocks until the server's answer fills the result view. The answer is read after
		// leaving, through the view reference kept here.
		Driver.waitFor(() -> result.getText().length() > 0);
		action.onBackPressed();
		return result.getText().toString();
	}

	/**
	 * Row i is built fresh with getView and no recycled view, so it works even when the list has
	 * not laid out on screen.
	 */
	private static String cell(ListView list, int i, int id) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}
}
