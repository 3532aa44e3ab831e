/*
 * Shows one subscription entry for the current account and lets the user register or cancel a
 * quantity for it. onCreate reads the entry keys from the intent, binds the views, then refresh
 * locks the controls and sends a 930011 request built from those keys and the Account data. Each
 * reply comes back through a MessageListener into recivePacket, which decodes it by packet number
 * and moves view work onto the UI thread. A 930011 reply fills the screen and sets the shared
 * fields (_status, price, limits, trade number) that onClick and the register and cancel requests
 * read later. A 930012 or 930014 reply shows the server message, and confirming it calls refresh
 * again.
 */
package com.lorvidor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO930011_RECV;
import com.lorvidor.Protocol.DSO.DSO930011_SEND;
import com.lorvidor.Protocol.DSO.DSO930012_RECV;
import com.lorvidor.Protocol.DSO.DSO930012_SEND;
import com.lorvidor.Protocol.DSO.DSO930014_RECV;
import com.lorvidor.Protocol.DSO.DSO930014_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Utils;
import com.lorvidor.customdata.Account;
import com.ibs.mts.R;

public class AccountSubscriptionDetailsActivity extends LorviDorActivity implements View.OnClickListener {
	
	private Button btnRegister;
	private Button btnCancel;
	private EditText edtAskQty;
	
	private TextView txtStockCode;
	private TextView txtStockName;
	private TextView txtSubPrice;
	private TextView txtRightStd;
	private TextView txtAvailQty;
	private TextView txtSubQty;
	private TextView txtAmount;
	private TextView txtAvailAmt;
	private TextView txtSubTrade;
	private TextView txtApplyQty;
	private TextView txtCancelQty;
	private TextView txtRightStatusCode;
	private TextView txtApproveQty;
	private TextView txtSubStartDate;
	private TextView txtSubEndDate;
	private TextView txtRightStatus;
	private TextView txtRightKind;
	
	/**
	 * These are the values _status can take. The choice is made in loadInitView and then read by
	 * onClick, confirmRegister and confirmcancel.
	 */
	private final int SubscriptionRegisterStatusBeforeRegister = 0;
	private final int SubscriptionRegisterStatusAfterRegister = 1;
	private final int SubscriptionRegisterStatusWaitCancel = 2;
	
	/**
	 * Copied from the latest 930011 reply. They hold 0 or null until that reply arrives, which is
	 * why refresh keeps the buttons disabled until then.
	 */
	private double price;
	private double ableQuantity;
	private double ableAmount;
	private String rightKind;
	private int tradeNumber;
	private double waittingQuantity;
	
	private String code;
	private String name;
	private String kind;
	/**
	 * seq_no is later passed to Integer.parseInt for every register or cancel request, so the
	 * "seq_no" extra must be a numeric string.
	 */
	private String basedate ="";
	private String seq_no ="";
	/**
	 * Scratch strings reused by onClick to build dialog text. They keep no meaning between clicks.
	 */
	private String message;
	private String confirmMessage;
	
