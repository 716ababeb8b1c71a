package com.obvizo.v2.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class CustomBrowserActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
