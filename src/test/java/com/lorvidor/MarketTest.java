/*
 * Drives the logged-in app through the market screens under Robolectric and checks the texts,
 * colours and row orders it shows. Each check first waits with Driver.waitFor on a condition, then
 * reads rows the way the list's adapter binds them through the cell, codes, count and startsWith
 * helpers. Live changes come from otherInvestorBuys, which places an order on a socket separate
 * from the app's. Where the app must first register for pushes, or where nothing should change,
 * Driver.quiet runs before or after that trade. A test that opens a screen from another screen
 * looks for it as Driver.child(main).
 */
package com.lorvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ibs.mts.R;
import com.lorvidor.Adapter.MarketInfoItemsBusinessAdapter;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.Protocol.DSO.DSO380010_RECV;
import com.lorvidor.Protocol.DSO.DSO501010_SEND;
import com.lorvidor.Protocol.DSO.TFLOAT;
import com.lorvidor.Protocol.DSO.TINT;
import com.lorvidor.Util.Constant;
import com.lorvidor.activity.ForeignerBuySellStockActivity;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.MarKetInfoActivity;
import com.lorvidor.activity.MarKetStockViewActivity;
import com.lorvidor.activity.MarketBoardActivity;
import com.lorvidor.activity.MarketInfoDetailsActivity;
import com.lorvidor.activity.MarketMatchingActivity;
import com.lorvidor.activity.StockCurrentPriceActivity;
import com.lorvidor.activity.StockInfomationViewActivity;
import com.lorvidor.activity.TradeOrderActivity;
import com.lorvidor.activity.TurnoverRatioRankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The market tab against the stand-in (stubs/server/data): indices, index details, price board,
 * matching board, the two rankings and the company page. Live updates come from a trade by
 * another investor, placed over a connection of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

	/**
	 * Set again before every test, so no test sees screens left open by another; tab() and
	 * fromStocksMenu read it.
	 */
	private MainActivity main;

	@Before
	public void login() throws Exception {
		main = Driver.login("demo", "123456");
	}

	@Test
	public void indicesShowTheirFiguresAndFollowAuto19() throws Exception {
		MarKetInfoActivity screen = Driver.open(main, 0, 3, MarKetInfoActivity.class);
		ListView indices = list(screen, R.id.market_info_list_market);
		ListView sectors = list(screen, R.id.market_info_list_market_business);
		// Both adapters must be filled before any cell is read; count gives 0 while a list has no
		// adapter yet, so the condition can be checked from the start.
		Driver.waitFor(() -> count(indices) == 4 && count(sectors) == 2);
		assertEquals("VN-Index", cell(indices, 0, R.id.market_info_items_new_txtName));
		assertEquals("1,265.48", cell(indices, 0, R.id.market_info_items_new_txtClose));
		assertEquals("5.32 (0.42%)", cell(indices, 0, R.id.market_info_items_txtChange_new_rate_short));
		assertEquals("UPCOM-Index", cell(indices, 2, R.id.market_info_items_new_txtName));
		assertEquals("-0.12 (-0.13%)", cell(indices, 2, R.id.market_info_items_txtChange_new_rate_short));
		assertEquals("Banks", cell(sectors, 0, R.id.market_info_items_txtIndex_business));

		// VNM trades 100 above its last: VN-Index moves by VNM's share of the HOSE capitalisation
		otherInvestorBuys("VNM", 500, 65200);
		// Waiting for any change rather than the exact value lets the asserts below report the
		// figure actually shown.
		Driver.waitFor(() -> !cell(indices, 0, R.id.market_info_items_new_txtClose).equals("1,265.48"));
		// Worked numbers: the close moves 1,265.48 to 1,265.94, a rise of 0.46, so the change goes
		// from 5.32 to 5.78; over the previous close 1,260.16 that is 0.46%, up from 0.42%.
		assertEquals("1,265.94", cell(indices, 0, R.id.market_info_items_new_txtClose));
		assertEquals("5.78 (0.46%)", cell(indices, 0, R.id.market_info_items_txtChange_new_rate_short));
		// Row 1, HNX-Index, keeps 228.64, so a HOSE trade moves only VN-Index.
		assertEquals("228.64", cell(indices, 1, R.id.market_info_items_new_txtClose));

		// a flat sector is yellow in a row that showed a fall, a two-decimal rate is coloured, and
		// rounding a 9 up carries
		int change = R.id.market_info_items_txtChg_business;
		// A row from the real sector adapter, already bound, handed below as convertView; the
		// yellow must replace whatever colour that row was given.
		View row = sectors.getAdapter().getView(1, null, sectors);
		// An adapter built straight from three hand-made sectors, so the rates 0, 0.75 and
		// 1.296875 are known. The last shows as 1.30: the 9 in the second decimal rounds up and
		// carries into the first.
		MarketInfoItemsBusinessAdapter rates = new MarketInfoItemsBusinessAdapter(screen,
				new ArrayList<>(List.of(sector(0f), sector(0.75f), sector(1.296875f))));
		// Text and colour are joined into one string, so a failure shows both at once.
		assertEquals("0.0% " + screen.getColor(R.color.yellow), shown(rates.getView(0, row, sectors), change));
		assertEquals("0.75% " + screen.getColor(R.color.kPriceUpColor), shown(rates.getView(1, null, sectors), change));
		assertEquals("1.30% " + screen.getColor(R.color.kPriceUpColor), shown(rates.getView(2, null, sectors), change));
	}

	/**
	 * Only name, rate and last are filled; last is read from a TINT.SIZE byte array, the same
	 * five-byte width that TINT and TFLOAT read in ProtocolTest.
	 */
	private static DSO380010_RECV sector(float rate) {
		DSO380010_RECV sector = new DSO380010_RECV();
		sector.name = "Steel";
		sector.rate = rate;
		sector.last = new TFLOAT(new byte[TINT.SIZE]);
		return sector;
	}

	/** The text and text colour of view id in row. */
	private static String shown(View row, int id) {
		TextView view = (TextView) row.findViewById(id);
		// getCurrentTextColor returns the colour as an int, the same form that getColor returns
		// for the expected colour resources.
		return view.getText() + " " + view.getCurrentTextColor();
	}

	@Test
	public void indexRowOpensItsDetailsWithTheDailyHistory() throws Exception {
		MarKetInfoActivity screen = Driver.open(main, 0, 3, MarKetInfoActivity.class);
		ListView indices = list(screen, R.id.market_info_list_market);
		Driver.waitFor(() -> count(indices) == 4);
		// Row 1 of the indices is HNX-Index, as the details header below confirms.
		shadowOf(indices).performItemClick(1);
		Driver.waitFor(() -> Driver.child(main) instanceof MarketInfoDetailsActivity);
		Activity details = Driver.child(main);
		assertEquals("HNX-Index", text(details, R.id.market_info_details_txt_name));
		assertEquals("228.64", text(details, R.id.market_info_details_txt_last));
		// Worked numbers: 228.64 today against 227.77 on the newest stored day gives 0.87, and
		// 0.87 / 227.77 is 0.38%.
		assertEquals("0.87 (0.38%)", text(details, R.id.market_info_details_txt_change));
		assertEquals("576,000,000", text(details, R.id.market_info_details_txt_volume));

		// today, then the stored days newest first; the oldest stored day has no day before it
		ListView daily = list(details, R.id.market_info_details_list_daily);
		Driver.waitFor(() -> count(daily) == 5);
		assertEquals("228.64", cell(daily, 0, R.id.market_info_items_txtClose));
		assertEquals("2024/12/13", cell(daily, 1, R.id.market_info_items_txtDate));
		assertEquals("227.77", cell(daily, 1, R.id.market_info_items_txtClose));
		assertEquals("568,000,000", cell(daily, 1, R.id.market_info_items_txtVolume));
		// Row 4 is the oldest stored day; the dates fall from 2024/12/13 at row 1 down to
		// 2024/12/10.
		assertEquals("2024/12/10", cell(daily, 4, R.id.market_info_items_txtDate));
	}

	@Test
	public void boardShowsEachExchangeAndFollowsTrades() throws Exception {
		MarketBoardActivity board = Driver.open(main, 0, 2, MarketBoardActivity.class);
		ListView rows = list(board, R.id.lst_stock_market_board);
		// The whole HOSE order is waited for, not only the count, so a misordered first load fails
		// here.
		Driver.waitFor(() -> codes(rows, R.id.tv_code_market_board_item).equals(List.of("VNM", "FPT", "VCB", "HPG", "MWG", "SSI", "AAM", "AAA")));
		assertEquals("VN-Index", text(board, R.id.market_board_tv_name));
		// The board header prints the level without a thousands separator, unlike the index
		// screen.
		assertEquals("1265.48", text(board, R.id.market_board_tv_last));
		assertEquals("65,100", cell(rows, 0, R.id.tv_last_market_board_item));

		Driver.quiet(); // the rows' AUTO11 registration goes out after they show
		otherInvestorBuys("VNM", 500, 65200);
		// Both the row and the header must change before the test goes on; the header reaches the
		// same 1265.94 as the index screen.
		Driver.waitFor(() -> cell(rows, 0, R.id.tv_last_market_board_item).equals("65,200")
				&& text(board, R.id.market_board_tv_last).equals("1265.94"));
		// 580,600 is the day's volume including the 500 shares just traded; the matching board
		// shows the same total.
		assertEquals("580,600", cell(rows, 0, R.id.tv_volume_market_board_item));

		board.findViewById(R.id.btn_hnx_market_board).performClick();
		Driver.waitFor(() -> codes(rows, R.id.tv_code_market_board_item).equals(List.of("SHS", "PVS", "CEO")));
		assertEquals("HNX-Index", text(board, R.id.market_board_tv_name));

		// on HNX the index name opens the sub-index popup
		board.findViewById(R.id.market_board_tv_name).performClick();
		// Item 0 of the popup's list is HNX30, whose name and level then replace HNX-Index in the
		// header.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist)).performItemClick(0);
		Driver.waitFor(() -> text(board, R.id.market_board_tv_name).equals("HNX30")
				&& text(board, R.id.market_board_tv_last).equals("478.36"));
		// Picking a sub-index keeps the three HNX rows.
		Driver.waitFor(() -> count(rows) == 3);

		// back on HOSE, an HNX trade leaves the VN-Index header as it is
		board.findViewById(R.id.btn_hose_market_board).performClick();
		Driver.waitFor(() -> count(rows) == 8);
		Driver.quiet();
		otherInvestorBuys("SHS", 100, 13400);
		// The second quiet gives any push from the SHS trade time to arrive, so the assert would
		// see a wrong header change.
		Driver.quiet();
		// 1265.94 comes from the VNM trade earlier in this test and must survive the HNX trade.
		assertEquals("VN-Index 1265.94", text(board, R.id.market_board_tv_name) + " " + text(board, R.id.market_board_tv_last));
	}

	@Test
	public void boardRowBarOpensQuoteAndOrdersOnItsSymbol() throws Exception {
		MarketBoardActivity board = Driver.open(main, 0, 2, MarketBoardActivity.class);
		ListView rows = list(board, R.id.lst_stock_market_board);
		Driver.waitFor(() -> count(rows) == 8);
		// Row 1 is FPT; this view is kept and passed back as convertView to test rebinding.
		View fpt = rows.getAdapter().getView(1, null, rows);

		// a tap opens the row's bar, and it stays open when the row is drawn again
		fpt.findViewById(R.id.stock_items_ll_content).performClick();
		rows.getAdapter().getView(1, fpt, rows);
		// Two rebinds into the same view: the bar's open state must be kept for the row, not reset
		// by binding.
		rows.getAdapter().getView(1, fpt, rows);
		assertEquals(View.VISIBLE, fpt.findViewById(R.id.stock_items_ll_button).getVisibility());

		fpt.findViewById(R.id.stock_items_btn_current).performClick();
		Driver.waitFor(() -> Driver.child(main) instanceof StockCurrentPriceActivity);
		// The quote opens on tab 1 and orders on tab 2; the symbol travels in the "current price
		// code" extra.
		assertEquals(1, tab());
		assertEquals("FPT", Driver.child(main).getIntent().getStringExtra("current price code"));

		fpt.findViewById(R.id.stock_items_btn_sell).performClick();
		Driver.waitFor(() -> Driver.child(main) instanceof TradeOrderActivity);
		assertEquals(2, tab());
		assertEquals("FPT", Driver.child(main).getIntent().getStringExtra("current price code"));
		// EX_TRADE_ORDER_TAB_SELECTED is 1 for sell and 0 for buy.
		assertEquals(1, Driver.child(main).getIntent().getIntExtra("EX_TRADE_ORDER_TAB_SELECTED", -1));

		Activity sell = Driver.child(main);
		fpt.findViewById(R.id.stock_items_btn_buy).performClick();
		// Buy also opens a TradeOrderActivity, so an instanceof check would pass at once; the wait
		// is for a different instance instead.
		Driver.waitFor(() -> Driver.child(main) != sell);
		assertEquals("FPT", Driver.child(main).getIntent().getStringExtra("current price code"));
		assertEquals(0, Driver.child(main).getIntent().getIntExtra("EX_TRADE_ORDER_TAB_SELECTED", -1));
	}

	@Test
	public void matchingBoardListsEveryTradeNewestFirst() throws Exception {
		MarketMatchingActivity screen = Driver.open(main, 0, 1, MarketMatchingActivity.class);
		ListView rows = list(screen, R.id.lst_stock_market_matching);
		// no row until a trade
		Driver.quiet();
		// After quiet, an empty list means the matching board loads nothing before the first
		// trade.
		assertEquals(0, count(rows));

		otherInvestorBuys("VNM", 500, 65200);
		Driver.waitFor(() -> count(rows) == 1);
		assertEquals("VNM", cell(rows, 0, R.id.tv_code_matching_board_item));
		assertEquals("65,200", cell(rows, 0, R.id.tv_last_matching_board_item));
		// The tick column holds the trade's own quantity, the volume column the day's total.
		assertEquals("500", cell(rows, 0, R.id.tv_tick_matching_board_item));
		assertEquals("580,600", cell(rows, 0, R.id.tv_volume_matching_board_item));
	}

	@Test
	public void turnoverRankingByMarketAndDays() throws Exception {
		TurnoverRatioRankActivity screen = fromStocksMenu(R.id.rl_turnover_ratio_rank, TurnoverRatioRankActivity.class);
		ListView rows = list(screen, R.id.lst_turnover_ratio_rank);
		// At least 10 is enough here, since the first page holds 10 rows, as the paging test
		// shows.
		Driver.waitFor(() -> count(rows) >= 10);
		assertTrue(startsWith(rows, R.id.tv_code_turnover_ratio_rank_list_item, "CEO", "PVS", "AAM", "ACV"));
		assertEquals("0.63%", cell(rows, 0, R.id.tv_turn_turnover_ratio_rank_list_item));

		pick(screen, R.id.btn_market_type_turnover_ratio_rank, 1);
		// Market item 1 leaves the three HNX codes, the same ones the board shows for HNX.
		Driver.waitFor(() -> codes(rows, R.id.tv_code_turnover_ratio_rank_list_item).equals(List.of("CEO", "PVS", "SHS")));
		// 5 days: today and the four stored days before it
		pick(screen, R.id.btn_day_type_turnover_ratio_rank, 3);
		Driver.waitFor(() -> startsWith(rows, R.id.tv_code_turnover_ratio_rank_list_item, "PVS", "CEO", "SHS"));
		// Over five days PVS moves ahead of CEO, with 8,280,600 shares and a turnover rate of
		// 1.73%.
		assertEquals("8,280,600", cell(rows, 0, R.id.tv_volume_turnover_ratio_rank_list_item));
		assertEquals("1.73%", cell(rows, 0, R.id.tv_turn_turnover_ratio_rank_list_item));
	}

	@Test
	public void rankingPagesOnScrollUntilNextIsZero() throws Exception {
		TurnoverRatioRankActivity screen = fromStocksMenu(R.id.rl_turnover_ratio_rank, TurnoverRatioRankActivity.class);
		ListView rows = list(screen, R.id.lst_turnover_ratio_rank);
		Driver.waitFor(() -> count(rows) >= 10);
		Driver.quiet();
		// one page of 10 until the list is scrolled to its end
		assertEquals(10, count(rows));
		// The number of issues the app holds in JStatus is the row count the list must reach once
		// every page is loaded.
		int issues = JStatus.shared().issues.size();
		// Each round scrolls to the current last row and waits; the next round then starts from
		// the new end of the list.
		for (int i = 0; i < 3; i++) {
			rows.setSelection(count(rows) - 1);
			settle();
		}
		// Equality, not at least, also shows that no page is asked for after the last one.
		assertEquals(issues, count(rows));
		// A set of the codes as large as the list means no page repeated or overlapped another.
		assertEquals(issues, new HashSet<>(codes(rows, R.id.tv_code_turnover_ratio_rank_list_item)).size());
	}

	@Test
	public void foreignerRankingByBuyOrSellAndMarket() throws Exception {
		ForeignerBuySellStockActivity screen = fromStocksMenu(R.id.rl_foreigner_buy_sell_stock, ForeignerBuySellStockActivity.class);
		ListView rows = list(screen, R.id.lst_foreigner_buy_sell_stock);
		Driver.waitFor(() -> count(rows) >= 10);
		assertTrue(startsWith(rows, R.id.tv_code_foreigner_buy_sell_stock_list_item, "CEO", "ACV", "VEA"));
		assertEquals("454,900", cell(rows, 0, R.id.tv_for__buy_foreigner_buy_sell_stock_list_item));

		// Item 1 switches the ranking to sells; the top row's sell figure is then 389,900.
		pick(screen, R.id.btn_bs_type_foreigner_buy_sell_stock, 1);
		Driver.waitFor(() -> startsWith(rows, R.id.tv_code_foreigner_buy_sell_stock_list_item, "CEO", "ACV", "BSR"));
		assertEquals("389,900", cell(rows, 0, R.id.tv_for__sell_foreigner_buy_sell_stock_list_item));
		pick(screen, R.id.btn_market_type_foreigner_buy_sell_stock, 0);
		// Market item 0 gives the same eight HOSE codes as the board, here in the order of the
		// foreign ranking.
		Driver.waitFor(() -> codes(rows, R.id.tv_code_foreigner_buy_sell_stock_list_item).equals(List.of("FPT", "HPG", "MWG", "VCB", "SSI", "AAA", "VNM", "AAM")));
	}

	@Test
	public void infoButtonAsksForTheCompanyPageOfItsSymbol() throws Exception {
		TurnoverRatioRankActivity screen = fromStocksMenu(R.id.rl_turnover_ratio_rank, TurnoverRatioRankActivity.class);
		ListView rows = list(screen, R.id.lst_turnover_ratio_rank);
		Driver.waitFor(() -> count(rows) >= 10);
		// Row 1 of the turnover ranking is PVS, the code the page address must carry.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.stock_items_btn_info).performClick();
		Driver.waitFor(() -> Driver.child(main) instanceof StockInfomationViewActivity);
		WebView page = (WebView) Driver.child(main).findViewById(R.id.webView);
		// Compares the last address given to the page's WebView, with PVS in its path.
		assertEquals("https://www.brokerage.example/home/Analytic/Company,PVS/", shadowOf(page).getLastLoadedUrl());
	}

	/** Market tab, "Stocks", then the row rowId of that menu. */
	private <T extends Activity> T fromStocksMenu(int rowId, Class<T> type) throws Exception {
		// Opens the Stocks menu of the market tab, then taps the row, which opens the screen as a
		// child of main.
		Driver.open(main, 0, 0, MarKetStockViewActivity.class).findViewById(rowId).performClick();
		Driver.waitFor(() -> type.isInstance(Driver.child(main)));
		// Waiting on type.isInstance before the cast means the cast cannot fail.
		return type.cast(Driver.child(main));
	}

	/** Taps the button and picks item which of the list dialog it opens. */
	private static void pick(Activity screen, int button, int which) {
		screen.findViewById(button).performClick();
		// The latest alert dialog is the list that the tap just opened; clickOnItem picks by index
		// from 0.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	/**
	 * Another investor (trader2 in stubs/server/data) places a limit buy over a connection of its
	 * own and waits for the answer; at the best offer the stock trades.
	 */
	static void otherInvestorBuys(String code, int qty, int price) throws Exception {
		DSO501010_SEND order = new DSO501010_SEND();
		order.setTabflag(0);
		order.setAccount("072C000002");
		order.setSubno("00");
		order.setPasswd("654321");
		order.setSCode(code);
		order.setOrderTP("01");
		order.setOrderVol(qty);
		order.setOrderPrice(price);
		order.setStktp("");
		order.setBankcd("9999");
		order.setBankacntno("");
		order.setBranch("");
		order.setOrdno(0);
		// A new socket for each order, so the app's own connections see the trade only as market
		// data.
		try (Socket socket = new Socket(Constant.SOCKET_IP, Constant.SOCKET_NEW_PORT)) {
			socket.getOutputStream().write(order.build());
			// read returns -1 only at end of stream; one byte or more means the server answered
			// before the test goes on.
			assertTrue(socket.getInputStream().read() >= 0);
		}
	}

	/**
	 * Runs the main looper for 500 ms, so that the next-page request of a scroll goes out and is
	 * answered (Driver.quiet may return at once while the server is already quiet).
	 */
	private static void settle() throws Exception {
		// The end time is fixed once, so the condition becomes true only after 500 ms of
		// wall-clock time.
		long end = System.currentTimeMillis() + 500;
		Driver.waitFor(() -> System.currentTimeMillis() > end);
	}

	private static ListView list(Activity screen, int id) {
		return (ListView) screen.findViewById(id);
	}

	private static int count(ListView list) {
		// A list with no adapter yet counts as empty, so conditions that call count can run before
		// the first reply.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** The text of view id in row i as the list's adapter binds it. */
	private static String cell(ListView list, int i, int id) {
		// A null convertView makes the adapter build a new row, so the text is what it binds for
		// row i now, not a view drawn earlier.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	private static List<String> codes(ListView list, int id) {
		List<String> codes = new ArrayList<>();
		for (int i = 0; i < count(list); i++)
			codes.add(cell(list, i, id));
		return codes;
	}

	private int tab() {
		// The current tab index of main's TabHost; the bar test expects 1 for the quote and 2 for
		// orders.
		return ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab();
	}

	/** Whether the list's first rows show codes, in that order. */
	private static boolean startsWith(ListView list, int id, String... codes) {
		List<String> shown = codes(list, id);
		// Returns false while the list has fewer rows than codes, so it can be used in waitFor
		// while the list fills.
		return shown.size() >= codes.length && shown.subList(0, codes.length).equals(List.of(codes));
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
