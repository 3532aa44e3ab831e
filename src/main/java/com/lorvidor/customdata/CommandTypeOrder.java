/*
 * Lists the order types allowed for one issue code and tracks which one is chosen. The code's
 * entry in JStatus.shared().issues supplies a SEPERATOR number, which getListCommandType turns
 * into label and code pairs. getName and getValue then read the pair at the current index.
 * getCodeCommandType maps a displayed label back to its code without using the list. The list is
 * built by the code-taking constructor, setCode and resetCommandTypeOrder, or on demand by
 * getListCommandOrderType when empty.
 */
package com.lorvidor.customdata;

import android.content.Context;
import android.widget.TextView;

import com.lorvidor.Protocol.Core.JStatus;
import com.ibs.mts.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CommandTypeOrder {
	
	private ArrayList<CommandTypeOrderItem> listCommandType;
	private int indexOrderType;
	private String mCode;
	private Context mContext;
	
	public CommandTypeOrder(Context _context){
		mContext = _context;
	}
	
	public CommandTypeOrder(Context _context, String code){
		mContext = _context;
		resetCommandTypeOrder(code);
	}
	
	public void setCode(String code){
		resetCommandTypeOrder(code);
	}
	
	
	/**
	 * The list is rebuilt before the index is reset, so index 0 points to the first type for the
	 * new code whenever any exists.
	 */
	public void resetCommandTypeOrder(String code){
		mCode = code;
		getListCommandType();
		indexOrderType = 0;
	}
	
	//Remove all item
	public void clear() {
		// getName and getValue check for an empty list before using the index.
		indexOrderType = 0;
		if (listCommandType != null)
			listCommandType.clear();
	}
	
	private HashMap<String, Object> getMarketCode(){
		// Searches a copy of the shared issue list, matching CODE to mCode ignoring case; null
		// when no issue matches.
		ArrayList<HashMap<String, Object>> listIssues = new ArrayList<HashMap<String,Object>>();
		listIssues.addAll((JStatus.shared().issues));
		for (HashMap<String, Object> itemSource : listIssues) {
			if (itemSource.get("CODE").toString().equalsIgnoreCase(mCode)){
				return itemSource;
			}
		}
		return null;
	}

	
	private void getListCommandType(){
		try {
			// A missing issue or a non-numeric SEPERATOR throws here and is caught below, leaving
			// an empty list.
			int separator = Integer.parseInt(getMarketCode().get("SEPERATOR").toString());
			
			if (listCommandType == null)
				listCommandType = new ArrayList<CommandTypeOrder.CommandTypeOrderItem>();
			
			listCommandType.clear();
			
			// SEPERATOR 1 gives 4 types with codes 01 to 04, 11 gives 5 types with codes 01, 04,
			// 07, 08 and 09, and any other value gives code 01 alone.
			if (separator == 1) {
				// LO, MP, ATO, ATC
				listCommandType.add(new CommandTypeOrderItem(mContext.getResources().getString(R.string.limit_order), "01"));
				listCommandType.add(new CommandTypeOrderItem("MP", "02"));
				listCommandType.add(new CommandTypeOrderItem("ATO", "03"));
				listCommandType.add(new CommandTypeOrderItem("ATC", "04"));
			}
			else if (separator == 11) {
				// LO, ATC, MOK, MAK, MTL
				listCommandType.add(new CommandTypeOrderItem(mContext.getResources().getString(R.string.limit_order), "01"));	
				listCommandType.add(new CommandTypeOrderItem("ATC", "04"));
				listCommandType.add(new CommandTypeOrderItem("MOK", "07"));
				listCommandType.add(new CommandTypeOrderItem("MAK", "08"));
				listCommandType.add(new CommandTypeOrderItem("MTL", "09"));
			}
			else {
				// LO only
				listCommandType.add(new CommandTypeOrderItem(mContext.getResources().getString(R.string.limit_order), "01"));				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			if (listCommandType == null)
				listCommandType = new ArrayList<CommandTypeOrder.CommandTypeOrderItem>();
			listCommandType.clear();
		}
		
	}
	
	/**
	 * name is the label shown in menus and value the two-digit code returned by getValue.
	 */
	public class CommandTypeOrderItem {
		public String name;
		public String value;
		
		public CommandTypeOrderItem() {
			super();
			
		}

		public CommandTypeOrderItem(String _name, String _value){
			name = _name;
			value = _value;
		}		
	}

	public String getCodeCommandType(TextView txtCommandType) {
		
		// Matching ignores case, so the limit order label matches in any case; text matching no
		// known type returns "0".
		if (txtCommandType.getText().toString().equalsIgnoreCase(mContext.getResources().getString(R.string.limit_order).toUpperCase())) return "01";
		//===== Check command type ====
		if (txtCommandType.getText().toString().equalsIgnoreCase("MP") ) {
			return "02";//Market Price
		}
		if (txtCommandType.getText().toString().equalsIgnoreCase("ATO") ) {
			return "03";//ATO 
		}
		if (txtCommandType.getText().toString().equalsIgnoreCase("ATC") ) {
			return "04";// ATC
		}

		if (txtCommandType.getText().toString().equalsIgnoreCase("MOK") ) {
			return "07";//MOK
		}
		if (txtCommandType.getText().toString().equalsIgnoreCase("MAK") ) {
			return "08";//MAK
		}
		if (txtCommandType.getText().toString().equalsIgnoreCase("MTL") ) {
			return "09";//MTL
		}
		
		return "0";
	}
	
	public int getSEPERATOR(){
		HashMap<String, Object> issue = getMarketCode();
		// A code missing from the issue list has no market: 0 leaves volumes and prices as typed.
		if (issue == null) return 0;
		// A found issue with no fields is looked up again; unlike getListCommandType, a
		// non-numeric SEPERATOR throws from here.
		if (issue.size() <= 0) {
			issue = getMarketCode();
		}
		
		return Integer.parseInt(issue.get("SEPERATOR").toString());
	}

	public ArrayList<String> getListCommandOrderType(){
		
		// An empty list is rebuilt from the last code, so a list emptied by clear() is restored
		// here.
		if (listCommandType == null || listCommandType.size() == 0) {
			getListCommandType();
		}
		
		// Names come back in list order, so a position in this list is the index to pass to
		// setIndex.
		ArrayList<String> listNameItems = new ArrayList<String>();
		
		for (CommandTypeOrderItem item : listCommandType) {
			listNameItems.add(item.name);
		}
		
		return listNameItems;
	}
	
	public String getName() {
		if (listCommandType == null || listCommandType.size() == 0)
			return "";
		
		return listCommandType.get(indexOrderType).name;
	}
	
	public String getValue() {
		if (listCommandType == null || listCommandType.size() == 0)
			return "";
		
		return listCommandType.get(indexOrderType).value;
	}
	
	/**
	 * No range check: the index must fall within the current list, since getName and getValue read
	 * it directly.
	 */
	public void setIndex(int index) {
		indexOrderType = index;
	}
	
	public int getIndex() {
		return indexOrderType;
	}

	public void addCommandTypeOrder(String name, String value){
		
		// Appends without checking for duplicates; the next rebuild for a code discards added
		// items.
		if (listCommandType == null)
			listCommandType = new ArrayList<CommandTypeOrder.CommandTypeOrderItem>();
		
		listCommandType.add(new CommandTypeOrderItem(name, value));
		
	}
}
