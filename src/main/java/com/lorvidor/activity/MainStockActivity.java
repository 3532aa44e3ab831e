package com.lorvidor.activity;

import android.content.Intent;
import android.os.Bundle;

public class MainStockActivity extends TabGroupActivity
{
    /**
     * Set in onCreate, so getInstant() returns null until the stock tab has first been shown.
     */
    private static MainStockActivity instant;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        instant = this;
    }

    /**
     * type is the item position in MainActivity's stock menu: 0 current price, 1 my stocks. Any
     * other value starts nothing.
     */
    public void initActivities(int type)
    {
        if (type == 1)
        {
            startChildActivity("StockGroupDetailsActivity", new Intent(this, StockGroupDetailsActivity.class));
        }
        else if (type == 0)
        {
            startChildActivity("StockCurrentPriceActivity", new Intent(this, StockCurrentPriceActivity.class));
        }
    }

    public static MainStockActivity getInstant()
    {
        return instant;
    }
}
