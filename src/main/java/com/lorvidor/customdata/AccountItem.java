/*
 * Plain holder for one account-and-bank entry, filled by AccountNew.
 */
package com.lorvidor.customdata;

public class AccountItem {

	public String accountNo;
	public String subNo;
	public String bankCd;
	public String bankName;
	public String accountName;
	public String owner;
	public String passOrder;
	public String bankCntNo;

}
