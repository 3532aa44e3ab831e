/*
 * Builds the account list from a login result and keeps it, with the current selection and the
 * login credentials, in static fields. The constructor saves the credentials, clears the list,
 * turns each account into one AccountItem per bank, then selects a default. createListBank reads
 * three bank slots from each account, and createAccountItem copies the account fields into one
 * item for each accepted bank code.
 */
package com.lorvidor.customdata;

import com.lorvidor.Protocol.CNV.JCNV7FF220;
import com.lorvidor.Protocol.CNV.JCNV7FF220_ACCOUNT;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The account list and selection are static and shared by all instances. createAccountItem appends
 * to the list and the constructor resets it for each new login result.
 */
public class AccountNew {

	private JCNV7FF220 loginResult;
	
	private static ArrayList<AccountItem> listAccount;
	private static int indexAccount;
	private static AccountItem itemAccountSelected;
	
    /**
     * Map keys typed as Object; lookups still match the String keys put by createListBank since
     * keys are compared with equals.
     */
    private final Object strKeyCODE = "CODE";
    private final Object strKeyACC  = "ACCOUNT";
    private final Object strKeyNAME = "NAME";	
    
	/**
	 * The id and both passwords come from the constructor arguments; the name, login password and
	 * user type come from the login result.
	 */
	private static String htsID;
	private static String htsName;
	private static String htsPass;
	private static String htsPassEncrypt;
	private static String htsPassLoginEncrypt;
	private static String htsUserType;
	
	public AccountNew(JCNV7FF220 loginResult, String htsID, String htsPass, String htsPassEncrypt) 
	{
		// With no login result nothing is reset, so the previous accounts and selection remain.
		if (null == loginResult)
			return ;
		
		this.loginResult = loginResult;
		
		createHTSAccount(htsID, htsPass, htsPassEncrypt);
		
		// Setting the list to null makes createAccountItem start a new one; if no account yields
		// an item it stays null and isEmtyAccount reports true.
		listAccount = null;
		indexAccount = 0;
		itemAccountSelected = null;
		
		for (JCNV7FF220_ACCOUNT account : this.loginResult.accountList) 
		{
			if (null != account)
				createAccountItem(account);
		}
		
		getIndexAccountItemDefault();
	}
	
	private void createHTSAccount(String htsID, String htsPass, String htsPassEncrypt) {
		if (null == loginResult)
			return ;
		
		AccountNew.htsID = htsID;
		AccountNew.htsName = loginResult.HTS_Name;
		
		AccountNew.htsPass = htsPass;
		AccountNew.htsPassEncrypt = htsPassEncrypt;
		
		AccountNew.htsPassLoginEncrypt = loginResult.HTS_Password;
		
		AccountNew.htsUserType = loginResult.UserType;
	}
	
	/**
	 * True both when the list was never built and when it is empty.
	 */
	public static Boolean isEmtyAccount(){
		if (null != listAccount && listAccount.size() > 0) 
			return false;
		else 
			return true;
	}
	
	private static void setIndexAccount(int _indexAccount){
		// An out-of-range index falls back to the default selection instead of failing.
		if ((_indexAccount >= 0) && (listAccount.size() > _indexAccount)){
			indexAccount = _indexAccount;
			itemAccountSelected = listAccount.get(indexAccount);
		}
		else {
			getIndexAccountItemDefault();
		}
	}
	
	// Selects the first account whose sub number is not "00", otherwise the first one
	private static void getIndexAccountItemDefault(){
		boolean isSelected = false;
		// With no items neither the index nor the selection changes.
		if (!isEmtyAccount()){
			// The loop counter is the static indexAccount itself, so on a match it already holds
			// the chosen position.
			for(indexAccount = 0; indexAccount < listAccount.size(); indexAccount++){
				if (!listAccount.get(indexAccount).subNo.equalsIgnoreCase("00")){
					itemAccountSelected = listAccount.get(indexAccount);
					isSelected = true;
					break;
				}
			}
			
			if(!isSelected) {
				indexAccount = 0;	
				itemAccountSelected = listAccount.get(indexAccount);
			}
		}
	}
	
