/*
 * Drives the stock tab, covering the quote screen, its chart and lists, search and the group
 * screens. quote opens the current-price screen and calls switchTo, which picks a code through the
 * search icon. started builds the search screen by hand from the intent the application recorded
 * and pauses MainActivity, and back resumes MainActivity so the quote takes the new code. Lists
 * are compared as strings through rows, which joins each row's visible non-button texts with
 * spaces. Waits go through waitEquals, which polls and, on timeout, fails with expected and actual
 * shown. login resets statics so that no test inherits a picked code or group state from the one
 * before.
 */
package com.lorvidor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ibs.mts.R;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.PreferenceUtils;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.SearchStockActivity;
import com.lorvidor.activity.StockCurrentPriceActivity;
import com.lorvidor.activity.StockGroupActivity;
import com.lorvidor.activity.StockGroupDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.stockchart.StockChartView;
import org.stockchart.core.Series;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.function.Supplier;

/**
 * The stock tab against the stand-in (stubs/server/data): VNM traded today at open 64,900, high
 * 65,400, low 64,900, last 65,100 (580,100 shares) after five days of history in the week of
 * 2024/12/09; the demo user's groups are "My stocks" (VNM FPT SHS) and "Banks" (VCB).
 */
@RunWith(RobolectricTestRunner.class)
public class StockTest {

	/**
	 * Reassigned before every test. started pauses it and back resumes it around each search
	 * screen.
	 */
	private MainActivity main;

	@Before
	public void login() throws Exception {
		// statics a new process would start with
		Constant.searchSym = "";
		// These statics survive between tests in one JVM. Setting them back to false and 0 keeps
		// an earlier test's values away from this test's screens.
		Constant.checkGroupSearch = false;
		StockGroupDetailsActivity.checkGroupDetail = false;
		StockGroupDetailsActivity.positionGroupStock = 0;
		main = Driver.login("demo", "123456");
	}

	@Test
	public void quoteShowsPricesAndBidOffer() throws Exception {
		StockCurrentPriceActivity quote = quote("VNM");
		assertEquals("Vietnam Dairy Products", text(quote, R.id.txt_stock_current_price_stock_name_detail));
		assertEquals("HOSE", text(quote, R.id.txt_stock_current_price_market_name));
		// The quote shows prices as plain integers, while the lists below format them with
		// thousand separators.
		assertEquals("65100", text(quote, R.id.txt_stock_current_price_last_price));
		assertEquals("100", text(quote, R.id.txt_stock_current_price_change));
		// Ceiling, floor and reference are joined into one string so that a mismatch shows all
		// three at once.
		assertEquals("69500 60500 65000", text(quote, R.id.txt_stock_current_price_celling) + " "
				+ text(quote, R.id.txt_stock_current_price_floor) + " " + text(quote, R.id.stock_current_price_bid_offer_reference));
		// best levels: bid 500 @ 65100, offer 700 @ 65200; third levels 3500 @ 64900, 3800 @ 65400
		assertEquals("500 65100 65200 700", text(quote, R.id.stock_current_price_bid_offer_bVol1) + " "
				+ text(quote, R.id.stock_current_price_bid_offer_bid1) + " " + text(quote, R.id.stock_current_price_bid_offer_low1)
				+ " " + text(quote, R.id.stock_current_price_bid_offer_low2));
		// As on the line above, the four ids read in the order bid volume, bid price, offer price,
		// offer volume, which is the order of the expected string.
		assertEquals("3500 64900 65400 3800", text(quote, R.id.stock_current_price_bid_offer_bVol3) + " "
				+ text(quote, R.id.stock_current_price_bid_offer_bid3) + " " + text(quote, R.id.stock_current_price_bid_offer_open1)
				+ " " + text(quote, R.id.stock_current_price_bid_offer_open2));
	}

