/*
 * Immutable title and URL pair for a fetched item. toString returns the title, so list adapters
 * show it as the row text.
 */
package com.obvizo.v2.models;

public class GBItem {
	private final String mTitle, mUrl;

	public GBItem(String title, String url) {
		mTitle = title;
		mUrl = url;
	}

	public String getUrl() {
		return mUrl;
	}

	@Override
	public String toString() {
		return mTitle;
	}
}
