/*
 * Group activity for the account tab. It stores itself in a static field so MainActivity's account
 * popup can reach it and start the screen for the chosen menu item inside this tab.
 */
package com.lorvidor.activity;

import android.content.Intent;
import android.os.Bundle;

public class MainAccountActivity extends TabGroupActivity
{

    /**
     * Set in onCreate, so getInstant returns null until the account tab's activity has been
     * created.
     */
    private static MainAccountActivity instant;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        instant = this;
    }

    public void initActivities(int type)
    {
        // type is the account popup position: 0 stock transfer, 1 fund transfer, 2 secured loan, 3
        // subscription, 4 banking, 5 account. Any other value starts nothing.
        if (type == 5)
        {
            startChildActivity("AccountViewActivity", new Intent(this, AccountViewActivity.class));
        }
        else if (type == 4)
        {
            startChildActivity("AccountBankingViewActivity", new Intent(this, AccountBankingViewActivity.class));
        }
        else if (type == 3)
        {
            startChildActivity("AccountSubscriptionViewActivity", new Intent(this, AccountSubscriptionViewActivity.class));
        }
        else if (type == 2)
        {
            startChildActivity("AccountSecuredLoanViewActivity", new Intent(this, AccountSecuredLoanViewActivity.class));
        }
        else if (type == 1)
        {
            startChildActivity("AccountFundTranferViewActivity", new Intent(this, AccountFundTranferViewActivity.class));
        }
        else if (type == 0)
        {
            startChildActivity("AccountStockTransferViewActivity", new Intent(this, AccountStockTransferViewActivity.class));
        }
    }

    public static MainAccountActivity getInstant()
    {
        return instant;
    }
}
