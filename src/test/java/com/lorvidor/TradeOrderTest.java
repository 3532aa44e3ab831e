package com.lorvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ibs.mts.R;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.PreferenceUtils;
import com.lorvidor.activity.AccountViewActivity;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.SearchStockActivity;
import com.lorvidor.activity.TradeOrderActivity;
import com.lorvidor.activity.TradeQuickOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Normal orders against the stand-in: the order screen (trade tab, "Order") buys, sells, amends
 * and cancels; the quick-order ladder (trade tab, "Quick order") buys on a double tap. The demo
 * user's default account is sub-account 01 (cash 200,000,000, 3,000 HPG); the order screen's
 * account popup lists 00/Cash, 00/VCB, 01/Cash.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeOrderTest {

	private MainActivity main;

	@Before
	public void login() throws Exception {
		main = Driver.login("demo", "123456");
	}

	@Test
	public void buyShowsInTheOpenOrders() throws Exception {
		TradeOrderActivity screen = orderScreen("VNM");
		assertTrue(place(screen, R.id.trade_order_edittext_buy_volume, "100", R.id.trade_order_edittext_buy_price, "64,000",
				R.id.trade_order_button_buy_buy).contains("placed successfully"));

		screen.findViewById(R.id.trade_order_button_view_amend).performClick();
		enabled(screen, R.id.trade_order_button_amend_cancel);
		assertEquals("1", text(screen, R.id.trade_order_txt_amend_order_no));
		assertEquals("100", text(screen, R.id.trade_order_edittext_amend_amend_volume));
		assertEquals("64,000", text(screen, R.id.trade_order_edittext_amend_amend_price));
	}

	@Test
	public void sellingMoreThanHeldIsRefused() throws Exception {
		TradeOrderActivity screen = orderScreen("VNM");
		screen.findViewById(R.id.trade_order_textview_account).performClick();
		ListView accounts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist);
		shadowOf(accounts).performItemClick(0);
		assertTrue(text(screen, R.id.trade_order_textview_account).startsWith("072C000001-00/9999"));

		screen.findViewById(R.id.trade_order_button_view_sell).performClick();
		enabled(screen, R.id.trade_order_button_sell_sell);
		assertEquals("1,000", text(screen, R.id.trade_order_txt_sell_sell_able_quantity));
		assertEquals("Not enough shares: 1,000 VNM can be sold", place(screen, R.id.trade_order_edittext_sell_sell_volume,
				"5,000", 0, null, R.id.trade_order_button_sell_sell));
	}

	@Test
	public void amendThenCancel() throws Exception {
		TradeOrderActivity screen = orderScreen("SHS");
		place(screen, R.id.trade_order_edittext_buy_volume, "1,000", R.id.trade_order_edittext_buy_price, "13,000",
				R.id.trade_order_button_buy_buy);
		screen.findViewById(R.id.trade_order_button_view_amend).performClick();
		enabled(screen, R.id.trade_order_button_amend_correct);

		assertEquals("Order No. 1 amended successfully", place(screen, R.id.trade_order_edittext_amend_amend_volume, "500",
				R.id.trade_order_edittext_amend_amend_price, "12,900", R.id.trade_order_button_amend_correct));
		enabled(screen, R.id.trade_order_button_amend_cancel);
		assertEquals("12,900", text(screen, R.id.trade_order_edittext_amend_amend_price));
		assertEquals("500", text(screen, R.id.trade_order_edittext_amend_amend_volume));

		assertEquals("Order No. 1 cancelled successfully", place(screen, 0, null, 0, null, R.id.trade_order_button_amend_cancel));
		Driver.waitFor(() -> text(screen, R.id.trade_order_edittext_amend_amend_volume).equals("0"));
		assertFalse(screen.findViewById(R.id.trade_order_button_amend_cancel).isEnabled());
	}

	@Test
	public void matchedBuyShowsInTheAccountScreensHoldingsAndHistories() throws Exception {
		TradeOrderActivity screen = orderScreen("HPG");
		// HPG's best offer: 4,000 at 26,400; the trade's push moves the last price there
		assertEquals("Buy order No. 1 placed successfully; matched 100", place(screen, R.id.trade_order_edittext_buy_volume,
				"100", R.id.trade_order_edittext_buy_price, "26,400", R.id.trade_order_button_buy_buy));
		Driver.waitFor(() -> text(screen, R.id.trade_order_txt_stock_last_price).equals("26,400"));
		AccountViewActivity account = Driver.open(main, 3, 5, AccountViewActivity.class);
		View hpg = row(account, R.id.account_view_balance_list);
		assertEquals("HPG", text(hpg, R.id.account_view_items_tv_code));
		assertEquals("3,100", text(hpg, R.id.account_view_items_tv_quantity));

		account.findViewById(R.id.account_view_btn_order_history).performClick();
		View buy = row(account, R.id.account_view_order_history_list);
		assertEquals("HPG", text(buy, R.id.account_view_order_history_stkcode));
		assertEquals(account.getString(R.string.buy), text(buy, R.id.account_view_order_history_sell_buy));
		assertEquals("100", text(buy, R.id.account_view_order_history_order_quantity));
		assertEquals("100", text(buy, R.id.account_view_order_history_matched));
		assertEquals("26,400", text(buy, R.id.account_view_order_history_matched_price));
		assertEquals("0", text(buy, R.id.account_view_order_history_unmatched));
		assertEquals("Count : 1", text(account, R.id.account_view_order_history_tv_count));

		account.findViewById(R.id.account_view_btn_mrg_trd_his).performClick();
		View cash = row(account, R.id.account_view_margin_history_list);
		assertEquals("Buy", text(cash, R.id.account_view_margin_history_name));
		assertEquals("-2,640,000", text(cash, R.id.account_view_margin_history_lndamt));
	}

	@Test
	public void quickOrderDoubleTapBuysAtTheRowPrice() throws Exception {
		pick("SHS");
		TradeQuickOrderActivity screen = Driver.open(main, 2, 4, TradeQuickOrderActivity.class);
		ListView ladder = (ListView) screen.findViewById(R.id.quick_order_list);
		Driver.waitFor(() -> row(ladder, "13000") >= 0);
		Driver.quiet();
		((TextView) screen.findViewById(R.id.quick_order_tv_vol)).setText("100");
		int row = row(ladder, "13000");
		doubleTap(ladder.getAdapter().getView(row, null, ladder).findViewById(R.id.quick_order_item_tv_buy));

		assertTrue(answer().contains("placed successfully"));
		Driver.waitFor(() -> row(ladder, "13000") == row && "100".equals(item(ladder, row).getBuy()));
		// a second order's book push reaches the ladder before its answer is dismissed: SHS's best bid
		// 3,400 at 13,300 and best offer 4,500 at 13,400 in their columns, the own buy left as it was
		Driver.quiet();
		doubleTap(ladder.getAdapter().getView(row + 1, null, ladder).findViewById(R.id.quick_order_item_tv_buy));
		AlertDialog answer = confirm();
		Driver.quiet();
		assertEquals("3400", item(ladder, row(ladder, "13300")).getBid());
		assertEquals("4500", item(ladder, row(ladder, "13400")).getOffer());
		assertEquals("100", item(ladder, row).getBuy());
		answer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		// a typed volume keeps SHS's HNX lot of 100
		EditText volume = screen.findViewById(R.id.quick_order_tv_vol);
		volume.requestFocus();
		volume.setText("1,250");
		volume.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("1200", volume.getText().toString());

		// VNM picked through the search icon: the ladder and a typed volume follow HOSE's rules,
		// steps of 500 above 50,000 and a lot of 10
		screen.findViewById(R.id.quick_order_img_search).performClick();
		assertEquals(SearchStockActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		Instrumentation instrumentation = ReflectionHelpers.getField(main, "mInstrumentation");
		instrumentation.callActivityOnPause(main);
		pick("VNM");
		instrumentation.callActivityOnResume(main);
		Driver.waitFor(() -> row(ladder, "69500") >= 0);
		Driver.quiet();
		assertEquals("69000", item(ladder, row(ladder, "69500") + 1).getCurent());
		volume.requestFocus();
		volume.setText("1,255");
		volume.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("1250", volume.getText().toString());
	}

	/** What the search screen does when the user picks code. */
	private static void pick(String code) {
		Constant.searchSym = code;
		PreferenceUtils.writeString(RuntimeEnvironment.getApplication(), Constant.PREF_CURRENT_PRICE_CODE, code);
	}

	/** Opens the order screen on code, picked on the search screen, once it has loaded. */
	private TradeOrderActivity orderScreen(String code) throws Exception {
		pick(code);
		TradeOrderActivity screen = Driver.open(main, 2, 3, TradeOrderActivity.class);
		Driver.waitFor(() -> code.equals(text(screen, R.id.trade_order_txt_stock_name)));
		// the screen reopens on the tab used last
		screen.findViewById(R.id.trade_order_button_view_buy).performClick();
		Driver.waitFor(() -> !text(screen, R.id.trade_order_txt_buy_amount_order).equals("0"));
		Driver.quiet();
		return screen;
	}

	/**
	 * Types the volume and price (id 0: left as shown), taps the button, confirms and returns the
	 * server's answer, then dismisses it.
	 */
	private static String place(TradeOrderActivity screen, int volumeId, String volume, int priceId, String price, int button)
			throws Exception {
		if (volumeId != 0)
			((TextView) screen.findViewById(volumeId)).setText(volume);
		if (priceId != 0)
			((TextView) screen.findViewById(priceId)).setText(price);
		screen.findViewById(button).performClick();
		return answer();
	}

	/** Confirms the dialog on screen and returns the message of the answer dialog that follows, dismissing it. */
	private static String answer() throws Exception {
		AlertDialog answer = confirm();
		String message = shadowOf(answer).getMessage().toString();
		answer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		return message;
	}

	/** Confirms the dialog on screen and returns the answer dialog that follows. */
	private static AlertDialog confirm() throws Exception {
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Driver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits until the reloads that follow an action (and its pushes) have left the button enabled. */
	private static void enabled(android.app.Activity screen, int button) throws Exception {
		Driver.quiet();
		Driver.waitFor(() -> screen.findViewById(button).isEnabled());
	}

	private static String text(android.app.Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Waits until the list has rows and returns its first row as its adapter draws it. */
	private static View row(android.app.Activity screen, int listId) throws InterruptedException {
		ListView list = (ListView) screen.findViewById(listId);
		Driver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list.getAdapter().getView(0, null, list);
	}

	private static TradeQuickOrderActivity.ItemTradeQuickOrder item(ListView ladder, int row) {
		return (TradeQuickOrderActivity.ItemTradeQuickOrder) ladder.getAdapter().getItem(row);
	}

	/** The ladder row of price, or -1. */
	private static int row(ListView ladder, String price) {
		ListAdapter rows = ladder.getAdapter();
		for (int i = 0; rows != null && i < rows.getCount(); i++)
			if (price.equals(item(ladder, i).getCurent()))
				return i;
		return -1;
	}

	private static void doubleTap(View cell) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < 2; i++) {
			cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_DOWN, 1, 1, 0));
			cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		}
	}
}
