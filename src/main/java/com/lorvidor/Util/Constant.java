/*
 * Global settings and code tables shared across the app. The final constants are fixed codes:
 * price status, market type, chart kind and period, account tab, intent extra keys and preference
 * keys. The non-final statics hold state that any code can change while the app runs, such as
 * login fields, search text, language choice, and the socket address and ports read by
 * SocketManagerAuto.
 */
package com.lorvidor.Util;

import android.content.SharedPreferences;

public class Constant {

    /**
     * Mutable string flag that starts as "NO".
     */
    public static String IGNORE_OTP = "NO";
	/**
	 * Stays null until some code assigns it; nothing here does.
	 */
	public static SharedPreferences sharedPreferences;
	/**
	 * Selector codes 0, 1 and 2, kept apart from the actual port numbers in SOCKET_PORT,
	 * SOCKET_NEW_PORT and SOCKET_AUTO_PORT.
	 */
	public static final int NEW_SOCKET_PORT = 1;
	public static final int AUTO_SOCKET_PORT = 2;
	public static final int DEFAULT_SOCKET_PORT = 0;
    public static String searchSym ="";
    public static String searchSymDetail ="";
    public static boolean checkSaveUser = false;
    public static boolean checkSavePass = false;
    /**
     * The credentials are held in plain static fields for the life of the process.
     */
    public static String username;
    public static String password;
    public static boolean checkGroupSearch = false;
    public static boolean checkTabHost;
// 	status stock
	public static final int PRICE_NOC = 0;
	public static final int PRICE_UP = 1;
	public static final int PRICE_DOWN = 2;
	public static final int PRICE_REF = 3;
	public static final int PRICE_CEIL = 4;
	public static final int PRICE_FLOOR = 5;

	// Market type

	public static final int HochiminhStock = 1;
	public static final int HochiminhFund = 3;
	public static final int HochiminhEtf = 4;
	public static final int UpComStock =31;
    public static final int UpComIndex =39;
	public static final int HochiminhIndex = 9;
	public static final int HanoiIndex = 19;
	public static final int HanoiStock = 11;
	public static final int HanoiFund = 13;
	public static final int HanoiEtf = 14;
    public static final int IndustryIndex = 81;
    public static final int SuperSectorIndex = 82;


	/**
	 * Preference keys are used as literal strings, so changing one makes values stored under the
	 * old key unreachable.
	 */
	public static final String PREF_CURRENT_PRICE_CODE = "pref current price code";
	public static final String PREF_CURRENT_PRICE_TAB_SELECTED = "PREF_CURRENT_PRICE_TAB_SELECTED";

	// Extra tag
	public static final String EX_TRADE_ORDER_ACCOUNT = "EX_TRADE_ORDER_ACCOUNT";
	public static final String EX_TRADE_ORDER_CODE = "EX_TRADE_ORDER_CODE";
	public static final String EX_TRADE_ORDER_TAB_SELECTED = "EX_TRADE_ORDER_TAB_SELECTED";
	public static final String EX_TRADE_ORDER_ORDER_TP = "EX_TRADE_ORDER_ORDER_TP";
	public static final String EX_TRADE_ORDER_ORDER_NO = "EX_TRADE_ORDER_ORDER_NO";
	public static final String EX_ACCOUNT_VIEW_TAB_SELECTED = "EX_ACCOUNT_VIEW_TAB_SELECTED";

	public static final String EX_TRADE_ORDER_INDEX_ACCOUNT = "EX_TRADE_ORDER_INDEX_ACCOUNT";
	/**
	 * Its value differs from PREF_CURRENT_PRICE_CODE, so the intent extra and the preference key
	 * never clash.
	 */
	public static final String EX_CURRENT_PRICE_CODE = "current price code";
	public static final String EX_MARKET_INFO_DETAIL_CODE = "EX_MARKET_INFO_DETAIL_CODE";

    // Chart
    public static final int FLUCTUATION_CEILING = 1;
    public static final int FLUCTUATION_RISE = 2;
    public static final int FLUCTUATION_STEADY = 3;
    public static final int FLUCTUATION_FLOOR = 4;
    public static final int FLUCTUATION_FALL = 5;
    public static final int FLUCTUATION_NONE = 8;

    public static final String CHART_CANDLESTICKMA_NAME = "candlestick_ma";
    public static final String CHART_VOLUMEMA_NAME = "volume_ma";
    /**
     * The chart kinds are indices 0 to 6, each with a matching name string below, CHART_OBV_NAME
     * included.
     */
    public static final int CHART_VOLUME = 0;
    public static final int CHART_OBV = 1;
    public static final int CHART_MACD = 2;
    public static final String CHART_MACD_NAME = "macd";
    public static final int CHART_STOCHASTICSLOW = 3;
    public static final String CHART_STOCHASTICSLOW_NAME = "stochasticslow";
    public static final int CHART_STOCHASTICFAST = 4;
    public static final String CHART_STOCHASTICFAST_NAME = "stochasticfast";
    public static final int CHART_ESTRANGEMENTRATIO = 5;
    public static final String CHART_ESTRANGEMENTRATIO_NAME = "estrangementratio";
    public static final int CHART_RSI = 6;
    public static final String CHART_RSI_NAME = "rsi";
    public static final String CHART_OBV_NAME = "obv";
    // define period chart
    public static final int CHARTCYCLE_1 = 0;
    public static final int CHARTCYCLE_5 = 1;
    public static final int CHARTCYCLE_10 = 2;
    public static final int CHARTCYCLE_30 = 3;

    public static final int CHARTPERIOD_DAY = 0;
    public static final int CHARTPERIOD_WEEK = 1;
    public static final int CHARTPERIOD_MONTH = 2;
    public static final int CHARTPERIOD_TICK = 3;

    // define change tab account view
    public static final int ACNT_VIEW_BTN_BALANCE_SELECTED = 0;
    public static final int ACNT_VIEW_BTN_STOCK_BALANCE_SELECTED = 1;
    public static final int ACNT_VIEW_BTN_ORDER_HISTORY_SELECTED = 2;
    public static final int ACNT_VIEW_BTN_MARGIN_SELECTED = 3;
    public static final int ACNT_VIEW_BTN_RIGHTS_SELECTED = 4;

    // define language using in server
    public static String Language;
    /**
     * Kept as a string so the leading zero stays.
     */
    public static String MediaType = "08";
    /**
     * The values are -1 saved, 0 system, 1 VN, 2 EN and 3 KR, so the numbers do not follow the
     * order of declaration. These fields are mutable ints, not constants.
     */
    public static int kLang_save = -1; //last time user select long in setting
    public static int kLang_System = 0; //default use lang from mobile system
    public static int kLang_EN = 2;		//select english language
    public static int kLang_VN = 1;		//select Vietnamese language
    public static int kLang_KR = 3;		//select Korean Language

	public static String SOCKET_IP = "server.example";
    public static String CompanyCode = "072";
	/**
	 * SocketManagerAuto compares the live socket's port with this value to choose between
	 * delivering each read whole and splitting it into packets, so changing it at runtime changes
	 * how later reads are handled.
	 */
	public static int SOCKET_PORT = 8000;
	public static int SOCKET_NEW_PORT = 21001;
	public static int SOCKET_AUTO_PORT =22003;

}
