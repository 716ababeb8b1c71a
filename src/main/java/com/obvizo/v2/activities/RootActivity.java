/*
 * Base activity that shows one settings section at a time. For the section's URL it either hands
 * the URL to the system as a view intent (CLICKTO sections) or fetches the URL's items and shows
 * them as a plain list in mContent. Tapping an item opens it in the browser. Fetch results come
 * back on the main thread through the ItemsListener callbacks, so mContent must be set before any
 * section is shown.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvizo.v2.NavigationAndDetailsFactory;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class RootActivity extends Activity implements IDataManager.ItemsListener {
	protected ViewGroup mContent;
	private String mSectionId;

	public void switchMenuEntry(String sectionId) {
		// Uses the section's own "url" entry from settings.
		showItems(sectionId, Settings.getGbsettingsSections(sectionId, "url"));
	}

	public void switchSwipeCategorieEntry(String sectionId, int subIndex) {
		// subIndex selects one category object from the section's categories array, and that
		// category's "url" is loaded instead.
		showItems(sectionId, Settings.getGbsettingsSectionsCategories(sectionId).optJSONObject(subIndex).optString("url"));
	}

	public void loginSuccessful() {
	}

	private void showItems(String sectionId, String url) {
		if(Settings.getGbsettingsSectionsType(sectionId) == SettingsConstants.ModuleType.CLICKTO) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return;
		}
		// Remembered so the click handler built in itemsRetrieved can pass the section to the
		// detail intent.
		mSectionId = sectionId;
		// Clears the old list right away, so nothing stale shows while the new fetch runs.
		mContent.removeAllViews();
		DataManager.instance().getItems(this, url, sectionId, -1, null, false, false, false, false);
	}

	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer items) {
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items.items));
		list.setOnItemClickListener((parent, view, position, id) ->
				startActivity(NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(this, mSectionId, items.items, position)));
		// Cleared again before adding, so only the newest list is shown.
		mContent.removeAllViews();
		mContent.addView(list);
	}

	@Override
	public void itemsNotRetrieved() {
	}
}
