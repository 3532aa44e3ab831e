/*
 * Holds the signed-in user's accounts as static state built from JStatus.shared().accounts. Each
 * entry is a list of seven strings, with a parallel list of menu labels at the same indexes.
 * Constructing an Account allocates the lists and loads them; clearAccount and the other static
 * calls rely on that having happened. One entry is the current one, chosen by setDefauld or
 * setIndexAccount, and the getters read its fields by position. The bank variant keeps only
 * entries with bank code "9999".
 */
package com.lorvidor.customdata;

import android.util.Log;

import com.lorvidor.Protocol.Core.JStatus;

import java.util.ArrayList;
import java.util.HashMap;

public class Account {
	
	/**
	 * Each entry holds account number, sub number, bank code, bank name, account name, password
	 * and bank account, at positions 0 to 6.
	 */
	static private ArrayList<ArrayList<String>> listAccountAdapter;
	static private ArrayList<String> listAcountMenu;
	static private int indexAccount;
	/**
	 * The entry at indexAccount in listAccountAdapter.
	 */
	static private ArrayList<String> account; 
	
	public Account() {
		listAccountAdapter = new ArrayList<ArrayList<String>>();
		listAcountMenu = new ArrayList<String>();
		indexAccount = 0;
		account = new ArrayList<String>();
		resetAccount();
	}
	
	public static void clearAccount(){
		listAccountAdapter.clear();
		listAcountMenu.clear();
		indexAccount = 0;
		account.clear();
	}
	
	public static void resetAccount(){
		getListAdapterAccount(false);
		setDefauld();
	}
	
	public static void resetAccountBank(){
		getListAdapterAccount(true);
		setDefauld();
	}
	
	// Selects the first account whose sub number is not "00", otherwise the first one
	public static void setDefauld(){
		Boolean isSelected = false;
		if (!Account.isEmtyAccount()){
			indexAccount = 0;
			
			for(int i = 0; i < listAccountAdapter.size(); i++){
				indexAccount = i;
				// account is reassigned on every pass, so after a loop with no match it points to
				// the last entry; the fallback below resets it to the first.
				account = listAccountAdapter.get(indexAccount);
				if (!account.get(1).equalsIgnoreCase("00")){
					isSelected = true;
					break;
				}
			}
			
			if(!isSelected) {
				indexAccount = 0;	
				account = listAccountAdapter.get(indexAccount);
			}
		}
	}
	
	public static Boolean isEmtyAccount(){
		if (listAccountAdapter.size() > 0) return false;
		else return true;
	}

	public static void setIndexAccount(int _indexAccount){
		// An out-of-range index rebuilds the lists in non-bank mode and picks the default entry
		// instead.
		if ((_indexAccount >= 0) && (listAccountAdapter.size() > _indexAccount)){
			indexAccount = _indexAccount;
			account = listAccountAdapter.get(indexAccount);
		}else {
			resetAccount();
		}
	}
	
	public static int getIndexAccountMenu(){
		return indexAccount;
	}
	
	public static int getSizeAccount(){
		if (isEmtyAccount()) return 0;
		return listAccountAdapter.size();
	}
	
	public static ArrayList<String> getListAccountMenu(){
		if (isEmtyAccount()) return null;
		return listAcountMenu;
	}
	
	public static ArrayList<String> getCurrentAccountList(){
		// Returns a new one-item list holding the current menu label, for callers that need a
		// list.
		if (isEmtyAccount()) return null;
		ArrayList<String> accountList = new ArrayList<String>();
		accountList.add(listAcountMenu.get(indexAccount));
		return accountList;
	}
	
	public static String getTextAccountMenu(){
		if (isEmtyAccount()) return null;
		String res = "";
		if (listAcountMenu.size() > 0) res = listAcountMenu.get(indexAccount);
		
		return res;
	}
	
	/**
	 * Each getter returns null when there are no entries and otherwise reads a fixed position of
	 * the current entry.
	 */
	public static String getAccountNo(){
		if (isEmtyAccount()) return null;
		return account.get(0);
	}
	
	public static String getSubNo(){
		if (isEmtyAccount()) return null;
		return account.get(1);
	}
	
	public static String getBankcd(){
		if (isEmtyAccount()) return null;
		return account.get(2);
	}
	
	public static String getBankName(){
		if (isEmtyAccount()) return null;
		return account.get(3);
	}
	
	public static String getAccountName() {
		if (isEmtyAccount()) return null;
		return account.get(4);
	}
	
	public static String getPass() {
		if (isEmtyAccount()) return null;
		return account.get(5);
	}

	public static String getBankacntNo() {
		if (isEmtyAccount()) return null;
		return account.get(6);
	}
	
	
	private static void getListAdapterAccount(boolean _flagGetListBankCode){
		
		// When the shared list is empty nothing is cleared, so earlier entries stay in place.
		if (JStatus.shared().accounts.size() > 0){
			listAccountAdapter.clear();
			listAcountMenu.clear();
			
			for (HashMap<String, Object> account : JStatus.shared().accounts) {
				String _defaultCode = "";
				// A bank is skipped when its code is empty or equal, ignoring case, to the last
				// accepted code, so only consecutive repeats are caught here.
				for(HashMap<String, Object> bankCode : (ArrayList<HashMap<String, Object>>)account.get("BANK")){
					if ((bankCode.get("CODE").toString().length() > 0) && (!_defaultCode.equalsIgnoreCase(bankCode.get("CODE").toString()))){
						_defaultCode = bankCode.get("CODE").toString(); //So sanh bank code
						// NUMBER needs at least 12 characters: the first 10 are the account number
						// and the next 2 the sub number. For example "123456789001" with bank
						// BK:Bank and name Owner gives "1234567890-01/BK:Bank/Owner".
						String _textAccountMenu = account.get("NUMBER").toString().substring(0, 10) + "-" + account.get("NUMBER").toString().substring(10, 12) 
								+ "/" + bankCode.get("CODE").toString() + ":" + bankCode.get("NAME").toString() 
								+ "/" + account.get("NAME").toString();
						// A label already in the menu is not added again, which keeps both lists
						// the same length.
						if (listAcountMenu.indexOf(_textAccountMenu) == -1){
							listAcountMenu.add(_textAccountMenu);
							ArrayList<String> _acountItem = new ArrayList<String>();
							_acountItem.add(account.get("NUMBER").toString().substring(0, 10));
							_acountItem.add(account.get("NUMBER").toString().substring(10, 12));
							_acountItem.add(bankCode.get("CODE").toString());
							_acountItem.add(bankCode.get("NAME").toString());
							_acountItem.add(account.get("NAME").toString());
							_acountItem.add(account.get("PASSWORD").toString());
							_acountItem.add(bankCode.get("ACCOUNT").toString());
							// In bank mode only entries with bank code "9999" are kept, in both lists, so that
							// a menu index is an entry index.
							if (_flagGetListBankCode){
								if (_acountItem.get(2).equals("9999"))
									listAccountAdapter.add(_acountItem);
								else
									listAcountMenu.remove(_textAccountMenu);
							}else
								listAccountAdapter.add(_acountItem);
						}// check account menu
					}//check bank code
				} //Lap qua bankcode
			}//Lap qua account
		} //End check count
		
	}
	
	public static void log() {
		Log.i("Account", "AccountName "+getAccountName()+"--AccountNo "+getAccountNo()+"-- "+getBankcd());
	}
}
