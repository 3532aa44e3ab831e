package com.lorvidor.activity;

import android.os.Bundle;

import com.ibs.mts.R;

/**
 * The setting screen of the news tab (menu position 0).
 */
public class SettingActivity extends LorviDorActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
    }
}
