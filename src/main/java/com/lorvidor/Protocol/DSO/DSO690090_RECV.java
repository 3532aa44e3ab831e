package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO690090_RECV extends JPacket {

	public String AT_Name;		// 고객 성명
	public String AT_Pass;	    // 비밀번호
	public String BankCode1;	// 결제은행 코드
	public String BankName1;	// 결제은행 명
	public String BankAccount1;// 결제은행 계좌
	public String BankCode2;	// 결제은행 코드
	public String BankName2;	// 결제은행 명
	public String BankAccount2;// 결제은행 계좌
	public String BankCode3;	// 결제은행 코드
	public String BankName3;	// 결제은행 명
	public String BankAccount3;// 결제은행 계좌
	public String Mobile;	    // 휴대폰
	public String Agnc_ord_yn;  //  문자주문 허용여부
	
	public DSO690090_RECV()
	{
		initPacketHeader();
	}

	/**
	 * super.decoding() must run first, because getCursor() then gives the position the body is
	 * read from.
	 */
	@Override
	public void decoding(byte[] data)
	{
        super.decoding(data);
		try
		{
			// Skips 4 bytes past that position before the first string.
			setArrayByte(data, getCursor() + 4);

            // The same 13 strings as DSO690090_LIST, in the same order. Any change here has to be
            // made there as well.
            AT_Name	= getString();
			AT_Pass	= getString();
			BankCode1	= getString();
			BankName1	= getString();
			BankAccount1= getString();
			BankCode2	= getString();
			BankName2	= getString();
			BankAccount2= getString();
			BankCode3	= getString();
			BankName3	= getString();
			BankAccount3= getString();
			Mobile	    = getString();
			Agnc_ord_yn  = getString();
		}
		catch(Exception e){
		}
	}

}
