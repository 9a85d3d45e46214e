/*
 * Shows the URL from the "urljianzhu" extra in a full-screen WebView with JavaScript enabled.
 */
package com.seldevex.ihaoxue.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

public class WebHxActivity extends Activity {
	private WebView webView;
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String urlHao = getIntent().getStringExtra("urljianzhu");
		webView = new WebView(WebHxActivity.this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(urlHao);
		setContentView(webView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history while there is one; otherwise the key is reported as
		// not handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); 
			return true; 
		} 
		return false;
	}

}