	@Test
	public void chartDrawsDailyThenWeeklyCloses() throws Exception {
		StockCurrentPriceActivity quote = quote("VNM");
		quote.findViewById(R.id.stock_current_price_btn_chart).performClick();
		// The series is looked up once. The supplier passed below reads its points again on each
		// poll, so it sees points added after this lookup.
		Series closes = ((StockChartView) quote.findViewById(R.id.chart_current_price)).findSeriesByName("candlestick_ma");
		// Six daily closes, the last being today's 65,100.
		waitEquals(Arrays.asList(64300.0, 64400.0, 64500.0, 64600.0, 65000.0, 65100.0), closes::getPoints);

		quote.findViewById(R.id.button_period_stock_current_price).performClick();
		// Item 1 of the period dialog gives two points: last week's close, 65,000, then today's
		// 65,100.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitEquals(Arrays.asList(65000.0, 65100.0), closes::getPoints);
	}

	@Test
	public void tickListShowsTodaysTradesNewestFirst() throws Exception {
		StockCurrentPriceActivity quote = quote("VNM");
		quote.findViewById(R.id.stock_current_price_btn_tick).performClick();
		// Each row joins the tick's shown texts in column order, newest first, so the 11:25 trade
		// comes first.
		waitRows(quote, R.id.lv_stock_current_price_tick, "11:25:00 65,100 100 145,100",
				"10:50:00 64,900 -100 145,000", "10:05:00 65,400 400 145,000", "09:15:00 64,900 -100 145,000");

		// two trades whose reloads overlap while the screen is busy: each tick shows once
		Driver.quiet();
		MarketTest.otherInvestorBuys("VNM", 100, 65200);
		MarketTest.otherInvestorBuys("VNM", 100, 65200);
		Driver.quietWhileBusy();
		// Four ticks plus two new trades make six. Settling again afterward lets a doubled tick
		// appear as a seventh row before the exact check.
		Driver.waitFor(() -> rows(quote, R.id.lv_stock_current_price_tick).size() >= 6);
		Driver.quiet();
		assertEquals(6, rows(quote, R.id.lv_stock_current_price_tick).size());
	}

	@Test
	public void dailyAndWeeklyHistory() throws Exception {
		StockCurrentPriceActivity quote = quote("VNM");
		quote.findViewById(R.id.stock_current_price_btn_daily).performClick();
		// Formatted with the same yyyy/MM/dd pattern as the list's date column, so the first row
		// matches on any run date.
		String today = today();
		waitRows(quote, R.id.market_info_list_daily, today + " 65,100 100 580,100", "2024/12/13 65,000 400 657,800",
				"2024/12/12 64,600 100 587,300", "2024/12/11 64,500 100 605,400", "2024/12/10 64,400 100 1,648,800",
				"2024/12/09 64,300 0 2,946,800");

		quote.findViewById(R.id.stock_current_price_btn_weekly).performClick();
		// The weekly view keeps today's row and folds the five earlier days into one row under the
		// week's first day. Its volume is their sum: 657,800 + 587,300 + 605,400 + 1,648,800 +
		// 2,946,800 = 6,446,100, and its price is the last day's close.
		waitRows(quote, R.id.market_info_list_daily, today + " 65,100 100 580,100", "2024/12/09 65,000 0 6,446,100");
	}

	@Test
	public void foreignersPerDay() throws Exception {
		StockCurrentPriceActivity quote = quote("VNM");
		quote.findViewById(R.id.stock_current_price_btn_foreigners).performClick();
		// The list is waited on until it is complete at six rows, and only then are its first two
		// rows compared.
		Driver.waitFor(() -> rows(quote, R.id.lst_stock_current_price_foreigners).size() == 6);
		// today: the quote's foreign buy/sell; earlier days from stock_foreign.tsv
		assertEquals(Arrays.asList(today() + " 58,000 29,000 29,000", "2024/12/13 72,300 65,700 6,600"),
				rows(quote, R.id.lst_stock_current_price_foreigners).subList(0, 2));

		// AAM's 65 stored days and today, a page of 10 each time the list is scrolled to its end
		switchTo(quote, "AAM");
		AbsListView list = quote.findViewById(R.id.lst_stock_current_price_foreigners);
		// Each poll selects the last row, which scrolls the list to its end and can bring the next
		// page. The loop stops once 66 rows are loaded, 65 stored days plus today.
		Driver.waitFor(() -> {
			list.setSelection(list.getAdapter().getCount() - 1);
			return list.getAdapter().getCount() == 66;
		});
		Driver.quiet();
		// A set counts distinct rows. A page loaded twice would leave fewer than 66 distinct
		// strings even though the adapter holds 66.
		assertEquals(66, new HashSet<>(rows(quote, R.id.lst_stock_current_price_foreigners)).size());
	}

