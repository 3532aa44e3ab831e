package com.lorvidor.Util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language chosen in the settings, or the system's when none is chosen, and sets the
 * server language code Constant.Language to match ("V" for Vietnamese, "E" otherwise).
 */
public class LocaleManager {

	/**
	 * Preference (PreferenceUtils) holding the chosen Constant.kLang_* value as a string.
	 */
	public static final String PREF_LANGUAGE = "pref language";

	public static Context updateBaseContextLocale(Context context) {
		int language = Integer.parseInt(PreferenceUtils.getString(context, PREF_LANGUAGE, String.valueOf(Constant.kLang_System)));

		Locale locale;
		if (language == Constant.kLang_VN) {
			locale = new Locale("vi");
		} else if (language == Constant.kLang_EN) {
			locale = Locale.ENGLISH;
		} else if (language == Constant.kLang_KR) {
			locale = Locale.KOREAN;
		} else {
			locale = null;
		}

		// The system's language, which Locale.setDefault below does not change.
		Locale shown = locale != null ? locale : Resources.getSystem().getConfiguration().getLocales().get(0);
		Constant.Language = "vi".equals(shown.getLanguage()) ? "V" : "E";
		Locale.setDefault(shown);
		if (locale == null) {
			return context;
		}

		Configuration configuration = new Configuration(context.getResources().getConfiguration());
		configuration.setLocale(locale);
		return context.createConfigurationContext(configuration);
	}
}
