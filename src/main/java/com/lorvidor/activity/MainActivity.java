/*
 * Hosts the app's five bottom tabs in a TabHost, with each tab running its own group activity.
 * Tapping a tab opens a QuickAction popup instead of switching directly. Choosing an item calls
 * switchTab and then passes the item's position to that tab's group activity through its static
 * getInstant(), which starts the matching child screen. The TabHost and context are static so
 * switchTab and getInstance work from anywhere, which also means tab setup runs once per process.
 * Leaving through back or destroy shuts the whole app down through MTSApplication.exitApp.
 */
package com.lorvidor.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.lorvidor.Util.Constant;
import com.lorvidor.Util.LocaleManager;
import com.lorvidor.Util.Utils;
import com.lorvidor.quickAction.ActionItem;
import com.lorvidor.quickAction.QuickAction;
import com.ibs.mts.R;

public class MainActivity extends TabActivity implements TabHost.OnTabChangeListener, View.OnClickListener, View.OnTouchListener{

    private final static int SHOW_DIALOG = 0;
    private String dialogMessage = "";
    /**
     * Static so getInstance can hand out the current activity; assigned in onCreate before
     * initView runs.
     */
    private static Context mContext;
    /**
     * Shared static host: switchTab drives it, and initView builds the tabs only while it is still
     * null.
     */
    private static TabHost tabHost;
    private Configuration mConfiguration;
    private LinearLayout linearViewController;
    /**
     * One popup per tab; indicators 0 through 4 use mQuickAction, mQuickActionStock,
     * mQuickActionTrade, mQuickActionAccount and mQuickActionNews in that order.
     */
    private QuickAction mQuickAction = null;
    private QuickAction mQuickActionStock = null;
    private QuickAction mQuickActionTrade = null;
    private QuickAction mQuickActionAccount = null;
    private QuickAction mQuickActionNews = null;

    private int height = 0;
    private int width = 0;

    /**
     * Read from the "only" intent extra; when true the stocks, trade and account indicators are
     * hidden.
     */
    private boolean checkViewOnly = false;

    /**
     * Initialize the Activity.
     *
     * @param savedInstanceState Bundle, A mapping from String values to various
     *                           Parcelable types.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set activity
        setContentView(R.layout.main);
        mContext = this;

        // initView needs the main layout set above, since it looks up the tab host and the
        // controller view in it.
        initView();

        // The shared preferences handle is global and created lazily, so only the first caller to
        // reach this opens it.
        if (Constant.sharedPreferences == null) {
            Constant.sharedPreferences = Utils.getSharePreference(mContext, Context.MODE_PRIVATE);
        }

        // A stored "keeponsrceen" flag keeps the display awake while this window is visible;
        // otherwise the flag is cleared so a value from an earlier setting does not linger.
        if (Utils.loadBooleanPreferences(Constant.sharedPreferences, "keeponsrceen")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Casts the static context back to this class; it is null before the first onCreate and
     * otherwise refers to the most recently created MainActivity.
     */
    public static MainActivity getInstance() {
        return (MainActivity) mContext;
    }

