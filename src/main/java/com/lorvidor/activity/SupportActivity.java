/*
 * Support screen whose button calls a fixed support number. From API 23 it checks the CALL_PHONE
 * runtime permission first; when that permission is missing it shows a notice whose confirm button
 * asks for it, and onRequestPermissionsResult places the call or shows a refusal message. The base
 * context is wrapped by LocaleManager so resources load for the chosen locale.
 */
package com.lorvidor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;

import com.lorvidor.Util.LocaleManager;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

public class SupportActivity extends Activity implements View.OnClickListener{

    private Button btnCallSupport_1;
    private Button btnCallSupport_2;
    /**
     * Stored without a country prefix; callPhone adds "+84".
     */
    private String phoneNumber = "2401234567";
    /**
     * Matched in onRequestPermissionsResult to recognise this screen's own request.
     */
    private final static int REQUEST_CALL_PHONE = 9;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.updateBaseContextLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.support);
        initView();
    }

    /**
     * Only the first call button is looked up and given a click listener.
     */
    private void initView(){
        if(btnCallSupport_1 == null){
            btnCallSupport_1 = findViewById(R.id.btn_call_support_1);
        }
        listener();
    }
    
    private void listener(){
        btnCallSupport_1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_call_support_1:
                onBtnCallPhoneClick();
                break;
        }
    }

    private void onBtnCallPhoneClick(){
        // Below API 23, permissions are granted at install time, so the call can go out directly.
        if (Build.VERSION.SDK_INT < 23) {
            callPhone(phoneNumber);
        } else {

            if (ActivityCompat.checkSelfPermission(SupportActivity.this,
                    Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                callPhone(phoneNumber);
            } else {
                // When the permission is missing, a notice is shown; confirming it asks for the
                // permission.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getParent());
                builder.setTitle(
                        getResources().getString(R.string.permission_request_title))
                        .setMessage(getResources().getString(R.string.permission_call_phone_not_accept))
                        .setPositiveButton(
                                getResources().getString(R.string.confirm),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int id) {
                                        requestPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PHONE);
                                    }
                                });
                AlertDialog dialogSuccess = builder.create();
                dialogSuccess.show();

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // True only for this screen's request code with a non-empty result whose first entry is
        // granted. A cancelled request returns an empty array and shows the message.
        boolean locationAccept = requestCode == REQUEST_CALL_PHONE
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;

        if(locationAccept){
            callPhone(phoneNumber);
        } else {
            Utils.showMessage(getBaseContext(), getResources().getString(R.string.permission_call_phone_not_accept));
        }
    }

    private void callPhone(String phoneNumber){
        // ACTION_CALL dials without a confirmation step, which is why CALL_PHONE must be granted
        // first.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:+84"+phoneNumber));
        startActivity(callIntent);
    }

    /**
     * Generic explanation dialog: confirm requests the given permission with its code, and cancel
     * closes the dialog.
     */
    private void showExplanation(String title,
                                 String message,
                                 final String permission,
                                 final int permissionRequestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        requestPermission(permission, permissionRequestCode);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void requestPermission(String permissionName, int permissionRequestCode) {
        // The result arrives in onRequestPermissionsResult with the same request code.
        ActivityCompat.requestPermissions(this,
                new String[]{permissionName}, permissionRequestCode);
    }
}
