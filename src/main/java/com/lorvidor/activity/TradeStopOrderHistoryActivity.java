/*
 * Lists stop orders for the selected account, paging through DSO602062 replies and showing each
 * page as it arrives. Every onResume resets the date, effect and status fields and starts a new
 * load. The account, effect and status dialogs and the date picker each clear dataList and reload.
 * loadDSO602062 sends either a first-page request or, when the stored reply mDSO602062Recv has
 * next 1, a continuation. recivePacket stores each reply and calls it again until next is no
 * longer 1. allCode decides whether the request covers all codes or only Constant.searchSym.
 */
package com.lorvidor.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Adapter.TradeStopOrderHistoryAdapter;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.DSO602062_LIST;
import com.lorvidor.Protocol.DSO.DSO602062_RECV;
import com.lorvidor.Protocol.DSO.DSO602062_SEND;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.lorvidor.customdata.Account;
import com.lorvidor.customview.TextViewAutoFit;
import com.ibs.mts.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class TradeStopOrderHistoryActivity extends LorviDorActivity implements
		View.OnClickListener {
	
	private ListView lvTradeAdvanceHistory;
	private TradeStopOrderHistoryAdapter mAdapter;	
	private TextViewAutoFit txtFromDate;
	private TextViewAutoFit txtToDate;
	private TextViewAutoFit txtEffectType;
	private TextViewAutoFit txtStatusType;
	private TextViewAutoFit txtCode;
	private TextView txtAccount;
	private Context mContext;
	/**
	 * The last reply received. loadDSO602062 reads its paging fields to continue the chain and
	 * nulls it once they are used.
	 */
	private DSO602062_RECV mDSO602062Recv;
	private ArrayList<DSO602062_LIST> dataList = new ArrayList<DSO602062_LIST>();
	private int typeStatus = 0;
	private int typeEffect = 0;
	/**
	 * True queries all codes. It is cleared when the user opens stock search and set again when
	 * the account changes.
	 */
	private boolean allCode =true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.trade_stop_order_history);

		if (getIntent().getExtras() != null) {
			try {
				int index = getIntent().getExtras().getInt(
						"EX_TRADE_ORDER_INDEX_ACCOUNT", -1);

				if (index == -1) {
					Account.setDefauld();
				} else {
					Account.setIndexAccount(index);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		mContext = this;
		this.iniTView();
	}

	private void iniTView() {

		if(txtAccount == null){
			txtAccount = (TextView) this.findViewById(R.id.trade_order_stop_history_textview_account);
		}
		
		txtAccount.setOnClickListener(this);

		if(txtFromDate == null){
			txtFromDate = (TextViewAutoFit) this.findViewById(R.id.trade_order_stop_history_textview_form_date);
		}
		
		txtFromDate.setOnClickListener(this);

		if(txtToDate == null){
			txtToDate = (TextViewAutoFit) this.findViewById(R.id.trade_order_stop_history_textview_to_date);
		}
		
		txtToDate.setOnClickListener(this);

		if(txtEffectType == null){
			txtEffectType = (TextViewAutoFit) this.findViewById(R.id.trade_order_stop_history_textview_effect_type);
		}
		
		txtEffectType.setOnClickListener(this);

		if(txtCode == null){
			txtCode = (TextViewAutoFit) this.findViewById(R.id.trade_order_stop_history_textview_code);
		}
		
		txtCode.setOnClickListener(this);
		txtCode.setText(getResources().getString(R.string.all));

		if(txtStatusType == null){
			txtStatusType = (TextViewAutoFit) this.findViewById(R.id.trade_order_stop_history_textview_status_type);
		}
		
		txtStatusType.setOnClickListener(this);

		if(lvTradeAdvanceHistory == null){
			lvTradeAdvanceHistory = (ListView) this.findViewById(R.id.trade_order_stop_history_list);
		}

		lvTradeAdvanceHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {

				if (dataList == null || dataList.size() == 0 || position < 0
						|| position >= dataList.size())
					return;
				
				DSO602062_LIST data = dataList.get(position);

				if (data == null)
					return;

				Intent intent = new Intent(mContext, TradeStopOrderActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 2);
				intent.putExtra("current price code", data.stkcd);
				Constant.searchSym = data.stkcd;
				intent.putExtra("EX_TRADE_ORDER_ORDER_NO", data.advordno);
				intent.putExtra("BEGINORDERDATE", data.advorddt);
				intent.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT", Account.getIndexAccountMenu());

				MainActivity.switchTab(2);

				TabGroupActivity parentActivity = MainTradeActivity.getInstant();
				if (parentActivity != null) {
					parentActivity.startChildActivity(TradeStopOrderActivity.class.getSimpleName(), intent);
				}
			}
		});
		
		txtAccount.setText(Account.getTextAccountMenu());

	}

	@Override
	protected void onResume() {
		super.onResume(); 
		
		// Runs on first display and on every return, including the return from stock search, so
		// the fields reset and the list reloads each time.
		refersh();
	}

	private void refersh(){
		// Both date fields start at tomorrow. Date normalises an overflowing day, so the 31st of a
		// 31-day month becomes the 1st of the next month.
		Date date = new Date();
		date.setDate(date.getDate() + 1);
		txtFromDate.setText(Utils.toDDMMYYYY(date));
		txtToDate.setText(Utils.toDDMMYYYY(date));		
		dataList.clear();
		
		if(mAdapter != null){mAdapter.notifyDataSetChanged();}
		
		// Effect index 1 is the entry that hides the date fields, matching the visibility set just
		// below and in showDialogType.
		typeEffect = 1;
		typeStatus = 0;
		txtEffectType.setText(new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.effect_stop_order))).get(typeEffect));
		txtStatusType.setText(getResources().getString(R.string.all));
		txtFromDate.setVisibility(View.INVISIBLE);
		txtToDate.setVisibility(View.INVISIBLE);
		
		if(allCode){
			txtCode.setText(getResources().getString(R.string.all));
		}
		else{
			// After the code field was tapped, this shows the symbol held in Constant.searchSym,
			// which loadDSO602062 then requests.
			txtCode.setText(Constant.searchSym);
		}
		
		loadDSO602062();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.trade_order_stop_history_textview_account:
			this.showDialogAccount();
			break;
		case R.id.trade_order_stop_history_textview_code:			
			// Cleared before opening search so that, on return, onResume and loadDSO602062 use the
			// chosen symbol instead of all codes.
			allCode = false;
			this.showSearchStockView();
			break;
		case R.id.trade_order_stop_history_textview_effect_type:
			this.showDialogType(txtEffectType);
			break;
		case R.id.trade_order_stop_history_textview_form_date:
			this.showDatePickerDialog(txtFromDate);
			break;
		case R.id.trade_order_stop_history_textview_status_type:
			this.showDialogType(txtStatusType);
			break;		
		case R.id.trade_order_stop_history_textview_to_date:
			this.showDatePickerDialog(txtToDate);
			break;		
		default:
			break;
		}
	}
	
	private void showSearchStockView(){
		startActivity(new Intent(this.getParent(), SearchStockActivity.class));
	}
	
	/**
	 * The date field that the open picker writes back to. It is shared by showDatePickerDialog and
	 * mDateSetListener, so only one picker's target is tracked at a time.
	 */
	TextViewAutoFit mtv;
	private void showDatePickerDialog(TextViewAutoFit txt) {
		mtv = txt;
		int day = 0;
		int month = 0;
		int year = 0;
		Calendar cal = Calendar.getInstance();
		day = cal.get(Calendar.DAY_OF_MONTH);
		month = cal.get(Calendar.MONTH);
		year = cal.get(Calendar.YEAR);
		DatePickerDialog d = new DatePickerDialog(this.getParent(), mDateSetListener, year, month, day + 1);
		d.show();
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			Calendar _mcal = Calendar.getInstance();
			_mcal.set(year, monthOfYear, dayOfMonth);
			mtv.setText(Utils.toDDMMYYYY(_mcal.getTime()));
			// Dropping the stored reply makes the reload start from the first page rather than
			// continue the previous chain.
			mDSO602062Recv = null;
			dataList.clear();
			if(mAdapter != null){mAdapter.notifyDataSetChanged();}
			loadDSO602062();
		}
	};
	
	@Override
	protected void recivePacket(JPacket p) {
		super.recivePacket(p);

		if (p.getClass().equals(DSO602062_RECV.class)) {
			// Each page is appended and shown at once, and then the next page is requested, so the
			// list grows on screen page by page.
			mDSO602062Recv = (DSO602062_RECV) p;						
			dataList.addAll(mDSO602062Recv.list);				
			
			if(mAdapter == null)
			{
				mAdapter = new TradeStopOrderHistoryAdapter(mContext, dataList);							
				lvTradeAdvanceHistory.setAdapter(mAdapter);
			}
			else
			{
				mAdapter.setData(dataList);
				mAdapter.notifyDataSetChanged();
			}
			// Example: a first reply with next 1 triggers a continuation using its nextKey and
			// listcnt. A later reply with next 0 ends the chain, and because its next is not 1,
			// the following load starts fresh.
			if(mDSO602062Recv.next == 1){loadDSO602062();}
		}
	}

	private void loadDSO602062() {		
		
		if(!Account.isEmtyAccount()){
			DSO602062_SEND data = new DSO602062_SEND();
			data.setAccount(Account.getAccountNo());
			data.setSubNo(Account.getSubNo());

			// "%" is sent as the code in the all-codes case; otherwise only the symbol in
			// Constant.searchSym is requested.
			if (allCode) {
				data.setStkCode("%");
			} else {
				data.setStkCode(Constant.searchSym);
			}

			data.setMkttype("0");
			data.setSellBuyType("0");
			data.setType("1");	
			data.setIreadcount(19);

			// The continuation fields are copied and then the reply is nulled, so a reload
			// triggered before another reply arrives begins at page one.
			if (mDSO602062Recv != null && mDSO602062Recv.next == 1) {
				data.setNextKey(mDSO602062Recv.nextKey);
				data.setListcnt(mDSO602062Recv.listcnt);
				data.setFunctionId(1);
				mDSO602062Recv = null;
			}
			this.sendMessage(data);
		}			
	}

	private void showDialogType(final TextViewAutoFit txt) {
		
		try
		{
			ArrayList<String> list = null;
			int id = txt.getId();
			
			// The option list is chosen by which field was tapped; any other view gets no list and
			// no dialog.
			if (id == R.id.trade_order_stop_history_textview_effect_type) {
				list = new ArrayList<String>(
						Arrays.asList(getResources().getStringArray(R.array.effect_stop_order)));
			} else if (id == R.id.trade_order_stop_history_textview_status_type) {
				list = new ArrayList<String>(Arrays.asList(getResources()
						.getStringArray(R.array.status_stop_order)));
			}
			
			if(list == null){return;}
	
			final Dialog dialog = new Dialog(this.getParent());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup);
			ListView listMenu = (ListView) dialog.findViewById(R.id.dialoglist);
	
			final PopupAdapter adapter = new PopupAdapter(getApplicationContext(),	list);
			listMenu.setAdapter(adapter);
			
			listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
				{
					int id = txt.getId();
					if (id == R.id.trade_order_stop_history_textview_effect_type)
					{
						typeEffect = position;
						// Index 1 hides the date range fields; any other effect shows them.
						if (typeEffect == 1)
						{
							txtFromDate.setVisibility(View.INVISIBLE);
							txtToDate.setVisibility(View.INVISIBLE);
						}
						else
						{
							txtFromDate.setVisibility(View.VISIBLE);
							txtToDate.setVisibility(View.VISIBLE);
						}
						txt.setText((String) adapter.getItem(position));
					}
					else if (id == R.id.trade_order_stop_history_textview_status_type)
					{
						typeStatus = position;
						txt.setText((String) adapter.getItem(position));
					}
					dialog.dismiss();
					// Any choice, even the current one, clears the list and reloads.
					dataList.clear();
					if(mAdapter != null){mAdapter.notifyDataSetChanged();}
					
					loadDSO602062();
				}
				
			});
			dialog.show();
		}
		catch (Exception ex)
		{
		}
	}
	
	private void showDialogAccount()
	{
		if(!Account.isEmtyAccount())
		{
			try
			{
				final Dialog dialog = new Dialog(getParent());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.popup);
				ListView list = (ListView) dialog.findViewById(R.id.dialoglist);
				
				PopupAdapter adapter1 = new PopupAdapter(getApplicationContext(), Account.getListAccountMenu());
				list.setAdapter(adapter1);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
			
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						// Picking the account already selected only closes the dialog.
						if(Account.getIndexAccountMenu() == position){dialog.dismiss();return;}						
						
						Account.setIndexAccount(position);
						txtAccount.setText(Account.getTextAccountMenu());
						dataList.clear();					
						
						if(mAdapter != null){mAdapter.notifyDataSetChanged();}
						
						// Switching account also resets a single-code filter to all codes before
						// refersh resets the other fields and reloads.
						allCode = true;
						txtCode.setText(getResources().getString(R.string.all));
						
						refersh();						
						dialog.dismiss();
					}	
				});	
				dialog.show();
			}
			catch (Exception e){}
		}
	}
	
}
