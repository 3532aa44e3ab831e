package com.lorvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TabHost;

import com.lorvidor.activity.MainActivity;
import com.lorvidor.customdata.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: sign in from the launcher against the stand-in's demo user. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void demoUserReachesMainWithAccounts() throws Exception {
		MainActivity main = Driver.login("demo", "123456");
		assertEquals(0, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
		// stubs/server/data/accounts.tsv: demo's first account with a sub number other than "00"
		assertEquals("072C000001", Account.getAccountNo());
		assertEquals("01", Account.getSubNo());
	}

	@Test
	public void wrongPasswordStaysOnLoginWithServerMessage() throws Exception {
		Activity login = Driver.submitLogin("demo", "999999");
		// The socket reader may first report a spurious "Connection error" while connecting.
		Driver.waitFor(() -> Driver.message(login).equals("Wrong password"));
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
