/*
 * Places and cancels advance, stop and odd-lot orders through the trade tab, and checks that a
 * stop order turns into a normal order once a trade reaches its price. open sets
 * Constant.searchSym so that the screen quotes the code, waits for it and shows the buy or sell
 * form. place types any volume and price, confirms with the negative button and returns the
 * message of the answer dialog. history opens the order list from the action dialog, and tapRow
 * opens its first row as a cancel screen. Those two steps replace the screen in the tab, so later
 * screens are read through Driver.child.
 */
package com.lorvidor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.ibs.mts.R;
import com.lorvidor.Util.Constant;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.TradeAdvanceOrderActivity;
import com.lorvidor.activity.TradeOddlotOrderActivity;
import com.lorvidor.activity.TradeOrderActivity;
import com.lorvidor.activity.TradeStopOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * Advance, stop and odd-lot orders against the stand-in (trade tab, "Advance", "Stop", "Odd lot"):
 * each is placed, shows in its history as waiting, is cancelled from its history row and then
 * shows as cancelled; a stop order in effect today becomes a normal order once a trade reaches
 * its price. The demo user's default account is 072C000001-01 (cash 200,000,000, 3,000 HPG, last
 * 26,350, best offer 4,000 at 26,400); trader2's 072C000002-00 holds 1,050 SHS (HNX, lots of 100).
 */
@RunWith(RobolectricTestRunner.class)
public class TradeAdvanceTest {

	@Test
	public void advanceBuyIsListedThenCancelled() throws Exception {
		MainActivity main = Driver.login("demo", "123456");
		Activity screen = open(main, 2, TradeAdvanceOrderActivity.class, "HPG", R.id.trade_order_advance_txt_stock_name,
				R.id.trade_order_advance_button_view_buy);
		// Placing waits until the buy form's phone field has been filled in.
		Driver.waitFor(() -> text(screen, R.id.trade_order_advance_edittext_buy_phone).equals("0903123456"));
		// Only the volume is typed. Price id 0 leaves the price the screen shows.
		assertEquals("0350 Advance buy order No. 1 placed successfully", place(screen,
				R.id.trade_order_advance_edittext_buy_volume, "100", 0, null, R.id.trade_order_advance_button_buy_buy));

		// Item 3 of the action dialog opens the advance history.
		ListView history = history(main, screen, R.id.trade_order_advance_btn_action, 3, R.id.trade_order_advance_history_list);
		assertEquals("Waiting", cell(history, 0, R.id.trade_advance_order_history_item_status));
		assertEquals("LO", cell(history, 0, R.id.trade_advance_order_history_item_type));
		// The cancel screen opens filled from the row: its volume, its limit type, and a main
		// button reading Cancel.
		Activity cancel = tapRow(main, history, R.id.trade_order_advance_button_amend_correct);
		assertEquals("100", text(cancel, R.id.trade_order_advance_edittext_amend_amend_volume));
		assertEquals(cancel.getString(R.string.limit_order), text(cancel, R.id.trade_order_advance_btn_amend_amend_type));
		assertEquals(cancel.getString(R.string.cancel), text(cancel, R.id.trade_order_advance_button_amend_correct));
		// Both ids are 0, so nothing is typed and the button submits the cancel as shown.
		assertEquals("Advance order No. 1 cancelled successfully", place(cancel, 0, null, 0, null,
				R.id.trade_order_advance_button_amend_correct));
		// The history is opened again, from the cancel screen, to read the new status.
		history = history(main, cancel, R.id.trade_order_advance_btn_action, 3, R.id.trade_order_advance_history_list);
		assertEquals("Cancelled", cell(history, 0, R.id.trade_advance_order_history_item_status));
	}

