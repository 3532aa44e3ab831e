/*
 * Logs in, then for every tab and item taps the tab and checks that the popup lists the expected
 * titles in order. It taps the item and checks that the popup closed and the tab became current.
 * Where SCREENS names a class, that class must now show in the tab's group, with its decor view
 * inside the tab content. A separate test changes the orientation and checks that the activity and
 * the socket connection survive.
 */
package com.lorvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.ibs.mts.R;
import com.lorvidor.Protocol.Socket.SocketManager;
import com.lorvidor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each tab's quick-action menu lists the items MainActivity adds, and each item switches to its
 * tab and shows its screen inside it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Rows are tabs by index and columns are items in menu order; SCREENS must have the same
     * shape, since both are read with the same tab and pos.
     */
    private static final int[][] TITLES = {
            {R.string.menu_stocks, R.string.menu_matching_board, R.string.menu_board, R.string.menu_market},
            {R.string.menu_current_price, R.string.menu_my_stocks},
            {R.string.menu_oddlot_order, R.string.menu_stop_order, R.string.menu_adavance_order, R.string.order,
                    R.string.quick_order, R.string.menu_trade_mortgage},
            {R.string.menu_stk_transfer, R.string.menu_fund_transfer, R.string.menu_secured_loan,
                    R.string.menu_subscription, R.string.menu_banking, R.string.menu_account},
            {R.string.menu_setting, R.string.menu_support, R.string.menu_notice, R.string.menu_news},
    };

    /** The screen each item opens; null where the item has no screen. */
    private static final String[][] SCREENS = {
            {"MarKetStockViewActivity", "MarketMatchingActivity", "MarketBoardActivity", "MarKetInfoActivity"},
            {"StockCurrentPriceActivity", "StockGroupDetailsActivity"},
            {"TradeOddlotOrderActivity", "TradeStopOrderActivity", "TradeAdvanceOrderActivity", "TradeOrderActivity",
                    "TradeQuickOrderActivity", "TradeMortgageOrderActivity"},
            {"AccountStockTransferViewActivity", "AccountFundTranferViewActivity", "AccountSecuredLoanViewActivity",
                    "AccountSubscriptionViewActivity", "AccountBankingViewActivity", "AccountViewActivity"},
            {"SettingActivity", "SupportActivity", null, null},
    };

    @Test
    public void turningThePhoneKeepsTheSession() throws Exception {
        MainActivity main = Driver.login("demo", "123456");
        Configuration landscape = new Configuration(main.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        Driver.mainController.configurationChange(landscape);
        // assertSame shows the controller kept the same instance, so the change did not recreate
        // MainActivity.
        assertSame(main, Driver.mainController.get());
        assertFalse(main.isDestroyed());
        // The socket opened at login must still be connected after the change.
        assertTrue(SocketManager.getInstance(main).isSockerConnect());
    }

    @Test
    public void tabMenusOpenTheirScreensInsideTheTab() throws Exception {
        MainActivity main = Driver.login("demo", "123456");
        TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);

        for (int tab = 0; tab < TITLES.length; tab++) {
            for (int pos = 0; pos < TITLES[tab].length; pos++) {
                // The tab is tapped again for each item, since every item tap dismisses the popup.
                tabHost.getTabWidget().getChildAt(tab).performClick();
                // The isShowing check confirms the latest popup is the one just opened for this
                // tab.
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                assertTrue(popup.isShowing());
                LinearLayout items = (LinearLayout) popup.getContentView();
                assertEquals(TITLES[tab].length, items.getChildCount());
                for (int i = 0; i < TITLES[tab].length; i++) {
                    assertEquals(main.getString(TITLES[tab][i]), ((TextView) items.getChildAt(i)).getText().toString());
                }

                items.getChildAt(pos).performClick();
                // The item's work reaches the looper as posted tasks, so the looper is drained
                // before the checks.
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(popup.isShowing());
                assertEquals(tab, tabHost.getCurrentTab());
                // For items without a screen, only the popup closing and the tab switch are
                // checked.
                if (SCREENS[tab][pos] == null) {
                    continue;
                }
                Activity screen = Driver.child(main);
                assertEquals(SCREENS[tab][pos], screen.getClass().getSimpleName());
                // The decor view must sit under the tab content, so the screen shows inside the
                // tab and not as a separate window.
                assertTrue(SCREENS[tab][pos], isInside(screen.getWindow().getDecorView(), tabHost.getTabContentView()));
            }
        }
    }

    private static boolean isInside(View view, View ancestor) {
        // Walks up the parents until the chain leaves the View tree, where getParent gives null or
        // a non-View root.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }
}
