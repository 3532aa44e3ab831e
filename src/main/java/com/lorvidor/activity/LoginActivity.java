/*
 * Runs the login screen. The button trims the user name, queues both connections through
 * connectAll and sends JCNV7FF220_SEND with a listener. That listener decodes the reply on the
 * socket reader thread and handles the outcome on the UI thread. A reply with error code 0x7F or a
 * failed send shows a message; any other reply goes to loggedIn. loggedIn stores the credentials
 * in Constant, rebuilds JStatus.accounts, creates Account, loads the master asset and starts
 * MainActivity. The view-only button skips the request but still connects and loads the master
 * data.
 */
package com.lorvidor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ibs.mts.R;
import com.lorvidor.Protocol.CNV.JCNV7FF220;
import com.lorvidor.Protocol.CNV.JCNV7FF220_ACCOUNT;
import com.lorvidor.Protocol.CNV.JCNV7FF220_SEND;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.LogUtils;
import com.lorvidor.customdata.Account;
import com.lorvidor.customdata.AccountNew;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Launcher: the login screen. A successful login fills the accounts and the master data and starts
 * MainActivity; an error reply shows its message here.
 */
public class LoginActivity extends LorviDorActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Master data shipped with the app: a header line naming the columns (LIST, CODE, NAME,
     * SEPERATOR), then one row per item; LIST names the JStatus list, issues or business.
     */
    private static final String MASTER_FILE = "master.tsv";

    private EditText mUser;
    private EditText mPassword;
    private TextView mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        mUser = (EditText) findViewById(R.id.login_user);
        mPassword = (EditText) findViewById(R.id.login_password);
        mMessage = (TextView) findViewById(R.id.login_message);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user name is trimmed; the password is passed as typed, spaces included.
                login(mUser.getText().toString().trim(), mPassword.getText().toString());
            }
        });
        // View only: the market and setting tabs, without logging in.
        findViewById(R.id.login_view_only).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectAll();
                loadMaster(JStatus.shared());
                // Only this path passes the "only" extra to MainActivity.
                startActivity(new Intent(LoginActivity.this, MainActivity.class).putExtra("only", true));
                // Finishing here keeps Back from returning to the login screen.
                finish();
            }
        });
    }

    /**
     * Both connections are made before the request goes out, on the one sender thread.
     */
    private void login(final String user, final String password) {
        // Clears the previous attempt's message before the new one starts.
        mMessage.setText("");
        // The single-thread sender runs this before sendMessage's task, so the push and request
        // connections are tried before the request is written.
        connectAll();
        byte[] request;
        try {
            // If building fails, the error is logged and nothing is sent, so the message line
            // stays empty.
            request = new JCNV7FF220_SEND(user, password).build();
        } catch (UnsupportedEncodingException e) {
            LogUtils.logError(TAG, "build: " + e);
            return;
        }
        sendMessage(request, new MessageListener() {
            @Override
            public void onMessage(final boolean isSuccess, final String errorMessage, byte[] data) {
                // Created even on failure so the UI runnable can capture it, but it is decoded
                // only when data arrived.
                final JCNV7FF220 reply = new JCNV7FF220();
                if (isSuccess) {
                    reply.decoding(data);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isSuccess) {
                            mMessage.setText(errorMessage);
                        } else if ((Byte) reply.errorCode.getValue() == 0x7F) {
                            mMessage.setText(reply.errorMessage);
                        } else {
                            loggedIn(reply, user, password);
                        }
                    }
                });
            }
        });
    }

    private void loggedIn(JCNV7FF220 reply, String user, String password) {
        Constant.username = user;
        Constant.password = password;
        new AccountNew(reply, user, password, JPacket.encryptXORWithKey(password, 3, password.length()));

        JStatus status = JStatus.shared();
        // Cleared first so a repeated login replaces the accounts rather than appending to them.
        status.accounts.clear();
        for (JCNV7FF220_ACCOUNT item : reply.accountList) {
            // Every account gets exactly three bank entries, in the order 1, 2, 3, whatever their
            // fields hold.
            ArrayList<HashMap<String, Object>> banks = new ArrayList<HashMap<String, Object>>();
            banks.add(bank(item.BankCode1, item.BankName1, item.BankAccount1));
            banks.add(bank(item.BankCode2, item.BankName2, item.BankAccount2));
            banks.add(bank(item.BankCode3, item.BankName3, item.BankAccount3));
            HashMap<String, Object> account = new HashMap<String, Object>();
            account.put("NUMBER", item.AT_Number);
            account.put("NAME", item.AT_Name);
            account.put("PASSWORD", item.AT_Pass);
            account.put("BANK", banks);
            status.accounts.add(account);
        }
        // Created only after status.accounts is filled.
        new Account();
        loadMaster(status);

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Values are stored as given, null included, under the keys CODE, NAME and ACCOUNT.
     */
    private static HashMap<String, Object> bank(String code, String name, String account) {
        HashMap<String, Object> bank = new HashMap<String, Object>();
        bank.put("CODE", code);
        bank.put("NAME", name);
        bank.put("ACCOUNT", account);
        return bank;
    }

    /**
     * Clears both lists first, so a read that fails leaves them empty or holding only the rows
     * read so far. The first column names the target list and is not stored. Row
     * "issues\tABC\tName\tX" under the header LIST, CODE, NAME, SEPERATOR becomes {CODE=ABC,
     * NAME=Name, SEPERATOR=X} in issues.
     */
    private void loadMaster(JStatus status) {
        status.issues.clear();
        status.business.clear();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(MASTER_FILE), "UTF-8"));
            String[] columns = reader.readLine().split("\t");
            String line;
            while ((line = reader.readLine()) != null) {
                // The limit of -1 keeps trailing empty fields, so "business\tABC\t\t" still yields
                // four values.
                String[] values = line.split("\t", -1);
                HashMap<String, Object> item = new HashMap<String, Object>();
                // A row shorter than the header simply gets fewer keys.
                for (int i = 1; i < columns.length && i < values.length; i++) {
                    item.put(columns[i], values[i]);
                }
                if (values[0].equals("issues")) {
                    status.issues.add(item);
                } else if (values[0].equals("business")) {
                    status.business.add(item);
                }
            }
            reader.close();
        } catch (IOException e) {
            LogUtils.logError(TAG, MASTER_FILE + ": " + e);
        }
    }
}