	@Test
	public void stopBuyIsListedThenCancelled() throws Exception {
		MainActivity main = Driver.login("demo", "123456");
		Activity screen = open(main, 1, TradeStopOrderActivity.class, "HPG", R.id.trade_stop_order_txt_stock_name,
				R.id.trade_stop_order_button_view_buy);
		// the step left as shown, focus moves on from it to the volume
		screen.findViewById(R.id.trade_stop_order_edittext_step_price).requestFocus();
		screen.findViewById(R.id.trade_stop_order_edittext_buy_volume).requestFocus();
		// The buy is placed at 27,000 for 100 shares.
		assertEquals("Stop buy order No. 1 placed successfully", place(screen, R.id.trade_stop_order_edittext_buy_volume,
				"100", R.id.trade_stop_order_edittext_buy_price, "27,000", R.id.trade_stop_order_button_buy_buy));

		ListView history = history(main, screen, R.id.trade_stop_order_btn_action, 3, R.id.trade_order_stop_history_list);
		assertEquals("Waiting", cell(history, 0, R.id.trade_stop_order_history_item_status));
		assertEquals("LO", cell(history, 0, R.id.trade_stop_order_history_item_type));
		Activity cancel = tapRow(main, history, R.id.trade_stop_order_button_amend_correct);
		assertEquals(cancel.getString(R.string.limit_order), text(cancel, R.id.trade_stop_order_btn_amend_amend_type));
		assertEquals(cancel.getString(R.string.cancel), text(cancel, R.id.trade_stop_order_button_view_amend));
		assertEquals("Stop order No. 1 cancelled successfully", place(cancel, 0, null, 0, null,
				R.id.trade_stop_order_button_amend_correct));
		history = history(main, cancel, R.id.trade_stop_order_btn_action, 3, R.id.trade_order_stop_history_list);
		assertEquals("Cancelled", cell(history, 0, R.id.trade_stop_order_history_item_status));
	}

	@Test
	public void stopBuyBecomesAnOrderWhenATradeReachesItsPrice() throws Exception {
		MainActivity main = Driver.login("demo", "123456");
		Activity stop = open(main, 1, TradeStopOrderActivity.class, "HPG", R.id.trade_stop_order_txt_stock_name,
				R.id.trade_stop_order_button_view_buy);
		stop.findViewById(R.id.trade_stop_order_txt_from_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar today = Calendar.getInstance();
		picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		// The positive button applies today's date as the from date, so the stop order is in
		// effect now.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		type(stop, R.id.trade_stop_order_edittext_step_price, "100");
		// The stop price of 26,400 equals the best offer, so any trade at that offer reaches it.
		assertEquals("Stop buy order No. 1 placed successfully", place(stop, R.id.trade_stop_order_edittext_buy_volume,
				"100", R.id.trade_stop_order_edittext_buy_price, "26,400", R.id.trade_stop_order_button_buy_buy));

		Activity order = open(main, 3, TradeOrderActivity.class, "HPG", R.id.trade_order_txt_stock_name,
				R.id.trade_order_button_view_buy);
		// The buy amount starts at 0. Waiting for another value means the order screen has its
		// data before the buy is placed.
		Driver.waitFor(() -> !text(order, R.id.trade_order_txt_buy_amount_order).equals("0"));
		// Buying 1,000 at 26,400 is filled fully from the 4,000 offered at that price, and that
		// trade reaches the stop's price.
		assertEquals("Buy order No. 1 placed successfully; matched 1,000", place(order, R.id.trade_order_edittext_buy_volume,
				"1,000", R.id.trade_order_edittext_buy_price, "26,400", R.id.trade_order_button_buy_buy));

		stop = open(main, 1, TradeStopOrderActivity.class, "HPG", R.id.trade_stop_order_txt_stock_name,
				R.id.trade_stop_order_button_view_buy);
		ListView history = history(main, stop, R.id.trade_stop_order_btn_action, 3, R.id.trade_order_stop_history_list);
		assertEquals("Triggered", cell(history, 0, R.id.trade_stop_order_history_item_status));
		// The manual buy took No. 1, so the order the stop created is No. 2.
		assertEquals("Order No. 2", cell(history, 0, R.id.trade_stop_order_history_item_effect));
	}

	@Test
	public void oddLotSellIsListedThenCancelled() throws Exception {
		MainActivity main = Driver.login("trader2", "654321");
		Activity screen = open(main, 0, TradeOddlotOrderActivity.class, "SHS", R.id.trade_oddlot_order_txt_stock_name,
				R.id.trade_oddlot_order_button_view_sell);
		// The sell quantity is the odd part of the holding: 1,050 shares in lots of 100 leave 50.
		Driver.waitFor(() -> text(screen, R.id.trade_oddlot_order_txt_sell_quantity_order).equals("50"));
		assertEquals("Odd-lot sell order No. 1 placed successfully", place(screen, 0, null, 0, null,
				R.id.trade_oddlot_order_button_sell_sell));

		// On this screen, item 2 of the action dialog opens the history.
		ListView history = history(main, screen, R.id.trade_oddlot_order_btn_action, 2, R.id.trade_oddlot_order_history_list);
		assertEquals("Waiting", cell(history, 0, R.id.trade_oddlot_order_history_item_status));
		assertEquals("50", cell(history, 0, R.id.trade_oddlot_order_history_item_volume));
		Activity cancel = tapRow(main, history, R.id.trade_oddlot_order_button_amend_cancel);
		Driver.waitFor(() -> text(cancel, R.id.trade_oddlot_order_txt_amend_order_no).equals("1"));
		// the order number can be picked from the account's orders
		cancel.findViewById(R.id.trade_oddlot_order_txt_amend_order_no).performClick();
		ListView orders = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist);
		// Each entry joins order number, side, code, volume and price with hyphens.
		assertEquals("1-Sell-SHS-50-13300", orders.getAdapter().getItem(0));
		shadowOf(orders).performItemClick(0);
		assertEquals("Odd-lot order No. 1 cancelled successfully", place(cancel, 0, null, 0, null,
				R.id.trade_oddlot_order_button_amend_cancel));
		history = history(main, cancel, R.id.trade_oddlot_order_btn_action, 2, R.id.trade_oddlot_order_history_list);
		assertEquals("Cancelled", cell(history, 0, R.id.trade_oddlot_order_history_item_status));
	}

