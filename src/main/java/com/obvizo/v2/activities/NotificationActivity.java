/*
 * Routes an incoming notification. With both a url and a sectionId it loads that section's items
 * and opens a detail screen on the first item. With only a url it opens the url in the in-app
 * browser, and with neither it restarts at the splash screen. A failed or empty load falls back to
 * the section's navigation screen.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvizo.neatfreak.R;
import com.obvizo.v2.NavigationAndDetailsFactory;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.GBLog;

import java.util.ArrayList;

public class NotificationActivity extends Activity implements IDataManager.ItemsListener{
	public static final String TAG = NotificationActivity.class.getSimpleName();
	private String mUrl, mSectionId;
	private ArrayList<GBItem> mItemsList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mItemsList = new ArrayList<GBItem>();
		final Bundle extras = getIntent().getExtras();
		setContentView(R.layout.notification_activity);
		// The url is read only from the extras bundle, so it stays null when the intent carries no
		// extras.
		if(extras != null) mUrl = extras.getString("url");
		mSectionId = getIntent().getStringExtra("sectionId");
		if(mSectionId != null && mUrl != null) {
			// The load reports back asynchronously through itemsRetrieved or itemsNotRetrieved.
			DataManager.instance().getItems(this, mUrl, mSectionId, -1, null, false, false, false, false);
		} else {
			if (mUrl != null) {
				Intent intent = new Intent(this, CustomBrowserActivity.class);
				intent.putExtra("url", mUrl);
				intent.putExtra("isNotification", true);
	            startActivity(intent);
			} else {
				GBLog.important(TAG, "Should not happened... NotificationActivity with url ==null");
	            startActivity(new Intent(this, SplashscreenActivity.class));
			}
		}
	}

	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer items) {
		GBLog.d(TAG, "item retrieved");
		// Replaces any earlier result so that index 0 is the first item of this response.
		mItemsList.clear();
		mItemsList.addAll(items.items);
		Intent i = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(this, mSectionId, mItemsList, 0);
		// A missing intent or an empty result is treated like a failed load.
		if(i != null && mItemsList.size()>0) {
			i.putExtra("isNotification", true);
        	i.putExtra("sectionId", mSectionId);
        	
            startActivity(i);
		}
		else itemsNotRetrieved();
	}

	@Override
	public void itemsNotRetrieved() {
		GBLog.important(TAG, "item for notification not retrieved");
		// Falls back to the navigation screen of the notified section.
		startActivity(NavigationAndDetailsFactory.getNavigationIntent(this, mSectionId));
	}
}