	public static int getIndexAccountMenu(){
		return indexAccount;
	}
	
	private void createAccountItem(JCNV7FF220_ACCOUNT accountFromServer) {
		
		if (null == listAccount)
			listAccount = new ArrayList<AccountItem>();
		
		AccountItem accountItem = new AccountItem();
		
		// AT_Number is trimmed and must then have at least 12 characters: 10 for the account
		// number, 2 for the sub number.
		accountItem.accountNo = accountFromServer.AT_Number.trim().substring(0, 10);
		accountItem.subNo = accountFromServer.AT_Number.trim().substring(10, 12);
		accountItem.accountName = accountFromServer.AT_Name;
		accountItem.passOrder = accountFromServer.AT_Pass;
		accountItem.owner = accountFromServer.AT_Owner;
		
		ArrayList<HashMap<String, Object>> listBanks = createListBank(accountFromServer);
		// accountItem itself is never added, so an account with no bank list yields no entries.
		if (null == listBanks || listBanks.size() <= 0)
			return ;
		
		String _defaultCode = "";
		for(HashMap<String, Object> bank : listBanks)
		{
			// Empty codes and a code equal, ignoring case, to the previous accepted one are
			// skipped: slot codes A, A, B give two items, while A, B, A give three.
			if ((bank.get(strKeyCODE).toString().length() > 0) && (!_defaultCode.equalsIgnoreCase(bank.get(strKeyCODE).toString()))){
				
				_defaultCode = bank.get(strKeyCODE).toString(); //So sanh bank code
				
				// One item per bank, sharing the account fields
				AccountItem bankItem = new AccountItem();
				bankItem.accountNo = accountItem.accountNo;
				bankItem.subNo = accountItem.subNo;
				bankItem.accountName = accountItem.accountName;
				bankItem.passOrder = accountItem.passOrder;
				bankItem.owner = accountItem.owner;
				
				bankItem.bankCd = bank.get(strKeyCODE).toString();
				bankItem.bankName = bank.get(strKeyNAME).toString();
				bankItem.bankCntNo =  bank.get(strKeyACC).toString();
				
				listAccount.add(bankItem);
			}
		} //Lap qua bankcode
		
	}
	
	/**
	 * Returns three maps, one per bank slot in slot order, or null if any of them fails to build.
	 */
	private ArrayList<HashMap<String, Object>> createListBank(JCNV7FF220_ACCOUNT accountFromServer) {
		ArrayList<HashMap<String, Object>> listBanks = new ArrayList<HashMap<String,Object>>();
		try {
			HashMap<String, Object> bank1 = new HashMap<String, Object>();
			bank1.put("CODE", new String(accountFromServer.BankCode1));
			bank1.put("NAME", new String(accountFromServer.BankName1));
			bank1.put("ACCOUNT", new String(accountFromServer.BankAccount1));
			
			HashMap<String, Object> bank2 = new HashMap<String, Object>();
			bank2.put("CODE", new String(accountFromServer.BankCode2));
			bank2.put("NAME", new String(accountFromServer.BankName2));
			bank2.put("ACCOUNT", new String(accountFromServer.BankAccount2));
			
			HashMap<String, Object> bank3 = new HashMap<String, Object>();
			bank3.put("CODE", new String(accountFromServer.BankCode3));
			bank3.put("NAME", new String(accountFromServer.BankName3));
			bank3.put("ACCOUNT", new String(accountFromServer.BankAccount3));
			
			listBanks.add(bank1);
			listBanks.add(bank2);
			listBanks.add(bank3);
			
			return listBanks;
			
		} catch (Exception e) {
			return null;
		}
	}
}