	@Test
	public void volumeOnASymbolMissingFromTheIssueListStaysAsTyped() throws Exception {
		MainActivity main = Driver.login("demo", "123456");
		Constant.searchSym = "XYZ";
		// Driver.open is used directly, so nothing waits for a quote of XYZ before the buy form is
		// used.
		Activity screen = Driver.open(main, 2, 2, TradeAdvanceOrderActivity.class);
		Driver.quiet();
		screen.findViewById(R.id.trade_order_advance_button_view_buy).performClick();
		TextView volume = (TextView) screen.findViewById(R.id.trade_order_advance_edittext_buy_volume);
		volume.requestFocus();
		volume.setText("1,234");
		screen.findViewById(R.id.trade_order_advance_edittext_buy_price).requestFocus();
		// Moving focus to the price runs the volume field's leave-focus handling. For this code
		// the value keeps its digits and only the separator is dropped, so 1,234 becomes 1234.
		assertEquals("1234", volume.getText().toString());
	}

	/**
	 * Opens item pos of the trade menu on code, as if picked on the search screen, waits for the
	 * quote (code shown in view name) and shows the tab.
	 */
	private static Activity open(MainActivity main, int pos, Class<? extends Activity> type, String code, int name, int tab)
			throws Exception {
		// Set before Driver.open so that the screen picks the code up as it opens, as it would
		// after a search.
		Constant.searchSym = code;
		Activity screen = Driver.open(main, 2, pos, type);
		Driver.waitFor(() -> text(screen, name).equals(code));
		Driver.quiet();
		// tab is the buy or sell view button, which shows that side's form.
		screen.findViewById(tab).performClick();
		Driver.quiet();
		return screen;
	}

	/** Opens item of the screen's action menu (an order history) and waits for its rows. */
	private static ListView history(MainActivity main, Activity screen, int action, int item, int listId) throws Exception {
		screen.findViewById(action).performClick();
		// The action menu is a dialog whose list has id dialoglist. Picking an item replaces the
		// screen in the tab.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist)).performItemClick(item);
		Driver.waitFor(() -> Driver.child(main).findViewById(listId) != null);
		ListView list = (ListView) Driver.child(main).findViewById(listId);
		// The list can exist before its adapter is set, so the wait first needs the new screen and
		// then rows in it.
		Driver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** Taps the history's first row and waits for the order screen it opens to enable button. */
	private static Activity tapRow(MainActivity main, ListView history, int button) throws Exception {
		Activity shown = Driver.child(main);
		shadowOf(history).performItemClick(0);
		// The previous child is kept so that the wait passes only once a different screen shows
		// the button both present and enabled.
		Driver.waitFor(() -> Driver.child(main) != shown && Driver.child(main).findViewById(button) != null
				&& Driver.child(main).findViewById(button).isEnabled());
		Driver.quiet();
		return Driver.child(main);
	}

	/**
	 * Types the volume and price (id 0: left as shown), taps the button, confirms and returns the
	 * server's answer, then dismisses it.
	 */
	private static String place(Activity screen, int volumeId, String volume, int priceId, String price, int button)
			throws Exception {
		if (volumeId != 0)
			type(screen, volumeId, volume);
		if (priceId != 0)
			type(screen, priceId, price);
		screen.findViewById(button).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The negative button confirms on these screens. The wait ends when a newer dialog, the
		// server's answer, has replaced the confirmation.
		Driver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
		AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(answer).getMessage().toString();
		// The answer is dismissed with its negative button as well, and quiet lets the screen
		// settle before the caller goes on.
		answer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Driver.quiet();
		return message;
	}

	/** The text of view id in row i as the list's adapter binds it. */
	private static String cell(ListView list, int i, int id) {
		// The row is built straight from the adapter, so its cell can be read without the list
		// being laid out.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
