package com.lorvidor.activity;

import android.content.Intent;
import android.os.Bundle;

public class MainMarketActivity extends TabGroupActivity
{
    /**
     * Set in onCreate, so getInstant() returns null until the market tab has first been shown.
     */
    private static MainMarketActivity instant;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        instant = this;
        // The tab's first screen shows when the tab is first opened.
        initActivities(0);
    }

    /**
     * type is the item position in MainActivity's market menu: 0 stocks, 1 matching board, 2
     * board, 3 market. Any other value starts nothing.
     */
    public void initActivities(int type)
    {
        if (type == 3)
        {
            startChildActivity("MarKetInfoActivity", new Intent(this, MarKetInfoActivity.class));
        }
        else if (type == 2)
        {
            startChildActivity("MarketBoardActivity", new Intent(this, MarketBoardActivity.class));
        }
        else if (type == 1)
        {
            startChildActivity("MarketMatchingActivity", new Intent(this, MarketMatchingActivity.class));
        }
        else if (type == 0)
        {
            startChildActivity("MarKetStockViewActivity", new Intent(this, MarKetStockViewActivity.class));
        }
    }

    public static MainMarketActivity getInstant()
    {
        return instant;
    }
}
