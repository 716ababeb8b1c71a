/*
 * Builds navigation intents. A section id opens the swipe screen, and a list item opens its URL in
 * the in-app browser.
 */
package com.obvizo.v2;

import android.content.Context;
import android.content.Intent;

import com.obvizo.v2.activities.CustomBrowserActivity;
import com.obvizo.v2.activities.NewSwipeActivity;
import com.obvizo.v2.models.GBItem;

import java.util.ArrayList;

public class NavigationAndDetailsFactory {

	public static Intent getNavigationIntent(Context context, String sectionId) {
		return new Intent(context, NewSwipeActivity.class).putExtra("sectionId", sectionId);
	}

	public static Intent createDetailActivityIntentToDisplayItem(Context context, String sectionId, ArrayList<GBItem> items, int index) {
		// An index at or past the end of the list gives null instead of an intent. The sectionId
		// argument plays no part in the result.
		return index < items.size() ? new Intent(context, CustomBrowserActivity.class).putExtra("url", items.get(index).getUrl()) : null;
	}
}
