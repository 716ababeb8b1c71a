/*
 * Reads localized strings, here the account label, from the application's resources.
 */
package com.obvizo.v2.data;

import com.obvizo.neatfreak.R;
import com.obvizo.v2.GBApplication;

public class Languages {
	public static String getMyAccount() {
		return GBApplication.getContext().getString(R.string.my_account);
	}
}