	@Test
	public void highLowByYear() throws Exception {
		StockCurrentPriceActivity quote = quote("VNM");
		quote.findViewById(R.id.stock_current_price_btn_high_low).performClick();
		// Asserted straight after the click with no wait, because switchTo already waited for this
		// code and let its requests settle.
		assertEquals(Arrays.asList("87,800 2024/03/12 46,800 2024/09/23", "79,000 2023/07/09 39,800 2023/06/11"),
				rows(quote, R.id.grid_stock_current_price_high_low));

		switchTo(quote, "FPT");
		// A new code reloads the yearly rows, so this check waits for them.
		waitRows(quote, R.id.grid_stock_current_price_high_low, "178,200 2024/04/18 95,000 2024/10/21",
				"160,400 2023/08/14 80,800 2023/11/08");

		quote.findViewById(R.id.stock_current_price_btn_news).performClick();
		// News and high-low share the area below the quote, so showing news hides the high-low
		// block.
		assertEquals(View.GONE, quote.findViewById(R.id.stock_current_price_ll_high_low).getVisibility());
		assertEquals(View.VISIBLE, quote.findViewById(R.id.stock_current_price_ll_news).getVisibility());
	}

	@Test
	public void searchFiltersByMarketAndPicksTheQuotedStock() throws Exception {
		StockCurrentPriceActivity quote = Driver.open(main, 1, 0, StockCurrentPriceActivity.class);
		quote.findViewById(R.id.stock_current_price_image_button_search).performClick();
		// The search screen is built by started from the recorded intent rather than shown in a
		// tab.
		SearchStockActivity search = started(SearchStockActivity.class);
		search.findViewById(R.id.search_stock_btn_hnx).performClick();
		waitRows(search, R.id.list_search_stock_hnx, "SHS Saigon-Hanoi Securities", "PVS PetroVietnam Technical Services",
				"CEO C.E.O Group");
		EditText edit = search.findViewById(R.id.edt_search_stock);
		edit.setText("c");
		// Matching is on codes, not names: the other two names also contain a c, yet only the code
		// that has one stays.
		waitRows(search, R.id.list_search_stock_hnx, "CEO C.E.O Group");
		// an emptied field shows the whole market again
		edit.setText("");
		waitRows(search, R.id.list_search_stock_hnx, "SHS Saigon-Hanoi Securities", "PVS PetroVietnam Technical Services",
				"CEO C.E.O Group");
		edit.setText("p");
		// Likewise, one other name contains a p, but only the code starting with p remains.
		waitRows(search, R.id.list_search_stock_hnx, "PVS PetroVietnam Technical Services");
		shadowOf((AbsListView) search.findViewById(R.id.list_search_stock_hnx)).performItemClick(0);

		assertEquals("PVS", Constant.searchSym);
		// The pick is saved both in the static and in preferences under this key.
		assertEquals("PVS", PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "pref current price code", ""));
		back();
		// After back resumes MainActivity, the quote in the tab must come to show the picked code.
		Driver.waitFor(() -> "PVS".equals(text(quote, R.id.txt_stock_current_price_stock_name)));
	}

	@Test
	public void myStocksAddThenRemove() throws Exception {
		// Add, then back to the group without a pick: the quoted stock is not added
		Driver.open(main, 1, 0, StockCurrentPriceActivity.class);
		Driver.quiet();
		// Tapping add puts the search screen in the tab, and the wait below confirms it is shown
		// there.
		Driver.open(main, 1, 1, StockGroupDetailsActivity.class).findViewById(R.id.stock_my_group_details_btn_add_stock)
				.performClick();
		Driver.waitFor(() -> Driver.child(main) instanceof SearchStockActivity);
		// Reopening the details item without a pick returns to the group, which must still list
		// its three codes even though a quote was visited first.
		StockGroupDetailsActivity details = Driver.open(main, 1, 1, StockGroupDetailsActivity.class);
		Driver.quiet();
		waitCodes(details, "VNM", "FPT", "SHS");
		assertEquals("My stocks", text(details, R.id.stock_my_group_details_txt_name));

		// two trades whose updates both arrive while the screen is busy: each row takes its own
		Driver.quiet();
		MarketTest.otherInvestorBuys("SHS", 100, 13400);
		MarketTest.otherInvestorBuys("FPT", 100, 132500);
		Driver.quietWhileBusy();
		// Rows 1 and 2 each take their own trade's price, change and volume. Neither row shows the
		// other's update.
		waitEquals(Arrays.asList("FPT 132,500 500 838,600", "SHS 13,400 -100 377,300"),
				() -> rows(details, R.id.stock_my_group_details_list).subList(1, 3));

		details.findViewById(R.id.stock_my_group_details_btn_add_stock).performClick();
		// This search screen is shown inside the tab, so it is read through Driver.child rather
		// than through started.
		SearchStockActivity search = (SearchStockActivity) Driver.child(main);
		((EditText) search.findViewById(R.id.edt_search_stock)).setText("HPG");
		// Enter submits the typed code, which is appended as the group's fourth code.
		search.findViewById(R.id.edt_search_stock).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitCodes(details, "VNM", "FPT", "SHS", "HPG");

		// the quoted symbol is not added on the way back
		Driver.open(main, 1, 0, StockCurrentPriceActivity.class);
		Driver.quiet();
		StockGroupDetailsActivity again = Driver.open(main, 1, 1, StockGroupDetailsActivity.class);
		Driver.quiet();
		// A fifth code here would mean the quoted symbol had been added on the way back.
		waitCodes(again, "VNM", "FPT", "SHS", "HPG");

		again.findViewById(R.id.stock_my_group_details_btn_edit).performClick();
		ViewGroup list = again.findViewById(R.id.stock_my_group_details_list);
		// Edit mode shows a delete button on each row. Polling builds row 1 afresh from the
		// adapter until that button is visible.
		Driver.waitFor(() -> row(list, 1).findViewById(R.id.stock_row_item_btn_delete).getVisibility() == View.VISIBLE);
		row(list, 1).findViewById(R.id.stock_row_item_btn_delete).performClick();
		// Deleting row 1 removes the second code and leaves the other three in order.
		waitCodes(again, "VNM", "SHS", "HPG");
	}

	@Test
	public void chooseGroup() throws Exception {
		StockGroupDetailsActivity details = Driver.open(main, 1, 1, StockGroupDetailsActivity.class);
		waitCodes(details, "VNM", "FPT", "SHS");
		details.findViewById(R.id.stock_my_group_details_layout_name).performClick();
		StockGroupActivity groups = (StockGroupActivity) Driver.child(main);
		assertEquals(Arrays.asList("My stocks", "Banks"), rows(groups, R.id.stock_group_list));
		// Picking the second group switches the details screen to it, and that group lists a
		// single code.
		shadowOf((AbsListView) groups.findViewById(R.id.stock_group_list)).performItemClick(1);
		waitCodes(details, "VCB");
		assertEquals("Banks", text(details, R.id.stock_my_group_details_txt_name));

		// deleting its only stock empties the group
		details.findViewById(R.id.stock_my_group_details_btn_edit).performClick();
		ViewGroup list = details.findViewById(R.id.stock_my_group_details_list);
		Driver.waitFor(() -> row(list, 0).findViewById(R.id.stock_row_item_btn_delete).getVisibility() == View.VISIBLE);
		row(list, 0).findViewById(R.id.stock_row_item_btn_delete).performClick();
		// With no codes given, waitCodes waits until the list is empty.
		waitCodes(details);
	}

	/** Stock tab, "Current price", then code picked through search. */
	private StockCurrentPriceActivity quote(String code) throws Exception {
		StockCurrentPriceActivity quote = Driver.open(main, 1, 0, StockCurrentPriceActivity.class);
		// Waiting inside switchTo means the returned quote already shows code and has settled.
		switchTo(quote, code);
		return quote;
	}

	/**
	 * The search icon, the code and Enter, back: the quote, on the tab it shows, of code, with the
	 * requests it makes answered.
	 */
	private void switchTo(StockCurrentPriceActivity quote, String code) throws Exception {
		quote.findViewById(R.id.stock_current_price_image_button_search).performClick();
		// started requires the search screen to be the next activity the application started.
		EditText edit = started(SearchStockActivity.class).findViewById(R.id.edt_search_stock);
		edit.setText(code);
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// back resumes MainActivity. The wait then polls until the name field shows code, and
		// quiet lets the quote's requests finish.
		back();
		Driver.waitFor(() -> code.equals(text(quote, R.id.txt_stock_current_price_stock_name)));
		Driver.quiet();
	}

	/** The screen startActivity asked for, over MainActivity, which pauses. */
	private <T extends Activity> T started(Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next
		// recorded start.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Robolectric does not move MainActivity through its lifecycle when another activity
		// starts, so it is paused here by hand. setup then creates, starts, resumes and shows the
		// new screen.
		instrumentation().callActivityOnPause(main);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The started screen has finished: MainActivity and its tab's screen resume. */
	private void back() {
		// Only MainActivity is resumed. The built search screen is left in whatever state it
		// reached.
		instrumentation().callActivityOnResume(main);
	}

	private Instrumentation instrumentation() {
		// Activity's private mInstrumentation field is read by reflection so that pause and resume
		// go through the same Instrumentation calls the framework uses.
		return ReflectionHelpers.getField(main, "mInstrumentation");
	}

	private static String today() {
		// Uses the JVM's default time zone and the date at the moment of the call.
		return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The row view the list's adapter makes for position. */
	private static View row(ViewGroup list, int position) {
		ListAdapter adapter = ((AbsListView) list).getAdapter();
		// A missing adapter or a position past the end gives an empty View, so wait conditions
		// that look up children return null or false instead of throwing.
		return adapter == null || adapter.getCount() <= position ? new View(list.getContext())
				: adapter.getView(position, null, list);
	}

	/** The visible texts of each row of the list, joined by spaces. */
	private static List<String> rows(Activity screen, int id) {
		AbsListView list = screen.findViewById(id);
		List<String> rows = new ArrayList<>();
		// The adapter is checked on every pass, so a list without one yields an empty list of
		// rows.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			List<String> texts = new ArrayList<>();
			texts(row(list, i), texts);
			rows.add(String.join(" ", texts));
		}
		return rows;
	}

	private static void texts(View view, List<String> texts) {
		// Button extends TextView, so buttons are skipped explicitly to keep their labels out of
		// the row text. Hidden views are skipped together with their children.
		if (view.getVisibility() != View.VISIBLE || view instanceof Button) return;
		if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
	}

	/** Waits until the list's rows are the expected ones; fails with the rows shown. */
	private static void waitRows(Activity screen, int id, String... expected) throws InterruptedException {
		waitEquals(Arrays.asList(expected), () -> rows(screen, id));
	}

	private static void waitCodes(StockGroupDetailsActivity details, String... codes) throws InterruptedException {
		waitEquals(Arrays.asList(codes), () -> codes(details));
	}

	private static <T> void waitEquals(T expected, Supplier<T> actual) throws InterruptedException {
		try {
			// waitFor reports a timeout as an AssertionError, and the assert in the catch replaces
			// it with a failure that shows both the expected and the actual value.
			Driver.waitFor(() -> expected.equals(actual.get()));
		} catch (AssertionError e) {
			assertEquals(expected, actual.get());
		}
	}

	private static List<String> codes(StockGroupDetailsActivity details) {
		List<String> codes = new ArrayList<>();
		// A row's first word is its code. For example, "FPT 132,500 500 838,600" gives FPT.
		for (String row : rows(details, R.id.stock_my_group_details_list)) codes.add(row.split(" ")[0]);
		return codes;
	}
}
