/*
 * Hands straight over to the swipe screen and finishes, so Back from that screen does not come
 * back here.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashscreenActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, NewSwipeActivity.class));
		finish();
	}
}
