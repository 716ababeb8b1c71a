/*
 * Shows the page named by the "url" extra in a full-screen WebView. If the activity was started
 * with an "isNotification" extra, Back first starts the splash screen and then closes the browser.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Intent;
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

	@Override
	public void onBackPressed() {
		// Only the presence of the extra is checked; its value is never read.
		if(getIntent().hasExtra("isNotification"))
			startActivity(new Intent(this, SplashscreenActivity.class));
		super.onBackPressed();
	}
}
