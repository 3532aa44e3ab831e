/*
 * Shows a quick-order manual screen by inflating its layout, with no other behaviour.
 */
package com.lorvidor.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ibs.mts.R;

public class TradeQuickOrderManualActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.trade_quick_order_manual);
    }
}
