/*
 * Logs in before each test and then drives MainActivity's tabs through Driver to check two things.
 * A market board opened again after another tab must list each stock once. A board row's buy
 * button must open an order screen filled from that row. The count helper reads the board list's
 * adapter size, and the text helper reads a TextView found by id under a given root.
 */
package com.lorvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ibs.mts.R;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.MarketBoardActivity;
import com.lorvidor.activity.TradeOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Replies reach the screen that asked for them when a tab switch resumes an old screen that is
 * then replaced, or a screen is started twice in a row.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenSwitchTest {

	/**
	 * Reassigned by login before every test, so no test sees the MainActivity of another.
	 */
	private MainActivity main;

	@Before
	public void login() throws Exception {
		main = Driver.login("demo", "123456");
	}

	@Test
	public void boardOpenedAgainAfterAnotherTabShowsEachStockOnce() throws Exception {
		MarketBoardActivity board = Driver.open(main, 0, 2, MarketBoardActivity.class);
		// The first board must hold all eight rows before the tab changes, so its load is over
		// when it is left.
		Driver.waitFor(() -> count(board) == 8);
		Driver.open(main, 2, 3, TradeOrderActivity.class);
		MarketBoardActivity again = Driver.open(main, 0, 2, MarketBoardActivity.class);
		// A different instance shows that the board was built anew rather than resumed. A count
		// above eight after quiet would mean a reply was applied twice.
		assertNotSame(board, again);
		Driver.quiet();
		assertEquals(8, count(again));
	}

	@Test
	public void buyFromABoardRowOpensTheOrderOnItsSymbol() throws Exception {
		MarketBoardActivity board = Driver.open(main, 0, 2, MarketBoardActivity.class);
		Driver.waitFor(() -> count(board) == 8);
		ListView rows = (ListView) board.findViewById(R.id.lst_stock_market_board);
		// Row 1, the second stock, is built straight from the adapter rather than taken from the
		// laid-out list, so its buy button can be clicked without any layout pass.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.stock_items_btn_buy).performClick();
		Driver.waitFor(() -> Driver.child(main) instanceof TradeOrderActivity);
		Activity order = Driver.child(main);
		Driver.quiet();
		View screen = order.getWindow().getDecorView();
		assertEquals("FPT", text(screen, R.id.trade_order_txt_stock_name));
		// The order's last price must equal the last-price column of the same board row, built
		// again here from the adapter.
		assertEquals(text(rows.getAdapter().getView(1, null, rows), R.id.tv_last_market_board_item),
				text(screen, R.id.trade_order_txt_stock_last_price));
	}

	private static int count(MarketBoardActivity board) {
		ListView rows = (ListView) board.findViewById(R.id.lst_stock_market_board);
		// Until the first reply sets an adapter, the count is 0, so waitFor keeps polling instead
		// of failing on a null adapter.
		return rows.getAdapter() == null ? 0 : rows.getAdapter().getCount();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
