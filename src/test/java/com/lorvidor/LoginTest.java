package com.lorvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.ibs.mts.R;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.MarketBoardActivity;
import com.lorvidor.activity.SettingActivity;
import com.lorvidor.customdata.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign in from the launcher against the stand-in's demo user, or browse without it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void demoUserReachesMainWithAccounts() throws Exception {
		MainActivity main = Driver.login("demo", "123456");
		// The market tab, index 0, is current right after login.
		assertEquals(0, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
		// stubs/server/data/accounts.tsv: demo's first account with a sub number other than "00"
		assertEquals("072C000001", Account.getAccountNo());
		assertEquals("01", Account.getSubNo());
	}

	@Test
	public void wrongPasswordStaysOnLoginWithServerMessage() throws Exception {
		Activity login = Driver.submitLogin("demo", "999999");
		// The message stays empty until the reply arrives, so a non-empty text marks the answer.
		Driver.waitFor(() -> !Driver.message(login).isEmpty());
		assertEquals("Wrong password", Driver.message(login));
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void viewOnlyShowsMarketAndSettingsWithoutLoggingIn() throws Exception {
		Activity login = Driver.launch();
		login.findViewById(R.id.login_view_only).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		// MainActivity is built from this same intent, so the extra reaches it as it would in the
		// app.
		assertTrue(next.getBooleanExtra("only", false));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		TabWidget tabs = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
		// Index 2 is the trade tab; INVISIBLE keeps its slot, so the other tabs keep the indices
		// Driver.open uses.
		assertEquals(View.INVISIBLE, tabs.getChildAt(2).getVisibility());

		MarketBoardActivity board = Driver.open(main, 0, 2, MarketBoardActivity.class);
		ListView rows = (ListView) board.findViewById(R.id.lst_stock_market_board);
		// The board must load its 8 rows without any login.
		Driver.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 8);
		Driver.open(main, 4, 0, SettingActivity.class);
	}
}
