/*
 * Singleton that fetches a JSON item list on a background thread and posts either the parsed items
 * or a failure to the main thread. It also loads bitmaps from resources and drawables from assets
 * through the application context.
 */
package com.obvizo.v2.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.models.GBItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;

public class DataManager implements IDataManager {
	private static final DataManager sInstance = new DataManager();

	public static DataManager instance() {
		return sInstance;
	}

	/**
	 * Expects a top-level object with an "items" array, where each entry has a "title" and a
	 * "url". For example, {"items":[{"title":"Sink","url":"u"}]} yields one GBItem. Any network,
	 * parse or missing-key error reports itemsNotRetrieved instead.
	 */
	public void getItems(ItemsListener listener, String url, String sectionId, int subIndex, String query, boolean... options) {
		// The Handler is bound to the main looper, so both callbacks run on the UI thread
		// whichever thread called.
		Handler handler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			ItemsContainer container = new ItemsContainer();
			try(InputStream in = new URL(url).openStream()) {
				JSONArray items = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("items");
				for(int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					container.items.add(new GBItem(item.getString("title"), item.getString("url")));
				}
			}
			catch(Exception e) {
				handler.post(listener::itemsNotRetrieved);
				// Returning here skips the success post, so each call fires exactly one callback.
				return;
			}
			handler.post(() -> listener.itemsRetrieved(container));
		}).start();
	}

	public Bitmap getBitmapFromResources(int resId) {
		return BitmapFactory.decodeResource(GBApplication.getContext().getResources(), resId);
	}

	public Drawable getSettingsDrawable(String url) {
		try {
			// The url is an asset path here. A missing or unreadable asset gives null, which shows
			// as no icon.
			return Drawable.createFromStream(GBApplication.getContext().getAssets().open(url), url);
		}
		catch(Exception e) {
			return null;
		}
	}
}
