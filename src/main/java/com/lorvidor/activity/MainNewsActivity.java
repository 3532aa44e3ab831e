package com.lorvidor.activity;

import android.content.Intent;
import android.os.Bundle;

public class MainNewsActivity extends TabGroupActivity
{
    /**
     * Set in onCreate, so getInstant() returns null until the news tab has first been shown.
     */
    private static MainNewsActivity instant;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        instant = this;
        // The tab's first screen shows when the tab is first opened.
        initActivities(0);
    }

    /**
     * type is the item position in MainActivity's news menu: 0 setting, 1 support. Notice (2) and
     * news (3) have no screen, so they start nothing, as does any other value.
     */
    public void initActivities(int type)
    {
        if (type == 1)
        {
            startChildActivity("SupportActivity", new Intent(this, SupportActivity.class));
        }
        else if (type == 0)
        {
            startChildActivity("SettingActivity", new Intent(this, SettingActivity.class));
        }
    }

    public static MainNewsActivity getInstant()
    {
        return instant;
    }
}
