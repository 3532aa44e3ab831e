/*
 * Shows market indices in two lists, ordinary indices and business indices, and keeps them current
 * from server packets. initView builds mMarketIndex from two resource arrays paired by position
 * plus the business entries held by JStatus. refresh then sends one DSO380010_SEND per entry,
 * using the entry's position as the request key, and subscribes every code for AUTO19 updates.
 * recivePacket matches each DSO380010_RECV reply to its entry through that key and appends it to
 * one of the two lists; later AUTO19 packets overwrite change, last and rate on the row with the
 * same code. onPause drops the subscriptions and onResume restores them, and tapping a row opens a
 * details screen through the parent TabGroupActivity.
 */
package com.lorvidor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.MarKetInfoItemsAdapter;
import com.lorvidor.Adapter.MarketInfoItemsBusinessAdapter;
import com.lorvidor.Protocol.AUTO.AUTO19;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.Protocol.DSO.DSO380010_RECV;
import com.lorvidor.Protocol.DSO.DSO380010_SEND;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MarKetInfoActivity extends LorviDorActivity {
    private Context mContext;
    private TextView txtChangeRateBusiness, txtChange;
    private ListView listMarKetStock, listMarKetBusiness;
    /**
     * One map per index to request: KEY_CODE and KEY_TITLE for resource entries, whatever keys the
     * JStatus business maps carry (the name is read from "NAME"), plus KEY_REQUEST added by
     * refresh.
     */
    private ArrayList<HashMap<String, Object>> mMarketIndex = null;
    /**
     * Rows appended in the order replies arrive, not in request order, so a row's list position is
     * what the click handler and the AUTO19 search rely on.
     */
    private ArrayList<DSO380010_RECV> mList380010Items = null;
    private ArrayList<DSO380010_RECV> mList380010Business = null;
    private MarKetInfoItemsAdapter maDaInfoItemsAdapter;
    private MarketInfoItemsBusinessAdapter mMarketInfoItemsBusinessAdapter;
    public String[] arrIndex;
    private String[] arrTittle;
    private TabGroupActivity tabGroupActivity;
    private static final String KEY_CODE = "CODE";
    private static final String KEY_TITLE = "TITLE";
    private static final String KEY_REQUEST = "REQUEST";
    /**
     * Set by onPause so that onResume re-subscribes only after a pause; on the first resume after
     * onCreate, refresh has already registered.
     */
    private boolean mAutoPaused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_info);
        mContext = this;
        initView();
    }


    private void initView() {
        // Assumes this activity runs embedded in a TabGroupActivity; every details screen is
        // started through it as a child.
        tabGroupActivity = (TabGroupActivity) getParent();
        // The null checks make the view lookups and header text happen once even if initView runs
        // again; each header shows the "change" string followed by " (%)".
        if (txtChange == null) {
            txtChange = (TextView) findViewById(R.id.market_info_txt_change);
            txtChange.setText(getResources().getString(R.string.change) + " (%)");
        }
        if (txtChangeRateBusiness == null) {
            txtChangeRateBusiness = (TextView) findViewById(R.id.market_info_txt_change_rate_business);
            txtChangeRateBusiness.setText(getResources().getString(R.string.change) + " (%)");
        }
        if (listMarKetStock == null) {
            listMarKetStock = (ListView) findViewById(R.id.market_info_list_market);
        }
        if (listMarKetBusiness == null) {
            listMarKetBusiness = (ListView) findViewById(R.id.market_info_list_market_business);
        }
        // The adapter is built on mList380010Items itself, so the tapped position indexes the same
        // list the extras are read from.
        listMarKetStock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent detailsIntent = new Intent(mContext, MarketInfoDetailsActivity.class);
                // Code, name and prices are all read from the tapped row in mList380010Items.
                detailsIntent.putExtra("EX_MARKET_INFO_DETAIL_CODE", mList380010Items.get(position).indexCode);
                detailsIntent.putExtra("nameMarket", mList380010Items.get(position).name);
                detailsIntent.putExtra("getLastprice", Float.toString(mList380010Items.get(position).last.getValue()));
                detailsIntent.putExtra("getLastchange", Float.toString(mList380010Items.get(position).change));
                detailsIntent.putExtra("getLastrate", Float.toString(mList380010Items.get(position).rate));
                detailsIntent.putExtra("getOpen", Float.toString(mList380010Items.get(position).open.getValue()));
                detailsIntent.putExtra("getHigh", Float.toString(mList380010Items.get(position).high.getValue()));
                detailsIntent.putExtra("getLow", Float.toString(mList380010Items.get(position).low.getValue()));
                detailsIntent.putExtra("getVolume", Float.toString(mList380010Items.get(position).volume));
                detailsIntent.putExtra("getMoney", Float.toString(mList380010Items.get(position).value));
                // A separater of "9" is sent as "09"; "19" and "39" pass through as they are.
                detailsIntent.putExtra("separater", mList380010Items.get(position).separater.equals("9") ? "09" : mList380010Items.get(position).separater);
                tabGroupActivity.startChildActivity("MarketInfoDetailsActivity", detailsIntent);
            }
        });
        listMarKetBusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent detailsIntent = new Intent(mContext, MarketInfoDetailsActivity.class);
                // Code, name and prices are all read from the tapped row in mList380010Business.
                detailsIntent.putExtra("EX_MARKET_INFO_DETAIL_CODE", mList380010Business.get(position).indexCode);
                detailsIntent.putExtra("nameMarket", mList380010Business.get(position).name);
                detailsIntent.putExtra("getLastprice", Float.toString(mList380010Business.get(position).last.getValue()));
                detailsIntent.putExtra("getLastchange", Float.toString(mList380010Business.get(position).change));
                detailsIntent.putExtra("getLastrate", Float.toString(mList380010Business.get(position).rate));
                detailsIntent.putExtra("getOpen", Float.toString(mList380010Business.get(position).open.getValue()));
                detailsIntent.putExtra("getHigh", Float.toString(mList380010Business.get(position).high.getValue()));
                detailsIntent.putExtra("getLow", Float.toString(mList380010Business.get(position).low.getValue()));
                detailsIntent.putExtra("getVolume", Float.toString(mList380010Business.get(position).volume));
                detailsIntent.putExtra("getMoney", Float.toString(mList380010Business.get(position).value));
                // Business rows always carry "81" from recivePacket, so no padding is needed here.
                detailsIntent.putExtra("separater", mList380010Business.get(position).separater);
                tabGroupActivity.startChildActivity("MarketInfoDetailsActivity", detailsIntent);
            }
        });
        // The lists exist before refresh runs because replies append to them and refresh clears
        // them.
        mList380010Items = new ArrayList<DSO380010_RECV>();
        mList380010Business = new ArrayList<DSO380010_RECV>();
        arrIndex = getResources().getStringArray(R.array.market_code_index);
        arrTittle = getResources().getStringArray(R.array.market_title_index);
        mMarketIndex = new ArrayList<HashMap<String, Object>>();
        // Codes and titles are paired by index, so market_title_index needs at least as many
        // entries as market_code_index or this loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < arrIndex.length; i++) {
            HashMap<String, Object> hash = new HashMap<String, Object>();
            hash.put(KEY_CODE, arrIndex[i]);
            hash.put(KEY_TITLE, arrTittle[i]);
            mMarketIndex.add(hash);
        }
        // The business maps are added by reference, so the KEY_REQUEST that refresh writes also
        // lands in the maps held by JStatus.
        for (HashMap<String, Object> i : JStatus.shared().business) {
            mMarketIndex.add(i);
        }
        refresh();
    }

    /**
     * Clears both lists, then for each entry sends a request keyed by its position and records
     * that position under KEY_REQUEST. Example: three entries get keys 0, 1 and 2, and a reply
     * with request key 1 is later matched to the second entry.
     */
    private void refresh() {
        if (mList380010Items != null)
            mList380010Items.clear();
        if (mList380010Business != null)
            mList380010Business.clear();
        for (int i = 0; i < mMarketIndex.size(); i++) {
            HashMap<String, Object> item = mMarketIndex.get(i);
            getListMarketIndex(item.get(KEY_CODE).toString(), i);
            addAutoItem19(item.get(KEY_CODE).toString());
            item.put(KEY_REQUEST, i);
        }
        // Registration follows the loop so the subscription covers every code added above.
        registerAuto19();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The subscription is removed before its code set is cleared; both are rebuilt in
        // onResume.
        removeAuto19();
        clearAutoItem19();
        mAutoPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAutoPaused) {
            mAutoPaused = false;
            // Only the live subscription is restored; no new DSO380010 requests go out, so the
            // existing rows stay and keep receiving change, last and rate updates.
            for (HashMap<String, Object> item : mMarketIndex) {
                addAutoItem19(item.get(KEY_CODE).toString());
            }
            registerAuto19();
        }
    }

    private void getListMarketIndex(String indexCode, int index) {
        if (mMarketIndex == null && mMarketIndex.size() == 0)
            return;
        DSO380010_SEND data = new DSO380010_SEND();
        // The code is sent with its own length, and the position becomes the request key that
        // recivePacket matches on.
        data.setICode(indexCode, indexCode.length());
        data.setRequestKey(index);
        sendMessage(data);
    }

    @Override
    protected void recivePacket(JPacket jpk) {
        super.recivePacket(jpk);
        // Exact class comparison, so only packets of exactly DSO380010_RECV or AUTO19 are handled
        // here.
        if (jpk.getClass().equals(DSO380010_RECV.class)) {
            DSO380010_RECV data = (DSO380010_RECV) jpk;
            for (HashMap<String, Object> mapData : mMarketIndex) {
                // Both sides are compared as trimmed strings, so a stored Integer 2 matches a
                // header key whose text is "2".
                if (mapData.get(KEY_REQUEST).toString().trim().equals(data.header.requestKey.getValue().toString().trim())) {
                    // Codes not matched below are business indices (separater 81)
                    int separater;
                    // Example: "001" and "002" give 9, "301" gives 39, "105" gives 19, and any
                    // code outside these lists gives 81.
                    if (mapData.get(KEY_CODE).equals("001"))
                        separater = 9;
                    else if (mapData.get(KEY_CODE).equals("101"))
                        separater = 19;
                    else if (mapData.get(KEY_CODE).equals("301"))
                        separater = 39;
                    else if (mapData.get(KEY_CODE).equals("002") || mapData.get(KEY_CODE).equals("003") || mapData.get(KEY_CODE).equals("004") || mapData.get(KEY_CODE).equals("005") || mapData.get(KEY_CODE).equals("006"))
                        separater = 9;
                    else if (mapData.get(KEY_CODE).equals("033") || mapData.get(KEY_CODE).equals("034") || mapData.get(KEY_CODE).equals("035")
                            || mapData.get(KEY_CODE).equals("102") || mapData.get(KEY_CODE).equals("103") || mapData.get(KEY_CODE).equals("104")
                            || mapData.get(KEY_CODE).equals("105") || mapData.get(KEY_CODE).equals("106") || mapData.get(KEY_CODE).equals("107")
                            || mapData.get(KEY_CODE).equals("108"))
                        separater = 19;
                    else
                        separater = 81;
                    // Stored without a leading zero, so code "001" yields "9", which the stock
                    // click handler turns into "09".
                    data.separater = Integer.toString(separater);
                    data.indexCode = (String) mapData.get(KEY_CODE);
                    // Business rows take their label from the map's "NAME" key; the others use the
                    // resource title.
                    if (separater == 81) {
                        data.name = (String) mapData.get("NAME");
                        mList380010Business.add(data);
                        // The adapter is created with the first row; later replies reuse it and
                        // only push the list and notify.
                        if (mMarketInfoItemsBusinessAdapter == null && mList380010Business.size() > 0) {
                            mMarketInfoItemsBusinessAdapter = new MarketInfoItemsBusinessAdapter(mContext, mList380010Business);
                            listMarKetBusiness.setAdapter(mMarketInfoItemsBusinessAdapter);
                        } else {
                            if (mList380010Business.size() > 0) {
                                mMarketInfoItemsBusinessAdapter.setData(mList380010Business);
                                mMarketInfoItemsBusinessAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        data.name = (String) mapData.get(KEY_TITLE);
                        mList380010Items.add(data);
                        if (maDaInfoItemsAdapter == null && mList380010Items.size() > 0) {
                            maDaInfoItemsAdapter = new MarKetInfoItemsAdapter(mContext, mList380010Items);
                            listMarKetStock.setAdapter(maDaInfoItemsAdapter);
                        } else {
                            if (mList380010Items.size() > 0) {
                                maDaInfoItemsAdapter.setData(mList380010Items);
                                maDaInfoItemsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        } else if (jpk.getClass().equals(AUTO19.class)) {
            AUTO19 auto = (AUTO19) jpk;
            int index = 0;
            // index tracks the position of the row being checked, so it names the matching row
            // when the code equals the trimmed AUTO19 code.
            for (DSO380010_RECV i : mList380010Items) {
                if (i.indexCode.toString().equals(auto.IndexCode.trim())) {
                    if (index < mList380010Items.size()) {
                        DSO380010_RECV x = mList380010Items.get(index);
                        x.change = auto.Change;
                        x.last = auto.Last;
                        x.rate = auto.Rate;
                        mList380010Items.set(index, x);
                        if (maDaInfoItemsAdapter == null && mList380010Items.size() > 0) {
                            maDaInfoItemsAdapter = new MarKetInfoItemsAdapter(mContext, mList380010Items);
                            listMarKetStock.setAdapter(maDaInfoItemsAdapter);
                        } else {
                            if (mList380010Items.size() > 0) {
                                maDaInfoItemsAdapter.setData(mList380010Items);
                                maDaInfoItemsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Only the first row with that code in this list is updated.
                    break;
                }
                index++;
            }
            // The business list is searched too, so a code present in both lists is updated in
            // both.
            index = 0;
            for (DSO380010_RECV i : mList380010Business) {
                if (i.indexCode.toString().equals(auto.IndexCode.trim())) {
                    if (index < mList380010Business.size()) {
                        DSO380010_RECV x = mList380010Business.get(index);
                        x.change = auto.Change;
                        x.last = auto.Last;
                        x.rate = auto.Rate;
                        mList380010Business.set(index, x);
                        if (mMarketInfoItemsBusinessAdapter == null && mList380010Business.size() > 0) {
                            mMarketInfoItemsBusinessAdapter = new MarketInfoItemsBusinessAdapter(mContext, mList380010Business);
                            listMarKetBusiness.setAdapter(mMarketInfoItemsBusinessAdapter);
                        } else {
                            if (mList380010Business.size() > 0) {
                                mMarketInfoItemsBusinessAdapter.setData(mList380010Business);
                                mMarketInfoItemsBusinessAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                }
                index++;
            }
        }
    }
}
