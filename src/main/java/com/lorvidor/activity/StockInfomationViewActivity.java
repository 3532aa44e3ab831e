/*
 * Shows a company analysis web page for one stock symbol in a WebView. The symbol comes from the
 * launching intent and falls back to "AAA" when it is missing or empty; Constant.Language "V"
 * picks one page path and any other value picks the other.
 */
package com.lorvidor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.lorvidor.Util.Constant;
import com.ibs.mts.R;

public class StockInfomationViewActivity extends Activity {

	private ProgressDialog dialog;
	private WebView webView;
	private Dialog mProgress;
	/**
	 * Used when the intent has no extras, or when the symbol extra is missing or empty.
	 */
	private String stockSymbol = "AAA";
	private int code;
	private String url;
	private Button btnDone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_infomation_view);

		Bundle data = getIntent().getExtras();
		if (data != null) {
			stockSymbol = data.getString("EX_MARKET_INFO_DETAIL_CODE");
			if (TextUtils.isEmpty(stockSymbol))
				stockSymbol = "AAA";
		}

		initView();
	}
	

	private void initView() {
		// The symbol is upper-cased before it goes into the page path.
		if (Constant.Language.equals("V"))
			url = "https://www.brokerage.example/home/Phan-tich/Cong-ty," + stockSymbol.toUpperCase() + "/";
		else
			url = "https://www.brokerage.example/home/Analytic/Company," + stockSymbol.toUpperCase() + "/";

		// The settings and page load happen only while webView is still unset.
		if (webView == null) {
			webView = (WebView) findViewById(R.id.webView);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					// Loads followed links inside this WebView instead of handing them to another
					// app.
					view.loadUrl(url);
					return false;

				}

				@Override
				public void onPageFinished(WebView view, String url) {
					// Page loading finished
				}

			});

			webView.loadUrl(url);
		}
	}

	/**
	 * Builds the dialog on the parent activity once, as a non-cancelable dialog, and shows the
	 * same instance on later calls.
	 */
	void showProgressDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mProgress == null) {
					mProgress = new Dialog(getParent(), android.R.style.Theme_Translucent_NoTitleBar);
					mProgress.setContentView(R.layout.progressdialog);
					mProgress.setCancelable(false);
					mProgress.show();
				} else {
					mProgress.show();
				}
			}
		});
	}

	void dismissProgressDialog() {
		// Posts a dismiss only when the dialog exists and is showing.
		if (mProgress != null && mProgress.isShowing()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mProgress.dismiss();
				}
			});
		}
	}
}
