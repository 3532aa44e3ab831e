/*
 * Shows the odd-lot order history for the selected account, fetched as a chain of DSO602061
 * requests. loadDSO602061Can sends a first-page request or, given a reply whose next is 1, a
 * continuation request. recivePacket appends each reply's rows to dataList and asks for the next
 * page until the server stops reporting more. Only then does it bind or refresh the adapter. The
 * loading and reloadPending flags let an account switch during an in-flight chain drop the rows
 * still arriving for the previous account. Tapping a row opens that order in the odd-lot order
 * screen.
 */
package com.lorvidor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Adapter.TradeOddlotOrderHistoryAdapter;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.DSO602061_LIST;
import com.lorvidor.Protocol.DSO.DSO602061_RECV;
import com.lorvidor.Protocol.DSO.DSO602061_SEND;
import com.lorvidor.Util.Constant;
import com.lorvidor.customdata.Account;
import com.ibs.mts.R;

import java.util.ArrayList;

public class TradeOddlotOrderHistoryActivity extends LorviDorActivity implements View.OnClickListener
{

	private ListView lvTradeAdvanceHistory;
	private TradeOddlotOrderHistoryAdapter adapter;
	private TextView txtAccount;
	private Context mContext;
	/**
	 * Rows gathered across every page of the current chain; the same instance is handed to the
	 * adapter, and it is cleared in place on an account switch rather than replaced.
	 */
	private ArrayList<DSO602061_LIST> dataList = new ArrayList<DSO602061_LIST>();
	// A page request is outstanding, and a reload for a newly chosen account waits for its reply.
	private boolean loading = false;
	private boolean reloadPending = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.trade_oddlot_order_history);
		
		if (getIntent().getExtras() != null)
		{
			try
			{
				// -1 means the extra is absent, which falls back to the default account; any other
				// value selects that account index.
				int index = getIntent().getExtras().getInt("EX_TRADE_ORDER_INDEX_ACCOUNT", -1);
				
				if(index == -1)
				{
					Account.setDefauld();
				}
				else
				{
					Account.setIndexAccount(index);
				}
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		mContext = this;
		this.iniTView();
		
		//send messages
		loadDSO602061Can(null);
	}
	
	private void iniTView()
	{
		if(txtAccount == null)
		{
			txtAccount = (TextView) this.findViewById(R.id.trade_oddlot_order_history_textview_account);
		}
		
		txtAccount.setOnClickListener(this);
		
		if(lvTradeAdvanceHistory == null)
		{
			lvTradeAdvanceHistory = (ListView) this.findViewById(R.id.trade_oddlot_order_history_list);
		}
		
		lvTradeAdvanceHistory.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3)
			{
				// The bounds check stops a tap made just after an account switch, when dataList
				// was cleared, from indexing past the list.
				if(dataList != null && dataList.size() != 0 && position >= 0 && position < dataList.size())
				{
					DSO602061_LIST data = dataList.get(position);						
					
					if(data == null){return;}
					
					Intent intent = new Intent(mContext, TradeOddlotOrderActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 1);
					intent.putExtra("current price code", data.stkcd);
					// The symbol is also stored globally as the current search symbol, besides
					// being passed as an intent extra.
					Constant.searchSym = data.stkcd;
					intent.putExtra("EX_TRADE_ORDER_ORDER_NO", data.ordno);
					intent.putExtra("EX_TRADE_ORDER_INDEX_ACCOUNT", Account.getIndexAccountMenu());
					// Switches the main screen to tab 2, then starts the order screen as a child
					// of the trade tab group; if that group instance is null, only the tab switch
					// happens.
					MainActivity.switchTab(2);
					
					TabGroupActivity parentActivity = MainTradeActivity.getInstant();
					if(parentActivity != null)
					{
						parentActivity.startChildActivity(TradeOddlotOrderActivity.class.getSimpleName(), intent);
					}				
				}
			}
		});
		
		txtAccount.setText(Account.getTextAccountMenu());
	}
	
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.trade_oddlot_order_history_textview_account:
			this.showDialogAccount();
			break;
		default:
			break;
		}
	}
	
	/**
	 * With null, or a reply whose next is not 1, this asks for the first page; otherwise
	 * functionId 1 plus the reply's nextkey and listcnt continue after the rows already received.
	 * When no account exists nothing is sent and loading is left unchanged.
	 */
	private void loadDSO602061Can(DSO602061_RECV mDSO602061Recv)
	{
		if(!Account.isEmtyAccount())
		{
			DSO602061_SEND data = new DSO602061_SEND();
			data.setAccount(Account.getAccountNo());
			data.setSubno(Account.getSubNo());
			data.setIreadCount(19);		
			
			if(mDSO602061Recv != null && mDSO602061Recv.next == 1)
			{
				data.setFunctionId(1);
				data.setNextKey(mDSO602061Recv.nextkey);
				data.setListcnt(mDSO602061Recv.listcnt);
			}
			sendMessage(data);
			// Set after sending so that the account dialog knows a reply is still due.
			loading = true;
		}
	}
	
	private void showDialogAccount()
	{
		if(!Account.isEmtyAccount())
		{
			try
			{	
				// The dialog is attached to the parent activity that hosts this screen.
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
						
						// Choosing the account that is already selected only closes the dialog,
						// with no reload.
						if(Account.getIndexAccountMenu() == position){dialog.dismiss();return;}
						
						Account.setIndexAccount(position);
						txtAccount.setText(Account.getTextAccountMenu());
						dataList.clear();						
						
						if(adapter != null){adapter.notifyDataSetChanged();}
						
						// While a chain is in flight, the restart is deferred to recivePacket, so
						// the old account's pending reply does not land in the new list.
						if(loading){reloadPending = true;}
						else{loadDSO602061Can(null);}
						dialog.dismiss();
					}
					
				});
				dialog.show();
			}
			catch (Exception e){}
		}
	}
	
	@Override
	protected void recivePacket(JPacket p)
	{
		super.recivePacket(p);
		
		if (p.getClass().equals(DSO602061_RECV.class))
		{
			DSO602061_RECV data = (DSO602061_RECV) p;
			if(dataList == null){dataList = new ArrayList<DSO602061_LIST>();}			
			// A reply arriving after an account switch belongs to the old account, so it is
			// discarded and a first-page request for the new account is sent. Example: page 1
			// arrives with next 1 after the user switched, so its rows are dropped and no
			// continuation is sent.
			if(reloadPending)
			{
				reloadPending = false;
				loading = false;
				dataList.clear();
				loadDSO602061Can(null);
				return;
			}
			dataList.addAll(data.list);
			
			// Pages keep chaining while next is 1, and the list is shown only after the last page,
			// so the view updates once per full load.
			if(data.next == 1){loadDSO602061Can(data);}
			else
			{
				loading = false;
				if(adapter == null)
				{
					adapter = new TradeOddlotOrderHistoryAdapter(this.getParent(), dataList);
					lvTradeAdvanceHistory.setAdapter(adapter);
				}
				else
				{
					adapter.setData(dataList);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
}
