/*
 * Builds one DSO503010 request from the row values passed in the intent and shows the server's
 * reply. onCreate reads the tab and the values list and fills the header; for the cancel tab it
 * also hides the order input block and relabels the button. onClick packs the account credentials
 * and the row's codes, plus the typed quantity and price for a sale, and sends the request. The
 * reply comes back through a socket callback and is decoded, or replaced by the error text. The
 * result is then posted to the UI thread for display.
 */
package com.lorvidor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO503010_RECV;
import com.lorvidor.Protocol.DSO.DSO503010_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.LogUtils;
import com.lorvidor.customdata.Account;
import com.ibs.mts.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Acts on a mortgage loan through DSO503010. Tab 0 (a loan row, extra [stock code, loan type,
 * loan date, mortgage date]) sells mortgaged stock of that loan; tab 2 (an advance mortgage order
 * row, extra [stock code, loan order type, order number]) cancels that order. The server's message
 * is shown under the button.
 */
public class TradeMortgageOrderActionActivity extends LorviDorActivity implements View.OnClickListener {
    private static final String TAG = TradeMortgageOrderActionActivity.class.getSimpleName();

    private int mTab;
    private ArrayList<String> mValues;
    private EditText mEdtQuantity;
    private EditText mEdtPrice;
    private TextView mTvResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_mortgage_order_action);
        // Tab 0 is used when the extra is missing; onClick treats any tab other than 2 as a sell.
        mTab = getIntent().getIntExtra("EX_TRADE_ORDER_TAB_SELECTED", 0);
        // The list must hold at least three entries for a cancel and four for a sale, since
        // onClick reads up to index 2 or 3.
        mValues = getIntent().getStringArrayListExtra("current price code");

        ((TextView) findViewById(R.id.tv_account_mortgage_action)).setText(Account.getTextAccountMenu());
        ((TextView) findViewById(R.id.tv_code_mortgage_action)).setText(mValues.get(0));
        ((TextView) findViewById(R.id.tv_detail_mortgage_action)).setText(TextUtils.join(" / ", mValues.subList(1, mValues.size())));
        mEdtQuantity = (EditText) findViewById(R.id.edt_quantity_mortgage_action);
        mEdtPrice = (EditText) findViewById(R.id.edt_price_mortgage_action);
        mTvResult = (TextView) findViewById(R.id.tv_result_mortgage_action);
        Button btnSend = (Button) findViewById(R.id.btn_send_mortgage_action);
        btnSend.setOnClickListener(this);
        if (mTab == 2) {
            ((TextView) findViewById(R.id.tv_detail_label_mortgage_action)).setText(R.string.mortgage_action_order);
            findViewById(R.id.ln_order_mortgage_action).setVisibility(View.GONE);
            btnSend.setText(R.string.mortgage_action_cancel);
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent when no account is selected.
        if (Account.isEmtyAccount()) return;
        boolean cancel = mTab == 2;
        // A cancel sends zero quantity and price. For a sale, blank or non-numeric input also
        // becomes 0 through parse: "  500 " gives 500, "5,000" gives 0.
        int quantity = cancel ? 0 : parse(mEdtQuantity);
        int price = cancel ? 0 : parse(mEdtPrice);

        // Fields go on the wire in this order; the loan is named by its stock code, type and dates.
        DSO503010_SEND send = new DSO503010_SEND();
        send.setTabflag(mTab);
        send.setAccount(Account.getAccountNo());
        send.setSubno(Account.getSubNo());
        send.setPasswd(Account.getPass());
        send.setLoanbankcd("");
        send.setStkcode(mValues.get(0));
        send.setOrdertp("LO");
        send.setOrderqtty(quantity);
        send.setOrderprice(price);
        send.setLoantp(mValues.get(1));
        // For a cancel, index 2 holds the order number, so both dates go empty and index 2 is
        // parsed into orderno below. A non-numeric value there throws NumberFormatException.
        send.setLoandate(cancel ? "" : mValues.get(2));
        send.setMrtgdate(cancel ? "" : mValues.get(3));
        send.setBankcd("");
        send.setOrderno(cancel ? Integer.parseInt(mValues.get(2)) : 0);
        send.setPhonerdtp(0);
        try {
            sendMessage(send.build(), new MessageListener() {
                @Override
                public void onMessage(boolean isSuccess, String err, byte[] data) {
                    final String msg;
                    // A success without data falls through to the error text.
                    if (isSuccess && data != null) {
                        DSO503010_RECV recv = new DSO503010_RECV();
                        recv.decoding(data);
                        msg = recv.msg;
                    } else {
                        msg = err;
                    }
                    // onMessage may run off the main thread, so the view is only touched through
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvResult.setText(msg);
                        }
                    });
                }
            });
        } catch (UnsupportedEncodingException e) {
            LogUtils.logError(TAG, "build: " + e);
        }
    }

    /**
     * Trims the text and returns 0 for anything Integer.parseInt rejects, including empty input
     * and values beyond the int range.
     */
    private int parse(EditText edit) {
        try {
            return Integer.parseInt(edit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
