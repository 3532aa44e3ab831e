/*
 * Lets the user pick a stock symbol from the shared issue list, shown in four tabs: every issue,
 * and three exchange groups chosen by each entry's SEPERATOR value. Each tab has a full list and a
 * filtered list. Typing in the search field refills the visible tab's filtered list and posts that
 * tab's code to mHandler. The handler rebuilds the tab's adapter from the filtered list or, when
 * that list is empty, from the full list. A row click or the Enter key stores the chosen code and
 * name in Constant, saves the code to preferences and finishes the activity.
 */
package com.lorvidor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvidor.Adapter.StockSearchAdapter;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.LogUtils;
import com.lorvidor.Util.PreferenceUtils;
import com.ibs.mts.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The onClick handler leaves exactly one of the four lists visible. The key, click and text
 * handlers below each decide which data pair to use by testing which list is VISIBLE.
 */
public class SearchStockActivity extends Activity implements View.OnClickListener {
	private StockSearchAdapter mAdapterAll, mAdapterHOSE, mAdapterHNX, mAdapterUPCOME;
	private boolean checkStockSearch = false;
	private EditText edtSearchStock;

	/**
	 * Every issue from JStatus, filled once in initView and never changed afterwards.
	 */
	private ArrayList<HashMap<String, Object>> dataALL = new ArrayList<HashMap<String, Object>>();
	/**
	 * The rows the ALL tab shows. It starts as a full copy of dataALL. When it is empty, the
	 * handler, the click handlers and enter() fall back to dataALL, so an empty filtered list
	 * means "show all", not "no rows".
	 */
	private ArrayList<HashMap<String, Object>> dataSearchALL = new ArrayList<HashMap<String, Object>>();

	/**
	 * The HOSE, HNX and UPCOM pairs follow the same full-list and filtered-list rule as the ALL
	 * pair.
	 */
	private ArrayList<HashMap<String, Object>> dataHOSE = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dataSearchHOSE = new ArrayList<HashMap<String, Object>>();

	private ArrayList<HashMap<String, Object>> dataHNX = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dataSearchHNX = new ArrayList<HashMap<String, Object>>();

	private ArrayList<HashMap<String, Object>> dataUPCOM = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dataSearchUPCOM = new ArrayList<HashMap<String, Object>>();

	private Button btnAll, btnHOSE, btnHNX, btnUPCOM;
	private ListView listAll, listHOSE, listHNX, listUPCOM;

