package com.lorvidor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ibs.mts.R;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.MarKetStockViewActivity;
import com.lorvidor.activity.MarketPriceVsRiseFallActivity;
import com.lorvidor.activity.MarketStockAdvertisementAnnouncementActivity;
import com.lorvidor.activity.MarketStockConsecutiveUpperLimitActivity;
import com.lorvidor.activity.MarketStockMostActiveActivity;
import com.lorvidor.activity.MarketStockNewHighLowActivity;
import com.lorvidor.activity.MarketStockNewListedStockActivity;
import com.lorvidor.activity.MarketStockPutThroughDealNoticeActivity;
import com.lorvidor.activity.MarketStockRightsInformationActivity;
import com.lorvidor.activity.MarketStockScheduleStockIncreaseActivity;
import com.lorvidor.activity.MarketStockSuddenRiseFallActivity;
import com.lorvidor.activity.MarketStockTopMoverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameter;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each list of the market "Stocks" menu, opened from its row, shows first the row that
 * stubs/server/data implies (ZVN: UPCOM listing of 20241210 at the ceiling since its second day),
 * then all its rows page by page.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MarketListTest {

	private static final int STOCKS = R.id.lst_market_stock_list;

	/**
	 * The list's rule, the row of the menu, the screen it opens, the screen's list, its first row
	 * and its rows in all. Stock lists: rank, code, price, change, rate, volume and the list's own
	 * figure.
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> lists() {
		return Arrays.asList(new Object[][] {
				{"topMoversByLargestRate", R.id.market_stock_rl_top_mover, MarketStockTopMoverActivity.class, STOCKS,
						"1|ZVN|17,300|2,200|14.57%|60,000|1,020", 15},
				{"mostActiveByVolume", R.id.market_stock_rl_most_active, MarketStockMostActiveActivity.class, STOCKS,
						"1|ACV|118,400|400|0.34%|3,527,300|417,103", 15},
				{"consecutiveCeilingCloses", R.id.market_stock_rl_consecutive_upper_limit,
						MarketStockConsecutiveUpperLimitActivity.class, STOCKS, "1|ZVN|17,300|2,200|14.57%|60,000|4", 1},
				{"lastAtThe52WeekHighOrLow", R.id.market_stock_rl_new_high_low, MarketStockNewHighLowActivity.class, STOCKS,
						"1|ZVN|17,300|2,200|14.57%|60,000|High", 1},
				// 3,249,700 against the 1,461,320 average of the stored days
				{"suddenVolumeAgainstTheDailyAverage", R.id.market_stock_rl_sudden_rise_fall_in_trade_volume,
						MarketStockSuddenRiseFallActivity.class, STOCKS, "1|CEO|15,100|300|2.03%|3,249,700|+122%", 7},
				{"newListingsNewestFirst", R.id.market_stock_rl_new_listed_stocks, MarketStockNewListedStockActivity.class,
						STOCKS, "1|ZVN|17,300|2,200|14.57%|60,000|2024/12/10", 15},
				{"rightsIssuesLatestRecordDateFirst", R.id.market_stock_rl_rights_information,
						MarketStockRightsInformationActivity.class, R.id.lst_market_stock_rights,
						"PVS|Rights issue 2025|33,800|2025/01/08|20%|20,000|2025/01/15 ~ 2025/02/05|2025/03/10", 2},
				{"stockIncreasesLatestRecordDateFirst", R.id.market_stock_rl_schedule_stock_increase,
						MarketStockScheduleStockIncreaseActivity.class, R.id.lst_market_stock_rights,
						"VNM|Bonus shares 20%|65,100|2024/12/18|20%|0||2025/01/15", 3},
				{"announcementsNewestFirst", R.id.market_stock_rl_advertisement_announcement,
						MarketStockAdvertisementAnnouncementActivity.class, R.id.lst_market_stock_announcement,
						"2024/12/13|VNM|Record date of the 20% bonus shares: 18 December 2024", 5},
				// ceiling, up, steady, down, floor
				{"riseFallCountsPerMarket", R.id.rl_market_price_vs_rise_fall, MarketPriceVsRiseFallActivity.class,
						R.id.lst_market_price_vs_rise_fall, "HOSE|0|4|1|3|0", 3},
				{"putThroughDealsLatestFirst", R.id.market_stock_rl_put_through_deal_notice,
						MarketStockPutThroughDealNoticeActivity.class, R.id.lst_market_stock_put_through,
						"14:30:00|VCB|91,800|500,000|HOSE", 4},
		});
	}

	@Parameter(0)
	public String rule;
	@Parameter(1)
	public int rowId;
	@Parameter(2)
	public Class<? extends Activity> screen;
	@Parameter(3)
	public int listId;
	@Parameter(4)
	public String firstRow;
	@Parameter(5)
	public int count;

	/**
	 * Market tab, "Stocks", the row rowId: the screen's list shows firstRow first and, as its last
	 * row is shown page after page of 10, count rows in all.
	 */
	@Test
	public void showsFirstRowThenAllPages() throws Exception {
		MainActivity main = Driver.login("demo", "123456");
		Driver.open(main, 0, 0, MarKetStockViewActivity.class).findViewById(rowId).performClick();
		Driver.waitFor(() -> screen.isInstance(Driver.child(main)));
		ListView rows = (ListView) Driver.child(main).findViewById(listId);
		Driver.waitFor(() -> rows.getAdapter().getCount() > 0);
		assertEquals(firstRow, String.join("|", texts(rows.getAdapter().getView(0, null, rows), new ArrayList<String>())));
		Driver.waitFor(() -> {
			rows.setSelection(rows.getAdapter().getCount() - 1);
			return rows.getAdapter().getCount() == count;
		});
	}

	/** The texts of the row's text views in layout order. */
	private static List<String> texts(View view, List<String> out) {
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}
}