    @Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before the activity uses it, so resources and strings load in the
        // locale LocaleManager picks.
        super.attachBaseContext(LocaleManager.updateBaseContextLocale(newBase));
    }

    private void initView() {
        // Set on every call, including when the tab host already exists and the setup below is
        // skipped.
        Constant.checkTabHost = true;
        checkViewOnly = getIntent().getBooleanExtra("only", false);
        if (linearViewController == null) {
            linearViewController = (LinearLayout) findViewById(R.id.linear_main_view_controller);
        }

        // Setup runs only while the static tabHost is null, so a later MainActivity in the same
        // process reuses the existing host and does not build tabs or popups again.
        if(tabHost == null){
            tabHost = (TabHost) findViewById(android.R.id.tabhost);
            // Setting up with the local activity manager is needed before adding tabs whose
            // content is an Intent; each tab's activity then runs embedded inside this one.
            tabHost.setup(this.getLocalActivityManager());

            // The order of addTab fixes the indices used everywhere else: 0 market, 1 stocks, 2
            // trade, 3 account, 4 the tab showing MainNewsActivity.
            tabHost.addTab(tabHost.newTabSpec("one")
                    .setIndicator(getResources().getString(R.string.menu_market), getResources().getDrawable(R.drawable.tab_select_market))
                    .setContent(new Intent(MainActivity.this, MainMarketActivity.class)));

            tabHost.addTab(tabHost.newTabSpec("two")
                    .setIndicator(getResources().getString(R.string.menu_stocks), getResources().getDrawable(R.drawable.tab_select_stock))
                    .setContent(new Intent(MainActivity.this, MainStockActivity.class)));

            tabHost.addTab(tabHost.newTabSpec("three").setIndicator(getResources().getString(R.string.menu_trade), getResources().getDrawable(R.drawable.tab_select_trading))
                    .setContent(new Intent(MainActivity.this, MainTradeActivity.class)));

            tabHost.addTab(tabHost.newTabSpec("four").setIndicator(getResources().getString(R.string.menu_account), getResources().getDrawable(R.drawable.tab_select_account))
                    .setContent(new Intent(MainActivity.this, MainAccountActivity.class)));

            tabHost.addTab(tabHost.newTabSpec("five")
                    .setIndicator(getResources().getString(R.string.menu_setting), getResources().getDrawable(R.drawable.tab_select_news))
                    .setContent(new Intent(MainActivity.this, MainNewsActivity.class)));

            // Tab 0 is shown first, which creates MainMarketActivity; the other group activities
            // are created only when their tab is first shown.
            tabHost.setCurrentTab(0);
            TabWidget tabWidget = tabHost.getTabWidget();
            // Strips and dividers are cleared so only the custom bar background draws under and
            // between the tabs.
            tabWidget.setRightStripDrawable(android.R.color.transparent);
            tabWidget.setLeftStripDrawable(android.R.color.transparent);
            tabWidget.setDividerDrawable(null);

            // Each of the five indicators gets the same bar background and this activity as touch
            // listener; onTouch returns false, so touches still reach the click listeners set
            // below.
            tabWidget.getChildAt(0).setBackgroundResource(R.drawable.bg_bar_bottom);


            tabWidget.getChildAt(0).setOnTouchListener(MainActivity.this);

            tabWidget.getChildAt(1).setBackgroundResource(R.drawable.bg_bar_bottom);
            tabWidget.getChildAt(1).setOnTouchListener(MainActivity.this);

            tabWidget.getChildAt(2).setBackgroundResource(R.drawable.bg_bar_bottom);
            tabWidget.getChildAt(2).setOnTouchListener(MainActivity.this);

            tabWidget.getChildAt(3).setBackgroundResource(R.drawable.bg_bar_bottom);
            tabWidget.getChildAt(3).setOnTouchListener(MainActivity.this);

            tabWidget.getChildAt(4).setBackgroundResource(R.drawable.bg_bar_bottom);
            tabWidget.getChildAt(4).setOnTouchListener(MainActivity.this);

            // INVISIBLE keeps the space of those three tabs in the row, so the first and last tabs
            // stay where they are.
            if (checkViewOnly) {
                tabWidget.getChildAt(1).setVisibility(View.INVISIBLE);
                tabWidget.getChildAt(2).setVisibility(View.INVISIBLE);
                tabWidget.getChildAt(3).setVisibility(View.INVISIBLE);
            }

            // Replacing each indicator's click listener takes over TabWidget's own switching: a
            // tap only shows that tab's popup anchored to the indicator, and the tab changes when
            // an item is picked. The popups are created further down; these listeners read them
            // only at tap time.
            tabWidget.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mQuickAction.show(v);
                    mQuickAction.setAnimStyle(1);
                }
            });

            tabWidget.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mQuickActionStock.show(v);
                    mQuickActionStock.setAnimStyle(3);
                }
            });

            tabWidget.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mQuickActionTrade.show(v);
                    mQuickActionTrade.setAnimStyle(3);
                }
            });

            tabWidget.getChildAt(3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mQuickActionAccount.show(v);
                    mQuickActionAccount.setAnimStyle(3);
                }
            });

            tabWidget.getChildAt(4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mQuickActionNews.show(v);
                    mQuickActionNews.setAnimStyle(3);
                }
            });

            // onTabChanged has an empty body, so tab changes trigger no extra work here.
            tabHost.setOnTabChangedListener(this);


            // Items are built once; the order in which they are added to a popup, not the order
            // they are created, sets the position handed to its item listener.
            ActionItem marketAction = new ActionItem();
            marketAction.setTitle(getResources().getString(R.string.menu_market));
            marketAction.setIcon(getResources().getDrawable(R.drawable.menu_market));

            ActionItem boardAction = new ActionItem();
            boardAction.setTitle(getResources().getString(R.string.menu_board));
            boardAction.setIcon(getResources().getDrawable(R.drawable.menu_board));

            ActionItem mBoardAction = new ActionItem();
            mBoardAction.setTitle(getResources().getString(R.string.menu_matching_board));
            mBoardAction.setIcon(getResources().getDrawable(R.drawable.menu_matching_board));

            ActionItem stockAction = new ActionItem();
            stockAction.setTitle(getResources().getString(R.string.menu_stocks));
            stockAction.setIcon(getResources().getDrawable(R.drawable.menu_stocks));

            ActionItem myStockAction = new ActionItem();
            myStockAction.setTitle(getResources().getString(R.string.menu_my_stocks));
            myStockAction.setIcon(getResources().getDrawable(R.drawable.common_img_icon_my_stock));

            ActionItem currentPriceAction = new ActionItem();
            currentPriceAction.setTitle(getResources().getString(R.string.menu_current_price));
            currentPriceAction.setIcon(getResources().getDrawable(R.drawable.common_img_icon_current_price));

            ActionItem orderAction = new ActionItem();
            orderAction.setTitle(getResources().getString(R.string.order));
            orderAction.setIcon(getResources().getDrawable(R.drawable.common_img_icon_order));

            ActionItem advanceOrderAction = new ActionItem();
            advanceOrderAction.setTitle(getResources().getString(R.string.menu_adavance_order));
            advanceOrderAction.setIcon(getResources().getDrawable(R.drawable.common_img_icon_advance_order));

            ActionItem stopOrderAction = new ActionItem();
            stopOrderAction.setTitle(getResources().getString(R.string.menu_stop_order));
            stopOrderAction.setIcon(getResources().getDrawable(R.drawable.common_img_icon_advance_order));

            ActionItem oddlotOrderAction = new ActionItem();
            oddlotOrderAction.setTitle(getResources().getString(R.string.menu_oddlot_order));
            oddlotOrderAction.setIcon(getResources().getDrawable(R.drawable.common_img_icon_mortgage_order));

            ActionItem accountAction = new ActionItem();
            accountAction.setTitle(getResources().getString(R.string.menu_account));
            accountAction.setIcon(getResources().getDrawable(R.drawable.common_img_icon_account));

            ActionItem bankingAction = new ActionItem();
            bankingAction.setTitle(getResources().getString(R.string.menu_banking));
            bankingAction.setIcon(getResources().getDrawable(R.drawable.common_img_icon_bank));

            ActionItem fundTransAction = new ActionItem();
            fundTransAction.setTitle(getResources().getString(R.string.menu_fund_transfer));
            fundTransAction.setIcon(getResources().getDrawable(R.drawable.common_img_icon_fund));

            ActionItem stkTransAction = new ActionItem();
            stkTransAction.setTitle(getResources().getString(R.string.menu_stk_transfer));
            stkTransAction.setIcon(getResources().getDrawable(R.drawable.common_img_icon_fund));

            ActionItem subsAction = new ActionItem();
            subsAction.setTitle(getResources().getString(R.string.menu_subscription));
            subsAction.setIcon(getResources().getDrawable(R.drawable.common_img_icon_subs));

            ActionItem mordAction = new ActionItem();
            mordAction.setTitle(getResources().getString(R.string.menu_secured_loan));
            mordAction.setIcon(getResources().getDrawable(R.drawable.common_img_icon_loan));

            ActionItem settingAction = new ActionItem();
            settingAction.setTitle(getResources().getString(R.string.menu_setting));
            settingAction.setIcon(getResources().getDrawable(R.drawable.common_img_icon_setting));

            ActionItem supportAction = new ActionItem();
            supportAction.setTitle(getResources().getString(R.string.menu_support));
            supportAction.setIcon(getResources().getDrawable(R.drawable.common_img_icon_support));

            ActionItem newsAction = new ActionItem();
            newsAction.setTitle(getResources().getString(R.string.menu_news));
            newsAction.setIcon(getResources().getDrawable(R.drawable.common_img_icon_news));

            ActionItem noticeAction = new ActionItem();
            noticeAction.setTitle(getResources().getString(R.string.menu_notice));
            noticeAction.setIcon(getResources().getDrawable(R.drawable.common_img_icon_notice));

            // Market popup positions run 0 stocks, 1 matching board, 2 board, 3 market, and are
            // passed unchanged to MainMarketActivity.initActivities.
            mQuickAction      = new QuickAction(this);

            mQuickAction.addActionItem(stockAction);
            mQuickAction.addActionItem(mBoardAction);
            mQuickAction.addActionItem(boardAction);
            mQuickAction.addActionItem(marketAction);

            // Market
            mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {@Override
                public void onItemClick(QuickAction quickAction, int pos, int actionId) {
                    // switchTab comes first because a tab's group activity is created when its tab
                    // is first shown, and its getInstant() returns null until then.
                    MainActivity.switchTab(0);
                    MainMarketActivity.getInstant().initActivities(pos);
                }
            });

            // Stock
            mQuickActionStock = new QuickAction(this);

            // Stocks popup positions: 0 current price, 1 my stocks, passed unchanged to
            // MainStockActivity.initActivities.
            mQuickActionStock.addActionItem(currentPriceAction);
            mQuickActionStock.addActionItem(myStockAction);

            mQuickActionStock.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                @Override
                public void onItemClick(QuickAction quickAction, int pos, int actionId) {
                    MainActivity.switchTab(1);
                    MainStockActivity.getInstant().initActivities(pos);
                }
            });

            // Trade
            mQuickActionTrade = new QuickAction(this);

            // This order must match MainTradeActivity.initActivities: 0 odd lot, 1 stop, 2
            // advance, 3 order, 4 quick order, 5 mortgage order.
            mQuickActionTrade.addActionItem(oddlotOrderAction);
            mQuickActionTrade.addActionItem(stopOrderAction);
            mQuickActionTrade.addActionItem(advanceOrderAction);
            mQuickActionTrade.addActionItem(orderAction);
            // Quick order and mortgage order items are made here and appended after the first
            // four, giving them positions 4 and 5.
            ActionItem quickOrderAction = new ActionItem();
            quickOrderAction.setTitle(getResources().getString(R.string.quick_order));
            quickOrderAction.setIcon(getResources().getDrawable(R.drawable.common_img_icon_order));
            mQuickActionTrade.addActionItem(quickOrderAction);
            ActionItem mortgageOrderAction = new ActionItem();
            mortgageOrderAction.setTitle(getResources().getString(R.string.menu_trade_mortgage));
            mortgageOrderAction.setIcon(getResources().getDrawable(R.drawable.common_img_icon_mortgage_order));
            mQuickActionTrade.addActionItem(mortgageOrderAction);

            mQuickActionTrade.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                @Override
                public void onItemClick(QuickAction quickAction, int pos, int actionId) {
                    // Shows the trade tab before reading its instance, for the same reason as in
                    // the market listener.
                    MainActivity.switchTab(2);
                    MainTradeActivity.getInstant().initActivities(pos);
                }
            });

            // Account
            mQuickActionAccount = new QuickAction(this);

            // Account popup positions: 0 stock transfer, 1 fund transfer, 2 secured loan, 3
            // subscription, 4 banking, 5 account, the same numbering
            // MainAccountActivity.initActivities checks.
            mQuickActionAccount.addActionItem(stkTransAction);
            mQuickActionAccount.addActionItem(fundTransAction);
            mQuickActionAccount.addActionItem(mordAction);
            mQuickActionAccount.addActionItem(subsAction);
            mQuickActionAccount.addActionItem(bankingAction);
            mQuickActionAccount.addActionItem(accountAction);

            mQuickActionAccount.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                @Override
                public void onItemClick(QuickAction quickAction, int pos, int actionId) {
                    MainActivity.switchTab(3);
                    MainAccountActivity.getInstant().initActivities(pos);
                }
            });

            // News
            mQuickActionNews = new QuickAction(this);

            // Last popup positions: 0 setting, 1 support, 2 notice, 3 news, passed unchanged to
            // MainNewsActivity.initActivities.
            mQuickActionNews.addActionItem(settingAction);
            mQuickActionNews.addActionItem(supportAction);
            mQuickActionNews.addActionItem(noticeAction);
            mQuickActionNews.addActionItem(newsAction);

            mQuickActionNews.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                @Override
                public void onItemClick(QuickAction quickAction, int pos, int actionId) {
                    MainActivity.switchTab(4);
                    MainNewsActivity.getInstant().initActivities(pos);
                }
            });

            tabHost.setOnTabChangedListener(this);
        }
    }

    @Override
    public void onTabChanged(String tabId) {

    }

    /**
     * Required by View.OnClickListener; the indicators use the anonymous listeners above instead,
     * and this activity is never registered as a click listener.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Maps 0 through 4 to the tab of the same index and ignores any other value. Static so popup
     * listeners and other screens can change tabs through the shared host, which initView must
     * already have set up.
     */
    public static void switchTab(int tab) {
        switch (tab) {
            case 0:
                tabHost.setCurrentTab(0);
                break;
            case 1:
                tabHost.setCurrentTab(1);
                break;
            case 2:
                tabHost.setCurrentTab(2);
                break;
            case 3:
                tabHost.setCurrentTab(3);
                break;
            case 4:
                tabHost.setCurrentTab(4);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back ends the whole app rather than returning to an earlier screen: the activity
        // finishes, then exitApp closes both sockets and kills the process.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            MTSApplication.instance.exitApp();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        // Destruction takes the same path, so the app process ends together with this activity.
        finish();
        MTSApplication.instance.exitApp();
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the indicator's click listener still
        // fires.
        return false;
    }
}
