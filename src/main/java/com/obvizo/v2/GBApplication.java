/*
 * Stores the application instance in a static field at startup, so data and string helpers can
 * reach resources and assets without being handed a Context.
 */
package com.obvizo.v2;

import android.app.Application;
import android.content.Context;

public class GBApplication extends Application {
	private static Context sContext;
	private static int sNavigationDepth;

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = this;
	}

	public static Context getContext() {
		return sContext;
	}

	public static void incrementNavigationDepth() {
		sNavigationDepth++;
	}

	public static void decrementNavigationDepth() {
		sNavigationDepth--;
	}
}
