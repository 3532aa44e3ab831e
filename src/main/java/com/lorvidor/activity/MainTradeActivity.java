/*
 * Group activity for the trade tab. MainActivity's trade popup reaches it through the static
 * instance and calls initActivities with the chosen item's position to start one order screen
 * inside the tab.
 */
package com.lorvidor.activity;

import android.content.Intent;
import android.os.Bundle;

public class MainTradeActivity extends TabGroupActivity
{
    /**
     * Assigned in onCreate, so getInstant returns null until the trade tab's activity has been
     * created.
     */
    private static MainTradeActivity instant;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        instant = this;
    }

    /**
     * type is the item position in MainActivity's trade menu: 0 odd lot, 1 stop, 2 advance, 3
     * order, 4 quick order, 5 mortgage order. Any other value starts nothing.
     */
    public void initActivities(int type)
    {
        if (type == 5)
        {
            startChildActivity("TradeMortgageOrderActivity", new Intent(this, TradeMortgageOrderActivity.class));
        }
        else if (type == 4)
        {
            startChildActivity("TradeQuickOrderActivity", new Intent(this, TradeQuickOrderActivity.class));
        }
        else if (type == 3)
        {
            startChildActivity("TradeOrderActivity", new Intent(this, TradeOrderActivity.class));
        }
        else if (type == 2)
        {
            startChildActivity("TradeAdvanceOrderActivity", new Intent(this, TradeAdvanceOrderActivity.class));
        }
        else if (type == 1)
        {
            startChildActivity("TradeStopOrderActivity", new Intent(this, TradeStopOrderActivity.class));
        }
        else if (type == 0)
        {
            startChildActivity("TradeOddlotOrderActivity", new Intent(this, TradeOddlotOrderActivity.class));
        }
    }

    public void initActivitiesWithSearch() {
    }

    /**
     * Static access point for MainActivity's popup listener, which shows the trade tab first so
     * that this field has been set.
     */
    public static MainTradeActivity getInstant()
    {
        return instant;
    }
}