	/**
	 * Message codes for mHandler, one per tab. initView posts 0, which is SHOW_ALL.
	 */
	private static final int SHOW_ALL = 0;
	private static final int SHOW_HOSE = 1;
	private static final int SHOW_HNX = 2;
	private static final int SHOW_UPCOM = 3;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_stock);
		mContext = this;
		initView();
	}

	/**
	 * Reads the issue list once, sorts it into the exchange buckets, binds the views and
	 * listeners, then asks the handler to show the ALL tab.
	 */
	private void initView() {
		Intent intent = getIntent();
		checkStockSearch = intent.getBooleanExtra("stockSearch", false);
		// Every entry must have a numeric SEPERATOR value. A null value throws
		// NullPointerException at toString and a non-number throws NumberFormatException. For
		// example, an entry with "11" goes into the ALL and HNX lists, while one with "5" goes
		// into ALL only.
		dataALL.addAll(JStatus.shared().issues);
		for (int i = 0; i < dataALL.size(); i++) {
			dataSearchALL.add(dataALL.get(i));
			if (Integer.parseInt(dataALL.get(i).get("SEPERATOR")
					.toString()) == 1) {
				dataHOSE.add(dataALL.get(i));
				dataSearchHOSE.add(dataALL.get(i));
			} else if (Integer.parseInt(dataALL.get(i).get("SEPERATOR")
					.toString()) == 11) {
				dataHNX.add(dataALL.get(i));
				dataSearchHNX.add(dataALL.get(i));
			} else if (Integer.parseInt(dataALL.get(i).get("SEPERATOR")
					.toString()) == 31) {
				dataUPCOM.add(dataALL.get(i));
				dataSearchUPCOM.add(dataALL.get(i));
			}
		}

		if (null == edtSearchStock) {
			edtSearchStock = (EditText) findViewById(R.id.edt_search_stock);
		}

		if (null == btnAll) {
			btnAll = (Button) findViewById(R.id.search_stock_btn_all);
			// ALL starts as the pressed tab, matching the SHOW_ALL message posted at the end of
			// initView.
			btnAll.setBackgroundColor(getResources().getColor(R.color.btn_press));
		}
		if (null == btnHOSE) {
			btnHOSE = (Button) findViewById(R.id.search_stock_btn_hose);
		}
		if (null == btnHNX) {
			btnHNX = (Button) findViewById(R.id.search_stock_btn_hnx);
		}
		if (null == btnUPCOM) {
			btnUPCOM = (Button) findViewById(R.id.search_stock_btn_upcom);
		}
		if (null == listAll) {
			listAll = (ListView) findViewById(R.id.list_search_stock_all);
		}
		if (null == listHOSE) {
			listHOSE = (ListView) findViewById(R.id.list_search_stock_hose);
		}
		if (null == listHNX) {
			listHNX = (ListView) findViewById(R.id.list_search_stock_hnx);
		}
		if (null == listUPCOM) {
			listUPCOM = (ListView) findViewById(R.id.list_search_stock_upcom);
		}

		listener();
		// The adapter is set when the main looper handles this message, which happens after
		// onCreate returns, not during this call.
		mHandler.sendEmptyMessage(0);
	}

	private void listener() {
		// Nothing is picked yet. saveSearchSym copies the "stockSearch" intent extra (false when
		// absent) into shared state once a stock is picked, for the group screen to read.
		Constant.checkGroupSearch = false;
		btnAll.setOnClickListener(this);
		btnHOSE.setOnClickListener(this);
		btnHNX.setOnClickListener(this);
		btnUPCOM.setOnClickListener(this);

		// On key-down, Enter or key code -4 picks the first row of the visible tab through
		// enter(). Returning false leaves the event unconsumed, so the field still receives it.
		edtSearchStock.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (event.getAction()) {
				case KeyEvent.ACTION_DOWN:
					if (KeyEvent.KEYCODE_ENTER == keyCode || -4 == keyCode) {
						if (listAll.getVisibility() == View.VISIBLE) {
							enter(dataSearchALL, dataALL);
						}
						if (listHNX.getVisibility() == View.VISIBLE) {
							enter(dataSearchHNX, dataHNX);
						}
						if (listHOSE.getVisibility() == View.VISIBLE) {
							enter(dataSearchHOSE, dataHOSE);
						}
						if (listUPCOM.getVisibility() == View.VISIBLE) {
							enter(dataSearchUPCOM, dataUPCOM);
						}
					}
					break;
				default:
					break;
				}
				return false;
			}
		});

		// CLICK ITEM ALL
		listAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes the filtered list when it has rows and the full list otherwise.
				// This is the same choice the handler makes when it builds the adapter, so the row
				// clicked and the row read come from the same list.
				if (dataSearchALL.size() > 0) {
					Constant.searchSym = dataSearchALL.get(position).get("CODE")
							.toString();
					Constant.searchSymDetail = dataSearchALL.get(position)
							.get("NAME").toString();
				} else {
					Constant.searchSym = dataALL.get(position).get("CODE")
							.toString();
					Constant.searchSymDetail = dataALL.get(position).get("NAME")
							.toString();
				}
                saveSearchSym(Constant.searchSym);
				finish();
			}
		});

		// CLICK ITEM HNX
		listHNX.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Same lookup as the ALL tab, on the HNX pair.
				if (dataSearchHNX.size() > 0) {
					Constant.searchSym = dataSearchHNX.get(position).get("CODE")
							.toString();
					Constant.searchSymDetail = dataSearchHNX.get(position)
							.get("NAME").toString();
				} else {
					Constant.searchSym = dataHNX.get(position).get("CODE")
							.toString();
					Constant.searchSymDetail = dataHNX.get(position).get("NAME")
							.toString();
				}
				saveSearchSym(Constant.searchSym);
				finish();
			}
		});

		// CLICK ITEM UPCOM
		listUPCOM.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Same lookup as the ALL tab, on the UPCOM pair.
				if (dataSearchUPCOM.size() > 0) {
					Constant.searchSym = dataSearchUPCOM.get(position).get("CODE")
							.toString();
					Constant.searchSymDetail = dataSearchUPCOM.get(position)
							.get("NAME").toString();
				} else {
					Constant.searchSym = dataUPCOM.get(position).get("CODE")
							.toString();
					Constant.searchSymDetail = dataUPCOM.get(position).get("NAME")
							.toString();
				}
				saveSearchSym(Constant.searchSym);
				finish();
			}
		});

		// CLICK ITEM HOSE
		listHOSE.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Same lookup as the ALL tab, on the HOSE pair.
				if (dataSearchHOSE.size() > 0) {
					Constant.searchSym = dataSearchHOSE.get(position).get("CODE")
							.toString();
					Constant.searchSymDetail = dataSearchHOSE.get(position)
							.get("NAME").toString();
				} else {
					Constant.searchSym = dataHOSE.get(position).get("CODE")
							.toString();
					Constant.searchSymDetail = dataHOSE.get(position).get("NAME")
							.toString();
				}
				saveSearchSym(Constant.searchSym);
				finish();
			}
		});

		// Only onTextChanged does work. The other two callbacks are required by TextWatcher and do
		// nothing.
		edtSearchStock.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					// mList stays null only when no list is visible, and then nothing is filtered
					// or posted.
					ArrayList<HashMap<String, Object>> mList = null;
					if (listAll.getVisibility() == View.VISIBLE) {
						if (dataSearchALL.size() > 0) {
							dataSearchALL.clear();
						}
						mList = dataALL;
					}
					if (listHNX.getVisibility() == View.VISIBLE) {
						if (dataSearchHNX.size() > 0) {
							dataSearchHNX.clear();
						}
						mList = dataHNX;
					}
					if (listHOSE.getVisibility() == View.VISIBLE) {
						if (dataSearchHOSE.size() > 0) {
							dataSearchHOSE.clear();
						}
						mList = dataHOSE;
					}
					if (listUPCOM.getVisibility() == View.VISIBLE) {
						if (dataSearchUPCOM.size() > 0) {
							dataSearchUPCOM.clear();
						}
						mList = dataUPCOM;
					}

					if (null != mList) {
						for (HashMap<String, Object> m : mList) {
							String strCode =  m.get("CODE").toString();
							String strInput = s.toString().toUpperCase();
							
							// This is a substring test on the code against the upper-cased input.
							// Typing "ac" becomes "AC", which matches both "ACB" and "VAC".
							if (strCode.contains( strInput)) {
								if (listAll.getVisibility() == View.VISIBLE) {
									dataSearchALL.add(m);
								}
								if (listHNX.getVisibility() == View.VISIBLE) {
									dataSearchHNX.add(m);
								}
								if (listHOSE.getVisibility() == View.VISIBLE) {
									dataSearchHOSE.add(m);
								}
								if (listUPCOM.getVisibility() == View.VISIBLE) {
									dataSearchUPCOM.add(m);

								}
							}
						}
						// Posting the tab's code rebuilds its adapter. If nothing matched, the
						// filtered list is empty and the handler shows the whole full list.
						if (listAll.getVisibility() == View.VISIBLE) {
							mHandler.sendEmptyMessage(SHOW_ALL);
						}
						if (listHNX.getVisibility() == View.VISIBLE) {
							mHandler.sendEmptyMessage(SHOW_HNX);
						}
						if (listHOSE.getVisibility() == View.VISIBLE) {
							mHandler.sendEmptyMessage(SHOW_HOSE);
						}
						if (listUPCOM.getVisibility() == View.VISIBLE) {
							mHandler.sendEmptyMessage(SHOW_UPCOM);
						}
					}
				} else {
					// Cleared text empties the visible tab's filtered list, which the handler
					// reads as "show all".
					if (listAll.getVisibility() == View.VISIBLE) {
						dataSearchALL.clear();
						mHandler.sendEmptyMessage(SHOW_ALL);
					}
					if (listHNX.getVisibility() == View.VISIBLE) {
						dataSearchHNX.clear();
						mHandler.sendEmptyMessage(SHOW_HNX);
					}
					if (listHOSE.getVisibility() == View.VISIBLE) {
						dataSearchHOSE.clear();
						mHandler.sendEmptyMessage(SHOW_HOSE);
					}
					if (listUPCOM.getVisibility() == View.VISIBLE) {
						dataSearchUPCOM.clear();
						mHandler.sendEmptyMessage(SHOW_UPCOM);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Created in a field initializer while the activity is constructed on the main thread, so the
	 * handler runs its callback on the main looper. Each message builds a new StockSearchAdapter
	 * and sets it on the list, rather than updating the old adapter.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_ALL:
				if (dataSearchALL.size() > 0) {
					mAdapterAll = new StockSearchAdapter(mContext,
							dataSearchALL);
					listAll.setAdapter(mAdapterAll);
				} else {
					mAdapterAll = new StockSearchAdapter(mContext, dataALL);
					listAll.setAdapter(mAdapterAll);
				}
				break;

			case SHOW_HNX:
				if (dataSearchHNX.size() > 0) {
					mAdapterHNX = new StockSearchAdapter(mContext, dataSearchHNX);
					listHNX.setAdapter(mAdapterHNX);
				} else {
					mAdapterHNX = new StockSearchAdapter(mContext, dataHNX);
					listHNX.setAdapter(mAdapterHNX);
				}
				break;

			case SHOW_HOSE:
				if (dataSearchHOSE.size() > 0) {
					mAdapterHOSE = new StockSearchAdapter(mContext,
							dataSearchHOSE);
					listHOSE.setAdapter(mAdapterHOSE);
				} else {
					mAdapterHOSE = new StockSearchAdapter(mContext, dataHOSE);
					listHOSE.setAdapter(mAdapterHOSE);
				}
				break;

			case SHOW_UPCOM:
				if (dataSearchUPCOM.size() > 0) {
					mAdapterUPCOME = new StockSearchAdapter(mContext,
							dataSearchUPCOM);
					listUPCOM.setAdapter(mAdapterUPCOME);
				} else {
					mAdapterUPCOME = new StockSearchAdapter(mContext, dataUPCOM);
					listUPCOM.setAdapter(mAdapterUPCOME);
				}
				break;

			default:
				break;
			}
			return false;
		}
	});
	
	/**
	 * The group flag is set on every pick. The preference is written only when the symbol is
	 * non-empty.
	 */
	private void saveSearchSym(String sym) {
		Constant.checkGroupSearch = checkStockSearch;
		if (!TextUtils.isEmpty(sym)) {
			LogUtils.logDebug(SearchStockActivity.class.getSimpleName(), 
					"sym save to preference: " + sym);
			
			PreferenceUtils.writeString(getApplicationContext(), 
					"pref current price code", sym);
		}
	}

	/**
	 * Takes the first row of the filtered list data1, or of the full list data2 when data1 is
	 * empty. In that case data2 must hold at least one entry, or get(0) throws
	 * IndexOutOfBoundsException.
	 */
	private void enter(ArrayList<HashMap<String, Object>> data1,
			ArrayList<HashMap<String, Object>> data2) {
		if (data1.size() > 0) {
			Constant.searchSym = data1.get(0).get("CODE").toString();
			Constant.searchSymDetail = data1.get(0).get("NAME").toString();
		} else {
			Constant.searchSym = data2.get(0).get("CODE").toString();
			Constant.searchSymDetail = data2.get(0).get("NAME").toString();
		}
        saveSearchSym(Constant.searchSym);
		finish();
	}

	/**
	 * Each tab button posts its SHOW code, makes its own list the only visible one, marks its
	 * button pressed and the others ready, then clears the search text. Visibility changes before
	 * setText(""), so the watcher's empty-text branch clears the newly shown tab's filtered list.
	 * The message posted first is handled only after this method returns, so it sees that cleared
	 * list and shows the full one.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_stock_btn_all:
			mHandler.sendEmptyMessage(SHOW_ALL);
			listAll.setVisibility(View.VISIBLE);
			listHNX.setVisibility(View.GONE);
			listUPCOM.setVisibility(View.GONE);
			listHOSE.setVisibility(View.GONE);
			btnAll.setBackgroundColor(getResources()
					.getColor(R.color.btn_press));
			btnHNX.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnUPCOM.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnHOSE.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			edtSearchStock.setText("");
			break;
		case R.id.search_stock_btn_hnx:
			mHandler.sendEmptyMessage(SHOW_HNX);
			listAll.setVisibility(View.GONE);
			listHNX.setVisibility(View.VISIBLE);
			listUPCOM.setVisibility(View.GONE);
			listHOSE.setVisibility(View.GONE);
			btnAll.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnHNX.setBackgroundColor(getResources()
					.getColor(R.color.btn_press));
			btnUPCOM.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnHOSE.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			edtSearchStock.setText("");
			
			break;
		case R.id.search_stock_btn_hose:
			mHandler.sendEmptyMessage(SHOW_HOSE);
			listAll.setVisibility(View.GONE);
			listHNX.setVisibility(View.GONE);
			listHOSE.setVisibility(View.VISIBLE);
			listUPCOM.setVisibility(View.GONE);
			btnAll.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnHNX.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnUPCOM.setBackgroundColor(getResources().getColor(
					R.color.btn_ready));
			btnHOSE.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			edtSearchStock.setText("");
			break;
		case R.id.search_stock_btn_upcom:
			mHandler.sendEmptyMessage(SHOW_UPCOM);
			listAll.setVisibility(View.GONE);
			listHNX.setVisibility(View.GONE);
			listHOSE.setVisibility(View.GONE);
			listUPCOM.setVisibility(View.VISIBLE);
			btnAll.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnHNX.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			btnUPCOM.setBackgroundColor(getResources().getColor(
					R.color.btn_press));
			btnHOSE.setBackgroundColor(getResources().getColor(R.color.btn_ready));
			edtSearchStock.setText("");
			break;

		default:
			break;
		}
	}
}