	/**
	 * -1 means no 930011 reply has been handled yet. A value of 0 is
	 * SubscriptionRegisterStatusBeforeRegister, which confirmRegister tests directly.
	 */
	private int _status = -1;
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_subscription_details);
        if(getIntent().getExtras() != null){
			code = getIntent().getStringExtra("code");
			name = getIntent().getStringExtra("name");
			kind = getIntent().getStringExtra("kind");
			basedate = getIntent().getStringExtra("datebase");
			seq_no = getIntent().getStringExtra("seq_no");
		}
        // initView must run first because refresh enables, disables and fills views that it looks
        // up.
        initView();
        refresh();
    }
	
	/**
	 * The null checks let this run more than once without repeating the lookups. The click
	 * listeners are set again on every call, which is harmless.
	 */
	private void initView(){
		if(btnRegister == null){
			btnRegister = (Button) findViewById(R.id.account_subscription_details_btn_register);
		}
		btnRegister.setOnClickListener(this);
		
		if(btnCancel == null){
			btnCancel = (Button) findViewById(R.id.account_subscription_details_btn_cancel);
		}
		btnCancel.setOnClickListener(this);
		
		if(edtAskQty == null){
			edtAskQty = (EditText) findViewById(R.id.account_subscription_details_edt_ask_qty);
		}
		
		if(txtStockCode == null){
			txtStockCode = (TextView) findViewById(R.id.account_subscription_details_txt_stock_code);
		}
		if(txtStockName == null){
			txtStockName = (TextView) findViewById(R.id.account_subscription_details_txt_stock_name);
		}
		if(txtSubPrice == null){
			txtSubPrice = (TextView) findViewById(R.id.account_subscription_details_txt_subn__price);
		}
		if(txtRightStd == null){
			txtRightStd = (TextView) findViewById(R.id.account_subscription_details_txt_right_std_qty);
		}
		if(txtAvailQty == null){
			txtAvailQty = (TextView) findViewById(R.id.account_subscription_details_txt_avail_qty);
		}
		if(txtSubQty == null){
			txtSubQty = (TextView) findViewById(R.id.account_subscription_details_txt_subn_qty);
		}
		if(txtAmount == null){
			txtAmount = (TextView) findViewById(R.id.account_subscription_details_txt_subn_amount);
		}
		if(txtAvailAmt == null){
			txtAvailAmt = (TextView) findViewById(R.id.account_subscription_details_txt_avail_amt);
		}
		if(txtSubTrade == null){
			txtSubTrade = (TextView) findViewById(R.id.account_subscription_details_txt_subn_trade_no);
		}
		if(txtApplyQty == null){
			txtApplyQty = (TextView) findViewById(R.id.account_subscription_details_txt_apply_qty);
		}
		if(txtCancelQty == null){
			txtCancelQty = (TextView) findViewById(R.id.account_subscription_details_txt_cancel_qty);
		}
		if(txtRightStatusCode == null){
			txtRightStatusCode = (TextView) findViewById(R.id.account_subscription_details_txt_right_status_code);
		}
		if(txtApproveQty == null){
			txtApproveQty = (TextView) findViewById(R.id.account_subscription_details_txt_approve_qty);
		}
		if(txtSubStartDate == null){
			txtSubStartDate = (TextView) findViewById(R.id.account_subscription_details_txt_sub_start_date);
		}
		if(txtSubEndDate == null){
			txtSubEndDate = (TextView) findViewById(R.id.account_subscription_details_txt_sub_end_date);
		}
		if(txtRightStatus == null){
			txtRightStatus = (TextView) findViewById(R.id.account_subscription_details_txt_right_status);
		}
		if(txtRightKind == null){
			txtRightKind = (TextView) findViewById(R.id.account_subscription_details_txt_right_kind);
		}
		
	}
	
	/**
	 * Returns without sending when no account is present, leaving the controls locked by refresh.
	 * If build throws, the exception is dropped and no request goes out, so the screen stays
	 * locked.
	 */
	private void loadAccountSubscriptionDetails() {
		if (Account.isEmtyAccount()) {
			return;
		}
		DSO930011_SEND send = new DSO930011_SEND();
		send.setBase_date(basedate);
		send.setStk_code(code);
		send.setAct_no(Account.getAccountNo());
		send.setSubno(Account.getSubNo());
		send.setKind(kind);
		send.setSeq_no(seq_no);
		send.setBank_cd(Account.getBankcd());
		send.setBank_no(Account.getBankacntNo());
		byte[] data = null;
		try {
			data = send.build();
		}
		catch (Exception e) {
		}
		if (data != null){
			// The reply, or null, goes to recivePacket, which decides by packet number what to do
			// with it.
			sendMessage(data, new MessageListener() {
				public void onMessage(boolean isSend, String errorMessage, byte[] data) {
					recivePacket(data);
				}
			});
		}
	}

	/**
	 * Stores the reply values the buttons depend on, derives _status, sets which controls are
	 * enabled, then fills every label.
	 */
	private void loadInitView(final DSO930011_RECV data) {
		tradeNumber = data.sbsttrdno;
		rightKind = data.rgttp;
		price = data.rgtisspri;
		ableQuantity = data.sbstavailqty;
		ableAmount = data.sbstavailamt;
		waittingQuantity = data.apprwaitqty;
		
		// The state comes from two counts. If sbstqty is 0, the entry has not been registered. If
		// sbstqty is nonzero and apprwaitqty is 0, it has been registered. Otherwise it is waiting
		// for cancellation. For example, sbstqty 100 and apprwaitqty 40 gives WaitCancel.
		if(data.sbstqty == 0){//초기 상태
			_status = SubscriptionRegisterStatusBeforeRegister;
		}else{
			if(data.apprwaitqty == 0){//청약완료 상태
				_status = SubscriptionRegisterStatusAfterRegister;
			}else{//청약취소 대기상태(입력한 수량이 있을경우)
				_status = SubscriptionRegisterStatusWaitCancel;
			}
		}
		
		switch(_status){
		case SubscriptionRegisterStatusBeforeRegister:
			edtAskQty.setEnabled(true);
			// Even before registration, cancel is allowed when some quantity awaits approval. For
			// example, sbstqty 0 and apprwaitqty 50 enables both buttons.
			if(data.apprwaitqty > 0){
				btnCancel.setEnabled(true);
			}else{
				btnCancel.setEnabled(false);
			}
			btnRegister.setEnabled(true);
			break;
		case SubscriptionRegisterStatusAfterRegister:
			btnCancel.setEnabled(true);
			btnRegister.setEnabled(false);
			// The field is locked and shows the registered quantity. A later cancel of a 930012
			// kind re-reads this text as its quantity.
			edtAskQty.setText(numberFormat.format(data.sbstqty));
			edtAskQty.setEnabled(false);
			break;
		case SubscriptionRegisterStatusWaitCancel:
			// apprwaitqty is nonzero here because of the state choice above, so cancel is enabled
			// only when it is positive.
			if(data.apprwaitqty > 0){
				btnCancel.setEnabled(true);
			}else{
				btnCancel.setEnabled(false);
			}
			btnRegister.setEnabled(false);
			edtAskQty.setText(numberFormat.format(data.sbstqty));
			edtAskQty.setEnabled(false);
			break;
		}
		
		txtStockCode.setText(code.trim());						//청약한 종목코드
		txtStockName.setText(name);								//청약한 종목명
		txtSubPrice.setText(numberFormat.format(data.rgtisspri));//청약가격 
		txtRightStd.setText(numberFormat.format(data.rgtstdqty));	//청약한 주식수에 대한 구주권의 수
		txtAvailQty.setText(numberFormat.format(data.sbstavailqty));	//청약 가능 수량
		txtSubQty.setText(numberFormat.format(data.sbstavailqty));		//청약 가능 수량과 같음
		txtAmount.setText(numberFormat.format(data.sbstamt));		//청약 신청 금액
		txtAvailAmt.setText(numberFormat.format(data.sbstavailamt));	//청약 가능 금액
		txtSubTrade.setText(numberFormat.format(data.sbsttrdno));		//청약거래번호
		txtApplyQty.setText(numberFormat.format(data.bnkapprwaitqty));//은행 청약대기 수량
		txtCancelQty.setText(numberFormat.format(data.bnkcnclwaitqty));//은행 취소 대기 수량
		txtRightStatusCode.setText(data.rgtprocstatcd);					//증권신청 상태 코드
		txtApproveQty.setText(numberFormat.format(data.apprwaitqty));	//청약 승인 대기 수량
		txtSubStartDate.setText(Utils.formatyyyyMMddToyyyy_MM_dd(data.sbststdate));						 //청약 시작일자
		txtSubEndDate.setText(Utils.formatyyyyMMddToyyyy_MM_dd(data.sbstenddate));						 //청약 만료일자
		txtRightStatus.setText(data.rgtprocstatnm);	//청약 진행 상태
		txtRightKind.setText(data.rgttp);	//권리 유형
	}
	
	/**
	 * Register validates the typed quantity and asks for confirmation. Cancel asks for
	 * confirmation directly. Neither one sends anything until the user confirms in the dialog.
	 */
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.account_subscription_details_btn_register://청약신청
			String qtyText = edtAskQty.getText().toString().trim();
			// Empty text counts as 0. Otherwise the text goes through Utils.ConverstoString before
			// parsing.
			double quantity = qtyText.length() == 0 ? 0 : Double.parseDouble(Utils.ConverstoString(qtyText));
			// For example, 10 shares at price 5000 gives an amount of 50000. This is checked
			// against ableAmount after the quantity limit.
			double amount = quantity * price;
			// Checks run in order: zero quantity, then quantity above ableQuantity, then amount
			// above ableAmount. The first one that fails shows its message and stops.
			if(quantity == 0){
				message = getResources().getString(R.string.quantity_enter_message);
				showErrorDialog(message);
				return;
			}else{
				if(quantity > ableQuantity){
					message = getResources().getString(R.string.overflow_quantity_message);
					showErrorDialog(message);
					return;
				}else if(amount > ableAmount){
					message = getResources().getString(R.string.overflow_amount_message);
					showErrorDialog(message);
					return;
				}
			}
			// The confirmation wording follows _status. Register is enabled only in the
			// before-register state, so the first text is the usual one.
			if(_status == SubscriptionRegisterStatusBeforeRegister){
				confirmMessage = getResources().getString(R.string.subscription_confirm_message);
			}else{
				confirmMessage = getResources().getString(R.string.subscription_cancel_message);
			}
			message = getResources().getString(R.string.subscription_quantity_confirm_title)+" : "+numberFormat.format(quantity)+"\n"
					+getResources().getString(R.string.order_price_confirm_title)+" : "+numberFormat.format(price)+"\n"
					+getResources().getString(R.string.subscription_amount_confirm_title)+" : "+numberFormat.format(amount)+"\n"
					+confirmMessage;
			showConfirmDialog(message);
			break;
		case R.id.account_subscription_details_btn_cancel://청약취소
			// The cancel quantity is the approval-wait quantity when positive, otherwise the
			// number in the field. For example, with waittingQuantity 0 and the field showing 100
			// at price 5000, the dialog shows an amount of 500000.
			double cancelQuantity=waittingQuantity;
			if(!(waittingQuantity>0.00)){
				cancelQuantity =Double.parseDouble(Utils.ConverstoString(edtAskQty.getText().toString()));
			}
			double cancelAmount=(price*cancelQuantity);
			String title=getResources().getString(R.string.subscription_quantity_confirm_title)+" : "+numberFormat.format(cancelQuantity)+"\n"
					+getResources().getString(R.string.order_price_confirm_title)+" : "+numberFormat.format(price)+"\n"
					+getResources().getString(R.string.subscription_amount_confirm_title)+" : "+numberFormat.format(cancelAmount)+"\n"
					+getResources().getString(R.string.subscription_cancel_message);
			// Dialogs are built on getParent(), the hosting activity. If the window is already
			// gone, show() throws BadTokenException, which is only logged.
			AlertDialog.Builder cancel = new AlertDialog.Builder(this.getParent());
			cancel.setMessage(title);
			cancel.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					confirmcancel();
				}
			});
			cancel.setNegativeButton(R.string.cancel, null);
			try {
				AlertDialog dialog = cancel.create();
				dialog.show();
			} catch (WindowManager.BadTokenException e) {
				e.printStackTrace();
			}
			break;
		}
	}
	/**
	 * The single button just dismisses the dialog. The caller has already returned, so nothing is
	 * sent.
	 */
	private void showErrorDialog(String message){
		AlertDialog.Builder errorDialog = new AlertDialog.Builder(this.getParent());
		errorDialog.setMessage(message);
		errorDialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		try {
			AlertDialog dialog = errorDialog.create();
			dialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the positive button leads to confirmRegister, and therefore to the 930012 request.
	 */
	private void showConfirmDialog(String message){
		AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this.getParent());
		confirmDialog.setMessage(message);
		confirmDialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				confirmRegister();
			}
		});
		confirmDialog.setNegativeButton(R.string.cancel, null);
		try {
			AlertDialog dialog = confirmDialog.create();
			dialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the 930012 register request from the current field text and the values stored by
	 * loadInitView. The reply reaches recivePacket's 930012 branch.
	 */
	private void confirmRegister() {
		if (Account.isEmtyAccount()) {
			return;
		}
		DSO930012_SEND send = new DSO930012_SEND();
		// Kind "I" is sent only when _status is 0, the before-register state. Any other state
		// sends an empty kind.
		send.setKind(_status==0?"I":"");
		send.setBase_date(basedate);
		send.setStk_code(code);
		send.setAcnt_no(Account.getAccountNo());
		send.setSubno(Account.getSubNo());
		// The converted field text must parse as an int, or Integer.parseInt throws. The amount is
		// that quantity times price, for example 10 * 5000 = 50000.
		send.setSubpn_qty(Integer.parseInt(Utils.ConverstoString(edtAskQty.getText().toString())));
		send.setSubpn_amt(Integer.parseInt(Utils.ConverstoString(edtAskQty.getText().toString()))	* price);
		send.setSubpn_tr_no(tradeNumber);
		send.setSeq_no(Integer.parseInt(seq_no));
		send.setBank_cd(Account.getBankcd());
		send.setBank_no(Account.getBankacntNo());
		send.setRight_kind(rightKind);
		byte[] data = null;
		try {
			data = send.build();
		}
		catch (Exception e) {
		}
		if (data != null){
			sendMessage(data, new MessageListener() {
				public void onMessage(boolean isSend, String errorMessage, byte[] data) {
					recivePacket(data);
				}
			});
		}
	}	
	
	/**
	 * Chooses the request by waittingQuantity. When it is positive, a 930014 request with fixed
	 * field values is sent. Otherwise a 930012 request is built like confirmRegister's but with a
	 * different kind.
	 */
	private void confirmcancel() {
		if (Account.isEmtyAccount()) {
			return;
		}
		byte[] data = null;
		if(waittingQuantity > 0.00){
			DSO930014_SEND sendcancel = new DSO930014_SEND();
			sendcancel.setProctype("D");
			sendcancel.setRgttype(rightKind);
			sendcancel.setBasedate(basedate);
			sendcancel.setStkcode(code);
			sendcancel.setSeqno(Integer.parseInt(seq_no));
			sendcancel.setAccount(Account.getAccountNo());
			sendcancel.setSubno(Account.getSubNo());
			sendcancel.setJobtype("1");
			sendcancel.setProcseqno("%");
			try{
				data = sendcancel.build();
			}catch(Exception e){
				
			}
			if (data != null){
				sendMessage(data, new MessageListener() {
					public void onMessage(boolean isSend, String errorMessage, byte[] data) {
						recivePacket(data);
					}
				});
			}
		}else{
			DSO930012_SEND sendcancel = new DSO930012_SEND();
			// Kind "D" is sent only in the after-register state. Other states send an empty kind.
			sendcancel.setKind(_status==SubscriptionRegisterStatusAfterRegister?"D":"");
			sendcancel.setBase_date(basedate);
			sendcancel.setStk_code(code);
			sendcancel.setAcnt_no(Account.getAccountNo());
			sendcancel.setSubno(Account.getSubNo());
			// In the after-register state this is the registered quantity that loadInitView wrote
			// into the locked field.
			sendcancel.setSubpn_qty(Integer.parseInt(Utils.ConverstoString(edtAskQty.getText().toString())));
			sendcancel.setSubpn_amt(Integer.parseInt(Utils.ConverstoString(edtAskQty.getText().toString()))	* price);
			sendcancel.setSubpn_tr_no(tradeNumber);
			sendcancel.setSeq_no(Integer.parseInt(seq_no));
			sendcancel.setBank_cd(Account.getBankcd());
			sendcancel.setBank_no(Account.getBankacntNo());
			sendcancel.setRight_kind(rightKind);
			try {
				data = sendcancel.build();
			}
			catch (Exception e) {
			}
			if (data != null){
				sendMessage(data, new MessageListener() {
					public void onMessage(boolean isSend, String errorMessage, byte[] data) {
						recivePacket(data);
					}
				});
			}
		}
	}
	
	/**
	 * Locks both buttons and the field, and resets the field to "0", before asking for fresh data.
	 * This way nothing can be submitted with stale values until loadInitView runs on the reply.
	 */
	private void refresh() {
		btnCancel.setEnabled(false);
		btnRegister.setEnabled(false);
		edtAskQty.setText("0");
		edtAskQty.setEnabled(false);
		loadAccountSubscriptionDetails();
	}
	/**
	 * A null payload is ignored, and so is any packet number other than the three handled.
	 * Decoding happens on the calling thread, and only the view updates are posted to the UI
	 * thread.
	 */
	private void recivePacket(byte[] data){
		if(data == null) {
			return;
		}
		int namePacket = Utils.getNamePacket(data);
		switch (namePacket) {
			case 930011:
				final DSO930011_RECV receive930011 = new DSO930011_RECV();
				receive930011.decoding(data);
				AccountSubscriptionDetailsActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						loadInitView(receive930011);
					}
				});
				break;
			// Whatever the outcome, the server's message is shown. Confirming it reloads the entry
			// so the state and buttons match the server.
			case 930012:
				final DSO930012_RECV receive930012 = new DSO930012_RECV();
				receive930012.decoding(data);
				AccountSubscriptionDetailsActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog.Builder confirmDialog = new AlertDialog.Builder(AccountSubscriptionDetailsActivity.this.getParent());
						confirmDialog.setMessage(receive930012.msg);
						confirmDialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								refresh();
							}
						});
						try {
							AlertDialog dialog = confirmDialog.create();
							dialog.show();
						} catch (WindowManager.BadTokenException e) {
							e.printStackTrace();
						}
					}
				});
				break;
			// This handles the reply to confirmcancel's 930014 path in the same way: show the
			// message, then refresh on confirm.
			case 930014:
				final DSO930014_RECV receive930014 = new DSO930014_RECV();
				receive930014.decoding(data);
				AccountSubscriptionDetailsActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog.Builder confirmDialog = new AlertDialog.Builder(AccountSubscriptionDetailsActivity.this.getParent());
						confirmDialog.setMessage(receive930014.msg);
						confirmDialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								refresh();
							}
						});
						try {
							AlertDialog dialog = confirmDialog.create();
							dialog.show();
						} catch (WindowManager.BadTokenException e) {
							e.printStackTrace();
						}
					}
				});
				break;
		}
	}
}
