package com.lorvidor.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.lorvidor.Util.Constant;
import com.lorvidor.Util.LocaleManager;
import com.lorvidor.Util.PreferenceUtils;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

/**
 * The setting screen of the news tab (menu position 0): keep the screen on, and the display
 * language. MainActivity applies both when it is created, that is at the next start of the app.
 */
public class SettingActivity extends LorviDorActivity {

    /** The key MainActivity reads from its preferences (Constant.sharedPreferences). */
    private static final String KEEP_SCREEN_ON = "keeponsrceen";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);

        CheckBox keepScreenOn = (CheckBox) findViewById(R.id.setting_cb_keep_screen_on);
        keepScreenOn.setChecked(Utils.loadBooleanPreferences(Constant.sharedPreferences, KEEP_SCREEN_ON));
        keepScreenOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                Utils.saveBooleanPreferences(KEEP_SCREEN_ON, isChecked, Constant.sharedPreferences);
            }
        });

        // The buttons are in Constant.kLang_* order, so a button's index is its language.
        RadioGroup language = (RadioGroup) findViewById(R.id.setting_rg_language);
        Constant.kLang_save = Integer.parseInt(PreferenceUtils.getString(this, LocaleManager.PREF_LANGUAGE, String.valueOf(Constant.kLang_System)));
        language.check(language.getChildAt(Constant.kLang_save).getId());
        language.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Constant.kLang_save = group.indexOfChild(group.findViewById(checkedId));
                PreferenceUtils.writeString(SettingActivity.this, LocaleManager.PREF_LANGUAGE, String.valueOf(Constant.kLang_save));
                // Sets Constant.Language now; tab and menu titles follow when MainActivity is next created.
                LocaleManager.updateBaseContextLocale(SettingActivity.this);
            }
        });
    }
}
